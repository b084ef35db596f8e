/*
 * Builds a RoutingConfig once when constructed, exposes its rsManager, and sets its user agent
 * through a chainable setter.
 */
package com.daltelin.rest.osrm;

import com.daltelin.rest.RSManager;

import unnamed.RoutingConfig;

public final class RestOsrmLibrary {

    private final RoutingConfig restManager;

    public RestOsrmLibrary() {
        restManager = new RoutingConfig();
    }

    public RSManager getRSManager() {
        return restManager.rsManager;
    }

    public RestOsrmLibrary setUserAgent(String agent) {
        restManager.userAgent = agent;
        return this;
    }
}
