package com.daltelin.navigation.model;

/**
 * Navigation type.
 */
public enum NavigationType {
    /**
     * Real-time GPS navigation mode.
     */
    RealTime,

    /**
     * Simulation navigation mode.
     */
    Simulation,

    /**
     * Static navigation mode.
     */
    Static
}
