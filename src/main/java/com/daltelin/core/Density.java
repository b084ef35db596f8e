/*
 * Each constant's name is the folder suffix and its dpi the value passed to the constructor.
 */
package com.daltelin.core;

/**
 * Screen densities of the class-path drawables (res/drawable-&lt;name&gt;), with their dots per inch.
 * nodpi images are not scaled.
 */
public enum Density {
    nodpi(0),
    mdpi(160),
    hdpi(240),
    xhdpi(320),
    xxhdpi(480),
    xxxhdpi(640);

    public final int dpi;

    Density(int dpi) {
        this.dpi = dpi;
    }
}
