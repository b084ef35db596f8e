/*
 * Orders points of interest by their normalized plane-projection distance from a fixed latitude
 * and longitude, smaller distance first.
 */
package com.daltelin.poi;

import com.daltelin.core.DistanceCalc;
import com.daltelin.core.DistancePlaneProjection;

import java.util.Comparator;

import org.mapsforge.poi.storage.PointOfInterest;

public class PoiComparator implements Comparator<PointOfInterest> {

    /**
     * A single calculator shared by all instances; each instance holds only the reference point.
     */
    private static final DistanceCalc DISTANCE_CALC = new DistancePlaneProjection();
    private final double latitude;
    private final double longitude;

    public PoiComparator(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int compare(PointOfInterest first, PointOfInterest second) {
        // Both distances are recomputed on every comparison, and equal distances compare as 0.
        return Double.compare(DISTANCE_CALC.calcNormalizedDist(latitude, longitude, first.getLatitude(), first.getLongitude()),
                DISTANCE_CALC.calcNormalizedDist(latitude, longitude, second.getLatitude(), second.getLongitude()));
    }
}
