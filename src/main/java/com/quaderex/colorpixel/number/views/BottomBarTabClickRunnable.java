/*
 * Performs a click on the container child at tabIndex, running the same listener path a user tap
 * would.
 */
package com.quaderex.colorpixel.number.views;

class BottomBarTabClickRunnable implements Runnable {
    final BottomBar bottomBar;

    final int tabIndex;

    BottomBarTabClickRunnable(BottomBar bottomBar, int tabIndex) {
        this.bottomBar = bottomBar;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        bottomBar.tabContainer.getChildAt(tabIndex).performClick();
    }
}
