/*
 * Each callback gets the ExtendedOverlayItem being dragged. None of them returns a value, so drag
 * events cannot be consumed.
 */
package com.daltelin.overlay.api;

/**
 * Drag events of a draggable overlay item. MarkerDragAdapter gives empty defaults.
 */
public interface MarkerDragListener {

    void markerDragEnded(ExtendedOverlayItem item);

    void markerDragStarted(ExtendedOverlayItem item);

    void markerDragged(ExtendedOverlayItem item);
}
