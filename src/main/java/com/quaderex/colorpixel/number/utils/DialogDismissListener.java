/*
 * Click handler that dismisses the given dialog when there is one; with a null dialog the click
 * does nothing.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final AlertDialog dialog;

    DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null){
            dialog.dismiss();
        }
    }
}
