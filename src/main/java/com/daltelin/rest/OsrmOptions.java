package com.daltelin.rest;

/**
 * Same singleton pattern as the other options classes: reset() replaces the instance and restores
 * the defaults, so held references go stale.
 */
public final class OsrmOptions {

    private static OsrmOptions INSTANCE = new OsrmOptions();

    /**
     * Default: 1
     */
    public int alternativeRoutes = 1;

    /**
     * Continue straight at waypoints instead of perfoming a uturn.
     * Default: false
     */
    public boolean continueStraight = false;

    /**
     * Ferries.
     * Default: false
     */
    public boolean avoidFerries = false;

    /**
     * Motorways.
     * Default: false
     */
    public boolean avoidMotorways = false;

    /**
     * Toll roads.
     * Default: false
     */
    public boolean avoidTollRoads = false;

    private OsrmOptions() {
    }

    public static OsrmOptions getInstance() {
        return INSTANCE;
    }

    public static void reset() {
        INSTANCE = new OsrmOptions();
    }
}
