package com.quaderex.colorpixel.number.listener;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface PixelCallback {
    void fillRegion(int regionX, int regionY, int targetColor, boolean forceRandomTheme);
}
