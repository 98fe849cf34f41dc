/*
 * IRecyclerView calls these on its header view in order: onPullDistance, onPullStateChange for
 * each height, onPullEnd after a finger release, then onRefresh, onComplete and onReset.
 */
package com.bralatia.recyclerviewrefresh;

/**
 * The view in IRecyclerView's refresh-header row, told how far it is pulled and what state the
 * refresh is in.
 */
public interface RefreshHeader {
    /**
     * A pull starts: refreshDistance is the header height, past which a release refreshes.
     */
    void onPullDistance(boolean canRefresh, int refreshDistance, int pullDistance);

    /**
     * The header is now shown pullDistance pixels high.
     */
    void onPullStateChange(boolean isRefreshing, boolean isPullToRefresh, int pullDistance);

    /**
     * The finger was lifted past the refresh distance.
     */
    void onPullEnd();

    /**
     * The header is fully open; called just before the OnRefreshListener.
     */
    void onRefresh();

    /**
     * setRefreshing(false) ended a refresh; closing follows.
     */
    void onComplete();

    /**
     * The header is closed and idle again.
     */
    void onReset();
}
