package unnamed;

import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.util.ShortCircuitedGeometryVisitor;

/**
 * Visits geometry elements and stops as soon as an element's envelope intersects the
 * query envelope and lies inside it, or inside its X or Y range.
 */
public final class EnvelopeIntersectionVisitor extends ShortCircuitedGeometryVisitor {
  /**
   * Must be set before visiting. A null envelope makes visit throw.
   */
  public Envelope envelope;
  public boolean done = false;

  @Override
  public final boolean isDone() {
    return done;
  }

  @Override
  public final void visit(Geometry element) {
    Envelope elementEnvelope = element.getEnvelopeInternal();
    // Elements that miss the query envelope never stop the visit.
    if (! envelope.intersects(elementEnvelope))
      return;
    /*
     * Test if target element envelope is completely
     * inside the query envelope.
     */
    if (envelope.contains(elementEnvelope)) {
      done = true;
      return;
    }
    /*
     * Test if the element envelope lies within the X range or the Y range
     * of the query envelope.
     */
    if (elementEnvelope.getMinX() >= envelope.getMinX() && elementEnvelope.getMaxX() <= envelope.getMaxX()) {
      done = true;
    }
    else if (elementEnvelope.getMinY() >= envelope.getMinY() && elementEnvelope.getMaxY() <= envelope.getMaxY()) {
      done = true;
    }   
  }

}
