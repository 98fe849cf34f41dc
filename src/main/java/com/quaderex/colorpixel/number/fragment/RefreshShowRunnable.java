/*
 * Turns on the refresh indicator of a BaseFragment's list when run.
 */
package com.quaderex.colorpixel.number.fragment;

class RefreshShowRunnable implements Runnable {
    final BaseFragment fragment;

    RefreshShowRunnable(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mIRecyclerView.setRefreshing(true);
    }
}
