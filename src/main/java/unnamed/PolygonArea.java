/*
 * Plain holder for a JTS polygon, an envelope and an indexed point-in-area locator, all mutable.
 */
package unnamed;

import org.locationtech.jts.algorithm.locate.IndexedPointInAreaLocator;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Polygon;

public final class PolygonArea
{
    public Polygon polygon;
    public Envelope envelope;
    public IndexedPointInAreaLocator locator;
}
