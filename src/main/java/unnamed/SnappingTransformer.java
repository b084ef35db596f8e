/*
 * Rebuilds each coordinate sequence that a GeometryTransformer visits, so that its points snap to
 * snapTargets within tolerance.
 */
package unnamed;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.util.GeometryTransformer;
import org.locationtech.jts.operation.overlay.snap.LineStringSnapper;

/**
 * Snaps the coordinates of transformed geometries to a set of target points.
 */
public final class SnappingTransformer extends GeometryTransformer {
    public Coordinate[] snapTargets;
    public double tolerance;
    public boolean allowSourceVertexSnapping;

    @Override
    public final CoordinateSequence transformCoordinates(CoordinateSequence coordSeq, Geometry parent) {
        Coordinate[] sourcePoints = coordSeq.toCoordinateArray();
        Coordinate[] targetPoints = this.snapTargets;
        // A new LineStringSnapper is made for each sequence, so snapTargets and tolerance must be
        // set before transforming and apply to all sequences alike.
        LineStringSnapper snapper = new LineStringSnapper(sourcePoints, this.tolerance);
        snapper.setAllowSnappingToSourceVertices(this.allowSourceVertexSnapping);
        Coordinate[] snappedPoints = snapper.snapTo(targetPoints);
        // The result is built with the transformer's geometry factory, so it keeps that factory's
        // coordinate sequence type.
        return this.factory.getCoordinateSequenceFactory().create(snappedPoints);
    }
}
