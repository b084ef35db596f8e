/*
 * Wraps one FavoriteManager, built in the constructor, that every method reads or changes: its
 * group list, database, drawing style and listener list. Imports from a track list or a zip entry
 * find a group by case-insensitive name or create one, give new rows ids above the database's
 * current maximum, insert them and refresh. Exports write one GPX zip entry per track.
 * onActivityResult maps document-picker request codes to background threads that save, export or
 * import. initialize schedules the first load one second later, and onDestroy stops both executors
 * and closes the database, so later calls would meet a closed database.
 */
package com.daltelin.favorite.track;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.daltelin.chart.ChartLibrary;
import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.RequestCode;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.gpx.Track;
import com.daltelin.map.api.IBaseMapController;
import com.daltelin.map.api.IMapController;
import com.daltelin.map.api.Position;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.rest.DSManager;
import com.daltelin.unit.UnitLibrary;
import com.daltelin.unit.UnitUtils;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import unnamed.ActionClickListener;
import unnamed.ClickListener;
import unnamed.DeferredTask;
import unnamed.DismissActionListener;
import unnamed.FavoriteTrackDialogView;
import unnamed.FavoriteTrackImportTask;
import unnamed.LayoutParamsFactory;
import unnamed.SaveTrackDialog;
import unnamed.TabBackKeyListener;
import unnamed.TaggedWrapper;
import unnamed.TrackGroupView;
import unnamed.TrackSaveTask;
import unnamed.UiUtils;
import unnamed.ZipExportTask;

/**
 * This class provides APIs for all Tracks functions.
 */
public final class FavoriteTrackLibrary {

    /**
     * The only manager this library uses; it is final and shared by every method.
     */
    private final FavoriteManager favoriteTrackManager;

    public FavoriteTrackLibrary(Activity activity, IMapController mapController, IOverlayController overlayController, ChartLibrary chartLibrary, UnitLibrary unitLibrary) {
        // All collaborators are handed straight to the manager, which owns them from here on.
        favoriteTrackManager = new FavoriteManager(activity, mapController, overlayController, chartLibrary, unitLibrary);
    }

    /**
     * Add track listener.
     *
     * @param trackListener FavoriteTrackListener
     */
    public void addFavoriteTrackListener(FavoriteTrackListener trackListener) {
        CopyOnWriteArrayList<FavoriteTrackListener> trackListeners = favoriteTrackManager.listeners;
        // Null is ignored and the contains check makes adding the same listener twice a no-op.
        if (trackListener != null && !trackListeners.contains(trackListener)) {
            trackListeners.add(trackListener);
        }
    }

