/*
 * Abstract mapsforge map layer whose subclasses must handle touch events, each given with the map
 * view it occurred on.
 */
package com.daltelin.map.mapsforge;

import android.view.MotionEvent;

import org.mapsforge.map.layer.Layer;
import org.mapsforge.map.view.MapView;

/**
 * Base marker clusterer
 */
@SuppressWarnings("all")
public abstract class BaseMarkerClusterer extends Layer {
    protected abstract boolean onTouchEvent(MotionEvent motionEvent, MapView mapView);
}
