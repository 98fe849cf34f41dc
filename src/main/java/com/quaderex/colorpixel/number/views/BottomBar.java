/*
 * Arranges tabs side by side in an inner LinearLayout and tracks which one is selected. Each added
 * tab learns its index and gets its own click listener, which is bound to this bar and that tab,
 * and the click listener then works with currentPosition and the OnTabSelectedListener.
 * setCurrentItem does not change state itself: it posts a click, so selections made in code take
 * the same path as taps. The selected index survives re-creation through SavedState, and restoring
 * it moves the selected flag from the old tab to the saved one.
 */
package com.quaderex.colorpixel.number.views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The home tab bar: tabs side by side with equal widths. A tap on another tab selects it; a tap on
 * the current tab is a reselect (see BottomBarTabClickListener).
 */
public class BottomBar extends FrameLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position, boolean isReselect);
    }

    /**
     * Its children are the tabs in position order.
     */
    ViewGroup tabContainer;
    /**
     * Index of the selected tab. It starts at 0 and is the value that onSaveInstanceState stores.
     */
    int currentPosition = 0;
    long lastClickTime;
    OnTabSelectedListener onTabSelectedListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabContainer = new LinearLayout(context);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Tabs must be added in display order, because a tab's position is the child count before it
     * is added: the first tab gets 0, the second gets 1, and so on. The bar is returned so that
     * calls can be chained.
     */
    public BottomBar addItem(BottomBarTab tab) {
        tab.setTabPosition(tabContainer.getChildCount());
        tab.setOnClickListener(new BottomBarTabClickListener(this, tab));
        // A width of 0 with weight 1 splits the row evenly: three tabs on a 360 px bar get 120 px
        // each.
        tabContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    /**
     * Clicks the tab once the bar is laid out, so the listener hears it as a tap.
     */
    public void setCurrentItem(int position) {
        post(new BottomBarTabClickRunnable(this, position));
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = currentPosition;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes that the state came from onSaveInstanceState above.
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // The tabs must already be added, and both indexes must name existing children, because
        // getChildAt returns null for an index past the end.
        if (saved.position != currentPosition) {
            tabContainer.getChildAt(currentPosition).setSelected(false);
            tabContainer.getChildAt(saved.position).setSelected(true);
            currentPosition = saved.position;
        }
    }

    /**
     * Keeps the current tab across a re-creation.
     */
    static class SavedState extends BaseSavedState {
        /**
         * Parcelable looks this static field up by name when it rebuilds the state.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new BottomBarSavedStateCreator();
        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order that writeToParcel writes: the superclass state first, then
         * position.
         */
        SavedState(Parcel source) {
            super(source);
            position = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }
}
