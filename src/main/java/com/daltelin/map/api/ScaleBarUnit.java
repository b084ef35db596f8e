package com.daltelin.map.api;

/**
 * Display units, used by scalebar.
 */
public enum ScaleBarUnit {
    /**
     * Show units in miles and feet.
     */
    Imperial,
    /**
     * Show units in meter and kilometer.
     */
    Metric,
    /**
     * Show units in nautical miles.
     */
    Nautical,
}
