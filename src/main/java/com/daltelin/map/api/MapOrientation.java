package com.daltelin.map.api;

/**
 * Map orientation.
 */
public enum MapOrientation {
    /**
     * GPS location bearing.
     */
    GPS,
    /**
     * GPS location bearing. 3D.
     */
    GPS3D,
    /**
     * Compass bearing.
     */
    Compass,
    /**
     * Compass bearing. 3D.
     */
    Compass3D,
    /**
     * No rotation.
     */
    None;

    /**
     * Groups the 2D and 3D compass modes; GPS, GPS3D and None return false.
     */
    public boolean isCompass() {
        return this == Compass || this == Compass3D;
    }

    /**
     * True only for GPS and GPS3D.
     */
    public boolean isGps() {
        return this == GPS || this == GPS3D;
    }
}
