/*
 * Extends the map library's gesture handler so that long presses and single taps the map does not
 * consume go to the controller's event listener as latitude and longitude. The map gets each
 * gesture first; only if it declines and a listener is set is the screen point converted through
 * the viewport and passed on.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import org.oscim.android.input.AndroidMotionEvent;
import org.oscim.android.input.GestureHandler;
import org.oscim.core.GeoPoint;
import org.oscim.event.Gesture;
import org.oscim.map.Map;

public final class MapGestureHandler extends GestureHandler {

    public final AndroidMotionEvent motionEventWrapper = new AndroidMotionEvent();
    public final Map map;
    public final MapController mapContext;

    public MapGestureHandler(Map map, MapController controller) {
        super(map);
        this.map = map;
        mapContext = controller;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        MapController context = mapContext;
        // Long presses are ignored during a quick-scale gesture and while the position buttons
        // are shown.
        if (quickScale) return;
        if (context.contextHolder.orientationControl.getVisibility() == View.VISIBLE) return;
        // Converts the Android event into the map library's event type, reusing one wrapper for
        // every press.
        org.oscim.event.MotionEvent event = motionEventWrapper.wrap(e);
        // The listener hears the long press only when the map did not handle it and a listener is
        // set.
        if (!map.handleGesture(Gesture.LONG_PRESS, event)) if (context.eventListener != null) {
            // Converts screen pixels to geographic coordinates through the current viewport.
            GeoPoint lat = context.mapView.map().viewport().fromScreenPoint(e.getX(), e.getY());
            context.eventListener.onLongPress(lat.getLatitude(), lat.getLongitude());
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Let the map handle the tap first
        if (super.onSingleTapConfirmed(e)) return true;
        MapController context = mapContext;
        if (context.eventListener != null) {
            GeoPoint lat = context.mapView.map().viewport().fromScreenPoint(e.getX(), e.getY());
            // The listener's answer becomes the tap result, so it decides whether the tap counts
            // as consumed.
            return context.eventListener.onTap(lat.getLatitude(), lat.getLongitude());
        }
        return false;
    }
}
