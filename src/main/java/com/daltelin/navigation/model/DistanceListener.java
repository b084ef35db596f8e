/*
 * Single-method callback receiving each DistanceCommand, so a lambda can implement it.
 */
package com.daltelin.navigation.model;

/**
 * Receives the distance commands (turn-in and go-ahead distances) of active navigation.
 */
public interface DistanceListener {
    void onReceiveDistanceCommand(DistanceCommand distanceCommand);
}
