/*
 * Holds the favourite track groups and their map overlays, and wires together the database, the
 * dialogs and the import and export of single tracks. Loading runs reload, then the database calls
 * back onTracksLoaded, which only ends the busy state. Redraws run on a single worker thread, and
 * finishUpdate then applies the zoom-based visibility kept in overlayIds. Edits persist through
 * refreshGroup, updateGroup or notifyTracksChanged. Export writes a track's stored GPX text, and
 * parseTracks turns GPX, GeoJSON, KML, JSON and archive documents into tracks.
 */
package com.daltelin.favorite.track;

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
import com.daltelin.gpx.Track;
import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.OverlayStyle;
import com.daltelin.rest.RestGpxUtils;
import com.daltelin.rest.RestJsonUtils;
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
import unnamed.ImportRouteTask;
import unnamed.MapPositionDispatcher;
import unnamed.SaveTrackDialog;
import unnamed.TaggedWrapper;

/**
 * Favourite tracks: groups of saved tracks in the "favorite_tracks" database, their map overlays
 * and the dialogs that edit them. {@link FavoriteTrackLibrary} is the facade over it.
 */
public final class FavoriteManager {
    public final WeakReference<Activity> activityRef;
    /**
     * Points to the same WeakReference as activityRef, so the activity can still be collected
     * while the manager lives.
     */
    public final WeakReference<Activity> contextRef;
    public final IMapController mapController;
    public final IOverlayController overlayController;
    public final ChartLibrary chartLibrary;
    public final UnitLibrary unitLibrary;
    /**
     * The same UnitLibrary instance as unitLibrary.
     */
    public final UnitLibrary settings;
    public final ColorPickerLibrary colorDialogs;
    public final ResourceProxyImpl resourceProxy;
    public final ResourceProxyImpl resources;
    public final ResourceProxyImpl baseProxy;
    public final BitmapResourceManager resourceManager;
    /**
     * A copy-on-write list: setBusy iterates over a snapshot, so listeners may be added or removed
     * during a callback.
     */
    public final CopyOnWriteArrayList<FavoriteTrackListener> listeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<TrackGroup> groups = new CopyOnWriteArrayList<>();
    /**
     * The same list object as groups.
     */
    public final CopyOnWriteArrayList<TrackGroup> trackGroups = groups;
    /**
     * Group id to the id of the last overlay drawn for the group.
     */
    public final HashMap<Long, Long> overlayIds = new HashMap<>();
    public final FavoriteTrackDatabase database;
    public final FavoriteTrackDataSource dsManager;
    public final SaveTrackDialog dialogManager;
    public final TaggedWrapper resultHandler;
    public final ProgressBar progressBar;
    public final ProgressBar secondaryProgressBar;
    /**
     * A single worker runs the redraw tasks one at a time, in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * The most recently submitted redraw, kept so redraw can cancel it.
     */
    public Future redrawTask;
    public OverlayStyle style;
    /**
     * Direction arrows drawn over the lines when arrows are enabled.
     */
    public OverlayStyle invertedStyle;
    public int trkColor = -65536;
    public int trkWidth = 4;
    public float trkScale = 1f;
    public boolean trkArrowsEnabled;
    public boolean trkDashesEnabled;
    public boolean inProgress;
    public boolean ignoreChanges;

