/*
 * Implements both road-block callbacks to return false and do nothing, so a subclass can override
 * only the one it needs.
 */
package com.daltelin.routing;

public abstract class RoadBlockAdapter implements RoadBlockListener {

    @Override
    public boolean onLongPress(int index, double latitude, double longitude) {
        return false;
    }

    @Override
    public boolean onTap(int index, double latitude, double longitude) {
        return false;
    }
}
