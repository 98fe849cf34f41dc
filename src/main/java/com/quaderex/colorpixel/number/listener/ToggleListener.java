package com.quaderex.colorpixel.number.listener;

/**
 * onToggle reports the chosen row; onCancel reports a dialog closed without a choice.
 */
public interface ToggleListener {
    void onToggle(boolean active);
    void onCancel();
}