    /**
     * The helpers built here receive this while the constructor is still running, so during their
     * own construction style, invertedStyle and the progress bars are still null.
     */
    public FavoriteManager(Activity activity, IMapController mapController, IOverlayController overlayController, ChartLibrary chartLibrary, UnitLibrary unitLibrary) {
        this.activityRef = new WeakReference<>(activity);
        this.contextRef = activityRef;
        this.mapController = mapController;
        this.overlayController = overlayController;
        this.chartLibrary = chartLibrary;
        this.unitLibrary = unitLibrary;
        this.settings = unitLibrary;
        this.colorDialogs = new ColorPickerLibrary(activity);
        this.resourceProxy = new ResourceProxyImpl(ResourceProxy.class, activity);
        this.resources = resourceProxy;
        this.baseProxy = resourceProxy;
        this.resourceManager = new BitmapResourceManager(resourceProxy);
        this.database = new FavoriteTrackDatabase(this);
        this.dsManager = new FavoriteTrackDataSource(this);
        this.dialogManager = new SaveTrackDialog(this);
        this.resultHandler = new TaggedWrapper(7, this);

        float density = activity.getResources().getDisplayMetrics().density;
        style = new OverlayStyle();
        style.color = trkColor;
        style.generalization = OverlayStyle.GENERALIZATION_MEDIUM;
        // Width in pixels is width times scale times screen density; for example 4 × 1 × 1.5 = 6
        // pixels on a density-1.5 screen.
        style.strokeWidth = trkWidth * trkScale * density;
        invertedStyle = new OverlayStyle();
        // The color is derived once from the default trkColor.
        invertedStyle.color = ColorUtils.invertGW(trkColor);
        invertedStyle.generalization = OverlayStyle.GENERALIZATION_MEDIUM;
        invertedStyle.dash = 256 * density;
        invertedStyle.strokeWidth = 8 * density;

        this.progressBar = newProgressBar(activity);
        this.secondaryProgressBar = newProgressBar(activity);
        // Registered last, once every field of the manager has been assigned.
        this.mapController.addMapPositionListener(new MapPositionDispatcher(2, this));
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
    public TrackGroup createGroup() {
        TrackGroup group = new TrackGroup();
        // For example, with "Favorites" taken, the name becomes "Favorites 2". The group is only
        // built; it is neither added to groups nor stored.
        group.name = uniqueGroupName(groups, resourceProxy.getString(BaseProxy.string.favorites));
        group.color = trkColor;
        group.visible = true;
        return group;
    }

    public TrackGroup createDefaultGroup() {
        return createGroup();
    }

    /**
     * Loads groups and tracks from the database; runs on the caller's thread.
     */
    public void reload() {
        // The busy state is set before the load, and onTracksLoaded clears it again.
        setBusy(this, true);
        database.loadAll();
    }

    /**
     * Called by the database once loading ends, also after a failure.
     */
    public void onTracksLoaded() {
        // Only clears the busy state; no redraw is started here.
        setBusy(this, false);
    }

    public void refreshGroups() {
        redraw();
    }

    /**
     * Redraws the overlays of all groups on the worker; a newer request cancels an older one.
     */
    public void redraw() {
        // The field is read once into a local. cancel(true) also interrupts a redraw that is
        // already running.
        Future future = redrawTask;
        if (future != null) {
            future.cancel(true);
        }
        try {
            // After the executor is shut down, submit throws RejectedExecutionException. It is
            // logged, and redrawTask keeps the old future.
            redrawTask = executor.submit(new FavoriteTaskRunnable(0, this));
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    public void refreshTracks() {
        redraw();
    }

    /**
     * Stores the order and settings of the groups and their tracks after the dialog edited them.
     */
    public void notifyTracksChanged() {
        // Only stores the data; no redraw is started here.
        database.saveGroupOrder(groups);
        for (TrackGroup group : groups) {
            database.updateGroupMetadata(group.createdTime, group.toJson());
            database.saveTrackOrder(group.tracks);
        }
    }

    public void refreshGroup(TrackGroup group) {
        database.saveTrackOrder(group.tracks);
        redraw();
    }

    public void updateGroup(TrackGroup group) {
        // The metadata is written as JSON under createdTime, then refreshGroup stores the track
        // order and redraws.
        database.updateGroupMetadata(group.createdTime, group.toJson());
        refreshGroup(group);
    }

    public void removeGroupOverlay(TrackGroup group) {
        // Removing the entry from the map first means a second call for the same group does
        // nothing.
        Long overlayId = overlayIds.remove(group.id);
        if (overlayId != null) {
            overlayController.removeOverlays(overlayId);
        }
    }

    /**
     * Called by the redraw task once all overlays are drawn.
     */
    public static void finishUpdate(FavoriteManager manager) {
        onZoomLevelChanged(manager);
    }

    public static void onZoomLevelChanged(FavoriteManager manager) {
        int zoomLevel = manager.mapController.getZoomLevel();
        for (TrackGroup group : manager.groups) {
            Long overlayId = manager.overlayIds.get(group.id);
            if (overlayId != null) {
                // A group's overlays show only if the group is visible and the map zoom is at
                // least group.zoom. For example, group.zoom 12 shows them at 12 and above.
                manager.overlayController.setOverlaysVisible(group.visible && zoomLevel >= group.zoom, overlayId);
            }
        }
    }

    /**
     * While busy, new work is refused, the spinners show and listeners hear processStarted.
     */
    public static void setBusy(FavoriteManager manager, boolean busy) {
        // The flag is set at once. The UI change is posted to the UI thread, but the listeners are
        // called on the current thread. No UI change is posted once the activity has been
        // collected.
        manager.inProgress = busy;
        Activity activity = manager.activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new DeferredAction(busy, 4, manager));
        }
        for (FavoriteTrackListener listener : manager.listeners) {
            if (busy) {
                listener.processStarted();
            } else {
                listener.processFinished();
            }
        }
    }

    public static void setExporting(FavoriteManager manager, boolean exporting) {
        setBusy(manager, exporting);
    }

    /**
     * Writes the track as GPX; its data is read from the database first if needed.
     */
    public void exportTo(OutputStream out, FavoriteTrack track) throws IOException {
        // If the track's data cannot be loaded, nothing is written.
        if (!database.loadTrackData(track)) {
            throw new IOException("No track data: " + track.name);
        }
        // The stored text is written as UTF-8 bytes, then flushed. The stream is not closed; the
        // caller owns it.
        out.write(track.getData().getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    public void writeTrack(OutputStream out, FavoriteTrack track) throws IOException {
        exportTo(out, track);
    }

    public void writeTrackGpx(OutputStream out, FavoriteTrack track) throws IOException {
        exportTo(out, track);
    }

    /**
     * The formats the import picker offers (TrackMenuClickListener); an archive's entries of
     * these are read.
     */
    static final List<String> IMPORT_EXTENSIONS = Arrays.asList(Extension.gpx.name(), Extension.gpz.name(), Extension.geojson.name(), Extension.json.name(), Extension.kurviger.name(), Extension.kml.name(), Extension.kmz.name(), Extension.zip.name());

    /**
     * All tracks of a document, named after the track or else the file name: GPX (also a type it
     * does not know), GeoJSON or KML as the routing import reads them, the routes of a JSON (also
     * Kurviger) file as the GPX export writes their tracks, or the tracks of each entry of a gpz,
     * kmz or zip archive.
     */
    public static List<FavoriteTrack> parseTracks(InputStream in, String fileName) throws Exception {
        // The result is empty when a document holds no tracks, and parse failures propagate as
        // exceptions.
        List<FavoriteTrack> result = new ArrayList<>();
        String extension = FileUtils.getExtension(fileName);
        if (Arrays.asList(Extension.gpz.name(), Extension.kmz.name(), Extension.zip.name()).contains(extension)) {
            // Archives are detected by extension alone. readArchive calls parseTracks again for
            // each entry with a listed extension.
            return FileUtils.readArchive(in, fileName, IMPORT_EXTENSIONS, FavoriteManager::parseTracks);
        }
        if (Arrays.asList(Extension.json.name(), Extension.kurviger.name()).contains(extension)) {
            ByteArrayOutputStream gpx = new ByteArrayOutputStream();
            // JSON roads are first written to an in-memory GPX holding only track elements. That
            // GPX then replaces the input and is parsed as kind 1.
            RestGpxUtils.roads2Gpx(gpx, null, RestJsonUtils.readRoads(in, true).roads, null, false, false, true, false);
            in = new ByteArrayInputStream(gpx.toByteArray());
        }
        // The routing import's kinds (ImportRouteTask): 0 geojson, 3 kml, else 1 gpx.
        List<Track> tracks = new ArrayList<>();
        // For example, "kml" picks 3. Every extension other than geojson and kml, including
        // unknown ones, is parsed as GPX. Only the last list, the tracks, is read afterwards.
        ImportRouteTask.parse(in, Extension.geojson.name().equals(extension) ? 0 : Extension.kml.name().equals(extension) ? 3 : 1, new ArrayList(), new ArrayList(), tracks);
        String baseName = FileUtils.getBaseName(fileName);
        for (Track track : tracks) {
            // A track without a name of its own takes the file name without its extension, so
            // several tracks of one file can share a name.
            String name = StringUtils.isEmpty(track.getName()) ? baseName : track.getName();
            result.add(toFavoriteTrack(name, track, null, false));
        }
        return result;
    }

    public static FavoriteTrack toFavoriteTrack(String name, Track track, String description, boolean closed) {
        FavoriteTrack favoriteTrack = new FavoriteTrack();
        favoriteTrack.name = name;
        favoriteTrack.track = track;
        favoriteTrack.description = description;
        favoriteTrack.closed = closed;
        // postProcess runs after every field is set.
        favoriteTrack.postProcess();
        return favoriteTrack;
    }

    /**
     * The name itself when no track of the list has it (ignoring case), else the name with the
     * first free number appended: "Walk", "Walk 2", "Walk 3".
     */
    public static String uniqueName(String name, List<FavoriteTrack> tracks) {
        name = StringUtils.emptyIfNull(name);
        // The loop always ends, since at most tracks.size() + 1 candidates are tried. The
        // comparison lower-cases both sides with Locale.ROOT.
        for (int i = 1; ; i++) {
            String candidate = i == 1 ? name : StringUtils.mergeText(name, " ", String.valueOf(i));
            boolean taken = false;
            for (FavoriteTrack track : tracks) {
                if (StringUtils.emptyIfNull(track.name).toLowerCase(Locale.ROOT).equals(candidate.toLowerCase(Locale.ROOT))) {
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
    public static String uniqueGroupName(List<TrackGroup> groups, String name) {
        name = StringUtils.emptyIfNull(name);
        for (int i = 1; ; i++) {
            String candidate = i == 1 ? name : StringUtils.mergeText(name, " ", String.valueOf(i));
            boolean taken = false;
            for (TrackGroup group : groups) {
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
