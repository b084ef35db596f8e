/*
 * Names two container kinds, PointText and WayText.
 */
package com.daltelin.map.mapsforge;

public enum RotatedContainer {
    PointText,
    WayText
}
