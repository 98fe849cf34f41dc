/*
 * Drives the drawer from a float animation: each update stores the animated value as the palette
 * top, recomputes scale and reruns child layout, so the palette follows the animation.
 */
package com.quaderex.colorpixel.number.views;

import android.animation.ValueAnimator;

import com.quaderex.colorpixel.number.utils.DebugLog;

class DrawerTopListener implements ValueAnimator.AnimatorUpdateListener {
    final DrawerView drawer;

    DrawerTopListener(DrawerView drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        DebugLog.logWarning("CustomView", "onAnimationUpdate paletteViewTop:" + animator.getAnimatedValue());
        drawer.paletteViewTop = (Float) animator.getAnimatedValue();
        // Scale is 0 when the top sits one footer height above the drawer height and 1 when it
        // equals the height.
        drawer.scale = (drawer.paletteViewTop - drawer.height + drawer.footerHeight) / drawer.footerHeight;
        drawer.layoutChildren();
    }
}
