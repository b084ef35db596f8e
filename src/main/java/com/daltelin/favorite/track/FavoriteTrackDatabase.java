/*
 * Keeps favorite track groups and their tracks in SQLite, with group rows in grp and track rows in
 * track linked through track.grp. loadAll fills FavoriteManager.groups with groups and track
 * headers but leaves each track's parsed GPX unset. loadTrackData fills that in later, on demand,
 * from the encoded data column. Single-row inserts and updates write individual changes, and the
 * two save-order methods renumber idx in list order inside one transaction. onCreate builds the
 * schema and one default group with id 1.
 */
package com.daltelin.favorite.track;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.gpx.GpxParser;
import com.daltelin.gpx.Track;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import unnamed.SortComparator;

public final class FavoriteTrackDatabase extends SQLiteOpenHelper {
    /**
     * Provides the context that opens the database, the groups list that loadAll fills and the
     * default group for onCreate.
     */
    public final FavoriteManager manager;

    public FavoriteTrackDatabase(FavoriteManager manager) {
        // Opens the database file fav_tracks at schema version 1, with no cursor factory.
        super((Context) manager.activityRef.get(), "fav_tracks", null, 1);
        this.manager = manager;
    }

    public final void insertGroup(TrackGroup trackGroup) {
        // A group's createdTime is its primary key and its changedTime is the idx sort position.
        SQLiteUtils.execSQL(this, "INSERT INTO grp (id, idx, name, metadata) VALUES (?, ?, ?, ?)", trackGroup.createdTime, trackGroup.changedTime, trackGroup.name, trackGroup.toJson());
    }

    public final void insertTrack(FavoriteTrack track) {
        // The group link is the group's createdTime, which is the grp row id, and the GPX content
        // goes into data after CoreUtils.encode.
        SQLiteUtils.execSQL(this, "INSERT INTO track (id, idx, name, description, data, metadata, grp) VALUES (?, ?, ?, ?, ?, ?, ?)", track.rowid, track.index, track.name, track.description, CoreUtils.encode(track.getData()), track.getMetadata(), track.group.createdTime);
    }

    public final void updateGroupMetadata(long grpId, String metadata) {
        SQLiteUtils.execSQL(this, "UPDATE grp SET metadata = ? WHERE id = ?", metadata, grpId);
    }

