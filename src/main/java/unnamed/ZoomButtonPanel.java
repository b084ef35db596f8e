/*
 * Builds the zoom buttons for a map screen, attaches one click listener per direction plus a
 * main-looper handler, reads the viewport's zoom limits once and registers for map updates. On
 * each map event the button states follow the current zoom.
 */
package unnamed;

import android.os.Looper;
import android.view.ViewConfiguration;

import com.daltelin.map.vtm.ZoomButtons;

import org.oscim.core.MapPosition;
import org.oscim.event.Event;
import org.oscim.map.Map;

/**
 * The zoom buttons of the VTM map: wires their clicks, hides them after the zoom-controls
 * timeout (ActionHandler type 8) and greys out a button at the zoom limit.
 */
public final class ZoomButtonPanel implements Map.UpdateListener {
    /**
     * Read once when the class loads, from the platform's zoom controls timeout in milliseconds.
     */
    public static final long ZOOM_CONTROLS_TIMEOUT = ViewConfiguration.getZoomControlsTimeout();
    public final MapScreen mapScreen;
    public final ZoomButtons zoomControls;
    public final ActionHandler handler;
    public int minZoomLevel;
    public int maxZoomLevel;

    public ZoomButtonPanel(MapScreen mapScreen) {
        this.mapScreen = mapScreen;
        this.zoomControls = new ZoomButtons(mapScreen);
        this.zoomControls.setZoomInClickListener(new ZoomClickListener(this, mapScreen, 0));
        this.zoomControls.setZoomOutClickListener(new ZoomClickListener(this, mapScreen, 1));
        this.handler = new ActionHandler(this, Looper.getMainLooper(), 8);
        Map map = mapScreen.getMap();
        // The limits are read only here; later changes to the viewport's limits do not reach the
        // button states.
        this.minZoomLevel = map.viewport().getMinZoomLevel();
        this.maxZoomLevel = map.viewport().getMaxZoomLevel();
        map.events.bind(this);
    }

    public final void showControls() {
        // Removes any queued message with code 0 from the handler before the buttons are shown.
        this.handler.removeMessages(0);
        this.zoomControls.show();
    }

    @Override
    public final void onMapEvent(Event event, MapPosition mapPosition) {
        int zoom = mapPosition.getZoomLevel();
        // Example: with limits 2 and 20, at zoom 20 only zoom out stays enabled, and at zoom 2
        // only zoom in.
        this.zoomControls.setZoomInEnabled(zoom < this.maxZoomLevel);
        this.zoomControls.setZoomOutEnabled(zoom > this.minZoomLevel);
    }
}
