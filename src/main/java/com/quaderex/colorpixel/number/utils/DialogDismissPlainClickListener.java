/*
 * Click handler that dismisses its alert dialog with no null check, so it must be built with a
 * non-null dialog.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissPlainClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    DialogDismissPlainClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
