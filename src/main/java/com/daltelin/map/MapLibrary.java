/*
 * Exposes the map as an IMapController by passing almost every call to one MapManager built from
 * the hosting Activity. Most methods forward one to one, and the setters return this so calls can
 * be chained. A few methods combine steps. Position-based calls convert between the API's Position
 * and mapsforge's MapPosition through MapUtils. Bounds-based calls derive a center and a zoom
 * level from a point array. Scale changes read the current Position, edit it and write it back.
 * Rotation, tilt and pivot calls return fixed zeros or do nothing, and the static members act
 * without any instance.
 */
package com.daltelin.map;

import android.app.Activity;
import android.location.Location;
import android.location.LocationListener;
import android.view.KeyEvent;
import android.view.View;

import com.daltelin.core.CoordinateUtils;
import com.daltelin.map.api.ColorFilter;
import com.daltelin.map.api.CompassType;
import com.daltelin.map.api.DebugSettings;
import com.daltelin.map.api.ExternalInput;
import com.daltelin.map.api.HillshadeType;
import com.daltelin.map.api.IMapController;
import com.daltelin.map.api.MapEventListener;
import com.daltelin.map.api.MapListener;
import com.daltelin.map.api.MapMode;
import com.daltelin.map.api.MapPositionListener;
import com.daltelin.map.api.MapSourceResult;
import com.daltelin.map.api.Position;
import com.daltelin.map.api.PositionListener;
import com.daltelin.map.api.ScaleBarType;
import com.daltelin.map.api.ScreenOrientation;
import com.daltelin.map.model.MapSource;

import java.util.List;

import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.MapPosition;
import org.mapsforge.map.datastore.MapReadResult;
import org.mapsforge.map.layer.Layers;
import org.mapsforge.map.layer.download.tilesource.OnlineTileSource;
import org.mapsforge.map.rendertheme.XmlRenderTheme;
import org.mapsforge.map.rendertheme.XmlRenderThemeStyleMenu;
import org.mapsforge.map.scalebar.MapScaleBar;
import org.mapsforge.map.util.MapViewProjection;

/**
 * Holds no state beyond mapManager, so behavior, threading rules and defaults all come from
 * MapManager. Interface methods with no counterpart there are answered here with constants or by
 * returning this.
 */
public final class MapLibrary implements IMapController {

    /**
     * Created once in the constructor and never replaced. Every instance method that does real
     * work reaches the map through it, so each MapLibrary drives exactly one MapManager.
     */
    private final MapManager mapManager;

    /**
     * The Activity is handed straight to MapManager. Building a second MapLibrary on the same
     * Activity creates a second, independent MapManager rather than sharing one.
     */
    public MapLibrary(Activity activity) {
        mapManager = new MapManager(activity);
    }

    /**
     * Static, so it needs no MapLibrary instance and is not tied to any particular map object.
     */
    public static void clearResourceFileCache() {
        MapManager.clearResourceFileCache();
    }

    /**
     * Static, like setDisplayScale, so the value is read without reference to any MapLibrary
     * instance.
     */
    public static float getDisplayScale() {
        return MapManager.getDisplayScale();
    }

    /**
     * Both arguments reach MapManager unchanged; this class does not check the range of scale or
     * interpret timefilter.
     */
    public static void setDisplayScale(float scale, boolean timefilter) {
        MapManager.setDisplayScale(scale, timefilter);
    }

    /**
     * Registration only; the matching removeMapListener further down is the way to detach, and
     * both go to the same manager.
     */
    @Override
    public void addMapListener(MapListener mapListener) {
        mapManager.addMapListener(mapListener);
    }

    @Override
    public void addMapPositionListener(MapPositionListener mapPositionListener) {
        mapManager.addMapPositionListener(mapPositionListener);
    }

    @Override
    public void addPositionListener(PositionListener positionListener) {
        mapManager.addPositionListener(positionListener);
    }

    @Override
    public void addTouchListener(View.OnTouchListener onTouchListener) {
        mapManager.addTouchListener(onTouchListener);
    }

    /**
     * The duration argument is not used. The call resolves to the two-argument overload, so timing
     * is whatever MapManager.animateTo applies.
     */
    @Override
    public void animateTo(long duration, double latitude, double longitude) {
        animateTo(latitude, longitude);
    }

    @Override
    public void animateTo(double latitude, double longitude) {
        mapManager.animateTo(latitude, longitude);
    }

    /**
     * As with the shorter overload, duration is dropped and only the coordinates and keepZoomLevel
     * go on to the manager.
     */
    @Override
    public void animateTo(long duration, double latitude, double longitude, boolean keepZoomLevel) {
        animateTo(latitude, longitude, keepZoomLevel);
    }

    /**
     * Public but not part of IMapController; the duration overloads above route here.
     */
    public void animateTo(double latitude, double longitude, boolean keepZoomLevel) {
        mapManager.animateTo(latitude, longitude, keepZoomLevel);
    }

