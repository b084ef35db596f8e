/*
 * Adapts the map controller contract to one manager object that is built from the activity. Each
 * instance method ends in exactly one call on that manager, and the static methods call static
 * members of the manager type without needing an instance. Calls that take the library-neutral
 * Position, or a double[] of bounds points, are first converted through MapUtils to vtm
 * MapPosition or BoundingBox. They then run through this class's own vtm-typed overloads, so both
 * forms reach the same manager members. Instance setters return this so configuration calls can be
 * chained, and the manager is the only state this class holds.
 */
package com.daltelin.map.vtm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.view.KeyEvent;
import android.view.View;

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

import java.io.File;
import java.util.List;
import java.util.Set;

import org.oscim.core.BoundingBox;
import org.oscim.core.GeoPoint;
import org.oscim.core.MapPosition;
import org.oscim.map.Layers;
import org.oscim.map.Map;
import org.oscim.scalebar.MapScaleBar;
import org.oscim.theme.VtmThemes;
import org.oscim.theme.XmlRenderThemeStyleMenu;
import org.oscim.tiling.TileSource;
import org.oscim.tiling.source.HttpEngine;
import org.oscim.tiling.source.UrlTileSource;
import org.oscim.tiling.source.bitmap.BitmapTileSource;
import org.oscim.tiling.source.mapfile.MapReadResult;

/**
 * Map controller delegating to the vtm map manager.
 */
public final class MapVtmLibrary implements IMapController {

    /**
     * @param activity Current activity
     */
    public MapVtmLibrary(Activity activity) {
        // The manager is created once per controller from the given activity and stored in a final
        // field. Every later instance call therefore acts on this one object, and the field cannot
        // be null once the constructor has returned.
        mapManager = new t_2(activity);
    }

    /**
     * @param context Current context
     * @return Cache directory
     */
    public static File getCache(Context context) {
        // Static, so it works with only a Context, before any controller exists or without one.
        // The File comes from a static member of the manager type, not from this object's
        // mapManager.
        return t_2.i0(context);
    }

    /**
     * Return current display scale factor
     *
     * @return Display scale factor
     */
    public static float getDisplayScale() {
        // Needs no controller instance, because it reads a static member of the manager type
        // rather than the per-instance mapManager.
        return t_2.s0();
    }

    /**
     * Set display scale factor
     *
     * @param displayScale Display scale factor
     * @param force        Force scale
     */
    public static void setDisplayScale(final float displayScale, boolean force) {
        // Static counterpart of getDisplayScale. The force flag is passed through untouched, so
        // what it changes is decided entirely by the manager type.
        t_2.y3(displayScale, force);
    }

    /**
     * Activates the given map(s)
     *
     * @param activeMaps Active maps
     * @param suffix     Suffix
     */
    public void activateMap(String[] activeMaps, final String suffix) {
        // The map name array and the suffix go to the manager as given. Nothing here checks for
        // null, an empty array or duplicate names, so such input reaches the manager unchanged.
        mapManager.b(activeMaps, suffix);
    }

    /**
     * Activates the given theme
     *
     * @param activeTheme Active theme
     */
    public void activateTheme(final String activeTheme) {
        // The theme string is forwarded without any check, so null or an empty string is the
        // manager's to handle.
        mapManager.c(activeTheme);
    }

    /**
     * Each add method here has a remove method further down (removeMapListener and the others)
     * that calls a different manager member. A listener registered here must be removed through
     * that matching method, not through this one.
     */
    @Override
    public void addMapListener(final MapListener mapListener) {
        mapManager.d(mapListener);
    }

    @Override
    public void addMapPositionListener(final MapPositionListener mapPositionListener) {
        mapManager.e(mapPositionListener);
    }

    @Override
    public void addPositionListener(final PositionListener positionListener) {
        mapManager.f(positionListener);
    }

    @Override
    public void addTouchListener(final View.OnTouchListener touchListener) {
        mapManager.g(touchListener);
    }

    /**
     * Converts the library-neutral Position into a vtm MapPosition with MapUtils and then reuses
     * animateTo(MapPosition). Changing that overload therefore changes this one too.
     */
    @Override
    public void animateTo(Position position) {
        animateTo(MapUtils.position2MapPosition(position));
    }

    /**
     * Same conversion as the one-argument form; the duration goes unchanged into animateTo(long,
     * MapPosition).
     */
    @Override
    public void animateTo(long duration, Position position) {
        animateTo(duration, MapUtils.position2MapPosition(position));
    }

    /**
     * Keeps both the duration and the animate flag while converting the Position, and ends at
     * animateTo(long, MapPosition, boolean).
     */
    @Override
    public void animateTo(long duration, Position position, boolean animate) {
        animateTo(duration, MapUtils.position2MapPosition(position), animate);
    }

    /**
     * The raw latitude and longitude overloads skip the MapPosition path entirely and go straight
     * to their own manager members. Edits to the MapPosition overloads below do not affect them.
     */
    @Override
    public void animateTo(double latitude, double longitude) {
        mapManager.h(latitude, longitude);
    }

    @Override
    public void animateTo(long duration, double latitude, double longitude) {
        mapManager.i(duration, latitude, longitude);
    }

    @Override
    public void animateTo(long duration, double latitude, double longitude, boolean animate) {
        mapManager.j(duration, latitude, longitude, animate);
    }

    /**
     * Shared target of animateTo(Position). Both the vtm form and the neutral form end at this one
     * manager call.
     */
    public void animateTo(MapPosition mapPosition) {
        mapManager.m(mapPosition);
    }

    /**
     * Shared target of animateTo(long, Position), so a duration given through either form arrives
     * here.
     */
    public void animateTo(long duration, MapPosition mapPosition) {
        mapManager.k(duration, mapPosition);
    }

    /**
     * Shared target of animateTo(long, Position, boolean). The animate flag is forwarded as is,
     * with no default added.
     */
    public void animateTo(long duration, MapPosition mapPosition, boolean animate) {
        mapManager.l(duration, mapPosition, animate);
    }

