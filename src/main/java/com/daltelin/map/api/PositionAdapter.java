/*
 * Both callbacks have empty bodies, so whichever event a subclass leaves alone is simply ignored.
 */
package com.daltelin.map.api;

/**
 * Position adapter: empty callbacks, so subclasses override only what they need.
 */
public abstract class PositionAdapter implements PositionListener {

    @Override
    public void onPositionEnabled(boolean enabled) {

    }

    @Override
    public void onPositionSelected(double latitude, double longitude) {

    }
}
