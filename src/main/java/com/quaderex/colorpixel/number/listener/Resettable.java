/*
 * Single-method contract whose reset takes no arguments and returns nothing.
 */
package com.quaderex.colorpixel.number.listener;

public interface Resettable {
    void reset();
}
