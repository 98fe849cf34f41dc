// Stand-in for Google Play's in-app billing service (IInAppBillingService, API 3), which is not here.
// It answers as the store does for a user who has paid nothing: billing is supported, the app's one
// subscription is listed with its price, nothing is owned, and the purchase screen ends cancelled.
// Only a test's own call to recordPurchase makes it report a product owned. It signs nothing.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;
    public static final int RESULT_ERROR = 6;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String ITEM_ID = "ITEM_ID";
    public static final String TYPE_SUBS = "subs";

    /** The app's catalogue as entered in the store: product id to {type, shown price}. */
    private static final Map<String, String[]> CATALOGUE = new HashMap<>();
    private static final Set<String> OWNED = new HashSet<>();

    static {
        CATALOGUE.put("colorpixel_weekly_9.99", new String[]{TYPE_SUBS, "$9.99"});
    }

    private InAppBillingService() {
    }

    public static int isBillingSupported(int apiVersion, String type) {
        // Only subscriptions count as supported here; the Play service at API 3 also supports
        // one-time "inapp" products.
        return apiVersion >= 3 && TYPE_SUBS.equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    /** @return the shown price of a listed product of this type, or null when it is not listed */
    public static String getPrice(String type, String sku) {
        String[] item = CATALOGUE.get(sku);
        return item != null && item[0].equals(type) ? item[1] : null;
    }

    /** @return the ids of the owned products of this type */
    public static synchronized List<String> getPurchases(String type) {
        List<String> skus = new ArrayList<>();
        for (String sku : OWNED) {
            if (getPrice(type, sku) != null)
                skus.add(sku);
        }
        return skus;
    }

    /** @return the store's purchase screen for a listed product, or null when it is not listed */
    public static Intent getBuyIntent(Context context, String sku, String type) {
        // Returns an Intent directly, whereas the Play service returns a Bundle holding a response
        // code and a PendingIntent.
        if (getPrice(type, sku) == null)
            return null;
        return new Intent(context, PurchaseActivity.class).putExtra(ITEM_ID, sku);
    }

    /** Test hook: records that the user owns this product, as a completed purchase would. */
    public static synchronized void recordPurchase(String sku) {
        OWNED.add(sku);
    }

    /** Test hook: forgets every recorded purchase. */
    public static synchronized void clearPurchases() {
        OWNED.clear();
    }
}
