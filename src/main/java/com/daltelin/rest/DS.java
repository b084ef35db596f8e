/*
 * Lists data sources; only Geocode reports itself as online.
 */
package com.daltelin.rest;

public enum DS {

    Favorites,
    Geocode,
    POI,
    Routes,
    Tracks;

    public String getName() {
        return name();
    }

    public boolean isOnline() {
        return (this == Geocode);
    }
}
