/*
 * Dialog key listener that, on a Back key release while the alert dialog is showing, dismisses it
 * and then notifies an optional callback.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.quaderex.colorpixel.number.listener.Notifier;

final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    final AlertDialog dialog;
    final Notifier callback;

    BackKeyDismissListener(AlertDialog dialog, Notifier callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // If the dialog is no longer showing, the release is ignored, so the callback is not
        // notified without a dismissal.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP
                && keyEvent.getRepeatCount() == 0 && dialog.isShowing()) {
            dialogInterface.dismiss();
            if (callback != null) {
                callback.onNotify();
            }
        }
        // Returning true consumes every key event, including keys other than Back.
        return true;
    }
}
