/*
 * Lists topics in a single column, fed by a TopicPresenter through showData, with empty and
 * network-error views switched by the load callbacks. The "extra_is_mine" argument picks the
 * adapter and presenter mode. When it is set, the fragment also registers for EventBus, allows
 * pull-to-refresh and reacts to IntHolder events that reload or clear the list. Deletion is a
 * chain: setImageAttr opens an ImageActionDialog with this fragment as callback and records the
 * position, and onImageAction opens an option dialog, also with this fragment. onOptionConfirmed
 * then sends a delete request tagged 10001, and onCompleted removes the topic when the server
 * answers stat 10000. Nothing loads without a stored token.
 */
package com.quaderex.colorpixel.number.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bralatia.recyclerviewrefresh.widget.footer.LoadMoreFooterView;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.activity.TopicDetailsActivity;
import com.quaderex.colorpixel.number.adapter.BaseRecyclerAdapter;
import com.quaderex.colorpixel.number.adapter.TopicAdapter;
import com.quaderex.colorpixel.number.bean.BaseResponseBean;
import com.quaderex.colorpixel.number.bean.ImageAttr;
import com.quaderex.colorpixel.number.bean.TopicBean;
import com.quaderex.colorpixel.number.bean.TopicDetailsBean;
import com.quaderex.colorpixel.number.event.IntHolder;
import com.quaderex.colorpixel.number.listener.ImageCallback;
import com.quaderex.colorpixel.number.listener.PixelCallback;
import com.quaderex.colorpixel.number.net.ReqParamsJSONUtils;
import com.quaderex.colorpixel.number.net.RtResultCallbackListener;
import com.quaderex.colorpixel.number.other.ListItemDecoration;
import com.quaderex.colorpixel.number.presenter.DataPresenter;
import com.quaderex.colorpixel.number.presenter.DataView;
import com.quaderex.colorpixel.number.presenter.TopicPresenter;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.utils.CustomGridLayoutManager;
import com.quaderex.colorpixel.number.utils.DialogUtils;
import com.quaderex.colorpixel.number.utils.ToastUtils;
import com.quaderex.colorpixel.number.views.ImageActionDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicFragment extends BaseFragment implements RtResultCallbackListener, BaseRecyclerAdapter.ItemClickListener, ImageCallback, PixelCallback, DataView {

    @Bind(R.id.rl_net_work_err)
    RelativeLayout mRlNetWorkErr;
    /**
     * Created in initAdapter together with the adapter.
     */
    private DataPresenter dataPresenter;
    private TopicAdapter adapter;
    /**
     * Tags list requests; delete requests use 10001.
     */
    private int loadCode=10002;
    /**
     * Read from the arguments in onCreate; it decides EventBus registration, pull-to-refresh,
     * adapter mode and presenter mode.
     */
    private boolean isMine;
    /**
     * Set when the image action dialog opens. Read later by onOptionConfirmed to pick the topic to
     * delete.
     */
    private int selectedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_template_pixel_list;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Vertical list decoration with the given spacing.
        ListItemDecoration listItemDecoration=new ListItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        listItemDecoration.setSpacing(12,9,12,9);
        return listItemDecoration;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isMine = getArguments().getBoolean("extra_is_mine");
        // Registering here and unregistering in onDestroy both depend on isMine, which keeps the
        // two calls paired.
        if (isMine){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void loadData() {
        // Without a stored token nothing is requested and the empty view is shown.
        if (AppPrefs.hasToken(getContext())){
            scheduleRefresh();
        }else {
            mRlNoPhoto.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void setupRecyclerView() {
        // A grid with one span lays topics out as a single column; turning off change animations
        // redraws an updated item in place instead of cross-fading it.
        super.layoutManager = new CustomGridLayoutManager(context, 1);
        ((SimpleItemAnimator) mIRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mIRecyclerView.setLayoutManager(layoutManager);
        // Only the own list can be pulled to refresh.
        if (!isMine) {
            mIRecyclerView.setRefreshEnabled(false);
        }
        mIRecyclerView.setLayoutManager(layoutManager);
        loadMoreFooter = (LoadMoreFooterView) mIRecyclerView.getLoadMoreFooterView();
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            mIRecyclerView.addItemDecoration(itemDecoration);
        }
        mIRecyclerView.setOnRefreshListener(this);
        mIRecyclerView.setOnLoadMoreListener(this);
        mIRecyclerView.setOnActionUpListener(this);
        mIRecyclerView.addOnScrollListener(new TopicScrollListener(this));
    }

    @Override
    protected void initAdapter() {
        adapter = new TopicAdapter(getContext(), isMine);
        mIRecyclerView.setIAdapter(adapter);
        adapter.setItemListener(this);
        adapter.setPreviewListener(this);
        dataPresenter=new TopicPresenter(isMine,this,getContext());
    }

    @Override
    public void onRefresh() {
        // A refresh is refused while load-more is running; postLoadMoreDone is called instead.
        if (loadMoreFooter.getStatus() != LoadMoreFooterView.Status.LOADING) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
            dataPresenter.loadData(true, loadCode);
        } else {
            postLoadMoreDone();
        }
    }

    @Override
    public void onTouchRelease() {

    }

    @Override
    public void onLoadMore() {
        // Load-more needs an idle footer and more than 10 items.
        if (loadMoreFooter.isInactive() && adapter.getItemCount()>10) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
            dataPresenter.loadData(false, loadCode);
        }
    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onLoadError() {
        mRlNoPhoto.setVisibility(View.GONE);
        // The adapter check is needed because onDestroy sets the adapter to null.
        if (adapter!=null&&adapter.getItemCount()==0){
            mRlNetWorkErr.setVisibility(View.VISIBLE);
        }
        stopLoadingMore();
    }

    @Override
    public void onLoadFinished() {
        mRlNetWorkErr.setVisibility(View.GONE);
        if (adapter!=null&&adapter.getItemCount()==0){
            mRlNoPhoto.setVisibility(View.VISIBLE);
        }else {
            mRlNoPhoto.setVisibility(View.GONE);
        }
        stopRefreshing();
    }

    @Override
    public void onErr(int loadCode) {
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).dismissProgress();
        }
        ToastUtils.show(getContext(), R.string.load_failed_try_again);
    }

    @Override
    public void onCompleted(Object resultObject, int loadCode) {
        // Answers that arrive after the activity is gone or finishing are ignored; after this
        // check the host must be a HomeActivity.
        if (getActivity() == null|| getActivity().isFinishing()){
            return;
        }
        ((HomeActivity) getActivity()).dismissProgress();
        switch (loadCode) {
            case 10001: {
                BaseResponseBean responseBean = (BaseResponseBean) resultObject;
                // Stat 10000 removes the topic at selectedPosition and shows the empty view if
                // none remain; 10006 shows the prompt; any other stat shows the retry toast.
                if (responseBean.getStat() == 10000) {
                    adapter.removeTopic(selectedPosition);
                    if (adapter.getItemCount()>0){
                        mRlNoPhoto.setVisibility(View.GONE);
                    }else {
                        mRlNoPhoto.setVisibility(View.VISIBLE);
                    }
                } else if (responseBean.getStat() == 10006) {
                    if (getActivity() != null) {
                        ((HomeActivity) getActivity()).showPrompt();
                    }
                }else {
                    ToastUtils.show(getContext(),R.string.load_failed_try_again);
                }
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isMine){
            EventBus.getDefault().unregister(this);
        }
        if (dataPresenter!=null){
            dataPresenter.onDestroy();
        }
        if (adapter!=null){
            // After this, callbacks that check the adapter for null do nothing.
            adapter.releaseTopics();
            adapter=null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder data) {
        // 1 reloads through loadData, which checks the token again; 2 clears the topics and shows
        // the empty view; other values are ignored.
        switch (data.getValue()){
            case 1:
                loadData();
                break;
            case 2:
                showEmptyState();
                break;
        }
    }

    private void showEmptyState() {
        mRlNoPhoto.setVisibility(View.VISIBLE);
        adapter.clearTopics();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (adapter!=null){
            Intent intent=new Intent(getContext(), TopicDetailsActivity.class);
            // The detail screen gets the topic at the tapped position under "extra_topic".
            intent.putExtra("extra_topic",adapter.getTopic(position));
            startActivity(intent);
        }
    }

    @Override
    public void onImageAction(int totalChoices, int choiceIndex, int imageIndex, boolean skipHelp) {
        DialogUtils.showOptionDialog(getContext(), totalChoices, choiceIndex, imageIndex, skipHelp, true, this);
    }

    // Deletes the topic at the selected position
    @Override
    public void onOptionConfirmed(int totalChoices, int choiceIndex, int imageIndex, boolean skipHelp) {
        // If there is no topic at that position, no request is sent.
        TopicDetailsBean topicDetailsBean=adapter.getTopic(selectedPosition);
        if (topicDetailsBean!=null){
            if (getActivity()!=null) {
                ((HomeActivity) getActivity()).showProgress();
            }
            // The progress shown above is dismissed in onCompleted or onErr.
            ReqParamsJSONUtils.getmReqParamsInstance().deleteTopic(getContext(),topicDetailsBean.getId(),10001,this);
        }
    }


    @Override
    public void showData(boolean isRefresh, Object data) {
        // Null data is ignored; otherwise the refresh flag and the topic list go to the adapter.
        if (data!=null){
            TopicBean topicBean=(TopicBean) data;
            adapter.updateTopics(isRefresh,topicBean.getList());
        }
    }

    @Override
    public void setImageAttr(int position,ImageAttr imageAttr) {
        if (adapter!=null){
            ImageActionDialog imageActionDialog=new ImageActionDialog(getContext(), R.style.ImageActionDialogStyle,false);
            imageActionDialog.showAt(imageAttr,0,0,0);
            imageActionDialog.setCallback(this);
            imageActionDialog.show();
            // The position is kept until the next setImageAttr, so a later onOptionConfirmed
            // deletes this item.
            selectedPosition=position;
        }
    }

    @Override
    public void onItemAttrClick(View view, int position, ImageAttr imageAttr) {

    }
}
