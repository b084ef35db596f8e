/*
 * Immutable value for one avoidance circle: all three fields are fixed at construction, and
 * nothing here checks that the radius is positive.
 */
package com.daltelin.rest.model;

/**
 * A circular area the routing should avoid: its centre and radius in meters.
 */
public class RoadBlock {

    public final double latitude;
    public final double longitude;
    public final double radiusInMeters;

    public RoadBlock(double latitude, double longitude, double radiusInMeters) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radiusInMeters = radiusInMeters;
    }
}
