/*
 * Lists the Speed and Zoom options for turning auto zoom off.
 */
package com.daltelin.navigation;

public enum AutoZoomOffType {
    Speed, Zoom
}
