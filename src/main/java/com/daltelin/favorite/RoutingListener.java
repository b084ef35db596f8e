/*
 * Declares two callbacks receiving a favorite: route extension, and waypoint setting or removal.
 */
package com.daltelin.favorite;

import com.daltelin.rest.model.Waypoint;

public interface RoutingListener {
    void onExtendRoute(Favorite favorite, boolean hasRoute);

    void onSetWaypoint(Favorite favorite, Waypoint.Type type, boolean remove);
}
