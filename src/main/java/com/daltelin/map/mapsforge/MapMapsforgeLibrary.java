/*
 * Adapts a mapsforge-based map to the IMapController API by forwarding almost every call to the
 * single MapManager that the constructor creates from the host Activity. Most getters return
 * MapManager values unchanged, and the setters forward the value and then return this so that
 * calls can be chained. The real work here is converting between the API's Position objects and
 * bounds arrays and mapsforge's MapPosition and BoundingBox, using MapUtils and CoordinateUtils.
 * Position writes such as setZoom, setMapScale, setPosition and setPositionByBounds all end in
 * setMapPosition with a false force flag. The host must pass its lifecycle, key and
 * activity-result callbacks through so that MapManager sees them.
 */
package com.daltelin.map.mapsforge;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.view.KeyEvent;
import android.view.View;

import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.SharedOperation;
import com.daltelin.map.api.ColorFilter;
import com.daltelin.map.api.CompassBearingType;
import com.daltelin.map.api.CompassType;
import com.daltelin.map.api.DebugSettings;
import com.daltelin.map.api.ExternalInput;
import com.daltelin.map.api.HillshadeType;
import com.daltelin.map.api.IMapController;
import com.daltelin.map.api.LocationCircleType;
import com.daltelin.map.api.LocationType;
import com.daltelin.map.api.MapEventListener;
import com.daltelin.map.api.MapListener;
import com.daltelin.map.api.MapOrientation;
import com.daltelin.map.api.MapPositionListener;
import com.daltelin.map.api.MapSourceResult;
import com.daltelin.map.api.Position;
import com.daltelin.map.api.PositionListener;
import com.daltelin.map.api.ScaleBarType;
import com.daltelin.map.api.ScaleBarUnit;
import com.daltelin.map.api.ScreenOrientation;

import java.util.List;
import java.util.Set;

import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.MapPosition;
import org.mapsforge.map.datastore.MapReadResult;
import org.mapsforge.map.layer.Layers;
import org.mapsforge.map.layer.download.tilesource.OnlineTileSource;
import org.mapsforge.map.rendertheme.InternalRenderTheme;
import org.mapsforge.map.rendertheme.XmlRenderThemeStyleMenu;
import org.mapsforge.map.scalebar.MapScaleBar;
import org.mapsforge.map.util.MapViewProjection;

/**
 * Implements IMapController by wrapping one MapManager and adds some mapsforge-specific accessors,
 * such as layers, projection, render theme and tile sources, that the interface does not declare.
 * Apart from the position and bounds helpers, the methods hold no logic or state of their own, so
 * behaviour changes belong in MapManager.
 */
public final class MapMapsforgeLibrary implements IMapController {

    /**
     * Assigned once in the constructor and never reassigned. Every instance method reaches the map
     * through it, so all listeners, settings and the current position live inside this object
     * rather than in the wrapper.
     */
    private final MapManager mapManager;

    /**
     * Building the MapManager needs the Activity. Each instance therefore belongs to that
     * activity, and any method can be called as soon as construction returns.
     */
    public MapMapsforgeLibrary(Activity activity) {
        mapManager = new MapManager(activity);
    }

    /**
     * Static, so it needs no instance and can run before any map is constructed. It forwards to
     * MapManager's static method of the same name.
     */
    public static void clearResourceFileCache() {
        MapManager.clearResourceFileCache();
    }

    /**
     * Static read of the display scale held by MapManager. It is not tied to any one wrapper
     * instance.
     */
    public static float getDisplayScale() {
        return MapManager.getDisplayScale();
    }

    /**
     * Static write of the display scale. The flag lets the caller clear the resource file cache in
     * the same call, the same cache that clearResourceFileCache empties.
     */
    public static void setDisplayScale(float displayScale, boolean clearResourceFileCache) {
        MapManager.setDisplayScale(displayScale, clearResourceFileCache);
    }

    /**
     * Passes the language array and the options string to MapManager unchanged. Nothing is checked
     * or converted here.
     */
    public void activateMap(String[] languages, String options) {
        mapManager.activateMap(languages, options);
    }

    /**
     * Passes the theme options string to MapManager unchanged.
     */
    public void activateTheme(String options) {
        mapManager.activateTheme(options);
    }

    /**
     * Listener registration is forwarded and pairs with removeMapListener further down. Both calls
     * go to the same MapManager.
     */
    @Override
    public void addMapListener(MapListener mapListener) {
        mapManager.addMapListener(mapListener);
    }

    @Override
    public void addMapPositionListener(MapPositionListener mapPositionListener) {
        mapManager.addMapPositionListener(mapPositionListener);
    }

    /**
     * Pairs with removePositionListener. The same listener type is also accepted by the
     * dialogPositionButtons overloads.
     */
    @Override
    public void addPositionListener(PositionListener positionListener) {
        mapManager.addPositionListener(positionListener);
    }

    /**
     * Pairs with removeTouchListener. Touch handling itself stays in MapManager.
     */
    @Override
    public void addTouchListener(View.OnTouchListener touchListener) {
        mapManager.addTouchListener(touchListener);
    }

    /**
     * The duration argument is not passed on, so this behaves exactly like animateTo(latitude,
     * longitude). For example, animateTo(500, 48.1, 11.6) and animateTo(48.1, 11.6) make the same
     * call into MapManager.
     */
    @Override
    public void animateTo(long duration, double latitude, double longitude) {
        animateTo(latitude, longitude);
    }

