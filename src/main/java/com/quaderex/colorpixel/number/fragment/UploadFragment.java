/*
 * Hosts the upload tab: a ViewPager whose TemplateFragmentAdapter builds the child pages, filled
 * with a ListBean that a ListPresenter loads when the view is created. The presenter reports back
 * through the DataView callbacks. showData hands the bean to the adapter, and onLoadFinished and
 * onLoadError dismiss the HomeActivity progress and hide or show the network error layout. Tapping
 * that layout retries through UploadRetryClickListener. The host must be a HomeActivity, since it
 * is cast to one.
 */
package com.quaderex.colorpixel.number.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quaderex.colorpixel.number.MyApplication;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.activity.BaseAppCompatActivity;
import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.adapter.TemplateFragmentAdapter;
import com.quaderex.colorpixel.number.bean.ListBean;
import com.quaderex.colorpixel.number.presenter.DataPresenter;
import com.quaderex.colorpixel.number.presenter.DataView;
import com.quaderex.colorpixel.number.presenter.ListPresenter;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Description:上传界面fragment
 * **/
public class UploadFragment extends SupportFragment implements DataView {

    @Bind(R.id.vp_fragment)
    ViewPager mVpFragment;
    @Bind(R.id.rl_net_work_err)
    RelativeLayout mRlNetWorkErr;
    private TemplateFragmentAdapter templateAdapter;
    /**
     * Package-visible so that UploadRetryClickListener can repeat the load with it.
     */
    DataPresenter presenter;

    public static UploadFragment newInstance() {
        return new UploadFragment();
    }

    private void loadData() {
        // Id 0 with type 2; the progress shown here is dismissed by onLoadFinished or onLoadError.
        presenter = new ListPresenter(0, this, getContext(), 2);
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).showProgress();
        }
        presenter.loadData(true, 0);
    }

    private void initViews() {
        // Uses the child fragment manager, so the page fragments are owned by this fragment.
        templateAdapter = new TemplateFragmentAdapter(getChildFragmentManager(), false);
        mVpFragment.setAdapter(templateAdapter);
        mRlNetWorkErr.setOnClickListener(new UploadRetryClickListener(this));
    }

    @Override
    public void onLoadError() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((HomeActivity) getActivity()).dismissProgress();
            mRlNetWorkErr.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSessionExpired() {
        if (getActivity() != null) {
            ((BaseAppCompatActivity) getActivity()).showPrompt();
        }
    }

    @Override
    public void onLoadFinished() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((HomeActivity) getActivity()).dismissProgress();
            mRlNetWorkErr.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload, container, false);
        // Views must be bound before initViews uses them, and initViews must create
        // templateAdapter before loadData's results reach showData.
        ButterKnife.bind(this, view);
        initViews();
        loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (MyApplication.getInstance() != null) {
            MyApplication.getInstance().getSdkHelper().unregister(this);
        }
    }

    public void reloadAdapter() {
        // Needs onCreateView to have run first, since templateAdapter is not null-checked here.
        templateAdapter.reloadCurrentFragment();
    }

    @Override
    public void showData(boolean refresh, Object data) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Any result that is not a ListBean is ignored.
            if (data instanceof ListBean) {
                ListBean bean = (ListBean) data;
                templateAdapter.setListBean(bean);
            }
        }
    }

    public void setScrollEnabled(boolean enabled) {
        // May be called before the view exists, while templateAdapter is still null.
        if (templateAdapter != null) {
            templateAdapter.setCurrentFragmentScrollEnabled(enabled);
        }
    }
}
