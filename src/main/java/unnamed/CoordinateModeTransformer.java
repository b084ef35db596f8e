/*
 * Rebuilds coordinate sequences in one of two modes, with the untyped context field supplying each
 * mode's input, so it must be set before transforming. Mode 0 expects a PrecisionModel and rounds
 * a copy of every coordinate. Any other mode expects a map from geometries to SegmentListHolder
 * and rebuilds each line string from its stored segments, deferring other geometries to the
 * default transformation. Both modes return null for an empty sequence.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.PrecisionModel;
import org.locationtech.jts.geom.util.GeometryTransformer;

public final class CoordinateModeTransformer extends GeometryTransformer {
	public final int mode;
		public Object context;

	public CoordinateModeTransformer(int mode) {
		this.mode = mode;
	}

	@Override
	public final CoordinateSequence transformCoordinates(CoordinateSequence coords, Geometry parent) {
		switch (mode) {
			case 0:
      final PrecisionModel context = (PrecisionModel) this.context;
				if (coords.size() == 0) {
					return null;
				}
        Coordinate[] copy = new Coordinate[coords.size()];
        for (int i = 0; i < coords.size(); ++i) {
        	Coordinate coord = coords.getCoordinate(i);
        	// Rounding a copy leaves the input geometry's own coordinates unchanged.
        	Coordinate newCoord = coord.copy();
          context.makePrecise(newCoord);
        	copy[i] = newCoord;
        }
      return factory.getCoordinateSequenceFactory().create(copy);
      default:
      final Map<Geometry, SegmentListHolder> inputMap = (Map<Geometry, SegmentListHolder>) this.context;
      if (coords.size() == 0) {
				return null;
			}
			// for lines preserve the structure of the coordinates
			if (parent instanceof LineString) {
				ArrayList<LineSegment> cleanedSegmentList = inputMap.get(parent).segments;
				// Each segment contributes its start point and the last segment's end point fills
				// the final slot, so n segments give n + 1 coordinates; e.g. segments A-B and B-C
				// yield A, B, C.
				Coordinate[] coordinates = new Coordinate[cleanedSegmentList.size() + 1];
				LineSegment seg0 = null;
				for (int i = 0; i < cleanedSegmentList.size(); i++) {
					LineSegment ls = cleanedSegmentList.get(i);
					coordinates[i] = ls.p0;
					seg0 = ls;
				}
				coordinates[coordinates.length - 1] = seg0.p1;
				return createCoordinateSequence(coordinates);
			}
			// for other geometries use the default transformation
			return super.transformCoordinates(coords, parent);
		}
    
	}
}
