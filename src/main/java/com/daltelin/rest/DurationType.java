package com.daltelin.rest;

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
    Speed
}
