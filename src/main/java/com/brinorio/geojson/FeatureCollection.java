/*
 * Holds features in order: the JSON constructor turns each element of "features" into a Feature,
 * and the empty constructor with addFeature builds a collection by hand.
 */
package com.brinorio.geojson;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FeatureCollection extends GeoJSONObject {

    private final List<Feature> features = new ArrayList<>();

    public FeatureCollection() {
    }

    public FeatureCollection(JSONObject json) throws JSONException {
        JSONArray array = json.optJSONArray("features");
        // A missing "features" array leaves the list empty; a non-object element throws
        // JSONException from getJSONObject.
        if (array == null) return;
        for (int i = 0; i < array.length(); i++) {
            features.add(new Feature(array.getJSONObject(i)));
        }
    }

    public void addFeature(Feature feature) {
        features.add(feature);
    }

    public List<Feature> getFeatures() {
        return features;
    }
}
