/*
 * Ends a drawer animation by reading and writing DrawerView's package-private fields directly, so
 * this class must stay in the drawer's package. It reports whatever drawer.expanded holds when the
 * animation ends.
 */
package com.quaderex.colorpixel.number.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the drawer's collapsing animation (and, through OpenAnimatorListener, the expanding one):
 * clears the animating flag so the next toggle runs, then reports the new state.
 */
class CloseAnimatorListener extends AnimatorListenerAdapter {
    final DrawerView drawer;

    CloseAnimatorListener(DrawerView drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        drawer.animating = false;
        // A listener is optional. Without one, only the animating flag is cleared.
        if (drawer.toggleListener != null) {
            drawer.toggleListener.onToggle(drawer.expanded);
        }
    }
}
