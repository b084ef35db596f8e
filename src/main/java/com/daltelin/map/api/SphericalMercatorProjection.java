/*
 * Converts latitude/longitude to pixels of a square world and back, with the pixel origin at the
 * top-left.
 */
package com.daltelin.map.api;

/**
 * Spherical Mercator projection between coordinates and pixels of a world of the given size.
 */
public class SphericalMercatorProjection {

    private final double worldSize;

    public SphericalMercatorProjection(double worldSize) {
        this.worldSize = worldSize;
    }

    public double[] toCoordinates(double pixelX, double pixelY) {
        // Normalizes to -0.5..0.5 around the center, flipping y so that north is positive.
        double x = pixelX / worldSize - 0.5;
        double y = 0.5 - (pixelY / worldSize);
        // With worldSize 256, pixel (128,128) gives x=y=0, so latitude 90-2*45=0 and longitude 0.
        return new double[]{90 - Math.toDegrees(Math.atan(Math.exp(-y * 2 * Math.PI)) * 2), 360 * x};
    }

    public double[] toPoint(double latitude, double longitude) {
        double sinLatitude = Math.sin(Math.toRadians(latitude));
        double pixelX = ((longitude / 360) + 0.5) * worldSize;
        // At latitude ±90 the log argument becomes zero or infinite, so pixelY is infinite.
        double pixelY = (0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) * 0.5 / (2 * Math.PI)) * worldSize;
        return new double[]{pixelX, pixelY};
    }
}
