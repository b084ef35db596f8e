// Stand-in for vtm-jts 0.23's org.oscim.layers.vector.JtsConverter, which was compiled against
// jts-core 1.15, where Polygon.getExteriorRing()/getInteriorRingN(int) return LineString; from
// JTS 1.17 they return LinearRing, so the jar's class throws NoSuchMethodError on every polygon
// with the jts-core 1.20 that this build needs. Same members, compiled against jts-core 1.20: it
// maps coordinates into the layer's tile space, relative to the set position and scale.
package org.oscim.layers.vector;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.oscim.core.GeometryBuffer;
import org.oscim.core.MercatorProjection;

public class JtsConverter {

    double x;
    double y;
    double scale;
    final double outScale;
    private final Coordinate mTmpCoord = new Coordinate();

    public JtsConverter(double outScale) {
        this.outScale = outScale;
    }

    public void setPosition(double x, double y, double scale) {
        this.x = x;
        this.y = y;
        this.scale = scale * outScale;
    }

    public void transformPolygon(GeometryBuffer g, Polygon polygon) {
        g.startPolygon();
        addRing(g, polygon.getExteriorRing().getCoordinateSequence());
        for (int i = 0; i < polygon.getNumInteriorRing(); i++) {
            g.startHole();
            addRing(g, polygon.getInteriorRingN(i).getCoordinateSequence());
        }
    }

    // A ring's last point repeats its first; the buffer closes rings itself.
    private void addRing(GeometryBuffer g, CoordinateSequence ring) {
        for (int i = 0; i < ring.size() - 1; i++) {
            ring.getCoordinate(i, mTmpCoord);
            addPoint(g, mTmpCoord);
        }
    }

    public void transformLineString(GeometryBuffer g, LineString line) {
        g.startLine();
        CoordinateSequence seq = line.getCoordinateSequence();
        for (int i = 0; i < seq.size(); i++) {
            seq.getCoordinate(i, mTmpCoord);
            addPoint(g, mTmpCoord);
        }
    }

    public void transformPoint(GeometryBuffer g, Point point) {
        g.startPoints();
        addPoint(g, point.getX(), point.getY());
    }

    public void addPoint(GeometryBuffer g, Coordinate c) {
        addPoint(g, c.x, c.y);
    }

    public void addPoint(GeometryBuffer g, double lon, double lat) {
        g.addPoint((float) ((MercatorProjection.longitudeToX(lon) - x) * scale),
                (float) ((MercatorProjection.latitudeToY(lat) - y) * scale));
    }
}