    /**
     * Two steps in this order: the zoom is set first, with keepScale false, and only then is the
     * center animated. For a Position at zoom 14, latitude 48.2 and longitude 16.4, this runs
     * setZoomLevel(14, false) and then animateTo(48.2, 16.4).
     */
    @Override
    public void animateTo(Position position) {
        setZoomLevel(position.getZoomLevel(), false);
        animateTo(position.getLatitude(), position.getLongitude());
    }

    /**
     * Delegates to animateTo(Position), so it keeps the same zoom-then-move order and drops
     * duration.
     */
    @Override
    public void animateTo(long duration, Position position) {
        animateTo(position);
    }

    /**
     * The zoom level is set even when keepZoomLevel is true, because keepZoomLevel is passed only
     * to the move step, after setZoomLevel has already run.
     */
    @Override
    public void animateTo(long duration, Position position, boolean keepZoomLevel) {
        setZoomLevel(position.getZoomLevel(), false);
        animateTo(position.getLatitude(), position.getLongitude(), keepZoomLevel);
    }

    /**
     * Implemented as a redraw of the layers, the same call that render and updateMap make.
     */
    @Override
    public void clearMap() {
        redrawLayers();
    }

    @Override
    public void closePositionButtons() {
        mapManager.closePositionButtons();
    }

    /**
     * The format code is passed through untouched; its meaning and the shape of the returned text
     * are defined by MapManager.
     */
    @Override
    public String convertLatitude(double latitude, int format) {
        return mapManager.convertLatitude(latitude, format);
    }

    @Override
    public String convertLongitude(double longitude, int format) {
        return mapManager.convertLongitude(longitude, format);
    }

    @Override
    public void copyCoordinates(double latitude, double longitude) {
        mapManager.copyCoordinates(latitude, longitude);
    }

    /**
     * Not part of IMapController; it is reachable only through a MapLibrary reference.
     */
    public void dialogPermissionLocation() {
        mapManager.dialogPermissionLocation();
    }

    @Override
    public void dialogPositionButtons(double latitude, double longitude, PositionListener positionListener) {
        mapManager.dialogPositionButtons(latitude, longitude, positionListener);
    }

    public void disableCompass() {
        mapManager.disableCompass();
    }

    public void enableCompass() {
        mapManager.enableCompass();
    }

    /**
     * The returned array comes straight from MapManager, and the order of its elements is set
     * there. toPixels is the reverse direction.
     */
    @Override
    public double[] fromPixels(double x, double y) {
        return mapManager.fromPixels(x, y);
    }

    @Override
    public View getAttributionView() {
        return mapManager.getAttributionView();
    }

    public int getAutoCenterDelay() {
        return mapManager.getAutoCenterDelay();
    }

    public int getAutoZoomDelay() {
        return mapManager.getAutoZoomDelay();
    }

    public int getAutoZoomLevelMax() {
        return mapManager.getAutoZoomLevelMax();
    }

    public int getAutoZoomLevelMin() {
        return mapManager.getAutoZoomLevelMin();
    }

    public float getAutoZoomScale() {
        return mapManager.getAutoZoomScale();
    }

    /**
     * Returned as a plain double array, unlike getMapLimit, which returns a mapsforge BoundingBox.
     */
    @Override
    public double[] getBoundingBox() {
        return mapManager.getBoundingBox();
    }

    public ColorFilter getColorFilter() {
        return mapManager.getColorFilter();
    }

    public float getCompassBearing() {
        return mapManager.getCompassBearing();
    }

    public CompassBearingType getCompassBearingType() {
        return mapManager.getCompassBearingType();
    }

    @Override
    public CompassType getCompassType() {
        return mapManager.getCompassType();
    }

    @Override
    public View getCompassView() {
        return mapManager.getCompassView();
    }

    public DebugSettings getDebugSettings() {
        return mapManager.getDebugSettings();
    }

    @Override
    public ExternalInput getExternalInput() {
        return mapManager.getExternalInput();
    }

    public OnlineTileSource getHillshadeTileSource() {
        return mapManager.getHillshadeTileSource();
    }

    public HillshadeType getHillshadeType() {
        return mapManager.getHillshadeType();
    }

    /**
     * Always 0, whatever the map shows. setMapBearing stores nothing, so setting 90 and then
     * reading back still gives 0.
     */
    @Override
    public float getMapBearing() {
        return 0;
    }

    @Override
    public double[] getMapCenter() {
        return mapManager.getMapCenter();
    }

    /**
     * Hands out a mapsforge type directly, so callers using it depend on mapsforge rather than on
     * the IMapController API.
     */
    public Layers getLayers() {
        return mapManager.getLayers();
    }

    public LocationListener getLocationListener() {
        return mapManager.getLocationListener();
    }

    @Override
    public View getMapLayout() {
        return mapManager.getMapLayout();
    }

    public List<String> getMapLanguages() {
        return mapManager.getMapLanguages();
    }

