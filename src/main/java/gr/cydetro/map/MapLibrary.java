/*
 * Wraps one map screen's controls behind a single object: every instance method reaches the
 * MapManager built in the constructor, either directly or through another method of this class.
 * All map state, listeners and views therefore live in that manager, and this class holds none of
 * its own. Setters declared to return MapLibrary hand back this same object so configuration calls
 * can be chained, while getters and actions pass the manager's result through unchanged. The
 * IMapController overrides take plain doubles and arrays and turn them into mapsforge LatLong and
 * BoundingBox values before delegating. Lifecycle and key events reach the manager only through
 * the forwarding methods here.
 */
package gr.cydetro.map;

import android.app.Activity;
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
import gr.cydetro.map.model.MapSource;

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

public final class MapLibrary implements IMapController {

    /**
     * The only field; it is assigned once in the constructor and never replaced, so every call on
     * one instance works on the same manager and its state.
     */
    private final MapManager mapManager;

    /**
     * Each MapLibrary creates its own manager from the Activity given here, so two instances built
     * for the same Activity do not share a manager object.
     */
    public MapLibrary(Activity activity) {
        mapManager = new MapManager(activity);
    }

    /**
     * Static, so it needs no MapLibrary instance and works on MapManager as a class rather than on
     * any instance's mapManager field.
     */
    public static void clearResourceFileCache() {
        MapManager.clearResourceFileCache();
    }

    /**
     * The display scale is read and written through MapManager's static methods, like the cache
     * clear above, not through an instance's manager.
     */
    public static float getDisplayScale() {
        return MapManager.getDisplayScale();
    }

    /**
     * The systemDefault flag is passed along with the scale, unchanged; how the two values combine
     * is decided by MapManager.
     */
    public static void setDisplayScale(float displayScale, boolean systemDefault) {
        MapManager.setDisplayScale(displayScale, systemDefault);
    }

    /**
     * Paired with removeMapListener further down. This class keeps no listener list, so to
     * unregister, pass the same object to the matching remove method.
     */
    public void addMapListener(MapListener mapListener) {
        mapManager.addMapListener(mapListener);
    }

    /**
     * Paired with removeMapPositionListener; this class keeps no registration of its own.
     */
    public void addMapPositionListener(MapPositionListener mapPositionListener) {
        mapManager.addMapPositionListener(mapPositionListener);
    }

    /**
     * Paired with removePositionListener. dialogPositionButtons takes a PositionListener as a
     * separate argument of its own and does not go through this method.
     */
    public void addPositionListener(PositionListener positionListener) {
        mapManager.addPositionListener(positionListener);
    }

    /**
     * Paired with removeTouchListener; the View.OnTouchListener is passed to the manager as is.
     */
    public void addTouchListener(View.OnTouchListener touchListener) {
        mapManager.addTouchListener(touchListener);
    }

    /**
     * Wraps the coordinates and goes through animateTo(LatLong) below. For example,
     * animateTo(37.9, 23.7) becomes animateTo(new LatLong(37.9, 23.7)) and then
     * mapManager.animateTo with that point.
     */
    @Override
    public void animateTo(double latitude, double longitude) {
        animateTo(new LatLong(latitude, longitude));
    }

    /**
     * Implements the controller's clear as a layer redraw. clearMap and updateMap both end in
     * mapManager.redrawLayers, so here the two calls behave identically.
     */
    @Override
    public void clearMap() {
        redrawLayers();
    }

    /**
     * Counterpart of dialogPositionButtons and getPositionButtons further down; all three act on
     * the manager's position buttons.
     */
    public void closePositionButtons() {
        mapManager.closePositionButtons();
    }

    /**
     * The degreeDisplayFormat code is passed straight through. The values it accepts and the
     * string produced are set by MapManager, as they are for convertLongitude.
     */
    public String convertLatitude(double latitude, int degreeDisplayFormat) {
        return mapManager.convertLatitude(latitude, degreeDisplayFormat);
    }

    public String convertLongitude(double longitude, int degreeDisplayFormat) {
        return mapManager.convertLongitude(longitude, degreeDisplayFormat);
    }

    /**
     * Takes raw doubles, not a LatLong, unlike animateTo and mapContains, which wrap their
     * coordinates first.
     */
    public void copyCoordinates(double latitude, double longitude) {
        mapManager.copyCoordinates(latitude, longitude);
    }

