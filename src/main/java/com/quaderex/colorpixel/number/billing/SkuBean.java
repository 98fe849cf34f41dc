/*
 * Pairs a product id with a BillingType. The type's storeType string is what BillingManager passes
 * to the store calls.
 */
package com.quaderex.colorpixel.number.billing;

/**
 * A product the app sells, with its billing type.
 */
public class SkuBean {

    public enum BillingType {
        /**
         * The only type, so every product set up, queried and bought goes to the store as this
         * type.
         */
        SUBSCRIBE("subs");

        /** the store's name for this type */
        final String storeType;

        BillingType(String storeType) {
            this.storeType = storeType;
        }
    }

    private final String sku;
    private final BillingType type;

    public SkuBean(String sku, BillingType type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    /** Same as {@link #getSku()}. */
    public String getSkuId() {
        return sku;
    }

    /**
     * Package-private, so the store type is visible only to billing code.
     */
    BillingType getType() {
        return type;
    }
}
