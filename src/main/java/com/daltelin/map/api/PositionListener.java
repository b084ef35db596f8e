package com.daltelin.map.api;

/**
 * Position listener: told when the user picks a position with the position buttons, and when
 * those buttons are shown or hidden. PositionAdapter gives empty defaults.
 */
public interface PositionListener {

    /**
     * Position buttons shown or hidden.
     *
     * @param enabled True when shown
     */
    void onPositionEnabled(boolean enabled);

    /**
     * Position selected.
     *
     * @param latitude  Latitude
     * @param longitude Longitude
     */
    void onPositionSelected(double latitude, double longitude);
}
