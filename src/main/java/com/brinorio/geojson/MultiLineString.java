/*
 * Reads "coordinates" as an array of lines, each an array of positions handed to the
 * package-private LineString constructor, keeping their order.
 */
package com.brinorio.geojson;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MultiLineString extends Geometry {

    private final List<LineString> lineStrings = new ArrayList<>();

    public MultiLineString(JSONObject json) throws JSONException {
        JSONArray coordinates = json.getJSONArray("coordinates");
        for (int i = 0; i < coordinates.length(); i++) {
            // A non-array element throws JSONException, as does any position inside it with fewer
            // than two numbers.
            lineStrings.add(new LineString(coordinates.getJSONArray(i)));
        }
    }

    public List<LineString> getLineStrings() {
        return lineStrings;
    }
}
