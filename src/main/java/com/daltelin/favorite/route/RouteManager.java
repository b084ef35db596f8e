/*
 * Holds the favourite route groups and their map overlays, and wires together the database, the
 * dialogs and the export and import of single routes. Loading runs reload, then the database calls
 * back onRoutesLoaded, which ends the busy state and starts refresh. Refresh redraws on a single
 * worker thread, and refreshState then applies the zoom-based visibility kept in the overlays map.
 * Edits persist through refreshGroup, persistGroup or notifyRoutesChanged. The static readRoutes
 * and writeRoute convert between routes and the JSON, GPX, KML, GeoJSON and CSV formats.
 */
package com.daltelin.favorite.route;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ProgressBar;

import com.daltelin.chart.ChartLibrary;
import com.daltelin.colorpicker.ColorPickerLibrary;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.CoreConstants;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;
import com.daltelin.gpx.Route;
import com.daltelin.gpx.RoutePoint;
import com.daltelin.gpx.Track;
import com.daltelin.gpx.TrackPoint;
import com.daltelin.gpx.TrackSegment;
import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.OverlayStyle;
import com.daltelin.rest.RestGpxUtils;
import com.daltelin.rest.RestJsonUtils;
import com.daltelin.rest.RestUtils;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadsDescriptor;
import com.daltelin.routing.RoutingLibrary;
import com.daltelin.unit.UnitLibrary;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;

import unnamed.BitmapResourceManager;
import unnamed.DeferredAction;
import unnamed.DialogController;
import unnamed.ExportTrackTask;
import unnamed.ImportRouteTask;
import unnamed.MapPositionDispatcher;
import unnamed.TaggedWrapper;

/**
 * Favourite routes: groups of saved routes in the "favorite_routes" database, their map overlays
 * and the dialogs that edit them. {@link FavoriteRouteLibrary} is the facade over it.
 */
public final class RouteManager {
    public final WeakReference<Activity> activityRef;
    /**
     * Points to the same WeakReference as activityRef, so the activity can still be collected
     * while the manager lives.
     */
    public final WeakReference<Activity> contextRef;
    public final IMapController mapController;
    public final IOverlayController overlayController;
    public final RoutingLibrary routingLibrary;
    /**
     * This field and the four after it all hold the same routingLibrary instance.
     */
    public final RoutingLibrary roadController;
    public final RoutingLibrary roadService;
    public final RoutingLibrary router;
    public final RoutingLibrary exporter;
    public final RoutingLibrary routeStore;
    public final ChartLibrary dialogHelper;
    public final UnitLibrary unitLibrary;
    public final UnitLibrary unitSettings;
    public final ColorPickerLibrary colorPicker;
    public final ResourceProxyImpl resourceProxy;
    public final ResourceProxyImpl resources;
    public final ResourceProxyImpl proxy;
    public final BitmapResourceManager resourceManager;
    public final BitmapResourceManager icons;
    /**
     * A copy-on-write list: setBusy iterates over a snapshot, so listeners may be added or removed
     * during a callback.
     */
    public final CopyOnWriteArrayList<FavoriteRouteListener> listeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<RouteGroup> groups = new CopyOnWriteArrayList<>();
    /**
     * The same list object as groups, so a change through either name is seen by both.
     */
    public final CopyOnWriteArrayList<RouteGroup> routeGroups = groups;
    /**
     * Group uid to the id of the last overlay drawn for the group.
     */
    public final HashMap<Long, Long> overlays = new HashMap<>();
    public final RouteDatabase database;
    public final FavoriteRouteDataSource dsManager;
    public final DialogController dialogController;
    public final DialogController importDialogHolder;
    public final TaggedWrapper wrapper;
    public final ProgressBar progressBar;
    public final ProgressBar secondaryProgressBar;
    /**
     * A single worker runs the redraw tasks one at a time, in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * The most recently submitted redraw, kept so refresh can cancel it.
     */
    public Future refreshTask;
    public OverlayStyle style;
    /**
     * Second line in the inverted colour, drawn over each route when arrows are enabled.
     */
    public OverlayStyle altStyle;
    public int trkColor = -65281;
    /**
     * Stroke width before scaling; see the style setup in the constructor.
     */
    public int trkWidth = 4;
    public float trkScale = 1f;
    public boolean trkArrows;
    public boolean trkDashes;
    public boolean inProgress;

