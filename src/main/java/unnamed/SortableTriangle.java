/*
 * Triangulation triangle that carries a sort key and orders itself so that larger keys come first.
 * The key starts as the length of the longest side and becomes the circumradius after
 * updateCircumradius. hasRemovableVertex reports whether some corner lies between two non-boundary
 * edges while not being an interior vertex.
 */
package unnamed;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Triangle;
import org.locationtech.jts.triangulate.tri.Tri;

public final class SortableTriangle extends Tri implements Comparable {
    public double sortKey;

    public SortableTriangle(Coordinate coordinate, Coordinate coordinate2, Coordinate coordinate3) {
        super(coordinate, coordinate2, coordinate3);
        this.sortKey = computeLongestSide();
    }

    public final boolean hasRemovableVertex() {
        for (int i = 0; i < 3; i++) {
            // Edges i and prev(i) both meet at vertex i, so both must be interior edges for that
            // vertex to qualify.
            if (!isBoundary(i) && !isBoundary(Tri.prev(i)) && !isInteriorVertex(i)) {
                return true;
            }
        }
        return false;
    }

    public final double computeLongestSide() {
        Coordinate coordinate = this.p0;
        Coordinate coordinate2 = this.p1;
        return Triangle.longestSideLength(coordinate, coordinate2, this.p2);
    }

    public final void updateCircumradius() {
        Coordinate coordinate = this.p2;
        Coordinate coordinate2 = this.p1;
        // The vertex order is reversed from computeLongestSide, which leaves the radius unchanged.
        this.sortKey = Triangle.circumradius(coordinate, coordinate2, this.p0);
    }

    /** Orders by descending key, then by descending area. */
    @Override
    public final int compareTo(Object obj) {
        SortableTriangle sortableTriangle = (SortableTriangle) obj;
        double d = this.sortKey;
        double d2 = sortableTriangle.sortKey;
        // Negating the comparison gives descending order: keys 3.0 and 2.0 compare to -1, so the
        // 3.0 triangle sorts first.
        return -(d == d2 ? Double.compare(getArea(), sortableTriangle.getArea()) : Double.compare(d, d2));
    }
}