    public BoundingBox getMapLimit() {
        return mapManager.getMapLimit();
    }

    @Override
    public MapMode getMapMode() {
        return mapManager.getMapMode();
    }

    /**
     * The mapsforge-level position. getPosition, getMapScale and getZoom are all derived from it.
     */
    public MapPosition getMapPosition() {
        return mapManager.getMapPosition();
    }

    /**
     * Builds a full Position through getPosition on every call and reads only its scale.
     */
    @Override
    public double getMapScale() {
        return getPosition().getScale();
    }

    public MapSource getMapSource() {
        return mapManager.getMapSource();
    }

    /**
     * Fixed at 0; setMapTilt has no effect, so tilt can never be read as anything else.
     */
    @Override
    public float getMapTilt() {
        return 0;
    }

    /**
     * Also fixed at 0, in line with getMapTilt.
     */
    @Override
    public float getMapTiltMax() {
        return 0;
    }

    public MapViewProjection getMapViewProjection() {
        return mapManager.getMapViewProjection();
    }

    public Location getMockLocation() {
        return mapManager.getMockLocation();
    }

    @Override
    public double[] getMockPoint() {
        return mapManager.getMockPoint();
    }

    @Override
    public Location getMyLocation() {
        return mapManager.getMyLocation();
    }

    /**
     * Constant 0 here, as no duration is stored anywhere in this class.
     */
    @Override
    public long getMyLocationAnimationDuration() {
        return 0;
    }

    @Override
    public View getMyLocationButton() {
        return mapManager.getMyLocationButton();
    }

    public int getMyLocationColor() {
        return mapManager.getMyLocationColor();
    }

    public float getMyLocationScale() {
        return mapManager.getMyLocationScale();
    }

    public MyLocationType getMyLocationType() {
        return mapManager.getMyLocationType();
    }

    /**
     * Constant 0; setMapViewCenterY does not change it.
     */
    @Override
    public float getPivotY() {
        return 0;
    }

    /**
     * Converts the current MapPosition with MapUtils. setMapScale uses this as its starting point:
     * it edits the returned Position and writes it back through setPosition.
     */
    @Override
    public Position getPosition() {
        return MapUtils.mapPosition2Position(getMapPosition());
    }

    @Override
    public Position getPositionByBounds(double[] points) {
        // The short form passes adjustMapLimit as false.
        return getPositionByBounds(points, false);
    }

    /**
     * Computes a Position without moving the map. The center comes from
     * CoordinateUtils.centerPoint over the raw points. The zoom comes from zoomForBounds applied
     * to a bounding box built from the same points. setPositionByBounds instead takes its center
     * from the bounding box, so the two centers come from different helpers.
     */
    @Override
    public Position getPositionByBounds(double[] points, boolean adjustMapLimit) {
        // A fresh Position is filled here, so the map's current state is not carried into the
        // result.
        Position position = new Position();
        double[] center = CoordinateUtils.centerPoint(points);
        position.setPosition(center[0], center[1]);
        // The same points array feeds both the center and the box, so the zoom and the center
        // describe the same set of points.
        position.setZoomLevel(zoomForBounds(MapUtils.points2BoundingBox(points), adjustMapLimit));
        return position;
    }

    @Override
    public View getPositionButtons() {
        return mapManager.getPositionButtons();
    }

    public XmlRenderTheme getRenderTheme() {
        return mapManager.getRenderTheme();
    }

    public XmlRenderThemeStyleMenu getRenderThemeStyleMenu() {
        return mapManager.getRenderThemeStyleMenu();
    }

    public RendererType getRendererType() {
        return mapManager.getRendererType();
    }

    public ScaleBarMode getScaleBarMode() {
        return mapManager.getScaleBarMode();
    }

    public MapScaleBar.ScaleBarPosition getScaleBarPosition() {
        return mapManager.getScaleBarPosition();
    }

    public ScaleBarUnit getScaleBarPrimaryUnit() {
        return mapManager.getScaleBarPrimaryUnit();
    }

    public ScaleBarUnit getScaleBarSecondaryUnit() {
        return mapManager.getScaleBarSecondaryUnit();
    }

    public ScaleBarType getScaleBarType() {
        return mapManager.getScaleBarType();
    }

    @Override
    public View getScaleBarView() {
        return mapManager.getScaleBarView();
    }

    public ScreenOrientation getScreenOrientation() {
        return mapManager.getScreenOrientation();
    }

    public int getSpeedThreshold() {
        return mapManager.getSpeedThreshold();
    }

    public float getSymbolScale() {
        return mapManager.getSymbolScale();
    }

    public float getTextScale() {
        return mapManager.getTextScale();
    }

    /**
     * getZoom goes through the Position conversion and returns a double. getZoomLevel asks
     * MapManager directly and returns an int.
     */
    @Override
    public double getZoom() {
        return getPosition().getZoom();
    }