    /**
     * The helpers built here receive this while the constructor is still running, so during their
     * own construction style, altStyle and the progress bars are still null.
     */
    public RouteManager(Activity activity, IMapController mapController, IOverlayController overlayController, RoutingLibrary routingLibrary, ChartLibrary chartLibrary, UnitLibrary unitLibrary) {
        this.activityRef = new WeakReference<>(activity);
        this.contextRef = activityRef;
        this.mapController = mapController;
        this.overlayController = overlayController;
        this.routingLibrary = routingLibrary;
        this.roadController = routingLibrary;
        this.roadService = routingLibrary;
        this.router = routingLibrary;
        this.exporter = routingLibrary;
        this.routeStore = routingLibrary;
        this.dialogHelper = chartLibrary;
        this.unitLibrary = unitLibrary;
        this.unitSettings = unitLibrary;
        this.colorPicker = new ColorPickerLibrary(activity);
        this.resourceProxy = new ResourceProxyImpl(ResourceProxy.class, activity);
        this.resources = resourceProxy;
        this.proxy = resourceProxy;
        this.resourceManager = new BitmapResourceManager(resourceProxy);
        this.icons = resourceManager;
        this.database = new RouteDatabase(this);
        this.dsManager = new FavoriteRouteDataSource(this);
        this.dialogController = new DialogController(this);
        this.importDialogHolder = dialogController;
        this.wrapper = new TaggedWrapper(7, this);

        float density = activity.getResources().getDisplayMetrics().density;
        style = new OverlayStyle();
        style.color = trkColor;
        style.generalization = OverlayStyle.GENERALIZATION_MEDIUM;
        // Width in pixels is width times scale times screen density; for example 4 × 1 × 2.0 = 8
        // pixels on a density-2 screen.
        style.strokeWidth = trkWidth * trkScale * density;
        altStyle = new OverlayStyle();
        // The color is derived once from the default trkColor.
        altStyle.color = ColorUtils.invertGW(trkColor);
        altStyle.generalization = OverlayStyle.GENERALIZATION_MEDIUM;
        // Both the dash length and the stroke width scale with density; for example 256 × 2.0
        // gives 512 pixels per dash.
        altStyle.dash = 256 * density;
        altStyle.strokeWidth = 8 * density;

        this.progressBar = newProgressBar(activity);
        this.secondaryProgressBar = newProgressBar(activity);
        // Registered last, once every field of the manager has been assigned.
        this.mapController.addMapPositionListener(new MapPositionDispatcher(1, this));
    }