    /**
     * Build a [TileSource] instance from the given builder.
     *
     * @param tileSourceBuilder [TileSource] builder
     * @return [TileSource] instance
     */
    public TileSource buildTileSource(UrlTileSource.Builder<?> tileSourceBuilder) {
        // The caller's builder is handed over, and the TileSource the manager builds is returned
        // without being wrapped or stored here.
        return mapManager.n(tileSourceBuilder);
    }

    @Override
    public void clearMap() {
        mapManager.p();
    }

    @Override
    public void closePositionButtons() {
        mapManager.q();
    }

    /**
     * Both coordinate converters take an int format code whose meaning is defined by the manager.
     * The resulting string is returned as produced.
     */
    @Override
    public String convertLatitude(double latitude, int positionFormat) {
        return mapManager.r(latitude, positionFormat);
    }

    @Override
    public String convertLongitude(double longitude, int positionFormat) {
        return mapManager.s(longitude, positionFormat);
    }

    @Override
    public void copyCoordinates(double latitude, double longitude) {
        mapManager.t(latitude, longitude);
    }

    /**
     * Returns the manager's default source object directly, without passing it through
     * processMapSource.
     */
    public MapSourceVtm defaultTileSource() {
        return mapManager.u();
    }

    @Override
    public void dialogActionsQuick() {
        mapManager.v();
    }

    @Override
    public void dialogMapLanguage() {
        mapManager.w();
    }

    @Override
    public void dialogOnlineMap() {
        mapManager.x();
    }

    /**
     * The two dialogPositionButtons overloads go to different manager members. This shorter form
     * does not fill in defaults for the longer one's extra arguments.
     */
    @Override
    public void dialogPositionButtons(double latitude, double longitude, PositionListener positionListener) {
        mapManager.z(latitude, longitude, positionListener);
    }

    /**
     * The request code is an Integer, so a caller may pass null, and it is forwarded as is
     * alongside the map scale and the listener.
     */
    @Override
    public void dialogPositionButtons(double latitude, double longitude, double mapScale, Integer requestCode, PositionListener positionListener) {
        mapManager.y(latitude, longitude, mapScale, requestCode, positionListener);
    }

    @Override
    public void dialogStyle() {
        mapManager.A();
    }

    @Override
    public void dialogTheme() {
        mapManager.B();
    }

    /**
     * The compass enable and disable calls are separate manager members, so each direction must be
     * called explicitly rather than toggled.
     */
    @Override
    public void disableCompass() {
        mapManager.C();
    }

    @Override
    public void enableCompass() {
        mapManager.F();
    }

    /**
     * Takes screen pixel coordinates as doubles and returns the double[] exactly as the manager
     * builds it.
     */
    @Override
    public double[] fromPixels(double pixelX, double pixelY) {
        return mapManager.a0(pixelX, pixelY);
    }

    @Override
    public View getAttributionView() {
        return mapManager.b0();
    }

    /**
     * The delay getters return ints; their setters below take the value as millis.
     */
    public int getAutoCenterDelay() {
        return mapManager.c0();
    }

    public int getAutoZoomDelay() {
        return mapManager.d0();
    }

    /**
     * The auto-zoom minimum and maximum are read and written separately. Nothing in this class
     * enforces that the minimum stays below the maximum.
     */
    public double getAutoZoomMax() {
        return mapManager.e0();
    }

    public double getAutoZoomMin() {
        return mapManager.f0();
    }

    public float getAutoZoomScale() {
        return mapManager.g0();
    }

    /**
     * Returns the bounds as a plain double[] rather than a BoundingBox, matching the neutral
     * contract. Use getMapLimit for the vtm BoundingBox form of the map limit.
     */
    @Override
    public double[] getBoundingBox() {
        return mapManager.h0();
    }

    @Override
    public ColorFilter getColorFilter() {
        return mapManager.j0();
    }

    /**
     * The compass bearing and tilt getters have matching setters, plus setCompassValues, which
     * sets the map bearing and tilt together in one call.
     */
    public float getCompassBearing() {
        return mapManager.k0();
    }

    public CompassBearingType getCompassBearingType() {
        return mapManager.l0();
    }

    public float getCompassTilt() {
        return mapManager.m0();
    }

    @Override
    public CompassType getCompassType() {
        return mapManager.n0();
    }

    @Override
    public View getCompassView() {
        return mapManager.o0();
    }

    @Override
    public DebugSettings getDebugSettings() {
        return mapManager.p0();
    }

    /**
     * Returns whatever array the manager hands back, so this class does not decide whether callers
     * see shared or copied data.
     */
    public String[] getDefaultOverlays() {
        return mapManager.q0();
    }

    /**
     * Pairs with setDefaultTheme further down; both exchange vtm's VtmThemes type rather than a
     * neutral one.
     */
    public VtmThemes getDefaultTheme() {
        return mapManager.r0();
    }

    public float getDisplayScaleButtons() {
        return mapManager.t0();
    }

    @Override
    public ExternalInput getExternalInput() {
        return mapManager.u0();
    }

    public ExtrusionType getExtrusionType() {
        return mapManager.v0();
    }

    public Set<SharedOperation> getFullScreenOperation() {
        return mapManager.w0();
    }

    /**
     * Returns the builder rather than a built source, as setHillshadeTileSource takes it, so a
     * caller can read, adjust and set it back.
     */
    public BitmapTileSource.Builder<?> getHillshadeTileSource() {
        return mapManager.x0();
    }

    @Override
    public HillshadeType getHillshadeType() {
        return mapManager.y0();
    }

    public HttpEngine.Factory getHttpEngine() {
        return mapManager.z0();
    }

    /**
     * Exposes the vtm Layers collection, letting callers add or inspect layers beyond what this
     * interface offers.
     */
    public Layers getLayers() {
        return mapManager.A0();
    }

    @Override
    public float getLineScale() {
        return mapManager.B0();
    }

