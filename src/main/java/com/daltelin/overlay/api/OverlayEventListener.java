/*
 * Five callbacks, split by what was hit. Item callbacks carry the item and the touch coordinates,
 * overlay callbacks only an id and the coordinates, and the Object long press carries no position
 * at all. There is no tap variant for Object.
 */
package com.daltelin.overlay.api;

/**
 * Overlay event listener: taps and long presses on overlay items (markers), on whole overlays
 * (lines, polygons, circles, by overlay id) and on the objects shown in lists (favorites,
 * waypoints, ...). Returning true consumes the event. OverlayEventAdapter gives defaults that
 * consume nothing.
 */
public interface OverlayEventListener {

    boolean onLongPress(ExtendedOverlayItem item, double latitude, double longitude);

    boolean onLongPress(long overlayId, double latitude, double longitude);

    boolean onLongPress(Object object);

    boolean onTap(ExtendedOverlayItem item, double latitude, double longitude);

    boolean onTap(long overlayId, double latitude, double longitude);
}
