/*
 * Click handler that dismisses the dialog and then calls the ValueListener's onCancel. The two
 * steps are null-checked separately, so the callback runs even without a dialog.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.view.View;

import com.quaderex.colorpixel.number.listener.ValueListener;

final class DismissThenCompleteListener implements View.OnClickListener {
    final ValueListener listener;
    final AlertDialog dialog;

    DismissThenCompleteListener(AlertDialog dialog, ValueListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onCancel();
        }
    }
}
