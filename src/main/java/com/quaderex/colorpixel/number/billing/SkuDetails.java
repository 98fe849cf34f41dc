/*
 * Immutable listing that holds only the price string. BillingManager creates one only when the
 * store returns a non-null price.
 */
package com.quaderex.colorpixel.number.billing;

/**
 * A product as the store lists it.
 */
public class SkuDetails {
    private final String price;

    public SkuDetails(String price) {
        this.price = price;
    }

    /** @return the price as the store formats it for the user */
    public String getPrice() {
        return price;
    }
}
