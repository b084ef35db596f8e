/*
 * Mutable pair that holds a RingInfo next to a JTS Coordinate.
 */
package unnamed;

import org.locationtech.jts.geom.Coordinate;

public final class CoordinateHolder {

    public RingInfo layer;

    public Coordinate coordinate;

}
