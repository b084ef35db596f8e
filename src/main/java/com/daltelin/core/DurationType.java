package com.daltelin.core;

/**
 * Duration type.
 */
public enum DurationType {
    /**
     * Duration based on route.
     */
    Route,
    /**
     * Duration based on speed.
     */
    Speed,
    /**
     * Duration based on the average speed travelled.
     */
    SpeedAverage
}
