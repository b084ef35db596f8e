/*
 * Thin wrapper that builds a geocoder REST manager from the given activity and exposes only its
 * LUS manager.
 */
package com.daltelin.rest.geocoder;

import android.app.Activity;

import com.daltelin.rest.LUSManager;

public final class RestGeocoderLibrary {

    private final GeocoderRestManager restManager;

    public RestGeocoderLibrary(Activity activity) {
        this.restManager = new GeocoderRestManager(activity);
    }

    public LUSManager getLUSManager() {
        return restManager.getLUSManager();
    }
}
