package com.daltelin.map.api;

/**
 * Scale bar type.
 */
public enum ScaleBarType {
    Advanced,
    Normal,
}
