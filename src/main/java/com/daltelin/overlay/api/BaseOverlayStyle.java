package com.daltelin.overlay.api;

/**
 * Style for line, circle and polygon
 */
public abstract class BaseOverlayStyle {

    /**
     * The generalization values are not consecutive. Compare against the constants, not a range.
     */
    public static final int GENERALIZATION_NONE = 0;

    public static final int GENERALIZATION_SMALL = 1;

    public static final int GENERALIZATION_MEDIUM = 4;

    public static final int GENERALIZATION_HIGH = 8;

    /**
     * 32 bit ARGB color value
     */
    public int color;

    /**
     * Dash pattern
     */
    public float dash;

    /**
     * Generalization mode, one of the GENERALIZATION_* constants
     */
    public int generalization;

    /**
     * Optional listener to listen for overlay drag events.
     */
    public OverlayDragListener overlayDragListener;

    public float strokeIncrease;

    public float strokeWidth;

    public boolean touchable;

    public BaseOverlayStyle() {
        // The defaults are opaque black, no dash, stroke width 1, not touchable, and
        // GENERALIZATION_SMALL.
        color = 0xFF000000;
        dash = 0;
        generalization = GENERALIZATION_SMALL;
        strokeIncrease = 1;
        strokeWidth = 1.0f;
    }

    /**
     * This is a shallow copy, so the drag listener reference is shared with the source.
     */
    public BaseOverlayStyle(BaseOverlayStyle other) {
        color = other.color;
        dash = other.dash;
        generalization = other.generalization;
        overlayDragListener = other.overlayDragListener;
        strokeIncrease = other.strokeIncrease;
        strokeWidth = other.strokeWidth;
        touchable = other.touchable;
    }
}
