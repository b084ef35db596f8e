/*
 * Function object that passes its one argument, together with the stored database, to a static
 * RoomDatabase method chosen by mode. Mode 0 calls b and any mode other than 0 or 1 calls a, both
 * with a SupportSQLiteDatabase; mode 1 calls c with a DatabaseConfiguration. An argument of the
 * wrong type throws ClassCastException.
 */
package unnamed;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class RoomDatabaseCallback implements Function1 {
    public final RoomDatabase database;
    public final int mode;

    public RoomDatabaseCallback(RoomDatabase database, int mode) {
        this.mode = mode;
        this.database = database;
    }

    @Override
    public final Object invoke(Object database) {
        switch (this.mode) {
            case 0:
                return RoomDatabase.b(this.database, (SupportSQLiteDatabase) database);
            case 1:
                return RoomDatabase.c(this.database, (DatabaseConfiguration) database);
            default:
                return RoomDatabase.a(this.database, (SupportSQLiteDatabase) database);
        }
    }
}
