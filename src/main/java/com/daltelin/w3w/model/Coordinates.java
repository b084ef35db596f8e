package com.daltelin.w3w.model;

/**
 * Immutable latitude and longitude pair read through getters; Position extends it with the fields
 * of a suggestion.
 */
public class Coordinates {
    private final double latitude;
    private final double longitude;

    public Coordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
