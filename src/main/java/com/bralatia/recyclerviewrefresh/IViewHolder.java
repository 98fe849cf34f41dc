/*
 * Turns the list position into the given adapter's index by subtracting
 * IRecyclerView.LEADING_ROWS; the four other getters all return that same value.
 */
package com.bralatia.recyclerviewrefresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A holder of an adapter given to IRecyclerView.setIAdapter. Its position getters give the index
 * in that adapter: the position in the list without the two leading rows (NO_POSITION stays).
 */
public abstract class IViewHolder extends RecyclerView.ViewHolder {

    public IViewHolder(View itemView) {
        super(itemView);
    }

    public int getDataPosition() {
        int position = getAdapterPosition();
        // Example: list position 5 gives index 3; NO_POSITION is passed through, so callers can
        // still test for it.
        return position == RecyclerView.NO_POSITION ? position : position - IRecyclerView.LEADING_ROWS;
    }

    public int getRealPosition() {
        return getDataPosition();
    }

    public int getViewPosition() {
        return getDataPosition();
    }

    public int getClickPosition() {
        return getDataPosition();
    }

    public int getLongClickPosition() {
        return getDataPosition();
    }
}