    @Override
    public View getZoomButtons() {
        return mapManager.getZoomButtons();
    }

    @Override
    public int getZoomLevel() {
        return mapManager.getZoomLevel();
    }

    @Override
    public int getZoomLevelMax() {
        return mapManager.getZoomLevelMax();
    }

    @Override
    public int getZoomLevelMin() {
        return mapManager.getZoomLevelMin();
    }

    @Override
    public boolean hasLastValidLocation() {
        return mapManager.hasLastValidLocation();
    }

    public void invalidateOnUiThread() {
        mapManager.invalidateOnUiThread();
    }

    @Override
    public boolean isAutoCenterBlocked() {
        return mapManager.isAutoCenterBlocked();
    }

    @Override
    public boolean isAutoHideCompass() {
        return mapManager.isAutoHideCompass();
    }

    public boolean isAutoHideControls() {
        return mapManager.isAutoHideControls();
    }

    @Override
    public boolean isAutoHideScaleBar() {
        return mapManager.isAutoHideScaleBar();
    }

    @Override
    public boolean isAutoZoomBlocked() {
        return mapManager.isAutoZoomBlocked();
    }

    public boolean isAutoZoomEnabled() {
        return mapManager.isAutoZoomEnabled();
    }

    public boolean isBackgroundEnabled() {
        return mapManager.isBackgroundEnabled();
    }

    public boolean isCenterAtNextFix() {
        return mapManager.isCenterAtNextFix();
    }

    public boolean isCompassActive() {
        return mapManager.isCompassActive();
    }

    public boolean isCompassBearingEnabled() {
        return mapManager.isCompassBearingEnabled();
    }

    public boolean isCompassEnabled() {
        return mapManager.isCompassEnabled();
    }

    public boolean isCrosshairEnabled() {
        return mapManager.isCrosshairEnabled();
    }

    public boolean isCrosshairPositionEnabled() {
        return mapManager.isCrosshairPositionEnabled();
    }

    public boolean isFullscreenEnabled() {
        return mapManager.isFullscreenEnabled();
    }

    public boolean isHillshadeEnabled() {
        return mapManager.isHillshadeEnabled();
    }

    public boolean isMapLanguageLocalEnabled() {
        return mapManager.isMapLanguageLocalEnabled();
    }

    public boolean isMyLocationAccuracyEnabled() {
        return mapManager.isMyLocationAccuracyEnabled();
    }

    @Override
    public boolean isMyLocationCenterEnabled() {
        return mapManager.isMyLocationCenterEnabled();
    }

    public boolean isMyLocationEnabled() {
        return mapManager.isMyLocationEnabled();
    }

    public boolean isMyLocationFollowActive() {
        return mapManager.isMyLocationFollowActive();
    }

    @Override
    public boolean isMyLocationFollowEnabled() {
        return mapManager.isMyLocationFollowEnabled();
    }

    public boolean isMyLocationTipEnabled() {
        return mapManager.isMyLocationTipEnabled();
    }

    public boolean isOpenSeaMapEnabled() {
        return mapManager.isOpenSeaMapEnabled();
    }

    public boolean isScaleBarEnabled() {
        return mapManager.isScaleBarEnabled();
    }

    public boolean isScreenLockEnabled() {
        return mapManager.isScreenLockEnabled();
    }

    public boolean isVolumeZoom() {
        return mapManager.isVolumeZoom();
    }

    public boolean isWakeLockEnabled() {
        return mapManager.isWakeLockEnabled();
    }

    public boolean isWgsGridEnabled() {
        return mapManager.isWgsGridEnabled();
    }

    public boolean isZoomTextEnabled() {
        return mapManager.isZoomTextEnabled();
    }

    /**
     * Reaches into the zoomButtons field of MapManager rather than calling a method. It therefore
     * depends on that field being visible in this package and set when the call is made.
     */
    @Override
    public void layoutZoomButtons() {
        mapManager.zoomButtons.getView().layout();
    }

    @Override
    public boolean mapContains(double latitude, double longitude) {
        return mapManager.mapContains(latitude, longitude);
    }

    @Override
    public boolean mapIntersects(double[] points) {
        return mapManager.mapIntersects(points);
    }

    /**
     * Steps and direction are passed as given; their units and valid values are defined by
     * MapManager.
     */
    public void moveMap(int steps, int direction) {
        mapManager.moveMap(steps, direction);
    }

    /**
     * The hosting Activity has to forward its lifecycle calls itself, since nothing here registers
     * for lifecycle callbacks. onResume, onPause and onDestroy only relay to the manager.
     */
    public void onDestroy() {
        mapManager.onDestroy();
    }

    /**
     * The returned boolean comes from MapManager, and an Activity can return it from its own
     * onKeyDown to report whether the key was consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mapManager.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mapManager.onKeyUp(keyCode, event);
    }

    public void onPause() {
        mapManager.onPause();
    }

    public void onResume() {
        mapManager.onResume();
    }

    /**
     * The void overload discards any result. The two-argument form returns a MapSourceResult and
     * lets the caller choose whether to center.
     */
    public void processMapSource(MapSource mapSource) {
        mapManager.processMapSource(mapSource);
    }

