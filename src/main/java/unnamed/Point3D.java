/*
 * Mutable holder for one point's altitude, latitude and longitude, all stored as doubles.
 */
package unnamed;

public final class Point3D {
    public double altitude;
    public double latitude;
    public double longitude;
}
