/*
 * Click handler that dismisses the given dialog. The dialog is used without a null check, so it
 * must be non-null.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
    final AlertDialog dialog;

    DialogCloseListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
