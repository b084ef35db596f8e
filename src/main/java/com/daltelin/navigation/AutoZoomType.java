/*
 * Lists the Distance, Speed and SpeedDistance options for auto zoom.
 */
package com.daltelin.navigation;

public enum AutoZoomType {
    Distance, Speed, SpeedDistance
}
