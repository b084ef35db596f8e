/*
 * Turns GeoJSON text or a stream into a flat list of this package's point, line and polygon
 * objects. Both parse overloads pass the GeoJSON library's result to parseGeojson, first wrapping
 * a lone Feature in a new collection. parseGeojson builds a property map for each feature, then
 * turns its geometry into model objects, one per part of a multi-geometry. Polygon rings go
 * through windingOrder, so outer rings come out in one direction and holes in the other.
 */
package com.daltelin.geojson.model;

import com.brinorio.geojson.Feature;
import com.brinorio.geojson.FeatureCollection;
import com.brinorio.geojson.GeoJSON;
import com.brinorio.geojson.GeoJSONObject;
import com.brinorio.geojson.LineString;
import com.brinorio.geojson.MultiLineString;
import com.brinorio.geojson.MultiPoint;
import com.brinorio.geojson.MultiPolygon;
import com.brinorio.geojson.Point;
import com.brinorio.geojson.Polygon;
import com.brinorio.geojson.Position;
import com.brinorio.geojson.Ring;
import com.daltelin.core.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * GeoJSON parser.
 */
public final class GeojsonParser {

    /**
     * Read from each feature and also used as the key in the result maps, so callers can look
     * descriptions up with it.
     */
    public static final String PROPERTY_DESCRIPTION = "description";
    /**
     * Read only as a fallback source for the title; it never appears as a key in a result map.
     */
    private static final String PROPERTY_NAME = "name";
    /**
     * Key under which the title, or its name fallback, is stored in each object's property map.
     */
    public static final String PROPERTY_TITLE = "title";

    /**
     * Private constructor, since the class has only static methods.
     */
    private GeojsonParser() {
    }

    /**
     * Parse GeoJSON file.
     *
     * @param inputStream Source input stream
     * @return Parsed GeoJSON objects
     * @throws IOException   I/O error
     * @throws JSONException JSON error
     */
    public static List<GeojsonObject> parse(InputStream inputStream) throws IOException, JSONException {
        // Parse
        GeoJSONObject object = GeoJSON.parse(inputStream);
        // A top-level collection is passed on as it is.
        if (object instanceof FeatureCollection) {
            return parseGeojson((FeatureCollection) object);
        } else {
            // Any other result is cast to Feature and put in a fresh collection, so one code path
            // handles both cases; the cast throws ClassCastException for anything that is not a
            // Feature.
            FeatureCollection fc = new FeatureCollection();
            fc.addFeature((Feature) object);
            return parseGeojson(fc);
        }
    }

    /**
     * Parse GeoJSON string.
     *
     * @param geojson Source GeoJSON string
     * @return Parsed GeoJSON objects
     * @throws JSONException JSON error
     */
    public static List<GeojsonObject> parse(String geojson) throws JSONException {
        // Parse
        GeoJSONObject object = GeoJSON.parse(geojson);
        // Same dispatch as the stream overload, applied to a string.
        if (object instanceof FeatureCollection) {
            return parseGeojson((FeatureCollection) object);
        } else {
            FeatureCollection fc = new FeatureCollection();
            fc.addFeature((Feature) object);
            return parseGeojson(fc);
        }
    }

