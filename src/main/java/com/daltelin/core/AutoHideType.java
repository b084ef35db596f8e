package com.daltelin.core;

/**
 * Auto-hide controls type.
 */
public enum AutoHideType {
    /**
     * Reordering changes ordinal() and values() order for any code relying on them.
     */
    Compass, Controls, ScaleBar
}
