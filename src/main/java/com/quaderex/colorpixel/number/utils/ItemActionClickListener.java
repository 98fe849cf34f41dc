/*
 * Click handler that asks an optional text callback to clear its text; nothing happens when the
 * callback is null.
 */
package com.quaderex.colorpixel.number.utils;

import android.view.View;

import com.quaderex.colorpixel.number.listener.TextListener;

final class ItemActionClickListener implements View.OnClickListener {
    final TextListener callback;

    ItemActionClickListener(TextListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.clearText();
        }
    }
}
