/*
 * Turns off a BaseFragment list's refresh indicator when run, the counterpart of
 * RefreshStartRunnable.
 */
package com.quaderex.colorpixel.number.fragment;

class RefreshStopRunnable implements Runnable {
    final BaseFragment fragment;

    RefreshStopRunnable(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mIRecyclerView.setRefreshing(false);
    }
}
