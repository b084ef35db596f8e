/*
 * A JTS line segment with extra fields for a LineString and an int index; the constructor leaves
 * them null and 0 for the caller to set.
 */
package unnamed;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.geom.LineString;

public final class LineSegmentRef extends LineSegment {
    public LineString line;
    public int index;

    public LineSegmentRef(Coordinate coordinate, Coordinate coordinate2) {
        super(coordinate, coordinate2);
    }
}
