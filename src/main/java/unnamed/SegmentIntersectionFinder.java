/*
 * JTS noding callback that collects intersection points between segment strings into a
 * caller-supplied list. Crossings, overlaps and points inside a segment are always kept; a single
 * touch at segment ends is dropped between neighbouring segments of one string and between the
 * outer ends of strings, unless closedRingMode is set and two distinct closed strings meet there.
 * isDone stops the noder after the first point unless findAllIntersections is set.
 */
package unnamed;

import java.util.List;

import org.locationtech.jts.algorithm.LineIntersector;
import org.locationtech.jts.algorithm.RobustLineIntersector;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.noding.SegmentIntersector;
import org.locationtech.jts.noding.SegmentString;

public final class SegmentIntersectionFinder implements SegmentIntersector {
    public final RobustLineIntersector intersector = new RobustLineIntersector();
    public final boolean closedRingMode;
    public final boolean findAllIntersections;
    public final List intersections;

    public SegmentIntersectionFinder(List intersectionFound, boolean closedRingMode, boolean findAllIntersections) {
        this.closedRingMode = closedRingMode;
        this.findAllIntersections = findAllIntersections;
        intersections = intersectionFound;
    }

    @Override
    public final boolean isDone() {
        if (findAllIntersections) {
            return false;
        }
        return intersections.size() > 0;
    }

    @Override
    public final void processIntersections(SegmentString ss1, int segIndex1, SegmentString ss2, int segIndex2) {
        // A segment tested against itself would always intersect, so it is skipped.
        if (ss1 == ss2 && segIndex1 == segIndex2)
            return;
        Coordinate p00 = ss1.getCoordinate(segIndex1);
        Coordinate p01 = ss1.getCoordinate(segIndex1 + 1);
        Coordinate p10 = ss2.getCoordinate(segIndex2);
        Coordinate p11 = ss2.getCoordinate(segIndex2 + 1);
        LineIntersector intersector = this.intersector;
        intersector.computeIntersection(p00, p01, p10, p11);
        if (intersector.hasIntersection()) {
            // An overlap gives two points and an interior point lies inside at least one segment;
            // both skip the filters below.
            if (!intersector.isInteriorIntersection() && intersector.getIntersectionNum() < 2) {
                boolean sameSegments = ss1 == ss2;
                // Segments k and k+1 of one string share vertex k+1, so that touch is expected; a
                // closed string's first and last segments are caught by the end test instead.
                if (sameSegments && isAdjacentSegments(segIndex1, segIndex2)) {
                    return;
                }
                boolean isEnd1 = isEndIntersection(ss1, segIndex1, 0);
                boolean isEnd2 = isEndIntersection(ss2, segIndex2, 1);
                // touching ends only count for closed strings in closedRingMode
                if (isEnd1 && isEnd2 && (!closedRingMode || sameSegments || !ss1.isClosed() && !ss2.isClosed())) {
                    return;
                }
            }
            // For an overlap only the first of its two points is stored.
            Coordinate intersection = intersector.getIntersection(0);
            intersections.add(intersection);
        }
    }

    // whether the intersection lies on the outer end of the first or last segment of the string
    private boolean isEndIntersection(SegmentString ss, int segIndex, int segmentNumber) {
        Coordinate intersection = intersector.getIntersection(0);
        Coordinate start = intersector.getEndpoint(segmentNumber, 0);
        if (intersection.equals2D(start)) {
            return segIndex == 0;
        }
        // Any other point is taken as the segment's far end, which is outer only for the last
        // segment: 5 coordinates give segments 0 to 3, so index 3 qualifies.
        return segIndex + 2 == ss.size();
    }

    private boolean isAdjacentSegments(int segIndex0, int segIndex1) {
        return Math.abs(segIndex1 - segIndex0) <= 1;
    }
}
