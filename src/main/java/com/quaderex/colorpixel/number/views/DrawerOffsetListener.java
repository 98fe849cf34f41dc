/*
 * On each frame of a float animation, moves the drawer's palette top to the animated value,
 * derives the drawer's scale from it and lays the children out again.
 */
package com.quaderex.colorpixel.number.views;

import android.animation.ValueAnimator;

import com.quaderex.colorpixel.number.utils.DebugLog;

class DrawerOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    final DrawerView drawer;

    DrawerOffsetListener(DrawerView drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        DebugLog.logWarning("CustomView", "onAnimationUpdate paletteViewTop:" + animator.getAnimatedValue());
        drawer.paletteViewTop = (Float) animator.getAnimatedValue();
        // Example: height 1000, footer 200 and top 900 give a scale of 0.5.
        drawer.scale = (drawer.paletteViewTop - drawer.height + drawer.footerHeight) / drawer.footerHeight;
        drawer.layoutChildren();
    }
}
