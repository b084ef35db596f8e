package com.daltelin.navigation.model;

import com.daltelin.rest.model.RoadBlock;

/**
 * Location to block when asking a route.
 */
public class RouteBlock {

    /**
     * Latitude in degrees.
     */
    private final double latitude;

    /**
     * Longitude in degrees.
     */
    private final double longitude;

    /**
     * Radius in meters to block around the location.
     */
    private final double radiusInMeters;

    private RouteBlock(double latitude, double longitude, double radiusInMeters) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radiusInMeters = radiusInMeters;
    }

    /**
     * Converts field for field back to the REST model. Coordinates stay in degrees and the radius
     * in meters, with no unit change.
     */
    public RoadBlock toRoadBlock() {
        return new RoadBlock(latitude, longitude, radiusInMeters);
    }

    /**
     * Package-private copy constructor. Reading the three fields of a RoadBlock means
     * toRoadBlock() gives back a RoadBlock with equal values.
     */
    RouteBlock(RoadBlock roadBlock) {
        this(roadBlock.latitude, roadBlock.longitude, roadBlock.radiusInMeters);
    }

    double getLatitude() {
        return latitude;
    }

    double getLongitude() {
        return longitude;
    }

    double getRadiusInMeters() {
        return radiusInMeters;
    }
}
