/*
 * Single no-argument callback, inherited by both RefreshListener and TextListener.
 */
package com.quaderex.colorpixel.number.listener;

public interface Notifier {
    void onNotify();
}
