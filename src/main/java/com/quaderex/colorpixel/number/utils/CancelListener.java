/*
 * Forwards a cancellation of the dialog to the toggle callback's onCancel; which dialog was
 * cancelled is ignored, and the callback must be non-null.
 */
package com.quaderex.colorpixel.number.utils;

import android.content.DialogInterface;

import com.quaderex.colorpixel.number.listener.ToggleListener;

final class CancelListener implements DialogInterface.OnCancelListener {
    final ToggleListener callback;

    CancelListener(ToggleListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        callback.onCancel();
    }
}
