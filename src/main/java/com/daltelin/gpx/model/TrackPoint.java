package com.daltelin.gpx.model;

/**
 * GPX track point (trkpt).
 */
public class TrackPoint extends LocationPoint {
}
