/*
 * Adds spacing around the items of a RecyclerView laid out by a GridLayoutManager. setSpacing
 * converts the four dp values once, and getItemOffsets reads them for each item. Items outside the
 * first two and last two adapter positions get horizontal gaps that double at the outer edge of a
 * row, plus a top gap of twice topSpacing. The column comes from the grid's SpanSizeLookup using
 * the spanCount given to the constructor, so that value decides which item counts as first or last
 * in a row.
 */
package com.quaderex.colorpixel.number.other;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private int topSpacing;
    private int leftSpacing;
    private int rightSpacing;
    private int bottomSpacing;
    /**
     * Column count passed to getSpanIndex and compared with span sizes; the layout manager's own
     * span count is not read here.
     */
    private final int spanCount;

    public ListItemDecoration(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
    }

    /**
     * 自定义间距
     */
    public void setSpacing(int leftSpacing, int topSpacing, int rightSpacing, int bottomSpacing) {
        // Each value is stored as returned by UIUtil.dip2px. Until this is called, all spacings are 0.
        this.leftSpacing = UIUtil.dip2px(context, leftSpacing);
        this.topSpacing = UIUtil.dip2px(context, topSpacing);
        this.rightSpacing = UIUtil.dip2px(context, rightSpacing);
        this.bottomSpacing = UIUtil.dip2px(context, bottomSpacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //获取布局文件的实际布局条目
        int itemPosition = parent.getChildLayoutPosition(view);
        // With 10 items, positions 2 to 7 get offsets, while 0, 1, 8 and 9 keep a zero Rect. A
        // view with no layout position gives -1 and fails the first test.
        if (itemPosition-2 >= 0 && itemPosition < parent.getAdapter().getItemCount()-2){
            //获得布局管理器
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            //判断是什么类型的布局管理器
            if (layoutManager instanceof GridLayoutManager){
                //获取grid的spanSizeLookup来判断属于第几列
                GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
                //获取当前位置的列值
                int spanIndex = spanSizeLookup.getSpanIndex(itemPosition, spanCount);

                //获取当前列占用的格数
                int spanSize = spanSizeLookup.getSpanSize(itemPosition);

                // A full-width item gets doubled gaps on both sides; for example, leftSpacing 4 px
                // gives left 8.
                if (spanSize == spanCount){             //独占一行
                    outRect.left = leftSpacing * 2;
                    outRect.right = rightSpacing * 2;
                }else if (spanIndex % spanCount == 0){       //每行第一个
                    outRect.left = leftSpacing * 2;
                    outRect.right = rightSpacing;
                }else if (spanIndex % spanCount == spanCount - 1){ //每行最后一个
                    outRect.left = leftSpacing;
                    outRect.right = rightSpacing * 2;
                }else {
                    outRect.left = leftSpacing;
                    outRect.right = rightSpacing;
                }

                // Set only for grid items in range; the bottom offset is left at 0.
                outRect.top = topSpacing * 2;
            }
        }
    }
}
