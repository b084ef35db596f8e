package com.daltelin.gpx;

/**
 * Structure for compliance with the GPX specifications.
 */
public class TrackPoint extends LocationPoint {
}