    /**
     * Returns the largest id in the named table, or 1 when the query fails or yields no row.
     */
    public final long queryMaxId(String table) {
        Cursor cursor = null;
        try {
            cursor = SQLiteUtils.rawQuery(this, "SELECT MAX(id) FROM " + table);
            if (!cursor.moveToNext()) {
                return 1;
            }
            // MAX with no GROUP BY yields one row even on an empty table, so an empty table ends
            // here with a NULL value rather than in the branch above.
            return cursor.getLong(0);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return 1;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    /**
     * Load Track data, if absent.
     */
    public final boolean loadTrackData(FavoriteTrack favoriteTrack) {
        // A track whose data is already parsed returns true with no query, so later calls for it
        // are cheap.
        if (favoriteTrack.track != null) {
            return true;
        }
        InputStream inputStream = null;
        Cursor cursor = null;
        try {
            cursor = SQLiteUtils.rawQuery(this, "SELECT data FROM track WHERE id = ?", String.valueOf(favoriteTrack.rowid));
            if (cursor.moveToNext()) {
                String data = cursor.getString(0);
                // An empty or undecodable data column means there is nothing to parse, so false is
                // returned.
                if (StringUtils.isEmpty(data)) return false;
                inputStream = CoreUtils.decode2Stream(data);
                if (inputStream == null) return false;
                GpxParser gpxParser = new GpxParser();
                gpxParser.parse(inputStream);
                // Only the first parsed track is kept. A GPX with no tracks makes get(0) throw,
                // which is logged below and ends in false.
                favoriteTrack.track = (Track) gpxParser.getTracks().get(0);
                return favoriteTrack.track != null;
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(cursor);
        }
        // Reached when no row has this id or an exception was caught.
        return false;
    }

    /**
     * Load groups and sub-tracks. Note: The each Track object is NOT loaded yet.
     */
    public final void loadAll() {
        // The groups read replace those in manager.groups. The data column is not read here;
        // loadTrackData fetches it per track.
        final long ms = System.currentTimeMillis();
        Cursor cursor = null;
        // Cleared before reading, so a failed group query leaves the list empty rather than
        // holding old groups.
        manager.groups.clear();
        try {
            try {
                // Groups are read in one query first, and each group's tracks then come from a
                // separate query on the indexed grp column.
                cursor = SQLiteUtils.rawQuery(this, "SELECT id, idx, name, metadata FROM grp");
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    long index = cursor.getLong(1);
                    String name = cursor.getString(2);
                    String metadata = cursor.getString(3);
                    TrackGroup trackGroup = new TrackGroup();
                    trackGroup.createdTime = id;
                    trackGroup.changedTime = index;
                    trackGroup.name = name;
                    // Stored metadata goes through CoreUtils.decode2String before fromJson.
                    trackGroup.fromJson(CoreUtils.decode2String(metadata));
                    manager.groups.add(trackGroup);
                }
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            } finally {
                IOUtils.closeQuietly(cursor);
            }
            for (TrackGroup trackGroup : manager.groups) {
                try {
                    // A failure for one group is logged and the next group is still read, so that
                    // group keeps only the tracks added before the failure.
                    cursor = SQLiteUtils.rawQuery(this, "SELECT id, idx, name, description, metadata FROM track WHERE grp = ?", String.valueOf(trackGroup.createdTime));
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        long index = cursor.getLong(1);
                        String name = cursor.getString(2);
                        String description = cursor.getString(3);
                        String metadata = cursor.getString(4);
                        FavoriteTrack track = new FavoriteTrack();
                        track.rowid = id;
                        track.index = index;
                        track.name = name;
                        track.description = description;
                        track.setMetadata(CoreUtils.decode2String(metadata));
                        // A fresh load starts with no track checked.
                        track.checked = false;
                        track.group = trackGroup;
                        trackGroup.tracks.add(track);
                    }
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                } finally {
                    IOUtils.closeQuietly(cursor);
                }
            }
            // Groups are sorted with SortComparator(15) and each group's tracks with
            // TrackComparator(0) before refreshGroups runs.
            BaseCoreUtils.sort(manager.groups, new SortComparator(15));
            for (TrackGroup trackGroup : manager.groups) {
                BaseCoreUtils.sort(trackGroup.tracks, new TrackComparator(0));
            }
            manager.refreshGroups();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        if (BaseCoreConstants.DEBUG) {
            BaseCoreConstants.LOGGER.fine("Read tracks: " + (System.currentTimeMillis() - ms) + " ms");
        }
        // Called even when loading failed, because every exception above is caught and logged.
        manager.onTracksLoaded();
    }

    public final void saveGroupOrder(CopyOnWriteArrayList<TrackGroup> groups) {
        if (groups.isEmpty()) {
            return;
        }
        try {
            getWritableDatabase().beginTransaction();
            for (long i = 0; i < groups.size(); i++) {
                TrackGroup trackGroup = groups.get((int) i);
                // Positions are rewritten from 1 in list order, both in memory and in the rows.
                // For example, three groups get idx 1, 2 and 3. An empty list returns without
                // opening a transaction.
                trackGroup.changedTime = i + 1;
                SQLiteUtils.execSQL(this, "UPDATE grp SET idx = ? WHERE id = ?", trackGroup.changedTime, trackGroup.createdTime);
            }
            // If an update throws, this is skipped and endTransaction rolls back the row changes,
            // while changedTime values already set in memory remain.
            getWritableDatabase().setTransactionSuccessful();
        } finally {
            getWritableDatabase().endTransaction();
        }
    }

    public final void saveTrackOrder(List<FavoriteTrack> tracks) {
        if (tracks.isEmpty()) {
            return;
        }
        try {
            getWritableDatabase().beginTransaction();
            for (long i = 0; i < tracks.size(); i++) {
                FavoriteTrack favoriteTrack = tracks.get((int) i);
                // Same renumbering as saveGroupOrder, applied to track.idx and matched by rowid.
                favoriteTrack.index = i + 1;
                SQLiteUtils.execSQL(this, "UPDATE track SET idx = ? WHERE id = ?", favoriteTrack.index, favoriteTrack.rowid);
            }
            getWritableDatabase().setTransactionSuccessful();
        } finally {
            getWritableDatabase().endTransaction();
        }
    }

    @Override
    public final void onConfigure(SQLiteDatabase db) {
        // Write-ahead logging is switched on when the connection is configured, before onCreate or
        // onUpgrade run.
        setWriteAheadLoggingEnabled(true);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE grp (" +
                "id INTEGER, " +
                "idx INTEGER, " +
                "name TEXT, " +
                "metadata TEXT, " +
                "PRIMARY KEY (id)" +
                ")");
        db.execSQL("CREATE TABLE track (" +
                "id INTEGER, " +
                "idx INTEGER, " +
                "name TEXT, " +
                "description TEXT, " +
                "data TEXT, " +
                "metadata TEXT, " +
                "grp INTEGER, " +
                "PRIMARY KEY (id), " +
                "FOREIGN KEY (grp) REFERENCES grp(id)" +
                ")");
        // The index on track.grp serves loadAll's per-group track query.
        db.execSQL("CREATE INDEX index_track_grp ON track(grp)");
        // Default group
        TrackGroup group = manager.createDefaultGroup();
        group.createdTime = group.changedTime = 1;
        // Uses the db passed in, because the helper's own getWritableDatabase cannot be called
        // while onCreate is running. The default group takes both id and idx 1.
        db.execSQL("INSERT INTO grp (id, idx, name, metadata) VALUES (?, ?, ?, ?)", new Object[]{1L, group.changedTime, group.name, group.toJson()});
    }

    /**
     * The helper is built with version 1, so there is nothing to migrate here.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No upgrade
    }
}
