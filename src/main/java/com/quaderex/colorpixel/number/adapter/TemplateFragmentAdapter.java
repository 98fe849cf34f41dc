/*
 * Pager adapter that shows zero or one page, a template list or an upload list fragment chosen at
 * construction and built from the current ListBean. setListBean swaps the data, and because every
 * item position is reported as gone, the pager rebuilds the page with fresh arguments.
 * setPrimaryItem records the page the pager treats as current, so the scroll-to-top, refresh and
 * scroll toggles reach it; they do nothing before a page has been shown.
 */
package com.quaderex.colorpixel.number.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.quaderex.colorpixel.number.bean.ListBean;
import com.quaderex.colorpixel.number.fragment.BaseFragment;
import com.quaderex.colorpixel.number.fragment.TemplateItemFragment;
import com.quaderex.colorpixel.number.fragment.UploadItemFragment;

public class TemplateFragmentAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fragmentManager;
    private ListBean listBean;
    private BaseFragment currentFragment;
    private boolean showTemplate;

    public TemplateFragmentAdapter(FragmentManager fm, boolean showTemplate) {
        super(fm);
        this.fragmentManager = fm;
        this.showTemplate = showTemplate;
    }

    public void setListBean(ListBean listBean) {
        this.listBean = listBean;
        notifyDataSetChanged();
    }

    public void reloadCurrentFragment() {
        if (currentFragment != null) {
            currentFragment.scrollToTop(true);
        }
    }

    public void stopTemplateRefreshing() {
        // Assumes the fragment manager's first fragment is a TemplateItemFragment, as when
        // showTemplate is true; any other fragment in that slot fails the cast.
        TemplateItemFragment fragment = (TemplateItemFragment) fragmentManager.getFragments().get(0);
        fragment.stopRefreshing();
    }

    @Override
    public int getCount() {
        // There is no page until setListBean supplies data, and setting a null bean empties the
        // pager again.
        return listBean == null ? 0 : 1;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        Bundle args = new Bundle();

        // Both fragment types get id 0 under their own argument key, plus the same data bean
        // stored as a Serializable.
        if (showTemplate) {
            fragment = new TemplateItemFragment();
            args.putInt("extra_category_id", 0);
        } else {
            fragment = new UploadItemFragment();
            args.putInt("extra_category_or_user_id", 0);
        }

        args.putSerializable("extra_data_bean", listBean);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The object handed in is the page the pager now treats as current; it is assumed to be a
        // BaseFragment.
        currentFragment = (BaseFragment) object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate the page on every
        // notifyDataSetChanged, so the bean from setListBean reaches a newly built fragment.
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    public void setCurrentFragmentRefreshEnabled(boolean enabled) {
        if (currentFragment != null)
            currentFragment.setRefreshEnabled(enabled);
    }

    public void setCurrentFragmentScrollEnabled(boolean enabled) {
        if (currentFragment != null)
            currentFragment.setScrollEnabled(enabled);
    }
}
