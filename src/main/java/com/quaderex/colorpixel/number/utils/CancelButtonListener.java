/*
 * Click handler that dismisses the dialog and then reports false to the toggle callback, the
 * opposite of the confirm handler's true; neither reference is null-checked.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.Dialog;
import android.view.View;

import com.quaderex.colorpixel.number.listener.ToggleListener;

final class CancelButtonListener implements View.OnClickListener {
    final Dialog dialog;
    final ToggleListener callback;

    CancelButtonListener(Dialog dialog, ToggleListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.onToggle(false);
    }
}
