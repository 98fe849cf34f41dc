/*
 * Two animation ids as constants; the private constructor keeps the class from being instantiated
 * elsewhere.
 */
package com.bralatia.recyclerviewrefresh;

/**
 * Animation resource ids; each value must match the packaged resource (anim is pinned at type
 * 0x02, as aapt keeps 0x01 for attr).
 */
public final class R$anim {
    public static final int rotate_down = 2130837536;
    public static final int rotate_up = 2130837537;

    private R$anim() {
    }
}
