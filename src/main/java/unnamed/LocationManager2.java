/*
 * Keeps the last fix and the marker options and pushes them to mapController.locationOverlay.
 * updateLocation is the main path: start and centerLocation both end in it. While following, it
 * turns the map with setBearing, may change the zoom with zoomFromSpeed, and moves the map; it
 * then refreshes the map and notifies every MapListener. zoomFromSpeed keeps lastCenterTime
 * between calls to slow down zoom changes.
 */
package unnamed;

import android.app.Activity;
import android.location.Location;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.Features;
import com.daltelin.core.ProfileOptions;
import com.daltelin.unit.UnitUtils;
import com.daltelin.map.api.LocationCircleType;
import com.daltelin.map.api.LocationType;
import com.daltelin.map.api.MapListener;
import com.daltelin.map.api.MapOrientation;
import com.daltelin.core.TravelMode;

import java.util.concurrent.CopyOnWriteArrayList;

import org.oscim.core.MapPosition;

/**
 * The VTM location marker: holds the last fix and the marker settings, moves the marker and,
 * while following, the map. The mapsforge twin is LocationMarkerLayer.
 */
public final class LocationManager2 {
    public final MapScreen mapContext;
    public final LocationButtonView locationButton;
    /**
     * Null until the first fix. setBearing dereferences it, so it is only called after a null
     * check on the fix.
     */
    public Location location;
    /**
     * The overlay is shown and fed fixes only while this is true; a change takes effect on the
     * next updateLocation.
     */
    public boolean enabled = true;
    public boolean following;
    public boolean accuracyEnabled = true;
    public boolean animationEnabled;
    /**
     * Passed as the duration to animateToPosition, and used only when both animate and
     * animationEnabled are true.
     */
    public long animationDuration = 1000L;
    public LocationCircleType circleType = LocationCircleType.Normal;
    // opaque red
    public int color = -65536;
    /**
     * Used as the overlay scale for every circle type except Accuracy, which always uses 1.
     */
    public float scale = 1.0F;
    public LocationType locationType = LocationType.Marker;
    public boolean wideArrow;
    /**
     * System time of the last accepted zoom change. It starts at 0, so the first change always
     * passes.
     */
    public long lastCenterTime;

    public LocationManager2(MapScreen mapContext) {
        this.mapContext = mapContext;
        this.locationButton = new LocationButtonView(mapContext);
        this.locationButton.button.setOnClickListener(new ClickActionListener(11, this));
    }

    public final void setAccuracyEnabled(boolean enabled) {
        this.accuracyEnabled = enabled;
        // The circle shows from zoom 0 on, or never.
        this.mapContext.mapController.locationOverlay.setShowAccuracyZoom(enabled ? 0 : Integer.MAX_VALUE);
    }

    public final void setCircleType(LocationCircleType circleType) {
        this.circleType = circleType;
        // The scale is read only at this call, so after changing scale this must be called again
        // for the overlay to pick it up.
        this.mapContext.mapController.locationOverlay.setLocationScale(circleType == LocationCircleType.Accuracy ? 1.0F : this.scale);
    }

    /**
     * Turning follow on moves the map to the last fix, if there is one.
     */
    public final void start() {
        if (this.location != null) {
            // Not animated, so turning follow on jumps straight to the fix.
            updateLocation(this.location, false);
        }
    }

