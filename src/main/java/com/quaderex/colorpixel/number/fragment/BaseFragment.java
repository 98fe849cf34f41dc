/*
 * Abstract base for fragments that show a pull-to-refresh, load-more list in a two-column grid.
 * onCreateView inflates the subclass layout and binds the fields, then calls setupRecyclerView,
 * initAdapter and loadData in that order, so subclass hooks can rely on context, layoutManager and
 * loadMoreFooter being set. The fragment registers itself as the list's refresh, load-more and
 * action-up listener. The helpers switch the footer status or post runnables to the list, and
 * openPixel passes image show or hide requests to the host activity.
 */
package com.quaderex.colorpixel.number.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralatia.recyclerviewrefresh.IRecyclerView;
import com.bralatia.recyclerviewrefresh.OnActionUpListener;
import com.bralatia.recyclerviewrefresh.OnLoadMoreListener;
import com.bralatia.recyclerviewrefresh.OnRefreshListener;
import com.bralatia.recyclerviewrefresh.widget.footer.LoadMoreFooterView;
import com.quaderex.colorpixel.number.MyApplication;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.activity.BaseAppCompatActivity;
import com.quaderex.colorpixel.number.bean.ImageAttr;
import com.quaderex.colorpixel.number.utils.CustomGridLayoutManager;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment implements OnRefreshListener, OnLoadMoreListener,
        OnActionUpListener
{

    @Bind(R.id.rv_refresh)
    public IRecyclerView mIRecyclerView;

    @Bind(R.id.rl_no_photo)
    public RelativeLayout mRlNoPhoto;

    public Context context;

    protected CustomGridLayoutManager layoutManager;

    public LoadMoreFooterView loadMoreFooter;

    protected abstract RecyclerView.ItemDecoration createItemDecoration();

    protected abstract int getLayoutId();

    protected abstract void loadData();

    protected abstract void initAdapter();

    /**
     * Smooth-scrolls to the first item and hides the footer. With isRefresh, the start runnable is
     * posted so it runs on the UI thread after the work already queued.
     */
    public void scrollToTop(boolean isRefresh)
    {
        if (mIRecyclerView != null)
        {
            mIRecyclerView.smoothScrollToPosition(0);
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
            if (isRefresh)
            {
                mIRecyclerView.post(new RefreshStartRunnable(this));
            }
        }
    }

    public void setRefreshEnabled(boolean enabled)
    {
        if (mIRecyclerView != null)
        {
            mIRecyclerView.setRefreshEnabled(enabled);
        }
    }

    public void setScrollEnabled(boolean enabled)
    {
        if (mIRecyclerView != null)
        {
            layoutManager.setScrollEnabled(enabled);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        // Order matters: setupRecyclerView sets context and loadMoreFooter, initAdapter reads
        // context, and loadData uses what initAdapter built.
        setupRecyclerView();
        initAdapter();
        loadData();
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (MyApplication.getInstance() != null)
        {
            MyApplication.getInstance().getSdkHelper().watch(this);
        }
    }

    protected void setupRecyclerView()
    {

        // Cached for subclasses, and null until the view has been created.
        context = getContext();
        // The default item animator is cast to SimpleItemAnimator and its change animations are
        // turned off, so notifyItemChanged redraws an item in place without a cross-fade.
        layoutManager = new CustomGridLayoutManager(context, 2);
        ((SimpleItemAnimator)mIRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mIRecyclerView.setLayoutManager(layoutManager);

        // A subclass can return null to add no decoration.
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null)
        {
            mIRecyclerView.addItemDecoration(decoration);
        }
        // stopRefreshing and stopLoadingMore use this footer without a null check, so they must
        // not run before this line.
        loadMoreFooter = (LoadMoreFooterView)mIRecyclerView.getLoadMoreFooterView();
        mIRecyclerView.setOnRefreshListener(this);
        mIRecyclerView.setOnLoadMoreListener(this);
        mIRecyclerView.setOnActionUpListener(this);
        // set scroll listener
        mIRecyclerView.addOnScrollListener(new GlideScrollListener(this));
    }

    @Override
    public void onLoadMore()
    {

    }

    @Override
    public void onRefresh()
    {

    }

    /**
     * Stopping is posted instead of done inline, so it runs after the calls already queued on the
     * UI thread.
     */
    public void postLoadMoreDone()
    {
        if (mIRecyclerView != null)
        {
            mIRecyclerView.post(new RefreshStopRunnable(this));
        }
    }

    public void stopRefreshing()
    {
        loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        mIRecyclerView.setRefreshing(false);
    }

    public void stopLoadingMore()
    {
        // Only a LOADING footer is hidden, and any other status is kept. The refresh spinner is
        // always cleared.
        if (loadMoreFooter.getStatus() == LoadMoreFooterView.Status.LOADING)
        {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
        }
        mIRecyclerView.setRefreshing(false);
    }

    public void scheduleRefresh()
    {
        if (mIRecyclerView != null)
        {
            loadMoreFooter.setStatus(LoadMoreFooterView.Status.GONE);
            mIRecyclerView.post(new RefreshShowRunnable(this));
        }
    }

    @Override
    public void onActionUp()
    {
        // Releasing a touch hides any open preview by calling openPixel with show set to false.
        openPixel(0, 0, false, null, null, 0);
    }

    /**
     * Does nothing unless the host is a BaseAppCompatActivity. With show true, image must not be
     * null: pixelsId and workType are stored on it before showImage runs. With show false, all
     * other arguments are ignored.
     */
    protected void openPixel(int pixelsId, int workType, boolean show, String url, ImageAttr image,
            int pictureWidth)
    {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseAppCompatActivity)
        {
            BaseAppCompatActivity parent = (BaseAppCompatActivity)activity;
            if (show)
            {
                image.setPixelId(pixelsId);
                image.setWorkType(workType);
                parent.showImage(image, url, pictureWidth);
            }
            else
            {
                parent.hideImage();
            }
        }
    }
}
