/*
 * Nodes the rings of a LinearRing, or of a collection of polygons, against each other with JTS and
 * records where the segment intersector reports a conflict. The constructor turns each ring into a
 * segment string, tags polygon rings with RingInfo records that link holes to their shell, and
 * runs an MCIndexNoder with a NodeIntersector. It then keeps the intersector, the tagged rings and
 * any conflict point. isNodeInteriorToRing is a separate static test of whether one ring's first
 * vertex lies inside another ring, settling boundary cases from the local corner geometry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.algorithm.PointLocation;
import org.locationtech.jts.algorithm.PolygonNodeTopology;
import org.locationtech.jts.algorithm.RobustLineIntersector;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateArrays;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.noding.BasicSegmentString;
import org.locationtech.jts.noding.MCIndexNoder;
import org.locationtech.jts.noding.SegmentString;

public final class PolygonRingNoder {
    /**
     * When true, a shell gets a RingInfo even if its polygon has no holes, and the intersector
     * receives the same flag.
     */
    public final boolean keepAllRings;
    /**
     * Stays null unless noding found a conflict, and always stays null for empty input.
     */
    public Coordinate conflictPoint = null;
    /**
     * Null when the geometry is empty, because the constructor then skips noding entirely.
     */
    public NodeIntersector intersector;
    /**
     * RingInfo records in the order their rings were added; null rather than empty when no ring
     * carried one, e.g. a LinearRing input or hole-free polygons with keepAllRings false.
     */
    public ArrayList ringData = null;

    public PolygonRingNoder(Geometry geometry, boolean z) {
        this.keepAllRings = z;
        if (!geometry.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            int i = 0;
            if (geometry instanceof LinearRing) {
                arrayList.add(toSegmentString((LinearRing) geometry, null));
            } else {
                while (i < geometry.getNumGeometries()) {
                    // Every component of a non-ring geometry must be a Polygon, or this cast
                    // throws ClassCastException.
                    Polygon polygon = (Polygon) geometry.getGeometryN(i);
                    if (!polygon.isEmpty()) {
                        RingInfo shellInfo;
                        // A hole-free shell gets no RingInfo unless keepAllRings is set, so it is
                        // still noded but is left out of ringData.
                        if (polygon.getNumInteriorRing() > 0 || z) {
                            LinearRing linearRing = polygon.getExteriorRing();
                            shellInfo = new RingInfo();
                            shellInfo.touchRoot = null;
                            shellInfo.touchingRings = null;
                            shellInfo.selfNodes = null;
                            shellInfo.ring = linearRing;
                            // Index -1 marks a shell; holes use their position within the polygon.
                            shellInfo.index = -1;
                            // the shell is its own shell
                            shellInfo.shell = shellInfo;
                        } else {
                            shellInfo = null;
                        }
                        arrayList.add(toSegmentString(polygon.getExteriorRing(), shellInfo));
                        for (int i2 = 0; i2 < polygon.getNumInteriorRing(); i2++) {
                            LinearRing linearRing2 = polygon.getInteriorRingN(i2);
                            if (!linearRing2.isEmpty()) {
                                RingInfo ringInfo = new RingInfo();
                                ringInfo.touchRoot = null;
                                ringInfo.touchingRings = null;
                                ringInfo.selfNodes = null;
                                ringInfo.ring = linearRing2;
                                // The index counts empty holes too, so skipped holes leave gaps,
                                // e.g. indexes 0 and 2 when hole 1 is empty.
                                ringInfo.index = i2;
                                // shellInfo is non-null here because this loop runs only when the
                                // polygon has holes, and holes force a shell record.
                                ringInfo.shell = shellInfo;
                                arrayList.add(toSegmentString(linearRing2, ringInfo));
                            }
                        }
                    }
                    i++;
                }
            }
            Iterator it = arrayList.iterator();
            ArrayList ringList = null;
            while (it.hasNext()) {
                // Only rings carrying a RingInfo reach ringData; untagged shells and a bare
                // LinearRing are skipped.
                RingInfo ringInfo3 = (RingInfo) ((SegmentString) it.next()).getData();
                if (ringInfo3 != null) {
                    if (ringList == null) {
                        ringList = new ArrayList();
                    }
                    ringList.add(ringInfo3);
                }
            }
            this.ringData = ringList;
            NodeIntersector segmentIntersector = new NodeIntersector();
            segmentIntersector.lineIntersector = new RobustLineIntersector();
            // Conflict state starts cleared before this noding run.
            segmentIntersector.conflictType = -1;
            segmentIntersector.conflictSource = null;
            segmentIntersector.hasConflict = false;
            segmentIntersector.keepAllRings = z;
            MCIndexNoder mCIndexNoder = new MCIndexNoder();
            mCIndexNoder.setSegmentIntersector(segmentIntersector);
            mCIndexNoder.computeNodes(arrayList);
            this.intersector = segmentIntersector;
            if (this.intersector.hasConflict) {
                this.conflictPoint = this.intersector.conflictPoint;
            }
        }
    }

    /**
     * Dropping repeated points avoids zero-length segments, e.g. (0,0),(0,0),(1,0),(1,1),(0,0)
     * becomes (0,0),(1,0),(1,1),(0,0); the RingInfo rides along as the segment string's data and
     * is read back with getData to build ringData.
     */
    public static BasicSegmentString toSegmentString(LinearRing linearRing, RingInfo obj) {
        Coordinate[] coordinates = linearRing.getCoordinates();
        if (CoordinateArrays.hasRepeatedPoints(coordinates)) {
            coordinates = CoordinateArrays.removeRepeatedPoints(coordinates);
        }
        return new BasicSegmentString(coordinates, obj);
    }

    /**
     * Tests linearRing's first vertex against linearRing2: an exterior or interior location
     * answers at once, and a vertex on the boundary is decided by whether linearRing's outgoing
     * segment enters linearRing2's corner at that point. Example: linearRing2
     * (0,0),(4,0),(4,4),(0,4),(0,0) and linearRing starting (2,0),(2,1): the node lies on segment
     * 0, the corner neighbours are (0,0) and (4,0), the counter-clockwise ring swaps them, and
     * (2,0)->(2,1) points inside, giving true.
     */
    public static boolean isNodeInteriorToRing(LinearRing linearRing, LinearRing linearRing2) {
        Coordinate coordinate;
        Coordinate coordinateN = linearRing.getCoordinateN(0);
        Coordinate[] coordinates = linearRing2.getCoordinates();
        int locateInRing = PointLocation.locateInRing(coordinateN, coordinates);
        // 2 = exterior, 0 = interior
        if (locateInRing == 2) {
            return false;
        }
        if (locateInRing == 0) {
            return true;
        }
        // Steps past copies of the node to the next distinct vertex, stopping before the closing
        // point, so the test segment has length.
        Coordinate coordinateN2 = linearRing.getCoordinateN(1);
        int i2 = 1;
        while (coordinateN2.equals2D(coordinateN) && i2 < linearRing.getNumPoints() - 1) {
            i2++;
            coordinateN2 = linearRing.getCoordinateN(i2);
        }
        // find the ring segment containing the node
        int i3 = 0;
        while (true) {
            // Scans linearRing2's segments in order for the first one containing the node; -1
            // means none does.
            if (i3 >= coordinates.length - 1) {
                i3 = -1;
                break;
            }
            Coordinate coordinate2 = coordinates[i3];
            int next = i3 + 1;
            if (!PointLocation.isOnSegment(coordinateN, coordinate2, coordinates[next])) {
                i3 = next;
                continue;
            }
            // When the node equals the segment's end vertex, the index moves to that vertex so the
            // corner is centred on it.
            if (coordinateN.equals2D(coordinates[next])) {
                i3 = next;
            }
            break;
        }
        if (i3 >= 0) {
            Coordinate coordinate3 = coordinates[i3];
            // Walks backward to the nearest vertex that differs from the node, wrapping from 0 to
            // length-2 because the last coordinate repeats the first.
            for (int i4 = i3; coordinateN.equals2D(coordinate3); coordinate3 = coordinates[i4]) {
                i4 = i4 == 0 ? coordinates.length - 2 : i4 - 1;
            }
            int i5 = i3 + 1;
            // Walks forward in the same way, wrapping from length-2 to 0 and so skipping the
            // duplicate closing coordinate.
            for (coordinate = coordinates[i5]; coordinateN.equals2D(coordinate); coordinate = coordinates[i5]) {
                i5 = i5 >= coordinates.length - 2 ? 0 : i5 + 1;
            }
            // Swapping for a counter-clockwise ring puts the ring's interior on the right of the
            // corner, as isInteriorSegment expects.
            if (Orientation.isCCW(coordinates)) {
                Coordinate coordinate4 = coordinate;
                coordinate = coordinate3;
                coordinate3 = coordinate4;
            }
            return PolygonNodeTopology.isInteriorSegment(coordinateN, coordinate3, coordinate, coordinateN2);
        }
        // Reached only when the node is on linearRing2's boundary yet lies on none of its
        // segments.
        Assertions.fail("Segment vertex does not intersect ring");
        return false;
    }
}