    public MapSourceResult processMapSource(MapSource mapSource, boolean center) {
        return mapManager.processMapSource(mapSource, center);
    }

    public void redrawLayers() {
        mapManager.redrawLayers();
    }

    /**
     * Pairs with reloadMapSource(boolean). The force flag and the returned result are available
     * only through that overload.
     */
    public void reloadMapSource() {
        mapManager.reloadMapSource();
    }

    public MapSourceResult reloadMapSource(boolean force) {
        return mapManager.reloadMapSource(force);
    }

    /**
     * The remove methods are not marked as interface methods, so they are reachable only through a
     * MapLibrary reference.
     */
    public void removeMapListener(MapListener mapListener) {
        mapManager.removeMapListener(mapListener);
    }

    public void removeMapPositionListener(MapPositionListener mapPositionListener) {
        mapManager.removeMapPositionListener(mapPositionListener);
    }

    public void removePositionListener(PositionListener positionListener) {
        mapManager.removePositionListener(positionListener);
    }

    public void removeTouchListener(View.OnTouchListener onTouchListener) {
        mapManager.removeTouchListener(onTouchListener);
    }

    /**
     * The radius is in meters around a mapsforge LatLong, and the returned MapReadResult is
     * whatever MapManager reads for that area.
     */
    public MapReadResult readMapData(LatLong centerPoint, double radiusMeters) {
        return mapManager.readMapData(centerPoint, radiusMeters);
    }

    /**
     * Uses View.post on the map layout, so the runnable is queued on the view's message queue and
     * runs later on the UI thread, not at the time of the call. The boolean returned by post is
     * discarded.
     */
    @Override
    public void queueEvent(Runnable r) {
        getMapLayout().post(r);
    }

    /**
     * Same effect as clearMap and updateMap: all three end in redrawLayers.
     */
    @Override
    public void render() {
        redrawLayers();
    }

    public void resetMapPosition() {
        mapManager.resetMapPosition();
    }

    /**
     * Every MapLibrary-returning setter returns this, so configuration can be chained, for example
     * setScaleBarEnabled(true).setZoomLevel(12).
     */
    public MapLibrary setAttribution(String text) {
        mapManager.setAttribution(text);
        return this;
    }

    @Override
    public MapLibrary setAutoCenterBlocked(boolean autoCenterBlocked) {
        mapManager.setAutoCenterBlocked(autoCenterBlocked);
        return this;
    }

    public MapLibrary setAutoCenterDelay(int autoCenterDelay) {
        mapManager.setAutoCenterDelay(autoCenterDelay);
        return this;
    }

    public MapLibrary setAutoHideCompass(boolean autoHideCompass) {
        mapManager.setAutoHideCompass(autoHideCompass);
        return this;
    }

    public MapLibrary setAutoHideControls(boolean autoHideControls) {
        mapManager.setAutoHideControls(autoHideControls);
        return this;
    }

    public MapLibrary setAutoHideScaleBar(boolean autoHideScaleBar) {
        mapManager.setAutoHideScaleBar(autoHideScaleBar);
        return this;
    }

    @Override
    public MapLibrary setAutoZoomBlocked(boolean autoZoomBlocked) {
        mapManager.setAutoZoomBlocked(autoZoomBlocked);
        return this;
    }

    public MapLibrary setAutoZoomDelay(int autoZoomDelay) {
        mapManager.setAutoZoomDelay(autoZoomDelay);
        return this;
    }

    public MapLibrary setAutoZoomEnabled(boolean autoZoom) {
        mapManager.setAutoZoomEnabled(autoZoom);
        return this;
    }

    public MapLibrary setAutoZoomLevelMax(int autoZoomLevelMax) {
        mapManager.setAutoZoomLevelMax(autoZoomLevelMax);
        return this;
    }

    public MapLibrary setAutoZoomLevelMin(int autoZoomLevelMin) {
        mapManager.setAutoZoomLevelMin(autoZoomLevelMin);
        return this;
    }

    public MapLibrary setAutoZoomScale(float autoZoomScale) {
        mapManager.setAutoZoomScale(autoZoomScale);
        return this;
    }

    public MapLibrary setBackgroundEnabled(boolean backgroundEnabled) {
        mapManager.setBackgroundEnabled(backgroundEnabled);
        return this;
    }

    public MapLibrary setCenterAtNextFix(boolean centerAtNextFix) {
        mapManager.setCenterAtNextFix(centerAtNextFix);
        return this;
    }

    public MapLibrary setColorFilter(ColorFilter colorFilter) {
        mapManager.setColorFilter(colorFilter);
        return this;
    }

    @Override
    public MapLibrary setCompassActive(boolean compassActive) {
        mapManager.setCompassActive(compassActive);
        return this;
    }

