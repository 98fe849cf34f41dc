/*
 * Click handler that first calls the Notifier's onNotify and then dismisses the dialog. A null
 * listener or dialog is skipped, so either may be omitted.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.view.View;

import com.quaderex.colorpixel.number.listener.Notifier;

final class ActionCallbackListener implements View.OnClickListener {
    final Notifier listener;
    final AlertDialog dialog;

    ActionCallbackListener(Notifier listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onNotify();
        if (dialog != null) dialog.dismiss();
    }
}
