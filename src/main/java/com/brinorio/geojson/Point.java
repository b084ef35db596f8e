/*
 * Holds one position read from "coordinates"; an array with fewer than two numbers throws through
 * Position.
 */
package com.brinorio.geojson;

import org.json.JSONException;
import org.json.JSONObject;

public class Point extends Geometry {

    private final Position position;

    public Point(JSONObject json) throws JSONException {
        position = new Position(json.getJSONArray("coordinates"));
    }

    public Position getPosition() {
        return position;
    }
}
