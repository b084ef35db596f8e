/*
 * Declares a touch handler that receives MotionEvents together with the MapView.
 */
package com.daltelin.map.mapsforge;

import android.view.MotionEvent;

import org.mapsforge.map.view.MapView;

public interface Draggable {
    boolean onTouchEvent(MotionEvent event, MapView mapView);
}
