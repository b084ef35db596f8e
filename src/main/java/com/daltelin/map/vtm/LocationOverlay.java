/*
 * Map layer that shows the device location through an AccuracyCircleRenderer. The renderer is set
 * as the layer's renderer and gets this object as its callback, so it can call back into
 * getRotation and hasRotation. setLocation feeds in a new position and accuracy radius and starts
 * animation. setColor, setLocationScale and setLocationType rebuild the marker and arrow bitmaps
 * from the location tracker's scale and color. Rotation comes, in order of precedence, from the
 * map bearing when the location is centered, from the GPS bearing above a speed threshold, or from
 * the compass.
 */
package com.daltelin.map.vtm;

import android.app.Activity;
import android.location.Location;

import com.daltelin.core.ContextUtils;
import com.daltelin.core.Density;
import com.daltelin.core.Features;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.ResourceProxy;
import com.daltelin.map.api.LocationOrientation;
import com.daltelin.map.api.LocationType;
import com.daltelin.map.api.MapOrientation;

import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.backend.CanvasAdapter;
import org.oscim.core.GeoPoint;
import org.oscim.core.MercatorProjection;
import org.oscim.core.Point;
import org.oscim.event.MotionEvent;
import org.oscim.layers.Layer;
import org.oscim.renderer.LocationCallback;

import unnamed.AccuracyCircleRenderer;
import unnamed.LocationManager2;
import unnamed.MapController;

public class LocationOverlay extends Layer implements LocationCallback {

    /**
     * Also serves as mRenderer; its accuracy field holds the scale set by setLocationScale and
     * multiplies the marker size in contains.
     */
    private final AccuracyCircleRenderer locationTextureRenderer;
    private final MapController mapController;
    private final Point point = new Point();
    private boolean center;
    private Location location;
    /**
     * Last bearing chosen by getRotation; kept when no source supplies a new one, and zeroed by
     * resetBearing.
     */
    private float bearing;

    public LocationOverlay(MapController mapController) {
        super(mapController.mapView.map());
        this.mapController = mapController;
        locationTextureRenderer = new AccuracyCircleRenderer(mMap, this);
        // Starts at scale 1 with the marker look until setLocationScale or setLocationType changes
        // them.
        locationTextureRenderer.accuracy = 1f;
        locationTextureRenderer.locationType = LocationType.Marker;
        mRenderer = locationTextureRenderer;
        // Default bitmaps at their built-in size; the update methods later replace them with
        // sized, colored versions.
        locationTextureRenderer.setBitmapArrow(new AndroidBitmap(mapController.contextHolder.resourceManager.getBitmap(ResourceProxy.svg.location_direction_css)));
        locationTextureRenderer.setBitmapMarker(new AndroidBitmap(mapController.contextHolder.resourceManager.getBitmap(ResourceProxy.svg.location_marker_css)));
        locationTextureRenderer.setCallback(this);
    }

    /**
     * Is inside shape?
     *
     * @return true if so
     */
    private boolean contains(Location location, MotionEvent event) {
        // The hit box is centred on the location's screen point and sized as the marker size times
        // the scale, but at least 20 times CanvasAdapter.getScale() each way. With canvas scale 2,
        // a 30 px bitmap and scale 1 the box is 40 px, so touches within 20 px of the centre
        // count.
        mMap.viewport().toScreenPoint(new GeoPoint(location.getLatitude(), location.getLongitude()), false, point);
        float w = Math.max(CanvasAdapter.getScale() * 20.0F, locationTextureRenderer.markerBitmap.getWidth() * locationTextureRenderer.accuracy);
        float h = Math.max(CanvasAdapter.getScale() * 20.0F, locationTextureRenderer.markerBitmap.getHeight() * locationTextureRenderer.accuracy);
        double minX = point.x - w / 2;
        double minY = point.y - h / 2;
        double maxX = minX + w;
        double maxY = minY + h;
        // Check if point is inside boundaries
        return !(minX > event.getX() || maxX < event.getX() ||
                minY > event.getY() || maxY < event.getY());
    }

    private void updateDirectionArrow() {
        LocationManager2 locMan = mapController.contextHolder.locationTracker;
        // Without a tracker there is no scale or color to build from, so the current arrow stays.
        if (locMan == null) return;
        switch (locMan.locationType) {
            // The wide arrow is twice as tall as it is wide (tracker scale 1.5 gives 240 x 480);
            // the normal arrow is square at 192 times the scale, 288 in that case.
            case Arrow:
                if (mapController.contextHolder.locationTracker.wideArrow) {
                    int width = (int) (mapController.contextHolder.locationTracker.scale * 160);
                    locationTextureRenderer.setBitmapArrow(new AndroidBitmap(mapController.contextHolder.resourceManager.getBitmap(ResourceProxy.svg.location_arrow_2_css, Density.xxxhdpi, width, width * 2, mapController.contextHolder.locationTracker.color, true)));
                } else {
                    int size = (int) (mapController.contextHolder.locationTracker.scale * 192);
                    locationTextureRenderer.setBitmapArrow(new AndroidBitmap(mapController.contextHolder.resourceManager.getBitmap(ResourceProxy.svg.location_arrow_css, Density.xxxhdpi, size, size, mapController.contextHolder.locationTracker.color, true)));
                }
                break;
            // The Marker type uses the direction bitmap as its arrow; any other type leaves the
            // arrow untouched.
            case Marker:
                int size = (int) (mapController.contextHolder.locationTracker.scale * 192);
                locationTextureRenderer.setBitmapArrow(new AndroidBitmap(mapController.contextHolder.resourceManager.getBitmap(ResourceProxy.svg.location_direction_css, Density.xxxhdpi, size, size, mapController.contextHolder.locationTracker.color, true)));
                break;
        }
    }

