package com.daltelin.gpx.model;

/**
 * GPX waypoint (wpt).
 */
public class WayPoint extends LocationPoint {
}
