/*
 * Map view that lets a MapController block and observe touches. While the controller's
 * isInitialized flag is set, dispatchTouchEvent reports every event as handled without delivering
 * it. Otherwise a move gesture turns off centering, pushes back the auto-centre and auto-zoom
 * times, and restarts the delayed map update. Each event is then offered to marker and draggable
 * layers before the default map handling.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.map.api.MapListener;
import com.daltelin.map.mapsforge.BaseMarkerImpl;
import com.daltelin.map.mapsforge.Draggable;
import com.daltelin.map.mapsforge.MapController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.mapsforge.map.android.view.MapView;
import org.mapsforge.map.layer.Layer;

public final class TouchInterceptMapView extends MapView {
    public final MapController owner;
    public TouchInterceptMapView(MapController controller) {
        super(((Activity) controller.settings.activityRef.get()).getApplicationContext());
        owner = controller;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // A true flag short-circuits, so super is not called and the view receives nothing.
        return owner.settings.isInitialized || super.dispatchTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            MapController controller = owner;
            MapController2 properties = controller.settings;
            SortTask mapUpdater = controller.mapUpdater;
            Handler mainHandler = controller.mainHandler;
            MapController2 settings = controller.settings;
            // properties and settings both read the same controller field.
            if (!properties.isInitialized) {
                controller.setCentered(false);
                // Delays are in seconds: with autoCenterDelay 5, lastEventTime becomes the current
                // time plus 5000 ms.
                controller.lastEventTime = settings.autoCenterDelay * 1000L + System.currentTimeMillis();
                controller.lastUpdateTime = settings.autoZoomDelay * 1000L + System.currentTimeMillis();
                LocationMarkerLayer locationManager = settings.locationHandler;
                if (locationManager.enabled) {
                    // Removing the pending update before posting keeps only one delayed run
                    // queued, so each move restarts the countdown.
                    mainHandler.removeCallbacks(mapUpdater);
                    mainHandler.postDelayed(mapUpdater, settings.autoCenterDelay * 1000L);
                }
                for (MapListener mapListener : (CopyOnWriteArrayList<MapListener>) settings.mapListeners) {
                    mapListener.onTouchEvent();
                }
            }
        }
        try {
            List<Layer> overlays = getLayerManager().getLayers().getLayers();
            // Layers are walked from last to first, so later layers get the event first; the first
            // layer that handles it ends the walk.
            for (int i = overlays.size() - 1; i >= 0; i--) {
                Layer o = overlays.get(i);
                if (o instanceof BaseMarkerImpl && ((BaseMarkerImpl) o).onTouchEvent(event, this))
                    return true;
                else if (o instanceof Draggable && ((Draggable) o).onTouchEvent(event, this))
                    return true;
            }
        } catch (Exception e) {
            // Any failure while offering the event to the layers is logged, and the event falls
            // through to the default handling.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return super.onTouchEvent(event);
    }
}
