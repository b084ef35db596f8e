/*
 * Enumerates file extensions as constants whose names are used literally, so renaming or
 * reordering one changes file names and ordinal-based switches.
 */
package com.daltelin.core;

/**
 * File extensions the app reads and writes; name() is the extension without the dot.
 * The constants stay in alphabetical order: callers switch on ordinal() (geojson 3, kml 9).
 */
public enum Extension {
    brf,
    csv,
    dat,
    geojson,
    gpx,
    gpz,
    hgt,
    itn,
    json,
    kml,
    kmz,
    kurviger,
    map,
    poi,
    poly,
    properties,
    rd5,
    xml,
    zip
}
