/*
 * Click handler that passes its stored text to the text callback's setText and then dismisses the
 * optional alert dialog; the callback itself must be non-null.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.view.View;

import com.quaderex.colorpixel.number.listener.TextListener;

final class TextActionClickListener implements View.OnClickListener {
    final TextListener callback;
    final String text;
    final AlertDialog dialog;

    TextActionClickListener(TextListener callback, String text, AlertDialog dialog) {
        this.callback = callback;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        callback.setText(text);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
