/*
 * Empty implementations of every MapToolListener callback, so a subclass overrides only the events
 * it needs.
 */
package com.daltelin.map.tool;

public abstract class MapToolAdapter implements MapToolListener {
    @Override
    public void coordinatesChanged(double latitude, double longitude) {
    }

    @Override
    public void measureChanged(float lastMeters, float currentMeters) {
    }

    @Override
    public void measureEnabled(boolean enabled) {
    }
}
