/*
 * Draws the current-location marker on a map canvas and keeps the map following that location.
 * updateLocation stores each new fix. When following is on, it also recentres, rotates and
 * auto-zooms the map through computeZoom. It then feeds the compass and notifies map listeners.
 * draw later renders the stored fix as an optional circle plus either a static marker or a rotated
 * arrow. centerMap clears the pause and follow timers and jumps to the fix. Paints and tinted
 * bitmaps are rebuilt only by setColor and the two update methods, so a change to scale,
 * markerType or longArrow shows up only after one of them runs.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.Density;
import com.daltelin.core.Features;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.TravelMode;
import com.daltelin.map.api.LocationCircleType;
import com.daltelin.map.api.LocationOrientation;
import com.daltelin.map.api.LocationType;
import com.daltelin.map.api.MapListener;
import com.daltelin.map.api.MapOrientation;
import com.daltelin.map.api.Position;
import com.daltelin.map.mapsforge.MapController;
import com.daltelin.map.mapsforge.MapUtils;
import com.daltelin.unit.UnitUtils;

import java.lang.ref.Reference;
import java.util.concurrent.CopyOnWriteArrayList;

import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.MapPosition;
import org.mapsforge.core.util.MercatorProjection;

public final class LocationMarkerLayer {

    /**
     * Base circle radius in dp, before density and scale are applied; it is static, so every
     * instance shares it.
     */
    public static float defaultSize = 40.0F;
    /**
     * Centre of the arrow bitmap, set in updateArrowBitmap; draw subtracts it so the arrow is
     * centred on the point.
     */
    public float anchorX;
    public float anchorY;
    /**
     * Last arrow rotation in degrees; it is kept between draws, so a GPS fix whose bearing is not
     * trusted reuses the previous value.
     */
    public float bearing;
    public Bitmap arrowBitmap;
    public Bitmap markerBitmap;
    public LocationCircleType circleType;
    public int color;
    public final Paint iconPaint;
    public Paint strokePaint;
    public Location location;
    /**
     * Centre of the static marker bitmap, set in updateMarkerBitmap.
     */
    public float markerAnchorX;
    public float markerAnchorY;
    public final MapController2 mapContext;
    public LocationType markerType;
    public Paint fillPaint;
    /**
     * Time in ms of the last zoom that computeZoom returned; used for its 4500 ms gap.
     */
    public long lastCenterTime;

    public final LocationButton button;
    /**
     * When false, updateLocation still stores the fix and notifies listeners but never moves the
     * map.
     */
    public boolean enabled;
    /**
     * Makes updateArrowBitmap pick the tall arrow, which is twice as high as it is wide.
     */
    public boolean longArrow;
    /**
     * Allows the animated rotate-and-pan branch in updateLocation when not navigating.
     */
    public boolean rotating;
    /**
     * Lets draw grow the circle to the fix's accuracy radius.
     */
    public boolean showAccuracy;
    public boolean visible;
    /**
     * Multiplier applied to the circle radius and to every bitmap size.
     */
    public float scale;

    public LocationMarkerLayer(MapController2 mapHolder)
    {
        this.circleType = LocationCircleType.Normal;
        // opaque red
        this.color = -65536;
        this.visible = true;
        this.scale = 1.0F;
        this.markerType = LocationType.Marker;
        // Paint.FILTER_BITMAP_FLAG
        this.iconPaint = new Paint(2);
        this.lastCenterTime = 0L;
        this.mapContext = mapHolder;

        // circleType was just set to Normal, so this yields 40 and showAccuracy false; because the
        // field is static, the 40 applies to all instances.
        defaultSize = circleType == LocationCircleType.Normal ? 40.0F : 0.0F;
        showAccuracy = circleType == LocationCircleType.Accuracy;
        // setColor creates fillPaint, strokePaint and both bitmaps, which draw uses without null
        // checks.
        setColor(this.color);
        this.markerType = this.markerType;
        this.updateArrowBitmap();
        button = new LocationButton(mapHolder);
        ClickActionListener listener = new ClickActionListener(12, this);
        button.button
            .setOnClickListener(listener);
    }

    /**
     * Builds an anti-aliased paint with round caps and joins; draw uses a FILL one for the circle
     * body and a STROKE one for its outline.
     */
    public static Paint createPaint(int color, float strokeWidth, Paint.Style style)
    {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        return paint;
    }

    public final void draw(Canvas canvas, float x, float y) {

        boolean rotate;
        MapController mapHolder = this.mapContext.mapHolder;
        Reference activityRef = this.mapContext.activityRef;

        // Nothing is drawn without a map source, while hidden, before the first fix, or when the
        // fix lies outside the visible bounding box.
        if (mapHolder.mapSource != null && this.visible && location != null &&
            CoordinateUtils.contains(this.mapContext.getBoundingBoxPoints(), location.getLatitude(), location.getLongitude())) {

            if (circleType != LocationCircleType.Off) {

                // Pixel radius is dp times density times scale; for example, 40 at density 3 and
                // scale 1 gives 120 px.
                float density = UiUtils.getDisplayMetrics2((Activity) activityRef.get()).density;
                float radiusPixels = defaultSize * density * scale;
                MapController mapContext = this.mapContext.mapHolder;

                // The accuracy in metres is converted to pixels at the fix's latitude for the
                // current zoom and tile size, and the larger radius wins, so the circle never
                // shrinks below the base size.
                if (showAccuracy && mapContext.getZoomLevel() >= 0) {

                    float accuracy = location.getAccuracy();
                    long mapSize = MercatorProjection.getMapSize((byte) mapContext.getZoomLevel(), mapContext.mapView.getModel().displayModel.getTileSize());
                    float accuracyPixels = (float) MercatorProjection.metersToPixels(accuracy, location.getLatitude(), mapSize);
                    radiusPixels = Math.max(radiusPixels, accuracyPixels);
                }

                // Fill is drawn first and stroke second, so the outline stays on top.
                canvas.drawCircle(x, y, radiusPixels, fillPaint);
                canvas.drawCircle(x, y, radiusPixels, strokePaint);
            }

            LocationOrientation locationOrientationMode = this.mapContext.locationOrientationMode;
            LocationOrientation orientationGps = LocationOrientation.GPS;
            Paint paint2 = this.iconPaint;
            float x2 = x - markerAnchorX;
            float y2 = y - markerAnchorY;

            CompassController2 scaleHandler = this.mapContext.scaleHandler;

            // The static marker is used only when no direction applies: no GPS orientation with a
            // bearing, no compass orientation with rotation on and a valid reading, and the map
            // not centred on the location.
            if ((locationOrientationMode != orientationGps || !location.hasBearing())
                && (!scaleHandler.rotationEnabled ||
                    this.mapContext.locationOrientationMode != LocationOrientation.Compass || Float.isNaN(scaleHandler.lastBearing)) &&
                !this.mapContext.isCenteredOnLocation()) {
                canvas.drawBitmap(markerBitmap, x2, y2, paint2);

            } else {

                // When the map is centred on the location and itself oriented, the arrow is drawn
                // unturned; it is turned only when not centred or when the map orientation is
                // None.
                if (!this.mapContext.isCenteredOnLocation() || this.mapContext.mapOrientationMode == MapOrientation.None) {
                    rotate = true;
                } else {
                    rotate = false;
                }

                if (rotate) {

                    canvas.save();


                    if (this.mapContext.locationOrientationMode == LocationOrientation.GPS && location.hasBearing()) {

                        // The GPS bearing is taken only above the travel mode's speed threshold,
                        // when speed is unknown, or with mock locations; otherwise the previous
                        // bearing stays.
                        float speedThreshold = ProfileOptions.getInstance().speedThresholds.get(ProfileOptions.getInstance().travelType
                                .mode()).floatValue();

                        if (Features.MOCK_LOCATION || !location.hasSpeed() || location.getSpeed() > speedThreshold) {
                            bearing = location.getBearing();
                        }

                    } else if (scaleHandler.rotationEnabled &&
                        this.mapContext.locationOrientationMode == LocationOrientation.Compass && !Float.isNaN(scaleHandler.lastBearing)) {
                        // The compass reading is corrected by the display's rotation.
                        bearing = scaleHandler.lastBearing + ContextUtils.displayOrientation((Activity) activityRef.get());
                    }

                    // The rotation pivots on the marker point, and the save/restore pair limits it
                    // to this one bitmap.
                    canvas.rotate(bearing, x, y);
                }

                canvas.drawBitmap(arrowBitmap, x - anchorX, y - anchorY, iconPaint);

                if (rotate) {
                    canvas.restore();
                }
            }
        }
    }

    public final void centerMap() {

        MapController mapHolder;

        // Without a fix the user gets a toast and nothing else changes.
        if (location == null) {
            CoreUtils.showToast((Activity) mapContext.activityRef.get(), mapContext.resourceProxy.getString(BaseProxy.string.location_unknown));
            return;
        }

        // Both timers are cleared and listeners are told auto-centring is unblocked before the
        // bounds check, so this holds even when the fix turns out to be outside the map.
        mapContext.setPauseTimer(false);
        mapHolder = mapContext.mapHolder;
        mapContext.setFollowTimer(false);

        for (MapListener listener : (CopyOnWriteArrayList<MapListener>) mapContext.mapListeners) {
            listener.autoCenterBlocked(false);
        }
        if (location == null) {
            return;
        }
        if (!mapContext.containsPoint(location.getLatitude(), location.getLongitude())) {
            CoreUtils.showToast((Activity) mapContext.activityRef.get(), mapContext.resourceProxy.getString(BaseProxy.string.location_outside));
            return;
        }

        int zoom;
        if ((mapContext.isNavigationActive || mapContext.locationHandler.enabled) && mapContext.isScaleBarVisible) {
            // When navigation is active or the location handler is enabled, and isScaleBarVisible
            // is set, the zoom is clamped between fallbackZoom and defaultZoom; for example,
            // fallback 15, default 17 and current 12 give 15.
            zoom = Math.min(Math.max(mapContext.fallbackZoom, mapHolder.getZoomLevel()), mapContext.defaultZoom);
        } else {
            zoom = mapHolder.getZoomLevel();
        }

        Position defaultPosition = MapUtils.mapPosition2Position(mapHolder.getMapPosition());

        if (mapContext.mapOrientationMode.isGps() && mapContext.isCenteredOnLocation()) {
            float speedThreshold = ProfileOptions.getInstance().speedThresholds.get(ProfileOptions.getInstance().travelType
                .mode()).floatValue();
            if (location.hasBearing() && (Features.MOCK_LOCATION || !location.hasSpeed() || location.getSpeed() > speedThreshold)) {
                defaultPosition.setBearing(-location.getBearing());
            }
        }

        defaultPosition.setPosition(location.getLatitude(), location.getLongitude());
        // Zoom only increases here: a current zoom of 18 with a target of 17 stays at 18.
        if (mapHolder.getZoomLevel() < zoom) {
            defaultPosition.setZoomLevel(zoom);
        }

        // The bearing goes through createRotation, and the position is applied at once, without
        // animation.
        MapPosition mapPosition = new MapPosition(new LatLong(defaultPosition.getLatitude(), defaultPosition.getLongitude()), (byte) defaultPosition.getZoomLevel(), mapContext.createRotation(defaultPosition.getBearing()));

        mapHolder.setCentered(true);
        mapHolder.mapView.getModel().mapViewPosition.setMapPosition(mapPosition, false);

        // updateLocation then applies follow mode, the compass and the listener updates for the
        // same fix.
        updateLocation(location, false);
    }

    /**
     * animate allows the animated rotate-and-pan branch and lets computeZoom skip its 4500 ms gap.
     */
    public final void updateLocation(Location location, boolean animate) {

        LatLong latLong;
        byte zoomLevel;
        MapController mapHolder = mapContext.mapHolder;
        CompassController2 scaleHandler = mapContext.scaleHandler;

        // Keeps the map's own location overlay shown or hidden in step with this layer.
        if (mapHolder.locationOverlay.isVisible() != visible) {
            mapHolder.locationOverlay.setVisible(visible);
        }

        this.location = location;

        if (enabled) {
            switch(mapContext.mapOrientationMode) {

                case None:
                    // Where the followed point sits vertically: the middle of the view with no
                    // orientation, and 0.75 of the height for GPS or compass orientation.
                    mapContext.setCenterY(0.5F);
                    break;

                case GPS:
                case Compass:

                    mapContext.setCenterY(0.75F);
                    break;

                default:
                    break;
            }
        }

        // The map is moved only while following is enabled, not paused by the timer, and the fix
        // passes containsPoint.
        if (enabled && !mapContext.isTimedPaused() && mapContext.containsPoint(this.location.getLatitude(), this.location.getLongitude())) {

            Position mapPosition = MapUtils.mapPosition2Position(mapHolder.getMapPosition());

            if (mapContext.mapOrientationMode.isGps()) {

                float speedMin = ProfileOptions.getInstance().speedThresholds.get(ProfileOptions.getInstance().travelType.mode())
                        .floatValue();

                if (this.location.hasBearing() && (Features.MOCK_LOCATION || !this.location
                        .hasSpeed() || this.location.getSpeed() > speedMin)) {
                    // The map bearing is the negated course, so a course of 90 becomes -90.
                    mapPosition.setBearing(-this.location.getBearing());
                }
            } else if (mapContext.mapOrientationMode == MapOrientation.None) {
                // With no orientation the map bearing is reset to 0.
                mapPosition.setBearing(0.0F);
            }

            mapPosition.setPosition(this.location.getLatitude(), this.location.getLongitude());
            boolean isRotating = rotating && !mapContext.isNavigating && animate;

            double newZoom;
            // Auto-zoom runs only when enabled (isScaleBarVisible) and once lastUpdateTime has passed.
            if (mapContext.isScaleBarVisible && System.currentTimeMillis() >= mapHolder.lastUpdateTime) {
                newZoom = computeZoom(this.location, isRotating);
            } else {
                newZoom = Double.NaN;
            }

            if (!Double.isNaN(newZoom)) {
                mapPosition.setZoom(newZoom);
            }

            // A zoom change takes priority: this branch sets only the new level, without
            // animation, and leaves centre and bearing unchanged in this call.
            if (mapPosition.getZoomLevel() != mapHolder.getZoomLevel()) {
                int level = mapPosition.getZoomLevel();
                zoomLevel = (byte)level;
                mapHolder.mapView.getModel().mapViewPosition.setZoomLevel(zoomLevel, false);
            } else if (isRotating) {

                float bearing = mapPosition.getBearing();
                mapHolder.mapView.rotate(mapHolder.settings.createRotation(bearing));

                double latitude = mapPosition.getLatitude();
                double longitude = mapPosition.getLongitude();

                // The map reports itself centred only while not paused.
                mapHolder.setCentered(!mapContext.isTimedPaused());
                mapHolder.mapView.getModel().mapViewPosition.animateTo(new LatLong(latitude, longitude));

            } else {

                latLong = new LatLong(mapPosition.getLatitude(), mapPosition.getLongitude());
                zoomLevel = (byte)mapPosition.getZoomLevel();
                MapPosition position = new MapPosition(latLong, zoomLevel, mapContext.createRotation(mapPosition.getBearing()));

                mapHolder.setCentered(!mapContext.isTimedPaused());
                mapHolder.mapView.getModel().mapViewPosition.setMapPosition(position, false);
            }
        }

        // The rest runs for every fix, even when the map was not moved.
        Location location2 = this.location;
        CompassListener sensorListener = scaleHandler.sensorListener;

        // The compass listener gets the fix only while it is listening, and then recomputes its
        // bearing.
        if (sensorListener.listening) {
            sensorListener.lastLocation = location2;
            sensorListener.updateBearing();
        }

        if (scaleHandler.listening) {
            CoreUtils.invalidate(scaleHandler.compassView);
        }

        mapContext.redrawLayers2();
        for (MapListener listener : (CopyOnWriteArrayList<MapListener>) mapContext.mapListeners) {
            listener.locationChanged(location2);
        }
    }

    /**
     * Fill uses alpha 48 and stroke alpha 160 of the same colour, giving a faint disc with a
     * stronger 2 px ring; both bitmaps are rebuilt because they are tinted with the colour.
     */
    public final void setColor(int color) {
        this.color = color;
        this.fillPaint = createPaint(ColorUtils.setA(color, 48), 0.0F, Paint.Style.FILL);
        this.strokePaint = createPaint(ColorUtils.setA(this.color, 160), 2.0F, Paint.Style.STROKE);
        this.updateMarkerBitmap();
        this.updateArrowBitmap();
    }

    /**
     * Ordinal 1 picks the direction icon and ordinal 0 an arrow; for example, scale 1.5 gives 288
     * px square, or 240 by 480 for the long arrow. Any other ordinal keeps the previous bitmap.
     * The anchor is always the bitmap centre.
     */
    public final void updateArrowBitmap() {

        Bitmap bitmap;
        switch(markerType.ordinal()) {
            case 1:
                int direction_size = (int)(192.0F * scale);
                bitmap = this.mapContext.resourceManager.getBitmap(ResourceProxy.svg.location_direction_css, Density.xxxhdpi, direction_size, direction_size, color, true);
                this.arrowBitmap = bitmap;
                break;

            case 0:
                if (this.longArrow) {
                    int arrow_2_size = (int)(160.0F * scale);
                    bitmap = this.mapContext.resourceManager.getBitmap(ResourceProxy.svg.location_arrow_2_css, Density.xxxhdpi, arrow_2_size, arrow_2_size * 2, color, true);
                    this.arrowBitmap = bitmap;
                } else {
                    int arrow_size = (int)(192.0F * scale);
                    bitmap = this.mapContext.resourceManager.getBitmap(ResourceProxy.svg.location_arrow_css, Density.xxxhdpi, arrow_size, arrow_size, color, true);
                    this.arrowBitmap = bitmap;
                }
        }

        this.anchorX = (float) this.arrowBitmap.getWidth() * 0.5F;
        this.anchorY = (float) this.arrowBitmap.getHeight() * 0.5F;
    }

    public final void updateMarkerBitmap() {

        // The marker is 192 px times scale on each side, tinted with color and anchored at its
        // centre.
        int size = (int) (192.0F * scale);
        this.markerBitmap = this.mapContext.resourceManager.getBitmap(ResourceProxy.svg.location_marker_css, Density.xxxhdpi, size, size, color, true);
        this.markerAnchorX = (float) this.markerBitmap.getWidth() * 0.5F;
        this.markerAnchorY = (float) this.markerBitmap.getHeight() * 0.5F;
    }

    /**
     * Returns an absolute zoom level to apply, or NaN to leave the zoom unchanged.
     */
    public final double computeZoom(Location location, boolean animate) {

        // Without a speed, or below 7 km/h (about 1.94 m/s), there is no auto-zoom.
        if (!location.hasSpeed() || location.getSpeed() < UnitUtils.kilometersPerHour2MetersPerSec(7.0F)) {
            return Double.NaN;
        }

        double zoom;

        if (this.mapContext.isAnimated) {

            float minSpeed = ProfileOptions.getInstance().speedsMin.get(ProfileOptions.getInstance().travelType.mode()).floatValue();
            float maxSpeed = ProfileOptions.getInstance().speedsMax.get(ProfileOptions.getInstance().travelType.mode()).floatValue();

            double deltaZoom;
            // Speed maps linearly to a target level: below the minimum speed it is defaultZoom,
            // above the maximum it is fallbackZoom. For example, min 10, max 30, speed 20, default
            // 17 and fallback 13 give progress 0.5 and a target of 15.
            if (location.getSpeed() < minSpeed) {
                deltaZoom = (double) this.mapContext.defaultZoom;
            } else if (location.getSpeed() > maxSpeed) {
                deltaZoom = (double) this.mapContext.fallbackZoom;
            } else {
                float progress = (maxSpeed - location.getSpeed()) / (maxSpeed - minSpeed);
                deltaZoom = progress * (this.mapContext.defaultZoom - this.mapContext.fallbackZoom) + this.mapContext.fallbackZoom;
            }

            // deltaZoom holds the target level; subtracting the current zoom turns it into a
            // change.
            zoom = deltaZoom - (double) this.mapContext.getZoom();

        } else {
            // Half the container width at y 0 is the top-centre pixel, so the distance to it from
            // the map centre is the ground distance from the centre to the top edge.
            double width = (double) (this.mapContext.mapContainer.getWidth() >> 1);
            LatLong latLong = this.mapContext.mapHolder.mapView.getMapViewProjection().fromPixels(width, 0.0D);
            double[] mapPoint = null;
            if (latLong != null) {
                mapPoint = MapUtils.latLong2Point(latLong);
            }

            // If that pixel cannot be projected, the zoom is left unchanged.
            if (mapPoint == null) {
                return Double.NaN;
            }

            double[] currentCenter = this.mapContext.mapHolder.getCenter();
            double metres = BaseCoreConstants.DISTANCE_CALC.calcDist(currentCenter[0], currentCenter[1], mapPoint[0], mapPoint[1]);
            float meters2Pixel = location.getSpeed() < UnitUtils.kilometersPerHour2MetersPerSec(83.0F) ? 60.0F : 75.0F;
            float scaling = ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving ? 1.4F : 2.0F;
            // displayDistance is the seconds of travel that should fit in that distance. For
            // example, when driving under 83 km/h with mapScale 1 it is 60 / 1.4, about 42.9; at
            // 20 m/s that is about 857 m.
            float displayDistance = meters2Pixel / (scaling * this.mapContext.mapScale);
            // The change is the natural log of visible metres over wanted metres, divided by
            // LOG_2; more visible distance than wanted gives a positive change.
            zoom = Math.log((double) (metres / (location.getSpeed() * displayDistance))) / BaseCoreConstants.LOG_2;
        }

        // Changes under half a level are ignored. Changes of 2 or more in either direction are
        // damped by one level, so 2.6 becomes 1.6 and -3 becomes -2, while 1.2 stays.
        if (Math.abs(zoom) < 0.5) {
            return Double.NaN;
        } else {

            if (zoom >= 2.0) {
                zoom -= 1.0;
            } else if (zoom <= -2.0) {
                zoom += 1.0;
            }

            double currentZoom2 = (double) this.mapContext.getZoom() + zoom;
            long timeNow = System.currentTimeMillis();
            // Unless animating, a result comes at most once per 4500 ms; lastCenterTime is updated
            // only when a result is returned.
            if (!animate && timeNow - lastCenterTime < 4500) {
                return Double.NaN;
            } else {
                lastCenterTime = timeNow;
                if (this.mapContext.isAnimated) {
                    return currentZoom2;
                } else {
                    // Non-animated results are clamped between fallbackZoom and defaultZoom.
                    return Math.min(Math.max((double) this.mapContext.fallbackZoom, currentZoom2), (double) this.mapContext.defaultZoom);
                }
            }
        }
    }
}
