/*
 * Turns a GeoJSON FeatureCollection into flat GeojsonPoint, GeojsonLine and GeojsonPolygon
 * objects, each holding coordinates as latitude-first arrays plus a string property map. parse
 * reads a stream through the GeoJSON library and hands the collection to parseGeojson. That method
 * walks the features in order, builds each feature's property map, then expands its geometry into
 * one object per point, line string or polygon, so a multi-geometry yields several objects.
 * Polygon rings are reoriented with windingOrder before being joined.
 */
package gr.cydetro.geojson.model;

import com.brinorio.geojson.Feature;
import com.brinorio.geojson.FeatureCollection;
import com.brinorio.geojson.GeoJSON;
import com.brinorio.geojson.LineString;
import com.brinorio.geojson.MultiLineString;
import com.brinorio.geojson.MultiPoint;
import com.brinorio.geojson.MultiPolygon;
import com.brinorio.geojson.Point;
import com.brinorio.geojson.Polygon;
import com.brinorio.geojson.Position;
import com.brinorio.geojson.Ring;

import gr.cydetro.core.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public final class GeojsonParser {
    /**
     * Keys read by parseGeojson when no property names are passed; the values stored under them
     * may be null.
     */
    public static final String PROPERTY_DESCRIPTION = "description";
    public static final String PROPERTY_TITLE = "title";

    private GeojsonParser() {
    }

    /**
     * Casts the parsed root to FeatureCollection, so any other root type throws ClassCastException
     * here.
     */
    public static List<GeojsonObject> parse(final InputStream is) throws IOException, JSONException {
        return parseGeojson((FeatureCollection) GeoJSON.parse(is));
    }

    public static List<GeojsonObject> parseGeojson(
            final FeatureCollection featureCollection, final String... propertyNames) {
        List<GeojsonObject> geojsonObjects = new ArrayList<GeojsonObject>();
        String val;
        for (Feature feature : featureCollection.getFeatures()) {
            // A fresh map per feature; every object built from one multi-geometry feature receives
            // this same map instance.
            Map<String, String> properties = new HashMap<>();
            // Each requested key is always put, and a value that TextUtils.isEmpty reports as
            // empty is stored as null, so callers must test for null rather than for key presence.
            if (propertyNames == null || propertyNames.length == 0) {
                val = feature.getProperties().optString(PROPERTY_TITLE);
                properties.put(PROPERTY_TITLE, TextUtils.isEmpty(val) ? null : val);
                val = feature.getProperties().optString(PROPERTY_DESCRIPTION);
                properties.put(PROPERTY_DESCRIPTION, TextUtils.isEmpty(val) ? null : val);
            } else {
                for (String propertyName : propertyNames) {
                    val = feature.getProperties().optString(propertyName);
                    properties.put(propertyName, TextUtils.isEmpty(val) ? null : val);
                }
            }
            if (feature.getGeometry() instanceof Point) {
                Position position = ((Point) feature.getGeometry()).getPosition();
                geojsonObjects.add(new GeojsonPoint(
                        position.getLatitude(),
                        position.getLongitude(),
                        properties));
            } else if (feature.getGeometry() instanceof MultiPoint) {
                for (Position position : ((MultiPoint) feature.getGeometry()).getPositions()) {
                    geojsonObjects.add(new GeojsonPoint(
                            position.getLatitude(),
                            position.getLongitude(),
                            properties));
                }
            } else if (feature.getGeometry() instanceof LineString) {
                // Each position becomes a new two-element array {latitude, longitude}, the reverse
                // of GeoJSON's longitude-first order, so index 0 is latitude.
                List<double[]> points = new ArrayList<>();
                for (Position position : ((LineString) feature.getGeometry()).getPositions()) {
                    points.add(new double[]{
                            position.getLatitude(),
                            position.getLongitude()});
                }
                geojsonObjects.add(new GeojsonLine(points, properties));
            } else if (feature.getGeometry() instanceof MultiLineString) {
                for (LineString lineString : ((MultiLineString) feature.getGeometry()).getLineStrings()) {
                    List<double[]> points = new ArrayList<>();
                    for (Position position : lineString.getPositions()) {
                        points.add(new double[]{
                                position.getLatitude(),
                                position.getLongitude()});
                    }
                    geojsonObjects.add(new GeojsonLine(points, properties));
                }
            } else if (feature.getGeometry() instanceof Polygon) {
                // All rings, outer ring first and then holes, are joined into this one list with
                // no separator, so a consumer sees a single point sequence for the polygon.
                List<double[]> points = new ArrayList<>();
                List<Ring> rings = ((Polygon) feature.getGeometry()).getRings();
                for (int i = 0; i < rings.size(); i++) {
                    Ring ring = rings.get(i);
                    // Since && binds tighter than ||, the outer ring is kept when windingOrder is
                    // false and reversed otherwise, while a hole is kept when it is true and
                    // reversed otherwise. This leaves outer and inner rings in opposite
                    // orientations; for example, an outer ring whose sum is positive is walked
                    // from its last position to its first.
                    if (i == 0 && !windingOrder(ring) || i != 0 && windingOrder(ring)) {
                        for (int j = 0; j < ring.getPositions().size(); j++) {
                            Position position = ring.getPositions().get(j);
                            points.add(new double[]{
                                    position.getLatitude(),
                                    position.getLongitude()});
                        }
                    } else {
                        // Walking from the last index down to 0 reverses the ring, which negates
                        // every edge term in windingOrder and so flips the sign of its sum.
                        for (int j = ring.getPositions().size() - 1; j >= 0; j--) {
                            Position position = ring.getPositions().get(j);
                            points.add(new double[]{
                                    position.getLatitude(),
                                    position.getLongitude()});
                        }
                    }
                }
                geojsonObjects.add(new GeojsonPolygon(points, properties));
            } else if (feature.getGeometry() instanceof MultiPolygon) {
                // Same ring handling as the Polygon branch, repeated for each member polygon, with
                // one GeojsonPolygon emitted per polygon.
                for (Polygon polygon : ((MultiPolygon) feature.getGeometry()).getPolygons()) {
                    List<double[]> points = new ArrayList<>();
                    List<Ring> rings = polygon.getRings();
                    for (int i = 0; i < rings.size(); i++) {
                        Ring ring = rings.get(i);
                        if (i == 0 && !windingOrder(ring) || i != 0 && windingOrder(ring)) {
                            for (int j = 0; j < ring.getPositions().size(); j++) {
                                Position position = ring.getPositions().get(j);
                                points.add(new double[]{
                                        position.getLatitude(),
                                        position.getLongitude()});
                            }
                        } else {
                            for (int j = ring.getPositions().size() - 1; j >= 0; j--) {
                                Position position = ring.getPositions().get(j);
                                points.add(new double[]{
                                        position.getLatitude(),
                                        position.getLongitude()});
                            }
                        }
                    }
                    geojsonObjects.add(new GeojsonPolygon(points, properties));
                }
            }
        }
        return geojsonObjects;
    }

    // True if the ring's signed spherical area is positive.
    private static boolean windingOrder(final Ring ring) {
        // Sums, over each consecutive pair of positions, the longitude step in radians times (2 +
        // sin lat1 + sin lat2), accumulating in a float. The loop does not wrap, so the closing
        // edge counts only when the ring repeats its first position at the end, as GeoJSON rings
        // do. A ring of two or fewer positions returns false. Example with (lat, lon) pairs
        // (0,0),(0,1),(1,1),(1,0),(0,0): 0.01745*2 + 0 - 0.01745*2.0349 + 0 ≈ -0.0006, so the
        // result is false.
        float area = 0;
        if (ring.getPositions().size() > 2) {
            for (int i = 0; i < ring.getPositions().size() - 1; i++) {
                Position position1 = ring.getPositions().get(i);
                Position position2 = ring.getPositions().get(i + 1);
                area += Math.toRadians(position2.getLongitude() - position1.getLongitude())
                        * (Math.sin(Math.toRadians(position1.getLatitude())) + 2.0
                        + Math.sin(Math.toRadians(position2.getLatitude())));
            }
        }
        return area > 0;
    }
}
