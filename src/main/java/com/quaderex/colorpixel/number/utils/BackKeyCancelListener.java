/*
 * Dialog key listener that turns a Back key release into a dismissal plus a cancel report to the
 * toggle callback.
 */
package com.quaderex.colorpixel.number.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.quaderex.colorpixel.number.listener.ToggleListener;

final class BackKeyCancelListener implements DialogInterface.OnKeyListener {
    final ToggleListener callback;

    BackKeyCancelListener(ToggleListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only the non-repeated ACTION_UP counts, so one Back press fires this once rather than on
        // both its down and up events.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP
                && keyEvent.getRepeatCount() == 0) {
            dialogInterface.dismiss();
            callback.onCancel();
        }
        // Every key is consumed, whether it was handled above or not.
        return true;
    }
}
