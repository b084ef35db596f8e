/*
 * Four constants, Auto, Track, Route and Waypoints, naming format kinds. No behaviour is attached
 * to them.
 */
package com.daltelin.routing;

public enum FormatType {
    Auto,
    Track,
    Route,
    Waypoints
}
