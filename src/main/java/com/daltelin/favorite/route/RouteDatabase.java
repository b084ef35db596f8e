/*
 * Persists route groups and saved routes in an SQLite database of two tables, grp and route, with
 * each route row pointing at its group's id. loadAll fills the owner's groups list without reading
 * the route data column, and ensureRoads later fetches and parses that column for one route on
 * demand. Route data is written through CoreUtils.encode and read back through
 * CoreUtils.decode2String. New ids come from queryMaxId plus one, and the two reorder methods
 * rewrite the idx column from list positions inside a transaction.
 */
package com.daltelin.favorite.route;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.RestJsonUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import unnamed.SortComparator;

public final class RouteDatabase extends SQLiteOpenHelper {
    /**
     * RouteManager that supplies the context, the groups list filled by loadAll, the default group
     * for a new database and the onRoutesLoaded callback.
     */
    public final RouteManager owner;

    public RouteDatabase(RouteManager parent) {
        // Database file fav_routes at schema version 1; the context is read from the owner's
        // contextRef once, here.
        super(parent.contextRef.get(), "fav_routes", null, 1);
        this.owner = parent;
    }

    public final void insertGroup(RouteGroup group) {
        // The row id is taken from group.rowid rather than generated by SQLite, so callers must
        // assign a free id first; metadata holds the group's JSON settings.
        SQLiteUtils.execSQL(this, "INSERT INTO grp (id, idx, name, metadata) VALUES (?, ?, ?, ?)",
                group.rowid, group.index, group.name, group.toJson());
    }

    public final void insertRoute(FavoriteRoute route) {
        // Only the data column is encoded; the group's rowid becomes the grp foreign key, so
        // route.group must be set before the insert.
        SQLiteUtils.execSQL(this, "INSERT INTO route (id, idx, name, description, data, metadata, grp) VALUES (?, ?, ?, ?, ?, ?, ?)",
                route.rowid, route.index, route.name, route.description, CoreUtils.encode(route.getData()),
                route.getMetadata(), route.group.rowid);
    }

    public final void updateGroupMetadata(long rowid, String metadata) {
        SQLiteUtils.execSQL(this, "UPDATE grp SET metadata = ? WHERE id = ?", metadata, rowid);
    }

    /**
     * Data is encoded the same way as in insertRoute so that ensureRoads can decode it later.
     */
    public final void updateRouteData(String data, String metadata, long rowid) {
        SQLiteUtils.execSQL(this, "UPDATE route SET data = ?, metadata = ? WHERE id = ?",
                CoreUtils.encode(data), metadata, rowid);
    }

