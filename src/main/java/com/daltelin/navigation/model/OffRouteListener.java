/*
 * Two separate callbacks, so this is not a functional interface.
 */
package com.daltelin.navigation.model;

/**
 * Told when the position leaves the route and when it comes back to it.
 */
public interface OffRouteListener {
    void onRouteMissed();

    void onRouteResumed();
}
