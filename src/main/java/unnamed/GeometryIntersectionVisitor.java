/*
 * Visits the components of a JTS geometry and sets found once a test rectangle touches one of
 * them. Mode 0 looks for a rectangle corner inside a polygon; any other mode looks for a line
 * segment that crosses the rectangle. Before visiting, the caller must set rectangleEnvelope and
 * rectangleData: a CoordinateSequence in mode 0 and a RectangleLineIntersector otherwise, or the
 * casts fail with ClassCastException. isDone reports found, so the short-circuiting base visitor
 * stops at the first hit.
 */
package unnamed;

import java.util.List;

import org.locationtech.jts.algorithm.RectangleLineIntersector;
import org.locationtech.jts.algorithm.locate.SimplePointInAreaLocator;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.util.LinearComponentExtracter;
import org.locationtech.jts.geom.util.ShortCircuitedGeometryVisitor;

public final class GeometryIntersectionVisitor extends ShortCircuitedGeometryVisitor {

    public final int mode;

    public Object rectangleData;

    public Envelope rectangleEnvelope;

    /**
     * The code here only ever sets this to true, so a visitor reused for another geometry keeps an
     * earlier hit unless the flag is reset.
     */
    public boolean found;

    public GeometryIntersectionVisitor(int mode) {
        this.mode = mode;
    }

    @Override // org.locationtech.jts.geom.util.ShortCircuitedGeometryVisitor
    public final boolean isDone() {
        switch (this.mode) {
            case 0:
                return this.found;
            default:
                return this.found;
        }
    }

    @Override // org.locationtech.jts.geom.util.ShortCircuitedGeometryVisitor
    public final void visit(Geometry geomc) {
        switch (this.mode) {
            case 0:
                // Checks whether a rectangle corner lies inside the polygon
                if (geomc instanceof Polygon) {
                    Envelope polygonEnvelope = geomc.getEnvelopeInternal();
                    // The cheap envelope test comes first: if the rectangle's bounds miss the
                    // polygon's bounds, no corner can lie inside it, so the point tests are
                    // skipped.
                    if (this.rectangleEnvelope.intersects(polygonEnvelope)) {
                        Coordinate coordinate = new Coordinate();
                        // Only the first four coordinates of the sequence are tested, and only
                        // Polygon components; other component types are ignored in this mode.
                        for (int index = 0; index < 4; index++) {
                            ((CoordinateSequence) this.rectangleData).getCoordinate(index, coordinate);
                            if (polygonEnvelope.contains(coordinate) && SimplePointInAreaLocator.containsPointInPolygon(coordinate, (Polygon) geomc)) {
                                this.found = true;
                                return;
                            }
                        }
                        break;
                    }
                }
                break;
            default:
                // Checks whether any line segment crosses the rectangle
                Envelope envelopeInternal = geomc.getEnvelopeInternal();
                if (this.rectangleEnvelope.intersects(envelopeInternal)) {
                    for (LineString lineString : (List<LineString>) LinearComponentExtracter.getLines(geomc)) {
                        CoordinateSequence coordinateSequence = lineString.getCoordinateSequence();
                        Coordinate start = coordinateSequence.createCoordinate();
                        Coordinate end = coordinateSequence.createCoordinate();
                        // A line of n coordinates gives n - 1 segments. With 3 points, the pairs
                        // (0,1) and (1,2) are tested; a line with fewer than 2 points tests none.
                        for (int index = 1; index < coordinateSequence.size(); index++) {
                            coordinateSequence.getCoordinate(index - 1, start);
                            coordinateSequence.getCoordinate(index, end);
                            if (((RectangleLineIntersector) this.rectangleData).intersects(start, end)) {
                                this.found = true;
                                // This break leaves only the segment loop of this line; the check
                                // below then returns, which stops the scan of further lines.
                                break;
                            }
                        }
                        if (this.found) {
                            return;
                        }
                    }
                }
                break;
        }
    }
}