    @Override
    public Location getLocation() {
        return mapManager.C0();
    }

    @Override
    public long getLocationAnimationDuration() {
        return mapManager.D0();
    }

    @Override
    public View getLocationButton() {
        return mapManager.E0();
    }

    public LocationCircleType getLocationCircleType() {
        return mapManager.F0();
    }

    public int getLocationColor() {
        return mapManager.G0();
    }

    public LocationListener getLocationListener() {
        return mapManager.H0();
    }

    public float getLocationScale() {
        return mapManager.I0();
    }

    public LocationType getLocationType() {
        return mapManager.J0();
    }

    /**
     * Exposes the underlying vtm Map, so callers can act on the map directly rather than only
     * through these forwards.
     */
    public Map getMap() {
        return mapManager.K0();
    }

    @Override
    public float getMapBearing() {
        return mapManager.L0();
    }

    @Override
    public double[] getMapCenter() {
        return mapManager.M0();
    }

    public List<String> getMapLanguages() {
        return mapManager.N0();
    }

    @Override
    public View getMapLayout() {
        return mapManager.O0();
    }

    public BoundingBox getMapLimit() {
        return mapManager.P0();
    }

    @Override
    public MapOrientation getMapOrientation() {
        return mapManager.Q0();
    }

    /**
     * The no-argument form returns a MapPosition from the manager. getPosition builds on this
     * method.
     */
    public MapPosition getMapPosition() {
        return mapManager.R0();
    }

    /**
     * Passes a caller-owned MapPosition into the manager and returns the manager's boolean,
     * through a different member than the no-argument form.
     */
    public boolean getMapPosition(MapPosition mapPosition) {
        return mapManager.S0(mapPosition);
    }

    /**
     * The one-argument bounds overload calls its own manager member rather than the checkLimit
     * overload with a fixed flag. Do not assume it equals either flag value.
     */
    public MapPosition getMapPositionByBounds(BoundingBox boundingBox) {
        return mapManager.T0(boundingBox);
    }

    /**
     * Carries the checkLimit flag to the manager; getPositionByBounds(double[], boolean) reaches
     * the manager through this method.
     */
    public MapPosition getMapPositionByBounds(BoundingBox boundingBox, boolean checkLimit) {
        return mapManager.U0(boundingBox, checkLimit);
    }

    @Override
    public double getMapScale() {
        return mapManager.V0();
    }

    public MapSourceVtm getMapSource() {
        return mapManager.W0();
    }

    @Override
    public float getMapTilt() {
        return mapManager.X0();
    }

    @Override
    public float getMapTiltMax() {
        return mapManager.Y0();
    }

    public float getMapViewCenterY() {
        return mapManager.Z0();
    }

    public Location getMockLocation() {
        return mapManager.a1();
    }

    @Override
    public double[] getMockPoint() {
        return mapManager.b1();
    }

    @Override
    public float getPivotY() {
        return mapManager.d1();
    }

    /**
     * Calls getMapPosition() for one manager read, then converts the vtm MapPosition back to a
     * neutral Position through MapUtils.
     */
    @Override
    public Position getPosition() {
        return MapUtils.mapPosition2Position(getMapPosition());
    }

    @Override
    public View getPositionButtons() {
        return mapManager.e1();
    }

    /**
     * Three steps in order: the points array becomes a BoundingBox, the manager derives a
     * MapPosition from it, and that is converted back to a Position. If any MapUtils step rejects
     * the input, the manager is never called.
     */
    @Override
    public Position getPositionByBounds(double[] points) {
        return MapUtils.mapPosition2Position(getMapPositionByBounds(MapUtils.points2BoundingBox(points)));
    }

    /**
     * Same three-step chain as the one-argument form, but the checkLimit flag reaches the manager
     * through getMapPositionByBounds(BoundingBox, boolean).
     */
    @Override
    public Position getPositionByBounds(double[] points, boolean checkLimit) {
        return MapUtils.mapPosition2Position(getMapPositionByBounds(MapUtils.points2BoundingBox(points), checkLimit));
    }

    public XmlRenderThemeStyleMenu getRenderThemeStyleMenu() {
        return mapManager.f1();
    }

    public RenderType getRenderType() {
        return mapManager.g1();
    }

    public MapScaleBar.ScaleBarPosition getScaleBarPosition() {
        return mapManager.h1();
    }

    /**
     * The neutral contract exposes only the primary unit; the scale bar type and position getters
     * here return types that are not in the neutral contract.
     */
    @Override
    public ScaleBarUnit getScaleBarPrimaryUnit() {
        return mapManager.i1();
    }

    public ScaleBarType getScaleBarType() {
        return mapManager.j1();
    }

    @Override
    public View getScaleBarView() {
        return mapManager.k1();
    }

    public ScreenOrientation getScreenOrientation() {
        return mapManager.l1();
    }

    public Set<SharedOperation> getScreenOrientationOperation() {
        return mapManager.m1();
    }

    public String getStorageFolder() {
        return mapManager.n1();
    }

    @Override
    public float getSymbolScale() {
        return mapManager.o1();
    }

    @Override
    public float getTextScale() {
        return mapManager.p1();
    }

    public Set<SharedOperation> getWakeLockOperation() {
        return mapManager.q1();
    }

    @Override
    public double getZoom() {
        // The zoom is read as a double here and as an int through getZoomLevel, from two different
        // manager members.
        return mapManager.r1();
    }

    @Override
    public View getZoomButtons() {
        return mapManager.s1();
    }

    @Override
    public int getZoomLevel() {
        return mapManager.t1();
    }

    @Override
    public int getZoomLevelMax() {
        return mapManager.u1();
    }

    @Override
    public int getZoomLevelMin() {
        return mapManager.v1();
    }

    /**
     * Each has/is query returns the manager's boolean without caching, so repeated calls reflect
     * the manager's state at call time.
     */
    @Override
    public boolean hasLastValidLocation() {
        return mapManager.x1();
    }

