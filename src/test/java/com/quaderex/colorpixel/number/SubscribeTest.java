/*
 * Drives the subscription screen as reached from Home's offer dialog. It covers the price shown, a
 * purchase the store activity leaves unfinished, restoring with and without a recorded purchase,
 * the two web pages and closing. Purchases recorded in InAppBillingService and the flag behind
 * AppSettings.isSoundEnabled are static, so tearDown resets both after each test.
 */
package com.quaderex.colorpixel.number;

import static com.quaderex.colorpixel.number.AppJobsSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.android.vending.billing.PurchaseActivity;
import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.activity.SubscribeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

    /**
     * Kept so a test can later check that the offer dialog was closed.
     */
    private AlertDialog offer;

    @After
    public void tearDown() throws Exception {
        InAppBillingService.clearPurchases();
        AppSettings.setSoundEnabledFlag(false);
        TestServer.stop();
    }

    /** Home's pick button offers the subscription once the day's free upload is used (showTips); its button opens the screen. */
    private SubscribeActivity openFromHomeOffer(HomeActivity home) {
        AppSettings.showTips = true;
        click(home, R.id.iv_pick_button);
        offer = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's banner starts the subscription screen from Home. The screen is then built
        // from the intent Home started.
        offer.findViewById(R.id.select_banner).performClick();
        SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Runs work the screen posted during its start, so its views are filled in before they are
        // checked.
        ShadowLooper.idleMainLooper();
        return subscribe;
    }

    @Test
    public void unpaidUserSeesThePriceAndThePurchaseEndsUnpaid() throws Exception {
        SubscribeActivity subscribe = openFromHomeOffer(AppJobsSupport.startHome());
        assertEquals("$9.99 per week", ((TextView) subscribe.findViewById(R.id.tv_price)).getText().toString());

        click(subscribe, R.id.ll_start);
        // The buy button starts the store activity for a result, and that intent is captured
        // rather than followed.
        ShadowActivity.IntentForResult buy = shadowOf(subscribe).getNextStartedActivityForResult();
        // The store activity is only created. Whatever result it has set by then is handed back to
        // the subscription screen as its activity result.
        ShadowActivity store = shadowOf(Robolectric.buildActivity(PurchaseActivity.class, buy.intent).create().get());
        shadowOf(subscribe).receiveResult(buy.intent, store.getResultCode(), store.getResultIntent());
        ShadowLooper.idleMainLooper();
        // An unfinished purchase ends in this toast and leaves the flag off.
        assertEquals("Purchase not completed.---:1", ShadowToast.getTextOfLatestToast());
        assertFalse(AppSettings.isSoundEnabled());

        // With no purchase recorded, restore changes nothing and the screen stays open.
        click(subscribe, R.id.tv_restore);
        assertFalse(AppSettings.isSoundEnabled());
        assertFalse(subscribe.isFinishing());

        click(subscribe, R.id.tv_privacy);
        assertEquals("http://static.pixelapp.example/service/privacypolicy-2.html", AppJobsSupport.webPageShown());
        click(subscribe, R.id.tv_service);
        assertEquals("http://static.pixelapp.example/service/TermsofService-2.html", AppJobsSupport.webPageShown());
        click(subscribe, R.id.iv_close);
        assertTrue(subscribe.isFinishing());
    }

    @Test
    public void recordedPurchaseFoundOnRestoreTurnsVipOnAndClosesHomesOffer() throws Exception {
        SubscribeActivity subscribe = openFromHomeOffer(AppJobsSupport.startHome());
        assertTrue(offer.isShowing());

        // Restore can only find a purchase that was recorded before it runs.
        InAppBillingService.recordPurchase("colorpixel_weekly_9.99");
        click(subscribe, R.id.tv_restore);
        assertTrue(AppSettings.isSoundEnabled());
        assertTrue(subscribe.isFinishing());
        // A successful restore also dismisses Home's offer dialog, not just the subscription
        // screen.
        assertFalse(offer.isShowing());
    }
}
