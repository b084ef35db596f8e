/*
 * Connects the platform SQLite corruption callback to a SupportSQLiteOpenHelper callback: the raw
 * SQLiteDatabase is wrapped through the shared companion, using the held helper, and the wrapper
 * goes to the callback's onCorruption.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper$OpenHelper$Companion;

public final class DbCorruptionHandler implements DatabaseErrorHandler {

    public final SupportSQLiteOpenHelper.Callback callback;
    public final DatabaseHolder helper;

    public DbCorruptionHandler(SupportSQLiteOpenHelper.Callback callback, DatabaseHolder helper) {
        this.callback = callback;
        this.helper = helper;
    }

    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
        FrameworkSQLiteOpenHelper$OpenHelper$Companion companion = DbHolder.companion;
        // The callback only receives the wrapped FrameworkSQLiteDatabase, not the raw object.
        FrameworkSQLiteDatabase wrappedDb = companion.getWrappedDb(this.helper, dbObj);
        this.callback.onCorruption(wrappedDb);
    }
}
