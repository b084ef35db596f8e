package com.brinorio.geojson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A feature: a geometry (null when absent or of no known type) and its properties (never null).
 */
public class Feature extends GeoJSONObject {

    private final Geometry geometry;
    private final JSONObject properties;

    public Feature(JSONObject json) throws JSONException {
        JSONObject geometryJson = json.optJSONObject("geometry");
        geometry = geometryJson != null ? GeoJSON.parseGeometry(geometryJson) : null;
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
