package com.brinorio.geojson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * A feature: a geometry (null when absent or of no known type) and its properties (never null).
 */
public class Feature extends GeoJSONObject {

    // The geometry types GeoJSON.parse reads; a geometry of any other type is left null.
    private static final List<String> GEOMETRY_TYPES = Arrays.asList(
            "Point", "MultiPoint", "LineString", "MultiLineString", "Polygon", "MultiPolygon");

    private final Geometry geometry;
    private final JSONObject properties;

    public Feature(JSONObject json) throws JSONException {
        JSONObject geometryJson = json.optJSONObject("geometry");
        GeoJSONObject object = geometryJson != null && GEOMETRY_TYPES.contains(geometryJson.optString("type"))
                ? GeoJSON.parse(geometryJson) : null;
        geometry = object instanceof Geometry ? (Geometry) object : null;
        JSONObject propertiesJson = json.optJSONObject("properties");
        properties = propertiesJson != null ? propertiesJson : new JSONObject();
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public JSONObject getProperties() {
        return properties;
    }
}
