/*
 * Adds long-press dragging to a mapsforge Marker, with subclasses supplying the three drag
 * callbacks. An accepted long press saves the layer and tap pixel points and calls dragStarted.
 * Touch events passed to onTouchEvent then move the marker, calling dragged after each move and
 * dragEnded on up or cancel. None of this happens unless setDraggable(true) was called before the
 * long press.
 */
package com.daltelin.map.mapsforge;

import android.view.MotionEvent;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.core.model.Rotation;
import org.mapsforge.map.layer.overlay.Marker;
import org.mapsforge.map.view.MapView;

/**
 * Base marker class.
 */
public abstract class BaseMarkerImpl extends Marker {
    private boolean draggable;
    /**
     * True from an accepted long press until the next up or cancel event; onTouchEvent consumes
     * nothing while it is false.
     */
    private boolean mIsDragged;
    /**
     * The marker and tap pixel points saved at the long press. Their difference is the
     * finger-to-marker offset kept for the whole drag.
     */
    private Point mLayerXY;
    private Point mTapXY;

    public BaseMarkerImpl(LatLong latLong, Bitmap bitmap, int horizontalOffset, int verticalOffset) {
        super(latLong, bitmap, horizontalOffset, verticalOffset);
    }

    public abstract void dragEnded();

    public abstract void dragStarted();

    public abstract void dragged();

    public boolean isDraggable() {
        return draggable;
    }

    @Override
    public boolean onLongPress(LatLong tapLatLong, Point layerXY, Point tapXY) {
        // Returning false leaves the long press unconsumed, so no drag state is set.
        if (!draggable)
            return false;

        mIsDragged = true;
        dragStarted();

        mLayerXY = layerXY;
        mTapXY = tapXY;

        return true;
    }

    /**
     * Acts only during a drag started by a long press. Up or cancel ends it, move relocates the marker, and
     * other actions are not consumed.
     */
    public boolean onTouchEvent(MotionEvent event, MapView mapView) {
        if (draggable && mIsDragged) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mIsDragged = false;
                dragEnded();
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // The saved tap-to-marker offset is subtracted from the finger position, so the
                // marker does not jump under the finger. For example, with event x 300, layer x
                // 100, tap x 120 and view offset 0, pixelX is 280.
                double pixelX = event.getX() + mLayerXY.x - mTapXY.x - mapView.getOffsetX();
                double pixelY = event.getY() + mLayerXY.y - mTapXY.y - mapView.getOffsetY();
                // On a rotated map, the screen pixel is rotated into the map's frame before
                // projection; otherwise the marker would drift away from the finger.
                if (!Rotation.noRotation(mapView.getMapRotation())) {
                    Point p = mapView.getMapRotation().rotate(pixelX, pixelY);
                    pixelX = p.x;
                    pixelY = p.y;
                }
                LatLong newPosition = mapView.getMapViewProjection().fromPixels(pixelX, pixelY);

                // If the pixel cannot be projected, the event is still consumed but the marker
                // stays where it was.
                if (newPosition == null) {
                    return true;
                }

                setLatLong(newPosition);
                // The layers are redrawn before dragged() is called, so the moved marker is shown
                // when the callback runs.
                mapView.getLayerManager().redrawLayers();
                dragged();
                return true;
            }
        }
        return false;
    }

    public void setDraggable(boolean make) {
        draggable = make;
    }
}
