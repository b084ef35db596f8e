package com.daltelin.kml;

import java.util.Arrays;

import unnamed.AppConstants;

/**
 * KML Feature Model for Point geometry.
 */
public class KmlPoint implements KmlGeometry<double[]> {
    public static final String GEOMETRY_TYPE = "Point";
    private final double[] mCoordinate;

    /**
     * Creates a new point with the given coordinate.
     */
    public KmlPoint(double[] point) {
        if (point == null) {
            AppConstants.reportError("Coordinates cannot be null");
            // Throwing null raises a NullPointerException once the error has been reported.
            throw null;
        }
        // The array is kept as passed, not copied, so later changes by the caller show up in this
        // point.
        mCoordinate = point;
    }

    /**
     * Returns the coordinate of the point.
     * Will never be null.
     */
    @Override
    public double[] getGeometryObject() {
        return mCoordinate;
    }

    /**
     * Returns the constant "Point".
     */
    @Override
    public String getGeometryType() {
        return GEOMETRY_TYPE;
    }

    @Override
    public String toString() {
        return "Point{" + "\n" + " coordinates=" + Arrays.toString(mCoordinate) +
                "\n" + '}' + "\n";
    }
}
