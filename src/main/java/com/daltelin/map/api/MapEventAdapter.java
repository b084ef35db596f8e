/*
 * Both callbacks return false, so a subclass that overrides only one still leaves the other event
 * unconsumed.
 */
package com.daltelin.map.api;

/**
 * Map event adapter: no event is consumed unless a subclass says so.
 */
public abstract class MapEventAdapter implements MapEventListener {

    @Override
    public boolean onLongPress(double latitude, double longitude) {
        return false;
    }

    @Override
    public boolean onTap(double latitude, double longitude) {
        return false;
    }
}
