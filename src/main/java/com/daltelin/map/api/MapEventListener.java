package com.daltelin.map.api;

/**
 * Map event listener: taps and long presses on the map itself. Returning true consumes the event.
 * MapEventAdapter gives defaults that consume nothing.
 */
public interface MapEventListener {

    /**
     * Long press on the map.
     *
     * @return True if the event was handled
     */
    boolean onLongPress(double latitude, double longitude);

    /**
     * Tap on the map.
     *
     * @return True if the event was handled
     */
    boolean onTap(double latitude, double longitude);
}
