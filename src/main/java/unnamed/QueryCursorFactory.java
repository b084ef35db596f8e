/*
 * Builds cursors for SQLiteDatabase, with the type picking how query arguments are bound first.
 * Type 0 binds stored typed values onto the SQLiteQuery itself and returns a plain SQLiteCursor.
 * Type 1 and every other type hand the stored query object, the database, the driver, the SQL and
 * the query to one of two static FrameworkSQLiteDatabase helpers.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
    public final int type;
    public final Object args;

    public QueryCursorFactory(int i, Object obj) {
        this.type = i;
        this.args = obj;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase sQLiteDatabase, SQLiteCursorDriver sQLiteCursorDriver, String str, SQLiteQuery sQLiteQuery) {
        int i = this.type;
        Object obj = this.args;
        switch (i) {
            case 0:
                androidx.sqlite.driver.a bindArgs = (androidx.sqlite.driver.a) obj;
                // getClass() throws NullPointerException here if the query is null, before any
                // binding happens.
                sQLiteQuery.getClass();
                int length = bindArgs.b.length;
                // Starts at 1 because SQLite bind indexes are 1-based, so slot 0 of each array is
                // never bound. The code stored at each index picks the call and the array the
                // value comes from: 1 long, 2 double, 3 string, 4 blob, 5 null. Any other code
                // binds nothing at that index.
                for (int i2 = 1; i2 < length; i2++) {
                    int i3 = bindArgs.b[i2];
                    if (i3 == 1) {
                        sQLiteQuery.bindLong(i2, bindArgs.c[i2]);
                    } else if (i3 == 2) {
                        sQLiteQuery.bindDouble(i2, bindArgs.e[i2]);
                    } else if (i3 == 3) {
                        sQLiteQuery.bindString(i2, bindArgs.j[i2]);
                    } else if (i3 == 4) {
                        sQLiteQuery.bindBlob(i2, bindArgs.k[i2]);
                    } else if (i3 == 5) {
                        sQLiteQuery.bindNull(i2);
                    }
                }
                // The cursor is built on the query that has just been bound.
                return new SQLiteCursor(sQLiteCursorDriver, str, sQLiteQuery);
            case 1:
                return FrameworkSQLiteDatabase.c((SupportSQLiteQuery) obj, sQLiteDatabase, sQLiteCursorDriver, str, sQLiteQuery);
            default:
                return FrameworkSQLiteDatabase.b((QueryBinder) obj, sQLiteDatabase, sQLiteCursorDriver, str, sQLiteQuery);
        }
    }
}
