package com.daltelin.navigation;

/**
 * Distance and time combination types
 */
public enum DistanceTimeType {
    /**
     * Tells whether a distance and a time condition are combined with And or Or.
     */
    And,
    Or
}
