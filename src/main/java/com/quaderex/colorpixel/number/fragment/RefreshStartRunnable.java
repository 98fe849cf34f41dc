/*
 * Turns on a BaseFragment list's refresh indicator when run, like RefreshShowRunnable.
 */
package com.quaderex.colorpixel.number.fragment;

class RefreshStartRunnable implements Runnable {
    final BaseFragment fragment;

    RefreshStartRunnable(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mIRecyclerView.setRefreshing(true);
    }
}
