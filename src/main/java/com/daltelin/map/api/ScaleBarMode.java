package com.daltelin.map.api;

/**
 * Scale bar mode.
 */
public enum ScaleBarMode {
    /**
     * Declaration order fixes ordinal() and compareTo, so reordering the constants changes both.
     */
    BOTH, SINGLE
}
