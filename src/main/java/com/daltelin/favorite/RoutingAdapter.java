/*
 * Implements both RoutingListener callbacks as no-ops, letting subclasses override just the one
 * they need.
 */
package com.daltelin.favorite;

import com.daltelin.rest.model.Waypoint;

public abstract class RoutingAdapter implements RoutingListener {
    @Override
    public void onExtendRoute(Favorite favorite, boolean hasRoute) {
    }

    @Override
    public void onSetWaypoint(Favorite favorite, Waypoint.Type type, boolean remove) {
    }
}
