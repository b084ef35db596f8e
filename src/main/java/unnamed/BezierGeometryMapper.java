package unnamed;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.util.GeometryMapper;
import org.locationtech.jts.shape.CubicBezierCurve;

/**
 * Map operation that smooths lines and polygons with the given curve builder.
 */
public final class BezierGeometryMapper implements GeometryMapper.MapOp {
    public final CubicBezierCurve bcg;

    public BezierGeometryMapper(CubicBezierCurve bcg) {
        this.bcg = bcg;
    }

    /**
     * Applies the bezier linework mapping to supported geometry classes.
     * For unsupported classes, a copy of the input geometry is returned.
     *
     * @param geom the geometry to map
     * @return a geometry
     */
    @Override
    public final Geometry map(Geometry geom) {
        if (geom instanceof LineString) {
            // LinearRing is a subclass of LineString in JTS, so rings take this path too.
            return bcg.bezierLine((LineString) geom);
        }
        if (geom instanceof Polygon) {
            return bcg.bezierPolygon((Polygon) geom);
        }
        return geom.copy();
    }

}
