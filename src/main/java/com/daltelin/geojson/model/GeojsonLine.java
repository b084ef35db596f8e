package com.daltelin.geojson.model;

import java.util.List;
import java.util.Map;

/**
 * GeoJSON line string.
 */
public class GeojsonLine extends GeojsonObject {

    private final List<double[]> points;

    /**
     * Each point is {latitude, longitude} or {latitude, longitude, altitude}. The list is stored
     * as passed, so later changes by the caller show through.
     */
    public GeojsonLine(List<double[]> points, Map<String, String> properties) {
        super(properties);
        if (points == null) {
            // Throwing null raises NullPointerException, so points is never null after
            // construction.
            throw null;
        }
        this.points = points;
    }

    public List<double[]> getPoints() {
        return points;
    }
}
