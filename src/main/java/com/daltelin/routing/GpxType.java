package com.daltelin.routing;

/**
 * GPX type.
 */
public enum GpxType {
    /**
     * Automatically detect.
     */
    Auto,
    /**
     * Track.
     */
    Track,
    /**
     * Route.
     */
    Route,
    /**
     * Waypoints.
     */
    Waypoints
}
