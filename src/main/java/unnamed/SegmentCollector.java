package unnamed;

import java.util.ArrayList;

import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateArrays;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.noding.NodedSegmentString;
import org.locationtech.jts.operation.overlayng.LineLimiter;
import org.locationtech.jts.operation.overlayng.RingClipper;

/**
 * Extracts {@link NodedSegmentString}s for attributed geometries,
 * optionally clipping rings and limiting lines to a clipping envelope.
 */
public final class SegmentCollector {

  /**
   * Fields are typed Object and cast where used: segments is an ArrayList of NodedSegmentString,
   * clipEnvelope an Envelope or null, ringClipper a RingClipper, lineLimiter a LineLimiter.
   */
  public Object segments ;
  public Object clipEnvelope ;
  public Object ringClipper ;
  public Object lineLimiter ;
  public Object pendingA ;
  public Object pendingB ;

  /**
   * Adds a geometry to the segment list.
   * May be called multiple times.
   * If the geometry is a polygon and a ring clipper is present
   * its rings are clipped.
   *
   * @param geom geometry to add
   * @param index index of the geometry
   */
  public void addGeometry(Geometry geom, int index)
  {
    if (geom == null)
      return;
    if (geom.isEmpty())
      return;

    Envelope geomEnv = geom.getEnvelopeInternal();
    
    // skip geometries not in clipping envelope
    Object clipEnv = clipEnvelope;
    
    // A null clipEnvelope keeps every geometry; otherwise only geometries whose envelope is
    // disjoint from it are dropped.
    if (!((clipEnv==null)?true:!((Envelope)clipEnv).disjoint(geomEnv)))
      return;
    
    if (geom instanceof Polygon)
    {
      Polygon polygon = (Polygon) geom;
      // The shell is added with isHole false and each interior ring with true; this flag also sets
      // the label's visible value.
      addRing(polygon.getExteriorRing(), false, index);
      for (int i = 0; i < polygon.getNumInteriorRing(); i++)
      {
        addRing(polygon.getInteriorRingN(i), true, index);
      }
    } 
    else if (geom instanceof LineString)
    {
      LineString line = (LineString) geom;
      if (line.isEmpty()) 
        return;
    
      // skip lines outside of envelope
      Envelope lineEnv = line.getEnvelopeInternal();
      Object clipEnv2 = clipEnvelope;

      if (clipEnv2==null?true:!((Envelope)clipEnv2).disjoint(lineEnv))
      {
        // Limiting applies only when a lineLimiter is set and the line has more than 20 points;
        // shorter lines are added whole. A lineLimiter is expected only together with a non-null
        // clipEnvelope, which is cast and dereferenced here.
        Coordinate[] pts = line.getCoordinates();
        // add line with limiting
        if (lineLimiter!=null && pts.length > 20) {
          Envelope lineEnv2 = line.getEnvelopeInternal();
          // check if entire line is contained - no need to limit in this case
          Envelope clipEnv3 = (Envelope) clipEnvelope;
          if (!clipEnv3.covers(lineEnv2)) {
            Coordinate[] pts2 = line.getCoordinates();
            // Each limited section becomes its own segment string with the same index. Sections
            // with fewer than 2 points are dropped, and repeated points are not removed from them.
            for (Coordinate[] part : ((LineLimiter)lineLimiter).limit(pts2)) {
              if (part.length < 2)
                continue;
              // Line labels use count 1 and mode 0; rings use count 2 and a mode of +1 or -1.
              StateSnapshot label = new StateSnapshot();
              label.visible = false;
              label.mode = 0;
              label.index = index;
              label.count = 1;
              ((ArrayList) segments).add(new NodedSegmentString(part, label));
            }
            return;
          }
        }
        // line does not require limiting - add the points without repeats
        Coordinate[] pts2 = CoordinateArrays.removeRepeatedPoints(line.getCoordinates());
        // don't add lines collapsed to a point
        if (pts2.length < 2)
          return;
        StateSnapshot label = new StateSnapshot();
        label.visible = false;
        label.mode = 0;
        label.index = index;
        label.count = 1;
        ((ArrayList) segments).add(new NodedSegmentString(pts2, label));
      }
    } 
    else if (geom instanceof MultiLineString)
    {
      MultiLineString mls = (MultiLineString) geom;
      for (int i = 0; i < mls.getNumGeometries(); i++)
      { 
        addGeometry(mls.getGeometryN(i), index);
      }
    } 
    else if (geom instanceof MultiPolygon)
    {
      MultiPolygon mpoly = (MultiPolygon) geom;
      for (int i = 0; i < mpoly.getNumGeometries(); i++)
      { 
        addGeometry(mpoly.getGeometryN(i), index);
      }
    } 
    else if (geom instanceof GeometryCollection) {
      GeometryCollection gc = (GeometryCollection) geom;
      // Every element must have the collection's dimension. The first mismatch reports an error
      // and stops, but elements added before it stay in segments.
      int dim = geom.getDimension();
      for (int i = 0; i < gc.getNumGeometries(); i++) {
        Geometry el = gc.getGeometryN(i);
        if (el.getDimension() != dim) {
          AppConstants.reportError("Overlay input is mixed-dimension");
          return;
        }
        addGeometry(el, index);
      }
    }
    // ignore non-polygonal/linear elements
  }

  /**
   * Adds one ring, clipped when it is not fully inside the clipping envelope. Empty, disjoint or
   * collapsed rings add nothing.
   */
  public void addRing(LinearRing ring, boolean isHole, int index)
  {
    
    // don't add empty rings
    if (ring.isEmpty())
      return;
    
    // don't add rings outside clipping envelope
    Envelope ringEnv = ring.getEnvelopeInternal();
    
    // skip if disjoint
    Object clipEnv = clipEnvelope;
    
    if (!(clipEnv==null?true:!((Envelope)clipEnv).disjoint(ringEnv)))
      return;

    Coordinate[] pts = ring.getCoordinates();

    Coordinate[] pts2;
    Envelope ringEnv2 = ring.getEnvelopeInternal();
    // clip the ring unless it lies entirely inside the clipping envelope
    if (ringClipper!=null && !((Envelope)clipEnvelope).covers(ringEnv2)) {
      pts2 = ((RingClipper)ringClipper).clip(pts);
    }
    else {
      // ring is fully captured, so add it as-is
      pts2 = CoordinateArrays.removeRepeatedPoints(ring.getCoordinates());
    }
    
    // don't add lines collapsed to a point
    if (pts2.length < 2)
      return;
    
    StateSnapshot label = new StateSnapshot();
    label.index = index;
    label.count = 2;
    label.visible = isHole;

    // +1 for a clockwise shell or a counter-clockwise hole, otherwise -1
    boolean isInverted = ! Orientation.isCCW(ring.getCoordinateSequence());
    if ( isHole ) {
      isInverted = ! isInverted;
    }
    label.mode = isInverted ? 1 : -1;

    NodedSegmentString result = new NodedSegmentString(pts2, label);
    ((ArrayList) segments).add(result);
  }

}
