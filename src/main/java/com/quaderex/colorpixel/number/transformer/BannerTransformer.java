/*
 * Scales ViewPager pages by their distance from the center. The scale is 1 - |position|, floored
 * at 0.93: 0.05 gives 0.95 and 0.5 gives 0.93. Pages beyond one width stay at 0.93.
 */
package com.quaderex.colorpixel.number.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class BannerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.93f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else {
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }
}
