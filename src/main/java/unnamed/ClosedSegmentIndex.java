package unnamed;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.util.LinearComponentExtracter;
import org.locationtech.jts.index.intervalrtree.SortedPackedIntervalRTree;

/**
 * Indexes the segments of every closed line in a geometry by their y range, in an interval R-tree.
 * An empty geometry only sets closed to true and leaves the index empty; otherwise closed is false
 * and open lines are skipped.
 */
public final class ClosedSegmentIndex {

    public final boolean closed;
    public final SortedPackedIntervalRTree index = new SortedPackedIntervalRTree();

    public ClosedSegmentIndex(final Geometry geometry) {
        if (geometry.isEmpty()) {
            closed = true;
            return;
        }
        closed = false;
        final List<LineString> lines = LinearComponentExtracter.getLines(geometry);
        for (final LineString line : lines) {
            if (line.isClosed()) {
                // index each segment of closed lines by its y extent
                final Coordinate[] coordinates = line.getCoordinates();
                // Each pair of consecutive coordinates forms a segment stored under [min y, max
                // y]; for example, (0,5) to (3,2) is stored under [2,5]. A ring of n coordinates
                // yields n-1 segments.
                for (int i = 1; i < coordinates.length; i++) {
                    final LineSegment segment = new LineSegment(coordinates[i - 1], coordinates[i]);
                    index.insert(Math.min(segment.p0.y, segment.p1.y), Math.max(segment.p0.y, segment.p1.y), segment);
                }
            }
        }
    }
}
