/*
 * Stores a position's two or three numbers in one array, in their JSON order.
 */
package com.brinorio.geojson;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A GeoJSON position: [longitude, latitude] or [longitude, latitude, altitude].
 */
public class Position {

    private final double[] storage;

    public Position(JSONArray array) throws JSONException {
        // Values past the third are ignored, e.g. [1, 2, 3, 4] keeps three; a non-number throws
        // from getDouble.
        storage = new double[Math.min(array.length(), 3)];
        if (storage.length < 2) throw new JSONException("A position needs longitude and latitude");
        for (int i = 0; i < storage.length; i++) {
            storage[i] = array.getDouble(i);
        }
    }

    public double getAltitude() {
        // A missing altitude reads as 0, the same as one at sea level, so use hasAltitude to tell
        // them apart.
        return hasAltitude() ? storage[2] : 0;
    }

    public double getLatitude() {
        return storage[1];
    }

    public double getLongitude() {
        return storage[0];
    }

    public boolean hasAltitude() {
        return storage.length > 2;
    }
}
