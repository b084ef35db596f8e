/*
 * Gives every MapPositionListener method an empty body, so subclasses override only the position
 * changes they track.
 */
package com.daltelin.map.api;

/**
 * Map position adapter.
 */
public abstract class MapPositionAdapter implements MapPositionListener {

    @Override
    public void bearingChanged(float bearing) {

    }

    @Override
    public void mapCenterChanged(double latitude, double longitude) {

    }

    @Override
    public void scaleChanged(double scale) {

    }

    @Override
    public void tiltChanged(float tilt) {

    }

    @Override
    public void zoomChanged(double zoomLevel) {

    }

    @Override
    public void zoomLevelChanged(int zoomLevel) {

    }

    /**
     * Both zoomLevelChanged overloads are separate no-ops; overriding one does not route calls to
     * the other.
     */
    @Override
    public void zoomLevelChanged(int zoomLevel, int previousZoomLevel) {

    }
}
