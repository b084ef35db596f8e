/*
 * Breaks the shells and holes of polygonal geometries into edges between node points. assemble
 * gathers node points from vertex counts and from loose ends of the collected segments, picks the
 * largest-area part of each geometry as its external shell, and hands every non-empty ring to
 * processRing with one shared node set, segment set and edge map. processRing adds nodes where a
 * ring moves into or out of the segment set and stores the ring's edge list in ringMap, keyed by
 * the ring.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateArrays;
import org.locationtech.jts.geom.CoordinateList;
import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.CoordinateSequenceFilter;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Polygon;

public final class RingAssembler {
    public ArrayList edges;
    public HashMap ringMap;
    public Geometry[] geometries;

    /**
     * All fields are set here before any ring is processed, because processRing writes to ringMap.
     */
    public static RingAssembler assemble(Geometry[] geometries) {
        RingAssembler polygonizer = new RingAssembler();
        polygonizer.geometries = geometries;
        polygonizer.ringMap = new HashMap<>();
        polygonizer.edges = new ArrayList<>();

        // Vertices counted three or more times are node points
        HashMap vertexRingCounter = new HashMap();
        VertexCountVisitor visitor = new VertexCountVisitor();
        visitor.counts = vertexRingCounter;
        for (Geometry geom : geometries) {
            geom.apply(visitor);
        }
        HashSet boundaryPoints = new HashSet();
        for (Iterator i = vertexRingCounter.keySet().iterator(); i.hasNext(); ) {
            Coordinate c2 = (Coordinate) i.next();
            int count = ((Integer) vertexRingCounter.get(c2)).intValue();
            if (count >= 3) {
                boundaryPoints.add(c2);
            }
        }

        // Collect the segments and count how many of them meet at each end point
        HashSet segList = new HashSet();
        TaggedWrapper segVisitor = new TaggedWrapper(21);
        segVisitor.value = segList;
        for (Geometry geom : geometries) {
            geom.apply((CoordinateSequenceFilter) segVisitor);
        }
        // Each distinct segment adds one to both of its end points; since segList is a set,
        // segments equal under LineSegment.equals count once.
        HashMap degreeMap = new HashMap();
        for (Iterator i = segList.iterator(); i.hasNext(); ) {
            LineSegment seg = (LineSegment) i.next();
            degreeMap.put(seg.p0, (Integer) degreeMap.getOrDefault(seg.p0, 0) + 1);
            degreeMap.put(seg.p1, (Integer) degreeMap.getOrDefault(seg.p1, 0) + 1);
        }
        // A degree of one marks a loose end: for segments A-B and B-C alone, A and C get 1 and B
        // gets 2, so A and C become node points.
        boundaryPoints.addAll((Set) degreeMap.entrySet().stream().filter(e -> {
            Map.Entry<Coordinate, Integer> entry = (Map.Entry) e;
            return entry.getValue() == 1;
        }).map(e -> {
            Map.Entry<Coordinate, Integer> entry = (Map.Entry) e;
            return entry.getKey();
        }).collect(Collectors.toSet()));

        // Split every ring at its node points; equal edges are shared through edgeMap
        HashMap edgeMap = new HashMap();
        for (int i = 0; i < geometries.length; i++) {
            // the shell of the polygon with the largest area counts as the external shell
            Geometry geom = geometries[i];
            int maxShellIndex = -1;
            // A lone polygon has just part 0, which is therefore its external shell.
            if (geom instanceof Polygon) {
                maxShellIndex = 0;
            } else {
                // Strict comparison keeps the first of equal areas: areas 4, 9, 9 pick index 1;
                // with no parts the index stays -1 and no ring is external.
                double maxVal = -1.0;
                for (int j = 0; j < geom.getNumGeometries(); j++) {
                    // Each part of a non-Polygon geometry is cast to Polygon, so any other part
                    // type throws ClassCastException.
                    Polygon poly = (Polygon) geom.getGeometryN(j);
                    double val = poly.getArea();
                    if (val > maxVal) {
                        maxVal = val;
                        maxShellIndex = j;
                    }
                }
            }

            for (int j = 0; j < geom.getNumGeometries(); j++) {
                Polygon poly = (Polygon) geom.getGeometryN(j);
                // Skipped parts keep their index j, so it still lines up with maxShellIndex.
                if (poly.isEmpty()) {
                    continue;
                }
                // Exterior Ring
                boolean isExternalShell = j == maxShellIndex;
                polygonizer.processRing(i, poly.getExteriorRing(), isExternalShell, boundaryPoints, segList, edgeMap);
                // Interior Rings
                for (int k = 0; k < poly.getNumInteriorRing(); k++) {
                    LinearRing hole = poly.getInteriorRingN(k);
                    if (hole.isEmpty()) {
                        continue;
                    }
                    polygonizer.processRing(i, hole, false, boundaryPoints, segList, edgeMap);
                }
            }
        }
        return polygonizer;
    }

    /**
     * Expects a closed sequence: vertex 0 is compared with the closing segment at size-2. E.g. 5
     * coordinates with the segments at 0 and 1 in segList and those at 2 and 3 not: the start flag
     * is false, so vertex 0 and vertex 2 become nodes.
     */
    public final void processRing(int geometryIndex, LinearRing ring, boolean isShell, HashSet boundaryPoints, HashSet segList, HashMap edgeMap) {
        CoordinateSequence seq = ring.getCoordinateSequence();
        // a vertex where the ring passes between segments in segList and other segments is a node point
        boolean isMultiRingSequence = segList.contains(TaggedWrapper.segmentAt(seq, seq.size() - 2));
        for (int i = 0; i < seq.size() - 1; i++) {
            boolean isNext = segList.contains(TaggedWrapper.segmentAt(seq, i));
            if (isNext != isMultiRingSequence) {
                boundaryPoints.add(seq.getCoordinate(i));
            }
            isMultiRingSequence = isNext;
        }
        List edges = null;
        // rings with fewer than three distinct points get no edges
        Coordinate[] ringCoord = CoordinateArrays.removeRepeatedPoints(ring.getCoordinates());
        if (ringCoord.length >= 3) {
            edges = new ArrayList();
            boolean preserveShell = true;
            int firstIndex = findNextNodeIndex(ringCoord, -1, boundaryPoints);
            // walk from node to node until the first node is reached again
            if (firstIndex >= 0) {
                int currentIndex = firstIndex;
                while (true) {
                    int nextIndex = findNextNodeIndex(ringCoord, currentIndex, boundaryPoints);
                    if (nextIndex == currentIndex) {
                        // the ring has a single node
                        preserveShell = isShell;
                    }
                    edges.add(createEdge(ringCoord, currentIndex, nextIndex, geometryIndex, preserveShell, edgeMap));
                    if (nextIndex == firstIndex) {
                        break;
                    }
                    currentIndex = nextIndex;
                }
            } else {
                // without any node the whole ring is a single edge
                edges.add(createEdge(ringCoord, -1, -1, geometryIndex, isShell, edgeMap));
            }
        }
        // edges is null only when fewer than three points remain, so such rings get no ringMap
        // entry at all rather than an empty list.
        if (edges != null) {
            ringMap.put(ring, edges);
        }
    }

    public static int findNextNodeIndex(Coord[] unused, int unusedStart, HashSet unusedSet) {
        return -1;
    }
}
