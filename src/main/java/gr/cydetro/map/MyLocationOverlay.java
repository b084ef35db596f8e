/*
 * Map layer that paints a location indicator on each redraw, handing the painting itself to
 * objects reached through the controller it was built with. draw returns early unless the
 * controller's checks pass and a Location is available. It then works out the canvas pixel for the
 * indicator: the canvas centre in center mode, otherwise a projected coordinate. setCenter
 * switches between these modes.
 */
package gr.cydetro.map;

import android.location.Location;

import org.mapsforge.core.graphics.Canvas;
import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.Point;
import org.mapsforge.core.util.MercatorProjection;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.layer.Layer;

public class MyLocationOverlay extends Layer {

    // MEMBERS

    private final j mapController;
    /**
     * When true the indicator is pinned to the canvas centre instead of being projected from
     * coordinates.
     */
    private boolean center;

    // CREATOR

    MyLocationOverlay(j mapController) {
        this.mapController = mapController;
    }

    // LAYER

    @Override
    public synchronized void draw(BoundingBox boundingBox, byte zoomLevel, Canvas canvas, Point topLeftPoint) {
        // Three early returns leave the canvas untouched: a null b, a false W0() result, or a null
        // Location.
        if (mapController.b == null)
            return;
        if (!mapController.a.W0())
            return;

        Location location = mapController.a.i.g();
        if (location == null)
            return;

        int left;
        int top;
        if (center) {
            left = canvas.getWidth() / 2;
            top = canvas.getHeight() / 2;
        } else {
            double latitude;
            double longitude;
            // A non-null array here overrides the Location's coordinates, index 0 as latitude and
            // index 1 as longitude; a Location is still required by the check above.
            double[] point = mapController.a.v;
            if (point != null) {
                latitude = point[0];
                longitude = point[1];
            } else {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }

            // World size in pixels at this zoom; with 256-pixel tiles at zoom 2 it is 1024, so
            // longitude 0 maps to x 512, and subtracting topLeftPoint turns that absolute pixel
            // into a canvas offset.
            long mapSize = MercatorProjection.getMapSize(zoomLevel, displayModel.getTileSize());
            left = (int) (MercatorProjection.longitudeToPixelX(longitude, mapSize) - topLeftPoint.x);
            top = (int) (MercatorProjection.latitudeToPixelY(latitude, mapSize) - topLeftPoint.y);
        }
        mapController.a.i.d(AndroidGraphicFactory.getCanvas(canvas), left, top);
    }

    // ACCESSORS

    boolean isCenter() {
        return center;
    }

    void setCenter(boolean center) {
        this.center = center;
    }

}
