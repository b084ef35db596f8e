/*
 * Circle drawable that builds its outline as a polygon of evenly spaced points. Each point lies at
 * the given radius, in kilometers, from a centre latitude and longitude, using spherical
 * destination-point formulas.
 */
package unnamed;

import org.oscim.core.GeoPoint;
import org.oscim.layers.vector.geometries.CircleDrawable;
import org.oscim.layers.vector.geometries.Style;
import org.oscim.utils.geom.GeomBuilder;

public final class CircleGeometry extends CircleDrawable {
    public final double radius;
    public final int segments;

    public CircleGeometry(double d, double d2, double d3, int i, Style style) {
        super(new GeoPoint(d, d2), d3, i, style);
        this.radius = d3;
        this.segments = i;
    }

    public final void buildPolygon(double d, double d2) {
        double[] dArr;
        GeomBuilder geomBuilder = new GeomBuilder();
        // The loop visits bearings of i times 2π divided by segments; for example, 4 segments give
        // 0, π/2, π and 3π/2.
        for (int i = 0; i < this.segments; i++) {
            // destination point at the given bearing and distance on a sphere of Earth's radius in km
            double d3 = i * 3.141592653589793d / this.segments * 2.0d;
            // Angular distance is the radius divided by Earth's radius; for example, 6.37101 km
            // gives 0.001 radians.
            double d4 = this.radius / 6371.01d;
            double sin = Math.sin(d4);
            double cos = Math.cos(d4);
            double radians = Math.toRadians(d);
            double radians2 = Math.toRadians(d2);
            double cos2 = Math.cos(radians);
            double sin2 = Math.sin(radians);
            double asin = Math.asin((Math.cos(d3) * (cos2 * sin)) + (sin2 * cos));
            double atan2 = Math.atan2(Math.sin(d3) * sin * cos2, cos - (Math.sin(asin) * sin2)) + radians2;
            dArr = new double[]{Math.toDegrees(asin), Math.toDegrees(atan2)};
            // GeomBuilder takes longitude first, so the computed latitude and longitude pair is
            // passed in swapped order.
            geomBuilder.points(dArr[1], dArr[0]);
        }
        this.geometry = geomBuilder.toPolygon();
    }
}