    private static ProgressBar newProgressBar(Context context) {
        // The inverse spinner style is used on the light theme. The indeterminate drawable is then
        // tinted with the accent color using SRC_IN.
        ProgressBar bar = new ProgressBar(context, null, CoreConstants.THEME_LIGHT ? android.R.attr.progressBarStyleInverse : android.R.attr.progressBarStyle);
        bar.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(DisplayUtils.getAccentColor(), PorterDuff.Mode.SRC_IN));
        return bar;
    }

    /**
     * A new group named after the localized "favorites" text, unique among the current groups.
     */
    public RouteGroup newGroup() {
        RouteGroup group = new RouteGroup();
        // For example, with "Favorites" and "Favorites 2" already taken, the name becomes
        // "Favorites 3". The group is only built; it is neither added to groups nor stored.
        group.name = uniqueGroupName(groups, resourceProxy.getString(BaseProxy.string.favorites));
        group.color = trkColor;
        group.visible = true;
        return group;
    }

    public RouteGroup newDefaultGroup() {
        return newGroup();
    }

    /**
     * The group the database creates with its tables; the load that follows lists it.
     */
    public RouteGroup createDefaultGroup() {
        return newGroup();
    }

    /**
     * The route holds a descriptor with exactly one road. postProcess runs after the name and
     * roads are set.
     */
    public static FavoriteRoute newRoute(Road road, String name) {
        FavoriteRoute route = new FavoriteRoute();
        route.name = name;
        route.roadsDescriptor = new RoadsDescriptor();
        route.roadsDescriptor.roads.add(road);
        route.postProcess();
        return route;
    }

    /**
     * Loads groups and routes from the database; runs on the caller's thread.
     */
    public void reload() {
        // The busy state is set before the load, and onRoutesLoaded clears it again.
        setBusy(true);
        database.loadAll();
    }

    /**
     * Called by the database once loading ends, also after a failure.
     */
    public void onRoutesLoaded() {
        setBusy(false);
        refresh();
    }

    /**
     * Redraws the overlays of all groups on the worker; a newer request cancels an older one.
     */
    public void refresh() {
        // The field is read once into a local so that the cancelled future and the checked future
        // are the same object. cancel(true) also interrupts a redraw that is already running.
        Future future = refreshTask;
        if (future != null) {
            future.cancel(true);
        }
        try {
            // After the executor is shut down, submit throws RejectedExecutionException. It is
            // logged, and refreshTask keeps the old future.
            refreshTask = executor.submit(new FavoriteRouteActionTask(0, this));
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    public void refreshGroup(RouteGroup group) {
        // Only the route order of this group is written before the redraw.
        database.updateRouteOrder(group.routes);
        refresh();
    }

    public void persistGroup(RouteGroup group) {
        // The metadata is written as JSON under the group's rowid, then refreshGroup stores the
        // route order and redraws.
        database.updateGroupMetadata(group.rowid, group.toJson());
        refreshGroup(group);
    }

    public void updateGroup(RouteGroup group) {
        persistGroup(group);
    }

    /**
     * Stores the order and settings of the groups and their routes after the dialog edited them.
     */
    public void notifyRoutesChanged() {
        // Only stores the data; no redraw is started here.
        database.updateGroupOrder(groups);
        for (RouteGroup group : groups) {
            database.updateGroupMetadata(group.rowid, group.toJson());
            database.updateRouteOrder(group.routes);
        }
    }

    public void removeOverlay(RouteGroup group) {
        // Removing the entry from the map first means a second call for the same group does
        // nothing.
        Long overlayId = overlays.remove(group.uid);
        if (overlayId != null) {
            overlayController.removeOverlays(overlayId);
        }
    }

    /**
     * Called by the redraw task once all overlays are drawn.
     */
    public static void refreshState(RouteManager manager) {
        onZoomLevelChanged(manager);
    }

    public static void onZoomLevelChanged(RouteManager manager) {
        // A group's overlays show only if the group is visible and the map zoom is at least
        // group.zoom. For example, group.zoom 10 hides them at map zoom 9. Groups with no overlay
        // id are skipped.
        int zoomLevel = manager.mapController.getZoomLevel();
        for (RouteGroup group : manager.groups) {
            Long overlayId = manager.overlays.get(group.uid);
            if (overlayId != null) {
                manager.overlayController.setOverlaysVisible(group.visible && zoomLevel >= group.zoom, overlayId);
            }
        }
    }

    /**
     * While busy, new work is refused, the spinners show and listeners hear processStarted.
     */
    public void setBusy(boolean busy) {
        // The flag is set at once. The UI change is posted to the UI thread, but the listeners are
        // called on the current thread. No UI change is posted once the activity has been
        // collected.
        inProgress = busy;
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new DeferredAction(busy, 3, this));
        }
        for (FavoriteRouteListener listener : listeners) {
            if (busy) {
                listener.processStarted();
            } else {
                listener.processFinished();
            }
        }
    }

    public void setInProgress(boolean inProgress) {
        setBusy(inProgress);
    }

    /**
     * Writes the route as the routing menu's export does: JSON (the app's own road format, also
     * Kurviger), GPX, or the main road's turn instructions as CSV; its roads are read from the
     * database first if needed.
     */
    public void writeRoute(OutputStream out, FavoriteRoute route, Extension extension, boolean exportRoute, boolean exportTrack) throws Exception {
        // Roads that are not yet in memory are loaded first. If that fails, nothing is written.
        if (!database.ensureRoads(route)) {
            throw new IOException("No route data: " + route.name);
        }
        switch (extension) {
            case json:
            case kurviger:
                RestJsonUtils.writeRoads(out, route.roadsDescriptor);
                break;
            case gpx:
                // The route name is written into the GPX, and the two flags choose whether route
                // and track elements are exported.
                RestGpxUtils.roads2Gpx(out, route.name, route.roadsDescriptor.roads, null, true, exportRoute, exportTrack, false);
                break;
            case csv:
                ExportTrackTask.write(out, route.roadsDescriptor.roads.get(0));
                break;
            default:
                throw new IOException("Unsupported export format: " + extension);
        }
        // The stream is flushed but not closed; the caller owns it.
        out.flush();
    }

    /**
     * The formats the import picker offers (RouteItemClickListener); an archive's entries of
     * these are read.
     */
    static final List<String> IMPORT_EXTENSIONS = Arrays.asList(Extension.gpx.name(), Extension.gpz.name(), Extension.geojson.name(), Extension.json.name(), Extension.kurviger.name(), Extension.kml.name(), Extension.kmz.name(), Extension.zip.name());

    /**
     * Routes of a document, named after the file: JSON (also Kurviger) as written by
     * {@link #writeRoute}, the tracks (else the routes) of a GeoJSON, GPX or KML file, or the routes
     * of each entry of a gpz, kmz or zip archive.
     */
    public static List<FavoriteRoute> readRoutes(InputStream in, String fileName) throws Exception {
        // The result is a list even for one document. It is empty when nothing could be read, and
        // parse failures propagate as exceptions.
        List<FavoriteRoute> result = new ArrayList<>();
        String extension = FileUtils.getExtension(fileName);
        // Archives are detected by extension alone. readArchive calls readRoutes again for each
        // entry with a listed extension.
        if (Arrays.asList(Extension.gpz.name(), Extension.kmz.name(), Extension.zip.name()).contains(extension)) {
            return FileUtils.readArchive(in, fileName, IMPORT_EXTENSIONS, RouteManager::readRoutes);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The whole document is read into memory and the stream is left open.
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        RoadsDescriptor descriptor;
        // The routing import's kinds (ImportRouteTask): 0 geojson, 1 gpx, 3 kml; archives are opened above.
        int kind = Arrays.asList(Extension.geojson.name(), Extension.gpx.name(), Extension.gpz.name(), Extension.kml.name()).indexOf(extension);
        if (kind >= 0) {
            // Its tracks become the roads, with the turn hints they carry, as the routing import
            // reads them (ImportRouteTask, RestGpxUtils).
            List<Track> tracks = new ArrayList<>();
            List<Route> routes = new ArrayList<>();
            // The first list is a fresh one that is not read afterwards.
            ImportRouteTask.parse(new ByteArrayInputStream(bytes.toByteArray()), kind, new ArrayList(), routes, tracks);
            // Without tracks the routes are taken, as the routing import does
            // (RouteImporter.sendRoutingRequest): their points are read as a track.
            if (tracks.isEmpty()) {
                // Each route becomes one track with a single segment, copying latitude, longitude
                // and elevation point by point.
                for (Route gpxRoute : routes) {
                    TrackSegment segment = new TrackSegment();
                    for (RoutePoint point : gpxRoute.getPoints()) {
                        TrackPoint trackPoint = new TrackPoint();
                        trackPoint.setLocation(point.getLat(), point.getLon());
                        trackPoint.setEle(point.getEle());
                        segment.addPoint(trackPoint);
                    }
                    Track track = new Track();
                    track.addSegment(segment);
                    tracks.add(track);
                }
            }
            descriptor = new RoadsDescriptor();
            if (!tracks.isEmpty()) {
                // Tracks that carry navigation hints become roads with turns. Otherwise all the
                // tracks form one plain road.
                descriptor.roads.addAll(RestGpxUtils.hasNavigation(tracks) ? RestGpxUtils.gpx2Roads(tracks, false) : RestGpxUtils.tracks2Road(tracks));
                RestUtils.updateWaypoints(descriptor.roads);
            }
        } else {
            // The bytes are decoded as UTF-8 before the JSON is parsed.
            descriptor = RestJsonUtils.json2Roads(bytes.toString(StandardCharsets.UTF_8.name()), false);
        }
        // A null descriptor or one with no roads adds nothing, so the document yields an empty
        // list rather than an error.
        if (descriptor != null && !descriptor.roads.isEmpty()) {
            FavoriteRoute route = new FavoriteRoute();
            route.name = FileUtils.getBaseName(fileName);
            route.roadsDescriptor = descriptor;
            route.postProcess();
            result.add(route);
        }
        return result;
    }

    /**
     * The name itself when no route of the list has it (ignoring case), else the name with the
     * first free number appended: "Tour", "Tour 2", "Tour 3".
     */
    public static String uniqueName(String name, List<FavoriteRoute> routes) {
        // The loop always ends, since at most routes.size() + 1 candidates are tried. The
        // comparison lower-cases both sides with Locale.ROOT, so the result does not depend on the
        // device language.
        name = StringUtils.emptyIfNull(name);
        for (int i = 1; ; i++) {
            String candidate = i == 1 ? name : StringUtils.mergeText(name, " ", String.valueOf(i));
            boolean taken = false;
            for (FavoriteRoute route : routes) {
                if (StringUtils.emptyIfNull(route.name).toLowerCase(Locale.ROOT).equals(candidate.toLowerCase(Locale.ROOT))) {
                    taken = true;
                    break;
                }
            }
            if (!taken) {
                return candidate;
            }
        }
    }

    /**
     * Same search as uniqueName, but over group names, and with the list passed first.
     */
    public static String uniqueGroupName(List<RouteGroup> groups, String name) {
        name = StringUtils.emptyIfNull(name);
        for (int i = 1; ; i++) {
            String candidate = i == 1 ? name : StringUtils.mergeText(name, " ", String.valueOf(i));
            boolean taken = false;
            for (RouteGroup group : groups) {
                if (StringUtils.emptyIfNull(group.name).toLowerCase(Locale.ROOT).equals(candidate.toLowerCase(Locale.ROOT))) {
                    taken = true;
                    break;
                }
            }
            if (!taken) {
                return candidate;
            }
        }
    }
}
