/*
 * A process-wide singleton that makes InAppBillingService calls and reports every outcome through
 * one BillingListener. init must run before startSetup, because with an empty SKU list startSetup
 * checks nothing and reports success. A purchase starts with launchPurchase and finishes only when
 * the hosting activity passes its onActivityResult arguments to handleActivityResult. All results
 * go through post, so they arrive after the calling method has returned, and only the listener set
 * at that moment hears them.
 */
package com.quaderex.colorpixel.number.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing over the store's billing service, shared by the home and subscribe screens. The
 * listener's callbacks come on the main thread. destroy() drops the listener and the setup, but
 * keeps the SKU list and key given to init(): a later screen sets up again without init.
 */
public class BillingManager {
    /**
     * Billing API version passed to every isBillingSupported check.
     */
    private static final int API_VERSION = 3;
    /** Request code of the store's purchase screen; the app's own codes are 10000 and 10004. */
    private static final int REQUEST_PURCHASE = 10001;
    /**
     * Created lazily by getInstance and shared by every caller for the life of the process.
     */
    private static BillingManager instance;

    /**
     * post reads this field when the queued message runs, not when it is queued, so setting or
     * clearing the listener in between decides who receives the result.
     */
    private BillingListener listener;
    /** Key for checking the store's signatures. The stand-in store signs nothing, so it is kept unread. */
    private String publicKey;
    /**
     * init replaces the list rather than changing it. getSkuList hands out this live list, so a
     * caller that modifies it changes what setup, queries and purchases see.
     */
    private List<SkuBean> skuList = new ArrayList<>();
    /**
     * True only after a startSetup in which every type passed its check; destroy resets it.
     */
    private boolean setupDone;

    public interface BillingListener {
        void onBillingSetupFinished(BillingResult result);

        void onSkuDetailsQueried(BillingResult result, Inventory inventory);

        /** The purchase is null unless the result is a success. */
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    private interface Callback {
        void call(BillingListener listener);
    }

    /**
     * synchronized, so two threads calling at once still get a single instance.
     */
    public static synchronized BillingManager getInstance() {
        if (instance == null)
            instance = new BillingManager();
        return instance;
    }

    public void setListener(BillingListener listener) {
        this.listener = listener;
    }

    public void init(Context context, String base64PublicKey, List<SkuBean> skuBeans) {
        publicKey = base64PublicKey;
        // The list is copied, so later changes to the caller's list do not reach the manager.
        skuList = new ArrayList<>(skuBeans);
    }

    public List<SkuBean> getSkuList() {
        return skuList;
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    /** Checks that the store bills each registered type; the result goes to onBillingSetupFinished. */
    public void startSetup() {
        // Starts at OK so that an empty SKU list gives a successful setup.
        int response = InAppBillingService.RESULT_OK;
        for (SkuBean bean : skuList) {
            // Once a check fails, later types are skipped and the first failing code is kept. For
            // example, with three products where the second check returns a failure code, the
            // third is never checked and that code is the one reported.
            if (response == InAppBillingService.RESULT_OK)
                response = InAppBillingService.isBillingSupported(API_VERSION, bean.getType().storeType);
        }
        setupDone = response == InAppBillingService.RESULT_OK;
        BillingResult result = new BillingResult(response, setupDone ? "Setup successful." : "Billing unavailable.");
        post(l -> l.onBillingSetupFinished(result));
    }

    /** Asks the store for the prices of the registered products and the owned purchases. */
    public void queryInventory() {
        // Built fresh on every call. A product whose price comes back null is left out of the
        // details map, so getSkuDetails returns null for it.
        Inventory inventory = new Inventory();
        for (SkuBean bean : skuList) {
            String type = bean.getType().storeType;
            String price = InAppBillingService.getPrice(type, bean.getSku());
            if (price != null)
                inventory.addSkuDetails(bean.getSku(), new SkuDetails(price));
            // Owned purchases are fetched per product, so two products of the same type fetch the
            // same list twice. The map keyed by product id absorbs the duplicates.
            for (String sku : InAppBillingService.getPurchases(type))
                inventory.addPurchase(new Purchase(sku));
        }
        // Always reports success; a missing price or an empty purchase list shows only in the
        // inventory's contents.
        BillingResult result = new BillingResult(InAppBillingService.RESULT_OK, "Inventory refresh successful.");
        post(l -> l.onSkuDetailsQueried(result, inventory));
    }

    /** Opens the store's purchase screen for the product at this index of the SKU list. */
    public void launchPurchase(Activity activity, int skuIndex) {
        // An index outside the list given to init throws IndexOutOfBoundsException, and no
        // listener call happens.
        SkuBean bean = skuList.get(skuIndex);
        Intent buyIntent = InAppBillingService.getBuyIntent(activity, bean.getSku(), bean.getType().storeType);
        // A null buy intent is reported at once through onPurchaseFinished with a null purchase,
        // and no screen opens.
        if (buyIntent == null) {
            BillingResult result = new BillingResult(InAppBillingService.RESULT_ITEM_UNAVAILABLE, "Item unavailable.");
            post(l -> l.onPurchaseFinished(result, null));
            return;
        }
        // The outcome comes back only through handleActivityResult, so the activity must forward
        // its onActivityResult there.
        activity.startActivityForResult(buyIntent, REQUEST_PURCHASE);
    }

    /**
     * @return true when the result is the purchase screen's, which then goes to onPurchaseFinished
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are left for the caller to handle.
        if (requestCode != REQUEST_PURCHASE)
            return false;
        // Missing data, or data without a response code, counts as an error.
        int response = data == null ? InAppBillingService.RESULT_ERROR
                : data.getIntExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESULT_ERROR);
        Purchase purchase = null;
        // A purchase is built only when both the activity result and the store's code report
        // success; its id is read from the purchase JSON's productId.
        if (resultCode == Activity.RESULT_OK && response == InAppBillingService.RESULT_OK) {
            try {
                String json = data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA);
                purchase = new Purchase(new JSONObject(json).getString("productId"));
            } catch (JSONException e) {
                // Malformed JSON or a missing productId turns the result into an error and leaves
                // purchase null.
                response = InAppBillingService.RESULT_ERROR;
            }
        } else if (response == InAppBillingService.RESULT_OK) {
            // The store code said OK but the activity did not return RESULT_OK, so the purchase is
            // reported as a user cancel.
            response = InAppBillingService.RESULT_USER_CANCELED;
        }
        BillingResult result = new BillingResult(response,
                purchase != null ? "Purchase successful." : "Purchase not completed.");
        // The lambda can capture only effectively final locals, and purchase is reassigned above,
        // so a final copy is needed.
        Purchase bought = purchase;
        post(l -> l.onPurchaseFinished(result, bought));
        return true;
    }

    public void destroy() {
        // skuList and publicKey stay in place. Results already queued by post are dropped when
        // they run, unless a new listener has been set by then.
        listener = null;
        setupDone = false;
    }

    private void post(Callback callback) {
        // Each call posts to the main looper through a new Handler. The callback therefore runs on
        // the main thread after the current call finishes, even when the caller is already on the
        // main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Checked again at run time, since destroy may have cleared the listener after the
            // post.
            if (listener != null)
                callback.call(listener);
        });
    }
}
