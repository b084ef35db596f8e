/*
 * Parsing runs from a stream through its full text and a JSONObject to a dispatch on "type":
 * feature collections and features are built directly, and every other type goes to parseGeometry.
 * parseGeometry answers null rather than throwing, so parse turns that null into JSONException,
 * while Feature keeps it as an absent geometry.
 */
package com.brinorio.geojson;

import com.brinorio.geojson.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads GeoJSON text into its objects by their "type". Malformed JSON, a missing member or an
 * unknown type throws JSONException.
 */
public final class GeoJSON {

    private GeoJSON() {
    }

    public static GeoJSONObject parse(InputStream stream) throws IOException, JSONException {
        return parse(StreamUtils.toString(stream));
    }

    public static GeoJSONObject parse(String json) throws JSONException {
        return parse(new JSONObject(json));
    }

    public static GeoJSONObject parse(JSONObject json) throws JSONException {
        // getString throws JSONException when "type" is absent, before any dispatch.
        String type = json.getString("type");
        switch (type) {
            case "FeatureCollection":
                return new FeatureCollection(json);
            case "Feature":
                return new Feature(json);
            default:
                // A top-level "GeometryCollection" or "Circle" reaches here, gets null and throws
                // below.
                Geometry geometry = parseGeometry(json);
                if (geometry == null) {
                    throw new JSONException("Unknown GeoJSON type: " + type);
                }
                return geometry;
        }
    }

    /**
     * Reads a geometry by its "type"; a type that is no geometry gives null.
     */
    static Geometry parseGeometry(JSONObject json) throws JSONException {
        switch (json.getString("type")) {
            case "Point":
                return new Point(json);
            case "MultiPoint":
                return new MultiPoint(json);
            case "LineString":
                return new LineString(json);
            case "MultiLineString":
                return new MultiLineString(json);
            case "Polygon":
                return new Polygon(json);
            case "MultiPolygon":
                return new MultiPolygon(json);
            default:
                // Returning null lets a feature whose geometry has no known type still be built.
                return null;
        }
    }
}
