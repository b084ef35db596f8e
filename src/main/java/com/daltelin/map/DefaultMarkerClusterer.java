/*
 * Abstract map layer whose subclasses must handle raw touch events passed in with the map view.
 */
package com.daltelin.map;

import android.view.MotionEvent;

import org.mapsforge.map.layer.Layer;
import org.mapsforge.map.view.MapView;

public abstract class DefaultMarkerClusterer extends Layer {
    protected abstract boolean onTouchEvent(MotionEvent event, MapView mapView);
}
