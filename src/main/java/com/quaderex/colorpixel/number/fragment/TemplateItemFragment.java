/*
 * Shows one category of pixel templates in a grid. For category 0 the items come from a list
 * passed in the arguments or, when that list is empty, from pictures in the app's pixel_art
 * assets; other categories fetch through a ListPresenter. Presenter results arrive in showData,
 * onLoadFinished and onLoadError, which fill the adapter and switch the empty and network-error
 * views. Tapping a locked item leads to a server unlock request, a rewarded video or the subscribe
 * screen. A stat-10000 unlock answer in onCompleted opens the editor and broadcasts the pixel id
 * over EventBus so each registered instance marks it unlocked.
 */
package com.quaderex.colorpixel.number.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.bralatia.recyclerviewrefresh.widget.footer.LoadMoreFooterView;
import com.quaderex.colorpixel.number.AppSettings;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.activity.BaseAppCompatActivity;
import com.quaderex.colorpixel.number.activity.EditPixelActivity;
import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.activity.SubscribeActivity;
import com.quaderex.colorpixel.number.adapter.BaseRecyclerAdapter;
import com.quaderex.colorpixel.number.adapter.TemplateAdapter;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.bean.ImageAttr;
import com.quaderex.colorpixel.number.bean.ListBean;
import com.quaderex.colorpixel.number.bean.RewardAdBean;
import com.quaderex.colorpixel.number.event.IntHolder;
import com.quaderex.colorpixel.number.event.UnlockedPixelHolder;
import com.quaderex.colorpixel.number.net.ReqParamsJSONUtils;
import com.quaderex.colorpixel.number.net.RtResultCallbackListener;
import com.quaderex.colorpixel.number.presenter.DataPresenter;
import com.quaderex.colorpixel.number.presenter.DataView;
import com.quaderex.colorpixel.number.presenter.ListPresenter;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.utils.DebugLog;
import com.quaderex.colorpixel.number.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemplateItemFragment extends BaseFragment implements BaseRecyclerAdapter.ItemClickListener, DataView, RtResultCallbackListener {


    /**
     * Bound from rl_net_work_err by the view binder; made visible only when a load fails while the
     * list has no items.
     */
    @Bind(R.id.rl_net_work_err)
    RelativeLayout mRlNetWorkErr;
    /**
     * Created once together with the cached root view in initAdapter; onDestroyView empties it but
     * keeps the object.
     */
    TemplateAdapter adapter;
    /**
     * Inflated once and kept across view recreation, so onCreateView hands back the same view with
     * its bindings and adapter.
     */
    private View rootView;
    /**
     * A new ListPresenter replaces it on every loadData call.
     */
    private DataPresenter dataPresenter;
    /**
     * Read from the "extra_category_id" argument; 0 selects the bundled-list path, duplicate
     * filtering, the native ad and the HomeActivity notice.
     */
    private int categoryId;
    /**
     * Item from the last onItemClick; the editor launch and the unlock request both read it at the
     * time they run, so a later tap before the unlock answer changes which pixel is opened and
     * broadcast.
     */
    private DbWorkPixelModel selectedPixel;
    /**
     * Ids recorded by the last refresh for duplicate filtering; created on the first refresh.
     */
    private Set<Integer> loadedPixelIds;
    /**
     * Set true in loadData when the bundled ListBean has no list; nothing here sets it back to
     * false.
     */
    private boolean isLocalData;

    /**
     * Built on the first loadNativeAd call and reused for each later request.
     */
    private AdLoader adLoader;
    /**
     * Created once and handed to IronSource before each video is shown.
     */
    private RewardedVideoListener ironSourceListener;


    private int position;
    /**
     * Read and cleared together by unlockWhenReady.
     */
    boolean isAdClosed;
    boolean isAdRewarded;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_template_pixel_list;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /**
     * Registers with EventBus here and unregisters in onDestroy, so events still arrive while the
     * view is destroyed; the handlers therefore check adapter for null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Bundle.getInt gives 0 for a missing key, which selects the bundled-list path.
        categoryId=getArguments().getInt("extra_category_id");
        DebugLog.logInfo("TemplateItemFragment","onCreate--:"+categoryId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.logInfo("TemplateItemFragment","onCreateView--:"+categoryId);
        // Setup runs only for the first view; later calls reuse the cached view, bindings and
        // adapter but still reload data below.
        if (rootView==null){
            rootView= inflater.inflate(getLayoutId(), null);
            ButterKnife.bind(this, rootView);
            setupRecyclerView();
            setupSpanSizeLookup();
            initAdapter();
        }
        loadData();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DebugLog.logInfo("TemplateItemFragment","onDestroy--:"+categoryId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.logInfo("TemplateItemFragment","onDestroyView--:"+categoryId);
        if (dataPresenter!=null) {
            dataPresenter.onDestroy();
        }
        if (adapter!=null) {
            // Empties the kept adapter so the reload in the next onCreateView starts from no
            // items.
            adapter.clear();
        }
        if (mIRecyclerView!=null) {
            mIRecyclerView.setRefreshing(false);
        }
        // The cached view must leave its old parent, because Android refuses to attach a view that
        // already has one when onCreateView returns it again.
        if (rootView!=null){
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    protected void loadData() {
        Bundle bundle=getArguments();
        dataPresenter = new ListPresenter(categoryId, this, getContext(), 1);
        // Category 0 shows the ListBean from "extra_data_bean" at once instead of fetching; a
        // ListBean without a list switches to asset pictures and turns load-more off, since assets
        // have no further pages.
        if (categoryId == 0) {
            ListBean listBean = (ListBean) bundle.getSerializable("extra_data_bean");
            if (listBean.getList() == null) {
                isLocalData = true;
                showData(true, listBean);
                mIRecyclerView.setLoadMoreEnabled(false);
            } else {
                // Later pages continue from the bundled list's min id.
                dataPresenter.setMinId(listBean.getMinId());
                showData(true, listBean);
            }
        } else {
            scheduleRefresh();
        }
    }

    @Override
    protected void initAdapter() {
        adapter = new TemplateAdapter(getContext());
        mIRecyclerView.setIAdapter(adapter);
        // Color 0 is fully transparent.
        mIRecyclerView.setBackgroundColor(0);
        adapter.setItemListener(this);
    }

    @Override
    public void onRefresh() {
        // A refresh is refused while load-more is running; postLoadMoreDone is called instead.
        if (loadMoreFooter.getStatus() != LoadMoreFooterView.Status.LOADING) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
            if (isLocalData) {
                // Asset lists have no server source, so a refresh only posts IntHolder(5), a value
                // this fragment's own onEvent ignores.
                EventBus.getDefault().post(new IntHolder(5));
            } else {
                // 100001 tags list requests; unlock requests use 100003.
                dataPresenter.loadData(true, 100001);
            }
        } else {
            postLoadMoreDone();
        }
    }

    @Override
    public void onTouchRelease() {
        openPixel(0,0,false,null,null,0);
    }

    @Override
    public void onLoadMore() {
        // Load-more starts only with the footer idle and more than 10 items, so a list of 10 or
        // fewer never asks for another page.
        if (loadMoreFooter.isInactive() && adapter.getItemCount()>10) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
            dataPresenter.loadData(false, 100001);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder data) {
        // Values 1 and 2 reload, 6 redraws all items, 8 removes the ad and, when
        // AppSettings.isSoundEnabled() is false, asks for a new one; other values are ignored.
        switch (data.getValue()){
            case 1:
            case 2:
                scheduleRefresh();
                break;
            case 6:{
                if (adapter!=null) {
                    adapter.notifyDataSetChanged();
                }
            }
            break;
            case 8:{
                if (AppSettings.isSoundEnabled()){
                    if (adapter!=null) {
                        adapter.removeAd();
                    }
                }else {
                    if (adapter!=null) {
                        adapter.removeAd();
                    }
                    maybeLoadNativeAd();
                }
            }
            break;
        }
    }

    private void setupSpanSizeLookup() {
        // Relies on layoutManager from setupRecyclerView, which onCreateView calls just before
        // this.
        super.layoutManager.setSpanSizeLookup(new TemplateSpanSizeLookup(this));
    }

    @Override
    public void onItemClick(View view, int position) {
        if (adapter!=null){
            this.selectedPixel=adapter.getModel(position);
            if (selectedPixel!=null) {
                this.position=position;
                // Unlocked items open the editor at once; a locked item needs a stored token,
                // otherwise the tap does nothing.
                if (selectedPixel.isUnlocked()){
                    openEditPixel();
                }else if (AppPrefs.hasToken(getContext())){
                    // With AppSettings.isSoundEnabled() true the unlock request goes out without a
                    // video; otherwise unlock type 1 goes through a rewarded video and any other
                    // type opens SubscribeActivity.
                    if (AppSettings.isSoundEnabled()){
                        unlockByReward();
                    }else {
                        if (selectedPixel.getUnLockType()==1){
                            requestUnlock();
                        }else {
                            startActivity(new Intent(getContext(),SubscribeActivity.class));
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onItemAttrClick(View view, int position, ImageAttr imageAttr) {
        if (adapter!=null){
            // Passes the item's id, work type, mini picture url and width, plus the tapped image's
            // attributes, to openPixel with the flag true.
            DbWorkPixelModel dbWorkPixelModel=adapter.getModel(position);
            openPixel(dbWorkPixelModel.getPixelsId(),dbWorkPixelModel.getWorkType(),true,
                    dbWorkPixelModel.getPicMiniUrl(),imageAttr,dbWorkPixelModel.getWidth());
        }
    }

    @Override
    public void showData(boolean isRefresh, Object data) {
        // Results that arrive after the activity is gone or finishing, or with null data, are
        // dropped.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (data != null) {
                List<DbWorkPixelModel> templateModels;
                if (isLocalData) {
                    // In asset mode the data argument only has to be non-null; its contents are
                    // not read.
                    templateModels = loadAssetPixels();
                } else {
                    templateModels = ((ListBean) data).getList();
                    if (categoryId == 0) {
                        notifyHomeActivity();
                        // Filters the server list in place before it reaches the adapter.
                        removeDuplicatePixels(templateModels, isRefresh);
                    }
                    for (DbWorkPixelModel dbWorkPixelModel : templateModels) {
                        AppPrefs.isItemNewToday(getContext(), dbWorkPixelModel.getPixelsId());
                        // Server items get work type 1; asset items get -1 in loadAssetPixels.
                        dbWorkPixelModel.setWorkType(1);
                    }
                }


                // A refresh replaces the items and may then request the ad; a later page is
                // appended.
                if (isRefresh) {
                    adapter.setModels(templateModels);
                    maybeLoadNativeAd();
                } else {
                    adapter.addModels(templateModels);
                }
            }
        }
    }

    // Local pictures from the assets get negative ids, counting down from -10
    private List<DbWorkPixelModel> loadAssetPixels() {
        // Example: assets "a.png" and "b.png" give ids -10 and -11 with paths "pixel_art/a.png"
        // and "pixel_art/b.png". If listing the folder throws, an empty list is returned.
        List<DbWorkPixelModel> result = new ArrayList<>();
        try {
            String[]list= getContext().getAssets().list("pixel_art");
            int pixelsId = -10;
            for (int i = 0; i < list.length; i++) {
                DbWorkPixelModel dbWorkPixelModel=new DbWorkPixelModel();
                dbWorkPixelModel.setPixelsId(pixelsId);
                dbWorkPixelModel.setWorkType(-1);
                dbWorkPixelModel.setPicMiniUrl("pixel_art/"+list[i]);
                pixelsId--;
                result.add(dbWorkPixelModel);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void openEditPixel() {
        Intent intent=new Intent(getContext(),EditPixelActivity.class);
        Bundle bundle=new Bundle();
        // The editor receives the whole model under "pixel_message".
        bundle.putSerializable("pixel_message", selectedPixel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // A refresh remembers the ids of its first six items; later items with those ids are dropped
    private void removeDuplicatePixels(List<DbWorkPixelModel> templateModels, boolean isRefresh) {
        if (isRefresh) {
            if (loadedPixelIds == null) {
                loadedPixelIds = new HashSet<>();
            }
            loadedPixelIds.clear();
        }
        // Removing an item shifts later ones left, so i steps back to read the same index again.
        // Example: refresh ids [5,3,8,1,9,2,5,7] record the first six, drop the second 5 and keep
        // 7; a next page [3,4] becomes [4].
        for (int i = 0; i < templateModels.size(); i++) {
            DbWorkPixelModel dbWorkPixelModel = templateModels.get(i);
            // Duplicates inside the first six of a refresh are kept, because those are only
            // recorded.
            if (isRefresh && i < 6) {
                loadedPixelIds.add(dbWorkPixelModel.getPixelsId());
            } else {
                if (loadedPixelIds.contains(dbWorkPixelModel.getPixelsId())) {
                    templateModels.remove(i);
                    i--;
                }
            }
        }
    }

    private void loadNativeAd(){
        // Options and listeners are fixed at the first build, and both listeners receive this
        // fragment; each call then only sends a fresh AdRequest.
        if (adLoader == null) {
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(false)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
                    .build();
            AdLoader.Builder builder = new AdLoader.Builder(getContext(),"ca-app-pub-0000000000000000/0000000000");
            builder.forUnifiedNativeAd(new TemplateNativeAdListener(this))
                    .withAdListener(new TemplateAdListener(this))
                    .withNativeAdOptions(adOptions);
            adLoader = builder.build();
        }
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    private void maybeLoadNativeAd() {
        // Example: category 0 with server data and 5 items sends nothing; with 6 items,
        // AppSettings.isSoundEnabled() false and no ad in the adapter, it loads one.
        if (categoryId==0&&!isLocalData&&adapter.getItemCount()>=6&&!AppSettings.isSoundEnabled()&&!adapter.hasAd()){
            loadNativeAd();
        }
    }

    // Unlocks once both flags have been set, then resets them
    final void unlockWhenReady(){
        // The two flags may be set in either order; only the call that finds both set unlocks.
        // Clearing them before unlockByReward makes a repeated call do nothing until both are set
        // again.
        if (isAdClosed&&isAdRewarded){
            isAdClosed=false;
            isAdRewarded=false;
            unlockByReward();
        }
    }


    private void registerIronSourceListener(){
        if (ironSourceListener==null){
            ironSourceListener=new TemplateRewardListener(this);
        }
        // IronSource holds one rewarded-video listener, so setting it before each show routes the
        // video callbacks to this fragment.
        IronSource.setRewardedVideoListener(ironSourceListener);
    }



    private void requestUnlock() {
        // When IronSource.isRewardedVideoAvailable() is false the name is null and the
        // network-failure toast is shown.
        String placementName = IronSource.isRewardedVideoAvailable() ? "\u89e3\u9501\u4ed8\u8d39\u56fe\u7247" : null;
        if (!TextUtils.isEmpty(placementName)) {
            showRewardVideo(placementName);
        }else {
            ToastUtils.show(getContext(),R.string.load_failed_network);
        }
    }

    private void unlockByReward(){
        // The host must be a BaseAppCompatActivity; the progress shown here is dismissed in
        // onCompleted or onErr.
        if (getActivity()!=null){
            ((BaseAppCompatActivity) getActivity()).showProgress();
            // Sends the pixel id and the current time in whole seconds (5999 ms gives 5), with
            // load code 100003 so onCompleted reads the answer as an unlock.
            ReqParamsJSONUtils.getmReqParamsInstance().unlockTemplateFree(getContext(),selectedPixel.getPixelsId(),(int)(System.currentTimeMillis() / 1000),100003,this);
        }
    }


    private void showRewardVideo(String placementName) {
        // If no video is ready any more, nothing is shown and no message appears.
        if (IronSource.isRewardedVideoAvailable()){
            registerIronSourceListener();
            IronSource.showRewardedVideo(placementName);
        }
    }


    private void notifyHomeActivity() {
        // Requires a HomeActivity host; runs for each server result of category 0, whatever the
        // list size.
        if (categoryId==0&&!isLocalData&&getActivity()!=null){
            ((HomeActivity)getActivity()).onDataEmpty();
        }
    }

    @Override
    public void onSessionExpired() {
        if (getActivity()!=null) {
            ((BaseAppCompatActivity) getActivity()).showPrompt();
        }
    }

    @Override
    public void onLoadError() {
        // Callbacks after the activity is gone or finishing are ignored.
        if (getActivity() == null|| getActivity().isFinishing()){
            return;
        }
        mRlNoPhoto.setVisibility(View.GONE);
        // The error view only replaces an empty list; when items exist they stay visible and the
        // error view is hidden.
        if (adapter.getItemCount()==0){
            mRlNetWorkErr.setVisibility(View.VISIBLE);
        }else {
            mRlNetWorkErr.setVisibility(View.GONE);
        }
        stopLoadingMore();
    }

    @Override
    public void onLoadFinished() {
        if (getActivity() == null|| getActivity().isFinishing()){
            return;
        }
        mRlNetWorkErr.setVisibility(View.GONE);
        // The empty view shows only when a finished load left no items.
        if (adapter.getItemCount()==0){
            mRlNoPhoto.setVisibility(View.VISIBLE);
        }else {
            mRlNoPhoto.setVisibility(View.GONE);
        }
        stopRefreshing();
    }

    @Override
    public void onErr(int loadCode) {
        // Any failed request, list or unlock, ends the progress and shows the retry toast.
        if (getActivity()!=null) {
            ((BaseAppCompatActivity) getActivity()).dismissProgress();
        }
        ToastUtils.show(getContext(), R.string.load_failed_try_again);
    }

    private void onUnlockSuccess() {
        // Opens the editor before broadcasting; this fragment also receives its own event through
        // the subscriber below.
        openEditPixel();
        EventBus.getDefault().post(new UnlockedPixelHolder(selectedPixel.getPixelsId()));
    }


    @Override
    public void onCompleted(Object resultObject, int loadCode) {
        // Stat 10000 opens the editor and posts UnlockedPixelHolder, which every registered instance
        // uses to mark the item. 10006 shows the prompt. Progress is dismissed for every load
        // code.
        if (loadCode==100003){
            // The result is cast to RewardAdBean only for load code 100003.
            RewardAdBean response=(RewardAdBean) resultObject;
            if (response.getStat()==10000){
                onUnlockSuccess();
            }else if (response.getStat()==10006&&getActivity()!=null){
                ((BaseAppCompatActivity)getActivity()).showPrompt();
            }
        }
        if (getActivity()!=null) {
            ((BaseAppCompatActivity) getActivity()).dismissProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnlockedPixelHolder data) {
        // Each registered instance marks the same id, so the pixel shows unlocked in every live
        // category list.
        if (adapter!=null){
            adapter.markUnlocked(data.getValue());
        }
    }
}
