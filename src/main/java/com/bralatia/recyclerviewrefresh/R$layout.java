/*
 * Two layout-id constants, for the classic refresh header and the load-more footer; a holder of
 * constants only.
 */
package com.bralatia.recyclerviewrefresh;

/**
 * Layout resource ids; each value must match the packaged resource.
 */
public final class R$layout {
    public static final int layout_irecyclerview_classic_refresh_header_view = 2131362032;
    public static final int layout_irecyclerview_load_more_footer_view = 2131362033;

    private R$layout() {
    }
}
