/*
 * Runs one of three track actions chosen by kind, with untyped data and extra arguments. Kind 0
 * zips the page's shared track list into a timestamped file and shares it. Kind 1 writes a single
 * track as GPX and shares it. Any other kind moves selected tracks to another group inside one
 * database transaction. It then updates the group, posts AdapterRefreshTask to the UI thread with
 * the row count from before the move, and sets the page's refreshing and selecting flags.
 */
package com.daltelin.favorite.track;

import android.app.Activity;
import android.content.Context;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.SQLiteUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

import unnamed.DialogClickHandler;
import unnamed.TrackSaveTask;

public final class TrackActionTask implements Runnable {
    /**
     * Kinds 0 and 1 expect data to be a FavoriteTrackView and extra a list whose first
     * FavoriteTrack names the file; other kinds expect a DialogClickHandler and a TrackGroup.
     */
    public final int kind;
    public final Object data;
    public final Object extra;

    public TrackActionTask(int kind, Object data, Object extra) {
        this.kind = kind;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Share the group's tracks as zip
                final FavoriteManager host = ((FavoriteTrackView) data).host;
                try {
                    // Locale.ROOT keeps the stamp digits independent of the device locale; the
                    // file name is the group name, an underscore, then a yyyyMMdd_HHmmss stamp.
                    final DateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT);
                    final File file = ContextUtils.fileToShare((Context) host.activityRef.get(),
                            ((FavoriteTrack) ((List) extra).get(0)).group.name + "_" + format.format(new Date()),
                            Extension.zip);
                    final FileOutputStream stream = new FileOutputStream(file);
                    // Export runs only when the static track list has entries; otherwise the empty
                    // file is still shared.
                    final List sharedTracks = FavoriteTrackView.tracks;
                    if (sharedTracks != null && !sharedTracks.isEmpty()) {
                        // Writing runs on its own thread. Sharing waits for it to finish.
                        final Thread writer = new Thread(new SelectedTracksExport(host, stream, false));
                        writer.start();
                        // join blocks this thread until the writer finishes, so the zip is
                        // complete before it is shared.
                        writer.join();
                    }
                    ContextUtils.shareFile((Context) host.activityRef.get(), "com.example.cruiser.fileprovider", file);
                } catch (Exception e) {
                    // Any failure, including an interrupted join, is logged, and the share step is
                    // skipped.
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                break;
            }
            case 1: {
                // Share a single track as gpx
                final FavoriteManager host = ((FavoriteTrackView) data).host;
                try {
                    final File file = ContextUtils.fileToShare((Context) host.activityRef.get(),
                            ((FavoriteTrack) ((List) extra).get(0)).name, Extension.gpx);
                    final FileOutputStream stream = new FileOutputStream(file);
                    if (FavoriteTrackView.currentTrack != null) {
                        // TrackSaveTask runs directly on this thread, unlike the separate writer
                        // thread used for the zip.
                        new TrackSaveTask(host, stream, false).run();
                    }
                    ContextUtils.shareFile((Context) host.activityRef.get(), "com.example.cruiser.fileprovider", file);
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                break;
            }
            default: {
                // Move the selected tracks to another group
                final TrackGroup group = (TrackGroup) extra;
                final DialogClickHandler handler = (DialogClickHandler) data;
                final FavoriteTrackView view = (FavoriteTrackView) handler.parent;
                // Captured before any track moves, so the refresh reports removal of every row the
                // list held beforehand.
                final int size = view.adapter.tracks.size();
                try {
                    view.host.database.getWritableDatabase().beginTransaction();
                    final Iterator iterator = ((List) handler.extra).iterator();
                    while (iterator.hasNext()) {
                        final FavoriteTrack track = (FavoriteTrack) iterator.next();
                        // Each track leaves its old group's list and is renamed to be unique
                        // against the target group's tracks before being unchecked, re-pointed and
                        // appended there.
                        track.group.tracks.remove(track);
                        track.name = FavoriteManager.uniqueName(track.name, group.tracks);
                        track.checked = false;
                        track.group = group;
                        group.tracks.add(track);
                        // Both updates per track run inside the transaction;
                        // setTransactionSuccessful is reached only after the whole loop, and the
                        // finally block always ends the transaction.
                        SQLiteUtils.execSQL(view.host.database, "UPDATE track SET name = ?, description = ? WHERE id = ?",
                                new Object[]{track.name, track.description, track.rowid});
                        SQLiteUtils.execSQL(view.host.database, "UPDATE track SET grp = ? WHERE id = ?",
                                new Object[]{group.createdTime, track.rowid});
                    }
                    view.host.database.getWritableDatabase().setTransactionSuccessful();
                } finally {
                    view.host.database.getWritableDatabase().endTransaction();
                }
                // The adapter notifications go through the activity's UI thread.
                view.host.updateGroup(group);
                ((Activity) view.host.activityRef.get()).runOnUiThread(new AdapterRefreshTask(view, size));
                view.refreshing = true;
                view.selecting = true;
                break;
            }
        }
    }
}
