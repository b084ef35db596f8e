/*
 * The static lib selects the map library, VTM by default; callers may reassign it.
 */
package com.daltelin.core;

/**
 * Current map library.
 */
public enum MapLib {
    Mapsforge,
    VTM;

    public static MapLib lib = VTM;

    public static boolean isMapsforge() {
        return lib == Mapsforge;
    }

    public static boolean isVtm() {
        return lib == VTM;
    }
}
