/*
 * Implements DistanceCalc on a sphere of radius R: calcDist builds the haversine term and converts
 * it with calcDenormalizedDist. The segment methods work in a flat plane where longitude is scaled
 * by the cosine of the segment's mean latitude. calcNormalizedEdgeDistance finds the foot of the
 * perpendicular and measures to it with the overridable calcNormalizedDist, so a subclass changes
 * that step too.
 */
package com.daltelin.core;

/**
 * Great-circle distances by the haversine formula; the normalized distance is the haversine term.
 * Segment projections use a local plane with longitudes shrunk by the cosine of the latitude.
 */
public class DistanceCalcEarth implements DistanceCalc {

    /**
     * Mean earth radius in metres.
     */
    public static final double R = 6371000;

    @Override
    public double calcDist(double fromLat, double fromLon, double toLat, double toLon) {
        return calcDenormalizedDist(calcNormalizedDist(fromLat, fromLon, toLat, toLon));
    }

    @Override
    public double calcNormalizedDist(double dist) {
        // h = sin²(d / 2R); e.g. 1000 m gives sin(7.85e-5)², about 6.16e-9.
        double sin = Math.sin(dist / R / 2);
        return sin * sin;
    }

    @Override
    public double calcNormalizedDist(double fromLat, double fromLon, double toLat, double toLon) {
        double sinDeltaLat = Math.sin(Math.toRadians(toLat - fromLat) / 2);
        double sinDeltaLon = Math.sin(Math.toRadians(toLon - fromLon) / 2);
        // Haversine term sin²(Δφ/2) + cos φ1 cos φ2 sin²(Δλ/2).
        return sinDeltaLat * sinDeltaLat
                + sinDeltaLon * sinDeltaLon * Math.cos(Math.toRadians(fromLat)) * Math.cos(Math.toRadians(toLat));
    }

    @Override
    public double calcDenormalizedDist(double normedDist) {
        // min(1, …) keeps a rounding excess above 1 from making asin return NaN; h = 1 gives πR,
        // about 20015 km.
        return R * 2 * Math.asin(Math.sqrt(Math.min(1, normedDist)));
    }

    @Override
    public boolean validEdgeDistance(double rLat, double rLon, double aLat, double aLon, double bLat, double bLon) {
        // Uses the mean latitude of a and b only; r's latitude does not affect the scale.
        double shrink = Math.cos(Math.toRadians((aLat + bLat) / 2));
        double ax = aLon * shrink, bx = bLon * shrink, rx = rLon * shrink;
        // Both angles at a and at b are at most 90 degrees
        double ar = (rx - ax) * (bx - ax) + (rLat - aLat) * (bLat - aLat);
        // Dot products of a→r with a→b and of b→r with b→a; a point exactly on the perpendicular
        // through a or b gives 0 and false.
        double br = (rx - bx) * (ax - bx) + (rLat - bLat) * (aLat - bLat);
        return ar > 0 && br > 0;
    }

    @Override
    public double calcNormalizedEdgeDistance(double rLat, double rLon, double aLat, double aLon, double bLat, double bLon) {
        double[] crossing = calcCrossingPointToEdge(rLat, rLon, aLat, aLon, bLat, bLon);
        return calcNormalizedDist(rLat, rLon, crossing[0], crossing[1]);
    }

    @Override
    public double[] calcCrossingPointToEdge(double rLat, double rLon, double aLat, double aLon, double bLat, double bLon) {
        double shrink = Math.cos(Math.toRadians((aLat + bLat) / 2));
        double ax = aLon * shrink, bx = bLon * shrink, rx = rLon * shrink;
        double dx = bx - ax, dy = bLat - aLat;
        double lengthSquare = dx * dx + dy * dy;
        // A zero-length segment has no direction, so a itself is the foot.
        if (lengthSquare == 0) {
            return new double[]{aLat, aLon};
        }
        // Position of the foot along a→b: 0 at a, 1 at b, outside 0..1 beyond an end; e.g.
        // a=(0,0), b=(0,2), r=(1,1) at the equator give 0.5 and foot (0,1).
        double factor = ((rx - ax) * dx + (rLat - aLat) * dy) / lengthSquare;
        // The x coordinate is divided by shrink again to become a longitude.
        return new double[]{aLat + factor * dy, (ax + factor * dx) / shrink};
    }
}
