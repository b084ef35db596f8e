/*
 * Keeps the REST routing options in one shared instance whose public durationType starts as Route.
 */
package com.daltelin.rest;

import com.daltelin.core.DurationType;

/**
 * Provide REST routing options.
 */
public final class RestOptions {

    private static RestOptions INSTANCE = new RestOptions();

    /**
     * Set duration type.
     */
    public DurationType durationType = DurationType.Route;

    private RestOptions() {
    }

    public static RestOptions getInstance() {
        return INSTANCE;
    }

    /**
     * Swaps in a fresh instance with defaults; references obtained earlier from getInstance keep
     * the old object and its settings.
     */
    public static void reset() {
        INSTANCE = new RestOptions();
    }
}
