package com.quaderex.colorpixel.number.listener;

/**
 * Implementers must provide onNotify from Notifier as well as refresh.
 */
public interface RefreshListener extends Notifier {
    void refresh();
}
