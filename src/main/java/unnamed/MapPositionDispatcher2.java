/*
 * Binds itself to the map's event stream. On each map event other than UPDATE_EVENT, it compares
 * bearing, centre, scale, tilt, zoom and zoom level with the last values it sent. Every
 * MapPositionListener in the screen's overlay list is notified only of the values that changed.
 * The checks run in a fixed order, so within one event listeners hear about bearing first and zoom
 * level last.
 */
package unnamed;

import com.daltelin.core.MathUtils;
import com.daltelin.map.api.MapPositionListener;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.oscim.core.MapPosition;
import org.oscim.event.Event;
import org.oscim.map.Map;

public final class MapPositionDispatcher2 implements Map.UpdateListener {
    public final MapScreen layer;
    /**
     * NaN start values make the first != comparison true, since NaN equals nothing.
     */
    public float lastBearing = Float.NaN;
    public double lastCenterLatitude = Double.NaN;
    public double lastCenterLongitude = Double.NaN;
    public double lastScale = Double.NaN;
    public float lastTilt = Float.NaN;
    public double lastZoom = Double.NaN;
    /**
     * Integer.MIN_VALUE means no level has been sent yet; the first zoomLevelChanged(old, new)
     * call passes it as the old level.
     */
    public int lastZoomLevel = Integer.MIN_VALUE;
    
    public MapPositionDispatcher2(MapScreen layer) {
        this.layer = layer;
        // Registration in the constructor means events arrive as soon as the object exists, so the
        // layer's map must already be set up.
        layer.getMap().events.bind(this);
    }
    
    @Override
    public final void onMapEvent(Event event, MapPosition mapPosition) {
        MapScreen layer = this.layer;
        MapController mapController = layer.mapController;
        // Iterating a copy-on-write list lets listeners be added or removed during dispatch; each
        // loop sees the list as it was when its iterator was made.
        CopyOnWriteArrayList overlayListeners = layer.overlayListeners;
        // With no listeners nothing is compared or stored, so the first event after a listener is
        // added still compares against the last dispatched values.
        if (!overlayListeners.isEmpty() && event != Map.UPDATE_EVENT) {
            float bearing2 = layer.getBearing2();
            if (bearing2 != lastBearing) {
                lastBearing = bearing2;
                Iterator iterator = overlayListeners.iterator();
                while (iterator.hasNext()) {
                    ((MapPositionListener) iterator.next()).bearingChanged(bearing2);
                }
            }
            double[] centerLatLon = mapController.getCenterLatLon();
            // The centre is compared with MathUtils.equalsEps, while the other values use exact
            // !=.
            if (!MathUtils.equalsEps(centerLatLon[0], lastCenterLatitude) || !MathUtils.equalsEps(centerLatLon[1], lastCenterLongitude)) {
                // Both stored coordinates are updated and sent together, even when only one of
                // them moved.
                double centerLat = lastCenterLatitude = centerLatLon[0];
                double centerLon = lastCenterLongitude = centerLatLon[1];
                Iterator iterator2 = overlayListeners.iterator();
                while (iterator2.hasNext()) {
                    ((MapPositionListener) iterator2.next()).mapCenterChanged(centerLat, centerLon);
                }
            }
            double scale2 = mapController.getScale2();
            if (scale2 != lastScale) {
                lastScale = scale2;
                Iterator iterator3 = overlayListeners.iterator();
                while (iterator3.hasNext()) {
                    ((MapPositionListener) iterator3.next()).scaleChanged(scale2);
                }
            }
            // Tilt is sent negated, so a map tilt of 30 is reported as -30.
            float tilt2 = -mapController.getMapPosition2().getTilt();
            if (tilt2 != lastTilt) {
                lastTilt = tilt2;
                Iterator iterator4 = overlayListeners.iterator();
                while (iterator4.hasNext()) {
                    ((MapPositionListener) iterator4.next()).tiltChanged(tilt2);
                }
            }
            double zoom2 = mapController.getZoom2();
            double d = lastZoom;
            if (zoom2 != d) {
                lastZoom = zoom2;
                Iterator iterator5 = overlayListeners.iterator();
                while (iterator5.hasNext()) {
                    ((MapPositionListener) iterator5.next()).zoomChanged(zoom2);
                }
            }
            int zoomLevel = mapController.getZoomLevel2();
            // The old level is kept in i before it is overwritten, so the two-argument callback
            // gets both values, for example zoomLevelChanged(12, 13).
            int i = lastZoomLevel;
            if (zoomLevel != i) {
                lastZoomLevel = zoomLevel;
                Iterator iterator6 = overlayListeners.iterator();
                while (iterator6.hasNext()) {
                    ((MapPositionListener) iterator6.next()).zoomLevelChanged(zoomLevel);
                }
                // Every listener receives the one-argument call before any listener receives the
                // two-argument one.
                Iterator iterator7 = overlayListeners.iterator();
                while (iterator7.hasNext()) {
                    ((MapPositionListener) iterator7.next()).zoomLevelChanged(i, zoomLevel);
                }
            }
        }
    }
}
