/*
 * Wraps a single MapScreen so callers can drive a VTM map through the IMapController interface and
 * a set of fluent setters that return this for chaining. Nearly every method reaches into that
 * screen, usually through its MapController, compass, location tracker, scale bar or dialog
 * helper, and then reads a field, writes a field, or forwards a call. Heavier work, such as
 * applying a map source, a theme or an activity result, is handed to a new background thread. The
 * dialog builders first check that the screen's activity is still valid. Lifecycle calls must be
 * forwarded in order: onPause and onResume pause and resume the map view, and onDestroy unbinds
 * listeners and releases the view and render theme.
 */
package com.daltelin.map.vtm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.ExternalInput;
import com.daltelin.core.Features;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.LocationUtils;
import com.daltelin.core.OsmUtils;
import com.daltelin.core.RequestCode;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;
import com.daltelin.map.api.CompassBearingType;
import com.daltelin.map.api.CompassType;
import com.daltelin.map.api.DebugSettings;
import com.daltelin.map.api.IMapController;
import com.daltelin.map.api.LocationCircleType;
import com.daltelin.map.api.LocationOrientation;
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
import com.daltelin.unit.UnitLibrary;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.zip.ZipInputStream;

import org.mapsforge.map.elevation.ElevationAPI;
import org.oscim.android.MapView;
import org.oscim.backend.CanvasAdapter;
import org.oscim.core.BoundingBox;
import org.oscim.core.GeoPoint;
import org.oscim.core.MapPosition;
import org.oscim.core.MercatorProjection;
import org.oscim.core.Point;
import org.oscim.core.Tile;
import org.oscim.layers.Layer;
import org.oscim.layers.tile.bitmap.BitmapTileLayer;
import org.oscim.map.Layers;
import org.oscim.map.Map;
import org.oscim.scalebar.ImperialUnitAdapter;
import org.oscim.scalebar.MapScaleBar;
import org.oscim.scalebar.NauticalUnitAdapter;
import org.oscim.theme.IRenderTheme;
import org.oscim.theme.ThemeFile;
import org.oscim.theme.XmlRenderThemeStyleLayer;
import org.oscim.theme.XmlRenderThemeStyleMenu;
import org.oscim.theme.ZipXmlThemeResourceProvider;
import org.oscim.theme.internal.VtmThemes;
import org.oscim.tiling.OverzoomTileDataSource;
import org.oscim.tiling.TileSource;
import org.oscim.tiling.source.HttpEngine;
import org.oscim.tiling.source.UrlTileSource;
import org.oscim.tiling.source.bitmap.BitmapTileSource;
import org.oscim.tiling.source.hills.HillshadingTileSource;
import org.oscim.tiling.source.mapfile.MapDatabase;
import org.oscim.tiling.source.mapfile.MapFileTileSource;
import org.oscim.tiling.source.mapfile.MapReadResult;
import org.oscim.tiling.source.mapfile.MultiMapDatabase;
import org.oscim.tiling.source.mapfile.MultiMapFileTileSource;
import org.oscim.utils.GeoPointUtils;
import org.oscim.utils.Parameters;

import unnamed.ApplyMapSourceTask;
import unnamed.TaggedWrapper;
import unnamed.ActivityResultTask;
import unnamed.CompassController;
import unnamed.CompassListener;
import unnamed.CompassView;
import unnamed.UiUtils;
import unnamed.DialogClickHandler3;
import unnamed.AppConstants;
import unnamed.LayoutParamsFactory;
import unnamed.DialogClickListener4;
import unnamed.ActionClickListener;
import unnamed.DispatchTask2;
import unnamed.ChoiceClickListener4;
import unnamed.LocationButtonView;
import unnamed.LocationManager2;
import unnamed.MapController;
import unnamed.MapActionDialog;
import unnamed.MapScreen;
import unnamed.MapPositionDispatcher2;
import unnamed.ActionButtonsLayout;
import unnamed.ScaleBarOverlay;
import unnamed.MapZoomControls2;
import unnamed.SortComparator;
import unnamed.StyleSpinnerHolder;
import unnamed.WindowInsetsListener2;
import unnamed.ZoomButtonPanel;

/**
 * Facade for VTM map implementation
 */
public final class MapLibrary implements IMapController {
    /**
     * The one screen object behind the facade. It is created in the constructor and never
     * replaced, so every method sees the same controllers, flags and listener lists.
     */
    private final MapScreen mapManager;

    public MapLibrary(Activity activity, UnitLibrary unitLibrary) {
        // The screen is built eagerly from the activity and unit library, so the map view and its
        // helpers exist as soon as the facade does.
        mapManager = new MapScreen(activity, unitLibrary);
    }

    /**
     * Get display scale.
     */
    public static float getDisplayScale() {
        // Reads a static value, so the scale is shared by every map screen in the process rather
        // than belonging to this instance.
        return MapScreen.defaultScale;
    }

    /**
     * Get tile cache directory
     *
     * @param context Context
     * @return Tile cache directory
     */
    public static File getTileCacheDir(Context context) {
        // Resolves to a vtm/tiles subfolder of the app cache directory, joined with the platform
        // separator. The folder is only named here; constructing the File does not create it on
        // disk.
        return new File(context.getCacheDir(), LayoutParamsFactory.join("vtm", File.separator, "tiles"));
    }

    /**
     * Set display scale.
     */
    public static void setDisplayScale(float displayScale, boolean userScale) {
        // Both targets are static. The default scale always changes, while the VTM canvas user
        // scale is set only when userScale is true, so a false call leaves the rendering user
        // scale untouched.
        MapScreen.defaultScale = displayScale;
        if (userScale) {
            CanvasAdapter.userScale = displayScale;
        }
    }

    public void activateMap(String[] mfFiles, String tileSource) {
        MapScreen mapManager = this.mapManager;
        // Applying the map files and tile source runs on a fresh thread, and the call returns
        // before the task has run. Readers such as hasMapFileTileSource may therefore still report
        // the previous source right after this call.
        new Thread(new ApplyMapSourceTask(mapManager, mfFiles, tileSource)).start();
    }

    /**
     * Loads the theme in the background, only with a vector tile source.
     */
    public void activateTheme(String themePath) {
        MapScreen mapManager = this.mapManager;
        // Themes only apply to vector tile sources. Without one, the request is dropped silently
        // rather than queued for later.
        if (!mapManager.mapController.hasVectorSource()) {
            return;
        }
        // The theme path is handed to a background task together with a listener bound to the
        // screen's dialog helper, so loading does not block the calling thread.
        new Thread(new DispatchTask2(13, new ChoiceClickListener4(mapManager.gestureLayer, null, 0), themePath)).start();
    }

    @Override
    public void addMapListener(MapListener listener) {
        // Null and duplicate listeners are ignored, so each listener is stored at most once. The
        // copy-on-write list lets dispatch iterate over it while other threads add or remove
        // listeners.
        CopyOnWriteArrayList mapListeners = mapManager.mapListeners;
        if (listener == null || mapListeners.contains(listener)) {
            return;
        }
        mapListeners.add(listener);
    }

    @Override
    public void addMapPositionListener(MapPositionListener listener) {
        // Same null and duplicate guard as for map listeners, but map position listeners are kept
        // in the screen's overlayListeners list.
        CopyOnWriteArrayList mapPositionListeners = mapManager.overlayListeners;
        if (listener == null || mapPositionListeners.contains(listener)) {
            return;
        }
        mapPositionListeners.add(listener);
    }

    @Override
    public void addPositionListener(PositionListener listener) {
        // Position listeners go into the screen's layerListeners list, and the guard keeps each
        // one at most once.
        CopyOnWriteArrayList positionListeners = mapManager.layerListeners;
        if (listener == null || positionListeners.contains(listener)) {
            return;
        }
        positionListeners.add(listener);
    }

    @Override
    public void addTouchListener(View.OnTouchListener listener) {
        // Registration is delegated to the screen. Removal is done directly on the screen's
        // touchListeners list in removeTouchListener.
        mapManager.addTouchListener(listener);
    }

    @Override
    public void animateTo(double lat, double lon) {
        // The default animation lasts 500 ms and is not centered. The longer overloads below pass
        // their own duration and centering flag to the same controller call.
        mapManager.mapController.animateToLatLon(500L, lat, lon, false);
    }

    @Override
    public void animateTo(long durationMs, double lat, double lon) {
        mapManager.mapController.animateToLatLon(durationMs, lat, lon, false);
    }

    @Override
    public void animateTo(long durationMs, double lat, double lon, boolean centered) {
        mapManager.mapController.animateToLatLon(durationMs, lat, lon, centered);
    }

    @Override
    public void animateTo(long durationMs, Position center) {
        // Converts the API Position to a VTM MapPosition, then reuses the MapPosition overload, so
        // both kinds of caller share one animation path.
        animateTo(durationMs, MapUtils.position2MapPosition(center));
    }

    @Override
    public void animateTo(long durationMs, Position center, boolean centered) {
        animateTo(durationMs, MapUtils.position2MapPosition(center), centered);
    }

    public void animateTo(long durationMs, MapPosition mapPosition) {
        mapManager.mapController.animateToPosition(durationMs, mapPosition, false);
    }

    public void animateTo(long durationMs, MapPosition mapPosition, boolean centered) {
        mapManager.mapController.animateToPosition(durationMs, mapPosition, centered);
    }

    @Override
    public void animateTo(Position center) {
        animateTo(MapUtils.position2MapPosition(center));
    }

    public void animateTo(MapPosition mapPosition) {
        // Uses the same 500 ms, non-centered default as the latitude/longitude overload.
        mapManager.mapController.animateToPosition(500L, mapPosition, false);
    }

