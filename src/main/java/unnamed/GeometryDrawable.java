/*
 * Converts a list of two-element double arrays into VTM GeoPoints and passes them, with the style,
 * to LineDrawable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.oscim.core.GeoPoint;
import org.oscim.layers.vector.geometries.LineDrawable;
import org.oscim.layers.vector.geometries.Style;

/**
 * Line drawable of a VTM geometry overlay, built from [latitude, longitude] points.
 */
public final class GeometryDrawable extends LineDrawable {

    public GeometryDrawable(List<double[]> points, Style style) {
        super(geoPoints(points), style);
    }

    /**
     * Static because the result must exist before the super constructor call, which has to be the
     * first statement. An empty list gives a line with no points.
     */
    private static List<GeoPoint> geoPoints(List<double[]> points) {
        List<GeoPoint> geoPoints = new ArrayList<>(points.size());
        for (double[] point : points) {
            // GeoPoint takes latitude first, so index 0 must hold the latitude and index 1 the
            // longitude.
            geoPoints.add(new GeoPoint(point[0], point[1]));
        }
        return geoPoints;
    }
}
