/*
 * Click handler that dismisses the alert dialog when one was given; with a null dialog the click
 * is a no-op.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissNullableClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    DialogDismissNullableClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
