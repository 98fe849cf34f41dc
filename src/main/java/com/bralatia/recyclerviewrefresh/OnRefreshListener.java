/*
 * Single callback, run after the header finishes opening and right after RefreshHeader.onRefresh.
 */
package com.bralatia.recyclerviewrefresh;

/**
 * Told when IRecyclerView enters the refreshing state, by a pull or by setRefreshing(true).
 */
public interface OnRefreshListener {
    void onRefresh();
}
