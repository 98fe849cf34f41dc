/*
 * Extends Notifier, so implementers also supply onNotify besides setText and clearText.
 */
package com.quaderex.colorpixel.number.listener;

public interface TextListener extends Notifier {
    void setText(String sample);
    void clearText();
}
