/*
 * Shows one grid page of uploaded pixel works: the user's own list (id 0, with the first page
 * passed in the arguments), a category, or another user's uploads. A ListPresenter loads the pages
 * and calls back through DataView. showData stamps each model and replaces or appends adapter
 * rows, while onLoadFinished and onLoadError switch the empty and error views. Taps from
 * UploadAdapter open the editor, the report dialog or the pixel preview, and the tapped index is
 * kept in position for the later callback. A native ad may be inserted into the own list, and
 * EventBus events refresh the list or add and remove that ad.
 */
package com.quaderex.colorpixel.number.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.bralatia.recyclerviewrefresh.widget.footer.LoadMoreFooterView;
import com.quaderex.colorpixel.number.AppSettings;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.activity.BaseAppCompatActivity;
import com.quaderex.colorpixel.number.activity.EditPixelActivity;
import com.quaderex.colorpixel.number.adapter.UploadAdapter;
import com.quaderex.colorpixel.number.bean.BaseResponseBean;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.bean.ImageAttr;
import com.quaderex.colorpixel.number.bean.ListBean;
import com.quaderex.colorpixel.number.bean.OtherUploadBean;
import com.quaderex.colorpixel.number.event.IntHolder;
import com.quaderex.colorpixel.number.listener.ValueListener;
import com.quaderex.colorpixel.number.net.ReqParamsJSONUtils;
import com.quaderex.colorpixel.number.net.RtResultCallbackListener;
import com.quaderex.colorpixel.number.presenter.DataPresenter;
import com.quaderex.colorpixel.number.presenter.DataView;
import com.quaderex.colorpixel.number.presenter.ListPresenter;
import com.quaderex.colorpixel.number.utils.DebugLog;
import com.quaderex.colorpixel.number.utils.DialogUtils;
import com.quaderex.colorpixel.number.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:上传界面item
 * **/
