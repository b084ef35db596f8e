package com.daltelin.location;

/**
 * Location providers
 *
 */
public enum LocationProvider {
    /**
     * GPS or Network
     */
    All,
    /**
     * GPS
     */
    GPS,
    /**
     * Network
     */
    Network
}
