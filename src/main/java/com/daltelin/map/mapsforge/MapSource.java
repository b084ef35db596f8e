package com.daltelin.map.mapsforge;

/**
 * Map source generic.
 */
public abstract class MapSource {
    /**
     * Null unless set, so readers must handle a missing attribution.
     */
    public String attribution = null; // optional
}
