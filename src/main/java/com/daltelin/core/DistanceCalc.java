/*
 * Contract for earth distance calculators in metres and degrees, with a normalized form that
 * orders like the distance, so many candidates can be compared cheaply and only the result
 * converted with calcDenormalizedDist. Normalized values differ in scale between implementations
 * (haversine term or squared angle), so a limit must come from calcNormalizedDist of the same
 * implementation.
 */
package com.daltelin.core;

/**
 * Distances on the earth in metres. A normalized distance is a cheaper value that orders like
 * the distance (for comparisons); calcNormalizedDist(metres) converts a limit into that form.
 * Points are latitude, longitude in degrees.
 */
public interface DistanceCalc {

    double calcDist(double fromLat, double fromLon, double toLat, double toLon);

    double calcNormalizedDist(double dist);

    double calcNormalizedDist(double fromLat, double fromLon, double toLat, double toLon);

    /**
     * Inverse of calcNormalizedDist(double): a normalized limit turns back into its metres.
     */
    double calcDenormalizedDist(double normedDist);

    /**
     * True when the point r projects onto the segment a-b (between its ends).
     */
    boolean validEdgeDistance(double rLat, double rLon, double aLat, double aLon, double bLat, double bLon);

    /**
     * Normalized distance from r to the segment a-b (its line, for a point that projects onto it).
     */
    double calcNormalizedEdgeDistance(double rLat, double rLon, double aLat, double aLon, double bLat, double bLon);

    /**
     * The foot of the perpendicular from r onto the line a-b, as {lat, lon}.
     */
    double[] calcCrossingPointToEdge(double rLat, double rLon, double aLat, double aLon, double bLat, double bLon);
}
