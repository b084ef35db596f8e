package com.daltelin.core;

/**
 * Describes an SVG resource: its size, its density and its CSS flag.
 */
public interface ResSvg {

    boolean css();

    Density density();

    int height();

    String name();

    /**
     * Drawn over the map (package proxies declare it per constant).
     */
    default boolean overlay() {
        return false;
    }

    ResSvg src();

    int width();
}