    private void updateLocationMarker() {
        if (mapController.contextHolder.locationTracker == null) return;
        // The marker is rebuilt square at 192 times the tracker scale, in the tracker color.
        int size = (int) (mapController.contextHolder.locationTracker.scale * 192);
        locationTextureRenderer.setBitmapMarker(new AndroidBitmap(mapController.contextHolder.resourceManager.getBitmap(ResourceProxy.svg.location_marker_css, Density.xxxhdpi, size, size, mapController.contextHolder.locationTracker.color, true)));
    }

    @Override
    public float getRotation() {
        // A centered location on a map whose orientation is not None uses the bearing of the
        // renderer's map position.
        if (mapController.contextHolder.isLocationCentered() && mapController.contextHolder.mapOrientation != MapOrientation.None) {
            bearing = locationTextureRenderer.getMapPosition().bearing;
        } else if (mapController.contextHolder.locationOrientation == LocationOrientation.GPS && location != null && location.hasBearing()) {
            // The GPS bearing is taken only above the travel mode's speed threshold, or when the
            // fix has no speed, or when mock locations are on. With a threshold of 1.5 and a speed
            // of 0.8 the previous bearing is kept.
            float speedThreshold = ProfileOptions.getInstance().speedThresholds.get(ProfileOptions.getInstance().travelType.mode());
            if (Features.MOCK_LOCATION || !location.hasSpeed() || location.getSpeed() > speedThreshold) {
                bearing = location.getBearing();
            }
        } else if (mapController.contextHolder.compassController.active && mapController.contextHolder.locationOrientation == LocationOrientation.Compass && !Float.isNaN(mapController.contextHolder.compassController.bearing)) {
            // The compass bearing is corrected by the display orientation that ContextUtils
            // reports for the current activity.
            bearing = mapController.contextHolder.compassController.bearing + ContextUtils.displayOrientation((Activity) mapController.contextHolder.activityRef.get());
        }
        return bearing;
    }

    @Override
    public boolean hasRotation() {
        // True when a GPS bearing, an active compass bearing or a centered location is available.
        return mapController.contextHolder.locationOrientation == LocationOrientation.GPS && location != null && location.hasBearing()
                || mapController.contextHolder.compassController.active && mapController.contextHolder.locationOrientation == LocationOrientation.Compass && !Float.isNaN(mapController.contextHolder.compassController.bearing)
                || mapController.contextHolder.isLocationCentered();
    }

    public boolean isCenter() {
        return center;
    }

    public void resetBearing() {
        bearing = 0;
    }

    public void setAnimate(boolean animate) {
        locationTextureRenderer.setAnimate(animate);
    }

    /**
     * Kept here for isCenter and also passed to the renderer.
     */
    public void setCenter(boolean center) {
        this.center = center;
        locationTextureRenderer.setCenter(center);
    }

    /**
     * The color goes to the renderer first; then both bitmaps are rebuilt from the tracker's
     * settings.
     */
    public void setColor(int color) {
        locationTextureRenderer.setColor(color);
        updateLocationMarker();
        updateDirectionArrow();
    }

    /**
     * @param enabled enabled status
     */
    @Override
    public void setEnabled(boolean enabled) {
        // An unchanged state returns early, so turning the layer off stops animation only on an
        // actual change.
        if (enabled == isEnabled()) {
            return;
        }
        super.setEnabled(enabled);
        if (!enabled) {
            // Turn off animation
            setAnimate(false);
        }
    }

    public void setLocation(Location location) {
        this.location = location;
        double latitude;
        double longitude;
        // A stored lastPosition takes priority over the fix's own coordinates; the fix still
        // supplies accuracy, so location must not be null.
        double[] lastPosition = mapController.contextHolder.lastPosition;
        if (lastPosition != null) {
            latitude = lastPosition[0];
            longitude = lastPosition[1];
        } else {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        // Convert to map projection
        double x = MercatorProjection.longitudeToX(longitude);
        double y = MercatorProjection.latitudeToY(latitude);
        // Converts the accuracy in meters into map distance at this latitude at scale 1, the same
        // basis the renderer uses with x and y.
        double radius = location.getAccuracy() / MercatorProjection.groundResolutionWithScale(latitude, 1);
        locationTextureRenderer.setLocation(x, y, radius);
        // Turn on animation
        locationTextureRenderer.animate(true);
    }

    public void setLocationScale(float scale) {
        // Stored in the renderer's accuracy field; then both bitmaps are rebuilt at the new size.
        locationTextureRenderer.accuracy = scale;
        updateLocationMarker();
        updateDirectionArrow();
    }

    /**
     * Refresh direction arrow
     */
    public void setLocationTipEnabled() {
        updateDirectionArrow();
    }

    public void setLocationType(LocationType type) {
        // Sets the renderer's type, then rebuilds the arrow bitmap.
        locationTextureRenderer.locationType = type;
        updateDirectionArrow();
    }

    /**
     * Zoom from which to show accuracy circle
     *
     * @param showAccuracyZoom zoom
     */
    public void setShowAccuracyZoom(int showAccuracyZoom) {
        locationTextureRenderer.setShowAccuracyZoom(showAccuracyZoom);
    }

}
