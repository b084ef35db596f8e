/*
 * Implements all three drag callbacks as no-ops, so a subclass overrides only the events it needs.
 */
package com.daltelin.overlay.api;

public abstract class OverlayDragAdapter implements OverlayDragListener {

    @Override
    public void overlayDragEnded(double latitude, double longitude) {
    }

    @Override
    public void overlayDragStarted(double latitude, double longitude) {
    }

    @Override
    public void overlayDragged(double latitude, double longitude) {
    }
}
