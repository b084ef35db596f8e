/*
 * Computes one bounding box around a list of parsed point, line and polygon objects by widening
 * running minimum and maximum latitude and longitude over their coordinates.
 */
package com.daltelin.geojson.model;

import java.util.List;

/**
 * GeoJSON utilities.
 */
public final class GeojsonUtils {

    private GeojsonUtils() {
    }

    /**
     * Find bounding box.
     *
     * @param geoJSONObjects GeoJSON objects
     * @return Bounding box
     */
    public static double[] boundingBox(List<GeojsonObject> geoJSONObjects) {
        // Starting from infinities lets the first coordinate set all four bounds; an empty list,
        // or one with no points, lines or polygons, returns {+∞, +∞, -∞, -∞}.
        double minLat = Double.POSITIVE_INFINITY;
        double minLon = Double.POSITIVE_INFINITY;
        double maxLat = Double.NEGATIVE_INFINITY;
        double maxLon = Double.NEGATIVE_INFINITY;
        for (GeojsonObject object : geoJSONObjects) {
            if (object instanceof GeojsonPoint) {
                GeojsonPoint p = (GeojsonPoint) object;
                minLat = Math.min(minLat, p.getLatitude());
                minLon = Math.min(minLon, p.getLongitude());
                maxLat = Math.max(maxLat, p.getLatitude());
                maxLon = Math.max(maxLon, p.getLongitude());
            }
            if (object instanceof GeojsonLine) {
                for (double[] point : ((GeojsonLine) object).getPoints()) {
                    // Index 0 is latitude and index 1 is longitude, as the parser fills them; an
                    // altitude at index 2 is ignored.
                    minLat = Math.min(minLat, point[0]);
                    minLon = Math.min(minLon, point[1]);
                    maxLat = Math.max(maxLat, point[0]);
                    maxLon = Math.max(maxLon, point[1]);
                }
            }
            // Only the outer ring is scanned; holes are not read.
            if (object instanceof GeojsonPolygon) {
                for (double[] point : ((GeojsonPolygon) object).getPoints()) {
                    minLat = Math.min(minLat, point[0]);
                    minLon = Math.min(minLon, point[1]);
                    maxLat = Math.max(maxLat, point[0]);
                    maxLon = Math.max(maxLon, point[1]);
                }
            }
        }
        // The order is min lat, min lon, max lat, max lon; for example, points (10, 20) and (-5,
        // 30) give {-5, 20, 10, 30}.
        return new double[]{minLat, minLon, maxLat, maxLon};
    }
}
