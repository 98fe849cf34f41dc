/*
 * Robolectric tests of IRecyclerView's refresh and load-more callbacks, and of how its wrapping
 * adapter places extra rows around the inner adapter. Each test builds a fresh list inside a
 * detached FrameLayout and counts the callbacks in two fields. The list is driven by programmatic
 * scrolls, synthetic touch drags, and idling of the main looper so that posted work runs. The last
 * test reads the wrapper adapter back to check its item count, span sizes, position mapping and
 * insert notifications.
 */
package com.bralatia.recyclerviewrefresh;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IRecyclerViewTest {

    private IRecyclerView list;
    /**
     * JUnit makes a new instance for each test method, so both counts start at zero in every test.
     */
    private int refreshes;
    private int loads;

    /** Rows of 100 px; type 1 every fifth row. */
    static class Rows extends RecyclerView.Adapter<IViewHolder> {
        /**
         * Mutable, so that a test can grow the list before it notifies the change.
         */
        int count;

        Rows(int count) {
            this.count = count;
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0, 5, 10 and so on are type 1, which the span test makes full-width.
            return position % 5 == 0 ? 1 : 0;
        }

        @Override
        public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new IViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(IViewHolder holder, int position) {
            holder.itemView.setTag(position);
        }
    }

    @Before
    public void setUp() {
        list = new IRecyclerView(RuntimeEnvironment.getApplication());
        // Gives the list a parent, although the list is never attached to a window.
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(list);
        list.setOnRefreshListener(() -> refreshes++);
        list.setOnLoadMoreListener(() -> loads++);
    }

    private void show(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        list.setLayoutManager(layoutManager);
        list.setIAdapter(adapter);
        // Exactly 400 by 500 px. Five 100 px rows fill the height, so 30 rows in 15 grid lines
        // leave room to scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 500);
    }

    private static void settle() {
        // Runs the main-looper tasks due within the next second, which covers posted state changes
        // and short animations.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void setRefreshingRefreshesOnceEvenWithPullDisabled() {
        list.setRefreshEnabled(false);
        list.setRefreshing(true);
        settle();
        assertEquals(1, refreshes);
        // While a refresh is running, a repeated true must not call the listener again.
        list.setRefreshing(true);
        settle();
        assertEquals(1, refreshes);
        // Ending the refresh re-arms it, so the next true counts as the second refresh.
        list.setRefreshing(false);
        settle();
        list.setRefreshing(true);
        settle();
        assertEquals(2, refreshes);
    }

    private void drag() {
        // Down at y 10 and moves in 30 px steps up to y 400, then an up there: a 390 px downward
        // pull made while the list is at its start.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 100, 400, 0));
        // Lets any release animation and the posted refresh callback finish.
        settle();
    }

    @Test
    public void pullDownRefreshesOnlyWhileRefreshEnabled() {
        show(new Rows(30), new GridLayoutManager(RuntimeEnvironment.getApplication(), 2));
        // With refresh disabled the pull must not refresh. After enabling it, the same pull must
        // count exactly one refresh.
        list.setRefreshEnabled(false);
        drag();
        assertEquals(0, refreshes);
        list.setRefreshEnabled(true);
        drag();
        assertEquals(1, refreshes);
    }

    @Test
    public void loadMoreOnlyWhenEnabledAndNotRefreshing() {
        show(new Rows(30), new GridLayoutManager(RuntimeEnvironment.getApplication(), 2));
        // Reaching the end while load-more is still disabled must not call the listener.
        list.scrollBy(0, 100000);
        assertEquals(0, loads);

        list.setLoadMoreEnabled(true);
        // Scrolling up 300 and then down 100 leaves the list 200 px short of its end, which must
        // not load. The next scroll to the end must load once.
        list.scrollBy(0, -300);
        list.scrollBy(0, 100);
        assertEquals(0, loads);
        list.scrollBy(0, 100000);
        assertEquals(1, loads);

        // While a refresh is running, reaching the end again must not load more.
        list.setRefreshing(true);
        settle();
        list.scrollBy(0, -300);
        list.scrollBy(0, 100000);
        assertEquals(1, loads);
    }

    @Test
    public void innerRowsSitBehindTwoLeadingRows() {
        Rows rows = new Rows(12);
        GridLayoutManager grid = new GridLayoutManager(RuntimeEnvironment.getApplication(), 2);
        // Inner type-1 rows (positions 0, 5 and 10) span both columns, and all other rows take
        // one.
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return rows.getItemViewType(position) == 1 ? 2 : 1;
            }
        });
        show(rows, grid);
        RecyclerView.Adapter wrapper = list.getAdapter();
        // 12 inner rows plus two before and two after make 16, so wrapper position p holds inner
        // row p - 2.
        assertEquals(16, wrapper.getItemCount());
        // Extra rows span the grid; inner rows are asked about with their own positions.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(1));
        // Wrapper position 2 is inner row 0, a type-1 row, so it spans 2. Position 3 is inner row
        // 1, so it spans 1. Position 15 is the last trailing row.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(2));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(3));
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(15));

        // Wrapper position 5 must hold inner row 3, both as the holder's data position and as the
        // tag that Rows binds.
        IViewHolder holder = (IViewHolder) list.findViewHolderForAdapterPosition(5);
        assertEquals(3, holder.getDataPosition());
        assertEquals(3, (int) (Integer) holder.itemView.getTag());

        // A row appended to the inner list is inserted after the inner rows, before the footers.
        final int[] inserted = {-1};
        wrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
            }
        });
        rows.count = 13;
        // The inner adapter reports an insert at its position 12, and the wrapper must forward it
        // shifted by the two leading rows, to 14.
        rows.notifyItemRangeInserted(12, 1);
        assertEquals(14, inserted[0]);
    }
}
