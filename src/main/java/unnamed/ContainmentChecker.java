/*
 * Decides whether a geometry lies inside a prepared polygon, either strictly (mode 0, ending in
 * contains) or inclusive of the boundary (any other mode, ending in covers). isCovered runs cheap
 * tests first. No vertex may be exterior. A segment intersection test against the polygon's
 * intersection finder then settles most cases. Only when segments touch without purely crossing
 * does it fall back to the full predicate. The intersects and properIntersects fields keep the
 * last segment test and are overwritten by each non-point call.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import org.locationtech.jts.algorithm.locate.PointOnGeometryLocator;
import org.locationtech.jts.algorithm.locate.SimplePointInAreaLocator;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.Polygonal;
import org.locationtech.jts.geom.prep.PreparedPolygon;
import org.locationtech.jts.geom.util.ComponentCoordinateExtracter;
import org.locationtech.jts.noding.SegmentIntersectionDetector;
import org.locationtech.jts.noding.SegmentStringUtil;

public final class ContainmentChecker {
    /**
     * 0 selects contains semantics, which also requires an interior point for point input; any
     * other value selects covers.
     */
    public final int mode;
    public PointOnGeometryLocator locator;
    public PreparedPolygon preparedPolygon;
    /**
     * Results of the latest segment test; point input returns before that test, so they keep
     * earlier values.
     */
    public boolean properIntersects;
    public boolean intersects;
    public boolean requireInterior;

    public ContainmentChecker(PreparedPolygon preparedPolygon, int i) {
        this.mode = i;
        this.preparedPolygon = preparedPolygon;
        this.locator = preparedPolygon.getPointLocator();
        this.requireInterior = i == 0;
        this.intersects = false;
        this.properIntersects = false;
    }

    public final boolean isCovered(Geometry geometry) {
        boolean properIntersectionDisqualifies;
        boolean result;
        PointOnGeometryLocator pointOnGeometryLocator = this.locator;
        PreparedPolygon preparedPolygon = this.preparedPolygon;
        // Dimension 0 is point input, and each component is cast to Point. JTS location 2 is
        // exterior, so any outside point rejects. Points only on the boundary (location 1) give
        // false in mode 0 and true otherwise. An empty component list passes only outside mode 0.
        if (geometry.getDimension() == 0) {
            for (int i = 0; i < geometry.getNumGeometries(); i++) {
                if (pointOnGeometryLocator.locate(((Point) geometry.getGeometryN(i)).getCoordinate()) == 2) {
                    return false;
                }
            }
            if (this.requireInterior) {
                for (int i2 = 0; i2 < geometry.getNumGeometries(); i2++) {
                    if (pointOnGeometryLocator.locate(((Point) geometry.getGeometryN(i2)).getCoordinate()) == 0) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
        // Every vertex of every component must be non-exterior too, but that alone can't prove
        // containment, as an edge may leave the polygon between vertices.
        Iterator it = ComponentCoordinateExtracter.getCoordinates(geometry).iterator();
        while (it.hasNext()) {
            if (pointOnGeometryLocator.locate((Coordinate) it.next()) == 2) {
                return false;
            }
        }
        boolean isPolygonal = geometry instanceof Polygonal;
        if (!isPolygonal) {
            Geometry geometry2 = preparedPolygon.getGeometry();
            // True for any polygonal input. For other input it is true only when the target is a
            // single polygon with no holes. Component 0 is cast to Polygon, so the prepared
            // geometry must consist of polygons.
            properIntersectionDisqualifies = geometry2.getNumGeometries() == 1 && ((Polygon) geometry2.getGeometryN(0)).getNumInteriorRing() == 0;
        } else {
            properIntersectionDisqualifies = true;
        }
        List segmentStrings = SegmentStringUtil.extractSegmentStrings(geometry);
        SegmentIntersectionDetector segmentIntersectionDetector = new SegmentIntersectionDetector();
        // All intersection types are collected so that both the proper and non-proper flags get
        // filled, not just the first hit.
        segmentIntersectionDetector.setFindAllIntersectionTypes(true);
        preparedPolygon.getIntersectionFinder().intersects(segmentStrings, segmentIntersectionDetector);
        this.intersects = segmentIntersectionDetector.hasIntersection();
        this.properIntersects = segmentIntersectionDetector.hasProperIntersection();
        boolean hasNonProperIntersection = segmentIntersectionDetector.hasNonProperIntersection();
        if (properIntersectionDisqualifies && this.properIntersects) {
            return false;
        }
        // Intersections that are all proper crossings, with no touching contact, reject even when
        // the check above did not.
        if (this.intersects && !hasNonProperIntersection) {
            return false;
        }
        // Segments touch or overlap somewhere, so the cheap tests can't decide and the full
        // predicate on the polygon runs.
        if (this.intersects) {
            switch (this.mode) {
                case 0:
                    result = this.preparedPolygon.getGeometry().contains(geometry);
                    break;
                default:
                    result = this.preparedPolygon.getGeometry().covers(geometry);
                    break;
            }
            return result;
        }
        // No segment contact and no exterior vertex remain. For polygonal input, each
        // representative point of the target must be exterior to the input, and any such point
        // inside or on it gives false.
        if (isPolygonal) {
            List<Coordinate> representativePoints = preparedPolygon.getRepresentativePoints();
            PointOnGeometryLocator simplePointInAreaLocator = new SimplePointInAreaLocator(geometry);
            for (Coordinate coordinate : representativePoints) {
                if (simplePointInAreaLocator.locate(coordinate) != 2) {
                    return false;
                }
            }
        }
        return true;
    }
}
