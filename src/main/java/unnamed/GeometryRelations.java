/*
 * Contains and covers tests between two JTS geometries. Each either delegates to RelateNG or runs
 * cheap rejections before building the full RelateOp matrix. The choice is read once, at class
 * load, from the jts.relate system property.
 */
package unnamed;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.operation.relate.RelateOp;
import org.locationtech.jts.operation.relateng.RelateNG;
import org.locationtech.jts.operation.relateng.RelatePredicate;

public abstract class GeometryRelations {
    public static boolean useNg;

    public static boolean contains2(Geometry geometry1, Geometry geometry2) {
        if (GeometryRelations.useNg) {
            return RelateNG.relate((Geometry)geometry1, (Geometry)geometry2, RelatePredicate.contains());
        }
        // An area can't lie inside a point or a line, and a line with length can't lie inside
        // points, so these cases return false without building the matrix.
        if (geometry2.getDimension() == 2 && geometry1.getDimension() < 2) {
            return false;
        }
        if (geometry2.getDimension() == 1 && geometry1.getDimension() < 1 && geometry2.getLength() > 0.0) {
            return false;
        }
        if (!geometry1.getEnvelopeInternal().contains(geometry2.getEnvelopeInternal())) {
            return false;
        }
        return RelateOp.relate((Geometry)geometry1, (Geometry)geometry2).isContains();
    }

    public static boolean covers2(Geometry geometry1, Geometry geometry2) {
        if (GeometryRelations.useNg) {
            return RelateNG.relate((Geometry)geometry1, (Geometry)geometry2, RelatePredicate.covers());
        }
        if (geometry2.getDimension() == 2 && geometry1.getDimension() < 2) {
            return false;
        }
        if (geometry2.getDimension() == 1 && geometry1.getDimension() < 1 && geometry2.getLength() > 0.0) {
            return false;
        }
        if (!geometry1.getEnvelopeInternal().covers(geometry2.getEnvelopeInternal())) {
            return false;
        }
        // A rectangle covers everything inside its envelope, and the envelope check above has
        // already passed.
        if (geometry1.isRectangle()) {
            return true;
        }
        return RelateOp.relate((Geometry)geometry1, (Geometry)geometry2).isCovers();
    }

    static {
        String string2 = System.getProperty((String)"jts.relate");
        if (string2 != null) {
            // Only the value ng, in any letter case, turns RelateNG on; when the property is unset
            // the flag keeps its default of false.
            GeometryRelations.useNg = false;
            if ("ng".equalsIgnoreCase(string2)) {
                GeometryRelations.useNg = true;
            }
        }
    }
}
