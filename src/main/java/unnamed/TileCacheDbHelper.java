/*
 * Opens the tile cache's SQLite database and defines its schema: a single tiles table keyed by x,
 * y and z, with a time column, a last_access column and the tile data. Any version change, up or
 * down, drops the table and recreates it empty, so stored tiles are discarded rather than
 * migrated.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.oscim.android.cache.TileCache;

public final class TileCacheDbHelper extends SQLiteOpenHelper {

    @Override
    public final void onCreate(SQLiteDatabase database) {
        TileCache.log.fine("create table");
        // The composite primary key allows one row per x, y, z combination. data may be NULL,
        // while both time columns are required.
        database.execSQL("CREATE TABLE tiles" +
                "(x INTEGER NOT NULL," +
                "y INTEGER NOT NULL," +
                "z INTEGER NOT NULL," +
                "time LONG NOT NULL," +
                "last_access LONG NOT NULL," +
                "data BLOB," +
                "PRIMARY KEY(x,y,z));");
    }

    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Downgrades reuse the upgrade path. SQLiteOpenHelper's default onDowngrade throws
        // instead.
        onUpgrade(database, oldVersion, newVersion);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        TileCache.log.fine("drop table");
        // IF EXISTS lets this run even when the table was never created.
        database.execSQL("DROP TABLE IF EXISTS tiles");
        onCreate(database);
    }

    // --------------------------------------------------------------------------

    public TileCacheDbHelper(Context context, String s, SQLiteDatabase.CursorFactory factory, int i) {
        // s is the database name and i the schema version. When i differs from the stored version,
        // onUpgrade or onDowngrade is called.
        super(context, s, factory, i);
    }

}
