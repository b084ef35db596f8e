/*
 * Describes one end of an edge taken from one of two geometries, A or B, with its position indices
 * and a start, middle and end coordinate, and gives these ends a total order. compareToSegment
 * ranks ends by source, then by index, edgeIndex and vertexIndex, then by the start and end
 * coordinates, with null coordinates first. compareTo delegates to it, so instances sort in
 * standard collections. toString renders the two segments around the middle point as WKT line
 * strings.
 */
package unnamed;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.WKTWriter;

public final class EdgeEndInfo implements Comparable {
    public final boolean fromA;
    public final int index;
    public final int edgeIndex;
    public final int vertexIndex;
    public final Geometry geometry;
    /**
     * Only toString reads this field, where it picks the "-V-" or "---" marker printed between the
     * two segments.
     */
    public final boolean isVertical;
    public final Coordinate middle;
    public final Coordinate start;
    public final Coordinate end;

    public EdgeEndInfo(boolean fromA, int index, int edgeIndex, int vertexIndex, Geometry geometry, boolean isVertical, Coordinate start, Coordinate middle, Coordinate end) {
        this.fromA = fromA;
        this.index = index;
        this.edgeIndex = edgeIndex;
        this.vertexIndex = vertexIndex;
        this.geometry = geometry;
        this.isVertical = isVertical;
        this.middle = middle;
        this.start = start;
        this.end = end;
    }

    /**
     * Ends from A sort before ends from B. Within one source, the first non-zero comparison of
     * index, edgeIndex and vertexIndex decides, so (A, 1, 0, 4) comes before (A, 1, 2, 0) because
     * edgeIndex 0 < 2 settles it before vertexIndex is looked at.
     */
    public final int compareToSegment(EdgeEndInfo other) {
        int compare;
        boolean z = other.fromA;
        boolean z2 = this.fromA;
        if (z2 != z) {
            return z2 ? -1 : 1;
        }
        int compare2 = Integer.compare(this.index, other.index);
        if (compare2 != 0) {
            return compare2;
        }
        int compare3 = Integer.compare(this.edgeIndex, other.edgeIndex);
        if (compare3 != 0) {
            return compare3;
        }
        int compare4 = Integer.compare(this.vertexIndex, other.vertexIndex);
        if (compare4 != 0) {
            return compare4;
        }
        Coordinate coordinate = other.start;
        Coordinate coordinate2 = this.start;
        // A null start sorts before any non-null start, and two null starts tie, which leaves the
        // end coordinate to decide.
        if (coordinate2 == null) {
            compare = coordinate == null ? 0 : -1;
        } else {
            compare = coordinate == null ? 1 : coordinate2.compareTo((Coordinate) coordinate);
        }
        if (compare != 0) {
            return compare;
        }
        Coordinate coordinate3 = other.end;
        Coordinate coordinate4 = this.end;
        if (coordinate4 == null) {
            return coordinate3 == null ? 0 : -1;
        } else if (coordinate3 == null) {
            return 1;
        } else {
            return coordinate4.compareTo((Coordinate) coordinate3);
        }
    }

    /**
     * Index 0 yields start, and every other value, not just 1, yields end.
     */
    public final Coordinate getEndpoint(int endIndex) {
        return endIndex == 0 ? this.start : this.end;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object arg0) {
        return compareToSegment((EdgeEndInfo) arg0);
    }

    @Override
    public final String toString() {
        String str = this.fromA ? "A" : "B";
        String str2 = this.isVertical ? "-V-" : "---";
        int i = this.edgeIndex;
        String str3 = "";
        // The bracketed edge and vertex part is left out when edgeIndex is negative.
        if (i >= 0) {
            str3 = UiUtils.appendInt(StringBuilderUtils.builderOf("[", this.edgeIndex, ":"), "]", this.vertexIndex);
        }
        int i2 = this.index;
        Coordinate coordinate = this.middle;
        // Each segment prints as "null" when either of its two points is missing.
        String lineString = this.start != null && coordinate != null ? WKTWriter.toLineString(this.start, coordinate) : "null";
        Coordinate coordinate2 = this.middle;
        return String.format("%s%d%s: %s %s %s", str, Integer.valueOf(i2), str3, lineString, str2, coordinate2 != null && this.end != null ? WKTWriter.toLineString(coordinate2, this.end) : "null");
    }
}
