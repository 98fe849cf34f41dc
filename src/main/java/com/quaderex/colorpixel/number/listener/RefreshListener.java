package com.quaderex.colorpixel.number.listener;

/**
 * Implementers must provide onNotify from Notifier (the dialog closed) as well as onAction.
 */
public interface RefreshListener extends Notifier {
    void onAction();
}
