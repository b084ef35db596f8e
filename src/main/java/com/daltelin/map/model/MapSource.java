package com.daltelin.map.model;

/**
 * Some base properties for map sources.
 */
public abstract class MapSource {

    /**
     * Map attribution.
     * <p>
     * Default: <code>null</code>
     */
    public String attribution = null;
}
