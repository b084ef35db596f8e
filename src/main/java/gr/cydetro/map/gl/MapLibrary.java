/*
 * Gives callers one flat API over a map component, routing every call to a single MapManager:
 * directly, through MapManager's static methods, or through another method of this class that
 * does. An instance holds only that manager, so what any getter, lifecycle call or setter does is
 * decided by the manager. The IMapController methods take raw latitudes, longitudes and double
 * arrays. They build a GeoPoint, or a BoundingBox via MapUtils.points2BoundingBox, and then reuse
 * the typed overloads here. Most set methods return this instance for chaining, while the
 * array-based bounds setters and the static display-scale setter return nothing.
 */
package gr.cydetro.map.gl;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.view.KeyEvent;
import android.view.View;

import gr.cydetro.map.api.IMapController;
import gr.cydetro.map.api.MapEventListener;
import gr.cydetro.map.api.MapListener;
import gr.cydetro.map.api.MapPositionListener;
import gr.cydetro.map.api.MapSourceResult;
import gr.cydetro.map.api.PositionListener;
import gr.cydetro.map.gl.model.MapSource;

import java.io.File;
import java.util.List;

import org.oscim.core.BoundingBox;
import org.oscim.core.GeoPoint;
import org.oscim.core.MapPosition;
import org.oscim.map.Layers;
import org.oscim.map.Map;
import org.oscim.scalebar.MapScaleBar;
import org.oscim.theme.ThemeFile;
import org.oscim.theme.XmlRenderThemeStyleMenu;
import org.oscim.tiling.TileSource;
import org.oscim.tiling.source.HttpEngine;
import org.oscim.tiling.source.UrlTileSource;
import org.oscim.tiling.source.bitmap.BitmapTileSource;
import org.oscim.tiling.source.mapfile.MapReadResult;

public final class MapLibrary implements IMapController {
    /**
     * The only state in this class. It is assigned once in the constructor and never reassigned,
     * so every instance method for the life of this object reaches the same manager.
     */
    private final MapManager mapManager;

    /**
     * Creating the wrapper creates its manager from the given activity and does nothing else, so
     * any further setup comes from the manager itself or from later calls on this object.
     */
    public MapLibrary(Activity activity) {
        mapManager = new MapManager(activity);
    }

    /**
     * Static, and it uses MapManager's static method, so callers can get the cache File from any
     * Context without building a MapLibrary.
     */
    public static File getCache(Context context) {
        return MapManager.getCache(context);
    }

    /**
     * Like getCache, these reach static members of MapManager, so the value is not tied to any
     * MapLibrary instance. The linear flag is passed on unchanged, and its effect is defined by
     * the manager.
     */
    public static float getDisplayScale() {
        return MapManager.getDisplayScale();
    }

    public static void setDisplayScale(float scale, boolean linear) {
        MapManager.setDisplayScale(scale, linear);
    }

    /**
     * The position-button and permission-dialog calls take no arguments and are forwarded as they
     * are. They return nothing, so callers get no result from this class.
     */
    public void closePositionButtons() {
        mapManager.closePositionButtons();
    }

    public void dialogPermissionLocation() {
        mapManager.dialogPermissionLocation();
    }

    /**
     * The lifecycle calls go straight through. This class keeps no lifecycle state, so how
     * repeated or out-of-order calls behave is decided only by the manager.
     */
    public void onDestroy() {
        mapManager.onDestroy();
    }

    public void onPause() {
        mapManager.onPause();
    }

    public void onResume() {
        mapManager.onResume();
    }

    /**
     * Each listener kind has an add method here and a matching remove method further down, and
     * both go to the manager. No list is kept in this class, so how duplicate adds, or removal of
     * a listener never added, are handled is up to the manager.
     */
    public void addMapListener(MapListener listener) {
        mapManager.addMapListener(listener);
    }

    public void addMapPositionListener(MapPositionListener listener) {
        mapManager.addMapPositionListener(listener);
    }

    public void addPositionListener(PositionListener listener) {
        mapManager.addPositionListener(listener);
    }

    public void addTouchListener(View.OnTouchListener listener) {
        mapManager.addTouchListener(listener);
    }

    /**
     * Interface form taking raw coordinates. It wraps them in a GeoPoint and calls the GeoPoint
     * overload below, so a change to that overload also changes this one. For example,
     * animateTo(37.98, 23.72) becomes animateTo(new GeoPoint(37.98, 23.72)).
     */
    @Override
    public void animateTo(double latitude, double longitude) {
        animateTo(new GeoPoint(latitude, longitude));
    }

    /**
     * The animateTo overloads differ only in which of duration, target type (GeoPoint or
     * MapPosition) and reduceZoom they pass. Arguments left out are not given defaults here; each
     * overload calls the manager method with the same parameter list.
     */
    public void animateTo(GeoPoint geoPoint) {
        mapManager.animateTo(geoPoint);
    }

