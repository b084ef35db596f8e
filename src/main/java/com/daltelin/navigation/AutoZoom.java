/*
 * Two auto-zoom modes, named Follow and Navigation.
 */
package com.daltelin.navigation;

public enum AutoZoom {

    Follow,

    Navigation

}
