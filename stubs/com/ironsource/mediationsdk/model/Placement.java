// Stand-in for the IronSource SDK's Placement.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String name;

    /**
     * Only a name here; IronSource's Placement also holds a reward name and amount.
     */
    public Placement(String name) {
        this.name = name;
    }

    public String getPlacementName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
