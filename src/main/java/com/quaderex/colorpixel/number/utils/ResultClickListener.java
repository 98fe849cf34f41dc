/*
 * Click handler that hands its three stored ints and flag to the image callback's
 * onOptionConfirmed, then dismisses the optional alert dialog.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.view.View;

import com.quaderex.colorpixel.number.listener.ImageCallback;

final class ResultClickListener implements View.OnClickListener {
    final int thirdValue;
    final int secondValue;
    final AlertDialog dialog;
    final ImageCallback callback;
    final boolean flag;
    final int firstValue;

    ResultClickListener(ImageCallback callback, int firstValue, int secondValue, int thirdValue, boolean flag, AlertDialog dialog) {
        this.callback = callback;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.flag = flag;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The values are fixed when the handler is built, so every click reports the same choice;
        // the callback must be non-null, unlike the dialog.
        callback.onOptionConfirmed(firstValue, secondValue, thirdValue, flag);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
