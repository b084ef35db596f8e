/*
 * Wraps a GeoNames REST manager created without arguments. setApiKey forwards the key and returns
 * this, so it can be chained onto construction.
 */
package com.daltelin.rest.geonames;

import com.daltelin.rest.LUSManager;

public final class RestGeoNamesLibrary {

    private final GeoNamesRestManager restManager;

    public RestGeoNamesLibrary() {
        this.restManager = new GeoNamesRestManager();
    }

    public LUSManager getLUSManager() {
        return restManager.getLUSManager();
    }

    public RestGeoNamesLibrary setApiKey(String apiKey) {
        this.restManager.setApiKey(apiKey);
        return this;
    }
}