    public void animateTo(long duration, GeoPoint geoPoint) {
        mapManager.animateTo(duration, geoPoint);
    }

    public void animateTo(long duration, GeoPoint geoPoint, boolean reduceZoom) {
        mapManager.animateTo(duration, geoPoint, reduceZoom);
    }

    public void animateTo(MapPosition mapPosition) {
        mapManager.animateTo(mapPosition);
    }

    public void animateTo(long duration, MapPosition mapPosition) {
        mapManager.animateTo(duration, mapPosition);
    }

    public void animateTo(long duration, MapPosition mapPosition, boolean reduceZoom) {
        mapManager.animateTo(duration, mapPosition, reduceZoom);
    }

    /**
     * Passes the caller's URL tile-source builder to the manager and returns the TileSource it
     * produces. The wildcard type accepts a builder of any UrlTileSource subclass.
     */
    public TileSource buildTileSource(UrlTileSource.Builder<?> builder) {
        return mapManager.buildTileSource(builder);
    }

    /**
     * Interface method that forwards to the manager with no extra work here.
     */
    @Override
    public void clearMap() {
        mapManager.clearMap();
    }

    /**
     * The int format code is passed through untouched for both latitude and longitude. The
     * returned String is whatever the manager formats, so both converters share the manager's
     * meaning of each code.
     */
    public String convertLatitude(double latitude, int format) {
        return mapManager.convertLatitude(latitude, format);
    }

    public String convertLongitude(double longitude, int format) {
        return mapManager.convertLongitude(longitude, format);
    }

    /**
     * The coordinates go to the manager as given, with no range check on latitude or longitude
     * here.
     */
    public void copyCoordinates(double latitude, double longitude) {
        mapManager.copyCoordinates(latitude, longitude);
    }

    /**
     * The listener given here goes only to this manager call and is not registered through
     * addPositionListener.
     */
    public void dialogPositionButtons(double latitude, double longitude, PositionListener listener) {
        mapManager.dialogPositionButtons(latitude, longitude, listener);
    }

    public void disableCompass() {
        mapManager.disableCompass();
    }

    public void enableCompass() {
        mapManager.enableCompass();
    }

    public View getAttributionView() {
        return mapManager.getAttributionView();
    }

    public int getAutoCenterDelay() {
        return mapManager.getAutoCenterDelay();
    }

    public int getAutoZoomDelay() {
        return mapManager.getAutoZoomDelay();
    }

