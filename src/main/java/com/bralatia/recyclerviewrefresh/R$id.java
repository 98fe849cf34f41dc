/*
 * Seven view-id constants for the loading, error, end, text, arrow, success and progress views;
 * the private constructor makes the class a holder of constants only.
 */
package com.bralatia.recyclerviewrefresh;

/**
 * View ids of the header and footer layouts; each value must match the packaged resource.
 */
public final class R$id {
    public static final int loadingView = 2131231472;
    public static final int errorView = 2131231473;
    public static final int theEndView = 2131231474;
    public static final int tvRefresh = 2131231475;
    public static final int ivArrow = 2131231476;
    public static final int ivSuccess = 2131231477;
    public static final int progressbar = 2131231478;

    private R$id() {
    }
}
