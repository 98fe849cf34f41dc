/*
 * Click handler that dismisses the dialog and then calls reset on the Resettable. Neither is
 * null-checked, so both must be supplied.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.view.View;

import com.quaderex.colorpixel.number.listener.Resettable;

final class DismissThenRunListener implements View.OnClickListener {
    final Resettable listener;
    final AlertDialog dialog;

    DismissThenRunListener(AlertDialog dialog, Resettable listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        listener.reset();
    }
}
