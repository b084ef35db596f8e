/*
 * Abstract mapsforge layer that requires subclasses to handle raw touch events against a MapView.
 */
package gr.cydetro.map;

import android.view.MotionEvent;

import org.mapsforge.map.layer.Layer;
import org.mapsforge.map.view.MapView;

public abstract class DefaultMarkerClusterer extends Layer {

  protected abstract boolean onTouchEvent(MotionEvent motionEvent, MapView mapView);

}
