package com.daltelin.map.api;

/**
 * Location orientation.
 */
public enum LocationOrientation {
    /**
     * GPS location bearing.
     */
    GPS,
    /**
     * Compass bearing.
     */
    Compass,
}
