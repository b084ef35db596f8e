/*
 * Stores favorite groups and favorites in two SQLite tables, grp and favorite, where favorite.grp
 * holds the id of a grp row. The insert and update methods write single rows through SQLiteUtils.
 * loadFavorites reads both tables into manager.groups, sorts them, then calls back into the
 * manager. The index methods renumber idx from list order inside one transaction. On first
 * creation, onCreate seeds two groups built by manager.createGroup.
 */
package com.daltelin.favorite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.core.SQLiteUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

/**
 * Favorite SQLite database.
 */
public final class FavoriteDatabase extends SQLiteOpenHelper {

    /**
     * The owner supplies the Context, the shared groups list, createGroup, updateNogos and
     * scheduleRefresh.
     */
    public final FavoritesManager manager;

    public FavoriteDatabase(FavoritesManager manager) {
        // Uses the activity held by activityRef as the Context, with database file "favorites" at
        // version 1.
        super((Context) manager.activityRef.get(), "favorites", null, 1);
        this.manager = manager;
    }

    public void insertFavorite(Favorite favorite) {
        // The caller's rowid is written as the id, so it must be set first, for example from
        // maxId; a repeated id collides with the primary key. favorite.group must be non-null
        // because its rowid is read here.
        SQLiteUtils.execSQL(this, "INSERT INTO favorite (id, idx, name, description, lat, lon, metadata, grp) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                favorite.rowid, favorite.index, favorite.name, favorite.description, favorite.latitude, favorite.longitude, favorite.getMetadata(), favorite.group.rowid);
    }

    public void insertGroup(FavoriteGroup group) {
        // As with favorites, the group's rowid is written as the key.
        SQLiteUtils.execSQL(this, "INSERT INTO grp (id, idx, name, metadata) VALUES (?, ?, ?, ?)",
                group.rowid, group.index, group.name, group.getMetadata());
    }

    /**
     * Arguments follow placeholder order: metadata first, then the id.
     */
    public void updateFavoriteMetadata(long favorite, String metadata) {
        SQLiteUtils.execSQL(this, "UPDATE favorite SET metadata = ? WHERE id = ?", metadata, favorite);
    }

    public void updateGroupMetadata(long group, String metadata) {
        SQLiteUtils.execSQL(this, "UPDATE grp SET metadata = ? WHERE id = ?", metadata, group);
    }

    /**
     * Returns the largest id in the table. An aggregate query yields one row even for an empty
     * table, so 1 comes back when there is no row or when the query throws (after logging).
     */
    public long maxId(String table) {
        Cursor cursor = null;
        try {
            cursor = SQLiteUtils.rawQuery(this, "SELECT MAX(id) FROM " + table);
            return cursor.moveToNext() ? cursor.getLong(0) : 1;
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return 1;
        } finally {
            // Runs on every path; the cursor is still null if rawQuery threw.
            IOUtils.closeQuietly(cursor);
        }
    }

    /**
     * Adds to manager.groups only what is not there yet (groups and favorites by rowid), so one
     * added before the load stands once. A failing query is logged
     * and skipped, so one bad group does not stop the others. Favorites whose grp matches no loaded
     * group are never read. updateNogos and scheduleRefresh run even after errors.
     */
    public void loadFavorites() {
        // Used only for the debug timing log at the end.
        long start = System.currentTimeMillis();
        Cursor cursor = null;
        try {
            // This is the manager's live list, so groups are added in place, and the favorite pass
            // below also covers groups that were already in it.
            List<FavoriteGroup> groups = manager.groups;
            try {
                // First, load all groups
                cursor = SQLiteUtils.rawQuery(this, "SELECT id, idx, name, metadata FROM grp");
                while (cursor.moveToNext()) {
                    // Group
                    long id = cursor.getLong(0);
                    long index = cursor.getLong(1);
                    String name = cursor.getString(2);
                    String metadata = cursor.getString(3);
                    // Create group
                    FavoriteGroup group = new FavoriteGroup();
                    group.rowid = id;
                    group.index = index;
                    group.name = name;
                    // Stored metadata is decoded with CoreUtils.decode2String before it is
                    // applied.
                    group.setMetadata(CoreUtils.decode2String(metadata));
                    if (!groups.contains(group)) {
                        groups.add(group);
                    }
                }
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            } finally {
                IOUtils.closeQuietly(cursor);
            }
            // Then, load favorites and bind them to current groups
            for (FavoriteGroup group : groups) {
                // The same cursor variable is reused; each pass closes its own cursor in finally.
                try {
                    cursor = SQLiteUtils.rawQuery(this, "SELECT id, idx, name, description, lat, lon, metadata FROM favorite WHERE grp = ?",
                            String.valueOf(group.rowid));
                    while (cursor.moveToNext()) {
                        // Favorite
                        long id = cursor.getLong(0);
                        long index = cursor.getLong(1);
                        String name = cursor.getString(2);
                        String description = cursor.getString(3);
                        double latitude = cursor.getDouble(4);
                        double longitude = cursor.getDouble(5);
                        String metadata = cursor.getString(6);
                        // Create favorite
                        Favorite favorite = new Favorite();
                        favorite.rowid = id;
                        favorite.index = index;
                        favorite.name = name;
                        favorite.description = description;
                        favorite.latitude = latitude;
                        favorite.longitude = longitude;
                        favorite.setMetadata(CoreUtils.decode2String(metadata));
                        // Matching is by rowid only, so a favorite already in memory keeps its
                        // fields rather than the stored values. The scan is linear for each row
                        // read.
                        if (group.favorites.stream().noneMatch(f -> f.rowid == id)) {
                            group.add(favorite);
                        }
                    }
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                } finally {
                    IOUtils.closeQuietly(cursor);
                }
            }
            // Sort groups and favorites
            BaseCoreUtils.sort(groups, new FavoriteComparator(1));
            for (FavoriteGroup group : groups) {
                BaseCoreUtils.sort(group.favorites, new FavoriteComparator(0));
            }
            manager.updateNogos();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        if (BaseCoreConstants.DEBUG) {
            StringBuilder sb = new StringBuilder();
            BaseCoreConstants.LOGGER.fine(sb.append("Read favorites: ").append(System.currentTimeMillis() - start).append(" ms").toString());
        }
        // Sits outside the try, so it runs whether or not loading threw.
        manager.scheduleRefresh();
    }

    /**
     * Sets each favorite's idx to its list position plus one, both in memory and in the table: [A,
     * B, C] becomes 1, 2, 3. An empty list returns before a transaction opens. If an update
     * throws, endTransaction runs without success and rolls back the rows, but the in-memory index
     * values keep their new numbers.
     */
    public void updateFavoriteIndexes(List<Favorite> favorites) {
        if (favorites.isEmpty()) {
            return;
        }
        try {
            getWritableDatabase().beginTransaction();
            for (int i = 0; i < favorites.size(); i++) {
                Favorite f = favorites.get(i);
                f.index = i + 1;
                SQLiteUtils.execSQL(this, "UPDATE favorite SET idx = ? WHERE id = ?", f.index, f.rowid);
            }
            getWritableDatabase().setTransactionSuccessful();
        } finally {
            getWritableDatabase().endTransaction();
        }
    }

    /**
     * Same renumbering for groups; it takes the CopyOnWriteArrayList type that the group adapter
     * uses.
     */
    public void updateGroupIndexes(CopyOnWriteArrayList<FavoriteGroup> groups) {
        if (groups.isEmpty()) {
            return;
        }
        try {
            getWritableDatabase().beginTransaction();
            for (int i = 0; i < groups.size(); i++) {
                FavoriteGroup g = groups.get(i);
                g.index = i + 1;
                SQLiteUtils.execSQL(this, "UPDATE grp SET idx = ? WHERE id = ?", g.index, g.rowid);
            }
            getWritableDatabase().setTransactionSuccessful();
        } finally {
            getWritableDatabase().endTransaction();
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // onConfigure runs on each open, before onCreate or onUpgrade, so write-ahead logging is
        // set for every connection.
        setWriteAheadLoggingEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A single-column INTEGER primary key makes id an alias of SQLite's rowid.
        db.execSQL("CREATE TABLE grp (id INTEGER, idx INTEGER, name TEXT, metadata TEXT, PRIMARY KEY (id))");
        db.execSQL("CREATE TABLE favorite (id INTEGER, idx INTEGER, name TEXT, description TEXT, lat REAL, lon REAL, metadata TEXT, grp INTEGER, PRIMARY KEY (id), FOREIGN KEY (grp) REFERENCES grp(id))");
        // Serves the per-group favorite query in loadFavorites.
        db.execSQL("CREATE INDEX index_favorite_grp ON favorite(grp)");
        {
            // Default group
            FavoriteGroup g = manager.createGroup(false);
            g.rowid = 1;
            g.index = 1;
            db.execSQL("INSERT INTO grp (id, idx, name, metadata) VALUES (?, ?, ?, ?)", new Object[]{1L, g.index, g.name, g.getMetadata()});
        }
        {
            // Block group
            FavoriteGroup g = manager.createGroup(true);
            g.rowid = 2;
            g.index = 2;
            db.execSQL("INSERT INTO grp (id, idx, name, metadata) VALUES (?, ?, ?, ?)", new Object[]{2L, g.index, g.name, g.getMetadata()});
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
        // Nothing to do
    }
}
