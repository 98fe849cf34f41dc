/*
 * Hosts a tabbed pager. initView builds a MineFragmentAdapter over the ViewPager using the child
 * fragment manager, and a CommonNavigator with titles from two string resources. It then binds the
 * indicator to the pager so the tabs and pages stay in step. Most other methods forward requests
 * to the pager adapter, so they need onCreateView to have run first.
 */
package com.quaderex.colorpixel.number.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaderex.colorpixel.number.MyApplication;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.adapter.MineFragmentAdapter;
import com.quaderex.colorpixel.number.adapter.TitleNavigatorAdapter;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MineFragment extends SupportFragment
{
    @Bind(R.id.vp_analysis_fragment)
    ViewPager mVpFragment;
    @Bind(R.id.mi_tab_layout)
    MagicIndicator mMiIndicator;
    private TitleNavigatorAdapter navigatorAdapter;
    private MineFragmentAdapter pagerAdapter;

    public static MineFragment newInstance()
    {
        return new MineFragment();
    }

    public void setScrollEnabled(boolean enabled)
    {
        pagerAdapter.setScrollEnabled(enabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // pagerAdapter exists only after onCreateView, and its child fragments are cleared after
        // the super call.
        pagerAdapter.clearFragments();
        if (MyApplication.getInstance() != null)
        {
            MyApplication.getInstance().getSdkHelper().watch(this);
        }
    }


    @Override
    public void p()
    {
        super.p();
    }

    protected void initView()
    {
        pagerAdapter = new MineFragmentAdapter(getContext(), mVpFragment, getChildFragmentManager());
        mVpFragment.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // when they go off screen.
        mVpFragment.setOffscreenPageLimit(3);

        // load title
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigatorAdapter = new TitleNavigatorAdapter(getContext(), mVpFragment);
        navigator.setAdapter(navigatorAdapter);
        List<String> titles = new ArrayList<>();
        titles.add(getContext().getString(R.string.string_template));
        titles.add(getContext().getString(R.string.download_pixel));
        navigatorAdapter.setTitles(titles);
        mMiIndicator.setNavigator(navigator);
        // Ties the indicator's scrolling and selection to the pager's page changes.
        ViewPagerHelper.bind(mMiIndicator, mVpFragment);
    }

    public void refreshChildren()
    {
        pagerAdapter.refreshCurrentFragment();
    }

    public void selectMinePage()
    {
        mVpFragment.setCurrentItem(2);
        pagerAdapter.refreshSecondFragment();
    }

    /**
     * Forwards uid and isPublish unchanged to updateFragmentForUid.
     */
    public void notifyPageChanged(int uid, boolean isPublish)
    {
        pagerAdapter.updateFragmentForUid(uid, isPublish);
    }
}
