/*
 * Finds positions on a linear JTS geometry and cuts sublines out of it. A position is a component,
 * a vertex and a segment fraction, and LinearIterator walks these. locateClosest and
 * projectToDistance scan every segment, and locateAfter limits the search to positions past a
 * minimum. extractSubline builds the piece between two positions in either direction, and locate
 * defers to the standard PointLocator.
 */
package unnamed;

import org.locationtech.jts.algorithm.PointLocator;
import org.locationtech.jts.algorithm.locate.PointOnGeometryLocator;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.geom.Lineal;
import org.locationtech.jts.linearref.LinearGeometryBuilder;
import org.locationtech.jts.linearref.LinearIterator;
import org.locationtech.jts.linearref.LinearLocation;
import org.locationtech.jts.util.Assert;

public final class LinearGeometryLocator implements PointOnGeometryLocator {
    public Geometry geometry;

    public LinearGeometryLocator(Geometry geometry) {
        this.geometry = geometry;
    }

    public static Geometry extractSubline(Geometry geometry, LinearLocation linearLocation, LinearLocation linearLocation2) {
        LinearGeometryLocator linearGeometryLocator = new LinearGeometryLocator();
        linearGeometryLocator.geometry = geometry;
        // When the end comes before the start, the forward piece is built and then reversed, so
        // the result still runs from the first location to the second.
        if (linearLocation2.compareTo(linearLocation) < 0) {
            Geometry buildSubline = linearGeometryLocator.buildSubline(linearLocation2, linearLocation);
            if (buildSubline instanceof Lineal) {
                return buildSubline.reverse();
            }
            // A reversed result that is not lineal fails the assertion and yields null.
            Assert.shouldNeverReachHere("non-linear geometry encountered");
            return null;
        }
        return linearGeometryLocator.buildSubline(linearLocation, linearLocation2);
    }

    public Geometry buildSubline(LinearLocation linearLocation, LinearLocation linearLocation2) {
        Geometry geometry = this.geometry;
        LinearGeometryBuilder linearGeometryBuilder = new LinearGeometryBuilder(geometry.getFactory());
        // Lets the builder turn lines with too few points into valid ones instead of rejecting
        // them, as when both ends fall on one point.
        linearGeometryBuilder.setFixInvalidLines(true);
        // A start inside a segment is not a vertex, so its interpolated point is added first; a
        // start on a vertex is emitted by the loop.
        if (!linearLocation.isVertex()) {
            linearGeometryBuilder.add(linearLocation.getCoordinate(geometry));
        }
        LinearIterator linearIterator = new LinearIterator(geometry, linearLocation);
        // Vertices are copied while the end location is at or after them, so an end lying exactly
        // on a vertex includes that vertex.
        while (linearIterator.hasNext() && linearLocation2.compareLocationValues(linearIterator.getComponentIndex(), linearIterator.getVertexIndex(), 0.0d) >= 0) {
            linearGeometryBuilder.add(linearIterator.getSegmentStart());
            // Closing the line at each component end keeps the parts of a multi-line geometry
            // separate.
            if (linearIterator.isEndOfLine()) {
                linearGeometryBuilder.endLine();
            }
            linearIterator.next();
        }
        // An end inside a segment contributes its interpolated point last.
        if (!linearLocation2.isVertex()) {
            linearGeometryBuilder.add(linearLocation2.getCoordinate(geometry));
        }
        return linearGeometryBuilder.getGeometry();
    }

    public LinearLocation locateAfter(Coordinate coordinate, LinearLocation linearLocation) {
        // With no minimum, the closest location anywhere on the geometry is returned.
        if (linearLocation == null) {
            return locateClosest(coordinate, null);
        }
        LinearLocation endLocation = LinearLocation.getEndLocation(this.geometry);
        // A minimum at or past the geometry's end leaves nothing to search, so the end location is
        // returned.
        if (endLocation.compareTo(linearLocation) <= 0) {
            return endLocation;
        }
        LinearLocation locateClosest = locateClosest(coordinate, linearLocation);
        Assert.isTrue(locateClosest.compareTo(linearLocation) >= 0, "computed location is before specified minimum location");
        return locateClosest;
    }

    /**
     * Returns the distance along the line to the point's projection on the nearest segment whose
     * projected distance exceeds d; if no segment qualifies, d is returned unchanged.
     */
    public double projectToDistance(Coordinate coordinate, double d) {
        double d2;
        LineSegment lineSegment = new LineSegment();
        LinearIterator linearIterator = new LinearIterator(this.geometry);
        double d3 = Double.MAX_VALUE;
        double d4 = d;
        double d5 = 0.0d;
        while (linearIterator.hasNext()) {
            // An end-of-line position has no following segment and adds no length, so it is
            // skipped.
            if (!linearIterator.isEndOfLine()) {
                lineSegment.p0 = linearIterator.getSegmentStart();
                lineSegment.p1 = linearIterator.getSegmentEnd();
                double distance = lineSegment.distance(coordinate);
                double projectionFactor = lineSegment.projectionFactor(coordinate);
                // The projection is clamped to the segment. For a segment from (0,0) to (10,0)
                // that starts 20 units along the line, point (4,3) has factor 0.4 and gives 20 + 4
                // = 24. A point before the segment gives 20, and one past it gives 30.
                if (projectionFactor <= 0.0d) {
                    d2 = d5;
                } else if (projectionFactor <= 1.0d) {
                    d2 = (lineSegment.getLength() * projectionFactor) + d5;
                } else {
                    d2 = lineSegment.getLength() + d5;
                }
                // Strict less-than keeps the earliest of several equally near segments.
                if (distance < d3 && d2 > d) {
                    d3 = distance;
                    d4 = d2;
                }
                // d5 accumulates the length of every segment already passed.
                d5 += lineSegment.getLength();
            }
            linearIterator.next();
        }
        return d4;
    }

    public LinearLocation locateClosest(Coordinate coordinate, LinearLocation linearLocation) {
        LineSegment lineSegment = new LineSegment();
        LinearIterator linearIterator = new LinearIterator(this.geometry);
        double d = Double.MAX_VALUE;
        double d2 = -1.0d;
        int i3 = 0;
        int i4 = 0;
        while (linearIterator.hasNext()) {
            if (!linearIterator.isEndOfLine()) {
                lineSegment.p0 = linearIterator.getSegmentStart();
                lineSegment.p1 = linearIterator.getSegmentEnd();
                double distance = lineSegment.distance(coordinate);
                double segmentFraction = lineSegment.segmentFraction(coordinate);
                int componentIndex = linearIterator.getComponentIndex();
                int vertexIndex = linearIterator.getVertexIndex();
                // Only candidates strictly after the minimum count, and ties in distance keep the
                // earlier segment.
                if (distance < d && (linearLocation == null || linearLocation.compareLocationValues(componentIndex, vertexIndex, segmentFraction) < 0)) {
                    i4 = vertexIndex;
                    d = distance;
                    i3 = componentIndex;
                    d2 = segmentFraction;
                }
            }
            linearIterator.next();
        }
        // When no segment qualified, a copy of the minimum location is returned.
        if (d == Double.MAX_VALUE) {
            return new LinearLocation(linearLocation);
        }
        return new LinearLocation(i3, i4, d2);
    }

    @Override
    public int locate(Coordinate coordinate) {
        return new PointLocator().locate(coordinate, this.geometry);
    }

    public LinearGeometryLocator() {
    }
}
