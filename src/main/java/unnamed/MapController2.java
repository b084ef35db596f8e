/*
 * Builds and drives a mapsforge map screen. The constructor sets process-wide mapsforge parameters
 * and creates the Android graphic factory. It places the inner MapController's MapView at the
 * bottom of a MapViewHolder container and creates helper objects, each given this instance. It
 * also loads localized direction labels, tries to load elevation data and subscribes to unit
 * changes. Its methods then wrap the MapView: fitting zoom to boxes, panning by pixels, shifting
 * the view centre, loading zip themes, setting pause and follow deadlines on the inner controller,
 * and notifying the listener lists when follow mode or orientation changes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daltelin.core.BaseCoreConstants;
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
import com.daltelin.map.mapsforge.MapController;
import com.daltelin.map.mapsforge.MapSource;
import com.daltelin.map.mapsforge.MapUtils;
import com.daltelin.map.mapsforge.RendererType;
import com.daltelin.map.mapsforge.TileSourceFactory;
import com.daltelin.map.mapsforge.VectorMapSource;
import com.daltelin.map.mapsforge.ZipRenderThemeImpl;
import com.daltelin.unit.UnitLibrary;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipInputStream;

import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.Dimension;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.MapPosition;
import org.mapsforge.core.model.Point;
import org.mapsforge.core.model.Rotation;
import org.mapsforge.core.util.LatLongUtils;
import org.mapsforge.core.util.Parameters;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.view.MapView;
import org.mapsforge.map.elevation.ElevationAPI;
import org.mapsforge.map.layer.download.tilesource.OnlineTileSource;
import org.mapsforge.map.layer.hills.DemFolderFS;
import org.mapsforge.map.layer.overlay.Circle;
import org.mapsforge.map.layer.overlay.FixedPixelCircle;
import org.mapsforge.map.layer.overlay.Marker;
import org.mapsforge.map.rendertheme.ZipXmlThemeResourceProvider;
import org.mapsforge.map.rendertheme.internal.MapsforgeThemes;
import org.mapsforge.map.scalebar.DefaultMapScaleBar;
import org.mapsforge.map.scalebar.MapScaleBar;
import org.mapsforge.map.util.MapPositionUtil;

public final class MapController2 {
    /**
     * Static, so shared by every instance; starts at 1.0.
     */
    public static float density = 1.0F;
    public final ResourceManager resourceManager;
    public final TaggedWrapper mapTouchHandler;
    public final DialogHost mapGestureHandler;
    public final MapController mapHolder;
    public final MapViewHolder mapContainer;
    public final CompassController2 scaleHandler;
    public final LocationMarkerLayer locationHandler;
    public final AdvancedMapScaleBar scaleBar;
    public final ZoomControlsController zoomHandler;
    public final ConfirmButtonsView compassHandler;
    public final KeyEventRouter touchRegionHandler;
    public final LocationListenerAdapter overlayHandler;
    public final MapPositionObserver layerHandler;
    /**
     * Read once from CorePreferences during construction; hgtFolder is derived from it but can be
     * reassigned later.
     */
    public final String storageFolder;
    public String hgtFolder;
    /**
     * Stays null until loadElevation finds a usable elevation folder.
     */
    public ElevationAPI elevationApi;
    public boolean isCompassVisible;
    public boolean isScaleBarVisible;
    public boolean isAutoZoom;
    public boolean isCenterEnabled;
    public RendererType rendererType;
    /**
     * Held weakly. The constructor dereferences it while its activity parameter still keeps the
     * activity reachable, and later methods call get() again each time they need it.
     */
    public final WeakReference activityRef;
    public final UnitLibrary unitLibrary;
    public final ScaleLabel infoLabel;
    public final ResourceProxyImpl resourceProxy;
    public String[] directionNames;
    public boolean isLabelsEnabled;
    public boolean isPoiVisible;
    public boolean isRouteVisible;
    public boolean isTrafficEnabled;
    public boolean isSoundEnabled;
    public boolean isNightMode;
    public boolean isDebugEnabled;
    public boolean isSimulated;
    public boolean isFollowing;
    public boolean isNavigating;
    public boolean isNavigationActive;
    public boolean isLocked;
    public boolean isRedrawPending;
    public int defaultZoom;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint secondaryStrokePaint;
    public Location lastLocation;
    public double[] lastPosition;
    public final HashSet activeOverlays;
    public boolean isInitialized;
    public float mapScale;
    public long lastRedrawTime;
    public boolean isSaved;
    /**
     * Copy-on-write lists: each notification loop walks a snapshot, so listeners added or removed
     * during a callback do not disturb that loop.
     */
    public final CopyOnWriteArrayList mapListeners;
    public final CopyOnWriteArrayList navigationListeners;
    public final CopyOnWriteArrayList followListeners;
    public final CopyOnWriteArrayList touchListeners;
    /**
     * Nine entries: the eight compass points clockwise from north, with north repeated at index 8.
     */
    public final String[] directionLabels;
    public boolean isAnimated;
    public DebugSettings debugSettings;
    public MapsforgeThemes mapTheme;
    public float textScale;
    public ExternalInput externalInput;
    public int tileSize;
    public OnlineTileSource hillShadingSource;
    public LocationOrientation locationOrientationMode;
    public MapOrientation mapOrientationMode;
    public boolean isScaleBarEnabled;
    public int fallbackZoom;
    public int autoZoomDelay;
    public int autoCenterDelay;
    public boolean autoHideCompass;
    public boolean autoHideControls;
    public boolean locationCenterEnabled;
    public boolean backgroundEnabled;
    public boolean colorSaturateEnabled;
    public boolean displayColorOutlineEnabled;
    public boolean externalInputContinuousEnabled;
    public boolean fadeAnimationEnabled;
    public boolean mapLanguageLocalEnabled;
    public boolean volumeZoom;
    public boolean followLocationDisabled;
    public int hillshadingMagnitude;
    public Location mockLocation;
    public double[] snappedPoint;


    /**
     * Switches the vector map to a render theme stored inside a zip file. A new VectorMapSource is
     * built from the current map source, its theme file is replaced and its parsed theme cleared.
     * It is then applied through setMapSource, followed by a layer redraw. A missing or unreadable
     * zip throws IOException from the FileInputStream before the map source changes.
     */
    public static void loadZipTheme(MapController2 mapHolder, String themeFile, String themeRelativePath) throws IOException {
        VectorMapSource vectorMapSource = new VectorMapSource(mapHolder.mapHolder.mapSource);
        // Style and overlay selections are kept only when the current theme is already a zip theme
        // for the same entry; any other theme, or another entry, clears them.
        if (!(vectorMapSource.themeFile instanceof ZipRenderThemeImpl) || !((ZipRenderThemeImpl) vectorMapSource.themeFile).getZipEntry().equals(themeRelativePath)) {
            vectorMapSource.style = null;
            vectorMapSource.overlays = null;
        }
        vectorMapSource.themeFile = new ZipRenderThemeImpl(themeFile, themeRelativePath, new ZipXmlThemeResourceProvider(new ZipInputStream(new BufferedInputStream(new FileInputStream(themeFile)))));
        vectorMapSource.theme = null;
        mapHolder.setMapSource(vectorMapSource);
        mapHolder.redrawLayers2();
    }

    /**
     * Anti-aliased paint with round caps and joins; the fill paint passes a stroke width of 0.
     */
    public static Paint createPaint(int color, float strokeWidth, Paint.Style style) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        return paint;
    }

    /**
     * Sets defaults such as zoom 18, fallback zoom 14, tile size and hillshading magnitude 128,
     * and 15 for both auto delays, then builds the map objects. The activity must be non-null,
     * since activityRef.get() is cast and dereferenced right away.
     */
    public MapController2(Activity activity, UnitLibrary unitLibrary) {
        activeOverlays = new HashSet();
        mapListeners = new CopyOnWriteArrayList();
        navigationListeners = new CopyOnWriteArrayList();
        followListeners = new CopyOnWriteArrayList();
        touchListeners = new CopyOnWriteArrayList();
        directionLabels = new String[9];
        autoCenterDelay = 15;
        isCenterEnabled = true;
        autoZoomDelay = 15;
        isAnimated = true;
        defaultZoom = 18;
        fallbackZoom = 14;
        mapScale = 1.0F;
        lastRedrawTime = 0L;
        debugSettings = new DebugSettings(false, false);
        mapTheme = MapsforgeThemes.MOTORIDER;
        textScale = 1.0F;
        externalInput = ExternalInput.None;
        tileSize = 128;
        hillshadingMagnitude = 128;
        hillShadingSource = TileSourceFactory.ESRI_HILLSHADING;
        locationOrientationMode = LocationOrientation.GPS;
        mapOrientationMode = MapOrientation.GPS;
        isCompassVisible = true;
        rendererType = RendererType.Renderer2;
        activityRef = new WeakReference(activity);
        this.unitLibrary = unitLibrary;
        // MapLib.lib is a static field, so this selection reaches beyond this instance.
        MapLib.lib = MapLib.Mapsforge;
        // These Parameters values are static, so they apply to every mapsforge map
        // in the process, not just this one.
        Parameters.SQUARE_FRAME_BUFFER = true;
        Parameters.VALIDATE_COORDINATES = false;
        // mapsforge needs AndroidGraphicFactory.createInstance before its Android graphics are
        // used, so this runs before the container and MapController are created.
        AndroidGraphicFactory.createInstance(((Activity) activityRef.get()).getApplicationContext());
        mapContainer = new MapViewHolder(this);
        resourceProxy = new ResourceProxyImpl(ResourceProxy.class, (Context) activityRef.get());
        resourceManager = new ResourceManager(resourceProxy);
        mapTouchHandler = new TaggedWrapper(3, this);
        mapGestureHandler = new DialogHost(this);
        mapHolder = new MapController(this);
        // -1 by -1 is MATCH_PARENT in both directions; index 0 puts the MapView first in the
        // container, beneath children added later.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        mapContainer.addView(mapHolder.mapView, 0, params);
        infoLabel = new ScaleLabel((Context) activityRef.get());
        infoLabel.setSingleLine();
        infoLabel.setTextColor(Color.BLACK);
        infoLabel.setTextSize(1, 8.0F);
        scaleHandler = new CompassController2(this);
        locationHandler = new LocationMarkerLayer(this);
        scaleBar = new AdvancedMapScaleBar(this);
        scaleBar.setScaleBarMode(DefaultMapScaleBar.ScaleBarMode.SINGLE);

        // Picks the scale bar's distance text adapter for the current length unit system; any
        // other value leaves the adapter the scale bar already has.
        switch (unitLibrary.getUnitSystemLength()) {
            case Imperial:
                scaleBar.setDistanceUnitAdapter(new ScaleBarTextAdapter2(this));
                break;
            case Metric:
                scaleBar.setDistanceUnitAdapter(new MetricDistanceAdapter(this));
                break;
            case Nautical:
                scaleBar.setDistanceUnitAdapter(new NauticalDistanceAdapter(this));
        }

        scaleBar.setScaleBarPosition(MapScaleBar.ScaleBarPosition.BOTTOM_CENTER);
        scaleBar.setVisible(false);
        zoomHandler = new ZoomControlsController(this);
        compassHandler = new ConfirmButtonsView(this);
        // Stroke widths scale with display density: a density of 3 gives 6-pixel strokes.
        float mdpiScaleFactor = UiUtils.getDisplayMetrics2((Activity) activityRef.get()).density;
        fillPaint = createPaint(ColorUtils.setA(Color.RED, 48), 0.0F, Paint.Style.FILL);
        strokePaint = createPaint(Color.RED, mdpiScaleFactor * 2.0F, Paint.Style.STROKE);
        secondaryStrokePaint = createPaint(Color.RED, mdpiScaleFactor * 2.0F, Paint.Style.STROKE);
        touchRegionHandler = new KeyEventRouter(2, this);
        overlayHandler = new LocationListenerAdapter(1, this);
        layerHandler = new MapPositionObserver(this);
        directionLabels[0] = resourceProxy.getString(BaseProxy.string.direction_n);
        directionLabels[1] = resourceProxy.getString(BaseProxy.string.direction_ne);
        directionLabels[2] = resourceProxy.getString(BaseProxy.string.direction_e);
        directionLabels[3] = resourceProxy.getString(BaseProxy.string.direction_se);
        directionLabels[4] = resourceProxy.getString(BaseProxy.string.direction_s);
        directionLabels[5] = resourceProxy.getString(BaseProxy.string.direction_sw);
        directionLabels[6] = resourceProxy.getString(BaseProxy.string.direction_w);
        directionLabels[7] = resourceProxy.getString(BaseProxy.string.direction_nw);
        directionLabels[8] = resourceProxy.getString(BaseProxy.string.direction_n);
        storageFolder = CorePreferences.getStorageFolder((Context) activityRef.get());
        // Elevation data defaults to the hgt2 subfolder of the storage folder, and loading is
        // tried as soon as this path is set.
        hgtFolder = (new File(storageFolder, "hgt2")).getAbsolutePath();
        loadElevation();
        unitLibrary.addUnitListener(new UnitSystemAdapter(1, this));
    }

    /**
     * Maps by ordinal, so the order of the ScaleBarUnit constants decides the adapter: 0 gets
     * ScaleBarTextAdapter2, the adapter the constructor uses for Imperial; 1 gets metric; 2 gets
     * nautical. Any other ordinal leaves the current adapter.
     */
    public final void setScaleBarUnit(ScaleBarUnit scaleBarUnit) {
        switch (scaleBarUnit.ordinal()) {
            case 0:
                scaleBar.setDistanceUnitAdapter(new ScaleBarTextAdapter2(this));
                break;
            case 1:
                scaleBar.setDistanceUnitAdapter(new MetricDistanceAdapter(this));
                break;
            case 2:
                scaleBar.setDistanceUnitAdapter(new NauticalDistanceAdapter(this));
        }

    }

    /**
     * Opens a share chooser with plain text built by OsmUtils.buildShortOsmUrl for the given point
     * at the current zoom level. With a null title, the subject falls back to the application's
     * label.
     */
    public final void shareLocation(String title, double latitude, double longitude) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        Reference reference = activityRef;
        String s = title == null ? ((Activity) reference.get()).getString(((Activity) reference.get()).getApplicationInfo().labelRes) : title;
        intent.putExtra("android.intent.extra.SUBJECT", s);
        intent.putExtra("android.intent.extra.TEXT", OsmUtils.buildShortOsmUrl(latitude, longitude, mapHolder.getZoomLevel(), true));
        intent.setType("text/plain");
        ContextUtils.startActivity((Context) reference.get(), Intent.createChooser(intent, null));
    }

    /**
     * Creates elevationApi only when hgtFolder is non-empty and names an existing directory with
     * at least one entry. Otherwise the previous elevationApi, possibly null, stays as it was.
     */
    public final void loadElevation() {
        if (!StringUtils.isEmpty(hgtFolder)) {
            File hgtDir = new File(hgtFolder);
            if (FileUtils.dirExists(hgtDir) && hgtDir.list().length != 0) {
                elevationApi = new ElevationAPI(new DemFolderFS(new File(hgtFolder)));
                return;
            }
        }
    }

    /**
     * Returns the zoom level at which box fits into an area derived from the container's size,
     * widened from byte to int.
     */
    public final int zoomForBox(BoundingBox box, boolean centered) {
        MapController mapViewHolder = mapHolder;
        View view = mapContainer;
        // When centred with the view centre at exactly 0.5, the box must fit in half the view, so
        // 1080 by 1920 becomes 540 by 960. With a shifted centre, the width stays full and the
        // height is scaled by the centre fraction: 0.7 of 1920 gives 1344. Without centring, the
        // full view size is used.
        if (centered) {
            if (getCenterY() != 0.5F) {
                int width = view.getWidth();
                float height = (float) view.getHeight();
                Dimension dim = new Dimension(width, (int) (getCenterY() * height));
                byte zoom = LatLongUtils.zoomForBounds(dim, box, mapViewHolder.mapView.getModel().displayModel.getTileSize());
                return zoom;
            } else {
                int halfWidth = view.getWidth() / 2;
                int halfHeight = view.getHeight() / 2;
                Dimension dim = new Dimension(halfWidth, halfHeight);
                byte zoom = LatLongUtils.zoomForBounds(dim, box, mapViewHolder.mapView.getModel().displayModel.getTileSize());
                return zoom;
            }
        } else {
            int width = view.getWidth();
            int height = view.getHeight();
            Dimension dim = new Dimension(width, height);
            byte zoom = LatLongUtils.zoomForBounds(dim, box, mapViewHolder.mapView.getModel().displayModel.getTileSize());
            return zoom;
        }
    }

    /**
     * Null and already registered listeners are ignored, so each listener appears at most once.
     */
    public final void addTouchListener(View.OnTouchListener listener) {
        if (listener != null && !touchListeners.contains(listener)) {
            touchListeners.add(listener);
        }
    }

    /**
     * The cache task runs on a new thread, so this returns without waiting for it.
     */
    public final void clearHillShadingCache() {
        MapController holder = mapHolder;
        if (BaseCoreConstants.DEBUG) {
            BaseCoreConstants.LOGGER.fine("Delete hill shading tile cache");
        }
        (new Thread(new HillShadingCacheTask(28, holder))).start();
    }

    public final void notifyBackPressed() {
        Iterator iter = mapListeners.iterator();
        while (iter.hasNext()) {
            MapListener listener = (MapListener) iter.next();
            listener.onBackPressed();
        }

    }

    /**
     * Computes the visible area's bounding box from the current rotation, tile size, view
     * dimension and view-centre offsets, then converts it to a point array with MapUtils.
     */
    public final double[] getBoundingBoxPoints() {
        MapController container = mapHolder;
        MapPosition mapPosition = container.getMapPosition();
        MapView mapView = container.mapView;
        BoundingBox bb = MapPositionUtil.getBoundingBox(mapPosition, mapView.getMapRotation(), mapView.getModel().displayModel.getTileSize(), mapView.getDimension(), mapView.getMapViewCenterX(), mapView.getMapViewCenterY());
        return MapUtils.boundingBox2Points(bb);
    }

    /**
     * Negates the MapView rotation, so a view rotated by 30 degrees reports -30.
     */
    public final float getMapRotationDegrees() {
        return -mapHolder.mapView.getMapRotation().degrees;
    }

    public final float getCenterY() {
        MapView container = mapHolder.mapView;
        return container.getMapViewCenterY();
    }

    /**
     * Rotation about the MapView's middle: a 1080 by 1920 view pivots at (540, 960).
     */
    public final Rotation createRotation(float degrees) {
        MapController container = mapHolder;
        return new Rotation(degrees, 0.5F * (float) container.mapView.getWidth(), 0.5F * (float) container.mapView.getHeight());
    }

    public final double getZoom() {
        MapView mapView = mapHolder.mapView;
        return mapView.getModel().mapViewPosition.getZoom();
    }

    /**
     * False with no map source or no known location. True when getMapLimit returns null;
     * otherwise, whether the location lies inside that limit.
     */
    public final boolean isLocationInMap() {
        MapController container = mapHolder;
        if (container.mapSource == null) {
            return false;
        }
        Location loc = locationHandler.location;
        if (loc == null) {
            return false;
        } else {
            BoundingBox bb = container.getMapLimit();
            return bb != null ? bb.contains(loc.getLatitude(), loc.getLongitude()) : true;
        }
    }

    public final boolean isVectorMap() {
        MapSource map = mapHolder.mapSource;
        return map instanceof VectorMapSource;
    }

    public final boolean isTimedPaused() {
        MapController mapHolder = this.mapHolder;
        // lastEventTime holds an expiry time in ms; 0 or any past time means not paused.
        return System.currentTimeMillis() < mapHolder.lastEventTime;
    }

    /**
     * True only when navigation is active or location follow is on, and the location overlay
     * reports that it is centring.
     */
    public final boolean isCenteredOnLocation() {
        return (this.isNavigationActive || this.locationHandler.enabled) && this.mapHolder.locationOverlay.isCenter();
    }

    /**
     * Same limit test as isLocationInMap, applied to an arbitrary coordinate.
     */
    public final boolean containsPoint(double latitude, double longitude) {
        MapController container = mapHolder;
        if (container.mapSource == null) {
            return false;
        } else {
            BoundingBox bb = container.getMapLimit();
            return bb != null ? bb.contains(latitude, longitude) : true;
        }
    }

    /**
     * Pans by a pixel offset: the current centre is projected to pixels, shifted, rotated to match
     * a rotated map, and projected back. With the centre at pixel (500, 800), x 100 and y -50 give
     * (600, 750). If either projection returns null, the map does not move.
     */
    public final void moveMapByPixels(int x, int y) {
        MapController container = mapHolder;
        double[] center = container.getCenter();
        MapView mapView = container.mapView;
        Point center_pixel = mapView.getMapViewProjection().toPixels(new LatLong(center[0], center[1]));
        if (center_pixel != null) {
            double x_new = (double) x + center_pixel.x;
            double y_new = (double) y + center_pixel.y;
            if (!Rotation.noRotation(mapView.getMapRotation())) {
                Point p = mapView.getMapRotation().rotate(x_new, y_new);
                x_new = p.x;
                y_new = p.y;
            }

            LatLong center_new = mapView.getMapViewProjection().fromPixels(x_new, y_new);
            if (center_new != null) {
                container.setCenter(center_new.latitude, center_new.longitude, false);
            }
        }

    }

    /**
     * Applies the source through the inner controller with the flags false and true; loadZipTheme
     * calls this before redrawing.
     */
    public final void setMapSource(MapSource mapSource) {
        mapHolder.applyMapSource(mapSource, false, true);
    }

    public final void redrawLayers2() {
        mapHolder.mapView.getLayerManager().redrawLayers();
    }

    /**
     * If a map limit exists and the centre lies outside it, jumps to the limit's centre at the
     * zoom that fits it into a square four tiles wide: 1024 by 1024 pixels for 256-pixel tiles.
     * Otherwise the current zoom level is clamped to the model's range, so with minimum 3, maximum
     * 20 and level 22 it becomes 20.
     */
    public final void zoomToFit() {
        MapController container = mapHolder;
        BoundingBox bb = container.getMapLimit();
        MapView mapView = container.mapView;
        double[] center = container.getCenter();
        if (bb != null && !bb.contains(center[0], center[1])) {
            int tile = mapView.getModel().displayModel.getTileSize();
            byte zoom = LatLongUtils.zoomForBounds(new Dimension(tile * 4, tile * 4), bb, tile);
            container.setMapPosition(new MapPosition(bb.getCenterPoint(), zoom), false);
        } else {
            int zoom = Math.min(Math.max(mapView.getModel().mapViewPosition.getZoomLevelMin(), container.getZoomLevel()), mapView.getModel().mapViewPosition.getZoomLevelMax());
            mapView.getModel().mapViewPosition.setZoomLevel((byte) zoom);
        }

    }

    public final void setPauseTimer(boolean active) {
        MapController mapHolder = this.mapHolder;
        long expire = 0L;
        if (active) {
            long now = System.currentTimeMillis();
            // settings.autoCenterDelay is read as seconds here: with 15 the pause lasts 15000 ms. The
            // 1000L keeps the product in long arithmetic. Passing false stores 0, which ends the
            // pause.
            expire = now + mapHolder.settings.autoCenterDelay * 1000L;
        }

        mapHolder.lastEventTime = expire;
    }

    public final void setFollowTimer(boolean active) {
        MapController mapHolder = this.mapHolder;
        long expire = 0L;
        if (active) {
            long now = System.currentTimeMillis();
            // settings.autoZoomDelay is read as seconds for the follow timer stored in lastUpdateTime.
            // Passing false stores 0.
            expire = now + mapHolder.settings.autoZoomDelay * 1000L;
        }

        mapHolder.lastUpdateTime = expire;
    }

    public final void setMapPlaying(boolean playing) {
        mapHolder.setCentered(playing);
    }

    /**
     * Enabling flushes a pending redraw and refreshes compassHandler on the UI thread. Disabling
     * stops centring, moves the view centre back to the vertical middle and resets rotation to 0.
     * Both branches run on every call, but the icon swap, centring and listener notification below
     * happen only when the enabled state actually changes.
     */
    public final void setLocationFollow(boolean enabled) {
        if (enabled) {
            if (isRedrawPending) {
                isRedrawPending = false;
                CoreUtils.invalidate(mapContainer);
            }

            compassHandler.refreshOnUiThread();
        } else {
            setMapPlaying(false);
            setCenterY(0.5F);
            MapController mapViewHolder = mapHolder;
            MapView mapView = mapViewHolder.mapView;
            MapController2 settings = mapViewHolder.settings;
            mapView.rotate(settings.createRotation(0.0F));
        }

        LocationMarkerLayer locationHandler = this.locationHandler;
        if (locationHandler.enabled != enabled) {
            locationHandler.enabled = enabled;
            LocationButton locationButton = locationHandler.button;
            ImageView imageView = locationButton.button;
            if (enabled) {
                imageView.setImageDrawable(locationButton.accentIcon);
            } else {
                imageView.setImageDrawable(locationButton.normalIcon);
            }

            if (enabled) {
                locationHandler.centerMap();
            }

            CopyOnWriteArrayList listeners = mapListeners;
            Iterator iter = listeners.iterator();

            while(iter.hasNext()) {
                MapListener listener = (MapListener)iter.next();
                listener.locationFollowEnabled();
            }
        }

    }

    /**
     * Listeners hear mapOrientationChanged only when the mode differs from the stored one;
     * repeating the same mode does nothing.
     */
    public final void setMapOrientation(MapOrientation orientation) {
        if (mapOrientationMode != orientation) {
            mapOrientationMode = orientation;
            CopyOnWriteArrayList listeners = mapListeners;
            Iterator iter = listeners.iterator();

            while(iter.hasNext()) {
                MapListener listener = (MapListener)iter.next();
                listener.mapOrientationChanged();
            }

        }
    }

    /**
     * Does nothing when the horizontal centre is unchanged. Otherwise layers are redrawn, and the
     * container is also invalidated while a redraw is pending or the map is locked. Unlike
     * setLocationFollow, this does not clear isRedrawPending.
     */
    public final void setCenterX(float centerX) {
        MapController container = mapHolder;
        if (container.mapView.getMapViewCenterX() != centerX) {
            MapView mapView = container.mapView;
            mapView.setMapViewCenterX(centerX);
            redrawLayers2();
            if (isRedrawPending || isLocked) {
                CoreUtils.invalidate(mapContainer);
            }

        }
    }

    /**
     * Same steps as setCenterX for the vertical centre; getCenterY reads the current value from
     * the MapView for the comparison.
     */
    public final void setCenterY(float centerY) {
        if (getCenterY() != centerY) {
            MapView mapView = mapHolder.mapView;
            mapView.setMapViewCenterY(centerY);
            redrawLayers2();
            if (isRedrawPending || isLocked) {
                CoreUtils.invalidate(mapContainer);
            }

        }
    }
}
