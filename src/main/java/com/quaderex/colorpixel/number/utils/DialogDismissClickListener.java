/*
 * Click handler that only dismisses its alert dialog, doing nothing when the dialog reference is
 * null.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    DialogDismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
