/*
 * Computes one bounding box over GPX waypoints, route points and track points together by widening
 * running minimum and maximum latitude and longitude, in the same layout as the GeoJSON version.
 */
package com.daltelin.gpx;

import java.util.List;

/**
 * GPX utilities.
 */
public final class GpxUtils {

    private GpxUtils() {
    }

    /**
     * Find bounding box.
     *
     * @param waypoints Waypoints
     * @param routes    Routes
     * @param tracks    Tracks
     * @return Bounding box
     */
    public static double[] boundingBox(List<WayPoint> waypoints, List<Route> routes, List<Track> tracks) {
        // Infinite start values let the first point set all four bounds; with no points at all,
        // the result stays {+∞, +∞, -∞, -∞}.
        double minLat = Double.POSITIVE_INFINITY;
        double minLon = Double.POSITIVE_INFINITY;
        double maxLat = Double.NEGATIVE_INFINITY;
        double maxLon = Double.NEGATIVE_INFINITY;
        // Each of the three lists may be null and is then skipped, so callers can pass only the
        // kinds of data they have.
        if (waypoints != null) {
            for (WayPoint waypoint : waypoints) {
                minLat = Math.min(minLat, waypoint.getLat());
                minLon = Math.min(minLon, waypoint.getLon());
                maxLat = Math.max(maxLat, waypoint.getLat());
                maxLon = Math.max(maxLon, waypoint.getLon());
            }
        }
        if (routes != null) {
            for (Route route : routes) {
                for (RoutePoint routePoint : route.getPoints()) {
                    minLat = Math.min(minLat, routePoint.getLat());
                    minLon = Math.min(minLon, routePoint.getLon());
                    maxLat = Math.max(maxLat, routePoint.getLat());
                    maxLon = Math.max(maxLon, routePoint.getLon());
                }
            }
        }
        if (tracks != null) {
            for (Track track : tracks) {
                // Tracks nest two levels deep, and every point of every segment counts.
                for (TrackSegment trackSegment : track.getSegments()) {
                    for (TrackPoint trackPoint : trackSegment.getPoints()) {
                        minLat = Math.min(minLat, trackPoint.getLat());
                        minLon = Math.min(minLon, trackPoint.getLon());
                        maxLat = Math.max(maxLat, trackPoint.getLat());
                        maxLon = Math.max(maxLon, trackPoint.getLon());
                    }
                }
            }
        }
        // The order is min lat, min lon, max lat, max lon; for example, a waypoint at (1, 2) and a
        // track point at (3, -4) give {1, -4, 3, 2}.
        return new double[]{minLat, minLon, maxLat, maxLon};
    }
}