    /**
     * As with the other duration overloads, only the coordinates and the hires flag reach
     * MapManager; the duration is dropped.
     */
    @Override
    public void animateTo(long duration, double latitude, double longitude, boolean hires) {
        animateTo(latitude, longitude, hires);
    }

    /**
     * The duration is dropped, and the call goes through animateTo(Position), which first applies
     * the position's zoom level.
     */
    @Override
    public void animateTo(long duration, Position position) {
        animateTo(position);
    }

    /**
     * Applies the zoom level first, with hires false, and only then animates to the centre with
     * the caller's hires flag. The zoom step therefore never uses hires, even when the caller asks
     * for it.
     */
    @Override
    public void animateTo(long duration, Position position, boolean hires) {
        setZoomLevel(position.getZoomLevel(), false);
        animateTo(position.getLatitude(), position.getLongitude(), hires);
    }

    /**
     * Base animation call that the Position and duration overloads eventually reach. How the move
     * is animated is decided by MapManager.
     */
    @Override
    public void animateTo(double latitude, double longitude) {
        mapManager.animateTo(latitude, longitude);
    }

    /**
     * Variant with a hires flag. The duration and Position overloads that take hires end up here.
     */
    public void animateTo(double latitude, double longitude, boolean hires) {
        mapManager.animateTo(latitude, longitude, hires);
    }

    /**
     * Two-step move: the position's zoom level is set without animation, with hires false, and
     * then the centre is animated. Reversing the order would animate to the centre at the old zoom
     * and then jump.
     */
    @Override
    public void animateTo(Position position) {
        setZoomLevel(position.getZoomLevel(), false);
        animateTo(position.getLatitude(), position.getLongitude());
    }

    @Override
    public void clearMap() {
        // FIXME Mapsforge doesn't support
        redrawLayers();
    }

    /**
     * Closes the buttons that dialogPositionButtons opens. Both calls are served by the same
     * MapManager.
     */
    @Override
    public void closePositionButtons() {
        mapManager.closePositionButtons();
    }

    /**
     * Formats the latitude as text according to the unit code. What each unit value means is
     * decided by MapManager.
     */
    @Override
    public String convertLatitude(double latitude, int unit) {
        return mapManager.convertLatitude(latitude, unit);
    }

    /**
     * Longitude counterpart of convertLatitude, with the same unit handling in MapManager.
     */
    @Override
    public String convertLongitude(double longitude, int unit) {
        return mapManager.convertLongitude(longitude, unit);
    }

    @Override
    public void copyCoordinates(double latitude, double longitude) {
        mapManager.copyCoordinates(latitude, longitude);
    }

    @Override
    public void dialogActionsQuick() {
        mapManager.dialogActionsQuick();
    }

    @Override
    public void dialogMapLanguage() {
        mapManager.dialogMapLanguage();
    }

    @Override
    public void dialogOnlineMap() {
        mapManager.dialogOnlineMap();
    }

    /**
     * The longer overload also carries altitude and a nullable Integer zoom. Both overloads hand
     * the listener to MapManager for the buttons it shows.
     */
    @Override
    public void dialogPositionButtons(double latitude, double longitude, double altitude, Integer zoom, PositionListener positionListener) {
        mapManager.dialogPositionButtons(latitude, longitude, altitude, zoom, positionListener);
    }

    @Override
    public void dialogPositionButtons(double latitude, double longitude, PositionListener positionListener) {
        mapManager.dialogPositionButtons(latitude, longitude, positionListener);
    }

    @Override
    public void dialogStyle() {
        mapManager.dialogStyle();
    }

    @Override
    public void dialogTheme() {
        mapManager.dialogTheme();
    }

    @Override
    public void disableCompass() {
        mapManager.disableCompass();
    }

    @Override
    public void enableCompass() {
        mapManager.enableCompass();
    }

    /**
     * Converts a screen pixel position into map coordinates. The returned array is built by
     * MapManager, and toPixels goes the other way.
     */
    @Override
    public double[] fromPixels(double x, double y) {
        return mapManager.fromPixels(x, y);
    }

    @Override
    public View getAttributionView() {
        return mapManager.getAttributionView();
    }

    /**
     * Getters for the auto-centre and auto-zoom settings, which pair with the setters of the same
     * names further down. Values are read directly from MapManager.
     */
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
     * Returns the visible area as a plain double array for API callers. The mapsforge BoundingBox
     * type is only used internally.
     */
    @Override
    public double[] getBoundingBox() {
        return mapManager.getBoundingBox();
    }

    @Override
    public ColorFilter getColorFilter() {
        return mapManager.getColorFilter();
    }

    /**
     * Reads the stored compass bearing. setCompassValues updates it through setCompassBearing.
     */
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

    @Override
    public DebugSettings getDebugSettings() {
        return mapManager.getDebugSettings();
    }

    /**
     * Mapsforge-specific accessor: returns the built-in render theme that MapManager uses by
     * default. It is not part of IMapController.
     */
    public InternalRenderTheme getDefaultTheme() {
        return mapManager.getDefaultTheme();
    }