    /**
     * The source-kind checks each have their own manager member. Only some are part of the
     * overridden contract; the others are public extras of this class.
     */
    @Override
    public boolean hasMapFileTileSource() {
        return mapManager.y1();
    }

    public boolean hasMapzenTileSource() {
        return mapManager.z1();
    }

    public boolean hasOpenMapTilesTileSource() {
        return mapManager.A1();
    }

    public boolean hasOverpassTileSource() {
        return mapManager.B1();
    }

    @Override
    public boolean hasRenderThemeStyleMenu() {
        return mapManager.C1();
    }

    @Override
    public boolean hasVectorTileSource() {
        return mapManager.D1();
    }

    @Override
    public boolean isAutoCenterBlocked() {
        return mapManager.E1();
    }

    @Override
    public boolean isAutoHideCompass() {
        return mapManager.F1();
    }

    @Override
    public boolean isAutoHideControls() {
        return mapManager.G1();
    }

    @Override
    public boolean isAutoHideScaleBar() {
        return mapManager.H1();
    }

    @Override
    public boolean isAutoZoomBlocked() {
        return mapManager.I1();
    }

    /**
     * The auto-zoom flags are independent switches, each with its own setter below. Enabling one
     * does not change the others here.
     */
    public boolean isAutoZoomEnabled() {
        return mapManager.J1();
    }

    public boolean isAutoZoomInterpolationEnabled() {
        return mapManager.K1();
    }

    @Override
    public boolean isAutoZoomReverseEnabled() {
        return mapManager.L1();
    }

    public boolean isBackgroundEnabled() {
        return mapManager.M1();
    }

    public boolean isBearingProviderEnabled() {
        return mapManager.N1();
    }

    public boolean isCenterAtNextFix() {
        return mapManager.O1();
    }

    public boolean isCompassActive() {
        return mapManager.P1();
    }

    public boolean isCompassBearingEnabled() {
        return mapManager.Q1();
    }

    public boolean isCompassDialogEnabled() {
        return mapManager.R1();
    }

    public boolean isCompassEnabled() {
        return mapManager.S1();
    }

    @Override
    public boolean isCrosshairBlocked() {
        return mapManager.T1();
    }

    public boolean isCrosshairEnabled() {
        return mapManager.U1();
    }

    public boolean isCrosshairPositionEnabled() {
        return mapManager.V1();
    }

    public boolean isExtrusionShadowsEnabled() {
        return mapManager.W1();
    }

    public boolean isExtrusionsEnabled() {
        return mapManager.X1();
    }

    @Override
    public boolean isFadeAnimationEnabled() {
        return mapManager.Y1();
    }

    @Override
    public boolean isHillshadeEnabled() {
        return mapManager.Z1();
    }

    public boolean isLocationAccuracyEnabled() {
        return mapManager.a2();
    }

    public boolean isLocationAnimationEnabled() {
        return mapManager.b2();
    }

    @Override
    public boolean isLocationCenterEnabled() {
        return mapManager.c2();
    }

    /**
     * The location switches (enabled, accuracy, animation, tip, follow) are read through separate
     * members and set through separate setters.
     */
    public boolean isLocationEnabled() {
        return mapManager.d2();
    }

    public boolean isLocationFollowActive() {
        return mapManager.e2();
    }

    @Override
    public boolean isLocationFollowEnabled() {
        return mapManager.f2();
    }

    public boolean isLocationTipEnabled() {
        return mapManager.g2();
    }

    @Override
    public boolean isMapLanguageLocalEnabled() {
        return mapManager.h2();
    }

    public boolean isMapMoveEnabled() {
        return mapManager.i2();
    }

    public boolean isMapRotationEnabled() {
        return mapManager.j2();
    }

    public boolean isMapTiltEnabled() {
        return mapManager.k2();
    }

    public boolean isMapZoomEnabled() {
        return mapManager.l2();
    }

    @Override
    public boolean isNavigationEnabled() {
        return mapManager.m2();
    }

    @Override
    public boolean isOpenSeaMapEnabled() {
        return mapManager.n2();
    }

    public boolean isS3dbEnabled() {
        return mapManager.o2();
    }

    public boolean isScaleBarEnabled() {
        return mapManager.p2();
    }

    public boolean isScreenLockEnabled() {
        return mapManager.q2();
    }

    public boolean isTunnelEnabled() {
        return mapManager.r2();
    }

    public boolean isVolumeZoom() {
        return mapManager.s2();
    }

    @Override
    public void layoutZoomButtons() {
        mapManager.t2();
    }

    /**
     * mapContains tests one point given as two doubles, while mapIntersects takes a points array.
     * They go to different manager members.
     */
    @Override
    public boolean mapContains(double latitude, double longitude) {
        return mapManager.v2(latitude, longitude);
    }

    @Override
    public boolean mapIntersects(double[] points) {
        return mapManager.w2(points);
    }

    /**
     * This class is not an Android component and receives no callbacks by itself. The host
     * activity must pass its result here for the manager to see it.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        mapManager.x2(requestCode, resultCode, intent);
    }

    /**
     * The host must call onDestroy; after that the same controller still holds the same final
     * manager, so later calls still reach it.
     */
    @Override
    public void onDestroy() {
        mapManager.y2();
    }

