/*
 * Pull-to-refresh and load-more built on one RecyclerView. WrapperAdapter puts four extra rows
 * around the given adapter, and the first row is a FrameLayout whose layout height is the visible
 * header height. The touch methods follow one pointer and, at the top of the list, turn half of
 * each downward move into header height and a status. Lifting the finger hands that height to
 * animateHeader, which moves the header and then refreshes or resets. status is the shared state
 * that gates every step: pulls are refused while refreshing or animating, setRefreshing(true)
 * starts only from idle, and load-more fires only when idle.
 */
package com.bralatia.recyclerviewrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quaderex.colorpixel.number.R;

import java.util.List;

/**
 * A RecyclerView whose adapter (setIAdapter) is shown between two leading rows, the refresh header
 * and the header views, and two trailing rows, the footer views and the load-more footer. A pull
 * down at the top (while refresh is enabled) or setRefreshing(true) opens the header and
 * refreshes; a scroll to the end (while load-more is enabled and no refresh runs) asks for more.
 */
public class IRecyclerView extends RecyclerView {
    /**
     * Package-visible so IViewHolder can subtract the same offset; every index passed to or from
     * the given adapter is shifted by this count.
     */
    static final int LEADING_ROWS = 2;
    private static final int TRAILING_ROWS = 2;
    /**
     * The extra rows' view types sit at the bottom of the int range; if the given adapter returned
     * one of these values, its rows would be created as the matching extra row's container
     * instead.
     */
    private static final int ROW_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int ROW_HEADER = Integer.MIN_VALUE + 1;
    private static final int ROW_FOOTER = Integer.MIN_VALUE + 2;
    private static final int ROW_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 3;

    // In order: a pulled header past the refresh distance is RELEASE.
    private static final int STATUS_DEFAULT = 0;
    /**
     * The values are ordered on purpose: setHeaderHeight treats status >= STATUS_RELEASE as past
     * the distance, and that includes STATUS_REFRESHING.
     */
    private static final int STATUS_SWIPING = 1;
    private static final int STATUS_RELEASE = 2;
    private static final int STATUS_REFRESHING = 3;

    /**
     * The one state shared by the touch handlers, setRefreshing, the animation end and onScrolled.
     */
    private int status = STATUS_DEFAULT;
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private OnActionUpListener onActionUpListener;

    private final FrameLayout refreshHeaderContainer;
    private final LinearLayout headerViewContainer;
    private final LinearLayout footerViewContainer;
    private final FrameLayout loadMoreFooterContainer;
    private View refreshHeaderView;
    private RefreshHeader refreshHeader;
    private View loadMoreFooterView;

