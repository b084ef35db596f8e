/*
 * Polygon drawable for a vector map layer, built from a JTS geometry and a style, adding nothing
 * to PolygonDrawable.
 */
package unnamed;

import org.locationtech.jts.geom.Geometry;
import org.oscim.layers.vector.geometries.PolygonDrawable;
import org.oscim.layers.vector.geometries.Style;

public final class StyledPolygonDrawable extends PolygonDrawable {

    public StyledPolygonDrawable(Geometry geom, Style style) {
        super(geom, style);
    }
}
