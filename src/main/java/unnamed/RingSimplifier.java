/*
 * Simplifies a closed ring by repeatedly removing the vertex whose triangle with its neighbours
 * has the smallest area, in the Visvalingam manner. Vertices form a doubly linked list held in the
 * triangulation's previous and next arrays. A packed R-tree index finds other vertices near a
 * candidate triangle. A removal is skipped when a vertex of this ring, or of a nearby ring in the
 * given collection, falls in that triangle. queue, index and triangulation must be filled before
 * simplify runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.PriorityQueue;

import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateList;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Triangle;
import org.locationtech.jts.index.VertexSequencePackedRtree;

public final class RingSimplifier {
    public LinearRing ring;
    /**
     * Running total of the areas of removed triangles, compared against maxError when no target
     * count is set.
     */
    public double removedArea;
    /**
     * A negative value switches the stop rule from vertex count to the area limit.
     */
    public int targetVertexCount;
    public TriangulationInfo triangulation;
    public PriorityQueue queue;
    public VertexSequencePackedRtree index;
    public double maxError;

    /**
     * Queues vertex i with its current neighbours and triangle area. It is skipped when
     * Orientation.index of prev, i, next is -1 (clockwise). The stored neighbour indexes let
     * simplify detect the entry as stale once either neighbour changes.
     */
    public final void enqueueTriangle(int i, PriorityQueue priorityQueue) {
        TriangulationInfo triangulationInfo = this.triangulation;
        Coordinate[] coordinateArr = (Coordinate[]) triangulationInfo.coordinates;
        if (-1 == Orientation.index(coordinateArr[((int[]) triangulationInfo.previous)[i]], coordinateArr[i], coordinateArr[((int[]) triangulationInfo.next)[i]])) {
            return;
        }
        TriangulationInfo triangulationInfo2 = this.triangulation;
        int i2 = ((int[]) triangulationInfo2.previous)[i];
        int i3 = ((int[]) triangulationInfo2.next)[i];
        Coordinate[] coordinateArr2 = (Coordinate[]) triangulationInfo2.coordinates;
        double area = Triangle.area(coordinateArr2[i2], coordinateArr2[i], coordinateArr2[i3]);
        TriangleCandidate triangleCandidate = new TriangleCandidate();
        triangleCandidate.index = i;
        triangleCandidate.prevIndex = i2;
        triangleCandidate.nextIndex = i3;
        triangleCandidate.area = area;
        priorityQueue.add(triangleCandidate);
    }

    /**
     * ringCollection may be null, in which case only this ring is checked for crossings. The
     * result is a new ring built from copies of the surviving coordinates.
     */
    public final LinearRing simplify(RingCollection ringCollection) {
        // Removes the vertex with the smallest triangle area until a limit is reached
        outer:
        while (!this.queue.isEmpty() && this.triangulation.count > 3) {
            TriangleCandidate triangleCandidate = (TriangleCandidate) this.queue.poll();
            TriangulationInfo triangulationInfo2 = this.triangulation;
            int i = triangleCandidate.index;
            double d = triangleCandidate.area;
            // Skip entries whose neighbours have changed since they were queued
            if (((int[]) triangulationInfo2.previous)[i] != triangleCandidate.prevIndex || ((int[]) triangulationInfo2.next)[i] != triangleCandidate.nextIndex) {
                continue;
            }
            // Example of the count rule: with targetVertexCount 10, a candidate is still removed
            // when the count is exactly 10, so the ring can end with 9 vertices.
            int i2 = this.targetVertexCount;
            if (i2 >= 0) {
                if (triangulationInfo2.count < i2) {
                    break;
                }
            } else {
                double d2 = this.maxError;
                // A negative or NaN maxError fails the >= test and stops at once. Otherwise
                // removal stops before the total would pass the limit. Example: removed 4.0 plus
                // candidate 1.5 gives 5.5, which is over a maxError of 5.0, so the loop breaks.
                if (!(d2 >= 0.0d) || this.removedArea + d > d2) {
                    break;
                }
            }
            int i3 = triangleCandidate.prevIndex;
            int i4 = triangleCandidate.nextIndex;
            Coordinate[] coordinateArr = (Coordinate[]) triangulationInfo2.coordinates;
            Coordinate coordinate = coordinateArr[i3];
            Coordinate coordinate2 = coordinateArr[i];
            Coordinate coordinate3 = coordinateArr[i4];
            // The triangle's bounding envelope narrows the index queries to vertices that could
            // lie inside it.
            Envelope envelope = new Envelope(coordinate, coordinate3);
            envelope.expandToInclude(coordinate2);
            // A blocked candidate is dropped. It returns only if a later neighbour removal
            // re-enqueues this vertex.
            if (hasIntersection(triangleCandidate, envelope, this)) {
                continue;
            }
            // Rings are first filtered by envelope so that hasIntersection only queries nearby
            // rings. This ring is skipped in the second loop because it was already checked just
            // above.
            if (ringCollection != null) {
                ArrayList arrayList = new ArrayList();
                ArrayList rings = ringCollection.rings;
                int size = rings.size();
                for (int j = 0; j < size; j++) {
                    RingSimplifier ringSimplifier = (RingSimplifier) rings.get(j);
                    if (envelope.intersects(ringSimplifier.ring.getEnvelopeInternal())) {
                        arrayList.add(ringSimplifier);
                    }
                }
                int size2 = arrayList.size();
                for (int j = 0; j < size2; j++) {
                    RingSimplifier ringSimplifier2 = (RingSimplifier) arrayList.get(j);
                    if (ringSimplifier2 != this && hasIntersection(triangleCandidate, envelope, ringSimplifier2)) {
                        continue outer;
                    }
                }
            }
            PriorityQueue priorityQueue = this.queue;
            int i5 = triangleCandidate.index;
            TriangulationInfo triangulationInfo3 = this.triangulation;
            // Unlinks the vertex by joining its neighbours and setting both of its links to -1.
            // The -1 in previous is what the output loop uses to drop it.
            int i6 = ((int[]) triangulationInfo3.previous)[i5];
            int i7 = ((int[]) triangulationInfo3.next)[i5];
            ((int[]) triangulationInfo3.next)[i6] = i7;
            ((int[]) triangulationInfo3.previous)[i7] = i6;
            ((int[]) triangulationInfo3.previous)[i5] = -1;
            ((int[]) triangulationInfo3.next)[i5] = -1;
            triangulationInfo3.count--;
            // Taking the vertex out of the index keeps later crossing checks from seeing it.
            this.index.remove(i5);
            this.removedArea += d;
            // Both neighbours get new entries with their new triangles. Their old entries now fail
            // the neighbour check and are skipped when polled.
            enqueueTriangle(i6, priorityQueue);
            enqueueTriangle(i7, priorityQueue);
        }
        TriangulationInfo triangulationInfo4 = this.triangulation;
        triangulationInfo4.getClass();
        CoordinateList coordinateList = new CoordinateList();
        // The loop stops before the last coordinate. closeRing then repeats the first kept point
        // to close the ring.
        for (int i8 = 0; i8 < ((Coordinate[]) triangulationInfo4.coordinates).length - 1; i8++) {
            if (((int[]) triangulationInfo4.previous)[i8] != -1) {
                coordinateList.add(((Coordinate[]) triangulationInfo4.coordinates)[i8].copy(), false);
            }
        }
        coordinateList.closeRing();
        Coordinate[] coordinateArray = coordinateList.toCoordinateArray();
        return this.ring.getFactory().createLinearRing(coordinateArray);
    }

    /**
     * Queries the given ring's index with the envelope and tests each returned vertex against this
     * ring's candidate triangle. For this same ring, the triangle's own three corners are
     * excluded, since they always lie on it.
     */
    public final boolean hasIntersection(TriangleCandidate triangleCandidate, Envelope envelope, RingSimplifier ringSimplifier) {
        int i = triangleCandidate.nextIndex;
        int i2 = triangleCandidate.prevIndex;
        int i3 = triangleCandidate.index;
        for (int i4 : ringSimplifier.index.query(envelope)) {
            if (ringSimplifier != this || (i4 != i3 && i4 != i2 && i4 != i)) {
                Coordinate coordinate = ((Coordinate[]) ringSimplifier.triangulation.coordinates)[i4];
                Coordinate[] coordinateArr = (Coordinate[]) this.triangulation.coordinates;
                if (Triangle.intersects(coordinateArr[i2], coordinateArr[i3], coordinateArr[i], coordinate)) {
                    return true;
                }
            }
        }
        return false;
    }
}
