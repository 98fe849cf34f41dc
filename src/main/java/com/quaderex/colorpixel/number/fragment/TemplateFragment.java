/*
 * Shows a collapsing header with a banner pager above a pager of child fragments. onCreateView
 * binds the views, sizes the header and banner from the screen width in initViews, then asks a
 * ListPresenter for data. The presenter answers through DataView, and showData or onLoadError fill
 * both adapters. hasLoaded separates the first load, which also closes the host's progress
 * indicator, from later reloads started by an EventBus value of 5. Several callbacks cast the host
 * to HomeActivity.
 */
package com.quaderex.colorpixel.number.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralatia.stappsdk.executor.ScreenUtils;
import com.quaderex.colorpixel.number.MyApplication;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.activity.BaseAppCompatActivity;
import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.activity.TopicDetailsActivity;
import com.quaderex.colorpixel.number.adapter.BannerAdapter;
import com.quaderex.colorpixel.number.adapter.TemplateFragmentAdapter;
import com.quaderex.colorpixel.number.bean.TemplateBean;
import com.quaderex.colorpixel.number.bean.TopicDetailsBean;
import com.quaderex.colorpixel.number.event.IntHolder;
import com.quaderex.colorpixel.number.presenter.DataPresenter;
import com.quaderex.colorpixel.number.presenter.DataView;
import com.quaderex.colorpixel.number.presenter.ListPresenter;
import com.quaderex.colorpixel.number.transformer.BannerTransformer;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemplateFragment extends SupportFragment implements DataView, BannerAdapter.BannerClickListener
{
    @Bind(R.id.vp_analysis_fragment)
    ViewPager mVpFragment;
    @Bind(R.id.vp_banner)
    ViewPager mVpBanner;

    @Bind(R.id.statusbar_container)
    AppBarLayout mAppBarLayout;

    @Bind(R.id.ctl_top_layout)
    CollapsingToolbarLayout ctHeader;

    TemplateFragmentAdapter templateAdapter;
    private BannerAdapter bannerAdapter;
    private boolean hasLoaded;
    private DataPresenter presenter;

    public static TemplateFragment newInstance()
    {
        return new TemplateFragment();
    }

    private void loadTemplates()
    {
        // The presenter is built only once, and the progress indicator is shown only on that first
        // call, so later reloads run without it.
        if (presenter == null)
        {
            presenter = new ListPresenter(0, this, this.getContext(), 1);
            if (getActivity() != null)
            {
                ((HomeActivity)getActivity()).showProgress();
            }
        }
        presenter.loadData(true, 0);
    }

    private void initViews()
    {
        templateAdapter = new TemplateFragmentAdapter(getChildFragmentManager(), true);
        mVpFragment.setAdapter(templateAdapter);
        // handle header width
        int screenWidth = ScreenUtils.getScreenWidth(this.getContext());
        // the pager margin
        int margin = (int)(23.0f * screenWidth / 360.0f);

        // Sizes scale against a reference width of 360. On a 1080-pixel screen the margin is 23 *
        // 1080 / 360 = 69 and the header height is 187 * 1080 / 360 = 561, with the header as wide
        // as the screen.
        ViewGroup.LayoutParams params = ctHeader.getLayoutParams();
        // The cast assumes the header's parent is the AppBarLayout.
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams)params;
        lp.width = screenWidth;
        lp.height = (int)(187.0f * screenWidth / 360.0f);

        FrameLayout.LayoutParams fv = (FrameLayout.LayoutParams)mVpBanner.getLayoutParams();
        // The banner pager is inset by the margin on both sides.
        fv.setMargins(margin, 0, margin, 0);

        // banner pager
        mVpBanner.setOffscreenPageLimit(4);
        // The true flag reverses the drawing order of pages while BannerTransformer runs.
        mVpBanner.setPageTransformer(true, new BannerTransformer());

        bannerAdapter = new BannerAdapter(getContext(), mVpBanner);
        bannerAdapter.setOnBannerClickListener(this);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
    }

    @Override
    public void onLoadError()
    {
        if (getActivity() != null && !getActivity().isFinishing())
        {
            // After the first load, a failed reload only stops the list's refresh. hasLoaded is
            // set here and in showData.
            if (hasLoaded)
            {
                templateAdapter.stopTemplateRefreshing();
            }
            else
            {
                ((HomeActivity)getActivity()).dismissProgress();
                // The first failure still fills the screen: an empty TemplateBean goes to the list
                // adapter and one TopicDetailsBean(2) goes to the banner.
                TemplateBean bean = new TemplateBean();
                bannerAdapter.addBanner(new TopicDetailsBean(2));
                templateAdapter.setListBean(bean);
                hasLoaded = true;
            }
        }
    }

    @Override
    public void onSessionExpired()
    {
        if (getActivity() != null)
        {
            ((BaseAppCompatActivity)getActivity()).showPrompt();
        }
    }

    @Override
    public void onLoadFinished()
    {
        if (getActivity() != null && !getActivity().isFinishing())
        {
            ((HomeActivity)getActivity()).dismissProgress();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflates against container with attachToRoot false, so the root keeps its layout params
        // without being attached here.
        View view = inflater.inflate(R.layout.fragment_template, container, false);
        ButterKnife.bind(this, view);
        initViews();
        // initViews must run first, because the load callbacks write to bannerAdapter and
        // templateAdapter.
        loadTemplates();
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The presenter is released only if one was created.
        EventBus.getDefault().unregister(this);
        if (presenter != null)
        {
            presenter.onDestroy();
        }
        if (MyApplication.getInstance() != null)
        {
            MyApplication.getInstance().getSdkHelper().watch(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder event)
    {
        switch (event.getValue()) {
            case 5:{
                loadTemplates();
            }
            break;
            default:
        }
    }

    public void refreshTemplates()
    {
        templateAdapter.reloadCurrentFragment();
    }

    @Override
    public void showData(boolean isRefresh, Object model)
    {
        if (getActivity() != null && !getActivity().isFinishing())
        {
            if (model instanceof TemplateBean)
            {
                TemplateBean bean = (TemplateBean)model;
                List<TopicDetailsBean> topItems = bean.getTopList();
                // Three or more top items replace the banners. With 2 items and an empty banner,
                // one TopicDetailsBean(2) is added; with 2 items and existing banners, the banners
                // stay as they were.
                if (topItems.size() >= 3)
                {
                    bannerAdapter.setBanners(topItems);
                }
                else if (bannerAdapter.getCount() == 0)
                {
                    bannerAdapter.addBanner(new TopicDetailsBean(2));
                }

                // The list adapter always gets the bean, and setting hasLoaded makes later errors
                // only stop the refresh.
                templateAdapter.setListBean(bean);
                hasLoaded = true;
            }
        }
    }

    @Override
    public void onBannerClick(TopicDetailsBean bean)
    {
        // Opens the topic screen with the clicked bean under extra_topic.
        Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
        intent.putExtra("extra_topic", bean);
        startActivity(intent);
    }

    public void setScrollEnabled(boolean enabled)
    {
        // Skipped until onCreateView has built the adapter.
        if (templateAdapter != null)
        {
            templateAdapter.setCurrentFragmentScrollEnabled(enabled);
        }
    }
}
