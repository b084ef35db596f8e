/*
 * Line segment that also carries an owning NodedSegmentInfo and an index, neither of which the
 * constructor sets.
 */
package unnamed;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;

public final class IndexedSegment2 extends LineSegment {
    public NodedSegmentInfo owner;
    public int index;

    public IndexedSegment2(Coordinate coordinate, Coordinate coordinate2) {
        super(coordinate, coordinate2);
    }
}
