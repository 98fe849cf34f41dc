/*
 * Click handler that passes the click to an optional text callback's onNotify and then dismisses
 * an optional alert dialog; a null reference just skips its step.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.view.View;

import com.quaderex.colorpixel.number.listener.TextListener;

final class ActionDismissClickListener implements View.OnClickListener {
    final TextListener callback;
    final AlertDialog dialog;

    ActionDismissClickListener(TextListener callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onNotify();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
