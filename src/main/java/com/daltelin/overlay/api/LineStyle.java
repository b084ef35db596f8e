package com.daltelin.overlay.api;

/**
 * Line style.
 */
public enum LineStyle {
    /**
     * Dashed and Solid are the only line styles defined.
     */
    Dashed, Solid;
}
