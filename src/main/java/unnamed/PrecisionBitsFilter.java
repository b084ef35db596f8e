package unnamed;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateFilter;
import org.locationtech.jts.precision.CommonBits;

/**
 * Adds the X and Y ordinates of each {@link Coordinate} to separate {@link CommonBits}.
 */
public final class PrecisionBitsFilter implements CoordinateFilter {
  /**
   * Both xBits and yBits must be set before filter runs, or it fails with a NullPointerException.
   */
  public CommonBits xBits;
  public CommonBits yBits;
  
  @Override
  public void filter(Coordinate coord) {
    xBits.add(coord.x);
    yBits.add(coord.y);
  }

}
