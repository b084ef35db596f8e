/*
 * Implements every NavigationListener callback with an empty body, so a subclass overrides only
 * the notifications it cares about. The rest stay silent. None of these methods keeps state or
 * calls another, so any of them can be called in any order with no effect.
 */
package com.daltelin.navigation;

import android.graphics.Bitmap;

/**
 * Adapter for receiving {@link NavigationListener} notifications.
 */
public abstract class NavigationAdapter implements NavigationListener {
    @Override
    public void autoZoomEnabled() {
    }

    /**
     * The canceledByCompass flag is ignored here, so a subclass that needs it must override this
     * method.
     */
    @Override
    public void canceled(boolean canceledByCompass) {
    }

    @Override
    public void chartEnabled() {
    }

    @Override
    public void favoriteAdded() {
    }

    @Override
    public void followTypeChanged() {
    }

    @Override
    public void handleNotification(Bitmap icon, String title, String message) {
    }

    @Override
    public void navigationChanged(boolean active) {
    }

    @Override
    public void poiEnabled() {
    }

    @Override
    public void recordEnabled() {
    }

    @Override
    public void reroutingEnabled() {
    }

    @Override
    public void screenLocked() {
    }

    @Override
    public void voiceGuidanceEnabled() {
    }

    @Override
    public void voiceGuidanceTested() {
    }
}
