package com.daltelin.core;

/**
 * Travel modes
 */
public enum TravelMode {

    /**
     * Coarse grouping that each TravelType maps onto through mode().
     */
    Driving, Cycling, Walking
}
