package com.daltelin.location;

/**
 * Location services
 *
 */
public enum LocationService {
    /**
     * Android provided
     */
    Android,
    /**
     * Google
     */
    Google
}
