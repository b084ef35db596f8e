/*
 * Lists map layer groups in a fixed sequence whose position serves as each group's order.
 */
package com.daltelin.map.api;

/**
 * Map layer group.
 */
public enum Group {
    Map,
    Hillshading,
    OpenSeaMap,
    Extrusions,
    Polygons,
    Nogos,
    Routing,
    GeoJSON,
    GPX,
    Tracks,
    Routes,
    Record,
    Labels,
    Tools,
    WGS,
    Grid,
    Nodes,
    Markers,
    Favorites,
    Shaping,
    Waypoints,
    Bubbles,
    Location,
    Attribution,
    ScaleBar;

    /**
     * Returns the ordinal, so Map gives 0 and ScaleBar 24; inserting a constant shifts later
     * values.
     */
    public int order() {
        return ordinal();
    }
}
