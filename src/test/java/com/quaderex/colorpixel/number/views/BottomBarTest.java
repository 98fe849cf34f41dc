/*
 * Builds a three-tab BottomBar in code and logs each listener callback. It then checks how taps on
 * the tab views turn into select, unselect and reselect calls, and which tab view ends up
 * selected.
 */
package com.quaderex.colorpixel.number.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BottomBarTest {

    @Test
    public void tapSelectsOtherTabAndQuickSecondTapOnCurrentIsReselect() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> calls = new ArrayList<>();
        BottomBar bar = new BottomBar(context, null);
        // Framework drawables and a framework string stand in for tab resources, so the bar needs
        // none of the app's.
        int icon = android.R.drawable.star_off, selected = android.R.drawable.star_on, title = android.R.string.ok;
        bar.addItem(new BottomBarTab(context, icon, selected, title))
                .addItem(new BottomBarTab(context, icon, selected, title))
                .addItem(new BottomBarTab(context, icon, selected, title));
        bar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                calls.add("selected " + position + " from " + prePosition);
            }

            @Override
            public void onTabUnselected(int position) {
                calls.add("unselected " + position);
            }

            @Override
            public void onTabReselected(int position, boolean isReselect) {
                calls.add("reselected " + position + " " + isReselect);
            }
        });

        // Tab 0 starts selected. The first tap selects tab 2 and then unselects 0, in that order.
        // The second tap, on the current tab, reports a reselect with false, and the third,
        // straight after it, reports one with true.
        bar.tabContainer.getChildAt(2).performClick();
        bar.tabContainer.getChildAt(2).performClick();
        bar.tabContainer.getChildAt(2).performClick();

        assertEquals("[selected 2 from 0, unselected 0, reselected 2 false, reselected 2 true]", calls.toString());
        assertTrue(bar.tabContainer.getChildAt(2).isSelected());
        assertFalse(bar.tabContainer.getChildAt(0).isSelected());
    }
}
