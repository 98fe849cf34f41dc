/*
 * Event payload wrapping one string, set only in the constructor.
 */
package com.quaderex.colorpixel.number.event;

public class StringHolder {
    private String text;
    public StringHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
