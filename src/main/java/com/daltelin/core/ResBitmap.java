package com.daltelin.core;

/**
 * Describes a bitmap resource by name, file name and density.
 */
public interface ResBitmap {

    Density density();

    /**
     * File name when it differs from name(), else null.
     */
    default String filename() {
        return null;
    }

    String name();

    /**
     * Drawn over the map (package proxies declare it per constant).
     */
    default boolean overlay() {
        return false;
    }
}
