/*
 * Mapsforge tile download layer for a map controller. It draws nothing at the two lowest zoom
 * levels and passes taps and long presses to the controller's event listener as latitude and
 * longitude. Starting downloads is wrapped so that a failure is logged instead of thrown.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.map.api.MapEventListener;

import java.util.logging.Level;

import org.mapsforge.core.graphics.Canvas;
import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.core.model.Rotation;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.layer.cache.TileCache;
import org.mapsforge.map.layer.download.TileDownloadLayer;
import org.mapsforge.map.layer.download.tilesource.OnlineTileSource;
import org.mapsforge.map.model.MapViewPosition;

public final class MapTileDownloadLayer extends TileDownloadLayer {
    public final com.daltelin.map.mapsforge.MapController mapView;

    public MapTileDownloadLayer(TileCache tileCache, MapViewPosition mapViewPosition, OnlineTileSource onlineTileSource, com.daltelin.map.mapsforge.MapController mapView) {
        super(tileCache, mapViewPosition, onlineTileSource, AndroidGraphicFactory.INSTANCE);
        this.mapView = mapView;
    }

    @Override
    public final void draw(BoundingBox boundingBox, byte zoomLevel, Canvas canvas, Point topLeftPoint, Rotation rotation) {
        // Zoom levels 0 and 1 draw nothing from this layer; from level 2 up, the base class draws
        // the downloaded tiles.
        if (zoomLevel >= 2) {
            super.draw(boundingBox, zoomLevel, canvas, topLeftPoint, rotation);
        }
    }

    @Override
    public final boolean onLongPress(LatLong tapLatLong, Point layerXY, Point tapXY) {
        // 0 is View.VISIBLE: while the compass handler is shown, long presses are left unhandled
        // by returning false.
        if (this.mapView.settings.compassHandler.getVisibility() == 0) {
            return false;
        } else {
            MapEventListener eventListener = this.mapView.eventListener;
            // With no listener, the event is reported as not handled.
            return eventListener != null ? eventListener.onLongPress(tapLatLong.latitude, tapLatLong.longitude) : false;
        }
    }

    @Override
    public final boolean onTap(LatLong tapLatLong, Point layerXY, Point tapXY) {
        MapEventListener eventListener = this.mapView.eventListener;
        return eventListener != null ? eventListener.onTap(tapLatLong.latitude, tapLatLong.longitude) : false;
    }

    @Override
    public final void start() {
        try {
            super.start();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }

    }
}
