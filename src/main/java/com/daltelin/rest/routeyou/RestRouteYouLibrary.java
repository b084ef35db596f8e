/*
 * Wraps a RouteYou REST manager and exposes both its LUS and RS managers. setApiKey forwards the
 * key and returns this, so calls chain, e.g. new RestRouteYouLibrary().setApiKey(key).
 */
package com.daltelin.rest.routeyou;

import com.daltelin.rest.LUSManager;
import com.daltelin.rest.RSManager;

public final class RestRouteYouLibrary {

    private final RouteYouRestManager restManager;

    public RestRouteYouLibrary() {
        this.restManager = new RouteYouRestManager();
    }

    public LUSManager getLUSManager() {
        return restManager.getLUSManager();
    }

    public RSManager getRSManager() {
        return restManager.getRSManager();
    }

    public RestRouteYouLibrary setApiKey(String apiKey) {
        this.restManager.setApiKey(apiKey);
        return this;
    }
}
