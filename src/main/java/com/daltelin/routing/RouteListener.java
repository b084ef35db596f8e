package com.daltelin.routing;

/**
 * Listener set through RoutingLibrary.setRouteListener, a different type from RoutingListener.
 * This version of the routing code raises no route events through it.
 */
public interface RouteListener {
}
