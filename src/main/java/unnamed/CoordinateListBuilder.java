/*
 * Accumulates a coordinate sequence: each point is snapped to the precision model and dropped if
 * it lies closer than tolerance to the last kept one, and closeRing appends the first point when
 * the list doesn't already end with it. The list, precision model and tolerance must be set before
 * addPoint, as nothing here initializes them.
 */
package unnamed;

import java.util.ArrayList;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.PrecisionModel;

public final class CoordinateListBuilder {
    public static final Coordinate[] EMPTY_COORDINATES = new Coordinate[0];
    public ArrayList coordinates;
    public PrecisionModel precisionModel;
    public double tolerance;

    public final void addPoint(Coordinate coordinate) {
        // The input is copied before rounding, so the caller's coordinate is left unchanged.
        Coordinate coordinate2 = new Coordinate(coordinate);
        this.precisionModel.makePrecise(coordinate2);
        ArrayList<Coordinate> arrayListFeatureGroups = this.coordinates;
        // The distance test uses the rounded copy. With tolerance 0.5 after (0,0), the point
        // (0.3,0) is dropped and (0.6,0) is kept. A tolerance of 0 drops nothing.
        if (arrayListFeatureGroups.size() < 1 || !(coordinate2.distance((Coordinate) LayoutParamsFactory.getFromEnd(arrayListFeatureGroups, 1)) < this.tolerance)) {
            arrayListFeatureGroups.add(coordinate2);
        }
    }

    public final void closeRing() {
        ArrayList<Coordinate> arrayListFeatureGroups = this.coordinates;
        // An empty list is left as is. Coordinate.equals compares only x and y, so a last point
        // that differs from the first only in z adds no closing point.
        if (arrayListFeatureGroups.size() >= 1) {
            Coordinate coordinate = new Coordinate(arrayListFeatureGroups.get(0));
            if (!coordinate.equals((Coordinate) LayoutParamsFactory.getFromEnd(arrayListFeatureGroups, 1))) {
                arrayListFeatureGroups.add(coordinate);
            }
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        // EMPTY_COORDINATES is only the typed template for toArray; the list is rendered as the
        // WKT text of a line string.
        return new GeometryFactory().createLineString((Coordinate[]) this.coordinates.toArray(EMPTY_COORDINATES)).toString();
    }
}
