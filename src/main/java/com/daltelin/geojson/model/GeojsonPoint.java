/*
 * Pairs a fixed latitude and longitude with the inherited feature properties, all set once in the
 * constructor.
 */
package com.daltelin.geojson.model;

import java.util.Map;

/**
 * GeoJSON point.
 */
public class GeojsonPoint extends GeojsonObject {

    private final double latitude;
    private final double longitude;

    /**
     * Takes latitude before longitude, the reverse of GeoJSON's longitude-first positions.
     */
    public GeojsonPoint(double latitude, double longitude, Map<String, String> properties) {
        super(properties);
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
