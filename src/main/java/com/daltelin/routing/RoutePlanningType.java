package com.daltelin.routing;

/**
 * Route planning type
 */
public enum RoutePlanningType {
    /**
     * Automatic
     */
    Auto,
    /**
     * Manual
     */
    Manual
}
