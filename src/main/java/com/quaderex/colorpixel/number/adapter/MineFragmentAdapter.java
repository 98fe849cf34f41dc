/*
 * Supplies the two pages of the user's area, each a MineItemFragment told its role by a page_type
 * argument: 3 for the first page and 4 for the second. It registers a page listener on the given
 * pager. Refresh, scroll-to-top and scroll-enable requests are routed by index to one or both
 * fragments.
 */
package com.quaderex.colorpixel.number.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.quaderex.colorpixel.number.fragment.BaseFragment;
import com.quaderex.colorpixel.number.fragment.MineItemFragment;
import com.quaderex.colorpixel.number.settings.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class MineFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Index of the page that refreshCurrentFragment acts on; it is package-visible and is not
     * assigned in this class.
     */
    int position;
    private List<Fragment> fragments;
    private final Context context;

    public MineFragmentAdapter(Context context, ViewPager viewPager, FragmentManager fm) {
        super(fm);
        this.context = context;
        fragments = new ArrayList<>();
        Fragment localAlbumFragment = new MineItemFragment();
        Bundle localBundle = new Bundle();
        localBundle.putInt("page_type", 3);
        localAlbumFragment.setArguments(localBundle);

        Fragment worksFragment = new MineItemFragment();
        Bundle workBundle = new Bundle();
        workBundle.putInt("page_type", 4);
        worksFragment.setArguments(workBundle);
        fragments.add(localAlbumFragment);
        fragments.add(worksFragment);

        viewPager.addOnPageChangeListener(new MineFragmentPageListener(this));
    }

    public void refreshCurrentFragment() {
        // Any position other than 0 is treated like the second page.
        if (position == 0) {
            ((BaseFragment) fragments.get(position)).scrollToTop(false);
        } else {
            ((BaseFragment) fragments.get(position)).scrollToTop(true);
        }
    }

    /**
     * Leaves the list null, so every other method here throws afterwards; call it only when the
     * adapter is finished with.
     */
    public void clearFragments() {
        fragments.clear();
        fragments = null;
    }

    public void refreshSecondFragment() {
        (  (MineItemFragment) fragments.get(1)).postShowRefreshing();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setScrollEnabled(boolean enabled) {
        BaseFragment localFragment = (MineItemFragment) fragments.get(0);
        BaseFragment workFragment = (MineItemFragment) fragments.get(1);
        localFragment.setScrollEnabled(enabled);
        workFragment.setScrollEnabled(enabled);
    }

    /**
     * When uid matches the logged-in account's uid, the second page refreshes, but only if a token
     * is present. Any other uid refreshes the first page.
     */
    public void updateFragmentForUid(int uid, boolean isPublish) {
        MineItemFragment refreshFragment = null;
        if (AppPrefs.getAccountBundle(context).getInt("uid") == uid) {
            if (!AppPrefs.hasToken(context)) {
                return;
            }
            refreshFragment = (MineItemFragment) fragments.get(1);
        } else {
            refreshFragment = (MineItemFragment) fragments.get(0);
        }

        refreshFragment.refreshData(isPublish);
    }
}
