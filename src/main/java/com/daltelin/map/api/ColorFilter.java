/*
 * Names five map color filters as plain constants without fields or behavior.
 */
package com.daltelin.map.api;

/**
 * Map colors.
 */
public enum ColorFilter {
    Dark,
    Grayscale,
    Invert,
    Normal,
    Saturate,
}
