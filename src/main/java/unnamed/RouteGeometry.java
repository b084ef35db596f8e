/*
 * Pairs a route's coordinate array with a raw map of tags. Both references are kept exactly as
 * passed in.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.locationtech.jts.geom.Coordinate;

public final class RouteGeometry {
    public final Coordinate[] coordinates;
    public final Map tags;

    public RouteGeometry(Coordinate[] coordinates, HashMap tags) {
        this.coordinates = coordinates;
        this.tags = tags;
    }
}