    /**
     * Returns the manager's boolean, which the host can return from its own key callback to report
     * the key as handled.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        return mapManager.z2(keyCode, keyEvent);
    }

    /**
     * Key up goes to a different member than key down, so a host must forward both to keep press
     * and release paired.
     */
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
        return mapManager.A2(keyCode, keyEvent);
    }

    /**
     * The pause and resume calls are forwarded separately, so the host decides when each one
     * happens.
     */
    @Override
    public void onPause() {
        mapManager.B2();
    }

    @Override
    public void onResume() {
        mapManager.C2();
    }

    /**
     * The merge flag picks nothing here; it is passed through, and the manager's MapSourceResult
     * is returned.
     */
    public MapSourceResult processMapSource(MapSourceVtm mapSourceVtm, boolean merge) {
        return mapManager.D2(mapSourceVtm, merge);
    }

    /**
     * Same input as the two-argument form but no result comes back, and no merge flag is given. It
     * calls its own manager member.
     */
    public void processMapSource(MapSourceVtm mapSourceVtm) {
        mapManager.E2(mapSourceVtm);
    }

    /**
     * The Runnable is handed over unchanged; when and on which thread it runs is decided by the
     * manager.
     */
    @Override
    public void queueEvent(Runnable runnable) {
        mapManager.F2(runnable);
    }

    /**
     * Forwards the point and radius and returns the MapReadResult the manager produces.
     */
    public MapReadResult readMapData(GeoPoint geoPoint, double radiusMeters) {
        return mapManager.G2(geoPoint, radiusMeters);
    }

    /**
     * The boolean form returns a MapSourceResult; the no-argument form below returns nothing and
     * uses a different member.
     */
    @Override
    public MapSourceResult reloadMapSource(boolean clear) {
        return mapManager.H2(clear);
    }

    @Override
    public void reloadMapSource() {
        mapManager.I2();
    }

    /**
     * Counterpart of addMapListener; the listener reference is forwarded, so pass the same object
     * that was added.
     */
    public void removeMapListener(MapListener mapListener) {
        mapManager.J2(mapListener);
    }

    public void removeMapPositionListener(MapPositionListener mapPositionListener) {
        mapManager.K2(mapPositionListener);
    }

    public void removePositionListener(PositionListener positionListener) {
        mapManager.L2(positionListener);
    }

    public void removeTouchListener(View.OnTouchListener touchListener) {
        mapManager.M2(touchListener);
    }

    /**
     * render and updateMap further down go to different manager members, so one cannot stand in
     * for the other.
     */
    @Override
    public void render() {
        mapManager.N2();
    }

    @Override
    public void resetMapPosition() {
        mapManager.O2();
    }

    /**
     * Returns a scale for the given BoundingBox as a double, through a different member than
     * getMapPositionByBounds.
     */
    public double scaleForBounds(BoundingBox boundingBox) {
        return mapManager.P2(boundingBox);
    }

    /**
     * Fluent setter: the manager call runs first, then this is returned for chaining, for example
     * setAttribution(a).setScaleBarEnabled(true).
     */
    public MapVtmLibrary setAttribution(String attribution) {
        mapManager.Q2(attribution);
        return this;
    }

    @Override
    public MapVtmLibrary setAutoCenterBlocked(boolean autoCenterBlocked) {
        mapManager.R2(autoCenterBlocked);
        return this;
    }

    /**
     * The delay is an int in millis, forwarded without a range check, so zero or a negative value
     * reaches the manager as given.
     */
    public MapVtmLibrary setAutoCenterDelay(int millis) {
        mapManager.S2(millis);
        return this;
    }

    public MapVtmLibrary setAutoHideCompass(boolean autoHideCompass) {
        mapManager.T2(autoHideCompass);
        return this;
    }

    public MapVtmLibrary setAutoHideControls(boolean autoHideControls) {
        mapManager.U2(autoHideControls);
        return this;
    }

    public MapVtmLibrary setAutoHideScaleBar(boolean autoHideScaleBar) {
        mapManager.V2(autoHideScaleBar);
        return this;
    }

    @Override
    public MapVtmLibrary setAutoZoomBlocked(boolean autoZoomBlocked) {
        mapManager.W2(autoZoomBlocked);
        return this;
    }

    public MapVtmLibrary setAutoZoomDelay(int millis) {
        mapManager.X2(millis);
        return this;
    }

    public MapVtmLibrary setAutoZoomEnabled(boolean autoZoomEnabled) {
        mapManager.Y2(autoZoomEnabled);
        return this;
    }

    public MapVtmLibrary setAutoZoomInterpolationEnabled(boolean autoZoomInterpolationEnabled) {
        mapManager.Z2(autoZoomInterpolationEnabled);
        return this;
    }

    /**
     * The maximum is set independently of setAutoZoomMin; setting a maximum below the current
     * minimum is not rejected here.
     */
    public MapVtmLibrary setAutoZoomMax(double autoZoomMax) {
        mapManager.a3(autoZoomMax);
        return this;
    }

    /**
     * Counterpart of setAutoZoomMax, also unchecked against it.
     */
    public MapVtmLibrary setAutoZoomMin(double autoZoomMin) {
        mapManager.b3(autoZoomMin);
        return this;
    }

    @Override
    public MapVtmLibrary setAutoZoomReverseEnabled(boolean autoZoomReverseEnabled) {
        mapManager.c3(autoZoomReverseEnabled);
        return this;
    }

    public MapVtmLibrary setAutoZoomScale(float autoZoomScale) {
        mapManager.d3(autoZoomScale);
        return this;
    }

    public MapVtmLibrary setBackgroundEnabled(boolean backgroundEnabled) {
        mapManager.e3(backgroundEnabled);
        return this;
    }

    public MapVtmLibrary setBearingProviderEnabled(boolean bearingProviderEnabled) {
        mapManager.f3(bearingProviderEnabled);
        return this;
    }

    public MapVtmLibrary setCenterAtNextFix(boolean centerAtNextFix) {
        mapManager.g3(centerAtNextFix);
        return this;
    }

    @Override
    public MapVtmLibrary setColorFilter(ColorFilter colorFilter) {
        mapManager.h3(colorFilter);
        return this;
    }

    @Override
    public MapVtmLibrary setCompassActive(boolean active) {
        mapManager.i3(active);
        return this;
    }

    public MapVtmLibrary setCompassBearing(float bearing) {
        mapManager.j3(bearing);
        return this;
    }

    public MapVtmLibrary setCompassBearingEnabled(boolean compassBearingEnabled) {
        mapManager.k3(compassBearingEnabled);
        return this;
    }

    public MapVtmLibrary setCompassBearingType(CompassBearingType compassBearingType) {
        mapManager.l3(compassBearingType);
        return this;
    }

    @Override
    public MapVtmLibrary setCompassClickListener(final View.OnClickListener listener) {
        mapManager.m3(listener);
        return this;
    }

    public MapVtmLibrary setCompassDialogEnabled(boolean compassDialogEnabled) {
        mapManager.n3(compassDialogEnabled);
        return this;
    }

    @Override
    public MapVtmLibrary setCompassLongClickListener(final View.OnLongClickListener listener) {
        mapManager.o3(listener);
        return this;
    }

    public MapVtmLibrary setCompassTilt(float compassTilt) {
        mapManager.p3(compassTilt);
        return this;
    }

    public MapVtmLibrary setCompassType(CompassType compassType) {
        mapManager.q3(compassType);
        return this;
    }

    /**
     * Sets the map bearing and tilt in one manager call, instead of two separate calls through
     * setMapBearing and setMapTilt.
     */
    @Override
    public MapVtmLibrary setCompassValues(float mapBearing, float mapTilt) {
        mapManager.r3(mapBearing, mapTilt);
        return this;
    }

    @Override
    public MapVtmLibrary setCrosshairBlocked(boolean crosshairBlocked) {
        mapManager.s3(crosshairBlocked);
        return this;
    }

    @Override
    public MapVtmLibrary setCrosshairEnabled(boolean crosshairEnabled) {
        mapManager.t3(crosshairEnabled);
        return this;
    }

    public MapVtmLibrary setCrosshairPositionEnabled(boolean crosshairPositionEnabled) {
        mapManager.u3(crosshairPositionEnabled);
        return this;
    }

    @Override
    public MapVtmLibrary setDebugSettings(DebugSettings debugSettings) {
        mapManager.v3(debugSettings);
        return this;
    }

    public MapVtmLibrary setDefaultOverlays(String[] defaultOverlays) {
        mapManager.w3(defaultOverlays);
        return this;
    }

    public MapVtmLibrary setDefaultTheme(VtmThemes defaultTheme) {
        mapManager.x3(defaultTheme);
        return this;
    }

    /**
     * Per-instance scale for the buttons, distinct from the static setDisplayScale, which needs no
     * controller.
     */
    public MapVtmLibrary setDisplayScaleButtons(float displayScaleButtons) {
        mapManager.z3(displayScaleButtons);
        return this;
    }

    public MapVtmLibrary setExternalInput(ExternalInput externalInput) {
        mapManager.A3(externalInput);
        return this;
    }

    public MapVtmLibrary setExtrusionShadowsEnabled(boolean extrusionShadowsEnabled) {
        mapManager.B3(extrusionShadowsEnabled);
        return this;
    }

    public MapVtmLibrary setExtrusionType(ExtrusionType extrusionType) {
        mapManager.C3(extrusionType);
        return this;
    }

    public MapVtmLibrary setExtrusionsEnabled(boolean extrusionsEnabled) {
        mapManager.D3(extrusionsEnabled);
        return this;
    }

    public MapVtmLibrary setFadeAnimationEnabled(boolean fadeAnimationEnabled) {
        mapManager.E3(fadeAnimationEnabled);
        return this;
    }

    public MapVtmLibrary setFullScreenOperation(Set<SharedOperation> fullScreenOperation) {
        mapManager.F3(fullScreenOperation);
        return this;
    }

    @Override
    public MapVtmLibrary setHillshadeEnabled(boolean hillshadeEnabled) {
        mapManager.G3(hillshadeEnabled);
        return this;
    }

    public MapVtmLibrary setHillshadeTileSource(BitmapTileSource.Builder<?> hillshadeTileSource) {
        mapManager.H3(hillshadeTileSource);
        return this;
    }

    @Override
    public MapVtmLibrary setHillshadeType(HillshadeType hillshadeType) {
        mapManager.I3(hillshadeType);
        return this;
    }

    public MapVtmLibrary setHttpEngine(HttpEngine.Factory httpEngine) {
        mapManager.J3(httpEngine);
        return this;
    }

    @Override
    public MapVtmLibrary setLineScale(float lineScale) {
        mapManager.K3(lineScale);
        return this;
    }

    public MapVtmLibrary setLocationAccuracyEnabled(boolean locationAccuracyEnabled) {
        mapManager.L3(locationAccuracyEnabled);
        return this;
    }

    /**
     * setLocationAnimateEnabled and setLocationAnimationEnabled call different manager members, so
     * they are not aliases of each other.
     */
    public MapVtmLibrary setLocationAnimateEnabled(boolean locationAnimateEnabled) {
        mapManager.M3(locationAnimateEnabled);
        return this;
    }

    public MapVtmLibrary setLocationAnimationDuration(long locationAnimationDuration) {
        mapManager.N3(locationAnimationDuration);
        return this;
    }

    /**
     * This setter pairs with isLocationAnimationEnabled; the similarly named
     * setLocationAnimateEnabled above does not.
     */
    public MapVtmLibrary setLocationAnimationEnabled(boolean locationAnimationEnabled) {
        mapManager.O3(locationAnimationEnabled);
        return this;
    }

    @Override
    public MapVtmLibrary setLocationCenterEnabled(boolean locationCenterEnabled) {
        mapManager.P3(locationCenterEnabled);
        return this;
    }

    public MapVtmLibrary setLocationCircleType(LocationCircleType locationCircleType) {
        mapManager.Q3(locationCircleType);
        return this;
    }

    public MapVtmLibrary setLocationColor(int locationColor) {
        mapManager.R3(locationColor);
        return this;
    }

    public MapVtmLibrary setLocationEnabled(boolean locationEnabled) {
        mapManager.S3(locationEnabled);
        return this;
    }

    @Override
    public MapVtmLibrary setLocationFollowActive(boolean active) {
        mapManager.T3(active);
        return this;
    }

    /**
     * The one-flag overload goes to its own member and does not fill in a default MapOrientation
     * for the two-argument form.
     */
    @Override
    public MapVtmLibrary setLocationFollowEnabled(boolean locationFollowEnabled) {
        mapManager.U3(locationFollowEnabled);
        return this;
    }

    /**
     * Adds a MapOrientation to the follow flag, and both are forwarded together in one call.
     */
    @Override
    public MapVtmLibrary setLocationFollowEnabled(boolean locationFollowEnabled, MapOrientation mapOrientation) {
        mapManager.V3(locationFollowEnabled, mapOrientation);
        return this;
    }

    public MapVtmLibrary setLocationScale(float locationScale) {
        mapManager.W3(locationScale);
        return this;
    }

    public MapVtmLibrary setLocationTipEnabled(boolean locationTipEnabled) {
        mapManager.X3(locationTipEnabled);
        return this;
    }

    public MapVtmLibrary setLocationType(LocationType locationType) {
        mapManager.Y3(locationType);
        return this;
    }

    @Override
    public MapVtmLibrary setMapBearing(float mapBearing) {
        mapManager.Z3(mapBearing);
        return this;
    }

    @Override
    public MapVtmLibrary setMapCenter(double latitude, double longitude) {
        mapManager.a4(latitude, longitude);
        return this;
    }

    /**
     * The limit flag is forwarded; the two-argument setMapCenter uses a different member and does
     * not pass a fixed flag.
     */
    @Override
    public MapVtmLibrary setMapCenter(double latitude, double longitude, boolean limit) {
        mapManager.b4(latitude, longitude, limit);
        return this;
    }

    @Override
    public MapVtmLibrary setMapEventListener(MapEventListener mapEventListener) {
        mapManager.c4(mapEventListener);
        return this;
    }

    @Override
    public MapVtmLibrary setMapLanguageLocalEnabled(boolean mapLanguageLocalEnabled) {
        mapManager.d4(mapLanguageLocalEnabled);
        return this;
    }

    public MapVtmLibrary setMapMoveEnabled(boolean mapMoveEnabled) {
        mapManager.e4(mapMoveEnabled);
        return this;
    }

    @Override
    public MapVtmLibrary setMapOrientation(MapOrientation mapOrientation) {
        mapManager.f4(mapOrientation);
        return this;
    }

    /**
     * setPosition(Position) reaches the manager through this method, so edits here also change
     * that path.
     */
    public MapVtmLibrary setMapPosition(MapPosition mapPosition) {
        mapManager.g4(mapPosition);
        return this;
    }

    /**
     * Target of setPosition(Position, boolean); the checkLimit flag is carried unchanged.
     */
    public MapVtmLibrary setMapPosition(MapPosition mapPosition, boolean checkLimit) {
        mapManager.h4(mapPosition, checkLimit);
        return this;
    }

    /**
     * Target of setPositionByBounds(double[]).
     */
    public MapVtmLibrary setMapPositionByBounds(BoundingBox boundingBox) {
        mapManager.i4(boundingBox);
        return this;
    }

    /**
     * Target of setPositionByBounds(double[], boolean); the checkLimit flag is passed on as is.
     */
    public MapVtmLibrary setMapPositionByBounds(BoundingBox boundingBox, boolean checkLimit) {
        mapManager.j4(boundingBox, checkLimit);
        return this;
    }

    public MapVtmLibrary setMapRotationEnabled(boolean mapRotationEnabled) {
        mapManager.k4(mapRotationEnabled);
        return this;
    }

    @Override
    public MapVtmLibrary setMapScale(double mapScale) {
        mapManager.l4(mapScale);
        return this;
    }

    @Override
    public MapVtmLibrary setMapTilt(float mapTilt) {
        mapManager.m4(mapTilt);
        return this;
    }

    public MapVtmLibrary setMapTiltEnabled(boolean mapTiltEnabled) {
        mapManager.n4(mapTiltEnabled);
        return this;
    }

    @Override
    public MapVtmLibrary setMapTiltMax(float mapTiltMax) {
        mapManager.o4(mapTiltMax);
        return this;
    }

    @Override
    public MapVtmLibrary setMapViewCenterY(float mapViewCenterY) {
        mapManager.p4(mapViewCenterY);
        return this;
    }

    public MapVtmLibrary setMapZoomEnabled(boolean mapZoomEnabled) {
        mapManager.q4(mapZoomEnabled);
        return this;
    }

    @Override
    public MapVtmLibrary setMockLocation(Location mockLocation) {
        mapManager.r4(mockLocation);
        return this;
    }

    @Override
    public MapVtmLibrary setMockPoint(double[] mockPoint) {
        mapManager.s4(mockPoint);
        return this;
    }

    @Override
    public MapVtmLibrary setNavigationEnabled(boolean navigationEnabled) {
        mapManager.t4(navigationEnabled);
        return this;
    }

    @Override
    public MapVtmLibrary setOpenSeaMapEnabled(boolean openSeaMapEnabled) {
        mapManager.u4(openSeaMapEnabled);
        return this;
    }

    /**
     * Converts the Position and calls setMapPosition, whose return value (this) is ignored; this
     * is then returned for chaining.
     */
    @Override
    public MapVtmLibrary setPosition(Position position) {
        setMapPosition(MapUtils.position2MapPosition(position));
        return this;
    }

    /**
     * Same path as the one-argument form, with checkLimit carried to setMapPosition(MapPosition,
     * boolean).
     */
    @Override
    public MapVtmLibrary setPosition(Position position, boolean checkLimit) {
        setMapPosition(MapUtils.position2MapPosition(position), checkLimit);
        return this;
    }

    /**
     * The points array becomes a BoundingBox through MapUtils before the manager is reached by
     * setMapPositionByBounds.
     */
    @Override
    public MapVtmLibrary setPositionByBounds(double[] points) {
        setMapPositionByBounds(MapUtils.points2BoundingBox(points));
        return this;
    }

    /**
     * Same conversion as the one-argument form, with checkLimit passed on.
     */
    @Override
    public MapVtmLibrary setPositionByBounds(double[] points, boolean checkLimit) {
        setMapPositionByBounds(MapUtils.points2BoundingBox(points), checkLimit);
        return this;
    }

    public MapVtmLibrary setRenderType(RenderType renderType) {
        mapManager.v4(renderType);
        return this;
    }

    public MapVtmLibrary setS3dbEnabled(boolean s3dbEnabled) {
        mapManager.w4(s3dbEnabled);
        return this;
    }

    public MapVtmLibrary setScaleBarEnabled(boolean scaleBarEnabled) {
        mapManager.x4(scaleBarEnabled);
        return this;
    }

    public MapVtmLibrary setScaleBarPosition(MapScaleBar.ScaleBarPosition scaleBarPosition) {
        mapManager.y4(scaleBarPosition);
        return this;
    }

    @Override
    public MapVtmLibrary setScaleBarPrimaryUnit(ScaleBarUnit scaleBarPrimaryUnit) {
        mapManager.z4(scaleBarPrimaryUnit);
        return this;
    }

    public MapVtmLibrary setScaleBarType(ScaleBarType scaleBarType) {
        mapManager.A4(scaleBarType);
        return this;
    }

    public MapVtmLibrary setScreenLockEnabled(final boolean screenLockEnabled) {
        mapManager.B4(screenLockEnabled);
        return this;
    }

    public MapVtmLibrary setScreenOrientation(ScreenOrientation screenOrientation) {
        mapManager.C4(screenOrientation);
        return this;
    }

    public MapVtmLibrary setScreenOrientationOperation(Set<SharedOperation> screenOrientationOperation) {
        mapManager.D4(screenOrientationOperation);
        return this;
    }

    public MapVtmLibrary setStorageFolder(String storageFolder) {
        mapManager.E4(storageFolder);
        return this;
    }

    @Override
    public MapVtmLibrary setSymbolScale(float symbolScale) {
        mapManager.F4(symbolScale);
        return this;
    }

    @Override
    public MapVtmLibrary setTextScale(float textScale) {
        mapManager.G4(textScale);
        return this;
    }

    public MapVtmLibrary setTunnelEnabled(boolean tunnelEnabled) {
        mapManager.H4(tunnelEnabled);
        return this;
    }

    public MapVtmLibrary setVolumeZoom(boolean volumeZoom) {
        mapManager.I4(volumeZoom);
        return this;
    }

    public MapVtmLibrary setWakeLockOperation(Set<SharedOperation> wakeLockOperation) {
        mapManager.J4(wakeLockOperation);
        return this;
    }

    /**
     * setZoom takes a double and setZoomLevel an int, and each has its own manager member.
     */
    @Override
    public MapVtmLibrary setZoom(double zoom) {
        mapManager.K4(zoom);
        return this;
    }

    @Override
    public MapVtmLibrary setZoomLevel(int zoomLevel) {
        mapManager.L4(zoomLevel);
        return this;
    }

    /**
     * The zoom level minimum and maximum are set in separate calls, with no ordering check between
     * them here.
     */
    public MapVtmLibrary setZoomLevelMax(int zoomLevelMax) {
        mapManager.M4(zoomLevelMax);
        return this;
    }

    public MapVtmLibrary setZoomLevelMin(int zoomLevelMin) {
        mapManager.N4(zoomLevelMin);
        return this;
    }

    @Override
    public void shareGeo(double latitude, double longitude) {
        mapManager.O4(latitude, longitude);
    }

    /**
     * The no-argument shareLocation is an extra of this class; the three-argument form below is
     * the overridden one.
     */
    public void shareLocation() {
        mapManager.P4();
    }

    @Override
    public void shareLocation(String address, double latitude, double longitude) {
        mapManager.Q4(address, latitude, longitude);
    }

    /**
     * The three show-on methods each pass the same latitude and longitude pair to a separate
     * manager member.
     */
    @Override
    public void showOnGoogleMaps(double latitude, double longitude) {
        mapManager.R4(latitude, longitude);
    }

    @Override
    public void showOnMapillary(double latitude, double longitude) {
        mapManager.S4(latitude, longitude);
    }

    @Override
    public void showOnOpenStreetMap(double latitude, double longitude) {
        mapManager.T4(latitude, longitude);
    }

    /**
     * The map and theme file pickers go to separate members. Any result an Android activity
     * returns comes back only if the host forwards onActivityResult.
     */
    @Override
    public void startFilePickerMap() {
        mapManager.U4();
    }

    @Override
    public void startFilePickerTheme() {
        mapManager.V4();
    }

    /**
     * toPixels goes the other way from fromPixels and returns the manager's double[]. The
     * checkLimit overload uses a different member.
     */
    @Override
    public double[] toPixels(double latitude, double longitude) {
        return mapManager.W4(latitude, longitude);
    }

    @Override
    public double[] toPixels(double latitude, double longitude, boolean checkLimit) {
        return mapManager.X4(latitude, longitude, checkLimit);
    }

    @Override
    public void updateMap() {
        mapManager.Y4();
    }

    /**
     * Returns a zoom value computed by the manager from the Location; the roundUp flag is passed
     * through.
     */
    @Override
    public double zoomFromSpeed(Location location, boolean roundUp) {
        return mapManager.Z4(location, roundUp);
    }

    /**
     * The no-argument zoomIn and zoomOut go to their own members rather than to the animate
     * overloads with a fixed flag, so they match neither flag value by construction.
     */
    public void zoomIn() {
        mapManager.a5();
    }

    public void zoomIn(boolean animate) {
        mapManager.b5(animate);
    }

    /**
     * Zooming out mirrors zoomIn: one no-argument member and a separate member that takes the
     * animate flag.
     */
    public void zoomOut() {
        mapManager.c5();
    }

    public void zoomOut(boolean animate) {
        mapManager.d5(animate);
    }

    /**
     * Map manager all calls are delegated to.
     */
    private final t_2 mapManager;
}
