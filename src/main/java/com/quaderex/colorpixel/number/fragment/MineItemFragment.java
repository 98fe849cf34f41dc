/*
 * A list page of DbWorkPixelModel items for the account uid, driven by a MyWorkPresenter that
 * calls back through WorkListView. initAdapter reads page_type from the arguments and builds the
 * presenter and MineAdapter. loadData then chooses the first load by page type and login state.
 * Pull-to-refresh and load-more both call presenter.loadWorks, while hideLoading and showLoadError
 * switch the empty and network-error overlays. selectedPosition, set by item clicks and
 * setImageAttr, tells refreshData which row to remove or update.
 */
package com.quaderex.colorpixel.number.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bralatia.recyclerviewrefresh.widget.footer.LoadMoreFooterView;
import com.bralatia.stappsdk.executor.TaskExecutor;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.activity.EditPixelActivity;
import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.adapter.BaseRecyclerAdapter;
import com.quaderex.colorpixel.number.adapter.MineAdapter;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.bean.ImageAttr;
import com.quaderex.colorpixel.number.event.IntHolder;
import com.quaderex.colorpixel.number.listener.ImageCallback;
import com.quaderex.colorpixel.number.mywork.MyWorkPresenter;
import com.quaderex.colorpixel.number.mywork.MyWorkPresenterImpl;
import com.quaderex.colorpixel.number.mywork.WorkListView;
import com.quaderex.colorpixel.number.settings.AppPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineItemFragment extends BaseFragment implements WorkListView, BaseRecyclerAdapter.ItemClickListener,
        ImageCallback {
    /**
     * Passed unchanged to every loadWorks call, for both refresh and load-more.
     */
    private int requestId = 10001;
    private MyWorkPresenter presenter;
    private MineAdapter adapter;
    private int pageType;
    private int selectedPosition;
    private boolean networkAvailable;
    private int userId;
    DbWorkPixelModel currentModel;
    @Bind(R.id.rl_neterr_container)
    RelativeLayout mRlNetWorkErr;

    /**
     * Turns pull-to-refresh and load-more on or off together.
     */
    private void setLoadEnabled(boolean enabled) {
        mIRecyclerView.setLoadMoreEnabled(enabled);
        mIRecyclerView.setRefreshEnabled(enabled);
    }

    @Override
    public void onLoadMore() {
        // Loads more only when the footer is idle and the list holds more than ten items, so with
        // exactly 10 items nothing is requested. Setting LOADING first also makes onRefresh only
        // finish a refresh while this load runs.
        if (loadMoreFooter.isInactive() && adapter.getItemCount() > 10) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
            presenter.loadWorks(false, requestId);
        }
    }

    public void refreshData(boolean isPublish) {
        // Nothing happens when selectedPosition is past the end: with 3 items, positions 0 to 2
        // pass and 3 is skipped. The model is read before the row is removed or changed.
        if (adapter != null && adapter.getItemCount() > selectedPosition) {
            currentModel = adapter.getItem(selectedPosition);
            new ResetPixelRunnable(this, isPublish).run(); // done before event 6 reloads the list from the database
            if (isPublish) {
                adapter.removeItem(selectedPosition);
            } else {
                adapter.updateDownloadUrl(selectedPosition, "");
            }
            // The empty view shows only once no items remain.
            if (adapter.getItemCount() > 0) {
                mRlNoPhoto.setVisibility(View.GONE);
            } else {
                mRlNoPhoto.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_child;
    }

    @Override
    protected void loadData() {
        userId = AppPrefs.getAccountBundle(getContext()).getInt("uid");
        // pageType 3 keeps loading and refresh off and calls refreshWorks with false. Other pages
        // need a token: with one, they refresh with true and show the spinner; without one, the
        // list is hidden and loading is disabled.
        if (pageType == 3) {
            networkAvailable = false;
            setLoadEnabled(false);
            presenter.refreshWorks(false, userId);
        } else {
            boolean logged = AppPrefs.hasToken(getContext());
            if (logged) {
                networkAvailable = true;
                mIRecyclerView.setVisibility(View.VISIBLE);
                presenter.refreshWorks(true, userId);
                scheduleRefresh();
                setLoadEnabled(true);
            } else {
                mIRecyclerView.setVisibility(View.GONE);
                setLoadEnabled(false);
            }
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected void initAdapter() {
        // The arguments must carry page_type; without arguments this line throws. super.context
        // was already set by setupRecyclerView.
        pageType = getArguments().getInt("page_type");
        presenter = new MyWorkPresenterImpl(pageType, this, getContext());
        adapter = new MineAdapter(pageType, super.context);
        mIRecyclerView.setIAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setPreviewListener(this);
    }

    @Override
    public void onOptionConfirmed(int totalChoices, int choiceIndex, int imageIndex, boolean skipHelp) {
    }

    @Override
    public void showLoadError() {
        mRlNoPhoto.setVisibility(View.GONE);
        // The error view appears only for an empty list, so items already loaded stay on screen
        // after a failed load.
        if (adapter != null && adapter.getItemCount() == 0) {
            mRlNetWorkErr.setVisibility(View.VISIBLE);
        }
        stopLoadingMore();
    }

    @Override
    public void hideLoading() {
        mRlNetWorkErr.setVisibility(View.GONE);
        mRlNoPhoto.setVisibility(View.GONE);
        // For an empty list, pageType 4 shows the empty view only while a token exists, and other
        // pages always show it.
        if (adapter != null && adapter.getItemCount() == 0) {
            if (pageType == 4) {
                if (!AppPrefs.hasToken(getContext())) {
                    if (adapter.getItemCount() > 0) {
                        adapter.removeAllItems();
                    }
                } else {
                    mRlNoPhoto.setVisibility(View.VISIBLE);
                }
            } else {
                mRlNoPhoto.setVisibility(View.VISIBLE);
            }
        }
        stopRefreshing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is then cleared and nulled, so later callbacks such as showWorks or
        // onItemClick return early.
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.clearItems();
            adapter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder event) {
        switch (event.getValue()) {
            case 6:
                // pageType 3 reloads its items with refreshWorks, while other pages only redraw
                // their current items.
                if (pageType == 3) {
                    presenter.refreshWorks(false, userId);
                } else if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Pull-to-refresh; while a load-more is running the refresh is only finished.
     */
    @Override
    public void onRefresh() {
        if (loadMoreFooter.getStatus() != LoadMoreFooterView.Status.LOADING) {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
            presenter.loadWorks(true, requestId);
        } else {
            postLoadMoreDone();
        }
    }

    public void postShowRefreshing() {
        if (mIRecyclerView != null) {
            // Posted so it runs on the UI thread after queued work, and only once the list view
            // exists.
            mIRecyclerView.post(new MineRefreshRunnable(this));
        }
    }

    @Override
    public void showWorks(boolean isRefresh, List<DbWorkPixelModel> list) {
        if (adapter == null) {
            return;
        }
        if (isRefresh) {
            // A refresh with a null or empty list keeps the current items instead of clearing
            // them.
            if (list != null && list.size() > 0) {
                adapter.replaceItems(list, false);
            }
        } else {
            adapter.appendItems(list, false);
        }
    }

    @Override
    public void onTouchRelease() {
        openPixel(0, 0, false, null, null, 0);
    }

    @Override
    public void onItemClick(View v, int position) {
        if (adapter == null) {
            return;
        }
        selectedPosition = position;
        DbWorkPixelModel model = adapter.getItem(selectedPosition);
        // Items with state 1 are not opened. Others start EditPixelActivity with the model passed
        // as a Serializable under pixel_message.
        if (model != null && model.getState() != 1) {
            Intent intent = new Intent(super.context, EditPixelActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("pixel_message", model);
            intent.putExtras(bundle);
            if (pageType == 3) {
                startActivity(intent);
            } else {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemAttrClick(View v, int position, ImageAttr image) {
        if (adapter == null) {
            return;
        }
        DbWorkPixelModel model = adapter.getItem(position);
        // Opens the preview with this row's pixel id, work type, mini picture url and width.
        openPixel(model.getPixelsId(), model.getWorkType(), true, model.getPicMiniUrl(), image, model.getWidth());
    }

    @Override
    public void setImageAttr(int position, ImageAttr image) {
        if (adapter == null) {
            return;
        }
        DbWorkPixelModel model = adapter.getItem(position);
        if ((getActivity() instanceof HomeActivity) && model != null) {
            // Remembering the position lets a later refreshData act on this exact row.
            selectedPosition = position;
            ((HomeActivity) getActivity()).showImageDialog(model.getPixelsId(), model.getWorkType(), model.getUid(), image);
        }
    }
}
