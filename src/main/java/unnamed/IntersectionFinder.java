/*
 * Acts as a JTS noding callback. For each segment pair it computes intersection points, records in
 * the IntersectionGraph how the two geometries meet there, and files both segments' sections under
 * a node per point. processIntersections orders each pair so the forward string comes first, and
 * isDone lets noding stop once the graph's status is known. Both fields must be set before noding
 * starts.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import org.locationtech.jts.algorithm.PolygonNodeTopology;
import org.locationtech.jts.algorithm.RobustLineIntersector;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.noding.SegmentIntersector;
import org.locationtech.jts.noding.SegmentString;

/**
 * Records the intersections between the segment strings of two geometries in a node graph.
 */
public final class IntersectionFinder implements SegmentIntersector {

    public RobustLineIntersector lineIntersector;
    public IntersectionGraph nodeGraph;

    /**
     * Computes the intersections of two segments, passing the segment string that
     * is marked as forward first.
     */
    @Override
    public final void processIntersections(SegmentString a, int segA, SegmentString b, int segB) {

		// A segment tested against itself is skipped, but different segments of the same string
		// still pass.
		if (a == b && segA == segB) return;

        OrientedSegmentString osA = (OrientedSegmentString) a;
        OrientedSegmentString osB = (OrientedSegmentString) b;

        if (osA.forward)
            addIntersections(osA, segA, osB, segB);
        else
            addIntersections(osB, segB, osA, segA);
	}

    @Override
    public final boolean isDone() {
        return nodeGraph.status.isKnown();
    }

    public final void addIntersections(OrientedSegmentString osA, int segA, OrientedSegmentString osB, int segB) {
        Coordinate a1 = osA.getCoordinate(segA);
        Coordinate a2 = osA.getCoordinate(segA + 1);
        Coordinate b1 = osB.getCoordinate(segB);
        Coordinate b2 = osB.getCoordinate(segB + 1);
        lineIntersector.computeIntersection(a1, a2, b1, b2);
        if (lineIntersector.hasIntersection()){
            // A collinear overlap can give two intersection points, and each is handled on its
            // own.
            for (int i = 0; i < lineIntersector.getIntersectionNum(); i++){
                Coordinate point = lineIntersector.getIntersection(i);
                // A proper crossing is accepted directly. Otherwise both strings must accept the
                // point at their segment, since && binds before ||.
                if (lineIntersector.isProper() || osA.containsAt(segA, point) && osB.containsAt(segB, point)){
                    EdgeSegment edgeA = osA.edgeAt(segA, point);
                    EdgeSegment edgeB = osB.edgeAt(segB, point);
                    IntersectionGraph graph = this.nodeGraph;
                    Coordinate nodePoint = edgeA.nodePoint;
                    // Only sections of different geometries update the dimensions
                    if (edgeA.fromGeometryA != edgeB.fromGeometryA) {
                        // Two area sections meeting away from vertices, or crossing at the node,
                        // mean the areas' interiors meet, which is recorded with
                        // updateDimension(0, 0, 2).
                        if (edgeA.dimension == 2 && edgeB.dimension == 2 && (!edgeA.atVertex && !edgeB.atVertex
                                || PolygonNodeTopology.isCrossing(nodePoint, edgeA.vertex(0), edgeA.vertex(1), edgeB.vertex(0), edgeB.vertex(1)))) {
                            graph.updateDimension(0, 0, 2);
                        }
                        Geometry polygonalA = edgeA.polygonal;
                        // The node is located in each geometry, limited to the polygonal part of
                        // that section, and both locations are recorded with dimension 0.
                        int locationA = Locations.location(graph.geometryA.locator().locateWithDimension(nodePoint, true, polygonalA));
                        Geometry polygonalB = edgeB.polygonal;
                        graph.updateDimension(locationA, Locations.location(graph.geometryB.locator().locateWithDimension(nodePoint, true, polygonalB)), 0);
                    }
                    // Collect both sections at their node
                    HashMap nodeMap = graph.nodeMap;
                    // Nodes are keyed by coordinate, which JTS compares by x and y, so every
                    // intersection at one point, from any segment pair, gathers in one node
                    // created on first sighting.
                    IntersectionNode node = (IntersectionNode) nodeMap.get(nodePoint);
                    if (node == null) {
                        node = new IntersectionNode(nodePoint);
                        nodeMap.put(nodePoint, node);
                    }
                    ArrayList sections = node.sections;
                    sections.add(edgeA);
                    sections.add(edgeB);
                }
            }
        }
    }
}
