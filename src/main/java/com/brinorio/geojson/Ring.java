/*
 * A polygon ring, read like a LineString from a bare coordinate array and made only within this
 * package.
 */
package com.brinorio.geojson;

import org.json.JSONException;
import org.json.JSONArray;

/**
 * A closed line of a polygon; the last position repeats the first.
 */
public class Ring extends LineString {

    Ring(JSONArray coordinates) throws JSONException {
        super(coordinates);
    }
}
