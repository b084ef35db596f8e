package unnamed;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.noding.SegmentString;

/**
 * LineSegment that also carries the segment string it belongs to and an index.
 */
public final class IndexedLineSegment extends LineSegment
{
  /**
   * Neither field is set by the constructor, so they start as null and 0 and must be assigned
   * afterwards.
   */
  public SegmentString segmentString;
  public int index;
  
  public IndexedLineSegment(final Coordinate p0, final Coordinate p1) {
      super(p0, p1);
  }
}
