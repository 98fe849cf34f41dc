/*
 * Robolectric end-to-end tests of where ads appear. They walk from Home into the editor through a
 * template tap, on to the share page through the save button, and back to Home after posting the
 * editor's leaving event. They then inspect which interstitial placements were shown, the editor's
 * banner and the share page's native ad. setUp empties the recorded placements and supplies a
 * fixed native ad, and tearDown clears the ad, the purchases, the sound flag and the test server,
 * so that each test starts from nothing. The second test records a subscription first and expects
 * every ad place to stay empty.
 */
package com.quaderex.colorpixel.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ironsource.mediationsdk.IronSource;
import com.quaderex.colorpixel.number.activity.EditPixelActivity;
import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.activity.SharePixelActivity;
import com.quaderex.colorpixel.number.event.IntHolder;
import com.quaderex.colorpixel.number.fragment.TemplateItemFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private HomeActivity home;
    private EditPixelActivity editor;
    private SharePixelActivity share;

    @Before
    public void setUp() {
        IronSource.shownPlacements().clear();
        // Every native ad request is answered with this ad. Its headline is the text the first
        // test looks for on the share page.
        AdLoader.fill(new UnifiedNativeAd() {
            public NativeAd.Image getIcon() {
                return null;
            }

            public String getHeadline() {
                return "Ad headline";
            }

            public String getBody() {
                return "Ad body";
            }

            public String getCallToAction() {
                return "Install";
            }

            public Double getStarRating() {
                return 4.0;
            }

            public void destroy() {
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the ad here keeps later tests from receiving it.
        AdLoader.fill(null);
        InAppBillingService.clearPurchases();
        // The VIP test ends with the sound flag on, so it is switched off again here.
        AppSettings.setSoundEnabledFlag(false);
        TestServer.stop();
    }

    /** Home, the first free template tapped into the editor, its save button into the share page, and back on Home after a long edit. */
    private void goThroughTheAdPlaces() throws Exception {
        ActivityController<HomeActivity> homeScreen = AppJobsSupport.startHomeController();
        home = homeScreen.get();
        TemplateItemFragment templates = StartTest.findFragment(home.getSupportFragmentManager(), TemplateItemFragment.class);
        // Measured and laid out by hand, so that the rows exist as children that can be clicked.
        RecyclerView list = templates.getView().findViewById(R.id.rv_refresh);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        Intent edit = null;
        // Rows are tapped in order until one of them starts the editor. A row that starts
        // something else, or nothing, is skipped.
        for (int i = 0; i < list.getChildCount() && edit == null; i++) {
            list.getChildAt(i).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            edit = started != null && started.getComponent().getClassName().equals(EditPixelActivity.class.getName()) ? started : null;
        }
        // Built from the exact Intent that Home started, so the editor sees the same extras.
        editor = Robolectric.buildActivity(EditPixelActivity.class, edit).setup().get();
        StartTest.waitForNavigation();
        editor.findViewById(R.id.iv_edit_save).performClick();
        StartTest.waitForNavigation();
        // The share page is built from whatever the editor started after the save click.
        share = Robolectric.buildActivity(SharePixelActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        StartTest.waitForNavigation();
        // What the editor posts when it is left after five minutes or with the work finished.
        EventBus.getDefault().post(new IntHolder(4));
        // The pause and resume follow the posted event, as when Home comes back from the editor.
        // The first test expects its third placement after this step.
        homeScreen.pause().resume();
        StartTest.waitForNavigation();
    }

    @Test
    public void interstitialsAtTheirPlacementsEditorBannerAndShareNativeAd() throws Exception {
        goThroughTheAdPlaces();
        // Compared as an ordered list: the placements must have been shown in the order that the
        // walk reaches the editor entry, the share page and the return from the editor.
        assertEquals(Arrays.asList("进入编辑页", "分享页", "编辑页返回"), IronSource.shownPlacements());
        ViewGroup banner = editor.findViewById(R.id.fl_banner_container);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.cl_banner).getVisibility());
        assertTrue(banner.getChildAt(0) instanceof com.ironsource.mediationsdk.IronSourceBannerLayout);
        assertEquals(View.VISIBLE, share.findViewById(R.id.fl_native_ad).getVisibility());
        assertEquals("Ad headline", ((TextView) share.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void vipUserSeesNoAds() throws Exception {
        // Recorded before Home starts, so the whole walk runs for a subscribed user.
        InAppBillingService.recordPurchase("colorpixel_weekly_9.99");
        goThroughTheAdPlaces();
        // The test also expects the subscribed state to leave sound enabled.
        assertTrue(AppSettings.isSoundEnabled());
        assertEquals(Collections.emptyList(), IronSource.shownPlacements());
        assertEquals(View.GONE, editor.findViewById(R.id.cl_banner).getVisibility());
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.fl_banner_container)).getChildCount());
        // Only "not visible" is required, so both GONE and INVISIBLE pass.
        assertTrue(share.findViewById(R.id.fl_native_ad).getVisibility() != View.VISIBLE);
    }
}
