/*
 * Lists the hillshade choices as plain constants carrying no data.
 */
package com.daltelin.map.api;

/**
 * Hillshade types.
 */
public enum HillshadeType {

    Esri,
    EsriDark,
    HikeBike,
    Mapilion,
    Off;
}
