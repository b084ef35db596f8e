/*
 * Renders a chain of linked half-edges as a WKT line string, following next links from firstEdge,
 * taking each edge's origin and closing with the last edge's destination.
 */
package unnamed;

import org.locationtech.jts.geom.CoordinateList;
import org.locationtech.jts.io.WKTWriter;

public final class EdgeChain {

  public LinkedHalfEdge firstEdge;

  @Override
  public final String toString() {
    CoordinateList coords = new CoordinateList();
    LinkedHalfEdge edge;
    LinkedHalfEdge start = edge = firstEdge;
    LinkedHalfEdge next;
    // Stops at a null link or on returning to the start, so open and looped chains both end. For
    // example, a loop A-B, B-C, C-A yields A, B, C, A.
    do {
      coords.add(edge.orig());
      next = edge.next;
      if (next == null) {
        break;
      }
      edge = next;
    } while (next != start);
    coords.add(edge.dest());
    return WKTWriter.toLineString(coords.toCoordinateArray());
  }
}
