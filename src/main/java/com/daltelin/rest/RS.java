/*
 * Lists the routing services and answers capability queries by identity checks; the offline
 * variant reports the online variant's name, is the sole one offering round trips and the sole one
 * not online.
 */
package com.daltelin.rest;

public enum RS {

    BRouterOffline,

    BRouter,

    GraphHopper,

    OSRM;

    public String getName() {
        if (this == BRouterOffline) {
            return BRouter.name();
        }
        return name();
    }

    public boolean hasMergeVia() {
        return true;
    }

    public boolean hasRoadBlock() {
        return this == BRouterOffline || this == BRouter;
    }

    public boolean hasRoundTrip() {
        return this == BRouterOffline;
    }

    public boolean hasWeights() {
        return this == BRouterOffline || this == BRouter;
    }

    public boolean isOnline() {
        return this != BRouterOffline;
    }
}
