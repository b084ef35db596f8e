/*
 * Holds shared state for two geometry queries. collectScanlineCrossings appends the X positions
 * where a horizontal line at scanY crosses a ring's edges. visit, called during a KD-tree query,
 * keeps the node nearest queryPoint among those no farther than scanY. Callers set scanY and
 * queryPoint first, then read nearestNode and bestDistance afterwards.
 */
package unnamed;

import java.util.ArrayList;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.index.kdtree.KdNode;
import org.locationtech.jts.index.kdtree.KdNodeVisitor;

public final class NearestPointVisitor implements KdNodeVisitor {
    public double bestDistance;
    public double scanY;
    public Coordinate queryPoint;
    public Object nearestNode;

    public void collectScanlineCrossings(LinearRing ring, ArrayList<Double> out) {
        double prevScan = scanY;
        Envelope envelope = ring.getEnvelopeInternal();
        // Rings whose envelope does not reach the scanline are skipped without reading their
        // coordinates.
        if (!(prevScan < envelope.getMinY()) && !(prevScan > envelope.getMaxY())) {
            CoordinateSequence coords = ring.getCoordinateSequence();
            // A LinearRing repeats its first point at the end, so pairing each point with its
            // predecessor covers every edge once.
            for (int i = 1; i < coords.size(); i++) {
                Coordinate p1 = coords.getCoordinate(i - 1);
                Coordinate p2 = coords.getCoordinate(i);

                // skip edges lying entirely above or below the scanline
                if (p1.getY() > scanY && p2.getY() > scanY) continue;
                if (p1.getY() < scanY && p2.getY() < scanY) continue;

                // skip horizontal edges; an end point on the scanline counts only if the other end is not below it
                if ((p1.getY() != p2.getY() && (p1.getY() != scanY || !(p2.getY() < scanY))) && (p2.getY() != scanY || !(p1.getY() < scanY))) {
                    double x;

                    if (p1.getX() == p2.getX()) {
                        x = p1.getX();
                    } else {
                        // Example: the edge (0,0)-(4,2) with scanY 1 gives slope 0.5 and x = 0 + 1
                        // / 0.5 = 2.
                        double m1 = (p2.getY() - p1.getY()) / (p2.getX() - p1.getX());
                        double c = p1.getX() + (scanY - p1.getY()) / m1;

                        x = c;
                    }

                    // Crossings are appended unsorted to the caller's list, which is not cleared
                    // first.
                    out.add(x);
                }
            }
        }
    }


    @Override
    public void visit(KdNode node) {
        // compare by distance first, then by coordinate to make order deterministic for ties
        double dist = this.queryPoint.distance(node.getCoordinate());
        boolean isLess,isClose;
        isClose = dist <= scanY;

        if(!isClose) return ;

            isLess = this.nearestNode == null  || dist < this.bestDistance;
        // When the node is not strictly closer, it replaces the held one only if its distance
        // equals bestDistance and its coordinate compares less than or equal.
        if (!isLess)
            if (this.nearestNode == null || dist != bestDistance ||
                    node.getCoordinate().compareTo(((KdNode) this.nearestNode).getCoordinate()) >= 1
            ) return;

        this.nearestNode = node;
        this.bestDistance = dist;
    }
}
