/*
 * Reacts to a tab click using state shared on the BottomBar: the listener, currentPosition,
 * lastClickTime and tabContainer. Clicking another tab reports the new and old positions, selects
 * the new view, deselects the old one and stores the new position. Clicking the current tab
 * reports a reselect, flagged as a double click when it comes within a second of the last one.
 */
package com.quaderex.colorpixel.number.views;

import android.view.View;

class BottomBarTabClickListener implements View.OnClickListener {
    final BottomBar bottomBar;

    final BottomBarTab tab;

    BottomBarTabClickListener(BottomBar bottomBar, BottomBarTab tab) {
        this.bottomBar = bottomBar;
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        // With no listener, nothing changes, not even which tab is selected.
        if(bottomBar.onTabSelectedListener == null){
            return;
        }
        boolean isReselect = false;
        long curTime = System.currentTimeMillis();
        int curPosition = tab.getTabPosition();
        if (bottomBar.currentPosition == curPosition) {
            // 1秒内再次点击当前标签视为双击
            if (curTime - bottomBar.lastClickTime <= 1000){
               isReselect = true;
               bottomBar.lastClickTime = 0;
            }else {
                isReselect = false;
                bottomBar.lastClickTime = curTime;
            }
            bottomBar.onTabSelectedListener.onTabReselected(curPosition, isReselect);
        } else {
            bottomBar.lastClickTime = 0;
            bottomBar.onTabSelectedListener.onTabSelected(curPosition,bottomBar.currentPosition);
            tab.setSelected(true);
            bottomBar.onTabSelectedListener.onTabUnselected(bottomBar.currentPosition);
            // Assumes each child's index in the container equals its tab position.
            bottomBar.tabContainer.getChildAt(bottomBar.currentPosition).setSelected(false);
            bottomBar.currentPosition = curPosition;
        }
    }
}
