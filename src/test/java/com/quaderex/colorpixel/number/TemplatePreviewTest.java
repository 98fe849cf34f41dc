/*
 * Holds a finger on the second template cell and checks that a preview appears over Home, with its
 * picture placed on screen and the grid locked from scrolling. It then lifts the finger and checks
 * that both are undone.
 */
package com.quaderex.colorpixel.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.quaderex.colorpixel.number.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Issue 9 job 6: a finger held on a template previews it over the screen until it lifts. */
@RunWith(RobolectricTestRunner.class)
public class TemplatePreviewTest {

    @After
    public void tearDown() throws Exception {
        TestServer.stop();
    }

    @Test
    public void holdingATemplatePreviewsItAndStopsTheListUntilTheFingerLifts() throws Exception {
        HomeActivity home = TemplatesTabTest.startHome();
        RecyclerView grid = TemplatesTabTest.grid(home);
        View cell = TemplatesTabTest.cell(grid, 1);
        View preview = home.findViewById(R.id.rl_preview_color);
        View picture = (View) home.findViewById(R.id.iv_preview_color).getParent();
        // The cell's centre in the grid's own coordinates, since the events are sent to the grid.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();

        // Only a down event is sent. A second of looper time lets the long-press wait pass while
        // the finger stays down.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, preview.getVisibility());
        int width = home.getResources().getDisplayMetrics().widthPixels, height = home.getResources().getDisplayMetrics().heightPixels;
        // The picture's parent sits where a square half the screen wide would be centred. On a 320
        // by 470 screen that gives x 80 and y 235 - 80 = 155. The 1 px tolerance covers the
        // integer width / 4 used for y.
        assertEquals(width / 4f, picture.getX(), 1);
        assertEquals(height / 2f - width / 4, picture.getY(), 1);
        assertFalse(grid.getLayoutManager().canScrollVertically());

        // The up event keeps the down time, so it ends the same gesture.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, preview.getVisibility());
        assertTrue(grid.getLayoutManager().canScrollVertically());
    }
}
