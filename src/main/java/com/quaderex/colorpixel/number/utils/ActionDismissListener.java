/*
 * Click handler that calls the RefreshListener's onNotify and then dismisses the dialog. Each is
 * null-checked, so passing null just skips that step.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.view.View;

import com.quaderex.colorpixel.number.listener.RefreshListener;

final class ActionDismissListener implements View.OnClickListener {
    final RefreshListener listener;
    final AlertDialog dialog;

    ActionDismissListener(RefreshListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onNotify();
        if (dialog != null) dialog.dismiss();
    }
}
