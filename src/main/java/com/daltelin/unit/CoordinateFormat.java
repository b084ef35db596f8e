/*
 * Lists the coordinate display choices that UnitLibrary stores and reports to its listeners.
 */
package com.daltelin.unit;

public enum CoordinateFormat {
    Degrees,
    Minutes,
    Seconds
}
