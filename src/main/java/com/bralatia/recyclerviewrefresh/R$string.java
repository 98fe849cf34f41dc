/*
 * Four string-id constants for the refresh header's texts (swipe, release, refreshing and
 * complete); a holder of constants only, never instantiated.
 */
package com.bralatia.recyclerviewrefresh;

/**
 * String resource ids; each value must match the packaged resource.
 */
public final class R$string {
    public static final int refresh_complete = 2131558896;
    public static final int refresh_header_release = 2131558897;
    public static final int refresh_header_swipe = 2131558898;
    public static final int refresh_refreshing = 2131558899;

    private R$string() {
    }
}
