/*
 * Popup bubble variants; ExtendedOverlayItem starts with Bubble.
 */
package com.daltelin.overlay.api;

public enum BubbleType {
    Bubble,
    Bubble1,
    Bubble2,
    Bubble3,
    Bubble4
}
