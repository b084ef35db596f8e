/*
 * Lists five map modes: a default, plus 2D and 3D variants for GPS and compass.
 */
package com.daltelin.map.api;

/**
 * Map type.
 */
public enum MapType {

    Default,

    GPS2D,

    GPS3D,

    Compass2D,

    Compass3D
}
