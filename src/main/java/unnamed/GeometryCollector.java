/*
 * GeometryFilter that, as JTS walks a geometry, sorts each non-empty atomic component into a
 * polygon, line or point list and records the highest dimension seen. Callers apply it to a
 * geometry first, then fetch one list with getGeometriesByDimension, where 0 gives points, 1 lines
 * and 2 polygons.
 */
package unnamed;

import java.util.ArrayList;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.GeometryFilter;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.util.Assert;

public final class GeometryCollector implements GeometryFilter {
    public GeometryFactory geometryFactory = null;
    public final ArrayList polygons = new ArrayList();
    public final ArrayList lines = new ArrayList();
    public final ArrayList points = new ArrayList();
    /**
     * Starts at -1 so that the first geometry visited, even a dimension-0 point, raises it.
     */
    public int maxDimension = -1;

    public final ArrayList getGeometriesByDimension(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    return this.polygons;
                }
                // Any dimension other than 0, 1 or 2 fails the JTS assertion.
                Assert.shouldNeverReachHere("Invalid dimension: " + i);
                return null;
            }
            return this.lines;
        }
        return this.points;
    }

    @Override
    public final void filter(Geometry geometry) {
        int dimension = geometry.getDimension();
        // The dimension is recorded before the collection and empty checks, so containers and
        // empty geometries still count toward maxDimension.
        if (dimension > this.maxDimension) {
            this.maxDimension = dimension;
        }
        // Collections are skipped because JTS also calls the filter on each of their members,
        // which are collected individually.
        if (geometry instanceof GeometryCollection) {
            return;
        }
        if (geometry.isEmpty()) {
            return;
        }
        if (geometry instanceof Polygon) {
            this.polygons.add((Polygon) geometry);
            return;
        }
        // LinearRing extends LineString in JTS, so rings land in the line list.
        if (geometry instanceof LineString) {
            this.lines.add((LineString) geometry);
        } else if (geometry instanceof Point) {
            this.points.add((Point) geometry);
        } else {
            Assert.shouldNeverReachHere("Unhandled geometry type: " + geometry.getGeometryType());
        }
    }
}
