/*
 * Mutable holder for a JTS STRtree reference, which stays null until something assigns it.
 */
package unnamed;

import org.locationtech.jts.index.strtree.STRtree;

public final class SpatialIndexHolder {
    public STRtree index;
}
