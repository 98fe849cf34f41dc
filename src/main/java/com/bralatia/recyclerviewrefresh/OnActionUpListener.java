/*
 * Single callback that IRecyclerView.dispatchTouchEvent calls on every up or cancel.
 */
package com.bralatia.recyclerviewrefresh;

/**
 * Told when a finger leaves an IRecyclerView (touch up or cancel).
 */
public interface OnActionUpListener {
    void onActionUp();
}
