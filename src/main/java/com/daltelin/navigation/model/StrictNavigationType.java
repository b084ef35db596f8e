package com.daltelin.navigation.model;

/**
 * Strict navigation type
 */
public enum StrictNavigationType {
    /**
     * Renaming constants changes name() and valueOf() results, and reordering changes ordinal().
     */
    All,

    Off,

    Via
}