    public MapLibrary setCompassBearing(float compassBearing) {
        mapManager.setCompassBearing(compassBearing);
        return this;
    }

    public MapLibrary setCompassBearingEnabled(boolean compassBearingEnabled) {
        mapManager.setCompassBearingEnabled(compassBearingEnabled);
        return this;
    }

    public MapLibrary setCompassBearingType(CompassBearingType compassBearingType) {
        mapManager.setCompassBearingType(compassBearingType);
        return this;
    }

    /**
     * The listener is neither stored nor passed to MapManager; the method only returns this.
     */
    @Override
    public MapLibrary setCompassClickListener(View.OnClickListener onCompassClickListener) {
        return this;
    }

    public MapLibrary setCompassType(CompassType compassType) {
        mapManager.setCompassType(compassType);
        return this;
    }

    @Override
    public MapLibrary setCompassValues(float compassBearing, float compassTilt) {
        mapManager.setCompassValues(compassBearing, compassTilt);
        return this;
    }

    public MapLibrary setCrosshairEnabled(boolean crosshairEnabled) {
        mapManager.setCrosshairEnabled(crosshairEnabled);
        return this;
    }

    public MapLibrary setCrosshairPositionEnabled(boolean crosshairPositionEnabled) {
        mapManager.setCrosshairPositionEnabled(crosshairPositionEnabled);
        return this;
    }

    public MapLibrary setDebugSettings(DebugSettings debugSettings) {
        mapManager.setDebugSettings(debugSettings);
        return this;
    }

    public MapLibrary setExternalInput(ExternalInput externalInput) {
        mapManager.setExternalInput(externalInput);
        return this;
    }

    public MapLibrary setFullscreenEnabled(boolean fullscreenEnabled) {
        mapManager.setFullscreenEnabled(fullscreenEnabled);
        return this;
    }

    public MapLibrary setHillshadeEnabled(boolean hillshadeEnabled) {
        mapManager.setHillshadeEnabled(hillshadeEnabled);
        return this;
    }

    public MapLibrary setHillshadeTileSource(OnlineTileSource hillshadeTileSource) {
        mapManager.setHillshadeTileSource(hillshadeTileSource);
        return this;
    }

    public MapLibrary setHillshadeType(HillshadeType hillshadeType) {
        mapManager.setHillshadeType(hillshadeType);
        return this;
    }

    /**
     * No value is kept, matching getMapBearing, which always reports 0.
     */
    @Override
    public MapLibrary setMapBearing(float mapBearing) {
        return this;
    }

    /**
     * The two-argument form lets MapManager decide about zoom. The three-argument overload below
     * passes keepZoomLevel explicitly.
     */
    @Override
    public MapLibrary setMapCenter(double latitude, double longitude) {
        mapManager.setMapCenter(latitude, longitude);
        return this;
    }

    @Override
    public MapLibrary setMapCenter(double latitude, double longitude, boolean keepZoomLevel) {
        mapManager.setMapCenter(latitude, longitude, keepZoomLevel);
        return this;
    }

    @Override
    public MapLibrary setMapEventListener(MapEventListener mapEventListener) {
        mapManager.setMapEventListener(mapEventListener);
        return this;
    }

    public MapLibrary setMapLanguageLocalEnabled(boolean mapLanguageLocalEnabled) {
        mapManager.setMapLanguageLocalEnabled(mapLanguageLocalEnabled);
        return this;
    }

    @Override
    public MapLibrary setMapMode(MapMode mapMode) {
        mapManager.setMapMode(mapMode);
        return this;
    }

    /**
     * setPosition and setPositionByBounds both end here after building a MapPosition.
     */
    public MapLibrary setMapPosition(MapPosition mapPosition) {
        mapManager.setMapPosition(mapPosition);
        return this;
    }

    public MapLibrary setMapPosition(MapPosition mapPosition, boolean keepScale) {
        mapManager.setMapPosition(mapPosition, keepScale);
        return this;
    }

    /**
     * Read-modify-write: the latitude, longitude and zoom written back are the ones just read by
     * getPosition, and only the scale is replaced before setPosition converts the result to a
     * MapPosition.
     */
    @Override
    public MapLibrary setMapScale(double mapScale) {
        Position position = getPosition();
        position.setScale(mapScale);
        setPosition(position);
        return this;
    }

    @Override
    public MapLibrary setMapTilt(float mapTilt) {
        return this;
    }

    @Override
    public MapLibrary setMapViewCenterY(float mapViewCenterY) {
        return this;
    }

    /**
     * Stores the mock location through MapManager; getMockLocation reads it back from there.
     */
    @Override
    public MapLibrary setMockLocation(Location mockLocation) {
        mapManager.setMockLocation(mockLocation);
        return this;
    }

    @Override
    public MapLibrary setMockPoint(double[] mockPoint) {
        mapManager.setMockPoint(mockPoint);
        return this;
    }

