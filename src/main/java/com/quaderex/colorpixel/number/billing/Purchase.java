/*
 * Immutable holder of one product id, the key Inventory files purchases under.
 */
package com.quaderex.colorpixel.number.billing;

/**
 * A product the store reports bought.
 */
public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
