package com.daltelin.overlay.api;

import android.graphics.Bitmap;
import android.graphics.PathEffect;

/**
 * Style for line, circle and polygon
 */
public class OverlayStyle extends BaseOverlayStyle {

    /**
     * Path effect for the shape
     */
    public PathEffect shape;

    /**
     * Texture pattern
     */
    public Bitmap texture;

    public OverlayStyle() {
        // No path effect and no texture by default.
        shape = null;
        texture = null;
    }

    private OverlayStyle(OverlayStyle other) {
        super(other);
        shape = other.shape;
        texture = other.texture;
    }

    /**
     * The copy shares the same PathEffect, texture Bitmap and drag listener objects.
     */
    public OverlayStyle copy() {
        return new OverlayStyle(this);
    }
}
