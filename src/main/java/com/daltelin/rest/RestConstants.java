/*
 * Holds shared integer constants for the routing layer; the private constructor prevents
 * instantiation.
 */
package com.daltelin.rest;

public final class RestConstants {

    public static final int BLOCK_RADIUS = 20;

    public static final int BOX_RADIUS = 100000;

    public static final int BROUTER_WEIGHT = 10000;

    public static final int MAX_RESULTS = 20;

    public static final int WAYPOINT_DISTANCE = 10000;

    private RestConstants() {
    }
}
