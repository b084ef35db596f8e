/*
 * Holds the working state for two line-simplification steps over JTS coordinates, and each step
 * casts the untyped fields differently. simplifyRange treats coordinates as the point array,
 * segment as a reusable LineSegment, keep as the kept-point flags and area as the distance
 * tolerance. updateArea treats this object as a vertex, with keep and segment as its neighbouring
 * vertices.
 */
package unnamed;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.geom.Triangle;

public final class LineSimplifier {
    public boolean dirty;
    public Object coordinates;
    public double area;
    public Object keep;
    public Object segment;
    public LineSimplifier() {
    }

    /**
     * Recursively splits the range at the point farthest from the chord between its end points,
     * and drops every interior point if even that farthest point is within tolerance. Example: for
     * range 0..4, if point 2 is farthest at a distance above area, the method recurses on 0..2 and
     * 2..4. End points are never cleared here.
     */
    public void simplifyRange(int startIndex, int endIndex) {
        Coordinate[] coords = (Coordinate[]) this.coordinates;
        LineSegment inputLine = (LineSegment) this.segment;
        int maxDistanceFoundIndex = startIndex + 1;
        // Adjacent indices, such as 3 and 4, have no interior points, so the range is left as it
        // is.
        if (maxDistanceFoundIndex != endIndex) {
            inputLine.p0 = coords[startIndex];
            inputLine.p1 = coords[endIndex];
            int indexOfFarthestPoint = startIndex;
            // Starting below zero ensures the first interior point becomes the farthest, even at
            // distance 0.
            double maxDist = -1.0;

            for (int i = maxDistanceFoundIndex; i < endIndex; ++i) {
                double distance = inputLine.distance(coords[i]);
                if (distance > maxDist) {
                    maxDist = distance;
                    indexOfFarthestPoint = i;
                }
            }
            if (maxDist <= this.area) {
                for (int i = maxDistanceFoundIndex; i < endIndex; ++i) {
                    ((boolean[]) this.keep)[i] = false;
                }
            } else {
                this.simplifyRange(startIndex, indexOfFarthestPoint);
                this.simplifyRange(indexOfFarthestPoint, endIndex);
            }
        }
    }

    // area of the triangle formed with the previous and next vertex; unbounded at the ends
    public void updateArea() {
        LineSimplifier previous = (LineSimplifier) this.keep;
        if (previous != null) {
            LineSimplifier next = (LineSimplifier) this.segment;
            if (next != null) {
                this.area = Math.abs(Triangle.area((Coordinate) previous.coordinates, (Coordinate) this.coordinates, (Coordinate) next.coordinates));
                return;
            }
        }

        this.area = Double.MAX_VALUE;
    }
}
