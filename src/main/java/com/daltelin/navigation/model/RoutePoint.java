/*
 * Holds a fixed coordinate plus three leg values that start at zero and are filled in later
 * through the setters; nothing here computes or checks them. getLocation builds a fresh Location
 * on every call, carrying only the latitude and longitude under CoreConstants.SNAP_PROVIDER.
 * Callers can change the returned object without touching this point.
 */
package com.daltelin.navigation.model;

import android.location.Location;

import com.daltelin.core.CoreConstants;

/**
 * A point of the route polyline with the bearing and length of the leg that starts at it and the
 * distance from the route start.
 */
public class RoutePoint {

    private final double lat;
    private final double lng;
    private double bearing;
    private double legDistance;
    private double totalDistance;

    public RoutePoint(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getBearing() {
        return bearing;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    public double getLegDistance() {
        return legDistance;
    }

    public void setLegDistance(double legDistance) {
        this.legDistance = legDistance;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    /**
     * @return a new location at this point, from the snap provider that navigation takes in
     * simulation
     */
    public Location getLocation() {
        // No time, bearing, speed or accuracy is set, so those fields keep the defaults of a newly
        // constructed Location.
        Location location = new Location(CoreConstants.SNAP_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }
}
