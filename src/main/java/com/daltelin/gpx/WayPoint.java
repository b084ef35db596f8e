package com.daltelin.gpx;

/**
 * Structure for compliance with the GPX specifications.
 */
public class WayPoint extends LocationPoint {
}
