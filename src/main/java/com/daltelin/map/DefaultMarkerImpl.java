package com.daltelin.map;

import android.view.MotionEvent;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.map.layer.overlay.Marker;
import org.mapsforge.map.util.MapViewProjection;
import org.mapsforge.map.view.MapView;

public abstract class DefaultMarkerImpl extends Marker {
    private boolean draggable;
    private boolean isDragged;
    // Layer position when the drag started
    private Point layerXY;
    // Touch position when the drag started
    private Point tapXY;

    /**
     * @param latLong A {@link LatLong} representing this {@link Marker} position.
     * @param bitmap  An {@link Bitmap} object representing this {@link Marker} icon.
     * @param horizontalOffset The horizontal offset depending on the bitmaps width in pixels.
     * @param verticalOffset The vertical offset depending on the bitmaps height in pixels.
     */
    public DefaultMarkerImpl(LatLong latLong, Bitmap bitmap, int horizontalOffset, int verticalOffset) {
        super(latLong, bitmap, horizontalOffset, verticalOffset);
    }

    protected boolean isDraggable() {
        return draggable;
    }

    @Override
    public boolean onLongPress(LatLong tapLatLong, Point layerXY, Point tapXY) {
        if (!contains(layerXY, tapXY)) {
            return false;
        }
        // A marker that is not draggable still consumes a long press on itself.
        if (!draggable) {
            return true;
        }
        isDragged = true;
        markerDragStarted();
        this.layerXY = layerXY;
        this.tapXY = tapXY;
        return true;
    }

    protected abstract void markerDragEnded();

    protected abstract void markerDragStarted();

    protected abstract void markerDragged();

    protected void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean onTouchEvent(MotionEvent event, MapView mapView) {
        // Only a drag begun by a long press on this marker handles touches.
        if (!draggable || !isDragged) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isDragged = false;
            markerDragEnded();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            MapViewProjection projection = mapView.getMapViewProjection();
            // Adds the grab offset so the touched point stays under the finger: layer 100,200, tap
            // 110,205, move to 150,250 gives 140,245.
            LatLong latLong = projection.fromPixels(event.getX() + layerXY.x - tapXY.x, event.getY() + layerXY.y - tapXY.y);
            // A point that cannot be projected consumes the event without moving the marker.
            if (latLong == null) {
                return true;
            }
            setLatLong(latLong);
            mapView.getLayerManager().redrawLayers();
            markerDragged();
        } else {
            // Any other action is not consumed and leaves the drag active.
            return false;
        }
        return true;
    }
}
