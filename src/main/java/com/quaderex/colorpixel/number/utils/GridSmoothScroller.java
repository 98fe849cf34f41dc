/*
 * Linear smooth scroller whose scroll time per pixel is fixed relative to screen density.
 */
package com.quaderex.colorpixel.number.utils;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

/**
 * Smooth scroller with a fixed speed per pixel.
 */
class GridSmoothScroller extends LinearSmoothScroller {
    final CustomGridLayoutManager layoutManager;

    GridSmoothScroller(CustomGridLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Returns milliseconds per pixel: at 480 dpi, 50/480 is about 0.104 ms, so a 1000-pixel
        // scroll lasts about 104 ms.
        return 50f / displayMetrics.densityDpi;
    }
}
