/*
 * Holds a ring assembled from directed planar-graph edges and builds its coordinates and
 * LinearRing on demand, caching each. getCoordinates joins the edge lines in traversal order,
 * getLinearRing builds on those coordinates, and toString prints them as WKT.
 */
package unnamed;

import java.util.ArrayList;

import org.locationtech.jts.algorithm.locate.IndexedPointInAreaLocator;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateList;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.impl.CoordinateArraySequence;
import org.locationtech.jts.io.WKTWriter;
import org.locationtech.jts.planargraph.DirectedEdge;

public final class EdgeRing {

  public GeometryFactory geometryFactory;
  public ArrayList edges;
  public LinearRing ring;
  public IndexedPointInAreaLocator pointLocator;
  public Coordinate[] coordinates;
  public ArrayList holes;
  public EdgeRing shell;
  public boolean isHole;
  public boolean isInverted;
  public boolean isValid;
  public boolean isProcessed;
  public boolean isNested;

  public final Coordinate[] getCoordinates() {
    // Computed once; later changes to edges are not reflected while the cached array is set.
    if (coordinates == null) {
      CoordinateList coordinateList = new CoordinateList();
      ArrayList edgeList = edges;
      int index = 0;
      int size = edgeList.size();
      DirectedEdge directedEdge = null;
      while (index < size) {
        // Each entry must be a DirectedEdge whose edge is an EdgeLineWrapper.
        directedEdge = (DirectedEdge) edgeList.get(index);
        index++;
        EdgeLineWrapper edgeLine = (EdgeLineWrapper) directedEdge.getEdge();
        Coordinate coords[] = edgeLine.line.getCoordinates();
        // Edges traversed against their line's direction are added in reverse. Passing false to
        // add drops a point equal to the one before it, so an endpoint shared by consecutive edges
        // appears once: A-B then B-C gives A, B, C.
        if (directedEdge.getEdgeDirection()) {
          for (int i = 0; i < coords.length; i++) coordinateList.add(coords[i], false);

        } else {
          for (int i = coords.length - 1; i >= 0; i--) coordinateList.add(coords[i], false);

        }
      }
      coordinates = coordinateList.toCoordinateArray();
    }
    return coordinates;
  }

  public final LinearRing getLinearRing() {
    // Only a successful build is cached, so after a failure the next call tries again.
    if (ring != null) return ring;
    getCoordinates();
    try {
      ring = geometryFactory.createLinearRing(coordinates);
    } catch (Exception ex) {
      // the ring stays null when the coordinates do not form a valid ring
    }
    return ring;
  }

  @Override
  public final String toString() {
    return WKTWriter.toLineString(new CoordinateArraySequence(getCoordinates()));
  }
}
