package com.daltelin.core;

/**
 * Menu position.
 */
public enum MenuPosition {
    /**
     * ordinal() follows declaration order, so reordering the constants changes their ordinals.
     */
    Bottom,
    Center
}
