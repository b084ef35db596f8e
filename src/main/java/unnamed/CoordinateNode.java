/*
 * Plain mutable record pairing a JTS Coordinate with an int depth and a visited flag; it has no
 * behaviour of its own.
 */
package unnamed;

import org.locationtech.jts.geom.Coordinate;

public final class CoordinateNode {
    public int depth;
    public boolean visited;
    public Coordinate coordinate;
}
