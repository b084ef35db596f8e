/*
 * Pairs an address with the polyline index it attaches to; ordering uses only that index, while
 * equality also compares the addresses through BaseCoreUtils.equals.
 */
package com.daltelin.navigation.model;

import com.daltelin.core.BaseCoreUtils;
import com.daltelin.rest.model.Address;

public class RouteFavorite implements Comparable<RouteFavorite> {

    private final int motherPolylineIndex;

    private final Address address;

    public RouteFavorite(int motherPolylineIndex, Address address) {
        this.motherPolylineIndex = motherPolylineIndex;
        this.address = address;
    }

    @Override
    public int compareTo(RouteFavorite poi) {
        // Sorting by this puts favorites in route order, which the counting scans in
        // NavigatorController rely on.
        return Integer.compare(motherPolylineIndex, poi.motherPolylineIndex);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RouteFavorite) {
            RouteFavorite poi = (RouteFavorite) obj;
            // Two favorites at the same index with different addresses are unequal, even though
            // compareTo returns 0 for them.
            return poi.motherPolylineIndex == motherPolylineIndex && BaseCoreUtils.equals(poi.address, address);
        }
        return false;
    }

    public Address getAddress() {
        return address;
    }

    public int getMotherPolylineIndex() {
        return motherPolylineIndex;
    }
}
