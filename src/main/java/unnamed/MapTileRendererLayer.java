/*
 * Renders offline mapsforge map data into tiles and forwards taps and long presses, as latitude
 * and longitude, to the MapController's event listener. Each handler reads the listener anew, so a
 * listener set or cleared later takes effect at once. With no listener, an event is returned as
 * not handled, and mapsforge then offers it to the other layers.
 */
package unnamed;

import com.daltelin.map.api.MapEventListener;
import com.daltelin.map.mapsforge.MapController;

import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.datastore.MapDataStore;
import org.mapsforge.map.layer.cache.TileCache;
import org.mapsforge.map.layer.hills.HillsRenderConfig;
import org.mapsforge.map.layer.renderer.TileRendererLayer;
import org.mapsforge.map.model.MapViewPosition;

/**
 * Offline (.map) tile layer that passes taps and long presses on to the map's event listener,
 * as MapTileDownloadLayer does for online tiles.
 */
public final class MapTileRendererLayer extends TileRendererLayer {
    public final MapController mapView;

    public MapTileRendererLayer(TileCache tileCache, MapDataStore mapDataStore, MapViewPosition mapViewPosition, boolean isTransparent, boolean renderLabels, boolean cacheLabels, HillsRenderConfig hillsRenderConfig, MapController mapView) {
        super(tileCache, mapDataStore, mapViewPosition, isTransparent, renderLabels, cacheLabels, AndroidGraphicFactory.INSTANCE, hillsRenderConfig);
        this.mapView = mapView;
    }

    @Override
    public boolean onLongPress(LatLong tapLatLong, Point layerXY, Point tapXY) {
        // While the position buttons are shown, long presses are not consumed here.
        if (mapView.settings.compassHandler.getVisibility() == 0) {
            return false;
        }
        MapEventListener eventListener = mapView.eventListener;
        return eventListener != null && eventListener.onLongPress(tapLatLong.latitude, tapLatLong.longitude);
    }

    @Override
    public boolean onTap(LatLong tapLatLong, Point layerXY, Point tapXY) {
        MapEventListener eventListener = mapView.eventListener;
        // Taps go to the listener whatever the position buttons show; only long presses are held
        // back.
        return eventListener != null && eventListener.onTap(tapLatLong.latitude, tapLatLong.longitude);
    }
}
