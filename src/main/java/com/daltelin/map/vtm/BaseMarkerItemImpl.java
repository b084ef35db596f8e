/*
 * Marker item that can be dragged. When the item is draggable, a long press starts a drag and
 * records the finger's offset from the marker. Raw touch moves passed in through onTouchEvent then
 * reposition the marker and refresh the layer holding it, until an up or cancel ends the drag.
 * Subclasses hook in through dragStarted, dragged and dragEnded, and through the one-argument
 * onLongPress and onTap.
 */
package com.daltelin.map.vtm;

import org.oscim.core.GeoPoint;
import org.oscim.core.Point;
import org.oscim.event.MotionEvent;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.map.Map;

/**
 * @see org.oscim.layers.marker.MarkerItem
 */
public abstract class BaseMarkerItemImpl extends MarkerItem {

    private final Point point = new Point();
    private boolean draggable;
    /**
     * True only between a drag-starting long press and the next up or cancel.
     */
    private boolean isDragged;
    private float dx;
    private float dy;

    public BaseMarkerItemImpl(String title, String description, GeoPoint geoPoint) {
        super(title, description, geoPoint);
    }

    /**
     * Override when a drag operation ends.
     */
    public void dragEnded() {
    }

    /**
     * Override when a drag operation starts.
     */
    public void dragStarted() {
    }

    /**
     * Override when a drag operation is in progress.
     */
    public void dragged() {
    }

    public boolean onLongPress(MotionEvent e) {
        return false;
    }

    public boolean onLongPress(MotionEvent e, Map map) {
        // Items that are not draggable get the plain long-press hook instead.
        if (!draggable) {
            return onLongPress(e);
        } else {
            isDragged = true;
            dragStarted();
            // Get offsets
            map.viewport().toScreenPoint(getPoint(), false, point);
            // Offset from finger to marker: a marker at (500, 300) and a finger at (510, 320) give
            // dx -10 and dy -20. Later moves then keep the marker at that distance from the finger
            // instead of jumping under it.
            dx = (float) (point.x - e.getX());
            dy = (float) (point.y - e.getY());
            return true;
        }
    }

    public boolean onTap(MotionEvent e) {
        return false;
    }

    public boolean onTouchEvent(android.view.MotionEvent event, Map map) {
        if (!draggable || !isDragged) {
            return false;
        } else if (event.getAction() == android.view.MotionEvent.ACTION_UP || event.getAction() == android.view.MotionEvent.ACTION_CANCEL) {
            isDragged = false;
            dragEnded();
            return true;
        } else if (event.getAction() == android.view.MotionEvent.ACTION_MOVE) {
            // Finger position plus offset is turned back into a geographic point that replaces the
            // item's position.
            geoPoint = map.viewport().fromScreenPoint(event.getX() + dx, event.getY() + dy);
            // Searches the layers from the top for the first BaseItemizedLayerImpl holding this
            // item and repopulates only that one, so the moved marker is redrawn.
            for (int i = map.layers().size() - 1; i >= 0; i--) {
                if (map.layers().get(i) instanceof BaseItemizedLayerImpl) {
                    BaseItemizedLayerImpl l = (BaseItemizedLayerImpl) map.layers().get(i);
                    if (l.getItemList().contains(this)) {
                        l.populate();
                        break;
                    }
                }
            }
            dragged();
            return true;
        }
        return false;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }
}
