package com.daltelin.map.mapsforge;

/**
 * Base for Mapsforge map sources; attribution stays null until it is set.
 */
public abstract class MapSourceMapsforge {

    /**
     * Optional text for attribution.
     */
    public String attribution = null;

}
