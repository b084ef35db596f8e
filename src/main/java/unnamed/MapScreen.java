/*
 * Assembles one map screen around a MapController. The constructor builds the holder view,
 * controller, overlays, compass, location tracker, scale bar and paints, then loads elevation data
 * from disk. After that, its methods act as a facade that reads and writes the controller's map,
 * viewport and position. Most settings are plain mutable fields with no logic here. Changes that
 * others must hear about go out through CopyOnWriteArrayList listener lists. Two timestamps on the
 * controller serve as deadlines that the delay setters write and isFollowDelayActive compares with
 * the clock.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.location.Location;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.ExternalInput;
import com.daltelin.core.FileUtils;
import com.daltelin.core.MapLib;
import com.daltelin.core.OsmUtils;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;
import com.daltelin.map.api.DebugSettings;
import com.daltelin.map.api.LocationOrientation;
import com.daltelin.map.api.MapListener;
import com.daltelin.map.api.MapOrientation;
import com.daltelin.map.api.ScaleBarUnit;
import com.daltelin.map.vtm.MapSource;
import com.daltelin.map.vtm.RenderType;
import com.daltelin.map.vtm.TileSourceFactory;
import com.daltelin.map.vtm.ZipRenderThemeImpl;
import com.daltelin.unit.UnitLibrary;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.zip.ZipInputStream;

import org.mapsforge.map.elevation.ElevationAPI;
import org.mapsforge.map.layer.hills.DemFolderFS;
import org.oscim.android.MapView;
import org.oscim.core.GeoPoint;
import org.oscim.core.BoundingBox;
import org.oscim.core.MapPosition;
import org.oscim.core.MercatorProjection;
import org.oscim.core.Tag;
import org.oscim.core.Tile;
import org.oscim.layers.marker.ItemizedLayer;
import org.oscim.map.Map;
import org.oscim.map.ViewController;
import org.oscim.map.Viewport;
import org.oscim.scalebar.DefaultMapScaleBar;
import org.oscim.scalebar.MapScaleBar;
import org.oscim.theme.ThemeFile;
import org.oscim.theme.ZipXmlThemeResourceProvider;
import org.oscim.theme.internal.VtmThemes;
import org.oscim.tiling.source.HttpEngine;
import org.oscim.tiling.source.bitmap.BitmapTileSource;
import org.oscim.utils.Parameters;

public final class MapScreen {

    public static float defaultScale = 1;

    public final WeakReference<Activity> activityRef;
    /**
     * Listener lists are CopyOnWriteArrayList, so the notify loops iterate a snapshot. A listener
     * can add or remove itself during a callback without causing a
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList mapListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList overlayListeners = new CopyOnWriteArrayList<>();
    public final ScaleLabel scaleLabel;
    public final MapViewHolder mapView;
    /**
     * The constructor fills nine slots clockwise from N to NW, then stores north again at index 8,
     * so the list ends on the direction it starts with.
     */
    public final String[] directionNames = new String[9];
    public final CopyOnWriteArrayList layerListeners = new CopyOnWriteArrayList<>();
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint accuracyPaint;
    public final ActionButtonsLayout orientationControl;
    public final CopyOnWriteArrayList touchListeners = new CopyOnWriteArrayList<>();
    public final KeyEventRouter routeLayer;
    public final LocationListenerAdapter trackLayer;
    public final MapPositionDispatcher2 overlayControl;
    public HttpEngine.Factory httpFactory;
    public final String storageFolder;
    public String hgtFolder;
    public ElevationAPI elevationAPI;

    public final ResourceManager resourceManager;
    public final ResourceProxyImpl resourceProxy;
    public final UnitLibrary units;

    public int autoCenterDelay = 15;
    public boolean followingEnabled;
    public boolean rotateEnabled = true;
    public int autoZoomDelay = 15;
    public boolean zoomEnabled = true;
    public double autoZoomMax = 18;
    public double autoZoomMin = 14;
    public float autoZoomScale = 1;
    public long crosshairBlockedUntil = 0L;
    public boolean extrusionShadowsEnabled;
    public boolean tiltEnabled;
    public boolean s3dbEnabled;
    public boolean autoZoomEnabled;
    public DebugSettings debugSettings = new DebugSettings(false, false);
    public VtmThemes defaultTheme = VtmThemes.MOTORIDER;
    public float textScale = 1;
    public boolean screenLockEnabled;
    public boolean trackingLocation;
    public boolean autoZoomInterpolationEnabled;
    public boolean accuracyVisible;
    public boolean colorDarkEnabled;
    public boolean tunnelsEnabled;
    public ExternalInput externalInput = ExternalInput.None;
    public int hillshadingMagnitude = 128;
    public boolean volumeZoom;
    public boolean elevationEnabled;
    public boolean extrusionsEnabled;
    public String[] themeNames;
    public boolean gpsEnabled;
    public boolean hillshadingEnabled;
    public Location lastLocation;
    public double[] lastPosition;
    public boolean showDebugInfo;
    public boolean crosshairEnabled;
    public boolean crosshairPositionEnabled;
    public boolean colorSaturateEnabled;
    public BitmapTileSource.Builder hillshadingTileSource = TileSourceFactory.ESRI_HILLSHADING;
    public LocationOrientation locationOrientation = LocationOrientation.GPS;
    public MapOrientation mapOrientation = MapOrientation.GPS3D;
    public RenderType renderType = RenderType.Performance;
    public boolean openSeaMapEnabled;
    public boolean autoHideCompass;
    public boolean backgroundEnabled;
    public boolean displayColorOutlineEnabled;
    public boolean mapLanguageLocalEnabled;
    public final ScaleBarOverlay scaleBar;
    public final TaggedWrapper overlay;
    public final MapController mapController;
    public final CompassController compassController;
    public final LocationManager2 locationTracker;
    public final MapActionDialog gestureLayer;
    public final ZoomButtonPanel pathLayer;

    /**
     * Construction order matters. The holder view must exist before the controller's map view is
     * added to it, and hgtFolder must be set before loadElevationData reads it. The lines that set
     * MapLib.lib and Parameters change static state, so they affect
     * every map in the process.
     */
    public MapScreen(Activity activity, UnitLibrary units) {
        // Only a WeakReference is kept, so this object does not keep the activity alive. Later
        // calls to activityRef.get() need the activity to still exist. Inside the constructor the
        // reference always resolves, because the activity parameter still holds it.
        this.activityRef = new WeakReference<>(activity);
        this.units = units;
        MapLib.lib = MapLib.VTM;
        Parameters.SIMPLIFICATION_EXCEPTIONS.add(new Tag("class", "ocean"));
        this.mapView = new MapViewHolder(this);
        this.resourceProxy = new ResourceProxyImpl(ResourceProxy.class, (Context) this.activityRef.get());
        this.resourceManager = new ResourceManager(this.resourceProxy);
        this.overlay = new TaggedWrapper(4, this);
        this.gestureLayer = new MapActionDialog(this);
        this.mapController = new MapController(this);
        // -1 is MATCH_PARENT for both width and height. Index 0 places the map view beneath every
        // child added to the holder afterwards.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-1, -1);
        this.mapView.addView(this.mapController.mapView, 0, rlp);
        this.scaleLabel = new ScaleLabel((Context) this.activityRef.get());
        this.scaleLabel.setSingleLine();
        // Opaque black text (ARGB 0xFF000000), set to 8 dp on the next line.
        this.scaleLabel.setTextColor(-16777216);
        this.scaleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        this.compassController = new CompassController(this);
        this.locationTracker = new LocationManager2(this);
        this.scaleBar = new ScaleBarOverlay(this);
        this.scaleBar.setScaleBarMode(DefaultMapScaleBar.ScaleBarMode.SINGLE);
        // Chooses the scale bar's distance adapter from the unit system. A value with no case here
        // leaves whatever adapter ScaleBarOverlay starts with.
        switch (units.getUnitSystemLength()) {
            case Imperial:
                this.scaleBar.setDistanceUnitAdapter(new ImperialDistanceUnitAdapter(this));
                break;
            case Metric:
                this.scaleBar.setDistanceUnitAdapter(new ScaleBarTextAdapter3(this));
                break;
            case Nautical:
                this.scaleBar.setDistanceUnitAdapter(new ScaleBarTextAdapter(this));
                break;
        }
        this.scaleBar.setScaleBarPosition(MapScaleBar.ScaleBarPosition.BOTTOM_CENTER);
        this.scaleBar.setVisible(false);
        this.pathLayer = new ZoomButtonPanel(this);
        this.orientationControl = new ActionButtonsLayout(this);
        // Stroke widths are in pixels, so they are multiplied by screen density; at density 3.0
        // both stroke paints are 6 px wide.
        DisplayMetrics dm = UiUtils.getDisplayMetrics2((Activity) this.activityRef.get());
        float scale = dm.density;
        // -65536 is opaque red (0xFFFF0000). The fill passes it through ColorUtils.setA with 48
        // and uses width 0, which a FILL style does not draw with.
        this.fillPaint = createPaint(ColorUtils.setA(-65536, 48), 0, Paint.Style.FILL);
        this.strokePaint = createPaint(-65536, 2 * scale, Paint.Style.STROKE);
        this.accuracyPaint = createPaint(-65536, 2 * scale, Paint.Style.STROKE);
        this.routeLayer = new KeyEventRouter(0, this);
        this.trackLayer = new LocationListenerAdapter(0, this);
        this.overlayControl = new MapPositionDispatcher2(this);
        this.directionNames[0] = this.resourceProxy.getString(BaseProxy.string.direction_n);
        this.directionNames[1] = this.resourceProxy.getString(BaseProxy.string.direction_ne);
        this.directionNames[2] = this.resourceProxy.getString(BaseProxy.string.direction_e);
        this.directionNames[3] = this.resourceProxy.getString(BaseProxy.string.direction_se);
        this.directionNames[4] = this.resourceProxy.getString(BaseProxy.string.direction_s);
        this.directionNames[5] = this.resourceProxy.getString(BaseProxy.string.direction_sw);
        this.directionNames[6] = this.resourceProxy.getString(BaseProxy.string.direction_w);
        this.directionNames[7] = this.resourceProxy.getString(BaseProxy.string.direction_nw);
        this.directionNames[8] = this.resourceProxy.getString(BaseProxy.string.direction_n);
        this.storageFolder = CorePreferences.getStorageFolder((Context) this.activityRef.get());
        this.hgtFolder = (new File(this.storageFolder, "hgt2")).getAbsolutePath();
        loadElevationData();
        // The listener is registered after every field is assigned, so a unit change callback
        // cannot reach a half-built screen.
        units.addUnitListener(new UnitSystemAdapter(0, this));
    }

    /**
     * Builds a copy of the current MapSource whose theme is read from the given entry inside the
     * zip at the given file. Style and overlays survive only when the old theme was already a zip
     * theme with the same entry name; otherwise they are cleared. theme is reset to null next to
     * the new themeFile, and clearMap2 drops tiles drawn with the old theme. A missing file throws
     * from FileInputStream before the map source is replaced.
     */
    public static void loadZipTheme(MapScreen screen, String file, String entry) throws IOException {
        MapSource mapSource = new MapSource(screen.mapController.mapSource);
        ThemeFile theme = mapSource.themeFile;
        if (!(theme instanceof ZipRenderThemeImpl) || !((ZipRenderThemeImpl) theme).getZipEntry().equals(entry)) {
            mapSource.style = null;
            mapSource.overlays = null;
        }
        // The stream opened here is handed to the resource provider and is not closed in this
        // method.
        mapSource.themeFile = new ZipRenderThemeImpl(file, entry, new ZipXmlThemeResourceProvider(new ZipInputStream(new BufferedInputStream(new FileInputStream(file)))));
        mapSource.theme = null;
        screen.mapController.setMapSource(mapSource, false);
        screen.clearMap2();
    }

    /**
     * Builds the constructor's paints: antialiased, with round caps and joins. Width is in pixels.
     */
    public static Paint createPaint(int color, float width, Paint.Style style) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setColor(color);
        p.setStrokeWidth(width);
        p.setStyle(style);
        return p;
    }

    public final void updateMap2() {
        this.mapController.mapView.map().updateMap();
    }

    public final void addTouchListener(View.OnTouchListener listener) {
        // Null and duplicate listeners are ignored; contains compares with equals.
        if ((listener != null) && !this.touchListeners.contains(listener)) {
            this.touchListeners.add(listener);
        }
    }

    public final void clearMap2() {
        this.mapController.mapView.map().clearMap();
    }

    public final void clearHillShadingCache() {
        MapController controller = this.mapController;
        if (BaseCoreConstants.DEBUG) {
            BaseCoreConstants.LOGGER.fine("Delete hill shading tile cache");
        }
        // The deletion runs on a new thread, and this method returns without waiting for it to
        // finish.
        new Thread(new HillShadingCacheTask(27, controller)).start();
    }

    public final void notifyBackPressed() {
        Iterator iterator = this.mapListeners.iterator();

        MapListener l;
        // Every registered MapListener receives onBackPressed in list order.
        while(iterator.hasNext()) {
            l = (MapListener)iterator.next();
            l.onBackPressed();
        }
    }

    /**
     * Converts a view-pixel position to {latitude, longitude} at the current scale. It finds the
     * map center in world pixels, subtracts the distance from the view's left and top edges to
     * that center, then adds x and y. If any step throws, it logs the error and returns null.
     */
    public final double[] screenToGeo(double x, double y) {
        View target = this.mapView;
        MapController controller = this.mapController;

        try {
            // Despite the name, index 0 is latitude and index 1 is longitude, as the next two
            // lines use them.
            double[] lonlat = controller.getCenterLatLon();
            long mapSize = MercatorProjection.getMapSizeWithScale(controller.getScale2());
            double centerPointX = MercatorProjection.longitudeToPixelX(lonlat[1], mapSize);
            double centerY = MercatorProjection.latitudeToPixelY(lonlat[0], mapSize);
            // The center sits at width × (0.5 + mapCenterX × 0.5) from the left edge. With width
            // 1000 and mapCenterX 0 that is 500, so a tap at x = 500 maps back to the center
            // longitude. With mapCenterX 0.5 the center is at 750.
            double left1 = centerPointX - (double)target.getWidth() * (0.5D + (double)this.getMapCenterX() * 0.5D);
            // Applies the same offset vertically, using the controller's center-Y ratio instead of
            // getMapCenterX.
            double top = centerY - (double)target.getHeight() * (0.5D + (double)controller.getCenterYRatio() * 0.5D);
            double left2 = left1 + x;
            double top2 = top + y;
            double latitude = MercatorProjection.pixelYToLatitude(top2, mapSize);
            double longitude = MercatorProjection.pixelXToLongitude(left2, mapSize);
            return new double[]{latitude, longitude};
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return null;
        }
    }

    public final Map getMap() {
        return this.mapController.mapView.map();
    }

    public final float getBearing2() {
        // Flips the sign of the controller's bearing, so 30 is returned as -30.
        return -this.mapController.getMapPosition2().getBearing();
    }

    public final float getMapCenterX() {
        // The viewport stores half of this value, so a stored 0.25 returns 0.5. screenToGeo
        // multiplies by 0.5 again.
        return this.mapController.mapView.map().viewport().getMapViewCenterX() * 2.0F;
    }

    public final boolean isLocationVisible() {
        MapController mapController = this.mapController;
        // Returns false with no map source or no location yet. A map with no bounding box counts
        // as unbounded, so any location is visible.
        if (mapController.mapSource == null) {
            return false;
        }
        Location location = this.locationTracker.location;
        if (location == null) {
            return false;
        }
        BoundingBox boundingBox = mapController.getBoundingBox();
        if (boundingBox != null) {
            return boundingBox.contains(new GeoPoint(location.getLatitude(), location.getLongitude()));
        }
        return true;
    }

    public final boolean isFollowDelayActive() {
        MapController controller = this.mapController;
        // lastEventTime is the deadline written by setFollowDelay. Once it is cleared to 0, the
        // current time is always past it.
        return System.currentTimeMillis() < controller.lastEventTime;
    }

    public final boolean isLocationCentered() {
        // True only when following is on, through either trackingLocation or the tracker, and the
        // location overlay also reports itself centered.
        return (this.trackingLocation || this.locationTracker.following) && this.mapController.locationOverlay.isCenter();
    }

    public final boolean isInBounds(double lat, double lon) {
        MapController controller = this.mapController;
        // Same rule as isLocationVisible for any point: no map source means false, and no bounding
        // box means true.
        if (controller.mapSource == null) {
            return false;
        } else {
            BoundingBox boundingBox = controller.getBoundingBox();
            return boundingBox != null ? boundingBox.contains(new GeoPoint(lat, lon)) : true;
        }
    }

    /**
     * If the center has left the map's bounding box, the position is refitted to that box for a
     * square of Tile.SIZE * 4 pixels. Otherwise the scale is clamped between 2^minZoom and
     * 2^maxZoom.
     */
    public final void clampZoom() {
        MapController controller = this.mapController;
        BoundingBox boundingBox = controller.getBoundingBox();
        MapView mapView = controller.mapView;
        double[] lonLat = controller.getCenterLatLon();
        // lonLat[0] is used as latitude here, as in screenToGeo.
        if (boundingBox != null && !boundingBox.contains(new GeoPoint(lonLat[0], lonLat[1]))) {
            MapPosition position = new MapPosition();
            int tile = Tile.SIZE * 4;
            position.setByBoundingBox(boundingBox, tile, tile);
            controller.setMapPosition2(position, false);
        } else {
            // Scale is 2^zoom, so zoom limits 2 and 20 give scale limits 4 and 1048576. A current
            // scale of 2 becomes 4, and a scale inside the range is kept.
            double minZoom = 1 << mapView.map().viewport().getMinZoomLevel();
            double maxZoom = 1 << mapView.map().viewport().getMaxZoomLevel();
            double zoomLevel = Math.min(Math.max(minZoom, controller.getScale2()), maxZoom);
            MapPosition mapPos = controller.getMapPosition2();
            mapPos.setScale(zoomLevel);
            mapView.map().setMapPosition(mapPos);
        }
    }

    public final void setFollowDelay(boolean active) {
        MapController controller = this.mapController;
        long until;
        if (active) {
            // The deadline is in milliseconds: a delay of 15 at time T gives T + 15000. Passing
            // false writes 0, which ends the delay at once.
            until = controller.contextHolder.autoCenterDelay * 1000L + System.currentTimeMillis();
        } else {
            until = 0L;
        }
        controller.lastEventTime = until;
    }

    public final void setRotateDelay(boolean active) {
        MapController controller = this.mapController;
        long until;
        if (active) {
            // Same pattern as setFollowDelay, but it takes autoZoomDelay and stores the deadline
            // in lastUpdateTime.
            until = controller.contextHolder.autoZoomDelay * 1000L + System.currentTimeMillis();
        } else {
            until = 0L;
        }
        controller.lastUpdateTime = until;
    }

    public final void setRotationEnabled(boolean rotate) {
        this.mapController.setLocationCentered(rotate);
    }

    /**
     * Turning follow on hides the crosshair and refreshes the orientation buttons. Turning it off
     * resets rotation, the center-Y offset and tilt to zero. Those steps run on every call. The
     * icon swap, tracker start and listener notification below run only when the value actually
     * changes.
     */
    public final void setLocationFollow(boolean follow) {
        if (follow) {
            if (this.crosshairEnabled) {
                this.crosshairEnabled = false;
                CoreUtils.invalidate(this.mapView);
            }

            this.orientationControl.refreshOnUiThread();
        } else {
            this.setRotationEnabled(false);
            this.setCenterY(0.0F);
            this.mapController.mapView.map().viewport().setRotation(-0.0D);
            this.setTilt2(0.0F);
        }

        LocationManager2 tracker = this.locationTracker;
        if (tracker.following != follow) {
            tracker.following = follow;
            if (follow) {
                tracker.locationButton.button.setImageDrawable(tracker.locationButton.accentFabIcon);
            } else {
                tracker.locationButton.button.setImageDrawable(tracker.locationButton.fabIcon);
            }

            if (follow) {
                tracker.start();
            }

            Iterator iterator = this.mapListeners.iterator();

            while(iterator.hasNext()) {
                MapListener listener = (MapListener)iterator.next();
                listener.locationFollowEnabled();
            }
        }
    }

    public final void setMapOrientation(MapOrientation orientation) {
        // Listeners hear only about a real change; setting the same orientation again sends
        // nothing.
        if (this.mapOrientation != orientation) {
            this.mapOrientation = orientation;
            Iterator iterator = this.mapListeners.iterator();

            while(iterator.hasNext()) {
                MapListener listener = (MapListener)iterator.next();
                listener.mapOrientationChanged();
            }
        }
    }

    public final void setTilt2(float tilt) {
        ViewController viewport = this.mapController.mapView.map().viewport();
        // The viewport receives the negated tilt, so 30 is applied as -30.
        float x = -tilt;
        viewport.setTilt(x);
    }

    public final void setCenterX(float x) {
        if (this.getMapCenterX() != x) {
            MapController controller = this.mapController;
            controller.mapView.map().viewport().setMapViewCenterX(x);
            // After the center moves, cached tiles are cleared and the crosshair is redrawn if
            // shown. The current position is then reapplied so the map shifts to the new center.
            this.clearMap2();
            if (this.crosshairEnabled || this.crosshairPositionEnabled) {
                CoreUtils.invalidate(this.mapView);
            }

            controller.setMapPosition2(controller.getMapPosition2(), false);
        }
    }

    public final void setCenterY(float y) {
        MapController controller = this.mapController;
        // Works like setCenterX, except that the map position is not reapplied afterwards.
        if (controller.getCenterYRatio() != y) {
            controller.mapView.map().viewport().setMapViewCenterY(y);
            this.clearMap2();
            if (this.crosshairEnabled || this.crosshairPositionEnabled) {
                CoreUtils.invalidate(this.mapView);
            }
        }
    }

    public final void setScaleBarUnit(ScaleBarUnit unit) {
        // Switches on the ordinal. 0, 1 and 2 install the adapters the constructor uses for
        // Imperial, Metric and Nautical. Any other ordinal leaves the adapter unchanged.
        switch (unit.ordinal()) {
            case 0:
                this.scaleBar.setDistanceUnitAdapter(new ImperialDistanceUnitAdapter(this));
                break;
            case 1:
                this.scaleBar.setDistanceUnitAdapter(new ScaleBarTextAdapter3(this));
                break;
            case 2:
                this.scaleBar.setDistanceUnitAdapter(new ScaleBarTextAdapter(this));
                break;
        }
    }

    public final void shareLocation(String subject, double lat, double lon) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        WeakReference ref = this.activityRef;
        // A null subject falls back to the application label. The activity behind activityRef must
        // still exist here and at the chooser call.
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject == null ? ((Activity)ref.get()).getString(((Activity)ref.get()).getApplicationInfo().labelRes) : subject);
        // The text is a short OSM link for the point at the current zoom level.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, OsmUtils.buildShortOsmUrl(lat, lon, this.mapController.getZoomLevel2(), true));
        sharingIntent.setType("text/plain");
        ref = this.activityRef;
        ContextUtils.startActivity((Context)ref.get(), Intent.createChooser(sharingIntent, null));
    }

    public final void loadElevationData() {
        if (!StringUtils.isEmpty(this.hgtFolder)) {
            File hgtDir = new File(this.hgtFolder);
            // dirExists is checked first because File.list() returns null for a path that is not a
            // directory. An empty folder also leaves elevationAPI unchanged, and it stays null if
            // it was never set.
            if (FileUtils.dirExists(hgtDir) && hgtDir.list().length != 0) {
                this.elevationAPI = new ElevationAPI(new DemFolderFS(new File(this.hgtFolder)));
            }
        }
    }
}
