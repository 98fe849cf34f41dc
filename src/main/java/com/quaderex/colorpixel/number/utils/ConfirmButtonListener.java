/*
 * Click handler that dismisses the dialog and then reports true to the toggle callback, mirroring
 * the cancel button's false; both references must be non-null.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.Dialog;
import android.view.View;

import com.quaderex.colorpixel.number.listener.ToggleListener;

final class ConfirmButtonListener implements View.OnClickListener {
    final Dialog dialog;
    final ToggleListener callback;

    ConfirmButtonListener(Dialog dialog, ToggleListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.onToggle(true);
    }
}
