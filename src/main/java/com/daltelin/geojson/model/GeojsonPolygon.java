/*
 * Holds one polygon's outer ring and its holes as lists of coordinate arrays, with the properties
 * handled by GeojsonObject.
 */
package com.daltelin.geojson.model;

import java.util.List;
import java.util.Map;

/**
 * GeoJSON polygon.
 */
public class GeojsonPolygon extends GeojsonObject {

    private final List<double[]> points;
    private final List<List<double[]>> holes;

    public GeojsonPolygon(List<double[]> points, List<List<double[]>> holes, Map<String, String> properties) {
        super(properties);
        // Throwing null raises NullPointerException, so neither list is ever null; both lists are
        // stored and returned exactly as passed, without copying.
        if (points == null || holes == null) {
            throw null;
        }
        this.points = points;
        this.holes = holes;
    }

    public List<List<double[]>> getHoles() {
        return holes;
    }

    public List<double[]> getPoints() {
        return points;
    }
}
