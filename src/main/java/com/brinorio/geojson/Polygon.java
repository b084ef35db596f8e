/*
 * Reads "coordinates" as an array of rings, each built as a Ring in input order, so index 0 stays
 * the outer boundary. The package-private array constructor serves MultiPolygon.
 */
package com.brinorio.geojson;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring 0 is the outer boundary, later rings are holes.
 */
public class Polygon extends Geometry {

    private final List<Ring> rings = new ArrayList<>();

    public Polygon(JSONObject json) throws JSONException {
        this(json.getJSONArray("coordinates"));
    }

    Polygon(JSONArray coordinates) throws JSONException {
        for (int i = 0; i < coordinates.length(); i++) {
            rings.add(new Ring(coordinates.getJSONArray(i)));
        }
    }

    public List<Ring> getRings() {
        return rings;
    }
}
