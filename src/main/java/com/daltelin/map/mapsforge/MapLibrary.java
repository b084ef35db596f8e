/*
 * Exposes the Mapsforge-based map as an IMapController by forwarding nearly every call to one
 * MapController2, which owns the MapView holder, the compass, location, zoom, scale-bar and
 * position-button controllers, the listener lists and the settings flags. Most getters and setters
 * read or write a single controller field, and the setters return this so calls can be chained.
 * Dialogs for theme, style, language and online map are built here from the controller's state,
 * and the user's choice goes to listener objects bound to the controller's DialogHost. Background
 * work such as activating a map, applying a theme or handling an activity result runs on a newly
 * started thread. onDestroy unhooks the observers and then destroys the MapView, so no call should
 * reach the view after it.
 */
package com.daltelin.map.mapsforge;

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
import com.daltelin.core.CoordinateUtils;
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
import com.daltelin.map.api.Group;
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
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.zip.ZipInputStream;

import org.mapsforge.core.graphics.FontFamily;
import org.mapsforge.core.graphics.FontStyle;
import org.mapsforge.core.graphics.Paint;
import org.mapsforge.core.graphics.Style;
import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.MapPosition;
import org.mapsforge.core.model.Point;
import org.mapsforge.core.model.Tile;
import org.mapsforge.core.util.MercatorProjection;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.view.MapView;
import org.mapsforge.map.datastore.MapReadResult;
import org.mapsforge.map.elevation.ElevationAPI;
import org.mapsforge.map.layer.Layer;
import org.mapsforge.map.layer.Layers;
import org.mapsforge.map.layer.debug.TileCoordinatesLayer;
import org.mapsforge.map.layer.debug.TileGridLayer;
import org.mapsforge.map.layer.download.TileDownloadLayer;
import org.mapsforge.map.layer.download.tilesource.OnlineTileSource;
import org.mapsforge.map.model.DisplayModel;
import org.mapsforge.map.rendertheme.XmlRenderTheme;
import org.mapsforge.map.rendertheme.XmlRenderThemeStyleLayer;
import org.mapsforge.map.rendertheme.XmlRenderThemeStyleMenu;
import org.mapsforge.map.rendertheme.ZipXmlThemeResourceProvider;
import org.mapsforge.map.rendertheme.internal.MapsforgeThemes;
import org.mapsforge.map.scalebar.ImperialUnitAdapter;
import org.mapsforge.map.scalebar.MapScaleBar;
import org.mapsforge.map.scalebar.NauticalUnitAdapter;

import unnamed.ActionClickListener;
import unnamed.TaggedWrapper;
import unnamed.ActivityResultTask;
import unnamed.AdvancedMapScaleBar;
import unnamed.DialogClickListener4;
import unnamed.DialogClickListener8;
import unnamed.CompassController2;
import unnamed.CompassListener;
import unnamed.CompassView2;
import unnamed.ConfirmButtonsView;
import unnamed.DispatchTask2;
import unnamed.DeferredTask;
import unnamed.DialogHost;
import unnamed.LayoutParamsFactory;
import unnamed.MapLanguageDialogListener;
import unnamed.LocationButton;
import unnamed.LocationMarkerLayer;
import unnamed.AppConstants;
import unnamed.MapController2;
import unnamed.MapPositionObserver;
import unnamed.ZoomControlsView;
import unnamed.SortComparator;
import unnamed.StyleSpinnerHolder;
import unnamed.TaskRunnable;
import unnamed.UiUtils;
import unnamed.WindowInsetsListener2;
import unnamed.ZoomControlsController;

/**
 * Thin facade over MapController2: it holds no map state of its own apart from that controller, so
 * two MapLibrary instances never share map state except through the static display scale and the
 * static DisplayModel scales.
 */
public final class MapLibrary implements IMapController {
    /**
     * The single controller every method delegates to; it is created once in the constructor and
     * never replaced.
     */
    private final MapController2 mapManager;

    public MapLibrary(Activity activity, UnitLibrary unitLibrary) {
        // Builds the whole map stack (views, controllers, listener lists) from the activity and
        // the unit library in one step, so every other method can assume the controller exists.
        mapManager = new MapController2(activity, unitLibrary);
    }

    /**
     * Global map display scale
     *
     * @return Map display scale
     */
    public static float getDisplayScale() {
        // Static, so the value applies to every map in the process, not only to this instance.
        return MapController2.density;
    }

    /**
     * Global map display scale.
     *
     * @param displayScale Map display scale
     * @param mapsforge    Also set as mapsforge default user scale factor
     */
    public static void setDisplayScale(float displayScale, boolean mapsforge) {
        // Always updates the library-wide density; Mapsforge's default user scale factor is
        // changed only when mapsforge is true, so views created afterwards pick it up.
        MapController2.density = displayScale;
        if (mapsforge) {
            DisplayModel.setDefaultUserScaleFactor(displayScale);
        }
    }

    /**
     * Activate map.
     */
    public void activateMap(final String[] order, final String type) {
        // Runs on a new thread so the caller, usually the UI thread, is not held up while the map
        // source in the given order and type is activated.
        new Thread(new TaskRunnable(mapManager, order, type, 13)).start();
    }

    /**
     * Activate theme.
     *
     * @param theme Theme
     */
    public void activateTheme(final String theme) {
        // Themes apply only to vector maps; for raster sources the call does nothing.
        if (!mapManager.isVectorMap()) {
            return;
        }
        // The theme is handed to a DispatchTask2 on its own thread, together with a listener bound
        // to the controller's dialog host.
        new Thread(new DispatchTask2(14, new MapLanguageDialogListener(mapManager.mapGestureHandler, null, 0), theme)).start();
    }

    /**
     * Add map listener.
     */
    @Override
    public void addMapListener(MapListener mapListener) {
        // The shared CopyOnWriteArrayList gives each notifying iteration a snapshot, so adding a
        // listener while events are dispatched does not disturb the dispatch.
        CopyOnWriteArrayList<MapListener> mapListeners = mapManager.mapListeners;
        // Null and duplicate registrations are ignored, so each listener is notified at most once
        // per event.
        if (mapListener == null || mapListeners.contains(mapListener)) {
            return;
        }
        mapListeners.add(mapListener);
    }

    @Override
    public void addMapPositionListener(MapPositionListener mapPositionListener) {
        // Stored in the controller's navigationListeners list; null and repeated registrations are
        // dropped in the same way as for map listeners.
        CopyOnWriteArrayList<MapPositionListener> mapPositionListeners = mapManager.navigationListeners;
        if (mapPositionListener == null || mapPositionListeners.contains(mapPositionListener)) {
            return;
        }
        mapPositionListeners.add(mapPositionListener);
    }

    @Override
    public void addPositionListener(PositionListener positionListener) {
        // Position listeners live in the controller's followListeners list; null or already
        // present entries are ignored.
        CopyOnWriteArrayList<PositionListener> positionListeners = mapManager.followListeners;
        if (positionListener == null || positionListeners.contains(positionListener)) {
            return;
        }
        positionListeners.add(positionListener);
    }

    @Override
    public void addTouchListener(View.OnTouchListener touchListener) {
        // Unlike the other add methods, this one leaves duplicate and null checks to the
        // controller, while removeTouchListener checks them here.
        mapManager.addTouchListener(touchListener);
    }

    /**
     * Animate to position.
     *
     * @param lat Latitude
     * @param lon Longitude
     */
    @Override
    public void animateTo(final double lat, final double lon) {
        // Clears the centered flag first, so the animation ends with the point at the plain view
        // center.
        MapController mapViewManager = mapManager.mapHolder;
        mapViewManager.setCentered(false);
        // Only the center is animated; zoom and rotation stay as they are.
        mapViewManager.mapView.getModel().mapViewPosition.animateTo(new LatLong(lat, lon));
    }

    @Override
    public void animateTo(long duration, double lat, double lon) {
        // Forwards to the two-argument form, so the animation runs with Mapsforge's own timing and
        // the centered flag is reset to false.
        animateTo(lat, lon);
    }

    @Override
    public void animateTo(long duration, double lat, double lon, final boolean centered) {
        MapController mapViewManager = mapManager.mapHolder;
        // The centered flag is set before the animation starts, so the target position is judged
        // with the requested centering.
        mapViewManager.setCentered(centered);
        mapViewManager.mapView.getModel().mapViewPosition.animateTo(new LatLong(lat, lon));
    }

    /**
     * Animate to position, setting its zoom level and bearing.
     *
     * @param position New position
     */
    @Override
    public void animateTo(long duration, final Position position) {
        // Same as animateTo(Position): bearing, zoom and center are taken from the position.
        animateTo(position);
    }

    /**
     * Animate to position, setting its zoom level and bearing.
     *
     * @param position New position
     */
    @Override
    public void animateTo(long duration, final Position position, final boolean centered) {
        // Bearing and zoom are applied at once, zoom without animation, and only the pan to the
        // new center is animated; changing this order would animate the pan at the old zoom.
        setMapBearing(position.getBearing());
        setZoomLevel(position.getZoomLevel(), false);
        animateTo(duration, position.getLatitude(), position.getLongitude(), centered);
    }

    /**
     * Animate to position, setting its zoom level and bearing.
     *
     * @param position New position
     */
    @Override
    public void animateTo(final Position position) {
        // Same order as the overload with centered: rotate, set zoom level without animation, then
        // animate the center with centered reset to false.
        setMapBearing(position.getBearing());
        setZoomLevel(position.getZoomLevel(), false);
        animateTo(position.getLatitude(), position.getLongitude());
    }

    @Override
    public void applyWindowInsets() {
        // Window insets are handled only from API level 30 up; older devices keep the current
        // center.
        if (Build.VERSION.SDK_INT >= 30) {
            // In portrait the horizontal view center is put back to the middle (0.5) and no insets
            // listener is installed.
            if (!ContextUtils.isOrientationLandscape((Context) mapManager.activityRef.get())) {
                mapManager.setCenterX(0.5F);
                return;
            }
            // In landscape an insets listener takes over, so the center can follow the system bars
            // when insets change.
            mapManager.mapContainer.setOnApplyWindowInsetsListener(new WindowInsetsListener2(1, mapManager));
        }
    }

    /**
     * Clear map.
     */
    @Override
    public void clearMap() {
        // Clearing is done by redrawing all layers; no layer is removed here.
        redrawLayers();
    }

    /**
     * Close position buttons.
     */
    @Override
    public void closePositionButtons() {
        // Hides or refreshes the confirm buttons by asking the view to refresh itself on the UI
        // thread, so this may be called from any thread.
        mapManager.compassHandler.refreshOnUiThread();
    }

    /**
     * Convert latitude to text with hemisphere letter.
     *
     * @param lat    Latitude
     * @param format Coordinate format
     * @return Formatted latitude or null if invalid
     */
    @Override
    public String convertLatitude(final double lat, final int format) {
        // Accepts only -90..90 inclusive and rejects NaN; for example 91.0 or NaN logs a warning
        // and returns null.
        if (!(lat < -90.0) && !(lat > 90.0) && !Double.isNaN(lat)) {
            StringBuilder builder = new StringBuilder();
            String coordinate = LocationUtils.convertCoordinate(lat, format);
            // For a negative latitude the leading character of the formatted value is dropped and
            // the S letter carries the sign; for example -12.5 gives the formatted "12.5" part
            // followed by the south letter, 12.5 gives it followed by the north letter.
            return builder.append(lat < 0.0 ? coordinate.substring(1) : coordinate)
                    .append(mapManager.resourceProxy.getString(lat < 0.0 ? BaseProxy.string.direction_s : BaseProxy.string.direction_n))
                    .toString();
        }
        AppConstants.warn("coordinate=" + lat);
        return null;
    }

    /**
     * Convert longitude to text with hemisphere letter.
     *
     * @param lon    Longitude
     * @param format Coordinate format
     * @return Formatted longitude
     */
    @Override
    public String convertLongitude(final double lon, final int format) {
        // No range check is done here, unlike convertLatitude, so any finite longitude is
        // formatted.
        StringBuilder builder = new StringBuilder();
        String coordinate = LocationUtils.convertCoordinate(lon, format);
        // Same scheme as for latitude: negative values lose their leading character and get the
        // west letter, the others get the east letter.
        return builder.append(lon < 0.0 ? coordinate.substring(1) : coordinate)
                .append(mapManager.resourceProxy.getString(lon < 0.0 ? BaseProxy.string.direction_w : BaseProxy.string.direction_e))
                .toString();
    }

    /**
     * Copy coordinates to clipboard.
     */
    @Override
    public void copyCoordinates(final double lat, final double lon) {
        // Plain "lat,lon" text using Java's default double formatting, for example "48.1,11.5".
        String text = lat + "," + lon;
        CoreUtils.copyToClipboard((Activity) mapManager.activityRef.get(), text);
    }

