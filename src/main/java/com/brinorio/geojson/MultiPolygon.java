/*
 * Reads "coordinates" three levels deep: each element is a polygon's array of rings, each ring an
 * array of positions, parsed through the package-private Polygon constructor.
 */
package com.brinorio.geojson;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MultiPolygon extends Geometry {

    private final List<Polygon> polygons = new ArrayList<>();

    public MultiPolygon(JSONObject json) throws JSONException {
        JSONArray coordinates = json.getJSONArray("coordinates");
        for (int i = 0; i < coordinates.length(); i++) {
            polygons.add(new Polygon(coordinates.getJSONArray(i)));
        }
    }

    public List<Polygon> getPolygons() {
        return polygons;
    }
}
