/*
 * Ties a planar-graph edge to its source LineString, so building a ring can go back to the
 * original coordinates.
 */
package unnamed;

import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.planargraph.Edge;

/**
 * A planar-graph edge that keeps the line it was built from; EdgeRing reads the line's
 * coordinates when it assembles a ring.
 */
public final class EdgeLineWrapper extends Edge {
    public final LineString line;

    public EdgeLineWrapper(LineString line) {
        this.line = line;
    }
}