    /**
     * Delete hill shading cache.
     */
    public void deleteHillshadingCache() {
        // Same cache clearing that setHillshadingMagnitude triggers after changing the magnitude.
        mapManager.clearHillShadingCache();
    }

    /**
     * Show actions dialog.
     */
    @Override
    public void dialogActions() {
        mapManager.mapGestureHandler.dialogActions();
    }

    /**
     * Show dialog with list of available languages.
     */
    @Override
    public void dialogMapLanguage() {
        // The dialog is built from the controller reached through its DialogHost, so the choice
        // listener below works with the same controller that supplied the languages.
        DialogHost dialogs = mapManager.mapGestureHandler;
        MapController2 controller = dialogs.mapController;
        Reference<?> activityRef = controller.activityRef;
        IResourceProxy resourceProxy = controller.resourceProxy;
        MapController mapViewManager = controller.mapHolder;
        // Nothing is shown when the activity is gone or the map is not a vector map.
        if (ContextUtils.isActivityValid((Activity) activityRef.get()) && controller.isVectorMap()) {
            ArrayList<String> languages = mapViewManager.getLanguages();
            // An empty or missing language list gives no dialog at all.
            if (languages != null && !languages.isEmpty()) {
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(),
                        resourceProxy.getString(BaseProxy.string.map_language)));
                String[] items = new String[languages.size()];
                String defaultItem = resourceProxy.getString(BaseProxy.string.default_);
                int defaultIndex = 0;
                // The first list entry is always shown as the localized "default" label, whatever
                // code the language list holds at index 0.
                items[0] = defaultItem;
                // The rest of the entries start at index 1 and follow the language list one to
                // one, so items[i] and languages.get(i) stay aligned for the choice listener.
                for (int i = 1; i < languages.size(); i++) {
                    String code = languages.get(i);
                    StringBuilder itemBuilder = new StringBuilder();
                    Locale locale = new Locale(code);
                    Locale english = Locale.ENGLISH;
                    // English name, followed by the native name for non-English languages
                    items[i] = itemBuilder.append(locale.getDisplayLanguage(english))
                            .append(!english.getLanguage().equalsIgnoreCase(code)
                            ? " (" + StringUtils.firstBig(new Locale(code).getDisplayLanguage(new Locale(code))) + ")" : "")
                            .toString();
                }
                // The current selection is the index of the active language code; with no language
                // set, the default entry at index 0 is checked, and a code missing from the list
                // gives -1, meaning nothing is checked.
                String language = ((VectorMapSource) mapViewManager.mapSource).language;
                builder.setSingleChoiceItems(items, language != null ? languages.indexOf(language) : defaultIndex,
                        new MapLanguageDialogListener(dialogs, languages, 1));
                // Passing null gives a negative button with no listener, so the dialog simply
                // closes; the neutral button goes to a DialogClickListener8 in mode 3.
                builder.setNegativeButton(null);
                builder.setNeutralButton(new DialogClickListener8(dialogs, 3));
                builder.show();
            }
        }
    }

    /**
     * Show dialog with list of online maps.
     */
    @Override
    public void dialogOnlineMap() {
        // Works the same way as the language dialog: controller and activity are taken through the
        // dialog host so the click listener acts on the same controller.
        DialogHost dialogs = mapManager.mapGestureHandler;
        MapController2 controller = dialogs.mapController;
        Reference<?> activityRef = controller.activityRef;
        ResourceProxyImpl resourceProxy = controller.resourceProxy;
        // Without a valid activity no dialog is built.
        if (!ContextUtils.isActivityValid((Activity) activityRef.get())) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
        Context context = (Context) activityRef.get();
        LayoutParamsFactory.setTitle(resourceProxy, BaseProxy.string.online_map, context, builder);
        // Internal tile source names in the same order as the display labels below; the choice
        // listener gets this array and maps the chosen index back to a source name, so the two
        // arrays must be kept in step.
        String[] tileSourceNames = {TileSourceFactory.OPENSTREETMAP.getName(), TileSourceFactory.CYCLOSM.getName(),
                TileSourceFactory.HUMANITARIAN.getName(), TileSourceFactory.OPENSTREETMAP_FAU.getName(),
                TileSourceFactory.OPENSTREETMAP_FAU_DE.getName(), TileSourceFactory.OPENSTREETMAP_FR.getName(),
                TileSourceFactory.OPNVKARTE.getName(), TileSourceFactory.OPENTOPOMAP.getName(),
                TileSourceFactory.ESRI_STREET.getName(), TileSourceFactory.ESRI_TOPO.getName(),
                TileSourceFactory.ESRI_IMAGERY.getName(), TileSourceFactory.TOP_PLUS.getName(),
                TileSourceFactory.RELIEF.getName()};
        // The checked item is the position of the current raster source's name in the list; for a
        // vector map it is -1, so no online map is checked.
        builder.setSingleChoiceItems(new String[]{resourceProxy.getString(BaseProxy.string.map_openstreetmap),
                resourceProxy.getString(BaseProxy.string.map_cyclosm), resourceProxy.getString(BaseProxy.string.map_humanitarian),
                resourceProxy.getString(BaseProxy.string.map_openstreetmap_fau),
                resourceProxy.getString(BaseProxy.string.map_openstreetmap_fau_de),
                resourceProxy.getString(BaseProxy.string.map_openstreetmap_fr), resourceProxy.getString(BaseProxy.string.map_opnvkarte),
                resourceProxy.getString(BaseProxy.string.map_opentopomap), resourceProxy.getString(BaseProxy.string.map_esri_street),
                resourceProxy.getString(BaseProxy.string.map_esri_topo), resourceProxy.getString(BaseProxy.string.map_esri_imagery),
                resourceProxy.getString(BaseProxy.string.map_top_plus), resourceProxy.getString(BaseProxy.string.map_relief)},
                controller.isVectorMap() ? -1
                        : Arrays.asList(tileSourceNames).indexOf(((RasterMapSource) controller.mapHolder.mapSource).onlineTileSource.getName()),
                new DialogClickListener4(4, dialogs, tileSourceNames));
        builder.setNegativeButton(null);
        // Neutral button handled by DialogClickListener8 in mode 0; the negative button only
        // closes the dialog.
        builder.setNeutralButton(new DialogClickListener8(dialogs, 0));
        builder.show();
    }

    /**
     * Show position buttons dialog.
     *
     * @param latitude         Latitude
     * @param longitude        Longitude
     * @param positionListener Position listener
     */
    @Override
    public void dialogPositionButtons(double latitude, double longitude, double scale, Integer color, PositionListener positionListener) {
        // Centers the map on the given point without the centered flag, then shows the confirm
        // buttons with a pending color and scale for the listener.
        DialogHost dialogs = mapManager.mapGestureHandler;
        // Boxed so the buttons view can hold null for "no scale", which the three-argument
        // overload uses.
        Double scaleValue = scale;
        MapController2 controller = dialogs.mapController;
        controller.mapHolder.setCenter(latitude, longitude, false);
        // The position lock is switched on, and the container is redrawn only when it was off, to
        // avoid needless invalidation.
        if (!controller.isLocked) {
            controller.isLocked = true;
            CoreUtils.invalidate(controller.mapContainer);
        }
        ConfirmButtonsView positionButtons = controller.compassHandler;
        // Color, listener and scale are stored before the view is made visible, so a tap cannot
        // arrive with the previous call's values.
        positionButtons.pendingColor = color;
        positionButtons.positionListener = positionListener;
        positionButtons.pendingScale = scaleValue;
        positionButtons.setVisibility(View.VISIBLE);
    }

    @Override
    public void dialogPositionButtons(double latitude, double longitude, PositionListener positionListener) {
        // Same steps as the five-argument overload, but without color or scale.
        MapController2 controller = mapManager.mapGestureHandler.mapController;
        controller.mapHolder.setCenter(latitude, longitude, false);
        if (!controller.isLocked) {
            controller.isLocked = true;
            CoreUtils.invalidate(controller.mapContainer);
        }
        ConfirmButtonsView positionButtons = controller.compassHandler;
        // Clears any color and scale left by an earlier five-argument call, so they do not carry
        // over to this listener.
        positionButtons.pendingColor = null;
        positionButtons.positionListener = positionListener;
        positionButtons.pendingScale = null;
        positionButtons.setVisibility(View.VISIBLE);
    }

    /**
     * Show dialog with map style options.
     */
    @Override
    public void dialogStyle() {
        DialogHost dialogs = mapManager.mapGestureHandler;
        MapController2 controller = dialogs.mapController;
        Reference<?> activityRef = controller.activityRef;
        // Style options exist only for a vector map that is shown on a valid activity.
        if (ContextUtils.isActivityValid((Activity) activityRef.get()) && controller.isVectorMap()) {
            MapSource mapSource = controller.mapHolder.mapSource;
            XmlRenderThemeStyleMenu styleMenu;
            // The instanceof check guards the cast, so a non-vector source yields a null menu and
            // no dialog.
            if (mapSource instanceof VectorMapSource) {
                styleMenu = ((VectorMapSource) mapSource).styleMenu;
            } else {
                styleMenu = null;
            }
            if (styleMenu != null) {
                try {
                    ArrayList<XmlRenderThemeStyleLayer> layers = new ArrayList<>();
                    for (XmlRenderThemeStyleLayer layer : styleMenu.getLayers().values()) {
                        // Only layers marked visible in the render theme's style menu are offered.
                        if (!layer.isVisible()) {
                            continue;
                        }
                        layers.add(layer);
                    }
                    // ids[i] is the id of layers.get(i), so the positive-button listener can map
                    // the options view's rows back to style layer ids.
                    String[] ids = new String[layers.size()];
                    for (int i = 0; i < layers.size(); i++) {
                        ids[i] = layers.get(i).getId();
                    }
                    AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                    builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(),
                            controller.resourceProxy.getString(BaseProxy.string.map_layers)));
                    StyleSpinnerHolder styleOptionsView = new StyleSpinnerHolder(controller, layers);
                    builder.setView(styleOptionsView);
                    // The positive button applies the options from the view through an
                    // ActionClickListener in mode 4; the neutral button uses DialogClickListener8
                    // in mode 1.
                    builder.setPositiveButton(new ActionClickListener(dialogs, styleOptionsView, ids, 4));
                    builder.setNegativeButton(null);
                    builder.setNeutralButton(new DialogClickListener8(dialogs, 1));
                    builder.show();
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
            }
        }
    }

    /**
     * Show dialog with themes available.
     */
    @Override
    public void dialogTheme() {
        DialogHost dialogs = mapManager.mapGestureHandler;
        MapController2 controller = dialogs.mapController;
        Reference<?> activityRef = controller.activityRef;
        // Storage folder under which the theme subfolders are searched; when it is empty only the
        // built-in themes are listed.
        String baseFolder = controller.storageFolder;
        ResourceProxyImpl resourceProxy = controller.resourceProxy;
        // Themes apply only to vector maps, so for raster maps or a missing activity nothing is
        // shown.
        if (!ContextUtils.isActivityValid((Activity) activityRef.get()) || !controller.isVectorMap()) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
        Context context = (Context) activityRef.get();
        // themes holds the value given to the choice listener for each row and names holds the
        // label shown; both lists are filled in step, so index i means the same theme in each.
        ArrayList<String> themes = UiUtils.setTitleAndCreateList(resourceProxy, BaseProxy.string.map_theme, context, builder);
        ArrayList<String> names = new ArrayList<>();
        if (!StringUtils.isEmpty(baseFolder)) {
            // Searches the "themes" folder and its mapsforge, openandromaps and freizeitkarte
            // subfolders, built with the platform file separator.
            String[] folders = new String[4];
            folders[0] = "themes";
            StringBuilder folderBuilder = new StringBuilder("themes");
            String separator = File.separator;
            folders[1] = LayoutParamsFactory.join("themes", separator, "mapsforge");
            folders[2] = LayoutParamsFactory.join("themes", separator, "openandromaps");
            folders[3] = LayoutParamsFactory.join("themes", separator, "freizeitkarte");
            List<File> files = FileUtils.listFiles(baseFolder, folders);
            if (!files.isEmpty()) {
                // Files are sorted first so the zip themes appear in a stable order.
                BaseCoreUtils.sort(files, new SortComparator(8));
                for (File file : files) {
                    // Only files ending in ".zip" (case-insensitive) are scanned; everything else
                    // is skipped.
                    if (!file.getAbsolutePath().toLowerCase(Locale.ROOT).endsWith("." + Extension.zip.name())) {
                        continue;
                    }
                    try {
                        // Lists the XML theme entries inside the zip; each one becomes its own
                        // row.
                        List<String> xmlThemes = ZipXmlThemeResourceProvider.scanXmlThemes(new ZipInputStream(new BufferedInputStream(new FileInputStream(file))));
                        BaseCoreUtils.sort(xmlThemes, new SortComparator(9));
                        for (String xmlTheme : xmlThemes) {
                            String absolutePath = file.getAbsolutePath();
                            String fileSeparator = File.separator;
                            // The value is the zip's absolute path plus separator plus the entry
                            // name, for example "/x/themes/a.zip/b/c.xml"; the label is "a/c",
                            // built from the base names.
                            themes.add(absolutePath + fileSeparator + xmlTheme);
                            names.add(FileUtils.getBaseName(file.getAbsolutePath()) + fileSeparator
                                    + FileUtils.getBaseName(xmlTheme));
                        }
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    }
                }
            }
        }
        // Built-in themes always come last; the two plain strings "DARK" and "INDIGO" are the same
        // values isDarkTheme checks.
        themes.add(MapsforgeThemes.MOTORIDER.name());
        themes.add(MapsforgeThemes.BIKER.name());
        themes.add("DARK");
        themes.add("INDIGO");
        names.add(resourceProxy.getString(BaseProxy.string.map_theme_motorider));
        names.add(resourceProxy.getString(BaseProxy.string.map_theme_biker));
        names.add(resourceProxy.getString(BaseProxy.string.map_theme_dark));
        names.add(resourceProxy.getString(BaseProxy.string.map_theme_indigo));
        // -1 means no row is checked when the current theme cannot be matched.
        int checkedItem = -1;
        if (controller.isVectorMap()) {
            VectorMapSource mapSource = (VectorMapSource) controller.mapHolder.mapSource;
            // Direct match first: the active theme string as stored in the vector source.
            checkedItem = themes.indexOf(mapSource.theme);
            if (checkedItem == -1) {
                XmlRenderTheme themeFile = mapSource.themeFile;
                // A theme loaded from a zip is matched by splitting each ".xml" entry value into
                // its zip file and entry name and comparing both with the loaded theme's.
                if (themeFile instanceof ZipRenderThemeImpl) {
                    ZipRenderThemeImpl zipTheme = (ZipRenderThemeImpl) themeFile;
                    // Match the active zip theme against the listed zip entries
                    for (int i = 0; i < themes.size(); i++) {
                        String theme = themes.get(i);
                        if (theme.toLowerCase(Locale.ROOT).endsWith("." + Extension.xml.name())) {
                            String[] parts = MapUtils.splitZipTheme(theme);
                            if (parts[0].equals(zipTheme.getZipFile()) && parts[1].equals(zipTheme.getZipEntry())) {
                                checkedItem = i;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The chosen row's value from themes goes to a MapLanguageDialogListener in mode 0; the
        // neutral button uses DialogClickListener8 in mode 2.
        builder.setSingleChoiceItems((CharSequence[]) names.toArray(new String[0]), checkedItem, new MapLanguageDialogListener(dialogs, themes, 0));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new DialogClickListener8(dialogs, 2));
        builder.show();
    }

    /**
     * Disable compass.
     */
    @Override
    public void disableCompass() {
        // Resets the compass controller, held in mapManager.scaleHandler.
        mapManager.scaleHandler.reset();
    }

    /**
     * Enable compass.
     */
    @Override
    public void enableCompass() {
        CompassController2 compass = mapManager.scaleHandler;
        // Enabling twice does nothing; the sensors are registered only once.
        if (compass.rotationEnabled) {
            return;
        }
        // Reset first, so earlier sensor state does not carry into the new session.
        compass.reset();
        boolean mockLocation = Features.MOCK_LOCATION;
        boolean registered = true;
        // With mock locations the sensors are not registered and rotation is switched on anyway.
        if (!mockLocation) {
            CompassListener sensorListener = compass.sensorListener;
            SensorManager sensorManager = sensorListener.sensorManager;
            // Registers accelerometer and magnetometer with delay code 2, which is
            // SensorManager.SENSOR_DELAY_UI; if the first registration fails the second is not
            // tried, because of the short-circuit.
            if (!sensorManager.registerListener(sensorListener, sensorListener.accelerometer, 2)
                    || !sensorManager.registerListener(sensorListener, sensorListener.magnetometer, 2)) {
                registered = false;
            }
            // listening and rotationEnabled both report whether both sensors were registered, so a
            // failed registration leaves the compass off and a later enableCompass call retries.
            sensorListener.listening = registered;
        }
        compass.rotationEnabled = registered;
        // Redraws the compass view so it shows the new state at once.
        CoreUtils.invalidate(compass.compassView);
    }

    /**
     * Geographic coordinates from pixel coordinates.
     */
    @Override
    public double[] fromPixels(final double x, final double y) {
        // Projects view pixels to geographic coordinates and converts the result to a point array;
        // null when the projection gives no position.
        LatLong latLong = mapManager.mapHolder.mapView.getMapViewProjection().fromPixels(x, y);
        if (latLong != null) {
            return MapUtils.latLong2Point(latLong);
        }
        return null;
    }

    /**
     * Get attribution view.
     *
     * @return Attribution view
     */
    @Override
    public View getAttributionView() {
        // The attribution text view; setAttribution writes its text.
        return mapManager.infoLabel;
    }

    /**
     * Get auto center delay.
     *
     * @return Auto center delay
     */
    public int getAutoCenterDelay() {
        // Delay value read by the controller's auto-center logic; this class only stores and
        // returns it.
        return mapManager.autoCenterDelay;
    }

    /**
     * Get auto zoom delay.
     *
     * @return Auto zoom delay
     */
    public int getAutoZoomDelay() {
        return mapManager.autoZoomDelay;
    }

    /**
     * Get auto zoom max level.
     *
     * @return Auto zoom max level
     */
    public int getAutoZoomLevelMax() {
        // The maximum auto-zoom level is stored in mapManager.defaultZoom, and the minimum in
        // fallbackZoom.
        return mapManager.defaultZoom;
    }

    /**
     * Get auto zoom min level.
     *
     * @return Auto zoom min level
     */
    public int getAutoZoomLevelMin() {
        return mapManager.fallbackZoom;
    }

    /**
     * Get auto zoom scale correction factor.
     *
     * @return Auto zoom scale correction factor
     */
    public float getAutoZoomScale() {
        // Scale correction for auto zoom, stored in mapManager.mapScale.
        return mapManager.mapScale;
    }

    /**
     * Get bounding box.
     *
     * @return Bounding box
     */
    @Override
    public double[] getBoundingBox() {
        // Bounding box of the visible area as a point array built by the controller.
        return mapManager.getBoundingBoxPoints();
    }

    /**
     * Get compass bearing angle.
     *
     * @return Compass bearing angle
     */
    public float getCompassBearing() {
        // Last bearing recorded by the compass controller, not the map rotation; getMapBearing
        // returns the map rotation.
        return mapManager.scaleHandler.lastBearing;
    }

    /**
     * Get compass bearing type.
     *
     * @return Compass bearing type
     */
    public CompassBearingType getCompassBearingType() {
        // The compass controller is held in mapManager.scaleHandler, so all compass getters read
        // from there.
        return mapManager.scaleHandler.bearingType;
    }

    /**
     * Get compass type.
     *
     * @return Compass type
     */
    @Override
    public CompassType getCompassType() {
        return mapManager.scaleHandler.compassType;
    }

    /**
     * Get compass view.
     *
     * @return Compass view
     */
    @Override
    public View getCompassView() {
        return mapManager.scaleHandler.compassView;
    }

    /**
     * Get debug settings.
     *
     * @return Debug settings
     */
    @Override
    public DebugSettings getDebugSettings() {
        return mapManager.debugSettings;
    }

    public String[] getDefaultOverlays() {
        // Default overlay names are stored in mapManager.directionNames.
        return mapManager.directionNames;
    }

    public MapsforgeThemes getDefaultTheme() {
        return mapManager.mapTheme;
    }

    public float getDisplayScaleButtons() {
        // Scale for buttons, stored in mapManager.textScale and changed through
        // setDisplayScaleButtons.
        return mapManager.textScale;
    }

    /**
     * Get ground level from DEM.
     *
     * @param latitude  Latitude
     * @param longitude Longitude
     * @return Ground level from DEM or -32768 if unknown
     */
    @Override
    public double getElevation(final double latitude, final double longitude) {
        // Without an elevation API the unknown value -32768 is returned at once.
        ElevationAPI elevationApi = mapManager.elevationApi;
        if (elevationApi == null) {
            return -32768.0;
        }
        try {
            // Any exception from the elevation lookup also yields -32768, so callers only need to
            // test for that value.
            return elevationApi.getElevation(latitude, longitude);
        } catch (Exception e) {
            return -32768.0;
        }
    }

    /**
     * Get ground levels from DEM, unknown values as 0.
     *
     * @param points [[lat, lon]]
     * @return Ground levels from DEM or null
     */
    @Override
    public double[] getElevation(final List<double[]> points) {
        // Unlike the single-point form, unknown heights here become 0 and failure returns null.
        if (mapManager.elevationApi != null) {
            try {
                int size = points.size();
                double[] elevations = new double[size];
                // A nonzero return from the batch lookup counts as success; only then are the
                // heights returned.
                if (mapManager.elevationApi.getElevation(points, elevations) != 0) {
                    for (int i = 0; i < size; i++) {
                        // Each -32768 (unknown) height is replaced by 0; for example [512.0,
                        // -32768.0] becomes [512.0, 0.0].
                        if (elevations[i] == -32768.0) {
                            elevations[i] = 0.0;
                        }
                    }
                    return elevations;
                }
            } catch (Exception e) {
                // elevation unavailable
            }
        }
        // Reached when there is no API, the lookup returns 0 or an exception is thrown.
        return null;
    }

    /**
     * Get external input.
     *
     * @return External input
     */
    @Override
    public ExternalInput getExternalInput() {
        return mapManager.externalInput;
    }

    /**
     * Get hillshading folder for elevation HGT files.
     *
     * @return Hillshading folder for HGT files
     */
    @Override
    public String getHillshadingFolder() {
        // Folder for HGT elevation files; setHillshadingFolder stores it and reloads the elevation
        // API.
        return mapManager.hgtFolder;
    }

    /**
     * Get hillshading magnitude.
     *
     * @return Hillshading magnitude
     */
    @Override
    public int getHillshadingMagnitude() {
        // Magnitude read when hill shading is drawn; setHillshadingMagnitude also clears the cache
        // so the new value takes effect.
        return mapManager.hillshadingMagnitude;
    }

    /**
     * Get hillshading tile source.
     *
     * @return Hillshading tile source
     */
    public OnlineTileSource getHillshadingTileSource() {
        return mapManager.hillShadingSource;
    }

    /**
     * Get layers.
     *
     * @return Layers
     */
    public Layers getLayers() {
        // The live Mapsforge layer list of the MapView, not a copy; changes to it change the map.
        return mapManager.mapHolder.mapView.getLayerManager().getLayers();
    }

    /**
     * Get line scale.
     *
     * @return Line scale
     */
    @Override
    public float getLineScale() {
        // Static DisplayModel value, shared by every map view in the process.
        return DisplayModel.lineScale;
    }

    /**
     * Get location.
     *
     * @return Location
     */
    @Override
    public Location getLocation() {
        // Last location held by the location marker layer; null until a location arrives, which
        // shareLocation() checks.
        return mapManager.locationHandler.location;
    }

    @Override
    public long getLocationAnimationDuration() {
        // Location animation has no duration in this implementation, so 0 is always returned.
        return 0L;
    }

    /**
     * Get location button.
     *
     * @return Location button
     */
    @Override
    public View getLocationButton() {
        return mapManager.locationHandler.button;
    }

    /**
     * Get location circle type.
     *
     * @return Location circle type
     */
    public LocationCircleType getLocationCircleType() {
        return mapManager.locationHandler.circleType;
    }

    /**
     * Get location color.
     *
     * @return Location color
     */
    public int getLocationColor() {
        return mapManager.locationHandler.color;
    }

    /**
     * Get location listener.
     *
     * @return Location listener
     */
    public LocationListener getLocationListener() {
        // The controller's overlayHandler is the object that receives location updates.
        return mapManager.overlayHandler;
    }

    /**
     * Get location orientation.
     *
     * @return Location orientation
     */
    public LocationOrientation getLocationOrientation() {
        return mapManager.locationOrientationMode;
    }

    /**
     * Get location scale.
     *
     * @return Location scale
     */
    public float getLocationScale() {
        // Scale of the location marker; setLocationScale rebuilds the arrow and marker bitmaps
        // after changing it.
        return mapManager.locationHandler.scale;
    }

    /**
     * Get location type.
     *
     * @return Location type
     */
    public LocationType getLocationType() {
        return mapManager.locationHandler.markerType;
    }

    /**
     * Get map bearing.
     *
     * @return Map bearing
     */
    @Override
    public float getMapBearing() {
        // Current map rotation in degrees from the controller.
        return mapManager.getMapRotationDegrees();
    }

    /**
     * Get map bounding box.
     *
     * @param mapPath Map stream
     * @return Bounding box
     */
    @Override
    public double[] getMapBoundingBox(FileInputStream mapPath) {
        // Reads the bounding box from the map stream via MapUtils.
        return MapUtils.getMapBoundingBox(mapPath);
    }

    @Override
    public double[] getMapBoundingBox(String mapPath) {
        return MapUtils.getMapBoundingBox(mapPath);
    }

    /**
     * Get map center position.
     *
     * @return Map center position
     */
    @Override
    public double[] getMapCenter() {
        // Center of the map as a point array from the view holder.
        return mapManager.mapHolder.getCenter();
    }

    /**
     * Get available map languages.
     *
     * @return Map languages
     */
    public List<String> getMapLanguages() {
        // The same list dialogMapLanguage uses; it may be null or empty when the map has no
        // languages.
        return mapManager.mapHolder.getLanguages();
    }

    /**
     * Get map layout.
     *
     * @return Map layout
     */
    @Override
    public View getMapLayout() {
        return mapManager.mapContainer;
    }

    /**
     * Get map limit.
     *
     * @return Map limit
     */
    public BoundingBox getMapLimit() {
        // Limit of the loaded map; mapIntersects treats null as "no limit".
        return mapManager.mapHolder.getMapLimit();
    }

    /**
     * Get map orientation.
     *
     * @return Map orientation
     */
    @Override
    public MapOrientation getMapOrientation() {
        return mapManager.mapOrientationMode;
    }

    /**
     * Get map position.
     *
     * @return Map position
     */
    public MapPosition getMapPosition() {
        return mapManager.mapHolder.getMapPosition();
    }

    /**
     * Get map scale.
     *
     * @return Map scale
     */
    @Override
    public double getMapScale() {
        // Goes through the full Position built from the current MapPosition.
        return getPosition().getScale();
    }

    /**
     * Get map source.
     *
     * @return Map source
     */
    public MapSource getMapSource() {
        return mapManager.mapHolder.mapSource;
    }

    @Override
    public float getMapTilt() {
        // Tilt is not supported: tilt getters return 0 and tilt setters do nothing.
        return 0.0F;
    }

    @Override
    public float getMapTiltMax() {
        return 0.0F;
    }

    public MapView getMapView() {
        return mapManager.mapHolder.mapView;
    }

    @Override
    public float getMapViewCenterX() {
        // The X center comes from the MapView itself, while the Y center comes from the
        // controller.
        return mapManager.mapHolder.mapView.getMapViewCenterX();
    }

    @Override
    public float getMapViewCenterY() {
        return mapManager.getCenterY();
    }

    @Override
    public Location getMockLocation() {
        // Set by setMockLocation; null when no mock location is in use.
        return mapManager.mockLocation;
    }

    @Override
    public float getPivotY() {
        // Fixed pivot values: 0.75 of the height normally, 0.5 by default.
        return 0.75F;
    }

    @Override
    public float getPivotYDefault() {
        return 0.5F;
    }

    @Override
    public Position getPosition() {
        // Converts the current Mapsforge MapPosition to the API's Position type.
        return MapUtils.mapPosition2Position(getMapPosition());
    }

    /**
     * Get position buttons.
     *
     * @return Position buttons
     */
    @Override
    public View getPositionButtons() {
        // The confirm buttons view used by dialogPositionButtons, stored in
        // mapManager.compassHandler.
        return mapManager.compassHandler;
    }

    @Override
    public Position getPositionByBounds(double[] points) {
        // Uncentered form; see the two-argument overload.
        return getPositionByBounds(points, false);
    }

    @Override
    public Position getPositionByBounds(double[] points, boolean centered) {
        Position position = new Position();
        // The center of the given points is the new position, and the zoom is the level at which
        // their bounding box fits; the map is not moved.
        double[] center = CoordinateUtils.centerPoint(points);
        position.setPosition(center[0], center[1]);
        position.setZoomLevel(zoomForBounds(MapUtils.points2BoundingBox(points), centered));
        return position;
    }

    public XmlRenderThemeStyleMenu getRenderThemeStyleMenu() {
        // Null for any source that is not a vector map, or when the vector source has no style
        // menu.
        MapSource mapSource = mapManager.mapHolder.mapSource;
        if (mapSource instanceof VectorMapSource) {
            return ((VectorMapSource) mapSource).styleMenu;
        }
        return null;
    }

    public RendererType getRendererType() {
        return mapManager.rendererType;
    }

    public Set<RotatedContainer> getRotatedContainers() {
        // The live set owned by the controller; setRotatedContainers replaces its contents in
        // place.
        return mapManager.activeOverlays;
    }

    /**
     * Get scale bar position.
     *
     * @return Scale bar position
     */
    public MapScaleBar.ScaleBarPosition getScaleBarPosition() {
        // Position of the scale bar on screen, taken from the scale bar itself.
        return mapManager.scaleBar.getScaleBarPosition();
    }

    /**
     * Get scale bar primary unit.
     *
     * @return Scale bar primary unit
     */
    @Override
    public ScaleBarUnit getScaleBarPrimaryUnit() {
        AdvancedMapScaleBar scaleBar = mapManager.scaleBar;
        // The unit is derived from the scale bar's distance adapter type; anything that is neither
        // imperial nor nautical counts as metric.
        if (scaleBar.getDistanceUnitAdapter() instanceof ImperialUnitAdapter) {
            return ScaleBarUnit.Imperial;
        }
        if (scaleBar.getDistanceUnitAdapter() instanceof NauticalUnitAdapter) {
            return ScaleBarUnit.Nautical;
        }
        return ScaleBarUnit.Metric;
    }

    /**
     * Get scale bar type.
     *
     * @return Scale bar type
     */
    public ScaleBarType getScaleBarType() {
        return mapManager.scaleBar.type;
    }

    /**
     * Get scale bar view.
     *
     * @return Scale bar view
     */
    @Override
    public View getScaleBarView() {
        // The view shown for the scale bar, the same one the auto-hide logic shows and hides.
        return mapManager.scaleBar.view;
    }

    @Override
    public double[] getSnappedPoint() {
        // Point last given to setSnappedPoint, returned as is.
        return mapManager.snappedPoint;
    }

    /**
     * Get symbol scale
     *
     * @return Symbol scale
     */
    @Override
    public float getSymbolScale() {
        return DisplayModel.symbolScale;
    }

    /**
     * Get text scale
     *
     * @return Text scale
     */
    @Override
    public float getTextScale() {
        return DisplayModel.textScale;
    }

    /**
     * Get zoom level.
     */
    @Override
    public double getZoom() {
        // Fractional zoom from the controller, unlike getZoomLevel which gives the integer level.
        return mapManager.getZoom();
    }

    /**
     * Get zoom buttons.
     *
     * @return Zoom buttons
     */
    @Override
    public View getZoomButtons() {
        // The zoom buttons view owned by the zoom controls controller.
        return mapManager.zoomHandler.zoomButtons;
    }

    /**
     * Get zoom level.
     *
     * @return Zoom level
     */
    @Override
    public int getZoomLevel() {
        // Integer zoom level of the view holder; also used in the Mapillary and OpenStreetMap
        // links.
        return mapManager.mapHolder.getZoomLevel();
    }

    /**
     * Get zoom level max.
     *
     * @return Zoom level max
     */
    @Override
    public int getZoomLevelMax() {
        // Zoom limits come from the MapView's position model; setZoomLevelMax and setZoomLevelMin
        // change them through the view holder.
        return mapManager.mapHolder.mapView.getModel().mapViewPosition.getZoomLevelMax();
    }

    /**
     * Get zoom level min.
     *
     * @return Zoom level min
     */
    @Override
    public int getZoomLevelMin() {
        return mapManager.mapHolder.mapView.getModel().mapViewPosition.getZoomLevelMin();
    }

    /**
     * Has last valid location?
     *
     * @return true if has last valid location
     */
    @Override
    public boolean hasLastValidLocation() {
        // True when the controller judges the last location to lie in the map.
        return mapManager.isLocationInMap();
    }

    /**
     * Has offline map file tile source?
     *
     * @return true if the map file tile source
     */
    @Override
    public boolean hasMapFileTileSource() {
        // Only a VectorMapSource counts as an offline map file source.
        return mapManager.mapHolder.mapSource instanceof VectorMapSource;
    }

    /**
     * Has render theme style menu?
     *
     * @return true if the map has render theme style menu
     */
    @Override
    public boolean hasRenderThemeStyleMenu() {
        MapSource mapSource = mapManager.mapHolder.mapSource;
        // Both conditions are needed: the source must be a vector map and its style menu must be
        // loaded.
        return mapSource instanceof VectorMapSource && ((VectorMapSource) mapSource).styleMenu != null;
    }

    /**
     * Has vector tile source?
     *
     * @return true if the vector tile source
     */
    @Override
    public boolean hasVectorTileSource() {
        return mapManager.isVectorMap();
    }

    /**
     * Is auto-center blocked?
     *
     * @return true if auto-center is blocked
     */
    @Override
    public boolean isAutoCenterBlocked() {
        // Auto-center is blocked while the controller's pause timer runs; setAutoCenterBlocked
        // starts or stops it.
        return mapManager.isTimedPaused();
    }

    /**
     * Auto-hide compass?
     *
     * @return true if auto-hide compass
     */
    @Override
    public boolean isAutoHideCompass() {
        return mapManager.autoHideCompass;
    }

    /**
     * Auto-hide buttons?
     *
     * @return true if auto-hide buttons
     */
    @Override
    public boolean isAutoHideControls() {
        return mapManager.autoHideControls;
    }

    /**
     * Auto-hide scale bar?
     *
     * @return true if auto-hide scale bar
     */
    @Override
    public boolean isAutoHideScaleBar() {
        // The auto-hide scale bar flag is stored in mapManager.isCenterEnabled, which
        // setAutoHideScaleBar writes.
        return mapManager.isCenterEnabled;
    }

    /**
     * Is auto zoom blocked?
     *
     * @return boolean true if a requested zoom action is being blocked.
     */
    @Override
    public boolean isAutoZoomBlocked() {
        MapController mapViewManager = mapManager.mapHolder;
        // True only while the time stored in lastUpdateTime is still in the future.
        return System.currentTimeMillis() < mapViewManager.lastUpdateTime;
    }

    public boolean isAutoZoomEnabled() {
        // The auto-zoom flag lives in mapManager.isScaleBarVisible, and interpolation in
        // isAnimated.
        return mapManager.isScaleBarVisible;
    }

    public boolean isAutoZoomInterpolationEnabled() {
        return mapManager.isAnimated;
    }

    /**
     * Is background enabled?
     *
     * @return true if background is enabled
     */
    public boolean isBackgroundEnabled() {
        return mapManager.backgroundEnabled;
    }

    /**
     * Is color dark enabled?
     *
     * @return true if color dark rendering is enabled
     */
    @Override
    public boolean isColorDarkEnabled() {
        // Dark color rendering is stored in mapManager.isNightMode.
        return mapManager.isNightMode;
    }

    /**
     * Enable color saturation.
     *
     * @return true if color saturation is enabled
     */
    @Override
    public boolean isColorSaturateEnabled() {
        return mapManager.colorSaturateEnabled;
    }

    /**
     * Enable compass bearing.
     *
     * @return true if compass bearing is enabled
     */
    public boolean isCompassBearingEnabled() {
        // Set by enableCompass only when both sensors registered, and also directly by
        // setCompassBearingEnabled.
        return mapManager.scaleHandler.listening;
    }

    /**
     * Enable compass.
     *
     * @return true if compass is enabled
     */
    public boolean isCompassEnabled() {
        // Switched on by enableCompass after sensor registration, or at once under mock locations.
        return mapManager.scaleHandler.rotationEnabled;
    }

    /**
     * Is crosshair blocked?
     *
     * @return True if blocked
     */
    @Override
    public boolean isCrosshairBlocked() {
        // setCrosshairBlocked(true) stores now plus 500 ms, so this is true for half a second
        // afterwards.
        return System.currentTimeMillis() < mapManager.lastRedrawTime;
    }

    /**
     * Is crosshair enabled?
     *
     * @return True if enabled
     */
    public boolean isCrosshairEnabled() {
        // Crosshair state is kept in mapManager.isRedrawPending, the flag setCrosshairEnabled and
        // setNavigationEnabled change.
        return mapManager.isRedrawPending;
    }

    /**
     * Is crosshair position enabled?
     *
     * @return True if enabled
     */
    public boolean isCrosshairPositionEnabled() {
        // Crosshair position state is mapManager.isLocked, which dialogPositionButtons also
        // switches on.
        return mapManager.isLocked;
    }

    @Override
    public boolean isDarkTheme() {
        MapSource mapSource = mapManager.mapHolder.mapSource;
        if (mapSource instanceof VectorMapSource) {
            VectorMapSource vectorMapSource = (VectorMapSource) mapSource;
            // Only the two built-in theme names added by dialogTheme count as dark; a dark theme
            // from a zip does not.
            if ("DARK".equals(vectorMapSource.theme) || "INDIGO".equals(vectorMapSource.theme)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Is display color outline enabled?
     *
     * @return true if display color outline rendering is enabled
     */
    @Override
    public boolean isDisplayColorOutlineEnabled() {
        return mapManager.displayColorOutlineEnabled;
    }

    /**
     * Enable continuous external input.
     *
     * @return true if external input is enabled continuously
     */
    public boolean isExternalInputContinuousEnabled() {
        return mapManager.externalInputContinuousEnabled;
    }

    /**
     * Is fade animation enabled?
     *
     * @return true if fade animation is enabled
     */
    @Override
    public boolean isFadeAnimationEnabled() {
        return mapManager.fadeAnimationEnabled;
    }

    /**
     * Is hillshading enabled?
     *
     * @return True if enabled
     */
    @Override
    public boolean isHillshadingEnabled() {
        // The hill shading flag is kept in mapManager.isAutoZoom.
        return mapManager.isAutoZoom;
    }

    public boolean isLocationAccuracyEnabled() {
        return mapManager.locationHandler.showAccuracy;
    }

    @Override
    public boolean isLocationAnimationEnabled() {
        return mapManager.locationHandler.rotating;
    }

    @Override
    public boolean isLocationCenterEnabled() {
        // Read from the location overlay in the view holder, while setLocationCenterEnabled writes
        // a controller field.
        return mapManager.mapHolder.locationOverlay.isCenter();
    }

    /**
     * Location enabled?
     *
     * @return true if location enabled
     */
    public boolean isLocationEnabled() {
        // Visibility of the location marker; turning it off also hides the location overlay.
        return mapManager.locationHandler.visible;
    }

    /**
     * Location follow enabled?
     *
     * @return true if location follow enabled
     */
    @Override
    public boolean isLocationFollowEnabled() {
        // Follow mode flag in the location marker layer; the location button shows its accent icon
        // while it is set.
        return mapManager.locationHandler.enabled;
    }

    /**
     * Location tip enabled?
     *
     * @return true if location tip enabled
     */
    public boolean isLocationTipEnabled() {
        // Long arrow tip on the location marker; changing it rebuilds the marker bitmap.
        return mapManager.locationHandler.longArrow;
    }

    @Override
    public boolean isMapLanguageLocalEnabled() {
        return mapManager.mapLanguageLocalEnabled;
    }

    /**
     * Map rotation enabled?
     *
     * @return true if map rotation enabled
     */
    @Override
    public boolean isMapRotationEnabled() {
        // Read from the MapView's touch gesture handler, the same object setMapRotationEnabled
        // writes to.
        return mapManager.mapHolder.mapView.getTouchGestureHandler().isRotationEnabled();
    }

    @Override
    public boolean isMapTiltEnabled() {
        return false;
    }

    @Override
    public boolean isNavigationEnabled() {
        return mapManager.isNavigationActive;
    }

    @Override
    public boolean isOpenSeaMapEnabled() {
        // The OpenSeaMap flag is stored in mapManager.isSimulated.
        return mapManager.isSimulated;
    }

    /**
     * Is persistent cache enabled?
     *
     * @return true if persistent cache enabled
     */
    public boolean isPersistentCacheEnabled() {
        // Persistent cache is stored in mapManager.isCompassVisible, and precache in
        // isSoundEnabled.
        return mapManager.isCompassVisible;
    }

    /**
     * Is precache enabled?
     *
     * @return true if precache enabled
     */
    public boolean isPrecacheEnabled() {
        return mapManager.isSoundEnabled;
    }

    /**
     * Scale bar enabled
     *
     * @return true if scale bar enabled
     */
    public boolean isScaleBarEnabled() {
        // Visibility of the scale bar itself, apart from the auto-hide setting.
        return mapManager.scaleBar.isVisible();
    }

    /**
     * Screen lock enabled?
     *
     * @return true if screen lock enabled
     */
    public boolean isScreenLockEnabled() {
        // Screen lock is stored in mapManager.isInitialized.
        return mapManager.isInitialized;
    }

    /**
     * Volume zoom enabled?
     *
     * @return true if volume zoom is enabled
     */
    public boolean isVolumeZoom() {
        return mapManager.volumeZoom;
    }

    /**
     * Check if map contains coordinates.
     */
    @Override
    public boolean mapContains(double latitude, double longitude) {
        // The controller checks whether the point lies within the map.
        return mapManager.containsPoint(latitude, longitude);
    }

    /**
     * Check if the map limit bounding box intersects with rectangle points in decimal degrees.
     *
     * @return True if they intersect or there is no map limit
     */
    @Override
    public boolean mapIntersects(double[] points) {
        MapController mapViewManager = mapManager.mapHolder;
        // Without any map source nothing can intersect, so the answer is false.
        if (mapViewManager.mapSource == null) {
            return false;
        }
        BoundingBox mapLimit = mapViewManager.getMapLimit();
        if (mapLimit != null) {
            // With a limit, the points' bounding box must overlap it; without a limit every area
            // counts as intersecting.
            return mapLimit.intersects(MapUtils.points2BoundingBox(points));
        }
        return true;
    }

    /**
     * Move position.
     */
    public void moveMap(int dx, int dy) {
        // Shifts the map by pixel offsets through the controller.
        mapManager.moveMapByPixels(dx, dy);
    }

    /**
     * Pass on the activity result to the helper for handling
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        TaggedWrapper activityResultHandler = mapManager.mapTouchHandler;
        RequestCode code;
        try {
            // The request code is the ordinal of a RequestCode value, as set by the file pickers
            // below; a code outside the enum's range throws, is logged, and the result is dropped.
            code = RequestCode.values()[requestCode];
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return;
        }
        // The result is handled on its own thread, so reading the chosen document does not block
        // the UI thread.
        new Thread(new ActivityResultTask(activityResultHandler, code, responseCode, intent, 0)).start();
    }

    @Override
    public void onConfigurationChanged() {
        // An open dialog is dismissed on configuration change, since it would otherwise still be
        // bound to the old configuration.
        Dialog dialog = mapManager.mapGestureHandler.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The zoom buttons rebuild their layout for the new configuration.
        mapManager.zoomHandler.zoomButtons.onConfigurationChanged();
    }

    @Override
    public void onDestroy() {
        // Observers are removed from the position model first, so none of them runs against a view
        // that is being destroyed.
        MapPositionObserver mapPositionObserver = mapManager.layerHandler;
        mapPositionObserver.owner.mapHolder.mapView.getModel().mapViewPosition.removeObserver(mapPositionObserver);
        ZoomControlsController zoomControls = mapManager.zoomHandler;
        zoomControls.owner.mapHolder.mapView.getModel().mapViewPosition.removeObserver(zoomControls);
        // The scale bar is destroyed before the map view it draws on.
        mapManager.scaleBar.destroy();
        CompassController2 compass = mapManager.scaleHandler;
        compass.mapContext.mapHolder.mapView.getModel().mapViewPosition.removeObserver(compass);
        MapController mapViewManager = mapManager.mapHolder;
        try {
            // Pending map updates are cancelled before the layers are cleared, so an update cannot
            // run on a half-destroyed view.
            mapViewManager.mainHandler.removeCallbacks(mapViewManager.mapUpdater);
            // The second argument is the inverse of settings.isCompassVisible, the flag behind the
            // persistent cache setting.
            mapViewManager.clearLayers(true, !mapViewManager.settings.isCompassVisible);
            mapViewManager.mapView.destroy();
        } catch (Exception e) {
            // A failure here is only logged, so an error during teardown does not escape
            // onDestroy.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the touch region handler, which returns whether it used the key; volume
        // keys may zoom when volume zoom is on.
        return mapManager.touchRegionHandler.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mapManager.touchRegionHandler.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        // Only download layers are paused, which stops tile fetching while the activity is in the
        // background.
        for (Layer layer : mapManager.mapHolder.mapView.getLayerManager().getLayers().getLayers()) {
            if (layer instanceof TileDownloadLayer) {
                ((TileDownloadLayer) layer).onPause();
            }
        }
    }

    @Override
    public void onResume() {
        // Download layers resume fetching tiles; other layers are left alone.
        for (Layer layer : mapManager.mapHolder.mapView.getLayerManager().getLayers().getLayers()) {
            if (layer instanceof TileDownloadLayer) {
                ((TileDownloadLayer) layer).onResume();
            }
        }
        // Resume also clears the compass listener's accuracyReported flag.
        mapManager.scaleHandler.sensorListener.accuracyReported = false;
    }

    /**
     * Process map source.
     */
    public MapSourceResult processMapSource(final MapSource mapSource, final boolean newTheme, final boolean restart) {
        // Applies a source through the view holder and returns its result, with flags for a new
        // theme and a restart.
        return mapManager.mapHolder.applyMapSource(mapSource, newTheme, restart);
    }

    /**
     * Process map source.
     */
    public void processMapSource(final MapSource mapSource) {
        // Hands the source to the controller without returning a result.
        mapManager.setMapSource(mapSource);
    }

    @Override
    public void queueEvent(Runnable runnable) {
        // Posts to the map layout, so the runnable runs on the UI thread after the current work.
        getMapLayout().post(runnable);
    }

    /**
     * Read offline map data around a location at the current zoom level.
     *
     * @param location Center of the area
     * @param radius   Radius in pixels
     */
    public MapReadResult readMapData(final LatLong location, final double radius) {
        MapController mapViewManager = mapManager.mapHolder;
        MapView mapView = mapViewManager.mapView;
        // Map data can be read only from an offline vector map; other sources give null.
        if (!(mapViewManager.mapSource instanceof VectorMapSource)) {
            return null;
        }
        // Map size in pixels at the current zoom; for example zoom 10 with 256 px tiles gives 256
        // × 1024 = 262144.
        long mapSize = MercatorProjection.getMapSize((byte) mapViewManager.getZoomLevel(), mapView.getModel().displayModel.getTileSize());
        // With that size, longitude 0 maps to pixel X 131072.
        double pixelX = MercatorProjection.longitudeToPixelX(location.longitude, mapSize);
        double pixelY = MercatorProjection.latitudeToPixelY(location.latitude, mapSize);
        // The square of the given radius around the point is turned into a tile range; for example
        // pixel X 131072 with radius 100 spans 130972..131172, which is tiles 511..512.
        int tileLeft = MercatorProjection.pixelXToTileX(pixelX - radius, (byte) mapViewManager.getZoomLevel(),
                mapView.getModel().displayModel.getTileSize());
        int tileRight = MercatorProjection.pixelXToTileX(pixelX + radius, (byte) mapViewManager.getZoomLevel(),
                mapView.getModel().displayModel.getTileSize());
        int tileTop = MercatorProjection.pixelYToTileY(pixelY - radius, (byte) mapViewManager.getZoomLevel(),
                mapView.getModel().displayModel.getTileSize());
        int tileBottom = MercatorProjection.pixelYToTileY(pixelY + radius, (byte) mapViewManager.getZoomLevel(),
                mapView.getModel().displayModel.getTileSize());
        // Corner tiles of the range; the data store reads every tile between them inclusive.
        Tile upperLeft = new Tile(tileLeft, tileTop, (byte) mapViewManager.getZoomLevel(), mapView.getModel().displayModel.getTileSize());
        Tile lowerRight = new Tile(tileRight, tileBottom, (byte) mapViewManager.getZoomLevel(), mapView.getModel().displayModel.getTileSize());
        // The data store of the view holder is read directly, outside the render path.
        return mapViewManager.dataStore.readMapData(upperLeft, lowerRight);
    }

    @Override
    public void redrawLayers() {
        // Every redraw request (clearMap, render, updateMap) ends in this one controller call.
        mapManager.redrawLayers2();
    }

    @Override
    public MapSourceResult reloadMapSource(boolean restart) {
        // Reloads the current source through the view holder; restart is passed on as given.
        return mapManager.mapHolder.reloadMapSource(restart);
    }

    @Override
    public void reloadMapSource() {
        mapManager.mapHolder.reloadMapSource(false);
    }

    /**
     * Remove map listener.
     */
    public void removeMapListener(MapListener mapListener) {
        CopyOnWriteArrayList<MapListener> mapListeners = mapManager.mapListeners;
        // Removing a null or absent listener does nothing.
        if (mapListener == null || !mapListeners.contains(mapListener)) {
            return;
        }
        mapListeners.remove(mapListener);
    }

    public void removeMapPositionListener(MapPositionListener mapPositionListener) {
        // Removes from the same navigationListeners list that addMapPositionListener fills.
        CopyOnWriteArrayList<MapPositionListener> mapPositionListeners = mapManager.navigationListeners;
        if (mapPositionListener == null || !mapPositionListeners.contains(mapPositionListener)) {
            return;
        }
        mapPositionListeners.remove(mapPositionListener);
    }

    public void removePositionListener(PositionListener positionListener) {
        // Removes from the followListeners list that addPositionListener fills.
        CopyOnWriteArrayList<PositionListener> positionListeners = mapManager.followListeners;
        if (positionListener == null || !positionListeners.contains(positionListener)) {
            return;
        }
        positionListeners.remove(positionListener);
    }

    public void removeTouchListener(View.OnTouchListener touchListener) {
        // Touch listeners are removed here from the controller's list, while adding goes through
        // the controller.
        CopyOnWriteArrayList<View.OnTouchListener> touchListeners = mapManager.touchListeners;
        if (touchListener == null || !touchListeners.contains(touchListener)) {
            return;
        }
        touchListeners.remove(touchListener);
    }

    @Override
    public void render() {
        redrawLayers();
    }

    @Override
    public void resetMapPosition() {
        // Resetting the position means zooming so the whole map fits.
        mapManager.zoomToFit();
    }

    public MapLibrary setAttribution(String attribution) {
        // Sets the attribution label's text; getAttributionView returns that label.
        mapManager.infoLabel.setText(attribution);
        return this;
    }

    @Override
    public MapLibrary setAutoCenterBlocked(boolean enabled) {
        // Starts or stops the pause timer that isAutoCenterBlocked reports.
        mapManager.setPauseTimer(enabled);
        return this;
    }

    public MapLibrary setAutoCenterDelay(int milliseconds) {
        mapManager.autoCenterDelay = milliseconds;
        return this;
    }

    public MapLibrary setAutoHideCompass(boolean autoHideCompass) {
        mapManager.autoHideCompass = autoHideCompass;
        CompassController2 compass = mapManager.scaleHandler;
        // With auto-hide on, the compass is shown now and a hide message is posted after
        // CompassView2.hideDelay. With auto-hide off it is just shown.
        if (autoHideCompass) {
            // With auto-hide on, the compass is shown and a hide message (what 0) is posted after
            // CompassView2.zoomControlsTimeout.
            CompassView2 compassView = compass.compassView;
            compassView.show();
            compassView.handler.sendEmptyMessageDelayed(0, CompassView2.zoomControlsTimeout);
            return this;
        }
        // With auto-hide off the compass is only shown; no hide message is posted.
        compass.compassView.show();
        return this;
    }

    public MapLibrary setAutoHideControls(boolean autoHideControls) {
        ZoomControlsController zoomControls = mapManager.zoomHandler;
        mapManager.autoHideControls = autoHideControls;
        LocationMarkerLayer locationController = mapManager.locationHandler;
        if (autoHideControls) {
            // With auto-hide on, the location button and the zoom buttons are shown and each gets
            // a delayed hide message 0 after its own timeout.
            LocationButton locationButton = locationController.button;
            locationButton.show();
            locationButton.handler.sendEmptyMessageDelayed(0, LocationButton.zoomTimeout);
            zoomControls.showButtons();
            zoomControls.handler.sendEmptyMessageDelayed(0, ZoomControlsController.zoomControlsTimeout);
            return this;
        }
        // With auto-hide off both controls are shown and stay visible.
        locationController.button.show();
        zoomControls.showButtons();
        return this;
    }

    public MapLibrary setAutoHideScaleBar(boolean autoHideScaleBar) {
        mapManager.isCenterEnabled = autoHideScaleBar;
        AdvancedMapScaleBar scaleBar = mapManager.scaleBar;
        // Same pattern as the compass: show now, then hide after ZoomControlsView.hideDelay when
        // auto-hide is on.
        if (autoHideScaleBar) {
            ZoomControlsView scaleBarView = scaleBar.view;
            // With auto-hide on the scale bar is shown and a hide message follows after
            // ZoomControlsView.zoomControlsTimeout; with auto-hide off it is only shown.
            scaleBarView.showControls();
            scaleBarView.hideHandler.sendEmptyMessageDelayed(0, ZoomControlsView.zoomControlsTimeout);
            return this;
        }
        scaleBar.view.showControls();
        return this;
    }

    @Override
    public MapLibrary setAutoZoomBlocked(boolean enabled) {
        // Starts or stops the follow timer; zoomIn and zoomOut also start it before they zoom.
        mapManager.setFollowTimer(enabled);
        return this;
    }

    public MapLibrary setAutoZoomDelay(int milliseconds) {
        mapManager.autoZoomDelay = milliseconds;
        return this;
    }

    public MapLibrary setAutoZoomEnabled(boolean enabled) {
        mapManager.isScaleBarVisible = enabled;
        return this;
    }

    public MapLibrary setAutoZoomInterpolationEnabled(boolean enabled) {
        mapManager.isAnimated = enabled;
        return this;
    }

    public MapLibrary setAutoZoomLevelMax(int maxZoom) {
        // Maximum level stored in defaultZoom, the field getAutoZoomLevelMax reads.
        mapManager.defaultZoom = maxZoom;
        return this;
    }

    public MapLibrary setAutoZoomLevelMin(int minZoom) {
        // Minimum level stored in fallbackZoom, read by getAutoZoomLevelMin.
        mapManager.fallbackZoom = minZoom;
        return this;
    }

    public MapLibrary setAutoZoomScale(float scale) {
        mapManager.mapScale = scale;
        return this;
    }

    public MapLibrary setBackgroundEnabled(boolean enabled) {
        mapManager.backgroundEnabled = enabled;
        return this;
    }

    @Override
    public MapLibrary setColorDarkEnabled(boolean enabled) {
        // Setting the same value again changes nothing.
        if (mapManager.isNightMode == enabled) {
            return this;
        }
        mapManager.isNightMode = enabled;
        return this;
    }

    @Override
    public MapLibrary setColorSaturateEnabled(boolean enabled) {
        mapManager.colorSaturateEnabled = enabled;
        return this;
    }

    public MapLibrary setCompassBearingEnabled(boolean compassBearingEnabled) {
        // Sets the listening flag directly, apart from any sensor registration done by
        // enableCompass.
        mapManager.scaleHandler.listening = compassBearingEnabled;
        return this;
    }

    public MapLibrary setCompassBearingType(CompassBearingType compassBearingType) {
        mapManager.scaleHandler.bearingType = compassBearingType;
        return this;
    }

    /**
     * Set external compass click listener.
     *
     * @param clickListener Click listener
     */
    @Override
    public MapLibrary setCompassClickListener(View.OnClickListener clickListener) {
        // Click listener kept by the compass controller.
        mapManager.scaleHandler.clickListener = clickListener;
        return this;
    }

    public MapLibrary setCompassType(CompassType compassType) {
        CompassController2 compass = mapManager.scaleHandler;
        compass.compassType = compassType;
        // The type is stored in the controller and also passed to the view, so the two stay in
        // step.
        compass.compassView.setCompassType(compassType);
        return this;
    }

    @Override
    public MapLibrary setCrosshairBlocked(boolean enabled) {
        long blockedUntil;
        if (enabled) {
            // Blocks the crosshair for 500 ms from now; false clears the block at once, since 0 is
            // always in the past.
            blockedUntil = System.currentTimeMillis() + 500L;
        } else {
            blockedUntil = 0L;
        }
        mapManager.lastRedrawTime = blockedUntil;
        return this;
    }

    @Override
    public MapLibrary setCrosshairEnabled(boolean enabled) {
        // The container is redrawn only when the value actually changes.
        if (mapManager.isRedrawPending == enabled) {
            return this;
        }
        mapManager.isRedrawPending = enabled;
        CoreUtils.invalidate(mapManager.mapContainer);
        return this;
    }

    public MapLibrary setCrosshairPositionEnabled(boolean enabled) {
        if (mapManager.isLocked == enabled) {
            return this;
        }
        // Same flag dialogPositionButtons switches on; a change redraws the container.
        mapManager.isLocked = enabled;
        CoreUtils.invalidate(mapManager.mapContainer);
        return this;
    }

    @Override
    public MapLibrary setDebugSettings(DebugSettings debugSettings) {
        // Settings are always stored, but layers are added or removed only when a map source is
        // loaded.
        mapManager.debugSettings = debugSettings;
        MapController mapViewManager = mapManager.mapHolder;
        if (mapViewManager.mapSource != null) {
            MapView mapView = mapViewManager.mapView;
            Layers layers = mapView.getLayerManager().getLayers();
            boolean drawTileFrames = debugSettings.isDrawTileFrames();
            TileGridLayer tileGridLayer = mapViewManager.tileGridLayer;
            if (drawTileFrames) {
                // The grid layer is created once and kept in the view holder, so turning it on
                // again does not add a second layer.
                if (tileGridLayer == null) {
                    Paint paintBack = AndroidGraphicFactory.INSTANCE.createPaint();
                    paintBack.setColor(0);
                    // Stroke widths follow the device scale factor; for example factor 2 gives 8
                    // px for the back paint and 4 px for the front.
                    paintBack.setStrokeWidth(DisplayModel.getDeviceScaleFactor() * 4.0F);
                    Style style = Style.STROKE;
                    paintBack.setStyle(style);
                    Paint paintFront = AndroidGraphicFactory.INSTANCE.createPaint();
                    paintFront.setColor(-65536);
                    paintFront.setStrokeWidth(DisplayModel.getDeviceScaleFactor() * 2.0F);
                    paintFront.setStyle(style);
                    // The layer is stored in the view holder and added at the Grid group's order,
                    // so it sits at that group's place in the layer stack.
                    layers.add(mapViewManager.tileGridLayer = new TileGridLayer(mapView.getModel().displayModel, paintBack, paintFront), Group.Grid.order());
                }
            } else if (tileGridLayer != null) {
                // Turning frames off removes the layer and clears the field, so a later call
                // creates a new one.
                layers.remove(tileGridLayer);
                mapViewManager.tileGridLayer = null;
            }
            boolean drawTileCoordinates = debugSettings.isDrawTileCoordinates();
            TileCoordinatesLayer tileCoordinatesLayer = mapViewManager.tileCoordinatesLayer;
            if (drawTileCoordinates) {
                // Tile coordinates follow the same create-once, remove-and-clear pattern as the
                // grid.
                if (tileCoordinatesLayer == null) {
                    Paint paintBack = AndroidGraphicFactory.INSTANCE.createPaint();
                    paintBack.setColor(-855638017);
                    FontFamily family = FontFamily.DEFAULT;
                    FontStyle fontStyle = FontStyle.BOLD;
                    paintBack.setTypeface(family, fontStyle);
                    // Text size is 12 times the device scale factor, for example 24 px at factor
                    // 2.
                    paintBack.setTextSize(DisplayModel.getDeviceScaleFactor() * 12.0F);
                    paintBack.setStrokeWidth(DisplayModel.getDeviceScaleFactor() * 2.0F);
                    paintBack.setStyle(Style.STROKE);
                    Paint paintFront = AndroidGraphicFactory.INSTANCE.createPaint();
                    paintFront.setColor(-65536);
                    paintFront.setTypeface(family, fontStyle);
                    paintFront.setTextSize(DisplayModel.getDeviceScaleFactor() * 12.0F);
                    (mapViewManager.tileCoordinatesLayer = new TileCoordinatesLayer(mapView.getModel().displayModel, paintBack, paintFront)).setDrawSimple(true);
                    layers.add(mapViewManager.tileCoordinatesLayer, Group.Grid.order());
                    // Nothing else is left to do after the coordinates layer is added, so it
                    // returns at once.
                    return this;
                }
            } else if (tileCoordinatesLayer != null) {
                layers.remove(tileCoordinatesLayer);
                mapViewManager.tileCoordinatesLayer = null;
            }
        }
        return this;
    }

    public MapLibrary setDefaultOverlays(String[] defaultOverlays) {
        // Default overlay names are stored in mapManager.directionNames.
        mapManager.directionNames = defaultOverlays;
        return this;
    }

    public MapLibrary setDefaultTheme(MapsforgeThemes defaultTheme) {
        mapManager.mapTheme = defaultTheme;
        return this;
    }

    @Override
    public MapLibrary setDisplayColorOutlineEnabled(boolean enabled) {
        // Unchanged values are skipped.
        if (mapManager.displayColorOutlineEnabled == enabled) {
            return this;
        }
        mapManager.displayColorOutlineEnabled = enabled;
        return this;
    }

    /**
     * Set buttons scale factor.
     * Affects compass, location button, zoom buttons and position buttons.
     *
     * @param displayScale Scale factor
     */
    public MapLibrary setDisplayScaleButtons(float displayScale) {
        // Nothing is rebuilt when the scale is unchanged.
        if (mapManager.textScale == displayScale) {
            return this;
        }
        mapManager.textScale = displayScale;
        CompassView2 compassView = mapManager.scaleHandler.compassView;
        MapController2 controller = compassView.mapContext;
        // The compass view reapplies its type so its size follows the new scale; only the Compass
        // and Compass4 types also get a redraw and a new layout.
        compassView.setCompassType(controller.scaleHandler.compassType);
        switch (controller.scaleHandler.compassType) {
            case Compass:
            case Compass4:
                compassView.invalidate();
                compassView.requestLayout();
                break;
            default:
                break;
        }
        LocationButton locationButton = mapManager.locationHandler.button;
        // Location button icons are rebuilt, then the accent icon is shown when follow mode is on
        // and the normal icon otherwise.
        locationButton.updateIcons();
        boolean followEnabled = locationButton.map.locationHandler.enabled;
        ImageView imageView = locationButton.button;
        if (followEnabled) {
            imageView.setImageDrawable(locationButton.accentIcon);
        } else {
            imageView.setImageDrawable(locationButton.normalIcon);
        }
        // Zoom buttons and the clear and confirm icons of the position buttons are redrawn at the
        // new scale.
        mapManager.zoomHandler.zoomButtons.redraw();
        ConfirmButtonsView positionButtons = mapManager.compassHandler;
        positionButtons.clearButton.setImageDrawable(positionButtons.createIcon(ResourceProxy.svg.ic_clear));
        positionButtons.confirmButton.setImageDrawable(positionButtons.createIcon(ResourceProxy.svg.ic_check));
        return this;
    }

    public MapLibrary setExternalInput(ExternalInput externalInput) {
        // External input source stored as given; getExternalInput returns it.
        mapManager.externalInput = externalInput;
        return this;
    }

    public MapLibrary setExternalInputContinuousEnabled(boolean continuousEnabled) {
        mapManager.externalInputContinuousEnabled = continuousEnabled;
        return this;
    }

    public MapLibrary setFadeAnimationEnabled(boolean enabled) {
        mapManager.fadeAnimationEnabled = enabled;
        return this;
    }

    public MapLibrary setHillshadingEnabled(boolean hillshadingEnabled) {
        // The hill shading flag is stored in mapManager.isAutoZoom.
        mapManager.isAutoZoom = hillshadingEnabled;
        return this;
    }

    /**
     * Set hillshading folder for elevation HGT files and update the elevation API.
     *
     * @param folder Hillshading folder
     */
    @Override
    public MapLibrary setHillshadingFolder(String folder) {
        mapManager.hgtFolder = folder;
        // Reloads elevation data from the new folder, so getElevation uses it from then on.
        mapManager.loadElevation();
        return this;
    }

    /**
     * Set hillshading magnitude and delete the hillshading cache.
     *
     * @param magnitude Hillshading magnitude
     */
    @Override
    public MapLibrary setHillshadingMagnitude(int magnitude) {
        mapManager.hillshadingMagnitude = magnitude;
        // The cache is cleared so tiles shaded with the old magnitude are not reused.
        mapManager.clearHillShadingCache();
        return this;
    }

    /**
     * Set hillshading tile source.
     *
     * @param hillShadingTileSource Hillshading tile source
     */
    public MapLibrary setHillshadingTileSource(OnlineTileSource hillShadingTileSource) {
        mapManager.hillShadingSource = hillShadingTileSource;
        return this;
    }

    /**
     * Set line scale, see {@link org.mapsforge.map.model.DisplayModel#lineScale}.
     *
     * @param lineScale Line scale
     */
    @Override
    public MapLibrary setLineScale(float lineScale) {
        // Static value shared by every map view; existing tiles are not redrawn here.
        DisplayModel.lineScale = lineScale;
        return this;
    }

    public MapLibrary setLocationAccuracyEnabled(boolean enabled) {
        // Sets the accuracy flag directly, while setLocationCircleType also sets it from the
        // circle type.
        mapManager.locationHandler.showAccuracy = enabled;
        return this;
    }

    @Override
    public MapLibrary setLocationAnimationEnabled(boolean enabled) {
        mapManager.locationHandler.rotating = enabled;
        return this;
    }

    @Override
    public MapLibrary setLocationCenterEnabled(boolean enabled) {
        // Written to the controller, whereas isLocationCenterEnabled reads the location overlay.
        mapManager.locationCenterEnabled = enabled;
        return this;
    }

    public MapLibrary setLocationCircleType(LocationCircleType locationCircleType) {
        LocationMarkerLayer locationController = mapManager.locationHandler;
        locationController.circleType = locationCircleType;
        // The default circle size is 40 only for the Normal type and 0 for all others; this static
        // field affects every location marker layer.
        LocationMarkerLayer.defaultSize = locationCircleType == LocationCircleType.Normal ? 40.0F : 0.0F;
        // The accuracy circle is shown only for the Accuracy type, which overrides any earlier
        // setLocationAccuracyEnabled.
        locationController.showAccuracy = locationCircleType == LocationCircleType.Accuracy;
        return this;
    }

    public MapLibrary setLocationColor(int locationColor) {
        // The color goes through setColor on the location layer rather than being written to the
        // field directly.
        mapManager.locationHandler.setColor(locationColor);
        return this;
    }

    /**
     * Show/hide location. Hiding also hides the location layer.
     */
    public MapLibrary setLocationEnabled(boolean enabled) {
        LocationMarkerLayer locationController = mapManager.locationHandler;
        locationController.visible = enabled;
        // Hiding also hides the location overlay; showing leaves the overlay for the location
        // layer to turn back on.
        if (!enabled) {
            locationController.mapContext.mapHolder.locationOverlay.setVisible(false);
        }
        return this;
    }

    @Override
    public MapLibrary setLocationFollowEnabled(boolean enabled) {
        // Follow mode is switched through the controller, which updates the related state.
        mapManager.setLocationFollow(enabled);
        return this;
    }

    public MapLibrary setLocationOrientation(LocationOrientation locationOrientationMode) {
        // Stored in the controller; getLocationOrientation returns it.
        mapManager.locationOrientationMode = locationOrientationMode;
        return this;
    }

    public MapLibrary setLocationScale(float locationScale) {
        LocationMarkerLayer locationController = mapManager.locationHandler;
        // After the scale changes, both the arrow and the marker bitmap are rebuilt so the new
        // size shows.
        locationController.scale = locationScale;
        locationController.updateArrowBitmap();
        locationController.updateMarkerBitmap();
        return this;
    }

    public MapLibrary setLocationTipEnabled(boolean enabled) {
        LocationMarkerLayer locationController = mapManager.locationHandler;
        // Only the marker bitmap depends on the arrow tip, so only it is rebuilt.
        locationController.longArrow = enabled;
        locationController.updateMarkerBitmap();
        return this;
    }

    public MapLibrary setLocationType(LocationType locationMarkerType) {
        LocationMarkerLayer locationController = mapManager.locationHandler;
        // Changing the marker type rebuilds the marker bitmap.
        locationController.markerType = locationMarkerType;
        locationController.updateMarkerBitmap();
        return this;
    }

    /**
     * Set map bearing.
     *
     * @param bearing Bearing
     */
    @Override
    public MapLibrary setMapBearing(float bearing) {
        MapController mapViewManager = mapManager.mapHolder;
        // The bearing is turned into a rotation by the settings object and applied to the MapView
        // at once, without animation.
        mapViewManager.mapView.rotate(mapViewManager.settings.createRotation(bearing));
        return this;
    }

    /**
     * Set map center position.
     *
     * @param latitude  the new center position latitude
     * @param longitude the new center position longitude
     */
    @Override
    public MapLibrary setMapCenter(double latitude, double longitude) {
        // Moves the center without the centered flag.
        mapManager.mapHolder.setCenter(latitude, longitude, false);
        return this;
    }

    @Override
    public MapLibrary setMapCenter(double latitude, double longitude, boolean centered) {
        // Centered variant: the flag is passed to the view holder with the new center.
        mapManager.mapHolder.setCenter(latitude, longitude, centered);
        return this;
    }

    /**
     * Set map event listener.
     *
     * @param mapEventListener Map event listener
     */
    @Override
    public MapLibrary setMapEventListener(MapEventListener mapEventListener) {
        // Map events are passed from the view holder to this one listener; a new call replaces the
        // old one.
        mapManager.mapHolder.eventListener = mapEventListener;
        return this;
    }

    @Override
    public MapLibrary setMapLanguageLocalEnabled(boolean enabled) {
        // Stored in the controller; isMapLanguageLocalEnabled returns it.
        mapManager.mapLanguageLocalEnabled = enabled;
        return this;
    }

    /**
     * Set map orientation.
     *
     * @param mapOrientationMode Map orientation
     */
    @Override
    public MapLibrary setMapOrientation(MapOrientation mapOrientationMode) {
        // The controller applies the orientation mode and the state that goes with it.
        mapManager.setMapOrientation(mapOrientationMode);
        return this;
    }

    public MapLibrary setMapPosition(MapPosition mapPosition) {
        // Uses the view holder's setMapPosition, without the centered flag.
        mapManager.mapHolder.setMapPosition(mapPosition, false);
        return this;
    }

    public MapLibrary setMapPosition(MapPosition mapPosition, boolean centered) {
        mapManager.mapHolder.setMapPosition(mapPosition, centered);
        return this;
    }

    public MapLibrary setMapPosition(MapPosition mapPosition, boolean centered, boolean animated) {
        MapController mapViewManager = mapManager.mapHolder;
        // The centered flag is set before the position, so the new position is applied with it;
        // animated decides whether Mapsforge animates the change.
        mapViewManager.setCentered(centered);
        mapViewManager.mapView.getModel().mapViewPosition.setMapPosition(mapPosition, animated);
        return this;
    }

    /**
     * Enable map rotation.
     *
     * @param enabled Rotation enabled
     */
    @Override
    public MapLibrary setMapRotationEnabled(boolean enabled) {
        // Rotation is switched on or off in the MapView's touch gesture handler.
        mapManager.mapHolder.mapView.getTouchGestureHandler().setRotationEnabled(enabled);
        return this;
    }

    @Override
    public MapLibrary setMapScale(double mapScale) {
        // Reads the current position, changes only its scale and applies it again, so the center
        // stays and zoom follows the scale.
        Position position = getPosition();
        position.setScale(mapScale);
        setPosition(position);
        return this;
    }

    @Override
    public MapLibrary setMapTilt(float tilt) {
        // Tilt is not supported; the tilt setters return this without any change.
        return this;
    }

    @Override
    public MapLibrary setMapTiltEnabled(boolean mapTiltModeEnabled) {
        return this;
    }

    @Override
    public MapLibrary setMapTiltMax(float tiltMax) {
        return this;
    }

    @Override
    public MapLibrary setMapViewCenterX(float x) {
        // Horizontal center fraction; applyWindowInsets sets 0.5 in portrait.
        mapManager.setCenterX(x);
        return this;
    }

    @Override
    public MapLibrary setMapViewCenterY(float y) {
        // Vertical center fraction, read back through getMapViewCenterY.
        mapManager.setCenterY(y);
        return this;
    }

    @Override
    public MapLibrary setMockLocation(Location mockLocation) {
        mapManager.mockLocation = mockLocation;
        // A non-null mock location is pushed to the location layer at once; null only clears the
        // stored value.
        if (mockLocation != null) {
            mapManager.locationHandler.updateLocation(mockLocation, true);
        }
        return this;
    }

    @Override
    public MapLibrary setNavigationEnabled(boolean enabled) {
        // Nothing happens when the state does not change.
        if (mapManager.isNavigationActive != enabled) {
            mapManager.isNavigationActive = enabled;
            // Navigation turns off the crosshair
            if (enabled && mapManager.isRedrawPending) {
                mapManager.isRedrawPending = false;
                CoreUtils.invalidate(mapManager.mapContainer);
            }
        }
        return this;
    }

    @Override
    public MapLibrary setOpenSeaMapEnabled(boolean enabled) {
        mapManager.isSimulated = enabled;
        return this;
    }

    public MapLibrary setPersistentCacheEnabled(boolean enabled) {
        mapManager.isCompassVisible = enabled;
        return this;
    }

    @Override
    public MapLibrary setPosition(Position position) {
        // The view center (half of width and height, for example 540 × 960 for a 1080 × 1920 view)
        // is the pivot for the conversion; applied without centering or animation.
        setMapPosition(MapUtils.position2MapPosition(position, mapManager.mapHolder.mapView.getWidth() * 0.5F,
                mapManager.mapHolder.mapView.getHeight() * 0.5F), false, false);
        return this;
    }

    @Override
    public MapLibrary setPosition(Position position, boolean centered) {
        // Same conversion, with the given centered flag and no animation.
        setMapPosition(MapUtils.position2MapPosition(position, mapManager.mapHolder.mapView.getWidth() * 0.5F,
                mapManager.mapHolder.mapView.getHeight() * 0.5F), centered, false);
        return this;
    }

    @Override
    public MapLibrary setPositionByBounds(double[] points) {
        setPositionByBounds(points, false);
        return this;
    }

    @Override
    public MapLibrary setPositionByBounds(double[] points, boolean centered) {
        // Points outside the map limit, or any points when no source is loaded, leave the map
        // unchanged.
        if (!mapIntersects(points)) {
            return this;
        }
        // Frame buffer scaling is switched off before the jump to the new position.
        getMapView().getModel().frameBufferModel.setScaleEnabled(false);
        BoundingBox boundingBox = MapUtils.points2BoundingBox(points);
        // The new position is the center of the box at the zoom level where it fits, cast to byte
        // for MapPosition.
        setMapPosition(new MapPosition(boundingBox.getCenterPoint(), (byte) zoomForBounds(boundingBox, centered)), false, false);
        try {
            // A DeferredTask bound to this library runs one second later on a new single-thread
            // scheduler.
            Executors.newSingleThreadScheduledExecutor().schedule(new DeferredTask(29, this), 1000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return this;
    }

    public MapLibrary setPrecacheEnabled(boolean enabled) {
        // Precache is stored in mapManager.isSoundEnabled.
        mapManager.isSoundEnabled = enabled;
        return this;
    }

    public MapLibrary setRendererType(RendererType rendererType) {
        mapManager.rendererType = rendererType;
        return this;
    }

    public MapLibrary setRotatedContainers(Set<RotatedContainer> rotatedContainers) {
        // The controller's set is kept and refilled, so later changes to the caller's set have no
        // effect on it.
        HashSet<RotatedContainer> containers = mapManager.activeOverlays;
        containers.clear();
        containers.addAll(rotatedContainers);
        return this;
    }

    public MapLibrary setScaleBarEnabled(boolean scaleBarEnabled) {
        // Shows or hides the scale bar apart from the auto-hide setting.
        mapManager.scaleBar.setVisible(scaleBarEnabled);
        return this;
    }

    public MapLibrary setScaleBarPosition(MapScaleBar.ScaleBarPosition scaleBarPosition) {
        mapManager.scaleBar.setScaleBarPosition(scaleBarPosition);
        return this;
    }

    @Override
    public MapLibrary setScaleBarPrimaryUnit(ScaleBarUnit scaleBarUnit) {
        mapManager.setScaleBarUnit(scaleBarUnit);
        return this;
    }

    public MapLibrary setScaleBarType(ScaleBarType scaleBarType) {
        AdvancedMapScaleBar scaleBar = mapManager.scaleBar;
        // Unchanged types skip the redraw.
        if (scaleBar.type == scaleBarType) {
            return this;
        }
        scaleBar.type = scaleBarType;
        // The scale bar is redrawn right away in the new type.
        scaleBar.redrawScaleBar();
        return this;
    }

    public MapLibrary setScreenLockEnabled(boolean enabled) {
        // Screen lock is stored in mapManager.isInitialized.
        mapManager.isInitialized = enabled;
        return this;
    }

    @Override
    public MapLibrary setSnappedPoint(double[] point) {
        // The array is stored as given; getSnappedPoint returns the same reference.
        mapManager.snappedPoint = point;
        return this;
    }

    /**
     * Set symbol scale.
     *
     * @param symbolScale Symbol scale
     */
    @Override
    public MapLibrary setSymbolScale(float symbolScale) {
        // Static, like lineScale and textScale; it affects every map view in the process.
        DisplayModel.symbolScale = symbolScale;
        return this;
    }

    /**
     * Set text scale.
     *
     * @param textScale Text scale
     */
    @Override
    public MapLibrary setTextScale(float textScale) {
        DisplayModel.textScale = textScale;
        return this;
    }

    public MapLibrary setVolumeZoom(boolean volumeZoom) {
        mapManager.volumeZoom = volumeZoom;
        return this;
    }

    /**
     * Sets the zoom level to the specified value.
     *
     * @param zoomLevelFloat New MapView zoom level
     */
    @Override
    public MapLibrary setZoom(double zoomLevelFloat) {
        // Fractional zoom set straight on the MapView's position model.
        mapManager.mapHolder.mapView.getModel().mapViewPosition.setZoom(zoomLevelFloat);
        return this;
    }

    @Override
    public MapLibrary setZoom(double zoomLevelFloat, boolean animated) {
        mapManager.mapHolder.mapView.getModel().mapViewPosition.setZoom(zoomLevelFloat, animated);
        return this;
    }

    @Override
    public MapLibrary setZoomLevel(int zoomLevel) {
        // The level is cast to byte, so values above 127 wrap; for example 130 becomes -126.
        mapManager.mapHolder.mapView.getModel().mapViewPosition.setZoomLevel((byte) zoomLevel);
        return this;
    }

    @Override
    public MapLibrary setZoomLevel(int zoomLevel, boolean animated) {
        // Same cast as above, with animation as requested.
        mapManager.mapHolder.mapView.getModel().mapViewPosition.setZoomLevel((byte) zoomLevel, animated);
        return this;
    }

    public MapLibrary setZoomLevelMax(int zoomLevelMax) {
        // Limits go through the view holder rather than directly to the position model.
        mapManager.mapHolder.setZoomLevelMax(zoomLevelMax);
        return this;
    }

    public MapLibrary setZoomLevelMin(int zoomLevelMin) {
        mapManager.mapHolder.setZoomLevelMin(zoomLevelMin);
        return this;
    }

    @Override
    public void shareGeo(final double lat, final double lon) {
        Intent intent = new Intent();
        // Sends plain text with the app's label as subject and a "geo:lat,lon" URI as body,
        // through a chooser with no title.
        intent.setAction("android.intent.action.SEND");
        Reference<?> activityRef = mapManager.activityRef;
        intent.putExtra("android.intent.extra.SUBJECT",
                ((Activity) activityRef.get()).getString(((Activity) activityRef.get()).getApplicationInfo().labelRes));
        intent.putExtra("android.intent.extra.TEXT", "geo:" + lat + "," + lon);
        intent.setType("text/plain");
        ContextUtils.startActivity((Context) activityRef.get(), Intent.createChooser(intent, null));
    }

    public void shareLocation() {
        Location location = mapManager.locationHandler.location;
        // Without a known location a toast is shown and nothing is shared.
        if (location == null) {
            CoreUtils.showToast((Activity) mapManager.activityRef.get(),
                    mapManager.resourceProxy.getString(BaseProxy.string.location_unknown));
            return;
        }
        // A known location is shared with no title.
        mapManager.shareLocation(null, location.getLatitude(), location.getLongitude());
    }

    @Override
    public void shareLocation(final String title, final double latitude, final double longitude) {
        mapManager.shareLocation(title, latitude, longitude);
    }

    @Override
    public void showOnGoogleMaps(final double lat, final double lon) {
        // Coordinates go into the search query as "lat,lon".
        String url = "https://www.google.com/maps/search/?api=1&query=" + lat + "," + lon;
        ContextUtils.website((Activity) mapManager.activityRef.get(), url);
    }

    @Override
    public void showOnMapillary(final double lat, final double lon) {
        // The current integer zoom level goes into the link along with the coordinates.
        String url = "https://www.mapillary.com/app/?lat=" + lat + "&lng=" + lon + "&z=" + mapManager.mapHolder.getZoomLevel();
        ContextUtils.website((Activity) mapManager.activityRef.get(), url);
    }

    @Override
    public void showOnOpenStreetMap(final double lat, final double lon) {
        // Short link with the current zoom level, built by OsmUtils.
        String url = OsmUtils.buildShortOsmUrl(lat, lon, mapManager.mapHolder.getZoomLevel(), true);
        ContextUtils.website((Activity) mapManager.activityRef.get(), url);
    }

    /**
     * Start map document open picker.
     */
    @Override
    public void startFilePickerMap() {
        // The request code is the ordinal of MapDocumentOpen; onActivityResult maps it back
        // through RequestCode.values(), so reordering the enum would send results to the wrong
        // handler.
        ContextUtils.startDocumentOpenPicker((Activity) mapManager.activityRef.get(), RequestCode.MapDocumentOpen.ordinal(), true,
                new String[]{Extension.map.name()});
    }

    /**
     * Start theme document open picker.
     */
    @Override
    public void startFilePickerTheme() {
        // Theme files apply only to vector maps, so for raster maps the picker is not opened.
        if (!mapManager.isVectorMap()) {
            return;
        }
        ContextUtils.startDocumentOpenPicker((Activity) mapManager.activityRef.get(), RequestCode.ThemeDocumentOpen.ordinal(),
                new String[]{Extension.zip.name()});
    }

    /**
     * Pixel coordinates from geographic coordinates.
     */
    @Override
    public double[] toPixels(final double lat, final double lon) {
        // Projects to view pixels; null when the projection gives no point.
        Point point = mapManager.mapHolder.mapView.getMapViewProjection().toPixels(new LatLong(lat, lon));
        if (point != null) {
            return new double[]{point.x, point.y};
        }
        return null;
    }

    @Override
    public double[] toPixels(double lat, double lon, boolean showerWorldFirst) {
        // The flag is passed to no one; the plain projection is returned.
        return toPixels(lat, lon);
    }

    @Override
    public void updateElevationAPI() {
        // Reloads the elevation API from the current HGT folder.
        mapManager.loadElevation();
    }

    @Override
    public void updateMap() {
        redrawLayers();
    }

    public int zoomForBounds(final BoundingBox bb) {
        // Uncentered variant of zoomForBounds.
        return mapManager.zoomForBox(bb, false);
    }

    public int zoomForBounds(final BoundingBox bb, final boolean centered) {
        // The controller works out the largest level at which the box fits, taking the centered
        // flag into account.
        return mapManager.zoomForBox(bb, centered);
    }

    /**
     * Calculate zoom level from speed.
     *
     * @param location Location (mainly containing speed)
     * @return Zoom level based on speed
     */
    @Override
    public double zoomFromSpeed(final Location location, boolean centered) {
        // Zoom is worked out from the location's speed by the location layer, with the centered
        // flag passed on.
        return mapManager.locationHandler.computeZoom(location, centered);
    }

    /**
     * Zooms in by 1 zoom level.
     */
    public void zoomIn() {
        MapController mapViewManager = mapManager.mapHolder;
        // The follow timer starts before zooming, so auto zoom does not undo the manual change
        // right away.
        mapViewManager.settings.setFollowTimer(true);
        mapViewManager.mapView.getModel().mapViewPosition.zoomIn(true);
    }

    /**
     * Zooms in by 1 zoom level.
     */
    public void zoomIn(boolean animated) {
        MapController mapViewManager = mapManager.mapHolder;
        mapViewManager.settings.setFollowTimer(true);
        // Same as zoomIn(), with the animation flag as given.
        mapViewManager.mapView.getModel().mapViewPosition.zoomIn(animated);
    }

    /**
     * Zooms out by 1 zoom level.
     */
    public void zoomOut() {
        MapController mapViewManager = mapManager.mapHolder;
        // Starts the follow timer, then zooms out one level with animation.
        mapViewManager.settings.setFollowTimer(true);
        mapViewManager.mapView.getModel().mapViewPosition.zoomOut(true);
    }

    /**
     * Zooms out by 1 zoom level.
     */
    public void zoomOut(boolean animated) {
        MapController mapViewManager = mapManager.mapHolder;
        // Same as zoomOut(), with the animation flag as given.
        mapViewManager.settings.setFollowTimer(true);
        mapViewManager.mapView.getModel().mapViewPosition.zoomOut(animated);
    }
}