    /**
     * Moves the map onto the last fix, clearing the auto-center and auto-zoom blocks; toasts when
     * the fix is unknown or outside the map.
     */
    public final void centerLocation() {
        MapScreen screen = this.mapContext;
        if (this.location == null) {
            CoreUtils.showToast((Activity) screen.activityRef.get(), screen.resourceProxy.getString(BaseProxy.string.location_unknown));
            return;
        }
        // The delays and the auto-center block are cleared even when the fix then turns out to be
        // outside the map.
        screen.setFollowDelay(false);
        screen.setRotateDelay(false);
        for (MapListener listener : (CopyOnWriteArrayList<MapListener>) screen.mapListeners) {
            listener.autoCenterBlocked(false);
        }
        if (!screen.isInBounds(this.location.getLatitude(), this.location.getLongitude())) {
            CoreUtils.showToast((Activity) screen.activityRef.get(), screen.resourceProxy.getString(BaseProxy.string.location_outside));
            return;
        }
        MapController controller = screen.mapController;
        int zoom = controller.getZoomLevel2();
        if ((screen.trackingLocation || this.following) && screen.autoZoomEnabled) {
            // Clamped into the auto zoom range: for example, zoom 10 with a range of 14 to 17
            // gives 14.
            zoom = (int) Math.min(Math.max(screen.autoZoomMin, zoom), screen.autoZoomMax);
        }
        MapPosition position = controller.getMapPosition2();
        setBearing(position);
        position.setPosition(this.location.getLatitude(), this.location.getLongitude());
        // This only zooms in, never out.
        if (controller.getZoomLevel2() < zoom) {
            position.setZoomLevel(zoom);
        }
        controller.setMapPosition2(position, true);
        // Runs the follow path again so the marker, the map refresh and the listeners catch up
        // with the jump.
        updateLocation(this.location, false);
    }

    /**
     * Stores the fix and moves the marker. The map follows only while following, not blocked and
     * with the fix inside the map; the listeners are told in every case.
     */
    public final void updateLocation(Location location, boolean animate) {
        MapScreen screen = this.mapContext;
        MapController controller = screen.mapController;
        this.location = location;
        controller.locationOverlay.setEnabled(this.enabled);
        // A null fix replaces the stored fix but leaves the marker where it was.
        if (location != null && this.enabled) {
            controller.locationOverlay.setLocation(location);
        }
        if (location != null && this.following) {
            // North-up keeps the fix mid-screen; rotating modes place it lower, leaving more view
            // ahead.
            screen.setCenterY(screen.mapOrientation == MapOrientation.None ? 0.0F : 0.5F);
            // While the follow delay is active, or the fix lies outside the map, the marker moves
            // but the map stays put.
            if (!screen.isFollowDelayActive() && screen.isInBounds(location.getLatitude(), location.getLongitude())) {
                MapPosition position = controller.getMapPosition2();
                setBearing(position);
                position.setPosition(location.getLatitude(), location.getLongitude());
                boolean animated = animate && this.animationEnabled;
                // Auto zoom is skipped until the time has reached controller.lastUpdateTime.
                if (screen.autoZoomEnabled && System.currentTimeMillis() >= controller.lastUpdateTime) {
                    double zoom = zoomFromSpeed(location, animated);
                    if (!Double.isNaN(zoom)) {
                        // setScale takes 2 to the power of the zoom level, so level 15 becomes a
                        // scale of 32768.
                        position.setScale(Math.pow(2, zoom));
                    }
                }
                if (animated) {
                    controller.animateToPosition(this.animationDuration, position, true);
                } else {
                    controller.setMapPosition2(position, true);
                }
            }
        }
        // This runs for a null fix and when not following too, so listeners hear about every call.
        screen.updateMap2();
        for (MapListener listener : (CopyOnWriteArrayList<MapListener>) screen.mapListeners) {
            listener.locationChanged(location);
        }
    }

    /**
     * Turns the map against the travel heading (GPS orientation, above the travel mode's speed
     * threshold) or north up (no orientation).
     */
    private void setBearing(MapPosition position) {
        MapScreen screen = this.mapContext;
        if (screen.mapOrientation.isGps()) {
            float speedMin = ProfileOptions.getInstance().speedThresholds.get(ProfileOptions.getInstance().travelType.mode()).floatValue();
            // The heading is used only when the fix has a bearing and either MOCK_LOCATION is set,
            // the speed is unknown, or the speed is above the threshold. Otherwise the current
            // bearing stays. It is negated so that the map turns against the heading.
            if (this.location.hasBearing() && (Features.MOCK_LOCATION || !this.location.hasSpeed() || this.location.getSpeed() > speedMin)) {
                position.setBearing(-this.location.getBearing());
            }
        } else if (screen.mapOrientation == MapOrientation.None) {
            position.setBearing(0.0F);
        }
    }

