/*
 * Callbacks for a long press and a tap on a road block, given its index and coordinates. Each
 * returns a boolean.
 */
package com.daltelin.routing;

public interface RoadBlockListener {

    boolean onLongPress(int index, double latitude, double longitude);

    boolean onTap(int index, double tapLatitude, double tapLongitude);
}
