/*
 * Restores a zip-formatted backup on whatever thread runs it. Each entry is routed by its
 * lowercased path either to the registered BackupListener objects or, for profile entries, to
 * ProfileManager.readProfile. When clearExisting is set, favorites, routes and tracks may each be
 * cleared once, before their first entry. After the stream is read, each requested category gets
 * either a restore callback or a toast saying nothing was found. Parsed profiles are then merged
 * into the manager's list and database, and the manager's ProcessListener, if set, is told when
 * the work starts and when it finishes.
 */
package com.daltelin.profile;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.IOUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.ProcessListener;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.Reference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class BackupRestoreTask implements Runnable {

    /**
     * Each import flag switches one category of entries on; entries of a switched-off category are
     * skipped. clearExisting asks listeners to wipe favorites, routes and tracks before importing
     * them, and it is also passed on to the recorded-track import.
     */
    public final boolean clearExisting;
    /**
     * The run method wraps this stream and closes it through the zip stream, so a task instance
     * can read its backup only once.
     */
    public final InputStream input;
    public final boolean importFavorites;
    public final boolean importProfiles;
    public final boolean importRecordedTrack;
    public final boolean importRoutes;
    public final boolean importTracks;
    public final ProfileManager manager;

    public BackupRestoreTask(ProfileManager manager, InputStream input, boolean importFavorites, boolean clearExisting, boolean importRoutes, boolean importTracks, boolean importRecordedTrack, boolean importProfiles) {
        this.manager = manager;
        this.input = input;
        this.importFavorites = importFavorites;
        this.clearExisting = clearExisting;
        this.importRoutes = importRoutes;
        this.importTracks = importTracks;
        this.importRecordedTrack = importRecordedTrack;
        this.importProfiles = importProfiles;
    }

    @Override
    public final void run() {
        // Each flag records whether at least one entry of its category was seen. After reading,
        // these flags decide between a restore callback and a nothing-found toast.
        boolean favoriteRestored = false;
        boolean favoriteRouteRestored = false;
        boolean favoriteTrackRestored = false;
        boolean recordedTrackRestored = false;
        boolean profilesRestored = false;
        ZipInputStream zis = null;
        ProfileManager profileManager = this.manager;
        IResourceProxy resourceProxy = profileManager.resourceProxy;
        Reference<?> activityRef = profileManager.activityRef;
        CopyOnWriteArrayList<BackupListener> listeners = profileManager.listeners;
        // Profiles parsed from the archive wait here until the whole stream has been read, and are
        // then merged with the existing profiles.
        List<Profile> tempProfiles = new ArrayList<>();
        ProcessListener processListener = profileManager.processListener;
        if (processListener != null) {
            processListener.processStarted();
        }
        try {
            zis = new ZipInputStream(new BufferedInputStream(this.input));
            ZipEntry ze;
            // Listeners and readProfile read the current entry's bytes directly from zis. The
            // stream stays positioned on that entry until getNextEntry is called again.
            while ((ze = zis.getNextEntry()) != null) {
                if (ze.isDirectory()) {
                    continue;
                }
                if (BaseCoreConstants.DEBUG) {
                    BaseCoreConstants.LOGGER.info(ze.getName());
                }
                // Combined with the per-category check below, this reduces to clearExisting and
                // that category not yet seen. Each category is therefore cleared at most once,
                // just before its first entry; with two favorites entries, onClearFavorites fires
                // only before the first one.
                boolean clearFavorites = (!favoriteRestored || !favoriteRouteRestored || !favoriteTrackRestored) && this.clearExisting;
                // Names are lowercased with Locale.ROOT, so the match ignores case regardless of
                // the device locale. An entry that matches no enabled category falls through every
                // branch and is ignored.
                if ((this.importFavorites) && (ze.getName().toLowerCase(Locale.ROOT).startsWith("backup" + File.separator + "favorites"))) {
                    if (clearFavorites && !favoriteRestored) {
                        for (BackupListener listener : listeners) {
                            listener.onClearFavorites();
                        }
                    }
                    favoriteRestored = true;
                    for (BackupListener listener : listeners) {
                        listener.onImportFavorites(zis, ze);
                    }
                } else if ((this.importRoutes) && (ze.getName().toLowerCase(Locale.ROOT).startsWith("backup" + File.separator + "routes"))) {
                    if (clearFavorites && !favoriteRouteRestored) {
                        for (BackupListener listener : listeners) {
                            listener.onClearFavoriteRoutes();
                        }
                    }
                    favoriteRouteRestored = true;
                    for (BackupListener listener : listeners) {
                        listener.onImportFavoriteRoute(zis, ze);
                    }
                } else if ((this.importTracks) && (ze.getName().toLowerCase(Locale.ROOT).startsWith("backup" + File.separator + "tracks"))) {
                    if (clearFavorites && !favoriteTrackRestored) {
                        for (BackupListener listener : listeners) {
                            listener.onClearFavoriteTracks();
                        }
                    }
                    favoriteTrackRestored = true;
                    for (BackupListener listener : listeners) {
                        listener.onImportFavoriteTrack(zis, ze);
                    }
                } else if ((this.importRecordedTrack) && (ze.getName().toLowerCase(Locale.ROOT).equals("backup" + File.separator + "record" + File.separator + "track" + "." + Extension.gpx.name()))) {
                    recordedTrackRestored = true;
                    for (BackupListener listener : listeners) {
                        listener.onImportRecordedTrack(zis, ze, clearExisting);
                    }
                } else if ((this.importProfiles) && (ze.getName().toLowerCase(Locale.ROOT).startsWith("backup" + File.separator + "profiles"))) {
                    // The flag is set even when readProfile returns null. A backup holding only
                    // unreadable profile entries therefore shows no toast and simply merges
                    // nothing.
                    profilesRestored = true;
                    Profile profile = ProfileManager.readProfile(this.manager, new BufferedReader(new InputStreamReader(zis, StandardCharsets.UTF_8)), ze.getName());
                    if (profile != null) {
                        tempProfiles.add(profile);
                    }
                }
            }
            zis.closeEntry();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            IOUtils.closeQuietly(zis);
        }
        // Show messages
        if (favoriteRestored) {
            for (BackupListener listener : listeners) {
                listener.onRestoreFavorites();
            }
        } else {
            if (this.importFavorites) {
                // The toast appears only when the category was requested and no entry for it was
                // found.
                CoreUtils.showToast((Activity) activityRef.get(), resourceProxy.getString(BaseProxy.string.no_favorites));
            }
        }
        if (favoriteRouteRestored) {
            for (BackupListener listener : listeners) {
                listener.onRestoreFavoriteRoutes();
            }
        } else {
            if (this.importRoutes) {
                CoreUtils.showToast((Activity) activityRef.get(), resourceProxy.getString(BaseProxy.string.no_routes));
            }
        }
        if (favoriteTrackRestored) {
            for (BackupListener listener : listeners) {
                listener.onRestoreFavoriteTracks();
            }
        } else {
            if (this.importTracks) {
                CoreUtils.showToast((Activity) activityRef.get(), resourceProxy.getString(BaseProxy.string.no_tracks));
            }
        }
        if (!recordedTrackRestored && this.importRecordedTrack) {
            CoreUtils.showToast((Activity) activityRef.get(), resourceProxy.getString(BaseProxy.string.no_recorded_track));
        }
        if (profilesRestored) {
            CopyOnWriteArrayList<Profile> profiles = profileManager.profiles;
            ProfileDatabase database = profileManager.database;
            // The loop walks backwards, so removing index i from tempProfiles leaves the entries
            // still to be visited at the same positions.
            for (int i = tempProfiles.size() - 1; i >= 0; --i) {
                Profile import_ = tempProfiles.get(i);
                for (int j = 0; j < profiles.size(); ++j) {
                    Profile built = profiles.get(j);
                    // A profile counts as the same when both travel type and name match. The
                    // imported copy takes over the existing row id, list position and active
                    // state, and replaces the old object in the list. Only its data column is
                    // rewritten.
                    if (built.travelType == import_.travelType && BaseCoreUtils.equals(built.name, import_.name)) {
                        import_.rowid = built.rowid;
                        import_.index = built.index;
                        import_.active = built.active;
                        profiles.set(j, import_);
                        tempProfiles.remove(i);
                        database.updateData(import_.rowid, import_.getData());
                        break;
                    }
                }
            }
            // Example: if tempProfiles held A, B and C and only B matched, A and C remain. With a
            // current maximum id of 5, they are inserted as rows 6 and 7 inside one transaction.
            if (!tempProfiles.isEmpty()) {
                profiles.addAll(tempProfiles);
                long rowid = database.getMaxId();
                try {
                    database.getWritableDatabase().beginTransaction();
                    for (Profile profile : tempProfiles) {
                        profile.rowid = ++rowid;
                        database.insertProfile(profile);
                    }
                    database.getWritableDatabase().setTransactionSuccessful();
                } finally {
                    database.getWritableDatabase().endTransaction();
                }
                // New profiles were appended at the end of the list, so renumbering gives them
                // indexes after the existing ones and writes every index back.
                database.updateIndexes(profiles);
            }
        } else {
            if (this.importProfiles) {
                CoreUtils.showToast((Activity) activityRef.get(), resourceProxy.getString(BaseProxy.string.no_profiles));
            }
        }
        // The listener is read again from the manager instead of reusing the earlier local, so the
        // listener set at the end is the one notified.
        processListener = profileManager.processListener;
        if (processListener != null) {
            processListener.processFinished();
        }
    }
}