    public void dialogPermissionLocation() {
        mapManager.dialogPermissionLocation();
    }

    /**
     * The listener passed here goes only to this dialog call, separate from the listeners added
     * with addPositionListener.
     */
    public void dialogPositionButtons(double latitude, double longitude, PositionListener positionListener) {
        mapManager.dialogPositionButtons(latitude, longitude, positionListener);
    }

    /**
     * enableCompass and disableCompass take no arguments; setCompassActive takes a boolean, and
     * isCompassEnabled and isCompassActive query the manager.
     */
    public void disableCompass() {
        mapManager.disableCompass();
    }

    public void enableCompass() {
        mapManager.enableCompass();
    }

    /**
     * Returns the manager's View directly; no view is created or cached in this class. The same
     * holds for the compass, layout, location button, position button and scale bar view getters.
     */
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
     * Zoom levels are bytes throughout this class, matching the byte zoom level of mapsforge's
     * MapPosition that setMapPositionByBounds builds.
     */
    public byte getAutoZoomLevelMax() {
        return mapManager.getAutoZoomLevelMax();
    }

    public byte getAutoZoomLevelMin() {
        return mapManager.getAutoZoomLevelMin();
    }

    public float getAutoZoomScale() {
        return mapManager.getAutoZoomScale();
    }

    /**
     * getBoundingBox and getMapLimit both return a mapsforge BoundingBox taken from the manager.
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

    public OnlineTileSource getHillshadeTileSource() {
        return mapManager.getHillshadeTileSource();
    }

    public HillshadeType getHillshadeType() {
        return mapManager.getHillshadeType();
    }

    public Layers getLayers() {
        return mapManager.getLayers();
    }

    public LocationListener getLocationListener() {
        return mapManager.getLocationListener();
    }

    /**
     * Also the source for getMapCenterAsPoint, which splits the returned LatLong into a plain
     * array.
     */
    public LatLong getMapCenter() {
        return mapManager.getMapCenter();
    }

