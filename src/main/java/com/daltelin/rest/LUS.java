/*
 * Lists lookup services; every one reports itself as online.
 */
package com.daltelin.rest;

public enum LUS {

    GraphHopper;

    public String getName() {
        return name();
    }

    public boolean isOnline() {
        return true;
    }
}
