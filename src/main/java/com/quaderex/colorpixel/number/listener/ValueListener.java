/*
 * Passes a new int color value to onValueChanged, or signals cancellation through onCancel.
 */
package com.quaderex.colorpixel.number.listener;

public interface ValueListener {
    void onValueChanged(int color);
    void onCancel();
}
