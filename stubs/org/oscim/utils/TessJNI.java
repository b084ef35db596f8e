// Stand-in for vtm 0.23's org.oscim.utils.TessJNI, whose polygon tessellator lives in the native
// vtm-jni library; that library is absent here (a plain JVM, e.g. under Robolectric), so this
// keeps the members that MeshBucket calls and triangulates in Java with JTS's PolygonTriangulator.
// Contours come as vtm's GeometryBuffer index/points: ring lengths in floats, the first ring of a
// polygon its shell and the rest its holes, 0 between polygons, -1 at the end.
package org.oscim.utils;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.triangulate.polygon.PolygonTriangulator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TessJNI {

    private static final GeometryFactory FACTORY = new GeometryFactory();

    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Float> vertices = new ArrayList<>();
    private final List<Integer> elements = new ArrayList<>();

    public TessJNI(int size) {
    }

    public void dispose() {
        polygons.clear();
        vertices.clear();
        elements.clear();
    }

    public void addContour2D(int[] index, float[] points) {
        List<LinearRing> rings = new ArrayList<>();
        int pos = 0;
        for (int i = 0; i < index.length && index[i] >= 0; i++) {
            if (index[i] == 0) {
                addPolygon(rings);
                continue;
            }
            if (index[i] >= 6) {
                Coordinate[] ring = new Coordinate[index[i] / 2 + 1];
                for (int j = 0; j < ring.length - 1; j++) {
                    ring[j] = new Coordinate(points[pos + 2 * j], points[pos + 2 * j + 1]);
                }
                ring[ring.length - 1] = ring[0];
                rings.add(FACTORY.createLinearRing(ring));
            }
            pos += index[i];
        }
        addPolygon(rings);
    }

    private void addPolygon(List<LinearRing> rings) {
        if (!rings.isEmpty()) {
            polygons.add(FACTORY.createPolygon(rings.get(0), rings.subList(1, rings.size()).toArray(new LinearRing[0])));
        }
        rings.clear();
    }

    /** Triangulates the contours; false when they cannot be (as the native call answers). */
    public boolean tesselate() {
        Map<Coordinate, Integer> ids = new HashMap<>();
        try {
            for (Polygon polygon : polygons) {
                Geometry triangles = PolygonTriangulator.triangulate(polygon);
                for (int t = 0; t < triangles.getNumGeometries(); t++) {
                    Coordinate[] corners = triangles.getGeometryN(t).getCoordinates();
                    for (int c = 0; c < 3; c++) {
                        Integer id = ids.get(corners[c]);
                        if (id == null) {
                            id = ids.size();
                            ids.put(corners[c], id);
                            vertices.add((float) corners[c].x);
                            vertices.add((float) corners[c].y);
                        }
                        elements.add(id);
                    }
                }
            }
        } catch (RuntimeException e) {
            return false;
        }
        return true;
    }

    public int getVertexCount() {
        return vertices.size() / 2;
    }

    public int getElementCount() {
        return elements.size() / 3;
    }

    public void getVertices(short[] out, int offset, int length, float scale) {
        for (int i = 0; i < length; i++) {
            out[i] = (short) (vertices.get(offset + i) * scale);
        }
    }

    public void getElements(short[] out, int offset, int length) {
        for (int i = 0; i < length; i++) {
            out[i] = elements.get(offset + i).shortValue();
        }
    }
}
