/*
 * Callbacks for coordinate changes, measured distance updates and measure mode switching.
 */
package com.daltelin.map.tool;

public interface MapToolListener {

    void coordinatesChanged(double latitude, double longitude);

    void measureChanged(float lastMeters, float currentMeters);

    void measureEnabled(boolean enabled);
}
