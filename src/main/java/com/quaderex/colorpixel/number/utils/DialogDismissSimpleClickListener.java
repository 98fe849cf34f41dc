/*
 * Click handler that dismisses its alert dialog directly; the dialog passed in must not be null.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissSimpleClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    DialogDismissSimpleClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