    /**
     * Returns the largest id in the given table, which callers add one to for a new row. The
     * result stays 1 when the cursor yields no row or the query throws, because the error is
     * logged rather than raised. The table name is appended to the SQL text; the shown callers
     * pass route.
     */
    public final long queryMaxId(String table) {
        long rowid = 1;
        Cursor cursor = null;
        try {
            cursor = SQLiteUtils.rawQuery(this, "SELECT MAX(id) FROM " + table);
            if (cursor.moveToNext()) {
                rowid = cursor.getLong(0);
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return rowid;
    }

    /**
     * Loads a route's roads on first use and caches them on the route, so later calls return true
     * without touching the database. Returns false when the row is missing, its data is empty,
     * decoding yields an empty string, parsing returns null or any step throws.
     */
    public final boolean ensureRoads(FavoriteRoute route) {
        if (route.roadsDescriptor != null) {
            return true;
        }
        Cursor cursor = null;
        try {
            // The id is bound as a string because rawQuery selection arguments are strings.
            cursor = SQLiteUtils.rawQuery(this, "SELECT data FROM route WHERE id = ?", String.valueOf(route.rowid));
            if (cursor.moveToNext()) {
                String data = cursor.getString(0);
                if (!StringUtils.isEmpty(data)) {
                    String json = CoreUtils.decode2String(data);
                    if (!StringUtils.isEmpty(json)) {
                        route.roadsDescriptor = RestJsonUtils.json2Roads(json, false);
                        if (route.roadsDescriptor != null) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return false;
    }

    /**
     * Builds the in-memory model in two passes: every grp row becomes a RouteGroup, then each
     * group's routes are queried by grp id and attached to it. Each pass catches its own errors,
     * so a failed group query leaves the list empty and onRoutesLoaded is still called at the end.
     * Groups are appended to owner.groups without clearing it, so the list is expected to be empty
     * on entry.
     */
    public final void loadAll() {
        RouteManager routeManager = owner;

        long startTime = System.currentTimeMillis();
        try {
            long rowid = 0;
            long index;
            String name;
            String data;
            Cursor cursor = null;
            try {
                cursor = SQLiteUtils.rawQuery(this, "SELECT id, idx, name, metadata FROM grp");
                while (cursor.moveToNext()) {
                    rowid = cursor.getLong(0);
                    index = cursor.getLong(1);
                    name = cursor.getString(2);
                    data = cursor.getString(3);
                    RouteGroup group = new RouteGroup();
                    group.rowid = rowid;
                    group.index = index;
                    group.name = name;
                    group.applyJson(CoreUtils.decode2String(data));
                    routeManager.groups.add(group);
                }
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            } finally {
                IOUtils.closeQuietly(cursor);
            }
            long travelRowid;
            for (RouteGroup group : routeManager.groups) {
                try {
                    // Route rows are read without their data column; route metadata is decoded
                    // before setMetadata.
                    cursor = SQLiteUtils.rawQuery(this, "SELECT id, idx, name, description, metadata FROM route WHERE grp = ?", String.valueOf(group.rowid));
                    while (cursor.moveToNext()) {
                        travelRowid = cursor.getLong(0);
                        index = cursor.getLong(1);
                        name = cursor.getString(2);
                        String description = cursor.getString(3);
                        data = cursor.getString(4);
                        FavoriteRoute route = new FavoriteRoute();
                        route.rowid = travelRowid;
                        route.index = index;
                        route.name = name;
                        route.description = description;
                        route.setMetadata(CoreUtils.decode2String(data));
                        // checked is reset so a freshly loaded route starts unselected.
                        route.checked = false;
                        route.group = group;
                        group.routes.add(route);
                    }
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                } finally {
                    IOUtils.closeQuietly(cursor);
                }
            }
            BaseCoreUtils.sort(routeManager.groups, new SortComparator(14));

            for (RouteGroup group : routeManager.groups) {
                // Mode 0 sorts routes by their stored idx, restoring the order written by
                // updateRouteOrder.
                BaseCoreUtils.sort(group.routes, new RouteComparator(0));
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        if (BaseCoreConstants.DEBUG) {
            BaseCoreConstants.LOGGER.fine("Read routes: " + (System.currentTimeMillis() - startTime) + " ms");
        }

        routeManager.onRoutesLoaded();
    }

    /**
     * Renumbers groups by list position starting at 1 and writes each idx in one transaction.
     * Example: a list [B, A] gives B idx 1 and A idx 2. An empty list returns before any
     * transaction starts.
     */
    public final void updateGroupOrder(CopyOnWriteArrayList<RouteGroup> groups) {
        if (groups.isEmpty()) {
            return;
        }
        try {
            getWritableDatabase().beginTransaction();
            for (int i = 0; i < groups.size(); i++) {
                RouteGroup group = groups.get(i);
                group.index = i + 1;
                SQLiteUtils.execSQL(this, "UPDATE grp SET idx = ? WHERE id = ?", group.index, group.rowid);
            }
            // Reached only when every update succeeded; if one throws, endTransaction rolls back
            // the whole batch while index fields already set in memory keep their new values.
            getWritableDatabase().setTransactionSuccessful();
        } finally {
            getWritableDatabase().endTransaction();
        }
    }

    /**
     * Same renumbering as updateGroupOrder for one group's routes, so positions 0, 1 and 2 become
     * idx 1, 2 and 3.
     */
    public final void updateRouteOrder(List<FavoriteRoute> routes) {
        if (routes.isEmpty()) {
            return;
        }
        try {
            getWritableDatabase().beginTransaction();
            for (int i = 0; i < routes.size(); i++) {
                FavoriteRoute route = routes.get(i);
                route.index = i + 1;
                SQLiteUtils.execSQL(this, "UPDATE route SET idx = ? WHERE id = ?", route.index, route.rowid);
            }
            getWritableDatabase().setTransactionSuccessful();
        } finally {
            getWritableDatabase().endTransaction();
        }
    }

    @Override
    public final void onConfigure(SQLiteDatabase db) {
        // Write-ahead logging lets reads proceed while a write transaction such as a reorder is
        // open.
        setWriteAheadLoggingEnabled(true);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created: builds both tables, an index on
        // route.grp for the per-group queries in loadAll, and the owner's default group with id 1
        // and idx 1.
        db.execSQL("CREATE TABLE grp (id INTEGER, idx INTEGER, name TEXT, metadata TEXT, PRIMARY KEY (id))");
        db.execSQL("CREATE TABLE route (id INTEGER, idx INTEGER, name TEXT, description TEXT, data TEXT, metadata TEXT, grp INTEGER, PRIMARY KEY (id), FOREIGN KEY (grp) REFERENCES grp(id))");
        db.execSQL("CREATE INDEX index_route_grp ON route(grp)");
        RouteGroup group = owner.createDefaultGroup();
        group.rowid = 1;
        group.index = 1;
        // db is used directly because getWritableDatabase cannot be called from inside onCreate.
        db.execSQL("INSERT INTO grp (id, idx, name, metadata) VALUES (?, ?, ?, ?)",
                new Object[]{group.rowid, group.index, group.name, group.toJson()});
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
