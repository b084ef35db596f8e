/*
 * Single no-argument callback, so a lambda or method reference can implement it.
 */
package com.daltelin.navigation.model;

/**
 * Called after every navigation tick, once the position has been matched to the route.
 */
public interface NavTickListener {
    void onNavTicked();
}
