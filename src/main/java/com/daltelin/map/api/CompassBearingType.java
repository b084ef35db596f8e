package com.daltelin.map.api;

/**
 * Compass bearing type.
 */
public enum CompassBearingType {
    /**
     * Reordering constants changes their ordinal() values.
     */
    CardinalDirections,
    Degrees,
}
