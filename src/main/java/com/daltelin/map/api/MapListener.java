package com.daltelin.map.api;

import android.location.Location;

/**
 * Map listener.
 */
public interface MapListener {

    /**
     * Notify auto-center blocked status.
     *
     * @param isAutoCenterBlocked Auto-center blocked status
     */
    void autoCenterBlocked(boolean isAutoCenterBlocked);

    /**
     * Notify compass accuracy.
     *
     * @param accuracy Compass accuracy
     */
    void compassAccuracyChanged(int accuracy);

    /**
     * Notify compass bearing update.
     *
     * @param bearing Bearing in degrees (0..360)
     */
    void compassBearingChanged(double bearing);

    /**
     * Notify compass tilt update.
     *
     * @param tilt Tilt in degrees
     */
    void compassTiltChanged(double tilt);

    /**
     * Notify favorite added.
     */
    void favoriteAdded();

    /**
     * Notify location update.
     *
     * @param location Location
     */
    void locationChanged(Location location);

    /**
     * Notify location follow enabled.
     */
    void locationFollowEnabled();

    /**
     * Notify map orientation update.
     */
    void mapOrientationChanged();

    /**
     * Notify map tile source change.
     */
    void mapSourceChanged();

    /**
     * Notify map tile source loaded.
     */
    void mapSourceLoaded();

    /**
     * Notify back-press.
     */
    void onBackPressed();

    /**
     * Notify touch on map.
     */
    void onTouchEvent();

    /**
     * Notify touch on zoom button.
     */
    void onZoomPressed();

    /**
     * Notify screen locked status.
     */
    void screenLocked();

    /**
     * Notify tile size change.
     */
    void tileSizeChanged();
}
