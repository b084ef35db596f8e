package com.daltelin.map;

/**
 * Bearing as a cardinal direction or number of degrees.
 */
public enum CompassBearingType {
    /**
     * Exactly one of these forms applies to a bearing; there is no combined option.
     */
    CARDINAL_DIRECTIONS, DEGREES
}
