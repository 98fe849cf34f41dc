package com.quaderex.colorpixel.number.listener;

/**
 * Same refresh signature as RefreshListener, but the two types are unrelated.
 */
public interface ToggleListener {
    void onToggle(boolean active);
    void refresh();
}
