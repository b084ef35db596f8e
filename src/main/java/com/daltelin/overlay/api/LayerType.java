/*
 * Two layer modes, read and set through IBaseOverlayController.
 */
package com.daltelin.overlay.api;

public enum LayerType {
    Advanced,

    Normal
}
