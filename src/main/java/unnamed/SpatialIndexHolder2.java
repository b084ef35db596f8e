/*
 * Holds one mutable JTS STRtree spatial index, null until assigned.
 */
package unnamed;

import org.locationtech.jts.index.strtree.STRtree;

public final class SpatialIndexHolder2 {
    public STRtree spatialIndex;
}
