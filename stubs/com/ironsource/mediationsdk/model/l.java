// Stand-in for the IronSource SDK's Placement (shrunk to com.ironsource.mediationsdk.model.l).
package com.ironsource.mediationsdk.model;

public class l {
    private final String name;

    public l(String name) {
        this.name = name;
    }

    /** getPlacementName */
    public String c() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