    /**
     * Returns an absolute zoom, or NaN to leave the zoom unchanged: below 7 km/h, for changes
     * under half a level, or within 4.5 s of the last change when not animated.
     */
    public final double zoomFromSpeed(Location location, boolean animate) {
        // 7 km/h is about 1.94 m/s. A fix without speed also gives no zoom.
        if (!location.hasSpeed() || location.getSpeed() < UnitUtils.kilometersPerHour2MetersPerSec(7.0F)) {
            return Double.NaN;
        }
        MapScreen screen = this.mapContext;
        MapController controller = screen.mapController;
        double zoom;
        if (screen.autoZoomInterpolationEnabled) {
            float minSpeed = ProfileOptions.getInstance().speedsMin.get(ProfileOptions.getInstance().travelType.mode()).floatValue();
            float maxSpeed = ProfileOptions.getInstance().speedsMax.get(ProfileOptions.getInstance().travelType.mode()).floatValue();
            double target;
            if (location.getSpeed() < minSpeed) {
                target = screen.autoZoomMax;
            } else if (location.getSpeed() > maxSpeed) {
                target = screen.autoZoomMin;
            } else {
                // 1 at minSpeed (autoZoomMax) down to 0 at maxSpeed (autoZoomMin).
                float progress = (maxSpeed - location.getSpeed()) / (maxSpeed - minSpeed);
                // For example, speeds of 10 to 30 m/s with a zoom range of 14 to 18: at 20 m/s the
                // progress is 0.5 and the target is 16.
                target = progress * (screen.autoZoomMax - screen.autoZoomMin) + screen.autoZoomMin;
            }
            // The zoom change, not the level: a target of 16 with a current zoom of 14.3 gives
            // 1.7, which passes unchanged below, so newZoom is 16.
            zoom = target - controller.getZoom2();
        } else {
            // Distance from the center to the top middle of the view, against how far the speed
            // carries in displayDistance seconds.
            double[] top = screen.screenToGeo(screen.mapView.getWidth() >> 1, 0.0D);
            if (top == null) {
                // With no geographic point for the top edge, the distance cannot be measured and
                // no zoom is computed.
                return Double.NaN;
            }
            double[] center = controller.getCenterLatLon();
            double metres = BaseCoreConstants.DISTANCE_CALC.calcDist(center[0], center[1], top[0], top[1]);
            // 83 km/h is about 23.1 m/s; from there on, 75 seconds' worth replaces 60.
            float meters2Pixel = location.getSpeed() < UnitUtils.kilometersPerHour2MetersPerSec(83.0F) ? 60.0F : 75.0F;
            float scaling = ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving ? 1.4F : 2.0F;
            // For example, driving slowly with an autoZoomScale of 1 gives 60 / 1.4, about 42.9
            // seconds of travel to fit in view.
            float displayDistance = meters2Pixel / (scaling * screen.autoZoomScale);
            // log base 2 of the ratio: if the view reaches 4 times farther than needed, the zoom
            // change is +2, zooming in by two levels.
            zoom = Math.log(metres / (location.getSpeed() * displayDistance)) / BaseCoreConstants.LOG_2;
        }
        if (Math.abs(zoom) < 0.5) {
            return Double.NaN;
        }
        // Large steps are damped by one level: +2 becomes +1 and -3 becomes -2; steps between 0.5
        // and 2 in size pass unchanged.
        if (zoom >= 2.0) {
            zoom -= 1.0;
        } else if (zoom <= -2.0) {
            zoom += 1.0;
        }
        double newZoom = controller.getZoom2() + zoom;
        long now = System.currentTimeMillis();
        // Non-animated changes within 4.5 s of the last accepted one are dropped; animated changes
        // always pass and reset the timer.
        if (!animate && now - this.lastCenterTime < 4500) {
            return Double.NaN;
        }
        this.lastCenterTime = now;
        if (screen.autoZoomInterpolationEnabled) {
            // Interpolated levels are returned without the clamp applied to the distance-based
            // ones.
            return newZoom;
        }
        // For example, a newZoom of 18.6 with a range of 12 to 17 returns 17.
        return Math.min(Math.max(screen.autoZoomMin, newZoom), screen.autoZoomMax);
    }
}
