/*
 * Mapsforge layer that draws the location marker held by the settings' locationHandler. draw stops
 * early when there is no map source, the marker is hidden or there is no location fix. When the
 * map is centered on the location, draw only invalidates the map container. Otherwise it takes
 * settings.lastPosition if present, else the fix, turns it into canvas pixels at the given zoom
 * and hands these to locationHandler.draw. setCenter flips the center flag and posts a delayed
 * UiRefreshRunnable on the main thread.
 */
package com.daltelin.map.mapsforge;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.daltelin.core.CoreUtils;

import org.mapsforge.core.graphics.Canvas;
import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.core.model.Rectangle;
import org.mapsforge.core.model.Rotation;
import org.mapsforge.core.util.MercatorProjection;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.layer.Layer;
import org.mapsforge.map.view.MapView;

import unnamed.LocationMarkerLayer;
import unnamed.UiRefreshRunnable;
import unnamed.MapController2;

/**
 * Layer drawing the current location.
 */
public class LocationOverlay extends Layer {

    /**
     * Changed only through setCenter, which ignores a value equal to the current one.
     */
    private boolean center;

    private final MapController mapController;

    public LocationOverlay(MapController mapController) {
        this.mapController = mapController;
    }

    private synchronized boolean contains(Point current, Point tapPoint, MapView mapView) {
        // The scale is 2 raised to the difference between getZoom and getZoomLevel, so it is 1
        // when they match.
        double scale = Math.pow(2, mapView.getModel().mapViewPosition
                .getZoom())
                / Math.pow(2, mapView.getModel().mapViewPosition
                .getZoomLevel());

        Bitmap bitmap = mapController.settings.locationHandler.markerBitmap;
        // The hit box is the marker bitmap times that scale, but never under 20 pixels times the
        // display scale factor. For example, a 32-pixel bitmap at scale 1 with factor 2 gives
        // max(40, 32), a 40-pixel box centered on current.
        double widthScaled = Math.max(displayModel
                .getScaleFactor() * 20, bitmap.getWidth() * scale);
        double heightScaled = Math.max(displayModel
                .getScaleFactor() * 20, bitmap.getHeight() * scale);

        Rectangle r = new Rectangle(current.x - widthScaled / 2, current.y
                - heightScaled / 2, current.x + widthScaled / 2, current.y
                + heightScaled / 2);
        return r.contains(tapPoint);
    }

    @Override
    public synchronized void draw(BoundingBox boundingBox, byte zoom, Canvas canvas,
                     Point topLeftPoint, Rotation rotation) {
        if (mapController.mapSource == null)
            return;

        MapController2 mc = mapController.settings;
        LocationMarkerLayer lh = mc.locationHandler;
        if (!lh.visible)
            return;
        Location location = lh.location;
        if (location == null)
            return;

        // While centered on the location, this layer draws nothing itself and only invalidates the
        // map container.
        if (mapController.settings.isCenteredOnLocation()) {
            CoreUtils.invalidate(mapController.settings.mapContainer);
            return;
        }

        double latitude;
        double longitude;
        // lastPosition holds latitude at index 0 and longitude at index 1. When present, it takes
        // priority over the raw location fix.
        if (mapController.settings.lastPosition != null) {
            latitude = mapController.settings.lastPosition[0];
            longitude = mapController.settings.lastPosition[1];
        } else {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        // Mercator pixel coordinates at the drawn zoom, minus topLeftPoint, give coordinates on
        // this canvas.
        long mapSize = MercatorProjection.getMapSize(zoom,
                displayModel.getTileSize());

        float left = (float) (MercatorProjection
                .longitudeToPixelX(longitude, mapSize) - topLeftPoint.x);
        float top = (float) (MercatorProjection.latitudeToPixelY(
                latitude, mapSize) - topLeftPoint.y);

        // locationHandler.draw takes an android.graphics.Canvas, so the mapsforge canvas is
        // unwrapped first.
        android.graphics.Canvas markerCanvas = AndroidGraphicFactory.getCanvas(canvas);
        mapController.settings.locationHandler.draw(markerCanvas, left, top);
    }

    @Override
    public LatLong getPosition() {
        // Unlike draw, this reports the raw fix and ignores lastPosition. It returns null when
        // there is no fix.
        Location location = mapController.settings.locationHandler.location;
        return (location != null) ? new LatLong(location.getLatitude(),
                location.getLongitude()) : null;
    }

    public boolean isCenter() {
        return center;
    }

    public void setCenter(boolean center) {
        // The early return stops repeated calls from posting extra refresh runnables.
        if (this.center == center)
            return;
        this.center = center;

        Handler handler;
        MapController2 mc = mapController.settings;
        // Centering redraws the layers, and un-centering invalidates the container. Each then
        // posts a UiRefreshRunnable with argument 0 or 1 to the main looper after 250 ms.
        if (center) {
            mc.redrawLayers2();
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new UiRefreshRunnable(mc, 0), 250);
        } else {
            CoreUtils.invalidate(mc.mapContainer);
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new UiRefreshRunnable(mc, 1), 250);
        }
    }
}
