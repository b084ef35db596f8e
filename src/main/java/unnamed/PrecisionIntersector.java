/*
 * Marks segments of one edge as removed where they collapse onto another edge. As a
 * CoordinateFilter, it first records the largest PrecisionUtil inherent scale of any X or Y it is
 * applied to. As a SegmentIntersector, for each segment pair it marks segment segIndex1 of segStr1
 * removed when the pair crosses, overlaps, or touches edge0 pointing into its corner interior.
 * Once the recorded scale is positive, a pair lying within that scale of each other is marked too.
 * Both strings must be EdgeLabel2, and the filter pass must run before noding for the tolerance
 * test to apply.
 */
package unnamed;

import org.locationtech.jts.algorithm.LineIntersector;
import org.locationtech.jts.algorithm.PolygonNodeTopology;
import org.locationtech.jts.algorithm.RobustLineIntersector;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateFilter;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.noding.SegmentIntersector;
import org.locationtech.jts.noding.SegmentString;
import org.locationtech.jts.operation.overlayng.PrecisionUtil;

public final class PrecisionIntersector implements SegmentIntersector, CoordinateFilter {
    /**
     * Stays 0 until filter sees a coordinate; while it is 0, only crossing, overlapping or
     * inward-touching pairs are marked.
     */
    public double maxInherentScale = 0.0d;

    @Override
    public void filter(Coordinate coord) {
        double inherentScale = PrecisionUtil.inherentScale(coord.getX());
        if (inherentScale > this.maxInherentScale) {
            this.maxInherentScale = inherentScale;
        }
        double inherentScale2 = PrecisionUtil.inherentScale(coord.getY());
        if (inherentScale2 > this.maxInherentScale) {
            this.maxInherentScale = inherentScale2;
        }
    }

    @Override
    public boolean isDone() {
        // Never stops the noder early, so every pair is examined.
        return false;
    }

    @Override
    public void processIntersections(SegmentString segStr0, int segIndex0, SegmentString segStr1, int segIndex1) {
        EdgeLabel2 edge1 = (EdgeLabel2) segStr1;
        EdgeLabel2 edge0 = (EdgeLabel2) segStr0;
        // A segment already marked removed is not tested again.
        if (!edge1.isRemoved(segIndex1)) {
            Coordinate p10 = edge1.getCoordinate(segIndex1);
            Coordinate p11 = edge1.getCoordinate(segIndex1 + 1);
            Coordinate p00 = edge0.getCoordinate(segIndex0);
            int nextIndex0 = segIndex0 + 1;
            Coordinate p01 = edge0.getCoordinate(nextIndex0);
            // Degenerate and identical segments are skipped
            if (!p10.equals2D(p11) && !p00.equals2D(p01)
                    && (!p10.equals2D(p00) || !p11.equals2D(p01))
                    && (!p10.equals2D(p01) || !p11.equals2D(p00))) {
                // A new intersector is created for each pair, so no state carries over between
                // calls.
                LineIntersector ri = new RobustLineIntersector();
                ri.computeIntersection(p10, p11, p00, p01);
                // Starts true: a pair is marked unless one of the tests below rules it out.
                boolean isCollapse = true;
                boolean isInteriorNodeTouch;
                if (ri.hasIntersection()) {
                    // Two intersection points mean a collinear overlap, and a proper or interior
                    // hit means a crossing or a touch inside a segment; each of these marks the
                    // segment.
                    if (ri.getIntersectionNum() == 2 || ri.isProper() || ri.isInteriorIntersection()) {
                        isInteriorNodeTouch = true;
                    } else {
                        // Otherwise the hit lies at endpoints of both segments, so it equals p10
                        // or p11, and endPt is edge1's other end.
                        Coordinate intPt = ri.getIntersection(0);
                        Coordinate endPt;
                        if (intPt.equals2D(p10)) {
                            endPt = p11;
                        } else {
                            endPt = p10;
                        }
                        // Walk back and forth along edge0 past vertices equal to the intersection point
                        Coordinate prevPt = edge0.getCoordinate(segIndex0);
                        while (intPt.equals2D(prevPt)) {
                            if (segIndex0 == 0) {
                                // Indices wrap as on a closed ring. Stepping back from 0 goes to
                                // size-2, the last segment's start, and stepping forward past
                                // size-2 returns to 0.
                                segIndex0 = edge0.size() - 2;
                            } else {
                                segIndex0--;
                            }
                            prevPt = edge0.getCoordinate(segIndex0);
                        }
                        Coordinate nextPt = edge0.getCoordinate(nextIndex0);
                        while (intPt.equals2D(nextPt)) {
                            if (nextIndex0 < edge0.size() - 2) {
                                nextIndex0++;
                            } else {
                                nextIndex0 = 0;
                            }
                            nextPt = edge0.getCoordinate(nextIndex0);
                        }
                        // If endPt coincides with a neighbouring vertex, the segment runs along
                        // edge0 and is not an interior touch.
                        if (!endPt.equals2D(prevPt) && !endPt.equals2D(nextPt)) {
                            // For a reversed edge, the neighbours are swapped so that prevPt and
                            // nextPt follow the ring's own direction.
                            if (!edge0.isForward) {
                                Coordinate tmp = prevPt;
                                prevPt = nextPt;
                                nextPt = tmp;
                            }
                            // True when the ray from intPt towards endPt lies inside the corner
                            // formed by prevPt, intPt and nextPt.
                            isInteriorNodeTouch = PolygonNodeTopology.isInteriorSegment(intPt, prevPt, nextPt, endPt);
                        } else {
                            isInteriorNodeTouch = false;
                        }
                    }
                } else {
                    isInteriorNodeTouch = false;
                }
                if (!isInteriorNodeTouch) {
                    if (this.maxInherentScale > 0.0d) {
                        // Segments whose mutual projections nearly coincide count as collapsed
                        LineSegment ls0 = new LineSegment(p10, p11);
                        LineSegment ls1 = new LineSegment(p00, p01);
                        LineSegment proj1onto0 = ls0.project(ls1);
                        boolean isSameCoord;
                        if (proj1onto0 != null) {
                            LineSegment proj0onto1 = ls1.project(ls0);
                            // Pairs with no overlap along each other, or whose overlap is no
                            // longer than the tolerance, are kept.
                            if (proj0onto1 == null || proj1onto0.getLength() <= this.maxInherentScale || proj0onto1.getLength() <= this.maxInherentScale) {
                                isSameCoord = false;
                            } else {
                                // Aligns the second projection's direction with the first before
                                // their ends are compared.
                                if (proj1onto0.p0.distance(proj0onto1.p1) < proj1onto0.p0.distance(proj0onto1.p0)) {
                                    proj0onto1.reverse();
                                }
                                // With a tolerance of 0.5, (0,0)-(10,0) and (0,0.2)-(10,0.2) never
                                // intersect, each projects to length 10, and their ends lie 0.2
                                // apart, so the segment is marked removed.
                                isSameCoord = proj1onto0.p0.distance(proj0onto1.p0) <= this.maxInherentScale && proj1onto0.p1.distance(proj0onto1.p1) <= this.maxInherentScale;
                            }
                        } else {
                            isSameCoord = false;
                        }
                        if (!isSameCoord) {
                            isCollapse = false;
                        }
                    } else {
                        isCollapse = false;
                    }
                }
                if (isCollapse) {
                    edge1.markRemoved(segIndex1);
                }
            }
        }
    }
}
