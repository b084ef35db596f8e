/*
 * Names five compass types as plain constants without fields or behavior.
 */
package com.daltelin.map.api;

/**
 * Compass type.
 */
public enum CompassType {
    Compass,
    Compass1,
    Compass2,
    Compass3,
    Compass4,
}
