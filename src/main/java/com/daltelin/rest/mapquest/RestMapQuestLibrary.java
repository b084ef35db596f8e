/*
 * Thin wrapper that builds one c_2 instance and delegates to it for the managers and the API key;
 * setApiKey returns this so calls can be chained.
 */
package com.daltelin.rest.mapquest;

import com.daltelin.rest.LUSManager;
import com.daltelin.rest.RSManager;

public final class RestMapQuestLibrary {

    private final c_2 restManager;

    /**
     * Default constructor
     */
    public RestMapQuestLibrary() {
        restManager = new c_2();
    }

    /**
     * Get LUS manager
     */
    public LUSManager getLUSManager() {
        return restManager.a();
    }

    /**
     * Get routing manager
     */
    public RSManager getRSManager() {
        return restManager.b();
    }

    /**
     * Set API key
     */
    public RestMapQuestLibrary setApiKey(final String apiKey) {
        restManager.d(apiKey);
        return this;
    }

}
