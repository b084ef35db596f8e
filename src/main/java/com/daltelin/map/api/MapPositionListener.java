package com.daltelin.map.api;

/**
 * Map position listener.
 */
public interface MapPositionListener {

    /**
     * Bearing changed.
     *
     * @param bearing New bearing in degrees (0..360)
     */
    void bearingChanged(float bearing);

    /**
     * Map center changed.
     *
     * @param latitude  Latitude
     * @param longitude Longitude
     */
    void mapCenterChanged(double latitude, double longitude);

    /**
     * Scale changed.
     *
     * @param scale New scale
     */
    void scaleChanged(double scale);

    /**
     * Tilt changed.
     *
     * @param tilt New tilt in degrees (0..90)
     */
    void tiltChanged(float tilt);

    /**
     * Zoom changed.
     *
     * @param zoomLevel New zoom level
     */
    void zoomChanged(double zoomLevel);

    /**
     * Zoom level changed.
     *
     * @param zoomLevel New zoom level
     */
    void zoomLevelChanged(int zoomLevel);

    /**
     * Zoom level changed.
     *
     * @param zoomLevel         New zoom level
     * @param previousZoomLevel Previous zoom level
     */
    void zoomLevelChanged(int zoomLevel, int previousZoomLevel);
}
