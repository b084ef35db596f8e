/*
 * Pairs a LineSegment with an index and orders segments: pairs whose bounding boxes do not overlap
 * fall back to LineSegment's coordinate order, while overlapping pairs are ordered by their
 * relative orientation.
 */
package unnamed;

import org.locationtech.jts.geom.LineSegment;

public final class IndexedSegment implements Comparable {
    public LineSegment segment;
    public int index;

    @Override
    public final int compareTo(Object obj) {
        IndexedSegment indexedSegment = (IndexedSegment) obj;
        LineSegment lineSegment = this.segment;
        // Boxes that only touch count as disjoint, because the tests use >= and <=.
        if (lineSegment.minX() >= indexedSegment.segment.maxX() || lineSegment.maxX() <= indexedSegment.segment.minX() || lineSegment.minY() >= indexedSegment.segment.maxY() || lineSegment.maxY() <= indexedSegment.segment.minY()) {
            return lineSegment.compareTo(indexedSegment.segment);
        }
        LineSegment lineSegment2 = indexedSegment.segment;
        int orientationIndex = lineSegment.orientationIndex(lineSegment2);
        if (orientationIndex != 0) {
            return orientationIndex;
        }
        // If this segment's orientation test is collinear, the other segment's test is tried with
        // its sign flipped, so both directions agree.
        int orientationIndex2 = lineSegment2.orientationIndex(lineSegment) * -1;
        if (orientationIndex2 != 0) {
            return orientationIndex2;
        }
        return 0;
    }

    @Override
    public final String toString() {
        return this.segment.toString();
    }
}