    public float getDisplayScaleButtons() {
        return mapManager.getDisplayScaleButtons();
    }

    @Override
    public ExternalInput getExternalInput() {
        return mapManager.getExternalInput();
    }

    /**
     * The three SharedOperation sets, for full screen, screen orientation and wake lock, are read
     * and replaced as whole sets through MapManager.
     */
    public Set<SharedOperation> getFullScreenOperation() {
        return mapManager.getFullScreenOperation();
    }

    public OnlineTileSource getHillshadeTileSource() {
        return mapManager.getHillshadeTileSource();
    }

    @Override
    public HillshadeType getHillshadeType() {
        return mapManager.getHillshadeType();
    }

    /**
     * Exposes the mapsforge layer list so callers can add or remove layers directly on the
     * underlying map.
     */
    public Layers getLayers() {
        return mapManager.getLayers();
    }

    @Override
    public float getLineScale() {
        return mapManager.getLineScale();
    }

    /**
     * Returns the Location held by MapManager. getMockLocation returns the separately stored mock
     * one.
     */
    @Override
    public Location getLocation() {
        return mapManager.getLocation();
    }

    @Override
    public View getLocationButton() {
        return mapManager.getLocationButton();
    }

    public LocationCircleType getLocationCircleType() {
        return mapManager.getLocationCircleType();
    }

    public int getLocationColor() {
        return mapManager.getLocationColor();
    }

    public LocationListener getLocationListener() {
        return mapManager.getLocationListener();
    }

    @Override
    public long getLocationAnimationDuration() {
        // FIXME Mapsforge doesn't support
        return 0;
    }

    public float getLocationScale() {
        return mapManager.getLocationScale();
    }

    public LocationType getLocationType() {
        return mapManager.getLocationType();
    }

    @Override
    public double[] getMapCenter() {
        return mapManager.getMapCenter();
    }

    public List<String> getMapLanguages() {
        return mapManager.getMapLanguages();
    }

    /**
     * The map layout view is also what queueEvent posts runnables to.
     */
    @Override
    public View getMapLayout() {
        return mapManager.getMapLayout();
    }

    public BoundingBox getMapLimit() {
        return mapManager.getMapLimit();
    }

    @Override
    public MapOrientation getMapOrientation() {
        // FIXME Mapsforge doesn't support
        return MapOrientation.Default;
    }

    /**
     * Raw mapsforge MapPosition. getPosition, getZoom and getMapScale all derive their values from
     * this one call.
     */
    public MapPosition getMapPosition() {
        return mapManager.getMapPosition();
    }

    @Override
    public float getMapBearing() {
        // FIXME Mapsforge doesn't support
        return 0;
    }

    @Override
    public float getMapTilt() {
        // FIXME Mapsforge doesn't support
        return 0;
    }

    @Override
    public float getMapTiltMax() {
        // FIXME Mapsforge doesn't support
        return 0;
    }

    /**
     * Reads the scale by converting the current MapPosition into a Position through getPosition,
     * so it always reflects the map's current state.
     */
    @Override
    public double getMapScale() {
        return getPosition().getScale();
    }

    public MapSourceMapsforge getMapSource() {
        return mapManager.getMapSource();
    }

    /**
     * The projection is the mapsforge object for converting between pixels and coordinates on the
     * current view.
     */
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
    public float getPivotY() {
        // FIXME Mapsforge doesn't support
        return 0;
    }

    /**
     * Each call converts the current mapsforge MapPosition into an API Position with MapUtils.
     * setZoom and setMapScale start from this value, change one field, and write it back through
     * setPosition.
     */
    @Override
    public Position getPosition() {
        return MapUtils.mapPosition2Position(getMapPosition());
    }

    @Override
    public View getPositionButtons() {
        return mapManager.getPositionButtons();
    }

    /**
     * Convenience overload that passes hires false to the two-argument form.
     */
    @Override
    public Position getPositionByBounds(double[] bounds) {
        return getPositionByBounds(bounds, false);
    }

    /**
     * Computes a position without moving the map. The centre comes from
     * CoordinateUtils.centerPoint on the raw bounds, with element 0 and element 1 stored in that
     * order. The zoom level comes from zoomForBounds on the same bounds converted to a
     * BoundingBox. setPositionByBounds instead takes its centre from BoundingBox.getCenterPoint.
     */
    @Override
    public Position getPositionByBounds(double[] bounds, boolean hires) {
        Position position = new Position();
        double[] center = CoordinateUtils.centerPoint(bounds);
        position.setPosition(center[0], center[1]);
        position.setZoomLevel(zoomForBounds(MapUtils.points2BoundingBox(bounds), hires));
        return position;
    }

    /**
     * hasRenderThemeStyleMenu, further up, reports whether this menu is available. The menu itself
     * comes straight from MapManager.
     */
    public XmlRenderThemeStyleMenu getRenderThemeStyleMenu() {
        return mapManager.getRenderThemeStyleMenu();
    }

    public RendererType getRendererType() {
        return mapManager.getRendererType();
    }

    public MapScaleBar.ScaleBarPosition getScaleBarPosition() {
        return mapManager.getScaleBarPosition();
    }