    /**
     * At most one header animation runs, because animateHeader cancels the previous one before
     * starting another.
     */
    private ValueAnimator headerAnimator;
    /**
     * -1 until the first ACTION_DOWN sets it.
     */
    private int activePointerId = -1;
    /**
     * Y of the active pointer at its last event; each move is measured from it.
     */
    private float lastY;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeaderContainer = new FrameLayout(context);
        // Height 0 keeps the refresh row closed; the pull and the animations change only this
        // height.
        refreshHeaderContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        headerViewContainer = newRowContainer(context);
        footerViewContainer = newRowContainer(context);
        loadMoreFooterContainer = new FrameLayout(context);
        loadMoreFooterContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Reads the four custom attributes; both layouts default to 0 (none) and both features
        // default to off.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IRecyclerView, defStyle, 0);
        int headerLayout = a.getResourceId(R.styleable.IRecyclerView_refreshHeaderLayout, 0);
        int footerLayout = a.getResourceId(R.styleable.IRecyclerView_loadMoreFooterLayout, 0);
        refreshEnabled = a.getBoolean(R.styleable.IRecyclerView_refreshEnabled, false);
        loadMoreEnabled = a.getBoolean(R.styleable.IRecyclerView_loadMoreEnabled, false);
        // Released right after reading, as TypedArray instances are pooled and must be recycled.
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        // With no header layout, refreshHeaderView stays null and getRefreshDistance is 0, so any
        // pull of 1 px or more goes to STATUS_RELEASE.
        if (headerLayout != 0) {
            // Kept at the bottom of its row, so opening the row pulls it into view from above.
            refreshHeaderView = inflater.inflate(headerLayout, refreshHeaderContainer, false);
            ((FrameLayout.LayoutParams) refreshHeaderView.getLayoutParams()).gravity = Gravity.BOTTOM;
            refreshHeaderContainer.addView(refreshHeaderView);
            // A header view that does not implement RefreshHeader still moves but gets no
            // callbacks.
            if (refreshHeaderView instanceof RefreshHeader) {
                refreshHeader = (RefreshHeader) refreshHeaderView;
            }
        }
        if (footerLayout != 0) {
            // Inflated against the container only to get its layout params; addView then attaches
            // it.
            loadMoreFooterView = inflater.inflate(footerLayout, loadMoreFooterContainer, false);
            loadMoreFooterContainer.addView(loadMoreFooterView);
        }
    }

    /**
     * Vertical, so each added header or footer view stacks below the previous one inside a single
     * row.
     */
    private static LinearLayout newRowContainer(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void setIAdapter(RecyclerView.Adapter adapter) {
        // Each call wraps afresh; an adapter passed to setAdapter directly shows no extra rows,
        // and IViewHolder positions would then be off by two.
        setAdapter(new WrapperAdapter(adapter));
    }

    public void addHeaderView(View view) {
        // All header views share row 1, so they scroll as one block above the data.
        headerViewContainer.addView(view);
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    /**
     * Gates only the finger pull; setRefreshing works either way.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setOnActionUpListener(OnActionUpListener listener) {
        onActionUpListener = listener;
    }

    /**
     * true opens the header and then refreshes (ignored unless idle); false ends a running refresh
     * and closes the header.
     */
    public void setRefreshing(boolean refreshing) {
        // Setting SWIPING at once makes repeated calls do nothing and keeps onScrolled from
        // loading more during the animation.
        if (refreshing && status == STATUS_DEFAULT) {
            status = STATUS_SWIPING;
            if (refreshHeader != null) {
                // Reports the full refresh distance as already pulled, since no finger drives this
                // opening.
                refreshHeader.onPullDistance(true, getRefreshDistance(), getRefreshDistance());
            }
            // Opens to the full header height; the end listener then sets STATUS_REFRESHING and
            // calls both listeners.
            animateHeader(getRefreshDistance(), true);
        } else if (!refreshing && status == STATUS_REFRESHING) {
            if (refreshHeader != null) {
                refreshHeader.onComplete();
            }
            // Status stays REFRESHING until this closing animation ends, so pulls stay blocked
            // while the header closes.
            animateHeader(0, false);
        }
    }

    /**
     * A positive fixed height in the header view's layout params is used as is; 0, WRAP_CONTENT
     * and MATCH_PARENT (both negative) fall back to measuring.
     */
    private int getRefreshDistance() {
        if (refreshHeaderView == null) {
            return 0;
        }
        int height = refreshHeaderView.getLayoutParams().height;
        if (height <= 0) {
            // A spec of 0 means UNSPECIFIED with size 0, so the view reports its natural height;
            // this measuring is repeated on every call.
            refreshHeaderView.measure(0, 0);
            height = refreshHeaderView.getMeasuredHeight();
        }
        return height;
    }

    /**
     * The target height from the layout params, which can run ahead of the laid-out height until
     * the next layout pass.
     */
    private int getHeaderHeight() {
        return refreshHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderHeight(int height, boolean byFinger) {
        refreshHeaderContainer.getLayoutParams().height = height;
        // Needed because changing the params alone does not lay the row out again.
        refreshHeaderContainer.requestLayout();
        if (refreshHeader != null) {
            // byFinger tells the header whether a touch or an animation set this height.
            refreshHeader.onPullStateChange(status >= STATUS_RELEASE, byFinger, height);
        }
    }

    /**
     * Moves the header to the height, then either refreshes or returns to idle.
     */
    private void animateHeader(int height, final boolean refresh) {
        // Listeners are removed before cancel because cancel calls onAnimationEnd, which would
        // otherwise set a status for the abandoned target.
        if (headerAnimator != null) {
            headerAnimator.removeAllListeners();
            headerAnimator.cancel();
        }
        // Starts from the current height, so an interrupted move carries on from where it was, for
        // example from 55 to a distance of 120 over 300 ms.
        headerAnimator = ValueAnimator.ofInt(getHeaderHeight(), height);
        headerAnimator.setDuration(300);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue(), false);
            }
        });
        headerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (refresh) {
                    // Status is set before the listeners run, so a listener may call
                    // setRefreshing(false) at once and have it take effect.
                    status = STATUS_REFRESHING;
                    if (refreshHeader != null) {
                        refreshHeader.onRefresh();
                    }
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else {
                    status = STATUS_DEFAULT;
                    if (refreshHeader != null) {
                        refreshHeader.onReset();
                    }
                }
            }
        });
        headerAnimator.start();
    }

    private boolean isHeaderAnimating() {
        return headerAnimator != null && headerAnimator.isRunning();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        // Handled here, ahead of any child, so a lift is seen even when a child view took the
        // gesture.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A pull short of the refresh distance springs closed; an animation that is already
            // running is left to finish.
            if (status == STATUS_SWIPING && !isHeaderAnimating()) {
                animateHeader(0, false);
            } else if (status == STATUS_RELEASE && !isHeaderAnimating()) {
                if (refreshHeader != null) {
                    refreshHeader.onPullEnd();
                }
                // From RELEASE the header settles back to exactly the refresh distance (from 180
                // down to 120, say) and then refreshes.
                animateHeader(getRefreshDistance(), true);
            }
            // Called on every up or cancel, whatever the pull state.
            if (onActionUpListener != null) {
                onActionUpListener.onActionUp();
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Tracking here records the ACTION_DOWN even when a child handles it, so onTouchEvent
        // later measures its moves from the right point.
        trackTouch(e);
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dy = trackTouch(e);
        // A move resizes the header only while refresh is enabled, no refresh or animation runs,
        // and either the header is already open or the finger moves down with the list at its top.
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && refreshEnabled && status != STATUS_REFRESHING && !isHeaderAnimating()
                && (getHeaderHeight() > 0 || (dy > 0 && isAtTop()))) {
            // First step of a pull from idle: the header is told that a pull started with 0
            // pulled.
            if (status == STATUS_DEFAULT && refreshHeader != null) {
                refreshHeader.onPullDistance(true, getRefreshDistance(), 0);
            }
            // Half the finger's move, so the header lags behind it.
            int height = Math.max(0, (int) (getHeaderHeight() + dy / 2));
            // With a refresh distance of 120: 0 is DEFAULT, 1 to 120 is SWIPING, and 121 and up is
            // RELEASE.
            status = height == 0 ? STATUS_DEFAULT : height > getRefreshDistance() ? STATUS_RELEASE : STATUS_SWIPING;
            setHeaderHeight(height, true);
            // Consuming the move keeps the list from scrolling while the header is pulled or
            // pushed back shut.
            return true;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Follows one pointer; returns how far it moved down since the last event.
     */
    private float trackTouch(MotionEvent e) {
        // The index of the pointer that went down or up; it matters only for the DOWN and UP
        // cases.
        int index = e.getActionIndex();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // A newly placed finger takes over, so the latest finger to touch drives the pull.
                activePointerId = e.getPointerId(index);
                lastY = e.getY(index);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (e.getPointerId(index) == activePointerId) {
                    // When the tracked finger lifts, tracking passes to index 1 if it was index 0,
                    // and to index 0 otherwise, restarting from that finger's Y.
                    int other = index == 0 ? 1 : 0;
                    activePointerId = e.getPointerId(other);
                    lastY = e.getY(other);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // -1 when the tracked pointer is not in this event, which then counts as no
                // movement.
                int pointer = e.findPointerIndex(activePointerId);
                if (pointer >= 0) {
                    // Positive when the finger moves down the screen.
                    float dy = e.getY(pointer) - lastY;
                    lastY = e.getY(pointer);
                    return dy;
                }
                break;
            default:
        }
        // Every event other than a tracked move reports 0.
        return 0;
    }

    /**
     * True only when the refresh row (adapter position 0) is the first child and is not scrolled
     * above the top padding; it is false when there are no laid-out children.
     */
    private boolean isAtTop() {
        View first = getChildAt(0);
        return first != null && getChildAdapterPosition(first) == 0 && first.getTop() >= getPaddingTop();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only downward scrolls while idle count, so no load starts during a pull or a refresh;
        // the listener is called on each such scroll step while the end shows.
        if (dy > 0 && loadMoreEnabled && status == STATUS_DEFAULT && onLoadMoreListener != null) {
            // The end is reached once the given adapter's last row shows.
            View last = getChildAt(getChildCount() - 1);
            // Example: 10 given items make 14 rows, and the threshold 14 - 1 - 2 = 11 is the last
            // given item's row (given items use positions 2 to 11).
            if (last != null && getChildAdapterPosition(last) >= getAdapter().getItemCount() - 1 - TRAILING_ROWS) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * Shows the given adapter's rows between the four extra rows, which span the whole width.
     */
    @SuppressWarnings("unchecked")
    private class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The caller's adapter; it always receives positions with the two leading rows already
         * subtracted.
         */
        private final RecyclerView.Adapter adapter;

        WrapperAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            // Forwards the given adapter's changes with positions moved past the two leading rows;
            // for example, an insert at 0 is announced at 2.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // A full change also rebinds the extra rows, which ignore binding, so nothing
                    // in them resets.
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + LEADING_ROWS, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + LEADING_ROWS, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + LEADING_ROWS, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + LEADING_ROWS, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition + LEADING_ROWS, toPosition + LEADING_ROWS);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Four more rows than the given adapter has, so an empty adapter still shows the
            // header and footer rows.
            return adapter.getItemCount() + LEADING_ROWS + TRAILING_ROWS;
        }

        @Override
        public int getItemViewType(int position) {
            // Example with 3 given items: 0 is the refresh header, 1 the header views, 2 to 4
            // given items 0 to 2, 5 the footer views and 6 the load-more footer.
            int count = adapter.getItemCount();
            if (position == 0) {
                return ROW_REFRESH_HEADER;
            } else if (position == 1) {
                return ROW_HEADER;
            } else if (position == count + LEADING_ROWS) {
                return ROW_FOOTER;
            } else if (position == count + LEADING_ROWS + 1) {
                return ROW_LOAD_MORE_FOOTER;
            }
            return adapter.getItemViewType(position - LEADING_ROWS);
        }

        /**
         * Each extra type maps to one container instance for the view's lifetime; null means a
         * type of the given adapter.
         */
        private View getRowView(int viewType) {
            switch (viewType) {
                case ROW_REFRESH_HEADER:
                    return refreshHeaderContainer;
                case ROW_HEADER:
                    return headerViewContainer;
                case ROW_FOOTER:
                    return footerViewContainer;
                case ROW_LOAD_MORE_FOOTER:
                    return loadMoreFooterContainer;
                default:
                    return null;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = getRowView(viewType);
            if (row == null) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            // A view may have only one parent, so a container still held by an older holder is
            // taken from it before it is reused.
            if (row.getParent() != null) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            // An anonymous subclass because ViewHolder is abstract; the row needs no fields.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Extra rows need no binding; given rows are bound with their own index.
            if (getRowView(holder.getItemViewType()) == null) {
                adapter.onBindViewHolder(holder, position - LEADING_ROWS);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (getRowView(holder.getItemViewType()) == null) {
                adapter.onBindViewHolder(holder, position - LEADING_ROWS, payloads);
            }
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // The given adapter is told only about holders it created.
            if (getRowView(holder.getItemViewType()) == null) {
                adapter.onViewRecycled(holder);
            }
        }

        /**
         * A grid's own span lookup is asked about the given adapter's positions.
         */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Checked when the adapter is attached, so a GridLayoutManager set after setIAdapter
            // keeps its own lookup.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
                // The previous lookup is kept and is asked only about given rows, with shifted
                // positions.
                final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (getRowView(getItemViewType(position)) != null) {
                            // Extra rows fill a whole grid line.
                            return grid.getSpanCount();
                        }
                        return lookup.getSpanSize(position - LEADING_ROWS);
                    }
                });
            }
        }
    }
}
