/*
 * Rounds each coordinate of a geometry part to the reducer's new precision model and drops
 * consecutive duplicates that rounding creates. Line strings must keep 2 points and rings 4. When
 * a rounded part falls below that, the result depends on the reducer's removeCollapsed flag. Empty
 * input returns null at once.
 */
package unnamed;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateList;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.util.GeometryEditor;
import org.locationtech.jts.precision.SimpleGeometryPrecisionReducer;

public final class PrecisionReducingEditor extends GeometryEditor.CoordinateOperation {

    public final SimpleGeometryPrecisionReducer reducer;

    public PrecisionReducingEditor(SimpleGeometryPrecisionReducer simpleGeometryPrecisionReducer) {
        this.reducer = simpleGeometryPrecisionReducer;
    }

    @Override
    public final Coordinate[] edit(Coordinate[] coordinateArr, Geometry geometry) {
        if (coordinateArr.length == 0) {
            return null;
        }
        Coordinate[] coordinateArr2 = new Coordinate[coordinateArr.length];
        for (int i = 0; i < coordinateArr.length; i++) {
            // Each point is copied before rounding, so the input array is left untouched.
            Coordinate coordinate = new Coordinate(coordinateArr[i]);
            this.reducer.newPrecisionModel.makePrecise(coordinate);
            coordinateArr2[i] = coordinate;
        }
        // With allowRepeated set to false, the list drops each point equal to the one before it.
        final CoordinateList coordinateList = new CoordinateList(coordinateArr2, false);
        // Minimum number of coordinates for a valid geometry of this type
        int i2 = 0;
        if (geometry instanceof LineString) {
            i2 = 2;
        }
        // LinearRing is a LineString, so a ring passes both checks, and this later test raises its
        // minimum from 2 to 4.
        if (geometry instanceof LinearRing) {
            i2 = 4;
        }
        // Example: a ring of 4 points whose two middle points round to the same value leaves 3
        // points, below 4. The method then returns null if removeCollapsed is set, and otherwise
        // the rounded array with the duplicate kept.
        Coordinate[] coordinateArr3 = this.reducer.removeCollapsed ? null : coordinateArr2;
        final Coordinate[] coordinateArr4 = coordinateList.toCoordinateArray();
        if (coordinateArr4.length < i2) {
            return coordinateArr3;
        }
        return coordinateArr4;
    }
}