    /**
     * Bulk add tracks.
     *
     * @param tracks Track list
     */
    public void addFavoriteTracks(List<Track> tracks) {
        FavoriteManager favoriteTrackManager = this.favoriteTrackManager;
        FavoriteTrackDatabase db = favoriteTrackManager.database;
        // A null or empty list returns before any group is looked up or created.
        if (tracks == null || tracks.isEmpty()) {
            return;
        }
        // Imported tracks go into the group named by the localized imported_tracks string.
        String groupName = favoriteTrackManager.baseProxy.getString(BaseProxy.string.imported_tracks);
        CopyOnWriteArrayList<TrackGroup> groups = favoriteTrackManager.groups;

        // Find the imported tracks group
        TrackGroup group = null;
        for (TrackGroup existingGroup : groups) {
            String existingName = StringUtils.emptyIfNull(existingGroup.name);
            Locale locale = Locale.ROOT;
            // Each existing name is lower-cased in Locale.ROOT, with null names treated as empty,
            // and compared with the localized name. The first match wins.
            if (LayoutParamsFactory.equalsLowerCase(groupName, existingName.toLowerCase(locale), locale)) {
                group = existingGroup;
                break;
            }
        }
        // With no match a group is created whose createdTime is the largest "grp" id plus one; for
        // example, max 7 gives 8. It is appended to the list before saveGroupOrder so the stored
        // order includes it.
        if (group == null) {
            // Insert track group
            group = new TrackGroup();
            group.name = groupName;
            groups.add(group);
            group.createdTime = (db.queryMaxId("grp") + 1);
            db.insertGroup(group);
            db.saveGroupOrder(groups);
        }
        CopyOnWriteArrayList<FavoriteTrack> groupTracks = group.tracks;
        // A hidden target group is made visible and the change is written with
        // updateGroupMetadata.
        if (!group.visible) {
            group.visible = true;
            db.updateGroupMetadata(group.createdTime, group.toJson());
        }

        List<FavoriteTrack> favoriteTracks = new ArrayList<>();
        for (Track track : tracks) {
            // A track without a name is named after the current time, formatted year-month-day
            // hours:minutes:seconds.
            if (StringUtils.isEmpty(track.getName())) {
                track.setName(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            }
            // Names are first made unique only against tracks already in the group, not against
            // the rest of this batch.
            favoriteTracks.add(FavoriteManager.toFavoriteTrack(FavoriteManager.uniqueName(track.getName(), groupTracks), track, null, false));
        }

        // Skip tracks already present in the group
        for (int i = favoriteTracks.size() - 1; i >= 0; i--) {
            FavoriteTrack favoriteTrack = favoriteTracks.get(i);
            for (FavoriteTrack existingTrack : groupTracks) {
                if (existingTrack.equals(favoriteTrack)) {
                    favoriteTracks.remove(i);
                    break;
                }
            }
        }
        // When every track was a duplicate nothing is written and the group is not refreshed.
        if (favoriteTracks.isEmpty()) {
            return;
        }

        // Insert tracks
        long maxCreatedTimeTrack = db.queryMaxId("track");
        try {
            // All inserts share one transaction. endTransaction in finally commits only when
            // setTransactionSuccessful was reached, so a failing insert rolls back the database
            // writes.
            db.getWritableDatabase().beginTransaction();
            for (FavoriteTrack favoriteTrack : favoriteTracks) {
                // Names are made unique again because earlier tracks of this batch are now in
                // groupTracks. Two incoming tracks with the same name therefore end up with
                // different names.
                favoriteTrack.name = FavoriteManager.uniqueName(favoriteTrack.name, groupTracks);
                favoriteTrack.checked = false;
                favoriteTrack.group = group;
                groupTracks.add(favoriteTrack);
                maxCreatedTimeTrack++;
                favoriteTrack.rowid = maxCreatedTimeTrack;
                db.insertTrack(favoriteTrack);
            }
            db.getWritableDatabase().setTransactionSuccessful();
        } finally {
            db.getWritableDatabase().endTransaction();
        }
        // Refresh runs only after the transaction has ended.
        favoriteTrackManager.refreshGroup(group);
    }

    /**
     * Check for favorite track presence, and create when absent.
     */
    public void checkFavoriteTracks() {
        FavoriteManager favoriteTrackManager = this.favoriteTrackManager;
        // Runs only when no group exists. The created group gets the fixed value 1 for both
        // createdTime and changedTime before it is inserted.
        if (favoriteTrackManager.groups.isEmpty()) {
            TrackGroup group = favoriteTrackManager.createGroup();
            group.createdTime = 1;
            group.changedTime = 1;
            favoriteTrackManager.database.insertGroup(group);
        }
    }

    /**
     * Clear favorite tracks.
     */
    public void clearFavoriteTracks() {
        FavoriteManager favoriteTrackManager = this.favoriteTrackManager;
        FavoriteTrackDatabase db = favoriteTrackManager.database;
        CopyOnWriteArrayList<TrackGroup> groups = favoriteTrackManager.groups;
        // For each group, its tracks are deleted before the group row, keyed by createdTime. The
        // in-memory list is then emptied; neither reload nor redraw is called.
        for (TrackGroup group : groups) {
            SQLiteUtils.execSQL(db, "DELETE FROM track WHERE grp = ?", new Object[]{group.createdTime});
            SQLiteUtils.execSQL(db, "DELETE FROM grp WHERE id = ?", new Object[]{group.createdTime});
        }
        groups.clear();
    }

    /**
     * Clear overlay tracks.
     */
    public void clearOverlay() {
        FavoriteManager favoriteTrackManager = this.favoriteTrackManager;
        CopyOnWriteArrayList<TrackGroup> groups = favoriteTrackManager.groups;
        for (int i = groups.size() - 1; i >= 0; i--) {
            TrackGroup group = groups.get(i);
            // Unlike addFavoriteTracks, the name match here is exact and case-sensitive. Only the
            // tracks are deleted and the group row stays. The loop stops at the first matching
            // group, and the map is reloaded and redrawn only in that case.
            if (favoriteTrackManager.baseProxy.getString(BaseProxy.string.imported_tracks).equals(group.name)) {
                group.tracks.clear();
                SQLiteUtils.execSQL(favoriteTrackManager.database, "DELETE FROM track WHERE grp = ?", new Object[]{group.createdTime});
                favoriteTrackManager.reload();
                favoriteTrackManager.redraw();
                return;
            }
        }
    }

    /**
     * Opens the save dialog for the given track through the manager's dialog manager.
     */
    public void dialogAddFavoriteTrack(Track track) {
        FavoriteManager favoriteTrackManager = this.favoriteTrackManager;
        favoriteTrackManager.dialogManager.showSaveDialog(null, track);
    }

    public void dialogFavoriteTracks() {
        SaveTrackDialog dialogManager = favoriteTrackManager.dialogManager;
        FavoriteManager manager = dialogManager.favorites;
        Reference<Activity> activity = manager.activityRef;
        // The activity is held through a Reference; if it is gone or no longer valid, no dialog is
        // shown.
        if (!ContextUtils.isActivityValid(activity.get())) {
            return;
        }
        // While the manager reports work in progress, a please-wait toast replaces the dialog.
        if (manager.inProgress) {
            CoreUtils.showToast(activity.get(), manager.baseProxy.getString(BaseProxy.string.please_wait));
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity.get());
        FavoriteTrackDialogView view = new FavoriteTrackDialogView(manager);
        builder.setView(view);
        builder.setLayout(AlertDialogBuilder.Layout.Fill);
        builder.setNegativeButton(null);
        builder.setNeutralButton(null);
        builder.setOnDismissListener(new DismissActionListener(view, 3, dialogManager));
        // The shown dialog is stored on the view's controller first, because AlertDialog.getButton
        // only returns a button after show. -3 is the neutral button, whose click handling is
        // attached here.
        view.getController().dialog = builder.show(true);
        view.getController().dialog.getButton(-3).setOnClickListener(new ClickListener(7, dialogManager, view));
        view.getController().dialog.setOnKeyListener(new TabBackKeyListener(view, 2));
    }

    /**
     * Export track groups to zip.
     *
     * @param zipOutputStream ZipOutputStream to write, closed by the caller
     */
    public void exportFavoriteTrackGroups(ZipOutputStream zipOutputStream) {
        FavoriteManager favoriteTrackManager = this.favoriteTrackManager;
        try {
            // Favorite tracks
            for (TrackGroup group : favoriteTrackManager.groups) {
                // Groups without tracks produce no zip entries.
                if (group.tracks.isEmpty()) {
                    continue;
                }
                for (FavoriteTrack track : group.tracks) {
                    // Entry path is backup/tracks/<group>/<track>.gpx, with each name passed
                    // through validFileName. importFavoriteTrack later reads the group name back
                    // from the parent folder of this path.
                    ZipEntry zipEntry = new ZipEntry("backup" + File.separator + "tracks" + File.separator + FileUtils.validFileName(group.name) +
                            File.separator + FileUtils.validFileName(track.name) + "." + Extension.gpx.name());
                    try {
                        zipOutputStream.putNextEntry(zipEntry);
                    } catch (ZipException ignore) {
                        // Duplicate entry
                        continue;
                    }
                    favoriteTrackManager.writeTrack(zipOutputStream, track);
                    zipOutputStream.closeEntry();
                }
            }
        } catch (Exception e) {
            // Any other failure is logged and ends the export at that point; the stream is left
            // for the caller to close.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * @return {@link com.daltelin.rest.DSManager}
     */
    public DSManager getDSManager() {
        return favoriteTrackManager.dsManager;
    }

    /**
     * @return Current track color
     */
    public int getTrkColor() {
        return favoriteTrackManager.trkColor;
    }

    /**
     * @return Current track scale
     */
    public float getTrkScale() {
        return favoriteTrackManager.trkScale;
    }

    /**
     * @return Current track width
     */
    public int getTrkWidth() {
        return favoriteTrackManager.trkWidth;
    }

    /**
     * Import track from zip.
     *
     * @param zipInputStream Stream to read, closed by the caller
     * @param entry          Entry to read
     */
    public void importFavoriteTrack(ZipInputStream zipInputStream, ZipEntry entry) {
        FavoriteManager favoriteTrackManager = this.favoriteTrackManager;
        CopyOnWriteArrayList<TrackGroup> groups = favoriteTrackManager.groups;
        FavoriteTrackDatabase db = favoriteTrackManager.database;
        try {
            String name = entry.getName();
            // Only the first parsed track is imported; an empty result makes get(0) throw, which
            // the catch below logs.
            List<FavoriteTrack> favoriteTracks = FavoriteManager.parseTracks(zipInputStream, name);
            FavoriteTrack track = favoriteTracks.get(0);

            // The group name is the entry's parent folder, matching the export layout. For
            // example, "backup/tracks/Hikes/Ridge.gpx" gives "Hikes".
            name = new File(name).getParentFile().getName();
            int added = 0;
            for (TrackGroup group : groups) {
                CopyOnWriteArrayList<FavoriteTrack> tracks = group.tracks;
                Locale locale = Locale.ROOT;
                // Case-insensitive match in Locale.ROOT. added becomes 1 once a group matches,
                // even when the track is then skipped as a duplicate, so no second group is
                // created.
                if (StringUtils.emptyIfNull(group.name).toLowerCase(locale).equals(StringUtils.emptyIfNull(name).toLowerCase(locale))) {
                    added = 1;
                    boolean exist = false;
                    for (FavoriteTrack existingTrack : tracks) {
                        if (existingTrack.equals(track)) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        // Update group
                        group.color = track.color;
                        group.visible = track.visible;
                        group.zoom = track.zoom;
                        db.updateGroupMetadata(group.createdTime, group.toJson());

                        // Insert track
                        long maxCreatedTime = db.queryMaxId("track");
                        track.name = FavoriteManager.uniqueName(track.name, tracks);
                        track.checked = false;
                        track.group = group;
                        tracks.add(track);
                        // One track per call, so the new id is simply the current maximum plus
                        // one.
                        track.rowid = (maxCreatedTime + 1);
                        db.insertTrack(track);
                        favoriteTrackManager.refreshGroup(group);
                    }
                    break;
                }
            }
            if (added == 0) {
                // Both maxima are read before any insert, so the new group and its track each get
                // their table's maximum plus one. This path does not call refreshGroup.
                long maxCreatedTimeTrackGroup = db.queryMaxId("grp");
                long maxCreatedTimeTrack = db.queryMaxId("track");

                // Insert track group
                TrackGroup group = new TrackGroup();
                group.name = name;
                group.color = track.color;
                group.visible = track.visible;
                group.zoom = track.zoom;
                groups.add(group);
                group.createdTime = (maxCreatedTimeTrackGroup + 1);
                db.insertGroup(group);
                db.saveGroupOrder(groups);

                // Insert track
                track.checked = false;
                track.group = group;
                group.tracks.add(track);
                track.rowid = (maxCreatedTimeTrack + 1);
                track.index = 1;
                db.insertTrack(track);
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * Schedule the initial loading.
     *
     * @return FavoriteTrackLibrary
     */
    public FavoriteTrackLibrary initialize() {
        FavoriteManager favoriteTrackManager = this.favoriteTrackManager;
        try {
            // DeferredTask runs once, 1000 ms later, on the manager's scheduler. A rejected
            // schedule, for example after onDestroy, is logged and the library is still returned.
            favoriteTrackManager.scheduler.schedule(new DeferredTask(1, favoriteTrackManager), 1000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return this;
    }

    /**
     * @return True if is in progress.
     */
    public boolean isInProgress() {
        return favoriteTrackManager.inProgress;
    }

    /**
     * @return True if track arrows are enabled.
     */
    public boolean isTrkArrowsEnabled() {
        return favoriteTrackManager.trkArrowsEnabled;
    }

    /**
     * @return True if track dashes are enabled.
     */
    public boolean isTrkDashesEnabled() {
        return favoriteTrackManager.trkDashesEnabled;
    }

    /**
     * Load and show favorite track.
     *
     * @param favoriteTrack FavoriteTrack
     */
    public void loadFavoriteTrack(FavoriteTrack favoriteTrack) {
        FavoriteManager favoriteTrackManager = this.favoriteTrackManager;
        UnitLibrary unitLibrary = favoriteTrackManager.unitLibrary;
        IBaseMapController mapController = favoriteTrackManager.mapController;
        Reference<Activity> activity = favoriteTrackManager.activityRef;
        TrackGroup group = favoriteTrack.group;
        // For a visible group the track data is loaded and the map is fitted to its bounds, but
        // never zoomed out past the group's zoom. For example, a fitted level of 12 with group
        // zoom 14 becomes 14. If loadTrackData returns false the map is left alone.
        if (group.visible) {
            if (favoriteTrackManager.database.loadTrackData(favoriteTrack)) {
                Position position = mapController.getPositionByBounds(CoordinateUtils.boundingBoxFromPointsList(favoriteTrack.getPointsList()));
                int zoom = position.getZoomLevel();
                if (zoom < group.zoom) {
                    position.setZoomLevel(group.zoom);
                }
                mapController.setPosition(position);
            }
        } else if (ContextUtils.isActivityValid(activity.get())) {
            // For a hidden group a dialog shows the name, the optional description and the length
            // and duration text, with a positive action for showing it.
            AlertDialogBuilder builder = new AlertDialogBuilder(activity.get());
            builder.setCustomTitle(DialogUtils.dialogTitle(activity.get(), favoriteTrackManager.baseProxy.getString(BaseProxy.string.show_on_map)));
            StringBuilder message = new StringBuilder();
            message.append(favoriteTrack.name);
            String description = favoriteTrack.description;
            if (!StringUtils.isEmpty(description)) {
                message.append("\n").append(description);
            }
            message.append("\n").append(UnitUtils.getLengthDurationText(favoriteTrack.length, favoriteTrack.length / ProfileOptions.getInstance().getAverageSpeed(),
                    favoriteTrack.ascend, favoriteTrack.descend, unitLibrary.getUnitSystemLength(), unitLibrary.getUnitSystemAltitude()));
            builder.setMessage(message.toString());
            builder.setPositiveButton(new ActionClickListener(favoriteTrackManager, group, favoriteTrack, 12));
            builder.setNegativeButton(null);
            // A closed track gets the square icon and an open one the route icon, tinted with the
            // group color forced fully opaque by alpha 255.
            ResourceProxy.svg drawable = favoriteTrack.closed ? ResourceProxy.svg.icon_square_css : ResourceProxy.svg.icon_route_css;
            builder.show(favoriteTrackManager.resourceManager.getDrawable(drawable, drawable.density(), drawable.width(),
                    drawable.height(), ColorUtils.setA(group.color, 255), true));
        }
    }

    /**
     * Pass through result.
     *
     * @param requestCode Request code
     * @param resultCode  Result code
     * @param data        Intent
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        TaggedWrapper wf = favoriteTrackManager.resultHandler;
        // The manager is taken from the result handler's wrapped value, not from the field, and
        // cast to FavoriteManager.
        FavoriteManager favoriteTrackManager = (FavoriteManager) wf.value;
        Reference<Activity> activity = favoriteTrackManager.activityRef;
        RequestCode reqCode;
        try {
            // requestCode is treated as an ordinal of RequestCode. A code outside that range
            // throws, is logged, and the result is ignored.
            reqCode = RequestCode.values()[requestCode];
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return;
        }
        switch (reqCode) {
            case FavoriteTrackDocumentCreate:
                // Save track
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        try {
                            OutputStream outputStream = activity.get().getContentResolver().openOutputStream(uri, "wt");
                            if (FavoriteTrackView.currentTrack != null) {
                                new Thread(new TrackSaveTask(favoriteTrackManager, outputStream, true)).start();
                            }
                        } catch (Exception e) {
                            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                        }
                    }
                }
                break;
            case FavoriteTracksDocumentCreate:
                // Export multiple tracks
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        try {
                            OutputStream outputStream = activity.get().getContentResolver().openOutputStream(uri, "wt");
                            // Multi-track export starts only when FavoriteTrackView.tracks holds
                            // at least one track.
                            if (FavoriteTrackView.tracks != null && !FavoriteTrackView.tracks.isEmpty()) {
                                new Thread(new SelectedTracksExport(favoriteTrackManager, outputStream, true)).start();
                            }
                        } catch (Exception e) {
                            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                        }
                    }
                }
                break;
            case FavoriteTrackGroupDocumentCreate:
                // Export track group
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        try {
                            OutputStream outputStream = activity.get().getContentResolver().openOutputStream(uri, "wt");
                            TrackGroup group = TrackGroupView.exportGroup;
                            // Group export starts only when TrackGroupView.exportGroup is set and
                            // has tracks.
                            if (group != null && !group.tracks.isEmpty()) {
                                new Thread(new GroupTracksExport(favoriteTrackManager, outputStream, true)).start();
                            }
                        } catch (Exception e) {
                            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                        }
                    }
                }
                break;
            case FavoriteTrackDocumentOpen:
                // Import track document
                if (resultCode == Activity.RESULT_OK && data != null && (data.getData() != null || data.getClipData() != null)) {
                    new Thread(new FavoriteTrackImportTask(wf, data)).start();
                }
                break;
            case FavoriteTrackGroupsDocumentCreate:
                // Export zip
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        try {
                            OutputStream outputStream = activity.get().getContentResolver().openOutputStream(uri, "wt");
                            // Zip export always starts once the stream has opened.
                            new Thread(new ZipExportTask(favoriteTrackManager, outputStream)).start();
                        } catch (Exception e) {
                            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pass through destroy.
     */
    public void onDestroy() {
        FavoriteManager favoriteTrackManager = this.favoriteTrackManager;
        // Both executors are stopped with shutdownNow before the database is closed; a failure to
        // close is logged.
        favoriteTrackManager.executor.shutdownNow();
        favoriteTrackManager.scheduler.shutdownNow();
        try {
            favoriteTrackManager.database.close();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * Redraw map tracks.
     */
    public void redrawFavoriteTracks() {
        // Only redraws; reloadFavoriteTracks reloads from storage first.
        favoriteTrackManager.redraw();
    }

    /**
     * Reload and redraw tracks.
     */
    public void reloadFavoriteTracks() {
        FavoriteManager favoriteTrackManager = this.favoriteTrackManager;
        favoriteTrackManager.reload();
        favoriteTrackManager.redraw();
    }

    /**
     * Remove track listener.
     *
     * @param trackListener FavoriteTrackListener
     */
    public void removeFavoriteTrackListener(FavoriteTrackListener trackListener) {
        CopyOnWriteArrayList<FavoriteTrackListener> trackListeners = favoriteTrackManager.listeners;
        // Null or unregistered listeners are ignored.
        if (trackListener != null && trackListeners.contains(trackListener)) {
            trackListeners.remove(trackListener);
        }
    }

    /**
     * Enable/disable track arrows.
     *
     * @param value Boolean
     */
    public FavoriteTrackLibrary setTrkArrowsEnabled(boolean value) {
        favoriteTrackManager.trkArrowsEnabled = value;
        return this;
    }

    /**
     * Set track color.
     *
     * @param value Value
     */
    public FavoriteTrackLibrary setTrkColor(int value) {
        FavoriteManager favoriteTrackManager = this.favoriteTrackManager;
        favoriteTrackManager.trkColor = value;
        favoriteTrackManager.style.color = value;
        // The main style gets the color and the inverted style gets invertGW of it, so the two are
        // always set together.
        favoriteTrackManager.invertedStyle.color = ColorUtils.invertGW(value);
        return this;
    }

    /**
     * Enable/disable track dashes.
     *
     * @param value Boolean
     */
    public FavoriteTrackLibrary setTrkDashesEnabled(boolean value) {
        FavoriteManager favoriteTrackManager = this.favoriteTrackManager;
        favoriteTrackManager.trkDashesEnabled = value;
        if (value) {
            float density = UiUtils.getDisplayMetrics2(favoriteTrackManager.activityRef.get()).density;
            // Dash length is twice the scaled stroke width: width × 2 × scale × density. For
            // example, 4 × 2 × 1.5 × 2 = 24. Disabling dashes sets it to 0.
            favoriteTrackManager.style.dash = favoriteTrackManager.trkWidth * 2 * favoriteTrackManager.trkScale * density;
            return this;
        }
        favoriteTrackManager.style.dash = 0.0F;
        return this;
    }

    /**
     * Set track scale, applied to the stroke width and, when enabled, to the dashes.
     *
     * @param value Value
     */
    public FavoriteTrackLibrary setTrkScale(float value) {
        FavoriteManager favoriteTrackManager = this.favoriteTrackManager;
        favoriteTrackManager.trkScale = value;
        float density = UiUtils.getDisplayMetrics2(favoriteTrackManager.activityRef.get()).density;
        if (favoriteTrackManager.trkDashesEnabled) {
            // The dash is recomputed only while dashes are enabled, keeping it at twice the stroke
            // width.
            favoriteTrackManager.style.dash = favoriteTrackManager.trkWidth * 2 * value * density;
        }
        // Stroke width is width × scale × density; for example, 4 × 1.5 × 2 = 12.
        favoriteTrackManager.style.strokeWidth = favoriteTrackManager.trkWidth * value * density;
        return this;
    }

    /**
     * Set track width.
     *
     * @param value width
     */
    public FavoriteTrackLibrary setTrkWidth(int value) {
        FavoriteManager favoriteTrackManager = this.favoriteTrackManager;
        favoriteTrackManager.trkWidth = value;
        float density = UiUtils.getDisplayMetrics2(favoriteTrackManager.activityRef.get()).density;
        if (favoriteTrackManager.trkDashesEnabled) {
            // Same formulas as setTrkScale, recomputed from the new width and the current scale.
            favoriteTrackManager.style.dash = favoriteTrackManager.trkWidth * 2 * favoriteTrackManager.trkScale * density;
        }
        favoriteTrackManager.style.strokeWidth = value * favoriteTrackManager.trkScale * density;
        return this;
    }
}
