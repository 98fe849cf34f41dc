/*
 * Turns on the refresh indicator of a MineItemFragment's list when run.
 */
package com.quaderex.colorpixel.number.fragment;

class MineRefreshRunnable implements Runnable {
    final MineItemFragment fragment;

    MineRefreshRunnable(MineItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mIRecyclerView.setRefreshing(true);
    }
}
