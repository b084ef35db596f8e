package com.daltelin.core;

/**
 * Describes an SVG resource: its size, its density and its CSS flag.
 */
public interface ResSvg {

    boolean css();

    Density density();

    int height();

    String name();

    ResSvg src();

    int width();
}
