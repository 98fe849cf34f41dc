/*
 * Click handler that dismisses the dialog and then acts on the stored choice. Choice 1 reports
 * value 0 to the ValueListener, and any other choice opens DialogUtils.showRadioDialog with the
 * same listener.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.quaderex.colorpixel.number.listener.ValueListener;

final class DismissChoiceListener implements View.OnClickListener {
    final ValueListener listener;
    final AlertDialog dialog;
    final int choice;
    final Context context;

    DismissChoiceListener(AlertDialog dialog, ValueListener listener, int choice, Context context) {
        this.dialog = dialog;
        this.listener = listener;
        this.choice = choice;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // With a null listener, the click only dismisses the dialog.
        if (listener != null) {
            if (choice == 1) {
                listener.onValueChanged(0);
            } else {
                DialogUtils.showRadioDialog(context, listener);
            }
        }
    }
}
