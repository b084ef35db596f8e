/*
 * Holds one replaceable set of GraphHopper settings plus fixed limits; reset swaps in a fresh
 * default instance, so a reference obtained earlier from getInstance keeps the old values.
 */
package com.daltelin.rest;

public final class GraphHopperOptions {

    public static final int MAX_WAYPOINTS = 30;

    public static final boolean CH_DISABLE = false;

    private static GraphHopperOptions INSTANCE = new GraphHopperOptions();

    /**
     * Default: 1
     */
    public int alternativeRoutes = 1;

    /**
     * Pass through way points.
     * Default: false
     */
    public boolean passThrough = false;

    private GraphHopperOptions() {
    }

    public static GraphHopperOptions getInstance() {
        return INSTANCE;
    }

    public static void reset() {
        INSTANCE = new GraphHopperOptions();
    }
}
