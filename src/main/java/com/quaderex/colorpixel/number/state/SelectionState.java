package com.quaderex.colorpixel.number.state;

public class SelectionState {
    public static SelectionState instance;
    /**
     * Holds -1 until setCurrentIndex is called.
     */
    public int currentIndex = -1;

    /**
     * The first call creates the instance; later calls return it.
     */
    public static SelectionState getInstance() {
        if (instance == null) {
            instance = new SelectionState();
        }
        return instance;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
