/*
 * Click handler that dismisses the dialog and then calls the Notifier's onNotify. The callback
 * sits inside the dialog check, so with a null dialog it never runs.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.view.View;

import com.quaderex.colorpixel.number.listener.Notifier;

final class DismissThenCallbackListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Notifier listener;

    DismissThenCallbackListener(AlertDialog dialog, Notifier listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
            if (listener != null) listener.onNotify();
        }
    }
}
