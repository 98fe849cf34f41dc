/*
 * Gives items in the first row of a grid RecyclerView a top offset of dividerSize and zero on all
 * other sides. The column count comes from a GridLayoutManager or StaggeredGridLayoutManager; with
 * any other manager, resolveSpanCount returns -1 and no item gets an offset.
 */
package com.quaderex.colorpixel.number.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    // 获取列数,非网格布局返回-1
    private int resolveSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            spanCount = glm.getSpanCount();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) lm;
            spanCount = sglm.getSpanCount();
        }
        return spanCount;
    }

    /**
     * Package-visible and starting at 0, so every offset stays 0 until this field is assigned.
     */
    int dividerSize;

    /**
     * With spanCount 3, positions 0 to 2 get a top offset of dividerSize. With -1, no position
     * counts as first row.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = resolveSpanCount(parent);
        int itemCount = parent.getAdapter().getItemCount();
        int topOffset = 0;
        if (isFirstRow(itemPosition,spanCount)) {
            topOffset = dividerSize;
        }
        outRect.set(0,topOffset,0,0);
    }

    /**
     * Decides by position alone, below the column count; span sizes are not consulted.
     */
    private boolean isFirstRow(int itemPosition,int spanCount) {
        return itemPosition < spanCount;
    }
}