public class UploadItemFragment extends BaseFragment implements
        UploadAdapter.UploadItemListener, DataView, RtResultCallbackListener, ValueListener {
    /**
     * Index of the last tapped item: onImageClick and onActionClick set it, and openEditPixel and
     * onValueChanged read it later.
     */
    private int position;

    @Bind(R.id.rl_net_work_err)
    RelativeLayout mRlNetWorkErr;
    UploadAdapter adapter;
    /**
     * Read from the arguments in onCreate; 0 with isOtherUpload false selects the own upload list,
     * whose first page comes in the arguments.
     */
    private int categoryOrUserId;
    private boolean isOtherUpload;
    private DataPresenter presenter;
    /**
     * Kept after onDestroyView, so a later onCreateView reuses the same view and adapter instead
     * of rebuilding them.
     */
    private View rootView;
    /**
     * Built on the first loadAd and reused for every later request.
     */
    private AdLoader adLoader;

    private void loadAd() {
        if (adLoader == null) {
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions).setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
                    .build();

            // Loaded ads go to UploadItemAdListener; failures go to UploadAdListener, which only
            // logs.
            adLoader = new AdLoader.Builder(getContext(), "ca-app-pub-0000000000000000/0000000000")
                    .forUnifiedNativeAd(new UploadItemAdListener(this))
                    .withAdListener(new UploadAdListener(this))
                    .withNativeAdOptions(adOptions).build();
        }
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Ads load only for the own-upload list with id 0, once at least 6 items are present, the
     * sound setting is off and no ad is listed yet.
     */
    private void loadAdIfNeeded() {
        if (!isOtherUpload &&
                categoryOrUserId == 0 &&
                adapter.getItemCount() >= 6 &&
                !AppSettings.isSoundEnabled() &&
                !adapter.hasAd()) {
            loadAd();
        }
    }

    private void setupSpanSizeLookup() {
        // layoutManager comes from setupRecyclerView, so this must run after it, as onCreateView
        // does.
        layoutManager.setSpanSizeLookup(new UploadSpanSizeLookup(this));
    }

    private void openEditPixel() {
        Intent intent = new Intent(getContext(), EditPixelActivity.class);
        Bundle bundle = new Bundle();
        // Uses the index saved by onImageClick.
        bundle.putSerializable("pixel_message", adapter.getModel(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        // Type 3 for another user's uploads, 2 otherwise.
        presenter = new ListPresenter(categoryOrUserId, this, getContext(), isOtherUpload ? 3: 2);
        if (isOtherUpload) {
            // Another user's list, and any category, start with a scheduled refresh instead of a
            // direct load.
            scheduleRefresh();
        } else {
            if (categoryOrUserId == 0) {
                // The own list is not fetched here: its first page must be in the arguments under
                // "extra_data_bean", and its min id is given to the presenter before the page is
                // shown.
                ListBean listBean = (ListBean) bundle.getSerializable("extra_data_bean");
                presenter.setMinId(listBean.getMinId());
                showData(true, listBean);
            } else {
                scheduleRefresh();
            }
        }
    }

    @Override
    protected void initAdapter() {
        adapter = new UploadAdapter(getContext(), isOtherUpload);
        mIRecyclerView.setIAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upload_item;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public void onImageClick(int position) {
        if (adapter != null) {
            this.position = position;
            openEditPixel();
        }
    }

    @Override
    public void onActionClick(int position) {
        this.position = position;
        // The number chosen in the dialog comes back through onValueChanged and is sent in the
        // report.
        DialogUtils.showMessageDialog(getContext(), 2, this);
    }

    @Override
    public void onItemLongClick(View view, int position, ImageAttr img) {
        if (adapter != null) {
            DbWorkPixelModel model = adapter.getModel(position);
            // Calls openPixel with true and the pressed model's id, type, thumbnail and width;
            // onTouchRelease later calls it with false.
            openPixel(model.getPixelsId(), model.getWorkType(), true, model.getPicMiniUrl(), img, model.getWidth());
        }
    }

    @Override
    public void onValueChanged(int number) {
        if (getActivity() != null) {
            ((BaseAppCompatActivity)getActivity()).showProgress();
        }
        // Request code 100002 lets onCompleted pick out this reply; the progress shown above is
        // dismissed there or in onErr.
        ReqParamsJSONUtils.getmReqParamsInstance().report(getContext(), number, 2, adapter.getModel(position).getPixelsId(), 100002, this);
    }

    @Override
    public void onLoadMore() {
        // Load-more starts only when the footer is idle and the list holds more than 10 items:
        // with 10 items nothing is sent, with 11 a page is requested.
        if (loadMoreFooter.isInactive() && adapter.getItemCount() > 10) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
            presenter.loadData(false, 100001);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh during a running load-more is not sent; postLoadMoreDone ends the pull
        // instead, so the two requests do not run together.
        if (loadMoreFooter.getStatus() != LoadMoreFooterView.Status.LOADING) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
            presenter.loadData(true, 100001);
        } else {
            postLoadMoreDone();
        }
    }

    @Override
    public void showData(boolean refresh, Object data) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (data != null) {
                ListBean listBean = (ListBean) data;
                List<DbWorkPixelModel> list = listBean.getList();
                // A null list leaves the adapter untouched.
                if (list == null) {
                    return;
                }
                for (DbWorkPixelModel model : list) {
                    // Every model is stamped with work type 2 before it is shown.
                    model.setWorkType(2);
                    if (isOtherUpload) {
                        // With isOtherUpload, data must be an OtherUploadBean, since it is cast
                        // here to read the user name.
                        model.setUserName(((OtherUploadBean)data).getUserName());
                    }
                }
                if (refresh) {
                    adapter.setModels(list);
                    // Within showData only a refresh checks for an ad, after the new rows are set;
                    // appended pages do not.
                    loadAdIfNeeded();
                } else {
                    adapter.appendModels(list);
                }
            }
        }
    }

    @Override
    public void onLoadError() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            mRlNoPhoto.setVisibility(View.GONE);
            // The error layout shows only when nothing is listed, so rows already shown stay
            // visible after a failed page.
            if (adapter.getItemCount() == 0) {
                mRlNetWorkErr.setVisibility(View.VISIBLE);
            } else {
                mRlNetWorkErr.setVisibility(View.GONE);
            }
            stopLoadingMore();
        }
    }

    @Override
    public void onSessionExpired() {
        if (getActivity() != null) {
            ((BaseAppCompatActivity)getActivity()).showPrompt();
        }
    }

    @Override
    public void onLoadFinished() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            mRlNetWorkErr.setVisibility(View.GONE);
            // An empty result shows the no-photo layout.
            if (adapter.getItemCount() == 0) {
                mRlNoPhoto.setVisibility(View.VISIBLE);
            } else {
                mRlNoPhoto.setVisibility(View.GONE);
            }
            stopRefreshing();
        }
    }

    @Override
    public void onTouchRelease() {
        // Pairs with onItemLongClick: releasing the touch calls openPixel with false and zero or
        // null arguments.
        openPixel(0,0,false, null,null, 0);
    }

    @Override
    public void onCompleted(Object data, int requestCode) {
        // Only the report reply is handled: stat 10000 shows the report confirmation, and 10006
        // shows the same prompt as onSessionExpired.
        if (requestCode == 100002) {
            BaseResponseBean bean = (BaseResponseBean)data;
            if (bean.getStat() == 10000) {
                DialogUtils.showTitledDialog(getContext(), R.string.tip_report, R.string.tip_report_confirm, null);
            } else if (bean.getStat() == 10006) {
                if (getActivity() != null) {
                    ((BaseAppCompatActivity) getActivity()).showPrompt();
                }
            }
        }
        // Progress is dismissed for every reply, whatever its request code or stat.
        if (getActivity() != null) {
            ((BaseAppCompatActivity)getActivity()).dismissProgress();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events still arrive after
        // onDestroyView while rootView is kept.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        //根据categoryOrUserId 来判断主题和用户id
        categoryOrUserId = bundle.getInt("extra_category_or_user_id");
        isOtherUpload = bundle.getBoolean("extra_is_other_upload", false);
        DebugLog.logInfo("UploadItemFragment", "onCreate--:" + categoryOrUserId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DebugLog.logInfo("UploadItemFragment", "onCreateView--:" + categoryOrUserId);
        // The view, bindings, span lookup and adapter are built only once, and setupRecyclerView
        // must come before setupSpanSizeLookup.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            ButterKnife.bind(this, rootView);
            setupRecyclerView();
            setupSpanSizeLookup();
            initAdapter();
        }
        // loadData runs on every view creation, so returning to this page makes a new presenter
        // and loads again.
        loadData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DebugLog.logInfo("UploadItemFragment", "onDestroy--:" + categoryOrUserId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.logInfo("UploadItemFragment", "onDestroyView--:" + categoryOrUserId);
        // The presenter is destroyed with the view; the next onCreateView makes a new one through
        // loadData.
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (adapter != null) {
            adapter.clearAll();
        }
        if (mIRecyclerView != null) {
            mIRecyclerView.setRefreshing(false);
        }
        // The kept rootView is detached from its old parent so the next onCreateView can attach it
        // again.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onErr(int requestCode) {
        if (getActivity() != null) {
            ((BaseAppCompatActivity)getActivity()).dismissProgress();
        }
        // When the report request fails, the progress is dismissed and a toast is shown.
        ToastUtils.showToast(getContext(), R.string.control_toast_failed_connect_server);
    }

    @Override
    public void onCancel() {

    }

    /**
     * Runs on the main thread, so the handler may touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder eventEntity) {
        // 处理 EventBus 框架每次获取到的数据
        int number = eventEntity.getValue();
        // Event 1 refreshes only another user's list. Event 6 redraws and then falls through to
        // the event 8 check: with sound on, the ad is removed; otherwise an ad may load.
        switch (number) {
            case 1:
                if (isOtherUpload) {
                    scheduleRefresh();
                }
                break;
            case 6:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // falls through
            case 8:
                if (AppSettings.isSoundEnabled()) {
                    if (adapter != null) {
                        adapter.removeAd();
                    }
                } else {
                    loadAdIfNeeded();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
