package com.daltelin.map.api;

/**
 * Location type.
 */
public enum LocationType {
    /**
     * Location shows as arrow.
     */
    Arrow,
    /**
     * Location shows as marker.
     */
    Marker,
}
