/*
 * Click handler with the same steps as the action click handler: call the optional refresh
 * callback's onAction, then dismiss the optional alert dialog, skipping whichever is null.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.view.View;

import com.quaderex.colorpixel.number.listener.RefreshListener;

final class DialogActionConfirmListener implements View.OnClickListener {
    final RefreshListener callback;
    final AlertDialog dialog;

    DialogActionConfirmListener(RefreshListener callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onAction();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
