/*
 * Writes each newly selected pager index straight into the adapter's package-visible position
 * field. It reacts only to selection; the scroll and state callbacks it inherits do nothing.
 */
package com.quaderex.colorpixel.number.adapter;

import android.support.v4.view.ViewPager;

/**
 * Keeps the adapter's current page index in step with the pager, so a reselect refreshes the page
 * on screen.
 */
class MineFragmentPageListener extends ViewPager.SimpleOnPageChangeListener {
    final MineFragmentAdapter adapter;

    MineFragmentPageListener(MineFragmentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        adapter.position = position;
    }
}