    public MapLibrary setMyLocationAccuracyEnabled(boolean myLocationAccuracyEnabled) {
        mapManager.setMyLocationAccuracyEnabled(myLocationAccuracyEnabled);
        return this;
    }

    @Override
    public MapLibrary setMyLocationCenterEnabled(boolean myLocationCenterEnabled) {
        mapManager.setMyLocationCenterEnabled(myLocationCenterEnabled);
        return this;
    }

    public MapLibrary setMyLocationColor(int myLocationColor) {
        mapManager.setMyLocationColor(myLocationColor);
        return this;
    }

    public MapLibrary setMyLocationEnabled(boolean myLocationEnabled) {
        mapManager.setMyLocationEnabled(myLocationEnabled);
        return this;
    }

    @Override
    public MapLibrary setMyLocationFollowActive(boolean myLocationFollowActive) {
        mapManager.setMyLocationFollowActive(myLocationFollowActive);
        return this;
    }

    @Override
    public MapLibrary setMyLocationFollowEnabled(boolean myLocationFollowEnabled) {
        mapManager.setMyLocationFollowEnabled(myLocationFollowEnabled);
        return this;
    }

    @Override
    public MapLibrary setMyLocationFollowEnabled(boolean myLocationFollowEnabled, MapMode myLocationMapMode) {
        mapManager.setMyLocationFollowEnabled(myLocationFollowEnabled, myLocationMapMode);
        return this;
    }

    public MapLibrary setMyLocationScale(float myLocationScale) {
        mapManager.setMyLocationScale(myLocationScale);
        return this;
    }

    public MapLibrary setMyLocationTipEnabled(boolean myLocationTipEnabled) {
        mapManager.setMyLocationTipEnabled(myLocationTipEnabled);
        return this;
    }

    public MapLibrary setMyLocationType(MyLocationType myLocationType) {
        mapManager.setMyLocationType(myLocationType);
        return this;
    }

    public MapLibrary setOpenSeaMapEnabled(boolean openSeaMapEnabled) {
        mapManager.setOpenSeaMapEnabled(openSeaMapEnabled);
        return this;
    }

    /**
     * Equivalent to calling setMapPosition with the converted value, so keepScale is left to
     * MapManager's default.
     */
    @Override
    public MapLibrary setPosition(Position position) {
        MapPosition mapPosition = MapUtils.position2MapPosition(position);
        setMapPosition(mapPosition);
        return this;
    }

    /**
     * Same conversion as the one-argument form, with keepScale forwarded to the two-argument
     * setMapPosition.
     */
    @Override
    public MapLibrary setPosition(Position position, boolean keepScale) {
        MapPosition mapPosition = MapUtils.position2MapPosition(position);
        setMapPosition(mapPosition, keepScale);
        return this;
    }

    @Override
    public MapLibrary setPositionByBounds(double[] points) {
        return setPositionByBounds(points, false);
    }

    /**
     * Moves the map to fit the points. The box is built from the points, its center becomes the
     * new center, and zoomForBounds picks the level.
     */
    @Override
    public MapLibrary setPositionByBounds(double[] points, boolean adjustMapLimit) {
        BoundingBox boundingBox = MapUtils.points2BoundingBox(points);
        // MapPosition takes its zoom as a byte. Values 0 to 127 survive the cast unchanged, while
        // larger ints would wrap, for example 130 becomes -126.
        MapPosition mapPosition = new MapPosition(boundingBox.getCenterPoint(), (byte) zoomForBounds(boundingBox, adjustMapLimit));
        // Uses the one-argument setMapPosition, so no keepScale choice is passed along.
        setMapPosition(mapPosition);
        return this;
    }

    public MapLibrary setRenderTheme(XmlRenderTheme xmlRenderTheme) {
        mapManager.setRenderTheme(xmlRenderTheme);
        return this;
    }

    public MapLibrary setRendererType(RendererType rendererType) {
        mapManager.setRendererType(rendererType);
        return this;
    }

    public MapLibrary setScaleBarEnabled(boolean scaleBarEnabled) {
        mapManager.setScaleBarEnabled(scaleBarEnabled);
        return this;
    }

    public MapLibrary setScaleBarMode(ScaleBarMode scaleBarMode) {
        mapManager.setScaleBarMode(scaleBarMode);
        return this;
    }

    public MapLibrary setScaleBarPosition(MapScaleBar.ScaleBarPosition scaleBarPosition) {
        mapManager.setScaleBarPosition(scaleBarPosition);
        return this;
    }

    public MapLibrary setScaleBarPrimaryUnit(ScaleBarUnit scaleBarPrimaryUnit) {
        mapManager.setScaleBarPrimaryUnit(scaleBarPrimaryUnit);
        return this;
    }

    public MapLibrary setScaleBarSecondaryUnit(ScaleBarUnit scaleBarSecondaryUnit) {
        mapManager.setScaleBarSecondaryUnit(scaleBarSecondaryUnit);
        return this;
    }

