package com.daltelin.core;

/**
 * Describes a bitmap resource by name, file name and density.
 */
public interface ResBitmap {

    Density density();

    String filename();

    String name();
}
