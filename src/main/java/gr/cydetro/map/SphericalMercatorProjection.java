/*
 * Converts between latitude/longitude and pixel points on a square spherical Mercator world whose
 * side is worldWidth pixels; toPoint and toLatLong invert each other.
 */
package gr.cydetro.map;

import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;

public class SphericalMercatorProjection {

    // MEMBERS

    private final double worldWidth;

    // CREATOR

    public SphericalMercatorProjection(double worldWidth) {
        this.worldWidth = worldWidth;
    }

    public LatLong toLatLong(Point point) {
        double longitude = point.x / worldWidth - 0.5;
        longitude *= 360.0;

        double latitude = 0.5 - (point.y / worldWidth);
        // Undoes the log in toPoint; y 0 (the top edge) gives about 85.05 degrees, the usual
        // Mercator limit.
        latitude = 90.0 - Math.toDegrees(Math.atan(Math.exp(-latitude * 2.0 * Math.PI)) * 2.0);

        return new LatLong(latitude, longitude);
    }

    /**
     * Both axes are first normalised, then scaled; with worldWidth 256, (0, 0) becomes x 0.5 and y
     * 0.5, giving Point(128, 128), and toLatLong maps it back to (0, 0).
     */
    public Point toPoint(LatLong latLong) {
        double x = latLong.longitude / 360.0 + 0.5;

        double sinLatitude = Math.sin(Math.toRadians(latLong.latitude));
        double y = 0.5 * Math.log((1.0 + sinLatitude) / (1.0 - sinLatitude)) / -(2.0 * Math.PI) + 0.5;

        return new Point(x * worldWidth, y * worldWidth);
    }

}