    @Override
    public void applyWindowInsets() {
        MapScreen mapManager = this.mapManager;
        // Inset handling only runs on API level 30 and above; on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= 30) {
            // In portrait, the horizontal center offset is reset to 0 and no listener is
            // installed. Only landscape registers a listener that reacts to window insets.
            if (!ContextUtils.isOrientationLandscape((Context) mapManager.activityRef.get())) {
                mapManager.setCenterX(0.0F);
                return;
            }
            mapManager.mapView.setOnApplyWindowInsetsListener(new WindowInsetsListener2(0, mapManager));
        }
    }

    public TileSource buildTileSource(UrlTileSource.Builder<?> builder) {
        // Builds the URL tile source with the HTTP engine factory the screen holds at the time of
        // this call, the one setHttpEngine last stored.
        return MapSource.buildTileSource(builder, mapManager.httpFactory);
    }

    @Override
    public void clearMap() {
        // Clearing is fully delegated to the screen; this facade holds no map data of its own.
        mapManager.clearMap2();
    }

    @Override
    public void closePositionButtons() {
        // Closing is left entirely to the position-button layout's refreshOnUiThread. These are
        // the buttons opened by dialogPositionButtons.
        mapManager.orientationControl.refreshOnUiThread();
    }

    @Override
    public String convertLatitude(double latitude, int precision) {
        MapScreen mapManager = this.mapManager;
        // Accepts only -90 to 90 inclusive and rejects NaN. Any other value is logged through the
        // warning helper and yields null, so callers must handle a null label.
        if (!(latitude < -90.0) && !(latitude > 90.0) && !Double.isNaN(latitude)) {
            StringBuilder builder = new StringBuilder();
            String coordinate = LocationUtils.convertCoordinate(latitude, precision);
            // For a negative latitude, the first character of the formatted coordinate is dropped
            // as the minus sign and the south label is appended instead. For example, -33.9
            // formats to a string starting with a minus sign and comes back unsigned with the
            // south suffix.
            return builder.append(latitude < 0.0 ? coordinate.substring(1) : coordinate)
                    .append(mapManager.resourceProxy.getString(latitude < 0.0 ? BaseProxy.string.direction_s : BaseProxy.string.direction_n))
                    .toString();
        }
        AppConstants.warn("coordinate=" + latitude);
        return null;
    }

    @Override
    public String convertLongitude(double longitude, int precision) {
        MapScreen mapManager = this.mapManager;
        StringBuilder builder = new StringBuilder();
        String coordinate = LocationUtils.convertCoordinate(longitude, precision);
        // Longitude is formatted without a range or NaN check. The sign moves into the suffix the
        // same way as for latitude, so -0.12 comes back unsigned with the west label, and 0.0
        // counts as east.
        return builder.append(longitude < 0.0 ? coordinate.substring(1) : coordinate)
                .append(mapManager.resourceProxy.getString(longitude < 0.0 ? BaseProxy.string.direction_w : BaseProxy.string.direction_e))
                .toString();
    }

    @Override
    public void copyCoordinates(double latitude, double longitude) {
        MapScreen mapManager = this.mapManager;
        // Joins Java's default double text with a comma and no rounding or locale formatting; for
        // example, 48.2 and 16.37 give "48.2,16.37".
        String text = latitude + "," + longitude;
        CoreUtils.copyToClipboard((Activity) mapManager.activityRef.get(), text);
    }

    public void deleteHillshadingCache() {
        // setHillshadingMagnitude triggers this same screen cache clear after storing a new
        // magnitude.
        mapManager.clearHillShadingCache();
    }

    @Override
    public void dialogActions() {
        // The action menu lives on the dialog helper, which also owns the dialogs built by the
        // methods below.
        mapManager.gestureLayer.showActionMenu();
    }

    @Override
    public void dialogMapLanguage() {
        // All the state used here comes from the dialog helper's host screen.
        MapActionDialog dialogs = mapManager.gestureLayer;
        MapScreen screen = dialogs.host;
        Reference activityRef = screen.activityRef;
        IResourceProxy resourceProxy = screen.resourceProxy;
        MapController mapController = screen.mapController;
        // The dialog is only shown for a valid activity and a map-file source that offers at least
        // one language; otherwise the call returns without any feedback.
        if (ContextUtils.isActivityValid((Activity) activityRef.get()) && mapController.hasMapFileSource()) {
            ArrayList languages = mapController.getLanguages();
            if (languages != null && !languages.isEmpty()) {
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(),
                        resourceProxy.getString(BaseProxy.string.map_language)));
                String[] names = new String[languages.size()];
                String defaultName = resourceProxy.getString(BaseProxy.string.default_);
                int defaultIndex = 0;
                // Row 0 always shows the localized default label, whatever code the list holds
                // there. The loop therefore formats names from index 1 on.
                names[0] = defaultName;
                for (int i = 1; i < languages.size(); i++) {
                    String code = (String) languages.get(i);
                    StringBuilder nameBuilder = new StringBuilder();
                    Locale locale = new Locale(code);
                    Locale english = Locale.ENGLISH;
                    // Each name is the language's English name plus, unless the code is "en", its
                    // native name with a capital first letter in brackets. For example, "de" gives
                    // "German (Deutsch)" and "en" gives just "English".
                    names[i] = nameBuilder.append(locale.getDisplayLanguage(english))
                            .append(!english.getLanguage().equalsIgnoreCase(code)
                            ? " (" + StringUtils.firstBig(new Locale(code).getDisplayLanguage(new Locale(code))) + ")" : "")
                            .toString();
                }
                String language = mapController.mapSource.language;
                // The checked row is the index of the current source language in the list, or row
                // 0 when no language is set. A language missing from the list gives -1.
                builder.setSingleChoiceItems(names, language != null ? languages.indexOf(language) : defaultIndex,
                        new ChoiceClickListener4(dialogs, languages, 1));
                builder.setNegativeButton(null);
                builder.setNeutralButton(new DialogClickHandler3(dialogs, 3));
                builder.show();
            }
        }
    }

    @Override
    public void dialogOnlineMap() {
        MapActionDialog dialogs = mapManager.gestureLayer;
        MapScreen screen = dialogs.host;
        Reference activityRef = screen.activityRef;
        MapController mapController = screen.mapController;
        ResourceProxyImpl resourceProxy = screen.resourceProxy;
        // Returns silently when the activity is gone, before any dialog or string work.
        if (!ContextUtils.isActivityValid((Activity) activityRef.get())) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
        Context context = (Context) activityRef.get();
        LayoutParamsFactory.setTitle(resourceProxy, BaseProxy.string.online_map, context, builder);
        // The internal names and the localized labels below are two parallel arrays of 13 entries
        // in the same order. The click listener is given tileSourceNames, so adding or reordering
        // an entry in one array without the other would pair labels with the wrong source.
        String[] tileSourceNames = {TileSourceFactory.OPENSTREETMAP.getName(), TileSourceFactory.CYCLOSM.getName(),
                TileSourceFactory.HUMANITARIAN.getName(), TileSourceFactory.OPENSTREETMAP_FAU.getName(),
                TileSourceFactory.OPENSTREETMAP_FAU_DE.getName(), TileSourceFactory.OPENSTREETMAP_FR.getName(),
                TileSourceFactory.OPNVKARTE.getName(), TileSourceFactory.OPENTOPOMAP.getName(),
                TileSourceFactory.ESRI_STREET.getName(), TileSourceFactory.ESRI_TOPO.getName(),
                TileSourceFactory.ESRI_IMAGERY.getName(), TileSourceFactory.TOP_PLUS.getName(),
                TileSourceFactory.RELIEF.getName()};
        // No row is checked while a map-file source is active. Otherwise the first tile source's
        // name is looked up in the list, which gives -1 when it is not one of these 13.
        builder.setSingleChoiceItems(new String[]{resourceProxy.getString(BaseProxy.string.map_openstreetmap),
                resourceProxy.getString(BaseProxy.string.map_cyclosm), resourceProxy.getString(BaseProxy.string.map_humanitarian),
                resourceProxy.getString(BaseProxy.string.map_openstreetmap_fau),
                resourceProxy.getString(BaseProxy.string.map_openstreetmap_fau_de),
                resourceProxy.getString(BaseProxy.string.map_openstreetmap_fr), resourceProxy.getString(BaseProxy.string.map_opnvkarte),
                resourceProxy.getString(BaseProxy.string.map_opentopomap), resourceProxy.getString(BaseProxy.string.map_esri_street),
                resourceProxy.getString(BaseProxy.string.map_esri_topo), resourceProxy.getString(BaseProxy.string.map_esri_imagery),
                resourceProxy.getString(BaseProxy.string.map_top_plus), resourceProxy.getString(BaseProxy.string.map_relief)},
                mapController.hasMapFileSource() ? -1
                        : Arrays.asList(tileSourceNames).indexOf(mapController.mapSource.tileSources.get(0).getName()),
                new DialogClickListener4(5, dialogs, tileSourceNames));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new DialogClickHandler3(dialogs, 0));
        builder.show();
    }

    @Override
    public void dialogPositionButtons(double latitude, double longitude, PositionListener listener) {
        // Moves the map to the point without centering, then turns on the crosshair position
        // marker. The view is invalidated only when that flag actually changes.
        MapScreen screen = mapManager.gestureLayer.host;
        screen.mapController.setPositionLatLon(latitude, longitude, false);
        if (!screen.crosshairPositionEnabled) {
            screen.crosshairPositionEnabled = true;
            CoreUtils.invalidate(screen.mapView);
        }
        ActionButtonsLayout positionButtons = screen.orientationControl;
        // Radius and bearing are cleared so values left by the richer overload do not carry over
        // to this plain prompt. Visibility 0 is View.VISIBLE.
        positionButtons.integerValue = null;
        positionButtons.positionListener = listener;
        positionButtons.doubleValue = null;
        positionButtons.setVisibility(0);
    }

    @Override
    public void dialogPositionButtons(double latitude, double longitude, double bearing, Integer radius, PositionListener listener) {
        MapActionDialog dialogs = mapManager.gestureLayer;
        // The bearing is boxed so the buttons hold a non-null value here, where the plain overload
        // stores null. The radius is stored as given, including null.
        Double bearingValue = bearing;
        MapScreen screen = dialogs.host;
        screen.mapController.setPositionLatLon(latitude, longitude, false);
        if (!screen.crosshairPositionEnabled) {
            screen.crosshairPositionEnabled = true;
            CoreUtils.invalidate(screen.mapView);
        }
        ActionButtonsLayout positionButtons = screen.orientationControl;
        positionButtons.integerValue = radius;
        positionButtons.positionListener = listener;
        positionButtons.doubleValue = bearingValue;
        positionButtons.setVisibility(0);
    }

    @Override
    public void dialogStyle() {
        MapActionDialog dialogs = mapManager.gestureLayer;
        MapScreen screen = dialogs.host;
        MapController mapController = screen.mapController;
        Reference activityRef = screen.activityRef;
        // Requires a valid activity and a vector source. If the map source has no style menu,
        // nothing is shown.
        if (ContextUtils.isActivityValid((Activity) activityRef.get()) && mapController.hasVectorSource()) {
            MapSource mapSource = mapController.mapSource;
            XmlRenderThemeStyleMenu styleMenu;
            if (mapSource != null) {
                styleMenu = mapSource.styleMenu;
            } else {
                styleMenu = null;
            }
            if (styleMenu != null) {
                try {
                    ArrayList layers = new ArrayList<>();
                    // Only layers marked visible are offered; hidden theme layers never appear in
                    // the dialog.
                    for (XmlRenderThemeStyleLayer layer : styleMenu.getLayers().values()) {
                        if (!layer.isVisible()) {
                            continue;
                        }
                        layers.add(layer);
                    }
                    // The ids array is parallel to the visible-layer list. The positive button
                    // gets it together with the style view, so chosen rows can be matched to layer
                    // ids.
                    String[] ids = new String[layers.size()];
                    for (int i = 0; i < layers.size(); i++) {
                        ids[i] = ((XmlRenderThemeStyleLayer) layers.get(i)).getId();
                    }
                    AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                    builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(),
                            screen.resourceProxy.getString(BaseProxy.string.map_layers)));
                    StyleSpinnerHolder styleView = new StyleSpinnerHolder(screen, layers);
                    builder.setView(styleView);
                    builder.setPositiveButton(new ActionClickListener(dialogs, styleView, ids, 5));
                    builder.setNegativeButton(null);
                    builder.setNeutralButton(new DialogClickHandler3(dialogs, 1));
                    builder.show();
                    return;
                } catch (Exception e) {
                    // Any failure while reading the menu or building the dialog is logged as
                    // severe, and no dialog is shown.
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    return;
                }
            }
        }
    }

    @Override
    public void dialogTheme() {
        MapActionDialog dialogs = mapManager.gestureLayer;
        MapScreen screen = dialogs.host;
        Reference activityRef = screen.activityRef;
        String baseDir = screen.storageFolder;
        MapController mapController = screen.mapController;
        ResourceProxyImpl resourceProxy = screen.resourceProxy;
        // Theme choice applies only to vector sources, and the activity must still be valid.
        if (!ContextUtils.isActivityValid((Activity) activityRef.get()) || !mapController.hasVectorSource()) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
        Context context = (Context) activityRef.get();
        // The helper sets the dialog title and returns the list of theme keys. The names list
        // built next must stay parallel to it, row for row.
        ArrayList themes = UiUtils.setTitleAndCreateList(resourceProxy, BaseProxy.string.map_theme, context, builder);
        ArrayList names = new ArrayList<>();
        // Theme archives are searched for only when a storage folder is set; otherwise the list
        // holds just the four built-in themes.
        if (!StringUtils.isEmpty(baseDir)) {
            // The four search folders are "themes" itself and three subfolders of it, each joined
            // with the platform separator.
            String[] themeDirs = new String[4];
            themeDirs[0] = "themes";
            StringBuilder dirBuilder = new StringBuilder("themes");
            String separator = File.separator;
            themeDirs[1] = LayoutParamsFactory.join("themes", separator, "mapsforge");
            themeDirs[2] = LayoutParamsFactory.join("themes", separator, "openandromaps");
            themeDirs[3] = LayoutParamsFactory.join("themes", separator, "freizeitkarte");
            List files = FileUtils.listFiles(baseDir, themeDirs);
            if (!files.isEmpty()) {
                // Files are sorted before scanning, and each archive's XML entries are sorted too,
                // so the rows come out in a stable order.
                BaseCoreUtils.sort(files, new SortComparator(7));
                for (File file : (List<File>) files) {
                    // Only files whose path ends in .zip (compared in lower case under the root
                    // locale) are scanned; other files in the folders are skipped.
                    if (!file.getAbsolutePath().toLowerCase(Locale.ROOT).endsWith("." + Extension.zip.name())) {
                        continue;
                    }
                    try {
                        List entries = ZipXmlThemeResourceProvider.scanXmlThemes(new ZipInputStream(new BufferedInputStream(new FileInputStream(file))));
                        BaseCoreUtils.sort(entries, new SortComparator(10));
                        for (String entry : (List<String>) entries) {
                            String absolutePath = file.getAbsolutePath();
                            String entrySeparator = File.separator;
                            // Each key is the archive's absolute path, a separator and the entry
                            // path, while the shown name joins the two base names. The selection
                            // search below splits such a key into an archive part and an entry
                            // part.
                            themes.add(absolutePath + entrySeparator + entry);
                            names.add(FileUtils.getBaseName(file.getAbsolutePath()) + entrySeparator
                                    + FileUtils.getBaseName(entry));
                        }
                    } catch (Exception e) {
                        // A failing archive is logged and skipped. Its entries are listed before
                        // any are added, so a scan failure adds no rows and the two lists stay
                        // aligned.
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    }
                }
            }
        }
        // The built-in keys are appended after all archive entries, in the same order as their
        // labels below, which keeps keys and names index-aligned.
        themes.add(VtmThemes.MOTORIDER.name());
        themes.add(VtmThemes.BIKER.name());
        themes.add("DARK");
        themes.add("INDIGO");
        names.add(resourceProxy.getString(BaseProxy.string.map_theme_motorider));
        names.add(resourceProxy.getString(BaseProxy.string.map_theme_biker));
        names.add(resourceProxy.getString(BaseProxy.string.map_theme_dark));
        names.add(resourceProxy.getString(BaseProxy.string.map_theme_indigo));
        boolean vectorSource = mapController.hasVectorSource();
        // -1 means no row is checked, and it stays that way when no key matches the current theme.
        int i = -1;
        // Selected index: the theme itself, else the matching zip entry
        search: {
            if (vectorSource) {
                // A direct match on the stored theme key wins. Only when that key is absent is the
                // loaded zip theme compared entry by entry.
                int indexOf = themes.indexOf(mapController.mapSource.theme);
                if (indexOf == -1) {
                    ThemeFile themeFile = mapController.mapSource.themeFile;
                    if (themeFile instanceof ZipRenderThemeImpl) {
                        ZipRenderThemeImpl impl = (ZipRenderThemeImpl) themeFile;
                        // Scans only keys ending in .xml and compares each key's archive and entry
                        // with the loaded zip theme. A match breaks out of the labeled block with
                        // i at that row; for example, a match on key 0 leaves i = 0.
                        for (i = 0; i < themes.size(); i++) {
                            String theme = (String) themes.get(i);
                            if (theme.toLowerCase(Locale.ROOT).endsWith("." + Extension.xml.name())) {
                                String[] parts = MapUtils.splitZipTheme(theme);
                                if (parts[0].equals(impl.getZipFile()) && parts[1].equals(impl.getZipEntry())) {
                                    break search;
                                }
                            }
                        }
                    }
                }
                // Reached on a direct hit or after a scan found nothing, so i becomes the direct
                // index or -1.
                i = indexOf;
            }
        }
        // The listener gets the key list, so the chosen row corresponds to the key at the same
        // index.
        builder.setSingleChoiceItems((CharSequence[]) names.toArray(new String[0]), i, new ChoiceClickListener4(dialogs, themes, 0));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new DialogClickHandler3(dialogs, 2));
        builder.show();
    }

    @Override
    public void disableCompass() {
        // enableCompass below also calls this same stop before registering again.
        mapManager.compassController.stop();
    }

    @Override
    public void enableCompass() {
        CompassController compass = mapManager.compassController;
        // A compass that is already active is left alone, so repeated calls do not register the
        // sensors twice.
        if (compass.active) {
            return;
        }
        // Stops first, so registration below always starts from a stopped controller.
        compass.stop();
        // With mock locations enabled, the sensors are never registered, yet the compass still
        // counts as active.
        boolean mockLocation = Features.MOCK_LOCATION;
        boolean registered = true;
        if (!mockLocation) {
            CompassListener sensorListener = compass.compassSensor;
            SensorManager sensorManager = sensorListener.sensorManager;
            // Both the accelerometer and the magnetometer must register. Because ||
            // short-circuits, a failed accelerometer registration skips the magnetometer and marks
            // the compass inactive.
            if (!sensorManager.registerListener(sensorListener, sensorListener.accelerometer, 2)
                    || !sensorManager.registerListener(sensorListener, sensorListener.magnetometer, 2)) {
                registered = false;
            }
            sensorListener.listening = registered;
        }
        // active mirrors the registration result, so a failed registration leaves isCompassEnabled
        // false. The compass view is redrawn either way.
        compass.active = registered;
        CoreUtils.invalidate(compass.compassView);
    }

    @Override
    public double[] fromPixels(double pixelX, double pixelY) {
        // Converts screen pixels to latitude and longitude through the screen; toPixels goes the
        // other way.
        return mapManager.screenToGeo(pixelX, pixelY);
    }

    @Override
    public View getAttributionView() {
        // The attribution view is the screen's scale label, whose text setAttribution writes.
        return mapManager.scaleLabel;
    }

    public int getAutoCenterDelay() {
        return mapManager.autoCenterDelay;
    }

    public int getAutoZoomDelay() {
        return mapManager.autoZoomDelay;
    }

    public double getAutoZoomMax() {
        return mapManager.autoZoomMax;
    }

    public double getAutoZoomMin() {
        return mapManager.autoZoomMin;
    }

    public float getAutoZoomScale() {
        return mapManager.autoZoomScale;
    }

    @Override
    public double[] getBoundingBox() {
        // Takes the map's current bounding box with 0 as the expansion argument and flattens it
        // into the API's point array.
        return MapUtils.boundingBox2Points(mapManager.mapController.mapView.map().getBoundingBox(0));
    }

    public float getCompassBearing() {
        return mapManager.compassController.bearing;
    }

    public CompassBearingType getCompassBearingType() {
        return mapManager.compassController.bearingType;
    }

    @Override
    public CompassType getCompassType() {
        return mapManager.compassController.compassType;
    }

    @Override
    public View getCompassView() {
        return mapManager.compassController.compassView;
    }

    @Override
    public DebugSettings getDebugSettings() {
        return mapManager.debugSettings;
    }

    public String[] getDefaultOverlays() {
        return mapManager.themeNames;
    }

    public VtmThemes getDefaultTheme() {
        return mapManager.defaultTheme;
    }

    public float getDisplayScaleButtons() {
        return mapManager.textScale;
    }

    @Override
    public double getElevation(double latitude, double longitude) {
        ElevationAPI elevationAPI = mapManager.elevationAPI;
        // -32768 marks a missing elevation value
        if (elevationAPI == null) {
            return -32768.0;
        }
        try {
            // Any exception from the lookup maps to the same -32768 missing value instead of
            // propagating.
            return elevationAPI.getElevation(latitude, longitude);
        } catch (Exception e) {
            return -32768.0;
        }
    }

    @Override
    public double[] getElevation(List<double[]> latLons) {
        MapScreen mapManager = this.mapManager;
        // Returns null when no elevation source is loaded, when the bulk lookup returns 0, or when
        // it throws, so callers must treat null as "no data".
        if (mapManager.elevationAPI != null) {
            try {
                int size = latLons.size();
                double[] elevations = new double[size];
                if (mapManager.elevationAPI.getElevation(latLons, elevations) != 0) {
                    for (int i = 0; i < size; i++) {
                        // In the bulk call, missing samples become 0, unlike the single-point
                        // call, which returns -32768. For example, results [-32768, 512] come back
                        // as [0, 512].
                        if (elevations[i] == -32768.0) {
                            elevations[i] = 0.0;
                        }
                    }
                    return elevations;
                }
            } catch (Exception e) {}
        }
        return null;
    }

    @Override
    public ExternalInput getExternalInput() {
        return mapManager.externalInput;
    }

    public ExtrusionType getExtrusionType() {
        MapScreen mapManager = this.mapManager;
        // Two flags encode three states: extrusions off gives Off, on without s3db gives Normal,
        // and on with s3db gives S3DB. The s3db flag alone is ignored while extrusions are off.
        if (mapManager.extrusionsEnabled) {
            if (mapManager.s3dbEnabled) {
                return ExtrusionType.S3DB;
            }
            return ExtrusionType.Normal;
        }
        return ExtrusionType.Off;
    }

    @Override
    public String getHillshadingFolder() {
        return mapManager.hgtFolder;
    }

    @Override
    public int getHillshadingMagnitude() {
        return mapManager.hillshadingMagnitude;
    }

    public BitmapTileSource.Builder<?> getHillshadingTileSource() {
        return mapManager.hillshadingTileSource;
    }

    public HttpEngine.Factory getHttpEngine() {
        return mapManager.httpFactory;
    }

    public Layers getLayers() {
        return mapManager.mapController.getLayers();
    }

    @Override
    public float getLineScale() {
        return CanvasAdapter.lineScale;
    }

    @Override
    public Location getLocation() {
        return mapManager.locationTracker.location;
    }

    @Override
    public long getLocationAnimationDuration() {
        return mapManager.locationTracker.animationDuration;
    }

    @Override
    public View getLocationButton() {
        return mapManager.locationTracker.locationButton;
    }

    public LocationCircleType getLocationCircleType() {
        return mapManager.locationTracker.circleType;
    }

    public int getLocationColor() {
        return mapManager.locationTracker.color;
    }

    public LocationListener getLocationListener() {
        return mapManager.trackLayer;
    }

    public LocationOrientation getLocationOrientation() {
        return mapManager.locationOrientation;
    }

    public float getLocationScale() {
        return mapManager.locationTracker.scale;
    }

    public LocationType getLocationType() {
        return mapManager.locationTracker.locationType;
    }

    public Map getMap() {
        return mapManager.getMap();
    }

    @Override
    public float getMapBearing() {
        return mapManager.getBearing2();
    }

    @Override
    public double[] getMapBoundingBox(FileInputStream mapsforgeFile) {
        return MapUtils.getMapBoundingBox(mapsforgeFile);
    }

    @Override
    public double[] getMapBoundingBox(String mapsforgeFile) {
        return MapUtils.getMapBoundingBox(mapsforgeFile);
    }

    @Override
    public double[] getMapCenter() {
        return mapManager.mapController.getCenterLatLon();
    }

    public List<String> getMapLanguages() {
        return mapManager.mapController.getLanguages();
    }

    @Override
    public View getMapLayout() {
        return mapManager.mapView;
    }

    public BoundingBox getMapLimit() {
        return mapManager.mapController.getBoundingBox();
    }

    @Override
    public MapOrientation getMapOrientation() {
        return mapManager.mapOrientation;
    }

    public MapPosition getMapPosition() {
        return mapManager.mapController.getMapPosition2();
    }

    public boolean getMapPosition(MapPosition mapPosition) {
        return mapManager.mapController.mapView.map().getMapPosition(mapPosition);
    }

    public MapPosition getMapPositionByBounds(BoundingBox boundingBox) {
        return mapManager.mapController.getPositionForBox(boundingBox, false);
    }

    public MapPosition getMapPositionByBounds(BoundingBox boundingBox, boolean enforce) {
        return mapManager.mapController.getPositionForBox(boundingBox, enforce);
    }

    @Override
    public double getMapScale() {
        return mapManager.mapController.getScale2();
    }

    public MapSource getMapSource() {
        return mapManager.mapController.mapSource;
    }

    @Override
    public float getMapTilt() {
        // The stored map position holds tilt with the opposite sign, so it is negated for the API;
        // a stored -30 reads as 30.
        return -mapManager.mapController.getMapPosition2().getTilt();
    }

    @Override
    public float getMapTiltMax() {
        return mapManager.mapController.getMaxTilt();
    }

    public MapView getMapView() {
        return mapManager.mapController.mapView;
    }

    @Override
    public float getMapViewCenterX() {
        return mapManager.getMapCenterX();
    }

    @Override
    public float getMapViewCenterY() {
        return mapManager.mapController.getCenterYRatio();
    }

    @Override
    public Location getMockLocation() {
        // Returns the last value given to setMockLocation, which may be null.
        return mapManager.lastLocation;
    }

    @Override
    public float getPivotY() {
        // Fixed values: the pivot is always 0.5 and its default always 0, independent of any map
        // state.
        return 0.5F;
    }

    @Override
    public float getPivotYDefault() {
        return 0.0F;
    }

    @Override
    public Position getPosition() {
        // Reads the current map position through the controller and converts it to the API
        // Position type.
        return MapUtils.mapPosition2Position(getMapPosition());
    }

    @Override
    public View getPositionButtons() {
        return mapManager.orientationControl;
    }

    @Override
    public Position getPositionByBounds(double[] latLons) {
        // The point array becomes a bounding box, the controller picks a position fitting it, and
        // that position is converted to a Position.
        return MapUtils.mapPosition2Position(getMapPositionByBounds(MapUtils.points2BoundingBox(latLons)));
    }

    @Override
    public Position getPositionByBounds(double[] latLons, boolean enforce) {
        return MapUtils.mapPosition2Position(getMapPositionByBounds(MapUtils.points2BoundingBox(latLons), enforce));
    }

    public XmlRenderThemeStyleMenu getRenderThemeStyleMenu() {
        // Returns null when no map source is loaded; otherwise returns the source's style menu,
        // which may itself be null.
        MapSource mapSource = mapManager.mapController.mapSource;
        if (mapSource != null) {
            return mapSource.styleMenu;
        }
        return null;
    }

    public RenderType getRenderType() {
        return mapManager.renderType;
    }

    public MapScaleBar.ScaleBarPosition getScaleBarPosition() {
        return mapManager.scaleBar.getScaleBarPosition();
    }

    public ScaleBarUnit getScaleBarPrimaryUnit() {
        MapScaleBar scaleBar = mapManager.scaleBar;
        // The unit is inferred from the scale bar's distance adapter type. Anything not imperial
        // or nautical, including a null adapter, counts as Metric.
        if (scaleBar.getDistanceUnitAdapter() instanceof ImperialUnitAdapter) {
            return ScaleBarUnit.Imperial;
        }
        if (scaleBar.getDistanceUnitAdapter() instanceof NauticalUnitAdapter) {
            return ScaleBarUnit.Nautical;
        }
        return ScaleBarUnit.Metric;
    }

    public ScaleBarType getScaleBarType() {
        return mapManager.scaleBar.scaleBarType;
    }

    @Override
    public View getScaleBarView() {
        return mapManager.scaleBar.invalidateTarget;
    }

    @Override
    public double[] getSnappedPoint() {
        return mapManager.lastPosition;
    }

    @Override
    public float getSymbolScale() {
        return CanvasAdapter.symbolScale;
    }

    @Override
    public float getTextScale() {
        return CanvasAdapter.textScale;
    }

    @Override
    public double getZoom() {
        return mapManager.mapController.getZoom2();
    }

    @Override
    public View getZoomButtons() {
        return mapManager.pathLayer.zoomControls;
    }

    @Override
    public int getZoomLevel() {
        return mapManager.mapController.getZoomLevel2();
    }

    @Override
    public int getZoomLevelMax() {
        return mapManager.mapController.mapView.map().viewport().getMaxZoomLevel();
    }

    @Override
    public int getZoomLevelMin() {
        return mapManager.mapController.mapView.map().viewport().getMinZoomLevel();
    }

    public boolean hasHillshadingTileSource() {
        MapController mapController = mapManager.mapController;
        try {
            // Looks for a bitmap tile layer whose source is a hillshading source. Errors while
            // iterating are logged and reported as false.
            for (Layer layer : mapController.getLayers()) {
                if (layer instanceof BitmapTileLayer
                        && ((BitmapTileLayer) layer).getTileSource() instanceof HillshadingTileSource) {
                    return true;
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return false;
    }

    @Override
    public boolean hasLastValidLocation() {
        return mapManager.isLocationVisible();
    }

    @Override
    public boolean hasMapFileTileSource() {
        return mapManager.mapController.hasMapFileSource();
    }

    @Override
    public boolean hasRenderThemeStyleMenu() {
        MapSource mapSource = mapManager.mapController.mapSource;
        return mapSource != null && mapSource.styleMenu != null;
    }

    @Override
    public boolean hasVectorTileSource() {
        return mapManager.mapController.hasVectorSource();
    }

    @Override
    public boolean isAutoCenterBlocked() {
        return mapManager.isFollowDelayActive();
    }

    @Override
    public boolean isAutoHideCompass() {
        return mapManager.autoHideCompass;
    }

    @Override
    public boolean isAutoHideControls() {
        // Reports the screen's followingEnabled flag, which setAutoHideControls writes.
        return mapManager.followingEnabled;
    }

    @Override
    public boolean isAutoHideScaleBar() {
        // Reports rotateEnabled, the flag setAutoHideScaleBar writes.
        return mapManager.rotateEnabled;
    }

    @Override
    public boolean isAutoZoomBlocked() {
        MapController mapController = mapManager.mapController;
        // Blocked while the current time is before the controller's lastUpdateTime, so that field
        // acts as an end timestamp.
        return System.currentTimeMillis() < mapController.lastUpdateTime;
    }

    public boolean isAutoZoomEnabled() {
        return mapManager.autoZoomEnabled;
    }

    public boolean isAutoZoomInterpolationEnabled() {
        return mapManager.autoZoomInterpolationEnabled;
    }

    public boolean isBackgroundEnabled() {
        return mapManager.backgroundEnabled;
    }

    @Override
    public boolean isColorDarkEnabled() {
        return mapManager.colorDarkEnabled;
    }

    @Override
    public boolean isColorSaturateEnabled() {
        return mapManager.colorSaturateEnabled;
    }

    public boolean isCompassBearingEnabled() {
        return mapManager.compassController.compassEnabled;
    }

    public boolean isCompassEnabled() {
        return mapManager.compassController.active;
    }

    @Override
    public boolean isCrosshairBlocked() {
        MapScreen mapManager = this.mapManager;
        // Blocked while now is before the stored end time. setCrosshairBlocked(true) puts that end
        // 500 ms ahead, and false stores 0, so the check turns false at once.
        return System.currentTimeMillis() < mapManager.crosshairBlockedUntil;
    }

    public boolean isCrosshairEnabled() {
        return mapManager.crosshairEnabled;
    }

    public boolean isCrosshairPositionEnabled() {
        return mapManager.crosshairPositionEnabled;
    }

    @Override
    public boolean isDarkTheme() {
        MapScreen mapManager = this.mapManager;
        String dark = "DARK";
        MapController mapController = mapManager.mapController;
        // Dark means the source's theme key is one of the two built-in dark keys that dialogTheme
        // adds; a theme loaded from an archive path never matches.
        return dark.equals(mapController.mapSource.theme) || "INDIGO".equals(mapController.mapSource.theme);
    }

    @Override
    public boolean isDisplayColorOutlineEnabled() {
        return mapManager.displayColorOutlineEnabled;
    }

    public boolean isExternalInputContinuousEnabled() {
        // Backed by the screen's elevationEnabled flag, the same flag
        // setExternalInputContinuousEnabled writes.
        return mapManager.elevationEnabled;
    }

    public boolean isExtrusionShadowsEnabled() {
        return mapManager.extrusionShadowsEnabled;
    }

    public boolean isExtrusionsEnabled() {
        return mapManager.extrusionsEnabled;
    }

    @Override
    public boolean isFadeAnimationEnabled() {
        // Backed by gpsEnabled, which setFadeAnimationEnabled writes.
        return mapManager.gpsEnabled;
    }

    @Override
    public boolean isHillshadingEnabled() {
        return mapManager.hillshadingEnabled;
    }

    public boolean isLocationAccuracyEnabled() {
        return mapManager.locationTracker.accuracyEnabled;
    }

    @Override
    public boolean isLocationAnimationEnabled() {
        return mapManager.locationTracker.animationEnabled;
    }

    @Override
    public boolean isLocationCenterEnabled() {
        // Read from the location overlay, while setLocationCenterEnabled goes through the screen's
        // setRotationEnabled.
        return mapManager.mapController.locationOverlay.isCenter();
    }

    public boolean isLocationEnabled() {
        return mapManager.locationTracker.enabled;
    }

    @Override
    public boolean isLocationFollowEnabled() {
        return mapManager.locationTracker.following;
    }

    public boolean isLocationTipEnabled() {
        // Reports the tracker's wideArrow flag, which setLocationTipEnabled writes.
        return mapManager.locationTracker.wideArrow;
    }

    @Override
    public boolean isMapLanguageLocalEnabled() {
        return mapManager.mapLanguageLocalEnabled;
    }

    public boolean isMapMoveEnabled() {
        // Gesture switches are read live from the map's event layer, so they reflect whatever the
        // matching setters last applied.
        return mapManager.mapController.mapView.map().getEventLayer().moveEnabled();
    }

    @Override
    public boolean isMapRotationEnabled() {
        return mapManager.mapController.mapView.map().getEventLayer().rotationEnabled();
    }

    @Override
    public boolean isMapTiltEnabled() {
        return mapManager.mapController.mapView.map().getEventLayer().tiltEnabled();
    }

    public boolean isMapZoomEnabled() {
        return mapManager.mapController.mapView.map().getEventLayer().zoomEnabled();
    }

    @Override
    public boolean isNavigationEnabled() {
        // Reports trackingLocation, which setNavigationEnabled writes.
        return mapManager.trackingLocation;
    }

    @Override
    public boolean isOpenSeaMapEnabled() {
        return mapManager.openSeaMapEnabled;
    }

    public boolean isS3dbEnabled() {
        return mapManager.s3dbEnabled;
    }

    public boolean isScaleBarEnabled() {
        return mapManager.scaleBar.isVisible();
    }

    public boolean isScreenLockEnabled() {
        return mapManager.screenLockEnabled;
    }

    public boolean isTunnelsEnabled() {
        return mapManager.tunnelsEnabled;
    }

    public boolean isVolumeZoom() {
        return mapManager.volumeZoom;
    }

    @Override
    public boolean mapContains(double latitude, double longitude) {
        return mapManager.isInBounds(latitude, longitude);
    }

    @Override
    public boolean mapIntersects(double[] latLons) {
        MapController mapController = mapManager.mapController;
        // With no map source there is no map, so nothing intersects it.
        if (mapController.mapSource == null) {
            return false;
        }
        BoundingBox mapLimit = mapController.getBoundingBox();
        // A source without a limit box is treated as covering everything. Otherwise the points'
        // bounding box is tested against the limit.
        if (mapLimit != null) {
            return mapLimit.intersects(MapUtils.points2BoundingBox(latLons));
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TaggedWrapper resultHandler = mapManager.overlay;
        RequestCode code;
        try {
            // The request code is used as an ordinal of RequestCode, matching the pickers below
            // that pass ordinal(). A code outside the enum, negative included, throws, is logged,
            // and the result is dropped.
            code = RequestCode.values()[requestCode];
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return;
        }
        // Result handling runs on a new thread with the screen's handler, so this method returns
        // before the result is processed.
        new Thread(new ActivityResultTask(resultHandler, code, resultCode, data, 1)).start();
    }

    @Override
    public void onConfigurationChanged() {
        MapScreen mapManager = this.mapManager;
        MapActionDialog dialogs = mapManager.gestureLayer;
        MapController mapController = mapManager.mapController;
        Dialog dialog = dialogs.dialog;
        // Any dialog currently open from the dialog helper is dismissed before the controls adapt
        // to the new configuration.
        if (dialog != null) {
            dialog.dismiss();
        }
        mapManager.pathLayer.zoomControls.onConfigurationChanged();
        // The maximum tilt is recomputed, applied to the viewport, and the current tilt clamped to
        // it. For example, with a new maximum of 30 and a stored tilt of 45, the absolute value 45
        // exceeds 30 and the screen gets setTilt2(-30).
        float tiltMax = mapController.getMaxTilt();
        mapController.mapView.map().viewport().setMaxTilt(tiltMax);
        if (Math.abs(-mapController.getMapPosition2().getTilt()) > tiltMax) {
            mapManager.setTilt2(-tiltMax);
        }
    }

    @Override
    public void onDestroy() {
        MapScreen mapManager = this.mapManager;
        MapPositionDispatcher2 mapUpdateListener = mapManager.overlayControl;
        // The three event-bus listeners are unbound first and outside the try block, so an error
        // there is not caught by the logging below.
        mapUpdateListener.layer.getMap().events.unbind(mapUpdateListener);
        ZoomButtonPanel zoomControls = mapManager.pathLayer;
        zoomControls.mapScreen.getMap().events.unbind(zoomControls);
        mapManager.scaleBar.destroy();
        CompassController compass = mapManager.compassController;
        compass.mapScreen.getMap().events.unbind(compass);
        MapController mapController = mapManager.mapController;
        try {
            // Pending input work is removed from the main handler before the layers are cleared
            // and the map view destroyed; after that, the render theme, if any, is disposed.
            mapController.mainHandler.removeCallbacks(mapController.inputHandler);
            mapController.clearLayers(true);
            mapController.mapView.onDestroy();
            MapSource mapSource = mapController.mapSource;
            if (mapSource != null) {
                IRenderTheme renderTheme = mapSource.renderTheme;
                if (renderTheme != null) {
                    renderTheme.dispose();
                }
            }
            return;
        } catch (Exception e) {
            // Any failure during teardown is only logged; the remaining steps after the failing
            // one are skipped.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling goes to the screen's routeLayer, whose boolean result is returned to the
        // activity unchanged.
        return mapManager.routeLayer.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mapManager.routeLayer.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        mapManager.mapController.mapView.onPause();
    }

    @Override
    public void onResume() {
        MapScreen mapManager = this.mapManager;
        mapManager.mapController.mapView.onResume();
        // Only the accuracy-reported flag is cleared here; sensor registration is left unchanged.
        mapManager.compassController.compassSensor.accuracyReported = false;
    }

    public MapSourceResult processMapSource(MapSource mapSource, boolean showNotifications) {
        // Calls setMapSource directly on the caller's thread, unlike activateMap, which starts a
        // new thread. The one-argument overload passes false for notifications and discards the
        // result.
        return mapManager.mapController.setMapSource(mapSource, showNotifications);
    }

    public void processMapSource(MapSource mapSource) {
        mapManager.mapController.setMapSource(mapSource, false);
    }

    @Override
    public void queueEvent(Runnable runnable) {
        mapManager.mapController.mapView.queueEvent(runnable);
    }

    public MapReadResult readMapData(GeoPoint geoPoint, double pixelRadius) {
        MapController mapController = mapManager.mapController;
        // Only map-file sources can be read; any other source gives null.
        if (!mapController.hasMapFileSource()) {
            return null;
        }
        // The point is projected to pixels at the current zoom level, widened by pixelRadius on
        // each side, and converted to a tile range. For example, with 256-pixel tiles, pixelX 900
        // with radius 30 spans 870 to 930, all in tile column 3, while radius 150 spans 750 to
        // 1050 and covers columns 2 to 4.
        long mapSize = MercatorProjection.getMapSize((byte) mapController.getZoomLevel2());
        double pixelX = MercatorProjection.longitudeToPixelX(geoPoint.getLongitude(), mapSize);
        double pixelY = MercatorProjection.latitudeToPixelY(geoPoint.getLatitude(), mapSize);
        int tileLeft = MercatorProjection.pixelXToTileX(pixelX - pixelRadius, (byte) mapController.getZoomLevel2());
        int tileRight = MercatorProjection.pixelXToTileX(pixelX + pixelRadius, (byte) mapController.getZoomLevel2());
        int tileTop = MercatorProjection.pixelYToTileY(pixelY - pixelRadius, (byte) mapController.getZoomLevel2());
        int tileBottom = MercatorProjection.pixelYToTileY(pixelY + pixelRadius, (byte) mapController.getZoomLevel2());
        Tile upperLeft = new Tile(tileLeft, tileTop, (byte) mapController.getZoomLevel2());
        Tile lowerRight = new Tile(tileRight, tileBottom, (byte) mapController.getZoomLevel2());
        // Results from every map-file and multi-map-file tile source are merged into one result;
        // sources of other kinds are skipped.
        MapReadResult result = new MapReadResult();
        for (TileSource tileSource : mapController.mapSource.tileSources) {
            if (tileSource instanceof MapFileTileSource) {
                // Each source's data source is unwrapped from its overzoom wrapper to reach the
                // database, which reads the tile rectangle. A null read contributes nothing to the
                // merge.
                MapReadResult tileResult = ((MapDatabase) ((OverzoomTileDataSource) tileSource.getDataSource()).getDataSource())
                        .readMapData(upperLeft, lowerRight);
                if (tileResult != null) {
                    result.add(tileResult, false);
                }
                continue;
            }
            if (tileSource instanceof MultiMapFileTileSource) {
                MapReadResult tileResult = ((MultiMapDatabase) ((OverzoomTileDataSource) tileSource.getDataSource())
                        .getDataSource()).readMapData(upperLeft, lowerRight, true);
                if (tileResult != null) {
                    result.add(tileResult, false);
                }
            }
        }
        return result;
    }

    @Override
    public void redrawLayers() {
        // Identical to updateMap; both go through the screen's updateMap2.
        updateMap();
    }

    @Override
    public MapSourceResult reloadMapSource(boolean clearPreferences) {
        return mapManager.mapController.reloadMapSource(clearPreferences);
    }

    @Override
    public void reloadMapSource() {
        mapManager.mapController.reloadMapSource(false);
    }

    public void removeMapListener(MapListener listener) {
        CopyOnWriteArrayList mapListeners = mapManager.mapListeners;
        // Removal mirrors the add guard: null or unregistered listeners are ignored.
        if (listener == null || !mapListeners.contains(listener)) {
            return;
        }
        mapListeners.remove(listener);
    }

    public void removeMapPositionListener(MapPositionListener listener) {
        CopyOnWriteArrayList mapPositionListeners = mapManager.overlayListeners;
        if (listener == null || !mapPositionListeners.contains(listener)) {
            return;
        }
        mapPositionListeners.remove(listener);
    }

    public void removePositionListener(PositionListener listener) {
        CopyOnWriteArrayList positionListeners = mapManager.layerListeners;
        if (listener == null || !positionListeners.contains(listener)) {
            return;
        }
        positionListeners.remove(listener);
    }

    public void removeTouchListener(View.OnTouchListener listener) {
        CopyOnWriteArrayList touchListeners = mapManager.touchListeners;
        if (listener == null || !touchListeners.contains(listener)) {
            return;
        }
        touchListeners.remove(listener);
    }

    @Override
    public void render() {
        mapManager.mapController.mapView.map().render();
    }

    @Override
    public void resetMapPosition() {
        mapManager.clampZoom();
    }

    public double scaleForBounds(BoundingBox bounds) {
        MapScreen mapManager = this.mapManager;
        // Computes the scale that fits the bounds into the map's current pixel width and height,
        // so the result depends on the map's size at the time of the call.
        return GeoPointUtils.scaleForBounds(bounds, mapManager.getMap().getWidth(), mapManager.getMap().getHeight());
    }

    public MapLibrary setAttribution(String attribution) {
        // Writes into the scale label, which getAttributionView returns.
        mapManager.scaleLabel.setText(attribution);
        return this;
    }

    @Override
    public MapLibrary setAutoCenterBlocked(boolean blocked) {
        mapManager.setFollowDelay(blocked);
        return this;
    }

    public MapLibrary setAutoCenterDelay(int delaySec) {
        // Stored as given, with no range check.
        mapManager.autoCenterDelay = delaySec;
        return this;
    }

    public MapLibrary setAutoHideCompass(boolean autoHide) {
        MapScreen mapManager = this.mapManager;
        // The flag is stored first, and the compass is shown in both cases. Only with auto-hide on
        // is a delayed message queued on the view's handler after its timeout, so the timer starts
        // from a visible compass.
        mapManager.autoHideCompass = autoHide;
        CompassController compass = mapManager.compassController;
        if (autoHide) {
            CompassView compassView = compass.compassView;
            compassView.show();
            compassView.handler.sendEmptyMessageDelayed(0, CompassView.ZOOM_CONTROLS_TIMEOUT);
            return this;
        }
        compass.compassView.show();
        return this;
    }

    public MapLibrary setAutoHideControls(boolean autoHide) {
        MapScreen mapManager = this.mapManager;
        ZoomButtonPanel zoomControls = mapManager.pathLayer;
        // The auto-hide flag lives in followingEnabled. Turning it on shows the location button
        // and the zoom controls and queues a delayed message on each one's handler; turning it off
        // only shows them.
        mapManager.followingEnabled = autoHide;
        LocationManager2 locationController = mapManager.locationTracker;
        if (autoHide) {
            LocationButtonView locationButton = locationController.locationButton;
            locationButton.show();
            locationButton.handler.sendEmptyMessageDelayed(0, LocationButtonView.ZOOM_CONTROLS_TIMEOUT);
            zoomControls.showControls();
            zoomControls.handler.sendEmptyMessageDelayed(0, ZoomButtonPanel.ZOOM_CONTROLS_TIMEOUT);
            return this;
        }
        locationController.locationButton.show();
        zoomControls.showControls();
        return this;
    }

    public MapLibrary setAutoHideScaleBar(boolean autoHide) {
        MapScreen mapManager = this.mapManager;
        // Stored in rotateEnabled. The scale bar view is shown either way, and it gets a delayed
        // message after HIDE_DELAY only when auto-hide is on.
        mapManager.rotateEnabled = autoHide;
        ScaleBarOverlay scaleBar = mapManager.scaleBar;
        if (autoHide) {
            MapZoomControls2 scaleBarView = scaleBar.invalidateTarget;
            scaleBarView.show();
            scaleBarView.hideHandler.sendEmptyMessageDelayed(0, MapZoomControls2.HIDE_DELAY);
            return this;
        }
        scaleBar.invalidateTarget.show();
        return this;
    }

    @Override
    public MapLibrary setAutoZoomBlocked(boolean blocked) {
        // Blocking auto zoom is delegated to the screen's setRotateDelay, and isAutoZoomBlocked
        // reads the controller's end timestamp.
        mapManager.setRotateDelay(blocked);
        return this;
    }

    public MapLibrary setAutoZoomDelay(int delaySec) {
        mapManager.autoZoomDelay = delaySec;
        return this;
    }

    public MapLibrary setAutoZoomEnabled(boolean enabled) {
        mapManager.autoZoomEnabled = enabled;
        return this;
    }

    public MapLibrary setAutoZoomInterpolationEnabled(boolean enabled) {
        mapManager.autoZoomInterpolationEnabled = enabled;
        return this;
    }

    public MapLibrary setAutoZoomMax(double maxZoom) {
        mapManager.autoZoomMax = maxZoom;
        return this;
    }

    public MapLibrary setAutoZoomMin(double minZoom) {
        mapManager.autoZoomMin = minZoom;
        return this;
    }

    public MapLibrary setAutoZoomScale(float zoomScale) {
        mapManager.autoZoomScale = zoomScale;
        return this;
    }

    public MapLibrary setBackgroundEnabled(boolean enabled) {
        mapManager.backgroundEnabled = enabled;
        return this;
    }

    @Override
    public MapLibrary setColorDarkEnabled(boolean enabled) {
        MapScreen mapManager = this.mapManager;
        // Does nothing when unchanged; otherwise only the flag changes, and no redraw is requested
        // here.
        if (mapManager.colorDarkEnabled == enabled) {
            return this;
        }
        mapManager.colorDarkEnabled = enabled;
        return this;
    }

    @Override
    public MapLibrary setColorSaturateEnabled(boolean enabled) {
        mapManager.colorSaturateEnabled = enabled;
        return this;
    }

    public MapLibrary setCompassBearingEnabled(boolean enabled) {
        mapManager.compassController.compassEnabled = enabled;
        return this;
    }

    public MapLibrary setCompassBearingType(CompassBearingType compassBearingType) {
        mapManager.compassController.bearingType = compassBearingType;
        return this;
    }

    public MapLibrary setCompassClickListener(View.OnClickListener listener) {
        mapManager.compassController.clickListener = listener;
        return this;
    }

    public MapLibrary setCompassType(CompassType compassType) {
        CompassController compass = mapManager.compassController;
        compass.compassType = compassType;
        // The compass view's bitmaps are rebuilt right away for the new type.
        compass.compassView.updateBitmaps(compassType);
        return this;
    }

    @Override
    public MapLibrary setCrosshairBlocked(boolean blocked) {
        MapScreen mapManager = this.mapManager;
        long blockedUntil;
        if (blocked) {
            // Blocking opens a 500 ms window from now; for example, a call at 10,000 ms blocks
            // until 10,500 ms. Unblocking stores 0.
            blockedUntil = System.currentTimeMillis() + 500L;
        } else {
            blockedUntil = 0L;
        }
        mapManager.crosshairBlockedUntil = blockedUntil;
        return this;
    }

    @Override
    public MapLibrary setCrosshairEnabled(boolean enabled) {
        MapScreen mapManager = this.mapManager;
        // Invalidates the view only on a real change, so repeated calls with the same value do
        // nothing.
        if (mapManager.crosshairEnabled == enabled) {
            return this;
        }
        mapManager.crosshairEnabled = enabled;
        CoreUtils.invalidate(mapManager.mapView);
        return this;
    }

    public MapLibrary setCrosshairPositionEnabled(boolean enabled) {
        MapScreen mapManager = this.mapManager;
        if (mapManager.crosshairPositionEnabled == enabled) {
            return this;
        }
        mapManager.crosshairPositionEnabled = enabled;
        CoreUtils.invalidate(mapManager.mapView);
        return this;
    }

    @Override
    public MapLibrary setDebugSettings(DebugSettings debugSettings) {
        MapScreen mapManager = this.mapManager;
        mapManager.debugSettings = debugSettings;
        MapController mapController = mapManager.mapController;
        // The settings are always stored, but the debug grid is only updated once a map source
        // exists.
        if (mapController.mapSource == null) {
            return this;
        }
        mapController.updateDebugGrid(debugSettings);
        return this;
    }

    public MapLibrary setDefaultOverlays(String[] themeNames) {
        mapManager.themeNames = themeNames;
        return this;
    }

    public MapLibrary setDefaultTheme(VtmThemes theme) {
        mapManager.defaultTheme = theme;
        return this;
    }

    @Override
    public MapLibrary setDisplayColorOutlineEnabled(boolean enabled) {
        MapScreen mapManager = this.mapManager;
        if (mapManager.displayColorOutlineEnabled == enabled) {
            return this;
        }
        mapManager.displayColorOutlineEnabled = enabled;
        return this;
    }

    public MapLibrary setDisplayScaleButtons(float scale) {
        MapScreen mapManager = this.mapManager;
        // Exact float equality short-circuits the call. Any change rebuilds every button graphic
        // below, each of which depends on the scale.
        if (mapManager.textScale == scale) {
            return this;
        }
        mapManager.textScale = scale;
        CompassView compassView = mapManager.compassController.compassView;
        MapScreen screen = compassView.host;
        compassView.updateBitmaps(screen.compassController.compassType);
        // Only the Compass and Compass4 types get an explicit invalidate and relayout after the
        // bitmap update.
        switch (screen.compassController.compassType) {
            case Compass:
            case Compass4:
                compassView.invalidate();
                compassView.requestLayout();
                break;
            default:
                break;
        }
        LocationButtonView locationButton = mapManager.locationTracker.locationButton;
        locationButton.loadIcons();
        boolean follow = locationButton.mapContext.locationTracker.following;
        ImageView imageView = locationButton.button;
        // The reloaded icons are applied to the location button, using the accent icon while the
        // tracker is following.
        if (follow) {
            imageView.setImageDrawable(locationButton.accentFabIcon);
        } else {
            imageView.setImageDrawable(locationButton.fabIcon);
        }
        mapManager.pathLayer.zoomControls.redraw();
        ActionButtonsLayout positionButtons = mapManager.orientationControl;
        // The position buttons rebuild their clear and check icons from SVG at the new scale.
        positionButtons.clearButton.setImageDrawable(positionButtons.buildIconDrawable(ResourceProxy.svg.ic_clear));
        positionButtons.confirmButton.setImageDrawable(positionButtons.buildIconDrawable(ResourceProxy.svg.ic_check));
        return this;
    }

    public MapLibrary setExternalInput(ExternalInput externalInput) {
        mapManager.externalInput = externalInput;
        return this;
    }

    public MapLibrary setExternalInputContinuousEnabled(boolean enabled) {
        mapManager.elevationEnabled = enabled;
        return this;
    }

    public MapLibrary setExtrusionShadowsEnabled(boolean enabled) {
        mapManager.extrusionShadowsEnabled = enabled;
        return this;
    }

    public MapLibrary setExtrusionType(ExtrusionType extrusionType) {
        MapScreen mapManager = this.mapManager;
        ExtrusionType off = ExtrusionType.Off;
        // Off clears all three flags, Normal enables only extrusions, and S3DB enables extrusions,
        // s3db and shadows. For example, choosing S3DB after setExtrusionShadowsEnabled(false)
        // turns shadows back on.
        boolean s3db = false;
        mapManager.extrusionsEnabled = extrusionType != off;
        if (extrusionType == ExtrusionType.S3DB) {
            s3db = true;
        }
        mapManager.s3dbEnabled = s3db;
        mapManager.extrusionShadowsEnabled = s3db;
        return this;
    }

    public MapLibrary setExtrusionsEnabled(boolean enabled) {
        mapManager.extrusionsEnabled = enabled;
        return this;
    }

    public MapLibrary setFadeAnimationEnabled(boolean enabled) {
        mapManager.gpsEnabled = enabled;
        return this;
    }

    public MapLibrary setHillshadingEnabled(boolean enabled) {
        mapManager.hillshadingEnabled = enabled;
        return this;
    }

    @Override
    public MapLibrary setHillshadingFolder(String directory) {
        MapScreen mapManager = this.mapManager;
        mapManager.hgtFolder = directory;
        // Changing the folder reloads the elevation data immediately.
        mapManager.loadElevationData();
        return this;
    }

    @Override
    public MapLibrary setHillshadingMagnitude(int magnitude) {
        MapScreen mapManager = this.mapManager;
        mapManager.hillshadingMagnitude = magnitude;
        // The hillshading cache is cleared whenever a magnitude is set, even if it equals the
        // current one.
        mapManager.clearHillShadingCache();
        return this;
    }

    public MapLibrary setHillshadingTileSource(BitmapTileSource.Builder<?> tileSourceBuilder) {
        mapManager.hillshadingTileSource = tileSourceBuilder;
        return this;
    }

    public MapLibrary setHttpEngine(HttpEngine.Factory httpFactory) {
        mapManager.httpFactory = httpFactory;
        return this;
    }

    public MapLibrary setLineScale(float scale) {
        // A static VTM canvas setting shared by all maps in the process; getLineScale reads it
        // back.
        CanvasAdapter.lineScale = scale;
        return this;
    }

    public MapLibrary setLocationAccuracyEnabled(boolean enabled) {
        mapManager.locationTracker.setAccuracyEnabled(enabled);
        return this;
    }

    public MapLibrary setLocationAnimateEnabled(boolean enabled) {
        // Animation is set directly on the location overlay and not stored in the tracker, unlike
        // setLocationAnimationEnabled, which only sets the tracker flag.
        mapManager.locationTracker.mapContext.mapController.locationOverlay.setAnimate(enabled);
        return this;
    }

    public MapLibrary setLocationAnimationDuration(long durationMs) {
        mapManager.locationTracker.animationDuration = durationMs;
        return this;
    }

    @Override
    public MapLibrary setLocationAnimationEnabled(boolean enabled) {
        mapManager.locationTracker.animationEnabled = enabled;
        return this;
    }

    @Override
    public MapLibrary setLocationCenterEnabled(boolean enabled) {
        mapManager.setRotationEnabled(enabled);
        return this;
    }

    public MapLibrary setLocationCircleType(LocationCircleType locationCircleType) {
        mapManager.locationTracker.setCircleType(locationCircleType);
        return this;
    }

    public MapLibrary setLocationColor(int color) {
        LocationManager2 locationController = mapManager.locationTracker;
        // The color is stored in the tracker and pushed to the overlay at the same time.
        locationController.color = color;
        locationController.mapContext.mapController.locationOverlay.setColor(color);
        return this;
    }

    public MapLibrary setLocationEnabled(boolean enabled) {
        LocationManager2 locationController = mapManager.locationTracker;
        locationController.enabled = enabled;
        // Disabling also switches the overlay off; enabling only sets the flag and leaves the
        // overlay as it is.
        if (!enabled) {
            locationController.mapContext.mapController.locationOverlay.setEnabled(false);
        }
        return this;
    }

    @Override
    public MapLibrary setLocationFollowEnabled(boolean enabled) {
        mapManager.setLocationFollow(enabled);
        return this;
    }

    public MapLibrary setLocationOrientation(LocationOrientation orientation) {
        mapManager.locationOrientation = orientation;
        return this;
    }

    public MapLibrary setLocationScale(float scale) {
        LocationManager2 locationController = mapManager.locationTracker;
        locationController.scale = scale;
        // With the Accuracy circle type, the overlay always gets scale 1.0 while the requested
        // scale is still stored. For example, scale 1.5 under Accuracy stores 1.5 but the overlay
        // receives 1.0.
        locationController.mapContext.mapController.locationOverlay.setLocationScale(
                locationController.circleType == LocationCircleType.Accuracy ? 1.0F : scale);
        return this;
    }

    public MapLibrary setLocationTipEnabled(boolean enabled) {
        LocationManager2 locationController = mapManager.locationTracker;
        locationController.wideArrow = enabled;
        // The overlay call takes no argument, so the flag is stored on the tracker before it is
        // made.
        locationController.mapContext.mapController.locationOverlay.setLocationTipEnabled();
        return this;
    }

    public MapLibrary setLocationType(LocationType locationType) {
        LocationManager2 locationController = mapManager.locationTracker;
        locationController.locationType = locationType;
        locationController.mapContext.mapController.locationOverlay.setLocationType(locationType);
        return this;
    }

    @Override
    public MapLibrary setMapBearing(float bearing) {
        // The viewport rotation is the negated bearing; for example, bearing 90 becomes rotation
        // -90.
        mapManager.mapController.mapView.map().viewport().setRotation(-bearing);
        return this;
    }

    @Override
    public MapLibrary setMapCenter(double latitude, double longitude) {
        mapManager.mapController.setPositionLatLon(latitude, longitude, false);
        return this;
    }

    @Override
    public MapLibrary setMapCenter(double latitude, double longitude, boolean centered) {
        mapManager.mapController.setPositionLatLon(latitude, longitude, centered);
        return this;
    }

    @Override
    public MapLibrary setMapEventListener(MapEventListener listener) {
        // Only one event listener is kept, and a new one replaces the previous one.
        mapManager.mapController.eventListener = listener;
        return this;
    }

    @Override
    public MapLibrary setMapLanguageLocalEnabled(boolean enabled) {
        mapManager.mapLanguageLocalEnabled = enabled;
        return this;
    }

    public MapLibrary setMapMoveEnabled(boolean enabled) {
        mapManager.mapController.mapView.map().getEventLayer().enableMove(enabled);
        return this;
    }

    @Override
    public MapLibrary setMapOrientation(MapOrientation orientation) {
        mapManager.setMapOrientation(orientation);
        return this;
    }

    public MapLibrary setMapPosition(MapPosition mapPosition) {
        mapManager.mapController.setMapPosition2(mapPosition, false);
        return this;
    }

    public MapLibrary setMapPosition(MapPosition mapPosition, boolean centered) {
        mapManager.mapController.setMapPosition2(mapPosition, centered);
        return this;
    }

    public MapLibrary setMapPositionByBounds(BoundingBox boundingBox) {
        mapManager.mapController.moveToBox(boundingBox, false);
        return this;
    }

    public MapLibrary setMapPositionByBounds(BoundingBox boundingBox, boolean adapt) {
        mapManager.mapController.moveToBox(boundingBox, adapt);
        return this;
    }

    @Override
    public MapLibrary setMapRotationEnabled(boolean enabled) {
        mapManager.mapController.mapView.map().getEventLayer().enableRotation(enabled);
        return this;
    }

    @Override
    public MapLibrary setMapScale(double scale) {
        MapController mapController = mapManager.mapController;
        MapPosition mapPosition = mapController.getMapPosition2();
        // The current position is read, its scale changed, and the position written back, so the
        // values it carries besides scale are passed along as read.
        mapPosition.setScale(scale);
        mapController.mapView.map().setMapPosition(mapPosition);
        return this;
    }

    @Override
    public MapLibrary setMapTilt(float tilt) {
        mapManager.setTilt2(tilt);
        return this;
    }

    @Override
    public MapLibrary setMapTiltEnabled(boolean enabled) {
        mapManager.mapController.mapView.map().getEventLayer().enableTilt(enabled);
        return this;
    }

    @Override
    public MapLibrary setMapTiltMax(float tiltMax) {
        mapManager.mapController.mapView.map().viewport().setMaxTilt(tiltMax);
        return this;
    }

    @Override
    public MapLibrary setMapViewCenterX(float centerX) {
        mapManager.setCenterX(centerX);
        return this;
    }

    @Override
    public MapLibrary setMapViewCenterY(float centerY) {
        mapManager.setCenterY(centerY);
        return this;
    }

    public MapLibrary setMapZoomEnabled(boolean enabled) {
        mapManager.mapController.mapView.map().getEventLayer().enableZoom(enabled);
        return this;
    }

    @Override
    public MapLibrary setMockLocation(Location mockLocation) {
        MapScreen mapManager = this.mapManager;
        mapManager.lastLocation = mockLocation;
        // A null mock location only clears the stored value. A non-null one is also pushed to the
        // tracker as a location update.
        if (mockLocation != null) {
            mapManager.locationTracker.updateLocation(mockLocation, true);
        }
        return this;
    }

    @Override
    public MapLibrary setNavigationEnabled(boolean enabled) {
        MapScreen mapManager = this.mapManager;
        // Acts only on a change. Enabling navigation also turns the crosshair off and redraws;
        // disabling leaves the crosshair as it is.
        if (mapManager.trackingLocation != enabled) {
            mapManager.trackingLocation = enabled;
            if (enabled && mapManager.crosshairEnabled) {
                mapManager.crosshairEnabled = false;
                CoreUtils.invalidate(mapManager.mapView);
            }
        }
        return this;
    }

    @Override
    public MapLibrary setOpenSeaMapEnabled(boolean enabled) {
        mapManager.openSeaMapEnabled = enabled;
        return this;
    }

    @Override
    public MapLibrary setPosition(Position position) {
        setMapPosition(MapUtils.position2MapPosition(position));
        return this;
    }

    @Override
    public MapLibrary setPosition(Position position, boolean centered) {
        setMapPosition(MapUtils.position2MapPosition(position), centered);
        return this;
    }

    @Override
    public MapLibrary setPositionByBounds(double[] latLons) {
        setMapPositionByBounds(MapUtils.points2BoundingBox(latLons));
        return this;
    }

    @Override
    public MapLibrary setPositionByBounds(double[] latLons, boolean adapt) {
        setMapPositionByBounds(MapUtils.points2BoundingBox(latLons), adapt);
        return this;
    }

    public MapLibrary setRenderType(RenderType renderType) {
        mapManager.renderType = renderType;
        // Performance mode sets VTM's simplification tolerance to 4 and any other type to 0. The
        // field is static, so it applies to every map in the process.
        Parameters.SIMPLIFICATION_TOLERANCE = renderType == RenderType.Performance ? 4 : 0;
        return this;
    }

    public MapLibrary setS3dbEnabled(boolean enabled) {
        mapManager.s3dbEnabled = enabled;
        return this;
    }

    public MapLibrary setScaleBarEnabled(boolean enabled) {
        mapManager.scaleBar.setVisible(enabled);
        return this;
    }

    public MapLibrary setScaleBarPosition(MapScaleBar.ScaleBarPosition scaleBarPosition) {
        mapManager.scaleBar.setScaleBarPosition(scaleBarPosition);
        return this;
    }

    public MapLibrary setScaleBarPrimaryUnit(ScaleBarUnit primaryUnit) {
        // Unit switching is delegated to the screen; getScaleBarPrimaryUnit reads the unit back
        // from the adapter type.
        mapManager.setScaleBarUnit(primaryUnit);
        return this;
    }

    public MapLibrary setScaleBarType(ScaleBarType scaleBarType) {
        ScaleBarOverlay scaleBar = mapManager.scaleBar;
        // Skips the redraw when the type is unchanged.
        if (scaleBar.scaleBarType == scaleBarType) {
            return this;
        }
        scaleBar.scaleBarType = scaleBarType;
        scaleBar.redrawScaleBar();
        return this;
    }

    public MapLibrary setScreenLockEnabled(boolean enabled) {
        mapManager.screenLockEnabled = enabled;
        return this;
    }

    @Override
    public MapLibrary setSnappedPoint(double[] latLon) {
        // The array is stored as given and returned by getSnappedPoint.
        mapManager.lastPosition = latLon;
        return this;
    }

    @Override
    public MapLibrary setSymbolScale(float scale) {
        CanvasAdapter.symbolScale = scale;
        return this;
    }

    @Override
    public MapLibrary setTextScale(float scale) {
        CanvasAdapter.textScale = scale;
        return this;
    }

    public MapLibrary setTunnelsEnabled(boolean enabled) {
        mapManager.tunnelsEnabled = enabled;
        return this;
    }

    public MapLibrary setVolumeZoom(boolean enabled) {
        mapManager.volumeZoom = enabled;
        return this;
    }

    @Override
    public MapLibrary setZoom(double zoom) {
        MapController mapController = mapManager.mapController;
        MapPosition mapPosition = mapController.getMapPosition2();
        // Like setMapScale, this changes only the zoom of the current position and writes it back.
        mapPosition.setZoom(zoom);
        mapController.mapView.map().setMapPosition(mapPosition);
        return this;
    }

    @Override
    public MapLibrary setZoom(double zoom, boolean adapt) {
        MapController mapController = mapManager.mapController;
        MapPosition mapPosition = mapController.getMapPosition2();
        mapPosition.setZoom(zoom);
        mapController.mapView.map().setMapPosition(mapPosition);
        return this;
    }

    @Override
    public MapLibrary setZoomLevel(int zoomLevel) {
        MapController mapController = mapManager.mapController;
        MapPosition mapPosition = mapController.getMapPosition2();
        mapPosition.setZoomLevel(zoomLevel);
        mapController.mapView.map().setMapPosition(mapPosition);
        return this;
    }

    @Override
    public MapLibrary setZoomLevel(int zoomLevel, boolean adapt) {
        MapController mapController = mapManager.mapController;
        MapPosition mapPosition = mapController.getMapPosition2();
        mapPosition.setZoomLevel(zoomLevel);
        mapController.mapView.map().setMapPosition(mapPosition);
        return this;
    }

    public MapLibrary setZoomLevelMax(int zoomLevelMax) {
        mapManager.mapController.setMaxZoom(zoomLevelMax);
        return this;
    }

    public MapLibrary setZoomLevelMin(int zoomLevelMin) {
        mapManager.mapController.setMinZoom(zoomLevelMin);
        return this;
    }

    @Override
    public void shareGeo(double latitude, double longitude) {
        MapScreen mapManager = this.mapManager;
        Intent intent = new Intent();
        // Sends a plain-text share with the app's label as subject and a geo URI as text, for
        // example "geo:48.2,16.37", through a chooser with no title.
        intent.setAction("android.intent.action.SEND");
        Reference activityRef = mapManager.activityRef;
        intent.putExtra("android.intent.extra.SUBJECT",
                ((Activity) activityRef.get()).getString(((Activity) activityRef.get()).getApplicationInfo().labelRes));
        intent.putExtra("android.intent.extra.TEXT", "geo:" + latitude + "," + longitude);
        intent.setType("text/plain");
        ContextUtils.startActivity((Context) activityRef.get(), Intent.createChooser(intent, null));
    }

    public void shareLocation() {
        MapScreen mapManager = this.mapManager;
        Location location = mapManager.locationTracker.location;
        // Without a known location, a toast reports this and nothing is shared. Otherwise the
        // share goes out with a null label.
        if (location == null) {
            CoreUtils.showToast((Activity) mapManager.activityRef.get(),
                    mapManager.resourceProxy.getString(BaseProxy.string.location_unknown));
            return;
        }
        mapManager.shareLocation(null, location.getLatitude(), location.getLongitude());
    }

    @Override
    public void shareLocation(String label, double latitude, double longitude) {
        mapManager.shareLocation(label, latitude, longitude);
    }

    @Override
    public void showOnGoogleMaps(double latitude, double longitude) {
        MapScreen mapManager = this.mapManager;
        // Builds a map search URL from the two coordinates in default double formatting and opens
        // it through the activity.
        String url = "https://www.google.com/maps/search/?api=1&query=" + latitude + "," + longitude;
        ContextUtils.website((Activity) mapManager.activityRef.get(), url);
    }

    @Override
    public void showOnMapillary(double latitude, double longitude) {
        MapScreen mapManager = this.mapManager;
        // Besides the coordinates, the URL carries the current zoom level.
        String url = "https://www.mapillary.com/app/?lat=" + latitude + "&lng=" + longitude + "&z=" + mapManager.mapController.getZoomLevel2();
        ContextUtils.website((Activity) mapManager.activityRef.get(), url);
    }

    @Override
    public void showOnOpenStreetMap(double latitude, double longitude) {
        MapScreen mapManager = this.mapManager;
        String url = OsmUtils.buildShortOsmUrl(latitude, longitude, mapManager.mapController.getZoomLevel2(), true);
        ContextUtils.website((Activity) mapManager.activityRef.get(), url);
    }

    @Override
    public void startFilePickerMap() {
        // The request code is the MapDocumentOpen ordinal, which onActivityResult maps back to the
        // enum; the filter names the map extension.
        ContextUtils.startDocumentOpenPicker((Activity) mapManager.activityRef.get(), RequestCode.MapDocumentOpen.ordinal(), true,
                new String[]{Extension.map.name()});
    }

    @Override
    public void startFilePickerTheme() {
        MapScreen mapManager = this.mapManager;
        // The theme picker is only offered with a vector source, and it asks for zip files.
        if (!mapManager.mapController.hasVectorSource()) {
            return;
        }
        ContextUtils.startDocumentOpenPicker((Activity) mapManager.activityRef.get(), RequestCode.ThemeDocumentOpen.ordinal(),
                new String[]{Extension.zip.name()});
    }

    @Override
    public double[] toPixels(double latitude, double longitude) {
        MapScreen mapManager = this.mapManager;
        Point point = new Point();
        // Projects the point through the live viewport into a fresh Point and returns its x and y.
        mapManager.getMap().viewport().toScreenPoint(new GeoPoint(latitude, longitude), point);
        return new double[]{point.x, point.y};
    }

    @Override
    public double[] toPixels(double latitude, double longitude, boolean adapt) {
        MapScreen mapManager = this.mapManager;
        Point point = new Point();
        mapManager.getMap().viewport().toScreenPoint(new GeoPoint(latitude, longitude), adapt, point);
        return new double[]{point.x, point.y};
    }

    @Override
    public void updateElevationAPI() {
        mapManager.loadElevationData();
    }

    @Override
    public void updateMap() {
        mapManager.updateMap2();
    }

    @Override
    public double zoomFromSpeed(Location location, boolean fixed) {
        return mapManager.locationTracker.zoomFromSpeed(location, fixed);
    }

    public void zoomIn() {
        // Animated by default; the boolean overloads let callers skip the animation.
        mapManager.mapController.zoomIn(true);
    }

    public void zoomIn(boolean animated) {
        mapManager.mapController.zoomIn(animated);
    }

    public void zoomOut() {
        mapManager.mapController.zoomOut(true);
    }

    public void zoomOut(boolean animated) {
        mapManager.mapController.zoomOut(animated);
    }
}
