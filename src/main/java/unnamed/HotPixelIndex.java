/*
 * Finds or creates the snap-rounding hot pixel for a coordinate, keeping one HotPixel per rounded
 * location in a KD-tree keyed by that rounded coordinate.
 */
package unnamed;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.PrecisionModel;
import org.locationtech.jts.index.kdtree.KdNode;
import org.locationtech.jts.index.kdtree.KdTree;
import org.locationtech.jts.noding.snapround.HotPixel;

public final class HotPixelIndex {
    public PrecisionModel precisionModel;
    public double pixelSize;
    public KdTree hotPixelTree;

    public final HotPixel getHotPixel(Coordinate coordinate) {
        // Rounding a copy leaves the caller's coordinate untouched, and nearby inputs that round
        // to the same grid point share one pixel.
        Coordinate copy = coordinate.copy();
        this.precisionModel.makePrecise(copy);
        KdTree kdTree = this.hotPixelTree;
        KdNode query = kdTree.query(copy);
        HotPixel hotPixel = query == null ? null : (HotPixel) query.getData();
        if (hotPixel != null) {
            // A coordinate that lands on an existing pixel marks that pixel as a node before it is
            // returned.
            hotPixel.setToNode();
            return hotPixel;
        }
        HotPixel hotPixel2 = new HotPixel(copy, this.pixelSize);
        kdTree.insert(hotPixel2.getCoordinate(), hotPixel2);
        return hotPixel2;
    }
}
