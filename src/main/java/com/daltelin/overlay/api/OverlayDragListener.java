package com.daltelin.overlay.api;

/**
 * Each callback receives the position as latitude and longitude. OverlayDragAdapter gives empty
 * defaults.
 */
public interface OverlayDragListener {

    /**
     * Called when an overlay drag event is ended.
     */
    void overlayDragEnded(double latitude, double longitude);

    /**
     * Called when an overlay drag event is started.
     */
    void overlayDragStarted(double latitude, double longitude);

    /**
     * Called while an overlay is dragged.
     */
    void overlayDragged(double latitude, double longitude);
}
