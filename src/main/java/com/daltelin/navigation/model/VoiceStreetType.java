package com.daltelin.navigation.model;

/**
 * Voice street type
 */
public enum VoiceStreetType {
    /**
     * Renaming constants changes name() and valueOf() results, and reordering changes ordinal().
     */
    Advanced,

    Normal,

    Off
}
