/*
 * Pager adapter whose pages come from the fragments list: getCount is the list size, getItem
 * returns the entry at that index, and every page title is empty.
 */
package com.quaderex.colorpixel.number.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class UserHomeFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    protected UserHomeFragmentAdapter() {
        super(null);
    }
}
