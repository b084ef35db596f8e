/*
 * Overrides only the three conversions, so the inherited calcDist, validEdgeDistance,
 * calcCrossingPointToEdge and calcNormalizedEdgeDistance run unchanged but measure in squared
 * radians, comparable only with calcNormalizedDist(limit) of this class.
 */
package com.daltelin.core;

/**
 * Faster, approximate distances for short spans: the earth is taken as flat around the two points
 * (equirectangular projection); the normalized distance is the squared angle in radians.
 */
public class DistancePlaneProjection extends DistanceCalcEarth {

    @Override
    public double calcDist(double fromLat, double fromLon, double toLat, double toLon) {
        return calcDenormalizedDist(calcNormalizedDist(fromLat, fromLon, toLat, toLon));
    }

    @Override
    public double calcNormalizedDist(double dist) {
        double angle = dist / R;
        return angle * angle;
    }

    @Override
    public double calcNormalizedDist(double fromLat, double fromLon, double toLat, double toLon) {
        double dLat = Math.toRadians(toLat - fromLat);
        // Longitude shrunk by the cosine of the mean latitude; e.g. 1° of longitude at 60° counts
        // as 0.5°.
        double dLon = Math.toRadians(toLon - fromLon) * Math.cos(Math.toRadians((fromLat + toLat) / 2));
        return dLat * dLat + dLon * dLon;
    }

    @Override
    public double calcDenormalizedDist(double normedDist) {
        // Exact inverse of calcNormalizedDist(double) for any non-negative value.
        return R * Math.sqrt(normedDist);
    }
}