    /**
     * Getters from here on return the manager's value unchanged. Returned objects such as a View,
     * Map, Layers or settings object are whatever the manager hands back; no copy is made in this
     * class.
     */
    public BoundingBox getBoundingBox() {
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

    public float getCompassTilt() {
        return mapManager.getCompassTilt();
    }

    public CompassType getCompassType() {
        return mapManager.getCompassType();
    }

    public View getCompassView() {
        return mapManager.getCompassView();
    }

    public DebugSettings getDebugSettings() {
        return mapManager.getDebugSettings();
    }

    public ExternalInput getExternalInput() {
        return mapManager.getExternalInput();
    }

    public ExtrusionMode getExtrusionMode() {
        return mapManager.getExtrusionMode();
    }

    public BitmapTileSource.Builder<?> getHillshadeTileSource() {
        return mapManager.getHillshadeTileSource();
    }

    public HillshadeType getHillshadeType() {
        return mapManager.getHillshadeType();
    }

    public HttpEngine.Factory getHttpEngine() {
        return mapManager.getHttpEngine();
    }

    public Layers getLayers() {
        return mapManager.getLayers();
    }

    public LocationListener getLocationListener() {
        return mapManager.getLocationListener();
    }

    public Map getMap() {
        return mapManager.getMap();
    }

    public float getMapBearing() {
        return mapManager.getMapBearing();
    }

    public GeoPoint getMapCenter() {
        return mapManager.getMapCenter();
    }

    /**
     * Interface form of the center as plain numbers. It reads the position through
     * getMapPosition(), not getMapCenter(), and packs it as {latitude, longitude}, with index 0
     * holding latitude and index 1 holding longitude. A new two-element array is built on each
     * call, so the caller can keep or modify it without touching map state.
     */
    @Override
    public double[] getMapCenterAsPoint() {
        final MapPosition mapPosition = getMapPosition();
        return new double[]{mapPosition.getLatitude(), mapPosition.getLongitude()};
    }

    public List<String> getMapLanguages() {
        return mapManager.getMapLanguages();
    }

    public View getMapLayout() {
        return mapManager.getMapLayout();
    }

    public BoundingBox getMapLimit() {
        return mapManager.getMapLimit();
    }

    public MapMode getMapMode() {
        return mapManager.getMapMode();
    }

    public MapPosition getMapPosition() {
        return mapManager.getMapPosition();
    }

    /**
     * This overload passes a caller-supplied MapPosition object to the manager and returns the
     * manager's boolean. The no-argument form above returns a MapPosition instead.
     */
    public boolean getMapPosition(MapPosition mapPosition) {
        return mapManager.getMapPosition(mapPosition);
    }

    public MapPosition getMapPositionByBounds(BoundingBox boundingBox) {
        return mapManager.getMapPositionByBounds(boundingBox);
    }

    /**
     * The two-argument form adds an animate flag. The one-argument form calls its own manager
     * overload rather than passing a default flag from here.
     */
    public MapPosition getMapPositionByBounds(BoundingBox boundingBox, boolean animate) {
        return mapManager.getMapPositionByBounds(boundingBox, animate);
    }

    public double getMapScale() {
        return mapManager.getMapScale();
    }

    public MapSource getMapSource() {
        return mapManager.getMapSource();
    }

    public float getMapTilt() {
        return mapManager.getMapTilt();
    }

    public float getMapViewCenterY() {
        return mapManager.getMapViewCenterY();
    }

    /**
     * The mock position is exposed in two shapes, a Location and a double array. Each getter and
     * setter pair uses its own manager method, and neither shape is converted into the other here.
     */
    public Location getMockLocation() {
        return mapManager.getMockLocation();
    }

    public double[] getMockPoint() {
        return mapManager.getMockPoint();
    }

    /**
     * Interface method returning the manager's Location as is. This class does not check whether
     * it is null or stale.
     */
    @Override
    public Location getMyLocation() {
        return mapManager.getMyLocation();
    }

    public long getMyLocationAnimationDuration() {
        return mapManager.getMyLocationAnimationDuration();
    }

    public View getMyLocationButton() {
        return mapManager.getMyLocationButton();
    }

    public int getMyLocationColor() {
        return mapManager.getMyLocationColor();
    }

    public MyLocationRenderer getMyLocationRenderer() {
        return mapManager.getMyLocationRenderer();
    }

    public float getMyLocationScale() {
        return mapManager.getMyLocationScale();
    }

    public MyLocationType getMyLocationType() {
        return mapManager.getMyLocationType();
    }

    public View getPositionButtons() {
        return mapManager.getPositionButtons();
    }

    public RenderMode getRenderMode() {
        return mapManager.getRenderMode();
    }

    public XmlRenderThemeStyleMenu getRenderThemeStyleMenu() {
        return mapManager.getRenderThemeStyleMenu();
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

    public ThemeFile getThemeFile() {
        return mapManager.getThemeFile();
    }

    public double getZoom() {
        return mapManager.getZoom();
    }

    public ZoomButtons getZoomButtons() {
        return mapManager.getZoomButtons();
    }

    public int getZoomLevel() {
        return mapManager.getZoomLevel();
    }

    public int getZoomLevelMax() {
        return mapManager.getZoomLevelMax();
    }

    public int getZoomLevelMin() {
        return mapManager.getZoomLevelMin();
    }

    /**
     * The has and is queries below ask the manager on every call and cache nothing here, so each
     * result reflects the manager at that moment.
     */
    public boolean hasLastValidLocation() {
        return mapManager.hasLastValidLocation();
    }

    public boolean hasMapFileTileSource() {
        return mapManager.hasMapFileTileSource();
    }

    public boolean hasOpenMapTilesTileSource() {
        return mapManager.hasOpenMapTilesTileSource();
    }

    public boolean hasVectorTileSource() {
        return mapManager.hasVectorTileSource();
    }

    public boolean isAutoCenterBlocked() {
        return mapManager.isAutoCenterBlocked();
    }

    public boolean isAutoHideCompass() {
        return mapManager.isAutoHideCompass();
    }

    public boolean isAutoHideControls() {
        return mapManager.isAutoHideControls();
    }

    public boolean isAutoHideScaleBar() {
        return mapManager.isAutoHideScaleBar();
    }

    public boolean isAutoZoomBlocked() {
        return mapManager.isAutoZoomBlocked();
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

    public boolean isCompassDialogEnabled() {
        return mapManager.isCompassDialogEnabled();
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

    public boolean isExtrusionShadowsEnabled() {
        return mapManager.isExtrusionShadowsEnabled();
    }

    public boolean isExtrusionsEnabled() {
        return mapManager.isExtrusionsEnabled();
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

    public boolean isMapMoveEnabled() {
        return mapManager.isMapMoveEnabled();
    }

    public boolean isMapRotationEnabled() {
        return mapManager.isMapRotationEnabled();
    }

    public boolean isMapTiltEnabled() {
        return mapManager.isMapTiltEnabled();
    }

    public boolean isMapZoomEnabled() {
        return mapManager.isMapZoomEnabled();
    }

    public boolean isMyLocationAccuracyEnabled() {
        return mapManager.isMyLocationAccuracyEnabled();
    }

    public boolean isMyLocationAnimationEnabled() {
        return mapManager.isMyLocationAnimationEnabled();
    }

    public boolean isMyLocationCenterEnabled() {
        return mapManager.isMyLocationCenterEnabled();
    }

    public boolean isMyLocationEnabled() {
        return mapManager.isMyLocationEnabled();
    }

    public boolean isMyLocationFollowActive() {
        return mapManager.isMyLocationFollowActive();
    }

    public boolean isMyLocationTipEnabled() {
        return mapManager.isMyLocationTipEnabled();
    }

    public boolean isOpenSeaMapEnabled() {
        return mapManager.isOpenSeaMapEnabled();
    }

    public boolean isS3dbEnabled() {
        return mapManager.isS3dbEnabled();
    }

    public boolean isScaleBarEnabled() {
        return mapManager.isScaleBarEnabled();
    }

    public boolean isScreenLockEnabled() {
        return mapManager.isScreenLockEnabled();
    }

    public boolean isTunnelEnabled() {
        return mapManager.isTunnelEnabled();
    }

    public boolean isVolumeZoom() {
        return mapManager.isVolumeZoom();
    }

    public boolean isWakeLockEnabled() {
        return mapManager.isWakeLockEnabled();
    }

    public boolean isZoomTextEnabled() {
        return mapManager.isZoomTextEnabled();
    }

    /**
     * Typed containment and intersection tests. The interface forms with raw coordinates and
     * arrays at the end of the class pass through these, so both forms give the same answer.
     */
    public boolean mapContains(GeoPoint geoPoint) {
        return mapManager.mapContains(geoPoint);
    }

    public boolean mapIntersects(BoundingBox boundingBox) {
        return mapManager.mapIntersects(boundingBox);
    }

    /**
     * Both key handlers return the manager's boolean. Under the Android key-event contract, an
     * activity that returns this from its own onKeyDown or onKeyUp reports the event as consumed
     * when it is true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return mapManager.onKeyDown(keyCode, keyEvent);
    }

    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return mapManager.onKeyUp(keyCode, keyEvent);
    }

    /**
     * The single-argument form discards any result. The two-argument form passes the reload flag
     * and returns the manager's MapSourceResult, so callers that need the outcome should use it.
     */
    public void processMapSource(MapSource mapSource) {
        mapManager.processMapSource(mapSource);
    }

    public MapSourceResult processMapSource(MapSource mapSource, boolean reload) {
        return mapManager.processMapSource(mapSource, reload);
    }

    /**
     * The Runnable is handed to the manager unchanged. When it runs, and on which thread, is
     * decided there.
     */
    public void queueEvent(Runnable event) {
        mapManager.queueEvent(event);
    }

    /**
     * The point and the double size go to the manager together. The MapReadResult comes straight
     * back without filtering here.
     */
    public MapReadResult readMapData(GeoPoint geoPoint, double size) {
        return mapManager.readMapData(geoPoint, size);
    }

    /**
     * Same pattern as processMapSource: the no-argument form gives no result, and the flagged form
     * returns the manager's MapSourceResult.
     */
    public void reloadMapSource() {
        mapManager.reloadMapSource();
    }

    public MapSourceResult reloadMapSource(boolean reload) {
        return mapManager.reloadMapSource(reload);
    }

    public void removeMapListener(MapListener listener) {
        mapManager.removeMapListener(listener);
    }

    public void removeMapPositionListener(MapPositionListener listener) {
        mapManager.removeMapPositionListener(listener);
    }

    public void removePositionListener(PositionListener listener) {
        mapManager.removePositionListener(listener);
    }

    public void removeTouchListener(View.OnTouchListener listener) {
        mapManager.removeTouchListener(listener);
    }

    public void render() {
        mapManager.render();
    }

    /**
     * Returns the manager's scale for the given bounding box. Use setMapPositionByBounds when the
     * map should move to those bounds.
     */
    public double scaleForBounds(BoundingBox boundingBox) {
        return mapManager.scaleForBounds(boundingBox);
    }

    /**
     * Setters from here on forward the value and return this, so calls can be chained, as in
     * setZoomLevelMin(3).setZoomLevelMax(18). No null or range checks are done here, so any value
     * reaches the manager as given.
     */
    public MapLibrary setAttribution(String attribution) {
        mapManager.setAttribution(attribution);
        return this;
    }

    public MapLibrary setAutoCenterBlocked(boolean blocked) {
        mapManager.setAutoCenterBlocked(blocked);
        return this;
    }

    public MapLibrary setAutoCenterDelay(int delay) {
        mapManager.setAutoCenterDelay(delay);
        return this;
    }

    public MapLibrary setAutoHideCompass(boolean autoHide) {
        mapManager.setAutoHideCompass(autoHide);
        return this;
    }

    public MapLibrary setAutoHideControls(boolean autoHide) {
        mapManager.setAutoHideControls(autoHide);
        return this;
    }

    public MapLibrary setAutoHideScaleBar(boolean autoHide) {
        mapManager.setAutoHideScaleBar(autoHide);
        return this;
    }

    public MapLibrary setAutoZoomBlocked(boolean blocked) {
        mapManager.setAutoZoomBlocked(blocked);
        return this;
    }

    /**
     * The auto-zoom delay, min, max and scale setters forward without validation. Nothing here
     * keeps the min at or below the max, so that order is left to the caller or the manager.
     */
    public MapLibrary setAutoZoomDelay(int delay) {
        mapManager.setAutoZoomDelay(delay);
        return this;
    }

    public MapLibrary setAutoZoomEnabled(boolean enabled) {
        mapManager.setAutoZoomEnabled(enabled);
        return this;
    }

    public MapLibrary setAutoZoomMax(double zoom) {
        mapManager.setAutoZoomMax(zoom);
        return this;
    }

    public MapLibrary setAutoZoomMin(double zoom) {
        mapManager.setAutoZoomMin(zoom);
        return this;
    }

    public MapLibrary setAutoZoomScale(float scale) {
        mapManager.setAutoZoomScale(scale);
        return this;
    }

    public MapLibrary setBackgroundEnabled(boolean enabled) {
        mapManager.setBackgroundEnabled(enabled);
        return this;
    }

    public MapLibrary setCenterAtNextFix(boolean center) {
        mapManager.setCenterAtNextFix(center);
        return this;
    }

    /**
     * The compass setters each reach a separate manager method, so setting bearing and tilt one at
     * a time means two manager calls.
     */
    public MapLibrary setCompassActive(boolean active) {
        mapManager.setCompassActive(active);
        return this;
    }

    public MapLibrary setCompassBearing(float bearing) {
        mapManager.setCompassBearing(bearing);
        return this;
    }

    public MapLibrary setCompassBearingEnabled(boolean enabled) {
        mapManager.setCompassBearingEnabled(enabled);
        return this;
    }

    public MapLibrary setCompassBearingType(CompassBearingType type) {
        mapManager.setCompassBearingType(type);
        return this;
    }

    public MapLibrary setCompassClickListener(View.OnClickListener listener) {
        mapManager.setCompassClickListener(listener);
        return this;
    }

    public MapLibrary setCompassDialogEnabled(boolean enabled) {
        mapManager.setCompassDialogEnabled(enabled);
        return this;
    }

    public MapLibrary setCompassTilt(float tilt) {
        mapManager.setCompassTilt(tilt);
        return this;
    }

    public MapLibrary setCompassType(CompassType type) {
        mapManager.setCompassType(type);
        return this;
    }

    /**
     * Interface method that sets bearing and tilt in one manager call instead of through
     * setCompassBearing and setCompassTilt, and returns this like the other setters.
     */
    @Override
    public MapLibrary setCompassValues(float bearing, float tilt) {
        mapManager.setCompassValues(bearing, tilt);
        return this;
    }

    public MapLibrary setCrosshairEnabled(boolean enabled) {
        mapManager.setCrosshairEnabled(enabled);
        return this;
    }

    public MapLibrary setCrosshairPositionEnabled(boolean enabled) {
        mapManager.setCrosshairPositionEnabled(enabled);
        return this;
    }

    public MapLibrary setDebugSettings(DebugSettings settings) {
        mapManager.setDebugSettings(settings);
        return this;
    }

    public MapLibrary setExternalInput(ExternalInput input) {
        mapManager.setExternalInput(input);
        return this;
    }

    public MapLibrary setExtrusionMode(ExtrusionMode mode) {
        mapManager.setExtrusionMode(mode);
        return this;
    }

    public MapLibrary setExtrusionShadowsEnabled(boolean enabled) {
        mapManager.setExtrusionShadowsEnabled(enabled);
        return this;
    }

    public MapLibrary setExtrusionsEnabled(boolean enabled) {
        mapManager.setExtrusionsEnabled(enabled);
        return this;
    }

    public MapLibrary setFullscreenEnabled(boolean enabled) {
        mapManager.setFullscreenEnabled(enabled);
        return this;
    }

    public MapLibrary setHillshadeEnabled(boolean enabled) {
        mapManager.setHillshadeEnabled(enabled);
        return this;
    }

    /**
     * Stores the caller's bitmap builder through the manager. getHillshadeTileSource hands back
     * whatever builder the manager holds.
     */
    public MapLibrary setHillshadeTileSource(BitmapTileSource.Builder<?> builder) {
        mapManager.setHillshadeTileSource(builder);
        return this;
    }

    public MapLibrary setHillshadeType(HillshadeType type) {
        mapManager.setHillshadeType(type);
        return this;
    }

    /**
     * The HTTP engine factory is forwarded unchanged. Which tile sources use it is decided by the
     * manager.
     */
    public MapLibrary setHttpEngine(HttpEngine.Factory factory) {
        mapManager.setHttpEngine(factory);
        return this;
    }

    public MapLibrary setMapBearing(float bearing) {
        mapManager.setMapBearing(bearing);
        return this;
    }

    public MapLibrary setMapCenter(GeoPoint geoPoint) {
        mapManager.setMapCenter(geoPoint);
        return this;
    }

    /**
     * The animate flag is passed as given. The one-argument form calls its own manager overload
     * rather than a default chosen here.
     */
    public MapLibrary setMapCenter(GeoPoint geoPoint, boolean animate) {
        mapManager.setMapCenter(geoPoint, animate);
        return this;
    }

    public MapLibrary setMapLanguageLocalEnabled(boolean enabled) {
        mapManager.setMapLanguageLocalEnabled(enabled);
        return this;
    }

    public MapLibrary setMapMode(MapMode mode) {
        mapManager.setMapMode(mode);
        return this;
    }

    public MapLibrary setMapMoveEnabled(boolean enabled) {
        mapManager.setMapMoveEnabled(enabled);
        return this;
    }

    public MapLibrary setMapPosition(MapPosition mapPosition) {
        mapManager.setMapPosition(mapPosition);
        return this;
    }

    /**
     * Like setMapCenter, the animated and plain forms of setMapPosition go to separate manager
     * overloads.
     */
    public MapLibrary setMapPosition(MapPosition mapPosition, boolean animate) {
        mapManager.setMapPosition(mapPosition, animate);
        return this;
    }

    public MapLibrary setMapPositionByBounds(BoundingBox boundingBox) {
        mapManager.setMapPositionByBounds(boundingBox);
        return this;
    }

    /**
     * Typed bounds setter. It is also the target of the array-based interface forms below, which
     * discard its return value.
     */
    public MapLibrary setMapPositionByBounds(BoundingBox boundingBox, boolean animate) {
        mapManager.setMapPositionByBounds(boundingBox, animate);
        return this;
    }

    /**
     * Interface form that fixes animate to false and reuses the two-argument array form, so both
     * array overloads share one conversion path.
     */
    @Override
    public void setMapPositionByBounds(double[] points) {
        setMapPositionByBounds(points, false);
    }

    /**
     * Converts the flat points array into a BoundingBox with MapUtils.points2BoundingBox, then
     * calls the BoundingBox overload. That overload's returned this is dropped because the
     * interface method returns void. The expected array layout, and the result for short or empty
     * arrays, depend on points2BoundingBox.
     */
    @Override
    public void setMapPositionByBounds(double[] points, boolean animate) {
        setMapPositionByBounds(MapUtils.points2BoundingBox(points), animate);
    }

    public MapLibrary setMapRotationEnabled(boolean enabled) {
        mapManager.setMapRotationEnabled(enabled);
        return this;
    }

    /**
     * Scale, zoom as a double, and zoom level as an int are three separate setters reaching
     * separate manager methods; this class does not convert between them.
     */
    public MapLibrary setMapScale(double scale) {
        mapManager.setMapScale(scale);
        return this;
    }

    public MapLibrary setMapTilt(float tilt) {
        mapManager.setMapTilt(tilt);
        return this;
    }

    public MapLibrary setMapTiltEnabled(boolean enabled) {
        mapManager.setMapTiltEnabled(enabled);
        return this;
    }

    /**
     * The vertical center value is forwarded as given, with no clamping here.
     */
    public MapLibrary setMapViewCenterY(float centerY) {
        mapManager.setMapViewCenterY(centerY);
        return this;
    }

    public MapLibrary setMapZoomEnabled(boolean enabled) {
        mapManager.setMapZoomEnabled(enabled);
        return this;
    }

    /**
     * The mock Location and mock point setters store through different manager methods, so setting
     * one here does not touch the other from this class.
     */
    public MapLibrary setMockLocation(Location location) {
        mapManager.setMockLocation(location);
        return this;
    }

    public MapLibrary setMockPoint(double[] point) {
        mapManager.setMockPoint(point);
        return this;
    }

    public MapLibrary setMyLocationAccuracyEnabled(boolean enabled) {
        mapManager.setMyLocationAccuracyEnabled(enabled);
        return this;
    }

    public MapLibrary setMyLocationAnimateEnabled(boolean enabled) {
        mapManager.setMyLocationAnimateEnabled(enabled);
        return this;
    }

    public MapLibrary setMyLocationAnimationDuration(long duration) {
        mapManager.setMyLocationAnimationDuration(duration);
        return this;
    }

    public MapLibrary setMyLocationAnimationEnabled(boolean enabled) {
        mapManager.setMyLocationAnimationEnabled(enabled);
        return this;
    }

    public MapLibrary setMyLocationCenterEnabled(boolean enabled) {
        mapManager.setMyLocationCenterEnabled(enabled);
        return this;
    }

    public MapLibrary setMyLocationColor(int color) {
        mapManager.setMyLocationColor(color);
        return this;
    }

    public MapLibrary setMyLocationEnabled(boolean enabled) {
        mapManager.setMyLocationEnabled(enabled);
        return this;
    }

    public MapLibrary setMyLocationFollowActive(boolean active) {
        mapManager.setMyLocationFollowActive(active);
        return this;
    }

    public MapLibrary setMyLocationFollowEnabled(boolean enabled) {
        mapManager.setMyLocationFollowEnabled(enabled);
        return this;
    }

    /**
     * This overload passes a MapMode along with the follow flag. The one-argument form calls its
     * own manager method and passes no mode.
     */
    public MapLibrary setMyLocationFollowEnabled(boolean enabled, MapMode mode) {
        mapManager.setMyLocationFollowEnabled(enabled, mode);
        return this;
    }

    public MapLibrary setMyLocationRenderer(MyLocationRenderer renderer) {
        mapManager.setMyLocationRenderer(renderer);
        return this;
    }

    public MapLibrary setMyLocationScale(float scale) {
        mapManager.setMyLocationScale(scale);
        return this;
    }

    public MapLibrary setMyLocationTipEnabled(boolean enabled) {
        mapManager.setMyLocationTipEnabled(enabled);
        return this;
    }

    public MapLibrary setMyLocationType(MyLocationType type) {
        mapManager.setMyLocationType(type);
        return this;
    }

    public MapLibrary setOpenSeaMapEnabled(boolean enabled) {
        mapManager.setOpenSeaMapEnabled(enabled);
        return this;
    }

    public MapLibrary setRenderMode(RenderMode mode) {
        mapManager.setRenderMode(mode);
        return this;
    }

    public MapLibrary setS3dbEnabled(boolean enabled) {
        mapManager.setS3dbEnabled(enabled);
        return this;
    }

    /**
     * The scale-bar settings (enabled, mode, position, both units and type) each go to their own
     * manager setter, with no cross-checks between units here.
     */
    public MapLibrary setScaleBarEnabled(boolean enabled) {
        mapManager.setScaleBarEnabled(enabled);
        return this;
    }

    public MapLibrary setScaleBarMode(ScaleBarMode mode) {
        mapManager.setScaleBarMode(mode);
        return this;
    }

    public MapLibrary setScaleBarPosition(MapScaleBar.ScaleBarPosition position) {
        mapManager.setScaleBarPosition(position);
        return this;
    }

    public MapLibrary setScaleBarPrimaryUnit(ScaleBarUnit unit) {
        mapManager.setScaleBarPrimaryUnit(unit);
        return this;
    }

    public MapLibrary setScaleBarSecondaryUnit(ScaleBarUnit unit) {
        mapManager.setScaleBarSecondaryUnit(unit);
        return this;
    }

    public MapLibrary setScaleBarType(ScaleBarType type) {
        mapManager.setScaleBarType(type);
        return this;
    }

    public MapLibrary setScreenLockEnabled(boolean enabled) {
        mapManager.setScreenLockEnabled(enabled);
        return this;
    }

    public MapLibrary setScreenOrientation(ScreenOrientation orientation) {
        mapManager.setScreenOrientation(orientation);
        return this;
    }

    /**
     * The int threshold is forwarded untouched; its units and range are set by the manager.
     */
    public MapLibrary setSpeedThreshold(int threshold) {
        mapManager.setSpeedThreshold(threshold);
        return this;
    }

    /**
     * The symbol and text scales are independent floats, each passed straight through.
     */
    public MapLibrary setSymbolScale(float scale) {
        mapManager.setSymbolScale(scale);
        return this;
    }

    public MapLibrary setTextScale(float scale) {
        mapManager.setTextScale(scale);
        return this;
    }

    public MapLibrary setThemeFile(ThemeFile themeFile) {
        mapManager.setThemeFile(themeFile);
        return this;
    }

    public MapLibrary setTunnelEnabled(boolean enabled) {
        mapManager.setTunnelEnabled(enabled);
        return this;
    }

    public MapLibrary setVolumeZoom(boolean volumeZoom) {
        mapManager.setVolumeZoom(volumeZoom);
        return this;
    }

    public MapLibrary setWakeLockEnabled(boolean enabled) {
        mapManager.setWakeLockEnabled(enabled);
        return this;
    }

    /**
     * setZoom takes a fractional double and setZoomLevel an int. Both are forwarded separately, so
     * neither rounds the other here.
     */
    public MapLibrary setZoom(double zoom) {
        mapManager.setZoom(zoom);
        return this;
    }

    public MapLibrary setZoomLevel(int zoomLevel) {
        mapManager.setZoomLevel(zoomLevel);
        return this;
    }

    /**
     * Max and min levels are forwarded independently. Nothing here stops a min above the max.
     */
    public MapLibrary setZoomLevelMax(int zoomLevel) {
        mapManager.setZoomLevelMax(zoomLevel);
        return this;
    }

    public MapLibrary setZoomLevelMin(int zoomLevel) {
        mapManager.setZoomLevelMin(zoomLevel);
        return this;
    }

    public MapLibrary setZoomTextEnabled(boolean enabled) {
        mapManager.setZoomTextEnabled(enabled);
        return this;
    }

    /**
     * The no-argument form leaves text and coordinates to the manager. The three-argument form
     * passes the caller's text and point unchanged.
     */
    public void shareLocation() {
        mapManager.shareLocation();
    }

    public void shareLocation(String text, double latitude, double longitude) {
        mapManager.shareLocation(text, latitude, longitude);
    }

    /**
     * Both show-on methods pass the coordinates unchanged, with no formatting or range checks
     * here.
     */
    public void showOnGoogleMaps(double latitude, double longitude) {
        mapManager.showOnGoogleMaps(latitude, longitude);
    }

    public void showOnOpenStreetMap(double latitude, double longitude) {
        mapManager.showOnOpenStreetMap(latitude, longitude);
    }

    /**
     * Interface method that forwards to the manager with no extra work here.
     */
    @Override
    public void updateMap() {
        mapManager.updateMap();
    }

    /**
     * Each of zoomIn and zoomOut has a plain form and an animate form, each calling the matching
     * manager overload. Neither passes a default flag from here.
     */
    public void zoomIn() {
        mapManager.zoomIn();
    }

    public void zoomIn(boolean animate) {
        mapManager.zoomIn(animate);
    }

    public void zoomOut() {
        mapManager.zoomOut();
    }

    public void zoomOut(boolean animate) {
        mapManager.zoomOut(animate);
    }

    /**
     * The auto-zoom getters return the manager's current bounds and scale, which are the values
     * set through setAutoZoomMin, setAutoZoomMax and setAutoZoomScale if the manager keeps them
     * unchanged.
     */
    public double getAutoZoomMax() {
        return mapManager.getAutoZoomMax();
    }

    public double getAutoZoomMin() {
        return mapManager.getAutoZoomMin();
    }

    public float getAutoZoomScale() {
        return mapManager.getAutoZoomScale();
    }

    public boolean isAutoZoomEnabled() {
        return mapManager.isAutoZoomEnabled();
    }

    public boolean isBackgroundEnabled() {
        return mapManager.isBackgroundEnabled();
    }

    public boolean isMyLocationFollowEnabled() {
        return mapManager.isMyLocationFollowEnabled();
    }

    /**
     * Forwarded without arguments; the position it returns to is defined by the manager.
     */
    public void resetMapPosition() {
        mapManager.resetMapPosition();
    }

    public MapLibrary setColorFilter(ColorFilter colorFilter) {
        mapManager.setColorFilter(colorFilter);
        return this;
    }

    /**
     * Unlike the add and remove listener pairs, this takes a single listener through a setter and
     * returns this. Whether it replaces an earlier one is decided by the manager.
     */
    public MapLibrary setMapEventListener(MapEventListener listener) {
        mapManager.setMapEventListener(listener);
        return this;
    }

    /**
     * Interface form that wraps the coordinates in a GeoPoint and answers through the GeoPoint
     * overload. For example, (40.0, 22.0) becomes mapContains(new GeoPoint(40.0, 22.0)), so both
     * forms always agree.
     */
    @Override
    public boolean mapContains(double latitude, double longitude) {
        return mapContains(new GeoPoint(latitude, longitude));
    }

    /**
     * Interface form that turns the flat array into a BoundingBox with the same
     * MapUtils.points2BoundingBox call used by setMapPositionByBounds. An array that works for one
     * therefore builds the same box for the other.
     */
    @Override
    public boolean mapIntersects(double[] points) {
        return mapIntersects(MapUtils.points2BoundingBox(points));
    }

}