    /**
     * Returns a two-element array with latitude first. A center at (40.6, 22.9) gives {40.6,
     * 22.9}. Both fields are read directly, so a null center from getMapCenter would throw
     * NullPointerException here.
     */
    @Override
    public double[] getMapCenterAsPoint() {
        var center = getMapCenter();
        return new double[]{center.latitude, center.longitude};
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

    /**
     * Returns the mapsforge MapPosition, which pairs center and zoom. setMapPosition and its
     * overloads below take the same type.
     */
    public MapPosition getMapPosition() {
        return mapManager.getMapPosition();
    }

    public MapSource getMapSource() {
        return mapManager.getMapSource();
    }

    public MapViewProjection getMapViewProjection() {
        return mapManager.getMapViewProjection();
    }

    /**
     * The mock position comes in two forms: an android Location here, and a double array from
     * getMockPoint. Each form has its own setter further down.
     */
    public Location getMockLocation() {
        return mapManager.getMockLocation();
    }

    public double[] getMockPoint() {
        return mapManager.getMockPoint();
    }

    /**
     * Overrides the controller method with the manager's android Location, without converting it.
     */
    @Override
    public Location getMyLocation() {
        return mapManager.getMyLocation();
    }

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

    public ZoomButtons getZoomButtons() {
        return mapManager.getZoomButtons();
    }

    /**
     * The current zoom byte. getZoomLevelMax and getZoomLevelMin below return the limits set with
     * setZoomLevelMax and setZoomLevelMin.
     */
    public byte getZoomLevel() {
        return mapManager.getZoomLevel();
    }

    public byte getZoomLevelMax() {
        return mapManager.getZoomLevelMax();
    }

    public byte getZoomLevelMin() {
        return mapManager.getZoomLevelMin();
    }

    public boolean hasLastValidLocation() {
        return mapManager.hasLastValidLocation();
    }

    public void invalidateOnUiThread() {
        mapManager.invalidateOnUiThread();
    }

    /**
     * The boolean queries from here down each read the manager flag that the setter of the same
     * name further down writes.
     */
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

    public boolean isMyLocationCenterEnabled() {
        return mapManager.isMyLocationCenterEnabled();
    }

    public boolean isMyLocationEnabled() {
        return mapManager.isMyLocationEnabled();
    }

    public boolean isMyLocationFollowActive() {
        return mapManager.isMyLocationFollowActive();
    }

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
     * Wraps the point and goes through mapContains(LatLong), so both overloads give the same
     * answer for the same coordinates.
     */
    @Override
    public boolean mapContains(double latitude, double longitude) {
        return mapContains(new LatLong(latitude, longitude));
    }

    /**
     * Turns the point array into a BoundingBox with MapUtils.points2BoundingBox and then defers to
     * mapIntersects(BoundingBox). setMapPositionByBounds converts its array the same way, so both
     * read the same array layout.
     */
    @Override
    public boolean mapIntersects(double[] points) {
        return mapIntersects(MapUtils.points2BoundingBox(points));
    }

    /**
     * Both distances are ints passed unchanged to the manager.
     */
    public void moveMap(int distanceX, int distanceY) {
        mapManager.moveMap(distanceX, distanceY);
    }

    /**
     * Lifecycle calls are forwarded as is; this class adds no handling, so the manager sees them
     * in the order the host Activity makes them.
     */
    public void onDestroy() {
        mapManager.onDestroy();
    }

    /**
     * Returns the manager's boolean unchanged, so the Activity can return it from its own key
     * handler; onKeyUp works the same way.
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
     * Returns nothing. The two-argument overload processMapSource(mapSource, force) further down
     * returns a MapSourceResult.
     */
    public void processMapSource(MapSource mapSource) {
        mapManager.processMapSource(mapSource);
    }

    /**
     * The centre and radius go straight to the manager, which builds the mapsforge MapReadResult
     * returned here.
     */
    public MapReadResult readMapData(LatLong latLong, double radius) {
        return mapManager.readMapData(latLong, radius);
    }

    /**
     * Target of both clearMap and updateMap, so changing what it does changes those controller
     * calls too.
     */
    public void redrawLayers() {
        mapManager.redrawLayers();
    }

    /**
     * No-argument form; reloadMapSource(force) below returns a MapSourceResult instead.
     */
    public void reloadMapSource() {
        mapManager.reloadMapSource();
    }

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

    public void resetMapPosition() {
        mapManager.resetMapPosition();
    }

    /**
     * The setters from here on forward the value and return this, so they chain. For example,
     * setZoomLevel((byte) 12).setScaleBarEnabled(true) sets both on the same manager. No value is
     * checked or stored in this class.
     */
    public MapLibrary setAttribution(String attribution) {
        mapManager.setAttribution(attribution);
        return this;
    }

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

    /**
     * Forwarded with no check in this class; the manager receives the byte as given, as it does
     * for setAutoZoomLevelMin.
     */
    public MapLibrary setAutoZoomLevelMax(byte autoZoomLevelMax) {
        mapManager.setAutoZoomLevelMax(autoZoomLevelMax);
        return this;
    }

    public MapLibrary setAutoZoomLevelMin(byte autoZoomLevelMin) {
        mapManager.setAutoZoomLevelMin(autoZoomLevelMin);
        return this;
    }

    public MapLibrary setAutoZoomScale(float autoZoomScale) {
        mapManager.setAutoZoomScale(autoZoomScale);
        return this;
    }

    public MapLibrary setBackgroundEnabled(boolean background) {
        mapManager.setBackgroundEnabled(background);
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

    /**
     * Boolean form of enableCompass and disableCompass above; returns this for chaining.
     */
    public MapLibrary setCompassActive(boolean isActive) {
        mapManager.setCompassActive(isActive);
        return this;
    }

    /**
     * Also reached from setCompassValues, so both paths set the manager's compass bearing.
     */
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

    public MapLibrary setCompassType(CompassType compassType) {
        mapManager.setCompassType(compassType);
        return this;
    }

    /**
     * Implements the controller's compass update through setCompassBearing(magnetic), so the
     * magnetic value becomes the compass bearing. The declared return type is IMapController, but
     * the object returned is this MapLibrary.
     */
    @Override
    public IMapController setCompassValues(float magnetic, float heading) {
        setCompassBearing(magnetic);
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

    public MapLibrary setHillshadeTileSource(OnlineTileSource onlineTileSource) {
        mapManager.setHillshadeTileSource(onlineTileSource);
        return this;
    }

    public MapLibrary setHillshadeType(HillshadeType hillshadeType) {
        mapManager.setHillshadeType(hillshadeType);
        return this;
    }

    /**
     * No animation flag here; setMapCenter(mapCenter, animation) further down lets the caller
     * choose.
     */
    public MapLibrary setMapCenter(LatLong mapCenter) {
        mapManager.setMapCenter(mapCenter);
        return this;
    }

    public MapLibrary setMapEventListener(MapEventListener mapEventListener) {
        mapManager.setMapEventListener(mapEventListener);
        return this;
    }

    public MapLibrary setMapLanguageLocalEnabled(boolean mapLanguageLocalEnabled) {
        mapManager.setMapLanguageLocalEnabled(mapLanguageLocalEnabled);
        return this;
    }

    public MapLibrary setMapMode(MapMode mapMode) {
        mapManager.setMapMode(mapMode);
        return this;
    }

    /**
     * One of three setMapPosition overloads; the others add an animation flag, and then a force
     * flag. setMapPositionByBounds ends in this one-argument form.
     */
    public MapLibrary setMapPosition(MapPosition mapPosition) {
        mapManager.setMapPosition(mapPosition);
        return this;
    }

    /**
     * Controller entry point; delegates to the two-argument form below with addMinMax set to
     * false.
     */
    @Override
    public void setMapPositionByBounds(double[] points) {
        setMapPositionByBounds(points, false);
    }

    /**
     * Sets the Location form of the mock position; setMockPoint below takes the double array form.
     */
    public MapLibrary setMockLocation(Location mockLocation) {
        mapManager.setMockLocation(mockLocation);
        return this;
    }

    public MapLibrary setMockPoint(double[] mockPoint) {
        mapManager.setMockPoint(mockPoint);
        return this;
    }

    public MapLibrary setMyLocationAccuracyEnabled(boolean myLocationAccuracyEnabled) {
        mapManager.setMyLocationAccuracyEnabled(myLocationAccuracyEnabled);
        return this;
    }

    public MapLibrary setMyLocationCenterEnabled(boolean myLocationCenterEnabled) {
        mapManager.setMyLocationCenterEnabled(myLocationCenterEnabled);
        return this;
    }

    public MapLibrary setMyLocationColor(int myLocationColor) {
        mapManager.setMyLocationColor(myLocationColor);
        return this;
    }

    public MapLibrary setMyLocationEnabled(boolean isMyLocationEnabled) {
        mapManager.setMyLocationEnabled(isMyLocationEnabled);
        return this;
    }

    public MapLibrary setMyLocationFollowActive(boolean myLocationFollowActive) {
        mapManager.setMyLocationFollowActive(myLocationFollowActive);
        return this;
    }

    /**
     * Single-flag form; setMyLocationFollowEnabled(enabled, mapMode) further down also passes a
     * MapMode.
     */
    public MapLibrary setMyLocationFollowEnabled(boolean myLocationFollowEnabled) {
        mapManager.setMyLocationFollowEnabled(myLocationFollowEnabled);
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

    public MapLibrary setScreenLockEnabled(boolean screenLock) {
        mapManager.setScreenLockEnabled(screenLock);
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

    public MapLibrary setVolumeZoom(boolean volumeZoomEnabled) {
        mapManager.setVolumeZoom(volumeZoomEnabled);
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
     * Takes a byte like the other zoom setters, so an int literal needs a cast, as in
     * setZoomLevel((byte) 14). setZoomLevel(zoomLevel, animation) below adds an animation flag.
     */
    public MapLibrary setZoomLevel(byte zoomLevel) {
        mapManager.setZoomLevel(zoomLevel);
        return this;
    }

    public MapLibrary setZoomLevelMax(byte zoomLevelMax) {
        mapManager.setZoomLevelMax(zoomLevelMax);
        return this;
    }

    public MapLibrary setZoomLevelMin(byte zoomLevelMin) {
        mapManager.setZoomLevelMin(zoomLevelMin);
        return this;
    }

    public MapLibrary setZoomTextEnabled(boolean zoomTextEnabled) {
        mapManager.setZoomTextEnabled(zoomTextEnabled);
        return this;
    }

    /**
     * No-argument form; shareLocation(name, latitude, longitude) further down passes a name and
     * explicit coordinates.
     */
    public void shareLocation() {
        mapManager.shareLocation();
    }

    /**
     * Both viewer calls take raw coordinates, passed on unchanged to the manager.
     */
    public void showOnGoogleMaps(double latitude, double longitude) {
        mapManager.showOnGoogleMaps(latitude, longitude);
    }

    public void showOnOpenStreetMap(double latitude, double longitude) {
        mapManager.showOnOpenStreetMap(latitude, longitude);
    }

    /**
     * Same as clearMap: both call redrawLayers, which forwards to the manager.
     */
    @Override
    public void updateMap() {
        redrawLayers();
    }

    /**
     * Returns the zoom byte that setMapPositionByBounds uses for its new MapPosition.
     * zoomForBounds(bounds, expand) further down adds an expand flag.
     */
    public byte zoomForBounds(BoundingBox bounds) {
        return mapManager.zoomForBounds(bounds);
    }

    /**
     * zoomIn and zoomOut have no-argument forms here and forms with an animation flag further
     * down.
     */
    public void zoomIn() {
        mapManager.zoomIn();
    }

    public void zoomOut() {
        mapManager.zoomOut();
    }

    /**
     * Target of the double-coordinate animateTo; animateTo(latLong, randomDuration) further down
     * adds a randomDuration flag.
     */
    public void animateTo(LatLong latLong) {
        mapManager.animateTo(latLong);
    }

    /**
     * Target of mapContains(double, double) above.
     */
    public boolean mapContains(LatLong latLong) {
        return mapManager.mapContains(latLong);
    }

    /**
     * Target of mapIntersects(double[]) above, once the array has been converted to a box.
     */
    public boolean mapIntersects(BoundingBox boundingBox) {
        return mapManager.mapIntersects(boundingBox);
    }

    /**
     * Result-returning form of processMapSource; the force flag is passed to the manager
     * unchanged.
     */
    public MapSourceResult processMapSource(MapSource mapSource, boolean force) {
        return mapManager.processMapSource(mapSource, force);
    }

    public MapSourceResult reloadMapSource(boolean force) {
        return mapManager.reloadMapSource(force);
    }

    /**
     * Adds the animation flag to the one-argument setMapCenter; returns this for chaining.
     */
    public MapLibrary setMapCenter(LatLong mapCenter, boolean animation) {
        mapManager.setMapCenter(mapCenter, animation);
        return this;
    }

    /**
     * Middle overload of setMapPosition; the three-argument form below also passes force.
     */
    public MapLibrary setMapPosition(MapPosition mapPosition, boolean animation) {
        mapManager.setMapPosition(mapPosition, animation);
        return this;
    }

    /**
     * Converts the points to a BoundingBox, uses its center point and the zoomForBounds byte for
     * that box as a new MapPosition, then calls the one-argument setMapPosition. For example, a
     * box spanning latitudes 40 to 42 and longitudes 22 to 24 centers the map at (41, 23).
     */
    @Override
    public void setMapPositionByBounds(double[] points, boolean addMinMax) {
        BoundingBox boundingBox = MapUtils.points2BoundingBox(points);
        setMapPosition(new MapPosition(boundingBox.getCenterPoint(), zoomForBounds(boundingBox)));
    }

    /**
     * Passes the MapMode together with the follow flag; the single-flag overload above sends only
     * the flag.
     */
    public MapLibrary setMyLocationFollowEnabled(boolean myLocationFollowEnabled, MapMode mapMode) {
        mapManager.setMyLocationFollowEnabled(myLocationFollowEnabled, mapMode);
        return this;
    }

    public MapLibrary setZoomLevel(byte zoomLevel, boolean animation) {
        mapManager.setZoomLevel(zoomLevel, animation);
        return this;
    }

    /**
     * Explicit form of shareLocation: the name and coordinates are passed to the manager as given.
     */
    public void shareLocation(String name, double latitude, double longitude) {
        mapManager.shareLocation(name, latitude, longitude);
    }

    /**
     * The expand flag goes to the manager, which decides how it changes the zoom byte returned.
     */
    public byte zoomForBounds(BoundingBox bounds, boolean expand) {
        return mapManager.zoomForBounds(bounds, expand);
    }

    public void zoomIn(boolean animation) {
        mapManager.zoomIn(animation);
    }

    public void zoomOut(boolean animation) {
        mapManager.zoomOut(animation);
    }

    /**
     * Passes the randomDuration flag to the manager along with the point.
     */
    public void animateTo(LatLong latLong, boolean randomDuration) {
        mapManager.animateTo(latLong, randomDuration);
    }

    /**
     * Most complete setMapPosition overload; the animation and force flags both pass through
     * unchanged, and it returns this for chaining.
     */
    public MapLibrary setMapPosition(MapPosition mapPosition, boolean animation, boolean force) {
        mapManager.setMapPosition(mapPosition, animation, force);
        return this;
    }
}
