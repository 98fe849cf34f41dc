package com.quaderex.colorpixel.number.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.android.vending.billing.PurchaseActivity;
import com.quaderex.colorpixel.number.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingManagerTest {

    private static final String SKU = "colorpixel_weekly_9.99";

    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    private final BillingManager billing = BillingManager.getInstance();
    private BillingResult lastResult;
    private Inventory inventory;
    private Purchase purchase;

    private final BillingManager.BillingListener listener = new BillingManager.BillingListener() {
        @Override
        public void onBillingSetupFinished(BillingResult result) {
            lastResult = result;
        }

        @Override
        public void onSkuDetailsQueried(BillingResult result, Inventory details) {
            lastResult = result;
            inventory = details;
            // As the home screen does: VIP follows the store's report of the subscription.
            AppSettings.setSoundEnabledFlag(details.getPurchase(SKU) != null);
        }

        @Override
        public void onPurchaseFinished(BillingResult result, Purchase info) {
            lastResult = result;
            purchase = info;
        }
    };

    @After
    public void tearDown() {
        InAppBillingService.clearPurchases();
        AppSettings.setSoundEnabledFlag(false);
    }

    /** Sets up as the home screen does, then, like the subscribe screen, again after destroy(). */
    private void setUpAndQuery() {
        billing.init(activity, "YOUR_BASE64_ENCODED_PUBLIC_KEY",
                Collections.singletonList(new SkuBean(SKU, SkuBean.BillingType.SUBSCRIBE)));
        billing.destroy();
        billing.setListener(listener);
        billing.startSetup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastResult.isSuccess());
        billing.queryInventory();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastResult.isSuccess());
    }

    @Test
    public void unpaidUserSeesThePriceOwnsNothingAndThePurchaseEndsUnpaid() {
        setUpAndQuery();
        assertEquals("$9.99", inventory.getSkuDetails(SKU).getPrice());
        assertNull(inventory.getPurchase(SKU));

        billing.launchPurchase(activity, 0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        ShadowActivity store = shadowOf(Robolectric.buildActivity(PurchaseActivity.class, started.intent).create().get());
        assertTrue(billing.handleActivityResult(started.requestCode, store.getResultCode(), store.getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lastResult.isSuccess());
        assertNull(purchase);
        assertFalse(AppSettings.isSoundEnabled());
    }

    @Test
    public void recordedPurchaseIsReportedOwned() {
        InAppBillingService.recordPurchase(SKU);
        setUpAndQuery();
        assertEquals(SKU, inventory.getPurchase(SKU).getSku());
        assertTrue(AppSettings.isSoundEnabled());
    }
}
