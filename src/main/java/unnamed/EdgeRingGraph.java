/*
 * Forms rings from the directed edges of a planar graph. linkRingEdges chains the unmarked
 * out-edges around each node, giving the reverse of each one a next edge. findMinimalRings follows
 * those chains and labels each cycle with a ring id. findBridgeNodes relinks, labels, and marks
 * and returns the line of each edge whose two directions fall in the same cycle. buildMaximalRings
 * relinks, relabels, re-chains each cycle at nodes it passes through more than once, and wraps
 * every remaining unmarked cycle in an EdgeRing. Edges marked by findBridgeNodes are left out of
 * later linking and ring building.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.planargraph.DirectedEdge;
import org.locationtech.jts.planargraph.Node;
import org.locationtech.jts.planargraph.PlanarGraph;
import org.locationtech.jts.util.Assert;

public final class EdgeRingGraph extends PlanarGraph {
    public GeometryFactory geometryFactory;

    /**
     * Walks the collection in order. For each unmarked edge with no label yet (ringId below 0), it
     * follows nextEdge around the cycle and gives every edge on it a fresh id, counting from 1. It
     * returns the starting edge of each labelled cycle. Edges already labelled are skipped, so
     * buildMaximalRings resets every id to -1 before calling it again.
     */
    public static ArrayList findMinimalRings(Collection collection) {
        ArrayList arrayList = new ArrayList();
        long j = 1;
        for (Object obj : collection) {
            GraphDirectedEdge graphDirectedEdge = (GraphDirectedEdge) obj;
            if (!graphDirectedEdge.isMarked() && graphDirectedEdge.ringId < 0) {
                arrayList.add(graphDirectedEdge);
                ArrayList arrayList2 = new ArrayList();
                GraphDirectedEdge graphDirectedEdge2 = graphDirectedEdge;
                do {
                    arrayList2.add(graphDirectedEdge2);
                    GraphDirectedEdge graphDirectedEdge3 = graphDirectedEdge2.nextEdge;
                    // The walk needs every edge to have a next edge, and no edge other than the
                    // start may already sit in an EdgeRing. A failed JTS Assert throws and stops
                    // the walk.
                    Assert.isTrue(graphDirectedEdge3 != null, "found null DE in ring");
                    graphDirectedEdge2 = graphDirectedEdge3;
                    Assert.isTrue(graphDirectedEdge3 == graphDirectedEdge || graphDirectedEdge3.ring == null, "found DE already in ring");
                } while (graphDirectedEdge2 != graphDirectedEdge);
                // Ids are applied only after the cycle closes, so a walk that fails an assert
                // labels nothing.
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    ((GraphDirectedEdge) it.next()).ringId = j;
                }
                j++;
            }
        }
        return arrayList;
    }

    public final void linkRingEdges() {
        Iterator it = nodeIterator();
        while (it.hasNext()) {
            // The first local keeps the node's first unmarked out-edge for the wrap-around, and
            // the second keeps the previous one seen.
            GraphDirectedEdge graphDirectedEdge = null;
            GraphDirectedEdge graphDirectedEdge2 = null;
            for (DirectedEdge directedEdge : (List<DirectedEdge>) ((Node) it.next()).getOutEdges().getEdges()) {
                GraphDirectedEdge graphDirectedEdge3 = (GraphDirectedEdge) directedEdge;
                if (!graphDirectedEdge3.isMarked()) {
                    if (graphDirectedEdge == null) {
                        graphDirectedEdge = graphDirectedEdge3;
                    }
                    if (graphDirectedEdge2 != null) {
                        ((GraphDirectedEdge) graphDirectedEdge2.getSym()).nextEdge = graphDirectedEdge3;
                    }
                    graphDirectedEdge2 = graphDirectedEdge3;
                }
            }
            if (graphDirectedEdge2 != null) {
                ((GraphDirectedEdge) graphDirectedEdge2.getSym()).nextEdge = graphDirectedEdge;
            }
        }
    }

    public final ArrayList findBridgeNodes() {
        linkRingEdges();
        // The returned list is not used; the call only sets ringId on the edges.
        findMinimalRings(this.dirEdges);
        ArrayList arrayList = new ArrayList();
        Iterator it = this.dirEdges.iterator();
        while (it.hasNext()) {
            GraphDirectedEdge graphDirectedEdge = (GraphDirectedEdge) it.next();
            if (!graphDirectedEdge.isMarked()) {
                GraphDirectedEdge graphDirectedEdge2 = (GraphDirectedEdge) graphDirectedEdge.getSym();
                // Both directions of such an edge lie on the same cycle. Both halves are marked so
                // later linking skips them. The sym is marked before the loop reaches it, so each
                // line is added only once.
                if (graphDirectedEdge.ringId == graphDirectedEdge2.ringId) {
                    graphDirectedEdge.setMarked(true);
                    graphDirectedEdge2.setMarked(true);
                    arrayList.add(((EdgeLineWrapper) graphDirectedEdge.getEdge()).line);
                }
            }
        }
        return arrayList;
    }

    public final ArrayList buildMaximalRings() {
        linkRingEdges();
        Iterator it = this.dirEdges.iterator();
        while (it.hasNext()) {
            ((GraphDirectedEdge) it.next()).ringId = -1;
        }
        ArrayList<GraphDirectedEdge> findMinimalRings = findMinimalRings(this.dirEdges);
        // Walks each labelled cycle and collects the nodes where more than one out-edge carries
        // this cycle's id, meaning the cycle passes through the node more than once.
        for (GraphDirectedEdge graphDirectedEdge : findMinimalRings) {
            long j = graphDirectedEdge.ringId;
            ArrayList arrayList = null;
            GraphDirectedEdge graphDirectedEdge2 = graphDirectedEdge;
            do {
                Node node = graphDirectedEdge2.getFromNode();
                int i = 0;
                for (DirectedEdge directedEdge : (List<DirectedEdge>) node.getOutEdges().getEdges()) {
                    if (((GraphDirectedEdge) directedEdge).ringId == j) {
                        i++;
                    }
                }
                if (i > 1) {
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                    }
                    arrayList.add(node);
                }
                graphDirectedEdge2 = graphDirectedEdge2.nextEdge;
                Assert.isTrue(graphDirectedEdge2 != null, "found null DE in ring");
                Assert.isTrue(graphDirectedEdge2 == graphDirectedEdge || graphDirectedEdge2.ring == null, "found DE already in ring");
            } while (graphDirectedEdge2 != graphDirectedEdge);
            if (arrayList != null) {
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    // At each such node, it scans the out-edges from last to first and re-chains
                    // only edges with this id. An incoming edge of the cycle (a sym with the id)
                    // is held until the next outgoing edge with the id is found, which then
                    // becomes its next edge.
                    List<DirectedEdge> edges = ((Node) it2.next()).getOutEdges().getEdges();
                    int size = edges.size() - 1;
                    GraphDirectedEdge graphDirectedEdge3 = null;
                    GraphDirectedEdge graphDirectedEdge4 = null;
                    while (size >= 0) {
                        GraphDirectedEdge graphDirectedEdge5 = (GraphDirectedEdge) edges.get(size);
                        GraphDirectedEdge graphDirectedEdge6 = (GraphDirectedEdge) graphDirectedEdge5.getSym();
                        if (graphDirectedEdge5.ringId != j) {
                            graphDirectedEdge5 = null;
                        }
                        if (graphDirectedEdge6.ringId != j) {
                            graphDirectedEdge6 = null;
                        }
                        if (graphDirectedEdge5 != null || graphDirectedEdge6 != null) {
                            if (graphDirectedEdge6 != null) {
                                graphDirectedEdge4 = graphDirectedEdge6;
                            }
                            if (graphDirectedEdge5 != null) {
                                if (graphDirectedEdge4 != null) {
                                    graphDirectedEdge4.nextEdge = graphDirectedEdge5;
                                    graphDirectedEdge4 = null;
                                }
                                if (graphDirectedEdge3 == null) {
                                    graphDirectedEdge3 = graphDirectedEdge5;
                                }
                            }
                        }
                        size--;
                    }
                    // An incoming edge still held at the end of the scan wraps to the first
                    // outgoing edge the scan found. The assert requires that one exists.
                    if (graphDirectedEdge4 != null) {
                        Assert.isTrue(graphDirectedEdge3 != null);
                        graphDirectedEdge4.nextEdge = graphDirectedEdge3;
                    }
                }
            }
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it3 = this.dirEdges.iterator();
        while (it3.hasNext()) {
            GraphDirectedEdge graphDirectedEdge7 = (GraphDirectedEdge) it3.next();
            // Every unmarked edge not yet in an EdgeRing starts a new ring. Following nextEdge
            // adds each edge and sets its ring, so a directed edge joins at most one EdgeRing, and
            // the assert catches a chain that runs into another ring.
            if (!graphDirectedEdge7.isMarked() && graphDirectedEdge7.ring == null) {
                GeometryFactory geometryFactory = this.geometryFactory;
                EdgeRing edgeRing = new EdgeRing();
                edgeRing.edges = new ArrayList();
                edgeRing.ring = null;
                edgeRing.coordinates = null;
                edgeRing.isHole = false;
                edgeRing.isProcessed = false;
                edgeRing.isNested = false;
                edgeRing.isInverted = false;
                // The ring takes the graph's geometryFactory as it stands at the time of this
                // call.
                edgeRing.geometryFactory = geometryFactory;
                GraphDirectedEdge graphDirectedEdge8 = graphDirectedEdge7;
                do {
                    edgeRing.edges.add(graphDirectedEdge8);
                    graphDirectedEdge8.ring = edgeRing;
                    graphDirectedEdge8 = graphDirectedEdge8.nextEdge;
                    Assert.isTrue(graphDirectedEdge8 != null, "found null DE in ring");
                    Assert.isTrue(graphDirectedEdge8 == graphDirectedEdge7 || graphDirectedEdge8.ring == null, "found DE already in ring");
                } while (graphDirectedEdge8 != graphDirectedEdge7);
                arrayList2.add(edgeRing);
            }
        }
        return arrayList2;
    }
}
