/*
 * Turns map position changes into callbacks for each quantity. It registers on the map view
 * position at construction. It then compares bearing, center, zoom and zoom level with the last
 * values sent and notifies the controller's navigation listeners only of those that changed, in
 * that order.
 */
package unnamed;

import com.daltelin.core.MathUtils;
import com.daltelin.map.api.MapPositionListener;

import java.util.concurrent.CopyOnWriteArrayList;

import org.mapsforge.map.model.common.Observer;

public final class MapPositionObserver implements Observer {
    public final MapController2 owner;
    public double lastZoom;
    public double lastCenterLon;
    public double lastCenterLat;
    public float lastBearing;
    public int lastZoomLevel;

    public MapPositionObserver(MapController2 owner) {
        // NaN compares unequal to every float, so the first check with listeners present always
        // reports bearing and zoom; unless getZoomLevel returns Integer.MIN_VALUE, the first level
        // is reported too.
        this.lastBearing = Float.NaN;
        this.lastCenterLon = Double.NaN;
        this.lastCenterLat = Double.NaN;
        this.lastZoom = Double.NaN;
        this.lastZoomLevel = Integer.MIN_VALUE;
        this.owner = owner;
        var model = owner.mapHolder.mapView.getModel();
        var mapViewPosition = model.mapViewPosition;
        mapViewPosition.addObserver(this);
    }

    @Override
    public void onChange() {
        var controller = this.owner;
        var mapHolder = controller.mapHolder;
        CopyOnWriteArrayList<MapPositionListener> navigationListeners = controller.navigationListeners;
        // With no listeners nothing is compared or stored, so the last values go stale, and the
        // first change after a listener joins is measured against them.
        if (!navigationListeners.isEmpty()) {
            var bearing = controller.getMapRotationDegrees();
            if (bearing != this.lastBearing) {
                this.lastBearing = bearing;
                // The copy-on-write list lets listeners add or remove themselves during a callback
                // without breaking the loop.
                for (MapPositionListener listener : navigationListeners) {
                    listener.bearingChanged(bearing);
                }
            }
            double[] center = mapHolder.getCenter();
            if (!MathUtils.equalsEps(center[0], this.lastCenterLat)
                    || !MathUtils.equalsEps(center[1], this.lastCenterLon)) {
                this.lastCenterLat = center[0];
                this.lastCenterLon = center[1];
                for (MapPositionListener listener : navigationListeners) {
                    listener.mapCenterChanged(center[0], center[1]);
                }
            }
            var zoom = controller.getZoom();
            if (zoom != this.lastZoom) {
                this.lastZoom = zoom;
                for (MapPositionListener listener : navigationListeners) {
                    listener.zoomChanged(zoom);
                }
            }
            int zoomLevel = mapHolder.getZoomLevel();
            if (zoomLevel != this.lastZoomLevel) {
                var oldLevel = this.lastZoomLevel;
                this.lastZoomLevel = zoomLevel;
                for (MapPositionListener listener : navigationListeners) {
                    listener.zoomLevelChanged(zoomLevel);
                }
                // Every listener gets the one-argument call before any gets the old-and-new call;
                // on the first report the old level is Integer.MIN_VALUE.
                for (MapPositionListener listener : navigationListeners) {
                    listener.zoomLevelChanged(oldLevel, zoomLevel);
                }
            }
        }
    }
}
