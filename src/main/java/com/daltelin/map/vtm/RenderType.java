/*
 * Chooses between rendering for performance or for quality.
 */
package com.daltelin.map.vtm;

public enum RenderType {
    Performance,

    Quality
}
