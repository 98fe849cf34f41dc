/*
 * Single callback, called from IRecyclerView.onScrolled on downward scrolls near the end.
 */
package com.bralatia.recyclerviewrefresh;

/**
 * Told when a scroll reaches the end of an IRecyclerView with load-more enabled.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
