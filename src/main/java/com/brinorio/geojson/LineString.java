/*
 * Reads a line into an ordered list of positions; the package-private array constructor lets
 * MultiLineString and Ring reuse it on bare coordinate arrays.
 */
package com.brinorio.geojson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LineString extends Geometry {

    private final List<Position> positions = new ArrayList<>();

    public LineString(JSONObject json) throws JSONException {
        this(json.getJSONArray("coordinates"));
    }

    LineString(JSONArray coordinates) throws JSONException {
        for (int i = 0; i < coordinates.length(); i++) {
            // A non-array element throws; an empty array gives an empty line.
            positions.add(new Position(coordinates.getJSONArray(i)));
        }
    }

    public List<Position> getPositions() {
        return positions;
    }
}
