/*
 * Computes a latitude and longitude bounding box over waypoints, route points and track points; a
 * null list is skipped.
 */
package com.daltelin.gpx.model;

import java.util.List;

public final class GpxUtils {

    /**
     * Returns {minLat, minLon, maxLat, maxLon}. With no points at all the result is {+Inf, +Inf,
     * -Inf, -Inf}, so callers should check that min is not above max. Example: points (10, 20) and
     * (12, 18) give {10, 18, 12, 20}.
     */
    public static double[] boundingBox(List<WayPoint> points, List<Route> routes, List<Track> tracks) {
        // The bounds start at opposite infinities, so the first point sets all four values.
        double minLat = Double.POSITIVE_INFINITY;
        double minLon = Double.POSITIVE_INFINITY;
        double maxLat = Double.NEGATIVE_INFINITY;
        double maxLon = Double.NEGATIVE_INFINITY;
        if (points != null) {
            for (WayPoint point : points) {
                minLat = Math.min(minLat, point.getLat());
                minLon = Math.min(minLon, point.getLon());
                maxLat = Math.max(maxLat, point.getLat());
                maxLon = Math.max(maxLon, point.getLon());
            }
        }
        if (routes != null) {
            for (Route route : routes) {
                for (RoutePoint point : route.getPoints()) {
                    minLat = Math.min(minLat, point.getLat());
                    minLon = Math.min(minLon, point.getLon());
                    maxLat = Math.max(maxLat, point.getLat());
                    maxLon = Math.max(maxLon, point.getLon());
                }
            }
        }
        if (tracks != null) {
            for (Track track : tracks) {
                for (TrackSegment segment : track.getSegments()) {
                    for (TrackPoint point : segment.getPoints()) {
                        minLat = Math.min(minLat, point.getLat());
                        minLon = Math.min(minLon, point.getLon());
                        maxLat = Math.max(maxLat, point.getLat());
                        maxLon = Math.max(maxLon, point.getLon());
                    }
                }
            }
        }
        return new double[]{minLat, minLon, maxLat, maxLon};
    }

    private GpxUtils() {
    }

}
