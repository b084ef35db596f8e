/*
 * Orders addresses for display around a reference point, first by where each address came from and
 * then by distance from the coordinates given to the constructor. Sorting with it puts History
 * entries first, then Coordinates, OpenLocationCode, Route and Track, and any other origin last.
 * Within each group, nearer addresses come first.
 */
package com.daltelin.rest;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.DistanceCalc;
import com.daltelin.rest.model.Address;

import java.util.Comparator;

public class AddressComparator implements Comparator<Address> {

    /**
     * The reference point is fixed at construction and is used only in the distance tie-break.
     */
    private final double latitude;
    private final double longitude;

    public AddressComparator(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int compare(Address lhs, Address rhs) {
        // Each pair of checks returns only when exactly one side has that origin, so pairs with
        // equal origins fall through to the next rank and finally to distance; for example,
        // History against Route returns -1 here.
        if (lhs.origin == Address.Origin.History && rhs.origin != Address.Origin.History)
            return -1;
        if (lhs.origin != Address.Origin.History && rhs.origin == Address.Origin.History)
            return 1;
        if (lhs.origin == Address.Origin.Coordinates && rhs.origin != Address.Origin.Coordinates)
            return -1;
        if (lhs.origin != Address.Origin.Coordinates && rhs.origin == Address.Origin.Coordinates)
            return 1;
        if (lhs.origin == Address.Origin.OpenLocationCode && rhs.origin != Address.Origin.OpenLocationCode)
            return -1;
        if (lhs.origin != Address.Origin.OpenLocationCode && rhs.origin == Address.Origin.OpenLocationCode)
            return 1;
        if (lhs.origin == Address.Origin.Route && rhs.origin != Address.Origin.Route)
            return -1;
        if (lhs.origin != Address.Origin.Route && rhs.origin == Address.Origin.Route)
            return 1;
        if (lhs.origin == Address.Origin.Track && rhs.origin != Address.Origin.Track)
            return -1;
        if (lhs.origin != Address.Origin.Track && rhs.origin == Address.Origin.Track)
            return 1;

        // Both distances use the same calculator and reference point, so they can be compared with
        // each other, and the smaller value sorts first.
        DistanceCalc distanceCalc = BaseCoreConstants.DISTANCE_CALC;
        double d1 = distanceCalc.calcNormalizedDist(latitude, longitude, lhs.latitude, lhs.longitude);
        double d2 = distanceCalc.calcNormalizedDist(latitude, longitude, rhs.latitude, rhs.longitude);
        return Double.compare(d1, d2);
    }
}
