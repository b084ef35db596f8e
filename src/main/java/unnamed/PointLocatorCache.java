/*
 * Cache of per-input geometries with indexed point-in-area locators that are built on first use.
 * Input 0 uses the first locator, and any other index uses the second. Both are kept for reuse by
 * later locatePoint calls.
 */
package unnamed;

import org.locationtech.jts.algorithm.locate.IndexedPointInAreaLocator;
import org.locationtech.jts.algorithm.locate.PointOnGeometryLocator;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

public final class PointLocatorCache {
    public Geometry[] geometries;
    public IndexedPointInAreaLocator indexedLocator;
    public IndexedPointInAreaLocator indexedLocator2;
    public boolean[] emptyFlags;

    /**
     * A missing geometry yields -1; otherwise the geometry's own dimension is returned.
     */
    public final int getDimension(int i) {
        Geometry geometry = this.geometries[i];
        if (geometry == null) {
            return -1;
        }
        return geometry.getDimension();
    }

    /**
     * Returns 2, Location.EXTERIOR in JTS, when input i is flagged empty or its geometry is empty;
     * otherwise the point is located with that input's cached locator.
     */
    public final int locatePoint(int i, Coordinate coordinate) {
        PointOnGeometryLocator pointOnGeometryLocator;
        Geometry[] geometryArr = this.geometries;
        // The flag is tested first, so geometryArr[i] is not queried for an input already flagged
        // empty.
        if (!this.emptyFlags[i] && !geometryArr[i].isEmpty()) {
            if (!this.emptyFlags[i]) {
                if (i == 0) {
                    if (this.indexedLocator == null) {
                        this.indexedLocator = new IndexedPointInAreaLocator(geometryArr[i]);
                    }
                    pointOnGeometryLocator = this.indexedLocator;
                } else {
                    if (this.indexedLocator2 == null) {
                        this.indexedLocator2 = new IndexedPointInAreaLocator(geometryArr[i]);
                    }
                    pointOnGeometryLocator = this.indexedLocator2;
                }
                return pointOnGeometryLocator.locate(coordinate);
            }
        }
        return 2;
    }
}
