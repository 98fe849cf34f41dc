/*
 * Process-wide holder of one int index, read with getState and written with setState.
 */
package com.quaderex.colorpixel.number.state;

public class LaunchState {
    /**
     * Public and non-final, so code elsewhere can replace it or set it to null. After it is set to
     * null, getInstance creates a new instance with index -1.
     */
    public static LaunchState instance;
    /**
     * Holds -1 until setState is called.
     */
    public int currentIndex = -1;

    /**
     * The first call creates the instance; later calls return it.
     */
    public static LaunchState getInstance() {
        if (instance == null) {
            instance = new LaunchState();
        }
        return instance;
    }

    public int getState() {
        return currentIndex;
    }

    public void setState(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
