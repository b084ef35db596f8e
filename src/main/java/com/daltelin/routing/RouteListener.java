/*
 * One-method callback interface: implementers receive the position of the press and return a
 * boolean result to the code that raised it.
 */
package com.daltelin.routing;

/**
 * Listener set through RoutingLibrary.setRouteListener, a different type from RoutingListener:
 * receives long presses on a route, with the route index, the leg index (Integer.MIN_VALUE when
 * none) and the latitude/longitude.
 */
public interface RouteListener {

    boolean onLongPress(int routeIndex, int legIndex, double latitude, double longitude);
}
