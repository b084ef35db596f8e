package com.daltelin.map.api;

/**
 * Location circle type.
 */
public enum LocationCircleType {
    /**
     * Circle for location accuracy.
     */
    Accuracy,
    /**
     * Circle for location.
     */
    Normal,
    /**
     * Off.
     */
    Off,
}