    /**
     * Parse GeoJSON feature collection.
     *
     * @param featureCollection Feature collection to parse
     * @param keys              Optional property keys
     * @return Parsed GeoJSON objects
     */
    public static List<GeojsonObject> parseGeojson(FeatureCollection featureCollection, String... keys) {
        // One output list for all features; a single feature can add zero, one or many objects.
        List<GeojsonObject> objects = new ArrayList<>();
        for (Feature feature : featureCollection.getFeatures()) {
            // A new map per feature; every object built from this feature, including each part of
            // a multi-geometry, shares this same map instance.
            Map<String, String> properties = new HashMap<>();
            // When no keys are given, as both parse overloads do, only the title and the
            // description are read.
            if (keys == null || keys.length == 0) {
                // The title comes from "title" and falls back to "name" when that is empty; for
                // example, properties {name: "Ridge"} give the title "Ridge".
                String title = feature.getProperties().optString(PROPERTY_TITLE);
                if (StringUtils.isEmpty(title)) {
                    title = feature.getProperties().optString(PROPERTY_NAME);
                }
                if (StringUtils.isEmpty(title)) {
                    // Empty values are stored as null, so the title and description keys are
                    // always in the map but may map to null.
                    title = null;
                }
                properties.put(PROPERTY_TITLE, title);
                String description = feature.getProperties().optString(PROPERTY_DESCRIPTION);
                if (StringUtils.isEmpty(description)) {
                    description = null;
                }
                properties.put(PROPERTY_DESCRIPTION, description);
            } else {
                // Custom keys
                for (String k : keys) {
                    // Each custom key is read as a string and an empty value becomes null; a
                    // repeated key overwrites the same entry.
                    String v = feature.getProperties().optString(k);
                    if (StringUtils.isEmpty(v)) {
                        v = null;
                    }
                    properties.put(k, v);
                }
            }
            // A geometry that matches none of the branches below, null included, adds no object
            // for this feature.
            if (feature.getGeometry() instanceof Point) {
                Position position = ((Point) feature.getGeometry()).getPosition();
                // GeojsonPoint takes latitude before longitude, and any altitude is dropped.
                objects.add(new GeojsonPoint(position.getLatitude(), position.getLongitude(), properties));
            } else if (feature.getGeometry() instanceof MultiPoint) {
                // Each position of a MultiPoint becomes its own GeojsonPoint, and all of them
                // share the feature's map.
                for (Position position : ((MultiPoint) feature.getGeometry()).getPositions()) {
                    objects.add(new GeojsonPoint(position.getLatitude(), position.getLongitude(), properties));
                }
            } else if (feature.getGeometry() instanceof LineString) {
                List<Position> positions = ((LineString) feature.getGeometry()).getPositions();
                List<double[]> points = new ArrayList<>();
                for (Position p : positions) {
                    // Arrays are [lat, lon], or [lat, lon, alt] when the position has an altitude,
                    // so one line can mix arrays of length 2 and 3.
                    double[] point = p.hasAltitude() ? new double[]{p.getLatitude(), p.getLongitude(), p.getAltitude()} : new double[]{p.getLatitude(), p.getLongitude()};
                    points.add(point);
                }
                objects.add(new GeojsonLine(points, properties));
            } else if (feature.getGeometry() instanceof MultiLineString) {
                // Each part of a MultiLineString becomes a separate GeojsonLine.
                for (LineString lineString : ((MultiLineString) feature.getGeometry()).getLineStrings()) {
                    List<Position> positions = lineString.getPositions();
                    List<double[]> points = new ArrayList<>();
                    for (Position p : positions) {
                        double[] point = p.hasAltitude() ? new double[]{p.getLatitude(), p.getLongitude(), p.getAltitude()} : new double[]{p.getLatitude(), p.getLongitude()};
                        points.add(point);
                    }
                    objects.add(new GeojsonLine(points, properties));
                }
            } else if (feature.getGeometry() instanceof Polygon) {
                // Ring 0 becomes the outer boundary in points and each later ring becomes one
                // entry in holes; altitude is not kept for polygons.
                List<Ring> rings = ((Polygon) feature.getGeometry()).getRings();
                List<double[]> points = new ArrayList<>();
                List<List<double[]>> holes = new ArrayList<>();
                for (int i = 0; i < rings.size(); i++) {
                    Ring ring = rings.get(i);
                    List<double[]> pointsHole = new ArrayList<>();
                    // windingOrder is true for a clockwise closed ring. The outer ring is copied
                    // forward when it is counterclockwise and a hole when it is clockwise; any
                    // other ring is copied in reverse, so outer rings come out counterclockwise
                    // and holes clockwise.
                    if ((i == 0 && !windingOrder(ring)) || (i != 0 && windingOrder(ring))) {
                        for (int j = 0; j < ring.getPositions().size(); j++) {
                            Position p = ring.getPositions().get(j);
                            if (i == 0) {
                                points.add(new double[]{p.getLatitude(), p.getLongitude()});
                            } else {
                                pointsHole.add(new double[]{p.getLatitude(), p.getLongitude()});
                            }
                        }
                    } else {
                        // Reverse order
                        for (int j = ring.getPositions().size() - 1; j >= 0; j--) {
                            Position p = ring.getPositions().get(j);
                            if (i == 0) {
                                points.add(new double[]{p.getLatitude(), p.getLongitude()});
                            } else {
                                pointsHole.add(new double[]{p.getLatitude(), p.getLongitude()});
                            }
                        }
                    }
                    // A pointsHole list is built for ring 0 as well, but only the lists from later
                    // rings are kept.
                    if (i != 0) {
                        holes.add(pointsHole);
                    }
                }
                // A polygon with no rings still adds an object, with empty points and holes.
                objects.add(new GeojsonPolygon(points, holes, properties));
            } else if (feature.getGeometry() instanceof MultiPolygon) {
                // The same ring handling as the single Polygon branch, repeated for each member,
                // giving one GeojsonPolygon per member polygon.
                for (Polygon polygon : ((MultiPolygon) feature.getGeometry()).getPolygons()) {
                    List<Ring> rings = polygon.getRings();
                    List<double[]> points = new ArrayList<>();
                    List<List<double[]>> holes = new ArrayList<>();
                    for (int i = 0; i < rings.size(); i++) {
                        Ring ring = rings.get(i);
                        List<double[]> pointsHole = new ArrayList<>();
                        if ((i == 0 && !windingOrder(ring)) || (i != 0 && windingOrder(ring))) {
                            for (int j = 0; j < ring.getPositions().size(); j++) {
                                Position p = ring.getPositions().get(j);
                                if (i == 0) {
                                    points.add(new double[]{p.getLatitude(), p.getLongitude()});
                                } else {
                                    pointsHole.add(new double[]{p.getLatitude(), p.getLongitude()});
                                }
                            }
                        } else {
                            // Reverse order
                            for (int j = ring.getPositions().size() - 1; j >= 0; j--) {
                                Position p = ring.getPositions().get(j);
                                if (i == 0) {
                                    points.add(new double[]{p.getLatitude(), p.getLongitude()});
                                } else {
                                    pointsHole.add(new double[]{p.getLatitude(), p.getLongitude()});
                                }
                            }
                        }
                        if (i != 0) {
                            holes.add(pointsHole);
                        }
                    }
                    objects.add(new GeojsonPolygon(points, holes, properties));
                }
            }
        }
        return objects;
    }

