/*
 * Adds no behaviour of its own: every callback comes from CloseAnimatorListener, so a change there
 * changes both directions.
 */
package com.quaderex.colorpixel.number.views;

/**
 * Ends the drawer's expanding animation the same way CloseAnimatorListener ends the collapsing one:
 * clears the animating flag so the next toggle runs, then reports the new state.
 */
class OpenAnimatorListener extends CloseAnimatorListener {

    OpenAnimatorListener(DrawerView drawer) {
        super(drawer);
    }
}
