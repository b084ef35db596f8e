package com.daltelin.core;

import android.content.pm.ActivityInfo;

public enum ScreenOrientation {

    /**
     * Screen orientation set by the device.
     */
    Device,
    /**
     * Screen orientation in landscape mode.
     */
    Landscape,
    /**
     * Screen orientation in portrait mode.
     */
    Portrait,
    /**
     * Screen orientation in reverse landscape mode.
     */
    ReverseLandscape,
    /**
     * Screen orientation in reverse portrait mode.
     */
    ReversePortrait,
    /**
     * Screen orientation changes based on movement of the device.
     */
    Sensor;

    /**
     * Maps each value to an ActivityInfo constant. Device has no branch and falls through to
     * UNSPECIFIED, which leaves the choice to the system. Sensor maps to FULL_SENSOR, which allows
     * all four orientations.
     */
    public int getOrientation() {
        if (this == Landscape)
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (this == Portrait)
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (this == ReverseLandscape)
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        if (this == ReversePortrait)
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        if (this == Sensor)
            return ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }
}
