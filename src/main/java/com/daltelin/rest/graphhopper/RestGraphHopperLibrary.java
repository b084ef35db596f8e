/*
 * Wraps a TextHolder and exposes its two service managers. The API key is stored in the holder's
 * text field.
 */
package com.daltelin.rest.graphhopper;

import com.daltelin.rest.LUSManager;
import com.daltelin.rest.RSManager;

import unnamed.TextHolder;

/**
 * Provide access to GraphHopper REST service.
 */
public final class RestGraphHopperLibrary {
    private final TextHolder restManager = new TextHolder();

    public LUSManager getLUSManager() {
        return restManager.stateValidator;
    }

    public RSManager getRSManager() {
        return restManager.stateSubscriber;
    }

    /**
     * @param key API key.
     */
    public RestGraphHopperLibrary setApiKey(String key) {
        // Returns this so that key setting can be chained onto construction.
        restManager.text = key;
        return this;
    }
}
