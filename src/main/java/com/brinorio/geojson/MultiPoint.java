/*
 * Reads "coordinates" as an array of positions, one Position per element in order; unlike Point it
 * may hold none.
 */
package com.brinorio.geojson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MultiPoint extends Geometry {

    private final List<Position> positions = new ArrayList<>();

    public MultiPoint(JSONObject json) throws JSONException {
        JSONArray coordinates = json.getJSONArray("coordinates");
        for (int i = 0; i < coordinates.length(); i++) {
            // An element that is not an array, or holds fewer than two numbers, throws
            // JSONException.
            positions.add(new Position(coordinates.getJSONArray(i)));
        }
    }

    public List<Position> getPositions() {
        return positions;
    }
}
