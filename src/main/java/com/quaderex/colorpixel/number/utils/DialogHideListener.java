/*
 * Click handler that dismisses its dialog. There is no null check, so a null dialog throws on
 * click.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.view.View;

final class DialogHideListener implements View.OnClickListener {
    final AlertDialog dialog;

    DialogHideListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
