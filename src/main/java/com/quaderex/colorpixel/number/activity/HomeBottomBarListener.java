/*
 * Drives the home screen's three-tab bottom bar. Selecting a tab sets the title and the pick
 * button's visibility, then swaps the shown fragment. Reselecting a tab asks that tab's fragment
 * to refresh. Both paths index mFragments by tab position, so positions 0, 1 and 2 must hold the
 * template, upload and mine fragments in that order, or the casts fail.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.fragment.MineFragment;
import com.quaderex.colorpixel.number.fragment.TemplateFragment;
import com.quaderex.colorpixel.number.fragment.UploadFragment;
import com.quaderex.colorpixel.number.views.BottomBar;

/**
 * 说    明：首页三个 tab监听
 */
class HomeBottomBarListener implements BottomBar.OnTabSelectedListener {
    final HomeActivity activity;

    HomeBottomBarListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int currentPosition, int lastPosition) {
        // Only tab 1 shows the pick button. Any position other than 0 or 1 gets the mine title.
        if (currentPosition == 0) {
            activity.ivPickButton.setVisibility(View.GONE);
            activity.mTvTitle.setText(R.string.app_name);
        } else if (currentPosition == 1) {
            activity.ivPickButton.setVisibility(View.VISIBLE);
            activity.mTvTitle.setText(R.string.text_title_commit);
        } else {
            activity.ivPickButton.setVisibility(View.GONE);
            activity.mTvTitle.setText(R.string.text_title_mine);
        }
        // The new fragment is shown against the previous one, and both are looked up directly by
        // position in mFragments.
        activity.switchFragment(activity.mFragments[currentPosition], activity.mFragments[lastPosition]);
    }

    @Override
    public void onTabReselected(int pos, boolean isReSelect) {
        // A reselect call with isReSelect false does nothing.
        if (isReSelect) {
            switch (pos) {
                case 0:
                    ((TemplateFragment) activity.mFragments[0]).refreshTemplates();
                    break;
                case 1:
                    ((UploadFragment) activity.mFragments[1]).reloadAdapter();
                    break;
                case 2:
                    ((MineFragment) activity.mFragments[2]).refreshChildren();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onTabUnselected(int pos) {
    }
}
