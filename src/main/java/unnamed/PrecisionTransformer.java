/*
 * Rounds geometries to precisionModel, which must be set before use. Lines and rings are snapped
 * coordinate by coordinate, while polygons and multipolygons are passed whole to OverlayNG's
 * PrecisionReducer. dropShortSequences decides whether a sequence left too short after rounding is
 * removed or padded.
 */
package unnamed;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateList;
import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.PrecisionModel;
import org.locationtech.jts.geom.util.GeometryTransformer;
import org.locationtech.jts.operation.overlayng.PrecisionReducer;

public final class PrecisionTransformer extends GeometryTransformer {
    public PrecisionModel precisionModel;
    public boolean dropShortSequences;

    @Override
    public final CoordinateSequence transformCoordinates(CoordinateSequence sequence, Geometry geometry) {
        if (sequence.size() == 0) return null;

        CoordinateList newSequence = new CoordinateList();
        for (int i = 0; i < sequence.size();i++) {
            // Copying keeps the input unchanged, since makePrecise rounds in place; adding with
            // repeats disallowed drops a point that rounds onto the previous one, e.g. x 1.04 then
            // 1.01 at scale 10 both become 1.0 and leave one point.
            Coordinate coordinate = sequence.getCoordinate(i).copy();
            precisionModel.makePrecise(coordinate);
            newSequence.add(coordinate, false);
        }

        Coordinate[] coords = newSequence.toCoordinateArray();
        int minLength = 0;
        if (geometry instanceof LineString) minLength = 2;
        // LinearRing is checked after LineString, which it extends, so rings get 3; other
        // geometries have no minimum.
        if (geometry instanceof LinearRing) minLength = 3;

        if (coords.length < minLength) {
            if (dropShortSequences) return null;

            if (coords.length < minLength) {
                // Pad with copies of the last coordinate up to the minimum length
                Coordinate[] newCoords = new Coordinate[minLength];
                for (int i = 0; i < minLength; i++) {
                    // Positions past the end repeat the last coordinate, e.g. one point on a
                    // LineString becomes two identical points; coords is not empty here because
                    // the input had at least one point.
                    int index = i < coords.length ? i : coords.length - 1;
                    newCoords[i] = coords[index].copy();
                }

                coords= newCoords;
            }
        }

        return this.factory.getCoordinateSequenceFactory().create(coords);
    }

    @Override
    public final Geometry transformMultiPolygon(MultiPolygon geom, Geometry parent) {
        return PrecisionReducer.reducePrecision(geom, precisionModel);
    }

    @Override
    public final Geometry transformPolygon(Polygon geom, Geometry parent) {
        return PrecisionReducer.reducePrecision(geom, precisionModel);
    }
}
