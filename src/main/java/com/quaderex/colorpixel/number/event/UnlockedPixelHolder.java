/*
 * Wraps one int so it can travel as an object; getValue returns the value the constructor
 * received.
 */
package com.quaderex.colorpixel.number.event;

/**
 * Holds one int fixed at construction; there is no setter to change it.
 */
public class UnlockedPixelHolder {
    private int value;
    public UnlockedPixelHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
