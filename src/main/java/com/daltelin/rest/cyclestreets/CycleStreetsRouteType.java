/*
 * Lists four route types, named in lowercase as the constants stand.
 */
package com.daltelin.rest.cyclestreets;

/**
 * CycleStreets route types
 */
public enum CycleStreetsRouteType {
    balanced,
    fastest,
    quietest,
    shortest
}