    public MapLibrary setScaleBarType(ScaleBarType scaleBarType) {
        mapManager.setScaleBarType(scaleBarType);
        return this;
    }

    public MapLibrary setScreenLockEnabled(boolean screenLockEnabled) {
        mapManager.setScreenLockEnabled(screenLockEnabled);
        return this;
    }

    public MapLibrary setScreenOrientation(ScreenOrientation screenOrientation) {
        mapManager.setScreenOrientation(screenOrientation);
        return this;
    }

    public MapLibrary setSpeedThreshold(int speedThreshold) {
        mapManager.setSpeedThreshold(speedThreshold);
        return this;
    }

    public MapLibrary setSymbolScale(float symbolScale) {
        mapManager.setSymbolScale(symbolScale);
        return this;
    }

    public MapLibrary setTextScale(float textScale) {
        mapManager.setTextScale(textScale);
        return this;
    }

    public MapLibrary setVolumeZoom(boolean volumeZoom) {
        mapManager.setVolumeZoom(volumeZoom);
        return this;
    }

    public MapLibrary setWakeLockEnabled(boolean wakeLockEnabled) {
        mapManager.setWakeLockEnabled(wakeLockEnabled);
        return this;
    }

    public MapLibrary setWgsGridEnabled(boolean wgsGridEnabled) {
        mapManager.setWgsGridEnabled(wgsGridEnabled);
        return this;
    }

    /**
     * Not on the interface. The Position-based animateTo methods call it with keepScale false
     * before moving the center.
     */
    public MapLibrary setZoomLevel(int zoomLevel, boolean keepScale) {
        mapManager.setZoomLevel(zoomLevel, keepScale);
        return this;
    }

    /**
     * Forwards to the manager's own one-argument setZoomLevel instead of to
     * setZoomLevel(zoomLevel, false), so how scale is handled is decided by MapManager.
     */
    @Override
    public MapLibrary setZoomLevel(int zoomLevel) {
        mapManager.setZoomLevel(zoomLevel);
        return this;
    }

    public MapLibrary setZoomLevelMax(int zoomLevelMax) {
        mapManager.setZoomLevelMax(zoomLevelMax);
        return this;
    }

    public MapLibrary setZoomLevelMin(int zoomLevelMin) {
        mapManager.setZoomLevelMin(zoomLevelMin);
        return this;
    }

    public MapLibrary setZoomTextEnabled(boolean zoomTextEnabled) {
        mapManager.setZoomTextEnabled(zoomTextEnabled);
        return this;
    }

    /**
     * The no-argument form lets MapManager choose what to share. The overload below names the
     * place and its coordinates explicitly.
     */
    public void shareLocation() {
        mapManager.shareLocation();
    }

    public void shareLocation(String name, double latitude, double longitude) {
        mapManager.shareLocation(name, latitude, longitude);
    }

    @Override
    public void showOnGoogleMaps(double latitude, double longitude) {
        mapManager.showOnGoogleMaps(latitude, longitude);
    }

    @Override
    public void showOnOpenStreetMap(double latitude, double longitude) {
        mapManager.showOnOpenStreetMap(latitude, longitude);
    }

    /**
     * The two-argument form leaves the coordinate system to MapManager. The three-argument
     * overload passes useWgs explicitly.
     */
    @Override
    public double[] toPixels(double latitude, double longitude) {
        return mapManager.toPixels(latitude, longitude);
    }

    @Override
    public double[] toPixels(double latitude, double longitude, boolean useWgs) {
        return mapManager.toPixels(latitude, longitude, useWgs);
    }

    /**
     * Like render and clearMap, this only triggers a layer redraw.
     */
    @Override
    public void updateMap() {
        redrawLayers();
    }

    /**
     * The one-argument form leaves adjustMapLimit to MapManager. The bounds methods above always
     * use the two-argument form.
     */
    public int zoomForBounds(BoundingBox boundingBox) {
        return mapManager.zoomForBounds(boundingBox);
    }

    /**
     * getPositionByBounds and setPositionByBounds call this, passing their adjustMapLimit flag
     * through unchanged.
     */
    public int zoomForBounds(BoundingBox boundingBox, boolean adjustMapLimit) {
        return mapManager.zoomForBounds(boundingBox, adjustMapLimit);
    }

    /**
     * The no-argument zoom steps leave keepZoomLevel to MapManager. The overloads below pass it
     * explicitly.
     */
    public void zoomIn() {
        mapManager.zoomIn();
    }

    public void zoomIn(boolean keepZoomLevel) {
        mapManager.zoomIn(keepZoomLevel);
    }

    public void zoomOut() {
        mapManager.zoomOut();
    }

    /**
     * The keepZoomLevel flag goes to MapManager unchanged, matching zoomIn(boolean).
     */
    public void zoomOut(boolean keepZoomLevel) {
        mapManager.zoomOut(keepZoomLevel);
    }
}
