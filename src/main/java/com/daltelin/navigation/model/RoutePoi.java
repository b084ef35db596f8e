/*
 * Pairs an address with an index into the mother polyline. The natural ordering compares only that
 * index, so sorting puts POIs in ascending index order. Equality also compares the address's
 * relatedType.
 */
package com.daltelin.navigation.model;

import com.daltelin.core.BaseCoreUtils;
import com.daltelin.rest.model.Address;

public class RoutePoi implements Comparable<RoutePoi> {

    private final Address address;
    private final int motherPolylineIndex;

    public RoutePoi(int motherPolylineIndex, Address address) {
        this.motherPolylineIndex = motherPolylineIndex;
        this.address = address;
    }

    @Override
    public int compareTo(RoutePoi another) {
        return Integer.compare(this.motherPolylineIndex, another.motherPolylineIndex);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RoutePoi)) return false;
        RoutePoi p = (RoutePoi) obj;
        // Dereferences address on both objects, so both must hold a non-null address. relatedType
        // itself goes through BaseCoreUtils.equals.
        return p.motherPolylineIndex == this.motherPolylineIndex && BaseCoreUtils.equals(p.address.relatedType, address.relatedType);
    }

    public Address getAddress() {
        return address;
    }

    public int getMotherPolylineIndex() {
        return motherPolylineIndex;
    }
}
