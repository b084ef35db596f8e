/*
 * Implements every MapListener callback with an empty body, so a subclass overrides only the
 * events it needs. Being abstract, it is used only through such subclasses.
 */
package com.daltelin.map.api;

import android.location.Location;

/**
 * Map adapter.
 */
public abstract class MapAdapter implements MapListener {

    @Override
    public void autoCenterBlocked(boolean isAutoCenterBlocked) {

    }

    @Override
    public void compassAccuracyChanged(int accuracy) {

    }

    @Override
    public void compassBearingChanged(double bearing) {

    }

    @Override
    public void compassTiltChanged(double tilt) {

    }

    @Override
    public void favoriteAdded() {

    }

    /**
     * Ignores the location entirely, so a null argument has no effect here.
     */
    @Override
    public void locationChanged(Location location) {

    }

    @Override
    public void locationFollowEnabled() {

    }

    @Override
    public void mapOrientationChanged() {

    }

    @Override
    public void mapSourceChanged() {

    }

    @Override
    public void mapSourceLoaded() {

    }

    /**
     * A back press reported here does nothing unless a subclass overrides it.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onTouchEvent() {

    }

    @Override
    public void onZoomPressed() {

    }

    @Override
    public void screenLocked() {

    }

    @Override
    public void tileSizeChanged() {

    }
}
