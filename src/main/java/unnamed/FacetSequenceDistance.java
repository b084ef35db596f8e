/*
 * Measures the shortest distance between two facet sequences for an STR-tree search and records
 * the closest point pair. distance resets the running minimum and calls computeDistance, which
 * compares every point pair, then points against the other side's segments in both directions.
 * minDistance and nearestPoints live on the instance, so they hold only the most recent call's
 * result.
 */
package unnamed;

import org.locationtech.jts.algorithm.Distance;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.index.strtree.ItemBoundable;
import org.locationtech.jts.index.strtree.ItemDistance;
import org.locationtech.jts.operation.distance.FacetSequence;

public final class FacetSequenceDistance implements ItemDistance {

  /**
   * Stays at MAX_VALUE until a pair of points or segments is measured.
   */
  public double minDistance = Double.MAX_VALUE;
  public final Coordinate[] nearestPoints = new Coordinate[2];

  /**
   * Does not reset minDistance, so called directly it can only lower an earlier result. For
   * example, point (0,1) against points (-1,0) and (1,0) gives about 1.414 from the point pass,
   * then 1 from the segment, with nearest points (0,1) and (0,0).
   */
  public final double computeDistance(FacetSequence sequence0, FacetSequence sequence1) {
    search:
    for (int i = 0; i < sequence0.size(); i++) {
      for (int j = 0; j < sequence1.size(); j++) {
        Coordinate coordinate = sequence0.getCoordinate(i);
        Coordinate coordinate1 = sequence1.getCoordinate(j);
        // Coincident points give a zero distance at once.
        if (coordinate.equals2D(coordinate1)) {
          minDistance = 0.0;
          nearestPoints[0] = coordinate;
          nearestPoints[1] = coordinate1;
          break search;
        }
        double d0 = coordinate.distance(coordinate1);
        if (d0 < minDistance) {
          minDistance = d0;
          nearestPoints[0] = coordinate;
          nearestPoints[1] = coordinate1;
          if (minDistance == 0.0) {
            break search;
          }
        }
      }
    }
    // Two single points have no segments, so the point pass is final.
    if (sequence0.size() == 1 && sequence1.size() == 1) {
      return minDistance;
    }
    if (minDistance <= 0.0) {
      return minDistance;
    }
    computeSegmentDistance(sequence0, sequence1);
    if (minDistance <= 0.0) {
      return minDistance;
    } else {
      computeSegmentDistance(sequence1, sequence0);
      return minDistance;
    }
  }

  public final void computeSegmentDistance(FacetSequence sequence0, FacetSequence sequence1) {
    for (int i = 0; i < sequence0.size(); i++) {
      // Starts at 1 because each j names the segment from point j-1 to point j; a one-point
      // sequence1 has no segments.
      for (int j = 1; j < sequence1.size(); j++) {
        Coordinate coordinate = sequence0.getCoordinate(i);
        Coordinate coordinate1 = sequence1.getCoordinate(j - 1);
        Coordinate coordinate2 = sequence1.getCoordinate(j);
        // A point on a segment endpoint was already found at distance zero by computeDistance's
        // point pass, which ends the search before this method runs.
        if (coordinate.equals2D(coordinate1) || coordinate.equals2D(coordinate2)) {
          continue;
        }
        double d0 = Distance.pointToSegment(coordinate, coordinate1, coordinate2);
        if (d0 < minDistance) {
          minDistance = d0;
          nearestPoints[0] = coordinate;
          LineSegment lineSegment = new LineSegment(coordinate1, coordinate2);
          nearestPoints[1] = new Coordinate(lineSegment.closestPoint(coordinate));
          if (minDistance == 0.0) {
            return;
          }
        }
        // From the second point on, the segment ending at this point is compared with the other
        // segment too, which gives zero for segments that cross between vertices.
        if (i > 0) {
          LineSegment segment0 = new LineSegment(sequence0.getCoordinate(i - 1), coordinate);
          LineSegment segment1 = new LineSegment(coordinate1, coordinate2);
          double d1 = segment0.distance(segment1);
          if (d1 < minDistance) {
            minDistance = d1;
            Coordinate[] closest = segment0.closestPoints(segment1);
            nearestPoints[0] = closest[0];
            nearestPoints[1] = closest[1];
            if (minDistance == 0.0) {
              return;
            }
          }
        }
      }
    }
  }

  @Override
  public final double distance(ItemBoundable item1, ItemBoundable item2) {
    FacetSequence fs1 = (FacetSequence) item1.getItem();
    FacetSequence fs2 = (FacetSequence) item2.getItem();
    // Reset on each call so that a previous pair's minimum cannot carry into this one.
    minDistance = Double.MAX_VALUE;
    return computeDistance(fs1, fs2);
  }
}