    /**
     * Detect winding order.
     *
     * @param ring Ring to detect
     * @return Winding order
     */
    private static boolean windingOrder(Ring ring) {
        // Sums (lon2 - lon1) * (2 + sin lat1 + sin lat2) in radians over consecutive positions,
        // the form of the spherical ring area sum; only the sign of the sum is used.
        double sum = 0;
        // Rings with two or fewer positions leave the sum at 0 and report false.
        if (ring.getPositions().size() > 2) {
            // The edge from the last position back to the first is never added, so the result
            // depends on the ring repeating its first position at the end, as GeoJSON rings do.
            for (int i = 0; i < ring.getPositions().size() - 1; i++) {
                Position p1 = ring.getPositions().get(i);
                Position p2 = ring.getPositions().get(i + 1);
                sum += Math.toRadians(p2.getLongitude() - p1.getLongitude()) * (Math.sin(Math.toRadians(p2.getLatitude())) + (Math.sin(Math.toRadians(p1.getLatitude())) + 2));
            }
        }
        // Example: the closed square (lon, lat) (0,0), (1,0), (1,1), (0,1), (0,0) runs
        // counterclockwise. The eastward edge adds 0.01745 × 2 ≈ 0.03491 and the westward edge at
        // lat 1 subtracts 0.01745 × (2 + 2 sin 1°) ≈ 0.03552, so the sum is about -0.0006 and the
        // result is false.
        return sum > 0;
    }

}
