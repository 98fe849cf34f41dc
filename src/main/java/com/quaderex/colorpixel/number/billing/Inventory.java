/*
 * Two maps keyed by product id. They are filled through package-private adders, so code outside
 * the billing package can only read them.
 */
package com.quaderex.colorpixel.number.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The store's answer to an inventory query: listed products and owned purchases, by product id.
 */
public class Inventory {
    private final Map<String, SkuDetails> skuDetails = new HashMap<>();
    private final Map<String, Purchase> purchases = new HashMap<>();

    /** @return the listing of this product, or null when the store does not list it */
    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    /** @return the purchase of this product, or null when it is not owned */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    /**
     * A second entry for the same id replaces the first.
     */
    void addSkuDetails(String sku, SkuDetails details) {
        skuDetails.put(sku, details);
    }

    /**
     * Keyed by the purchase's own sku; a null sku becomes a null key, which HashMap accepts.
     */
    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