    @Override
    public ScaleBarUnit getScaleBarPrimaryUnit() {
        return mapManager.getScaleBarPrimaryUnit();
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

    public Set<SharedOperation> getScreenOrientationOperation() {
        return mapManager.getScreenOrientationOperation();
    }

    public String getStorageFolder() {
        return mapManager.getStorageFolder();
    }

    @Override
    public float getSymbolScale() {
        return mapManager.getSymbolScale();
    }

    @Override
    public float getTextScale() {
        return mapManager.getTextScale();
    }

    public Set<SharedOperation> getWakeLockOperation() {
        return mapManager.getWakeLockOperation();
    }

    /**
     * Derived from the current Position, unlike getZoomLevel, which asks MapManager directly.
     */
    @Override
    public double getZoom() {
        return getPosition().getZoom();
    }

    @Override
    public View getZoomButtons() {
        return mapManager.getZoomButtons();
    }

    /**
     * Integer zoom level taken from MapManager. The min and max getters below bound the values
     * that setZoomLevel is expected to use.
     */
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

    /**
     * These has… queries report which kind of tile source or theme feature MapManager currently
     * has loaded.
     */
    @Override
    public boolean hasMapFileTileSource() {
        return mapManager.hasMapFileTileSource();
    }

    @Override
    public boolean hasRenderThemeStyleMenu() {
        return mapManager.hasRenderThemeStyleMenu();
    }

    @Override
    public boolean hasVectorTileSource() {
        return mapManager.hasVectorTileSource();
    }

    /**
     * The is… getters below return flags stored in MapManager. Each pairs with the setter of the
     * same name further down.
     */
    @Override
    public boolean isAutoCenterBlocked() {
        return mapManager.isAutoCenterBlocked();
    }

    @Override
    public boolean isAutoHideCompass() {
        return mapManager.isAutoHideCompass();
    }

    @Override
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

    public boolean isAutoZoomInterpolationEnabled() {
        return mapManager.isAutoZoomInterpolationEnabled();
    }

    @Override
    public boolean isAutoZoomReverseEnabled() {
        return mapManager.isAutoZoomReverseEnabled();
    }

    public boolean isBackgroundEnabled() {
        return mapManager.isBackgroundEnabled();
    }

    public boolean isBearingProviderEnabled() {
        return mapManager.isBearingProviderEnabled();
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

    @Override
    public boolean isCrosshairBlocked() {
        return mapManager.isCrosshairBlocked();
    }

    public boolean isCrosshairEnabled() {
        return mapManager.isCrosshairEnabled();
    }

    public boolean isCrosshairPositionEnabled() {
        return mapManager.isCrosshairPositionEnabled();
    }

    @Override
    public boolean isFadeAnimationEnabled() {
        return mapManager.isFadeAnimationEnabled();
    }

    @Override
    public boolean isHillshadeEnabled() {
        return mapManager.isHillshadeEnabled();
    }

    public boolean isLocationAccuracyEnabled() {
        return mapManager.isLocationAccuracyEnabled();
    }

    @Override
    public boolean isLocationCenterEnabled() {
        return mapManager.isLocationCenterEnabled();
    }

    public boolean isLocationEnabled() {
        return mapManager.isLocationEnabled();
    }

    public boolean isLocationFollowActive() {
        return mapManager.isLocationFollowActive();
    }

    @Override
    public boolean isLocationFollowEnabled() {
        return mapManager.isLocationFollowEnabled();
    }

    public boolean isLocationTipEnabled() {
        return mapManager.isLocationTipEnabled();
    }

    @Override
    public boolean isMapLanguageLocalEnabled() {
        return mapManager.isMapLanguageLocalEnabled();
    }

    @Override
    public boolean isNavigationEnabled() {
        return mapManager.isNavigationEnabled();
    }

    @Override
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

    public boolean isWgsGridEnabled() {
        return mapManager.isWgsGridEnabled();
    }

    /**
     * Asks MapManager to lay out the zoom button view that getZoomButtons returns.
     */
    @Override
    public void layoutZoomButtons() {
        mapManager.layoutZoomButtons();
    }

    /**
     * Checks whether a point lies within the loaded map data, as decided by MapManager.
     */
    @Override
    public boolean mapContains(double latitude, double longitude) {
        return mapManager.mapContains(latitude, longitude);
    }

    /**
     * Bounds are passed as the same double array format used by getPositionByBounds and
     * setPositionByBounds.
     */
    @Override
    public boolean mapIntersects(double[] bounds) {
        return mapManager.mapIntersects(bounds);
    }

    /**
     * Shifts the map by a number of tiles in a direction code. Both values are interpreted by
     * MapManager.
     */
    public void moveMap(int tiles, int direction) {
        mapManager.moveMap(tiles, direction);
    }

    /**
     * The host activity must forward its result callback here so that MapManager receives the
     * results of activities it started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mapManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lifecycle forwarding. The host calls onPause, onResume and onDestroy so that MapManager can
     * pause or release its resources.
     */
    @Override
    public void onDestroy() {
        mapManager.onDestroy();
    }

    /**
     * Returns MapManager's answer. Under Android convention, true means the key was handled and
     * false lets the activity fall back to its default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mapManager.onKeyDown(keyCode, event);
    }

    /**
     * Key-up counterpart of onKeyDown, with the same return convention.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mapManager.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        mapManager.onPause();
    }

    @Override
    public void onResume() {
        mapManager.onResume();
    }

    /**
     * One overload returns nothing. The other takes a refresh flag and returns the MapSourceResult
     * produced by MapManager.
     */
    public void processMapSource(MapSourceMapsforge mapSource) {
        mapManager.processMapSource(mapSource);
    }

    public MapSourceResult processMapSource(MapSourceMapsforge mapSource, boolean refresh) {
        return mapManager.processMapSource(mapSource, refresh);
    }

    /**
     * Uses View.post on the map layout, so the runnable is queued on that view's UI-thread message
     * queue and runs after the current work rather than immediately.
     */
    @Override
    public void queueEvent(Runnable runnable) {
        getMapLayout().post(runnable);
    }

    /**
     * Reads map data around a mapsforge LatLong within the given radius. The MapReadResult is
     * returned unchanged from MapManager.
     */
    public MapReadResult readMapData(LatLong center, double radius) {
        return mapManager.readMapData(center, radius);
    }

    /**
     * Shared redraw path: render, updateMap and clearMap in this class all end up here.
     */
    public void redrawLayers() {
        mapManager.redrawLayers();
    }

    @Override
    public void reloadMapSource() {
        mapManager.reloadMapSource();
    }

    /**
     * Reload with a flag that MapManager names backgroundRunnable; the result reports the outcome
     * of the reload.
     */
    @Override
    public MapSourceResult reloadMapSource(boolean backgroundRunnable) {
        return mapManager.reloadMapSource(backgroundRunnable);
    }

    /**
     * Counterparts to the add… listener methods. Each removal goes to the same MapManager that
     * received the registration.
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

    public void removeTouchListener(View.OnTouchListener touchListener) {
        mapManager.removeTouchListener(touchListener);
    }

    /**
     * Rendering on request is a layer redraw in this implementation.
     */
    @Override
    public void render() {
        redrawLayers();
    }

    @Override
    public void resetMapPosition() {
        mapManager.resetMapPosition();
    }

    /**
     * Fluent setter: the value goes to MapManager and the wrapper is returned for chaining. The
     * setters that follow use the same pattern.
     */
    public MapMapsforgeLibrary setAttribution(String attribution) {
        mapManager.setAttribution(attribution);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setAutoCenterBlocked(boolean autoCenterBlocked) {
        mapManager.setAutoCenterBlocked(autoCenterBlocked);
        return this;
    }

    public MapMapsforgeLibrary setAutoCenterDelay(int autoCenterDelay) {
        mapManager.setAutoCenterDelay(autoCenterDelay);
        return this;
    }

    public MapMapsforgeLibrary setAutoHideCompass(boolean autoHideCompass) {
        mapManager.setAutoHideCompass(autoHideCompass);
        return this;
    }

    public MapMapsforgeLibrary setAutoHideControls(boolean autoHideControls) {
        mapManager.setAutoHideControls(autoHideControls);
        return this;
    }

    public MapMapsforgeLibrary setAutoHideScaleBar(boolean autoHideScaleBar) {
        mapManager.setAutoHideScaleBar(autoHideScaleBar);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setAutoZoomBlocked(boolean autoZoomBlocked) {
        mapManager.setAutoZoomBlocked(autoZoomBlocked);
        return this;
    }

    public MapMapsforgeLibrary setAutoZoomDelay(int autoZoomDelay) {
        mapManager.setAutoZoomDelay(autoZoomDelay);
        return this;
    }

    public MapMapsforgeLibrary setAutoZoomEnabled(boolean autoZoomEnabled) {
        mapManager.setAutoZoomEnabled(autoZoomEnabled);
        return this;
    }

    public MapMapsforgeLibrary setAutoZoomInterpolationEnabled(boolean autoZoomInterpolationEnabled) {
        mapManager.setAutoZoomInterpolationEnabled(autoZoomInterpolationEnabled);
        return this;
    }

    public MapMapsforgeLibrary setAutoZoomLevelMax(int autoZoomLevelMax) {
        mapManager.setAutoZoomLevelMax(autoZoomLevelMax);
        return this;
    }

    public MapMapsforgeLibrary setAutoZoomLevelMin(int autoZoomLevelMin) {
        mapManager.setAutoZoomLevelMin(autoZoomLevelMin);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setAutoZoomReverseEnabled(boolean autoZoomReverseEnabled) {
        mapManager.setAutoZoomReverseEnabled(autoZoomReverseEnabled);
        return this;
    }

    public MapMapsforgeLibrary setAutoZoomScale(float autoZoomScale) {
        mapManager.setAutoZoomScale(autoZoomScale);
        return this;
    }

    public MapMapsforgeLibrary setBackgroundEnabled(boolean backgroundEnabled) {
        mapManager.setBackgroundEnabled(backgroundEnabled);
        return this;
    }

    public MapMapsforgeLibrary setBearingProviderEnabled(boolean bearingProviderEnabled) {
        mapManager.setBearingProviderEnabled(bearingProviderEnabled);
        return this;
    }

    public MapMapsforgeLibrary setCenterAtNextFix(boolean centerAtNextFix) {
        mapManager.setCenterAtNextFix(centerAtNextFix);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setColorFilter(ColorFilter colorFilter) {
        mapManager.setColorFilter(colorFilter);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setCompassActive(boolean compassActive) {
        mapManager.setCompassActive(compassActive);
        return this;
    }

    public MapMapsforgeLibrary setCompassBearing(float compassBearing) {
        mapManager.setCompassBearing(compassBearing);
        return this;
    }

    public MapMapsforgeLibrary setCompassBearingEnabled(boolean compassBearingEnabled) {
        mapManager.setCompassBearingEnabled(compassBearingEnabled);
        return this;
    }

    public MapMapsforgeLibrary setCompassBearingType(CompassBearingType compassBearingType) {
        mapManager.setCompassBearingType(compassBearingType);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setCompassClickListener(View.OnClickListener compassClickListener) {
        mapManager.setCompassClickListener(compassClickListener);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setCompassLongClickListener(View.OnLongClickListener compassLongClickListener) {
        mapManager.setCompassLongClickListener(compassLongClickListener);
        return this;
    }

    public MapMapsforgeLibrary setCompassType(CompassType compassType) {
        mapManager.setCompassType(compassType);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setCompassValues(float bearing, float pitch) {
        // FIXME Mapsforge doesn't support pitch
        setCompassBearing(bearing);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setCrosshairBlocked(boolean crosshairBlocked) {
        mapManager.setCrosshairBlocked(crosshairBlocked);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setCrosshairEnabled(boolean crosshairEnabled) {
        mapManager.setCrosshairEnabled(crosshairEnabled);
        return this;
    }

    public MapMapsforgeLibrary setCrosshairPositionEnabled(boolean crosshairPositionEnabled) {
        mapManager.setCrosshairPositionEnabled(crosshairPositionEnabled);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setDebugSettings(DebugSettings debugSettings) {
        mapManager.setDebugSettings(debugSettings);
        return this;
    }

    public MapMapsforgeLibrary setDefaultTheme(InternalRenderTheme defaultTheme) {
        mapManager.setDefaultTheme(defaultTheme);
        return this;
    }

    public MapMapsforgeLibrary setDisplayScaleButtons(float displayScaleButtons) {
        mapManager.setDisplayScaleButtons(displayScaleButtons);
        return this;
    }

    public MapMapsforgeLibrary setExternalInput(ExternalInput externalInput) {
        mapManager.setExternalInput(externalInput);
        return this;
    }

    public MapMapsforgeLibrary setFadeAnimationEnabled(boolean fadeAnimationEnabled) {
        mapManager.setFadeAnimationEnabled(fadeAnimationEnabled);
        return this;
    }

    public MapMapsforgeLibrary setFullScreenOperation(Set<SharedOperation> fullScreenOperation) {
        mapManager.setFullScreenOperation(fullScreenOperation);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setHillshadeEnabled(boolean hillshadeEnabled) {
        mapManager.setHillshadeEnabled(hillshadeEnabled);
        return this;
    }

    public MapMapsforgeLibrary setHillshadeTileSource(OnlineTileSource hillshadeTileSource) {
        mapManager.setHillshadeTileSource(hillshadeTileSource);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setHillshadeType(HillshadeType type) {
        mapManager.setHillshadeType(type);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setLineScale(float lineScale) {
        mapManager.setLineScale(lineScale);
        return this;
    }

    public MapMapsforgeLibrary setLocationAccuracyEnabled(boolean locationAccuracyEnabled) {
        mapManager.setLocationAccuracyEnabled(locationAccuracyEnabled);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setLocationCenterEnabled(boolean locationCenterEnabled) {
        mapManager.setLocationCenterEnabled(locationCenterEnabled);
        return this;
    }

    public MapMapsforgeLibrary setLocationCircleType(LocationCircleType type) {
        mapManager.setLocationCircleType(type);
        return this;
    }

    public MapMapsforgeLibrary setLocationColor(int locationColor) {
        mapManager.setLocationColor(locationColor);
        return this;
    }

    public MapMapsforgeLibrary setLocationEnabled(boolean locationEnabled) {
        mapManager.setLocationEnabled(locationEnabled);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setLocationFollowActive(boolean locationFollowActive) {
        mapManager.setLocationFollowActive(locationFollowActive);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setLocationFollowEnabled(boolean locationFollowEnabled) {
        mapManager.setLocationFollowEnabled(locationFollowEnabled);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setLocationFollowEnabled(boolean locationFollowEnabled, MapOrientation orientation) {
        // FIXME Mapsforge doesn't support orientation
        setLocationFollowEnabled(locationFollowEnabled);
        return this;
    }

    public MapMapsforgeLibrary setLocationTipEnabled(boolean locationTipEnabled) {
        mapManager.setLocationTipEnabled(locationTipEnabled);
        return this;
    }

    public MapMapsforgeLibrary setLocationScale(float scale) {
        mapManager.setLocationScale(scale);
        return this;
    }

    public MapMapsforgeLibrary setLocationType(LocationType locationType) {
        mapManager.setLocationType(locationType);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setMapBearing(float mapBearing) {
        // FIXME Mapsforge doesn't support
        return this;
    }

    @Override
    public MapMapsforgeLibrary setMapOrientation(MapOrientation orientation) {
        // FIXME Mapsforge doesn't support
        return this;
    }

    @Override
    public MapMapsforgeLibrary setMapCenter(double latitude, double longitude) {
        mapManager.setMapCenter(latitude, longitude);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setMapCenter(double latitude, double longitude, boolean hires) {
        mapManager.setMapCenter(latitude, longitude, hires);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setMapEventListener(MapEventListener mapEventListener) {
        mapManager.setMapEventListener(mapEventListener);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setMapLanguageLocalEnabled(boolean mapLanguageLocalEnabled) {
        mapManager.setMapLanguageLocalEnabled(mapLanguageLocalEnabled);
        return this;
    }

    /**
     * Three overloads that differ only in the center and force flags. setPosition and
     * setPositionByBounds both call the three-argument form with force false.
     */
    public MapMapsforgeLibrary setMapPosition(MapPosition mapPosition) {
        mapManager.setMapPosition(mapPosition);
        return this;
    }

    public MapMapsforgeLibrary setMapPosition(MapPosition mapPosition, boolean center) {
        mapManager.setMapPosition(mapPosition, center);
        return this;
    }

    public MapMapsforgeLibrary setMapPosition(MapPosition mapPosition, boolean center, boolean force) {
        mapManager.setMapPosition(mapPosition, center, force);
        return this;
    }

    /**
     * Read-modify-write: takes the current Position, replaces its scale, and writes it back
     * through setPosition. The map's other Position fields are passed back as getPosition returned
     * them.
     */
    @Override
    public MapMapsforgeLibrary setMapScale(double mapScale) {
        Position position = getPosition();
        position.setScale(mapScale);
        setPosition(position);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setMapTilt(float mapTilt) {
        // FIXME Mapsforge doesn't support
        return this;
    }

    @Override
    public MapMapsforgeLibrary setMapTiltMax(float mapTiltMax) {
        // FIXME Mapsforge doesn't support
        return this;
    }

    @Override
    public MapMapsforgeLibrary setMapViewCenterY(float mapViewCenterY) {
        // FIXME Mapsforge doesn't support
        return this;
    }

    @Override
    public MapMapsforgeLibrary setMockLocation(Location mockLocation) {
        mapManager.setMockLocation(mockLocation);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setMockPoint(double[] mockPoint) {
        mapManager.setMockPoint(mockPoint);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setNavigationEnabled(boolean navigationEnabled) {
        mapManager.setNavigationEnabled(navigationEnabled);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setOpenSeaMapEnabled(boolean openSeaMapEnabled) {
        mapManager.setOpenSeaMapEnabled(openSeaMapEnabled);
        return this;
    }

    /**
     * Converts the Position with MapUtils and applies it with both setMapPosition flags false.
     */
    @Override
    public MapMapsforgeLibrary setPosition(Position position) {
        MapPosition mapPosition = MapUtils.position2MapPosition(position);
        setMapPosition(mapPosition, false, false);
        return this;
    }

    /**
     * The hires flag is passed as the second argument of setMapPosition, the parameter that method
     * names center. The plain overload passes false there.
     */
    @Override
    public MapMapsforgeLibrary setPosition(Position position, boolean hires) {
        MapPosition mapPosition = MapUtils.position2MapPosition(position);
        setMapPosition(mapPosition, hires, false);
        return this;
    }

    /**
     * Convenience overload with hires false.
     */
    @Override
    public MapMapsforgeLibrary setPositionByBounds(double[] bounds) {
        setPositionByBounds(bounds, false);
        return this;
    }

    /**
     * The centre comes from BoundingBox.getCenterPoint and the zoom from zoomForBounds. The int
     * zoom is narrowed to byte because mapsforge's MapPosition takes a byte, so only values from
     * -128 to 127 survive unchanged; for example, 14 stays 14. The result is applied with both
     * setMapPosition flags false.
     */
    @Override
    public MapMapsforgeLibrary setPositionByBounds(double[] bounds, boolean hires) {
        BoundingBox boundingBox = MapUtils.points2BoundingBox(bounds);
        int zoomLevel = zoomForBounds(boundingBox, hires);
        MapPosition mapPosition = new MapPosition(boundingBox.getCenterPoint(), (byte) zoomLevel);
        setMapPosition(mapPosition, false, false);
        return this;
    }

    public MapMapsforgeLibrary setRendererType(RendererType rendererType) {
        mapManager.setRendererType(rendererType);
        return this;
    }

    public MapMapsforgeLibrary setScaleBarEnabled(boolean scaleBarEnabled) {
        mapManager.setScaleBarEnabled(scaleBarEnabled);
        return this;
    }

    public MapMapsforgeLibrary setScaleBarPosition(MapScaleBar.ScaleBarPosition position) {
        mapManager.setScaleBarPosition(position);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setScaleBarPrimaryUnit(ScaleBarUnit primaryUnit) {
        mapManager.setScaleBarPrimaryUnit(primaryUnit);
        return this;
    }

    public MapMapsforgeLibrary setScaleBarType(ScaleBarType scaleBarType) {
        mapManager.setScaleBarType(scaleBarType);
        return this;
    }

    public MapMapsforgeLibrary setScreenLockEnabled(boolean screenLockEnabled) {
        mapManager.setScreenLockEnabled(screenLockEnabled);
        return this;
    }

    public MapMapsforgeLibrary setScreenOrientation(ScreenOrientation screenOrientation) {
        mapManager.setScreenOrientation(screenOrientation);
        return this;
    }

    public MapMapsforgeLibrary setScreenOrientationOperation(Set<SharedOperation> screenOrientationOperation) {
        mapManager.setScreenOrientationOperation(screenOrientationOperation);
        return this;
    }

    public MapMapsforgeLibrary setStorageFolder(String storageFolder) {
        mapManager.setStorageFolder(storageFolder);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setSymbolScale(float symbolScale) {
        mapManager.setSymbolScale(symbolScale);
        return this;
    }

    @Override
    public MapMapsforgeLibrary setTextScale(float textScale) {
        mapManager.setTextScale(textScale);
        return this;
    }

    public MapMapsforgeLibrary setVolumeZoom(boolean volumeZoom) {
        mapManager.setVolumeZoom(volumeZoom);
        return this;
    }

    public MapMapsforgeLibrary setWakeLockOperation(Set<SharedOperation> wakeLockOperation) {
        mapManager.setWakeLockOperation(wakeLockOperation);
        return this;
    }

    public MapMapsforgeLibrary setWgsGridEnabled(boolean wgsGridEnabled) {
        mapManager.setWgsGridEnabled(wgsGridEnabled);
        return this;
    }

    /**
     * Same read-modify-write pattern as setMapScale, but replacing the zoom value instead of the
     * scale.
     */
    @Override
    public MapMapsforgeLibrary setZoom(double zoom) {
        Position position = getPosition();
        position.setZoom(zoom);
        setPosition(position);
        return this;
    }

    /**
     * Without hires, this goes to MapManager's single-argument setZoomLevel. animateTo uses the
     * two-argument form with hires false.
     */
    @Override
    public MapMapsforgeLibrary setZoomLevel(int zoomLevel) {
        mapManager.setZoomLevel(zoomLevel);
        return this;
    }

    public MapMapsforgeLibrary setZoomLevel(int zoomLevel, boolean hires) {
        mapManager.setZoomLevel(zoomLevel, hires);
        return this;
    }

    /**
     * Setting the limits does not move the map here. Any clamping of the current zoom is left to
     * MapManager.
     */
    public MapMapsforgeLibrary setZoomLevelMax(int zoomLevelMax) {
        mapManager.setZoomLevelMax(zoomLevelMax);
        return this;
    }

    public MapMapsforgeLibrary setZoomLevelMin(int zoomLevelMin) {
        mapManager.setZoomLevelMin(zoomLevelMin);
        return this;
    }

    /**
     * Sharing and external-map methods pass the coordinates, plus a title where given, straight to
     * MapManager, which builds what is shown.
     */
    @Override
    public void shareGeo(double latitude, double longitude) {
        mapManager.shareGeo(latitude, longitude);
    }

    public void shareLocation() {
        mapManager.shareLocation();
    }

    @Override
    public void shareLocation(String title, double latitude, double longitude) {
        mapManager.shareLocation(title, latitude, longitude);
    }

    @Override
    public void showOnGoogleMaps(double latitude, double longitude) {
        mapManager.showOnGoogleMaps(latitude, longitude);
    }

    @Override
    public void showOnMapillary(double latitude, double longitude) {
        mapManager.showOnMapillary(latitude, longitude);
    }

    @Override
    public void showOnOpenStreetMap(double latitude, double longitude) {
        mapManager.showOnOpenStreetMap(latitude, longitude);
    }

    /**
     * Starts the map or theme file pickers through MapManager.
     */
    @Override
    public void startFilePickerMap() {
        mapManager.startFilePickerMap();
    }

    @Override
    public void startFilePickerTheme() {
        mapManager.startFilePickerTheme();
    }

    /**
     * Converts coordinates into screen pixels and returns the array built by MapManager, the
     * reverse of fromPixels.
     */
    @Override
    public double[] toPixels(double latitude, double longitude) {
        return mapManager.toPixels(latitude, longitude);
    }

    /**
     * The mvt flag is not used, so this gives the same result as toPixels(latitude, longitude).
     */
    @Override
    public double[] toPixels(double latitude, double longitude, boolean mvt) {
        return toPixels(latitude, longitude);
    }

    /**
     * Updating the map is a layer redraw here, the same as render.
     */
    @Override
    public void updateMap() {
        redrawLayers();
    }

    /**
     * Computes the zoom level that fits a mapsforge BoundingBox. The hires overload is the one
     * that getPositionByBounds and setPositionByBounds use.
     */
    public int zoomForBounds(BoundingBox boundingBox) {
        return mapManager.zoomForBounds(boundingBox);
    }

    public int zoomForBounds(BoundingBox boundingBox, boolean hires) {
        return mapManager.zoomForBounds(boundingBox, hires);
    }

    /**
     * Returns a zoom value as a double based on the speed of the Location, computed by MapManager.
     */
    @Override
    public double zoomFromSpeed(Location location, boolean hires) {
        return mapManager.zoomFromSpeed(location, hires);
    }

    /**
     * Zoom steps are forwarded to MapManager. The plain versions and the hires versions map to
     * MapManager methods of the same names.
     */
    public void zoomIn() {
        mapManager.zoomIn();
    }

    public void zoomIn(boolean hires) {
        mapManager.zoomIn(hires);
    }

    public void zoomOut() {
        mapManager.zoomOut();
    }

    public void zoomOut(boolean hires) {
        mapManager.zoomOut(hires);
    }
}
