/*
 * Plain mutable holder for four JTS Coordinates, all null until assigned.
 */
package unnamed;

import org.locationtech.jts.geom.Coordinate;

public final class CoordinateQuad {
    public Coordinate first;
    public Coordinate second;
    public Coordinate third;
    public Coordinate fourth;
}
