/*
 * Adapts static helpers of SQLiteEventStore to the ConfigurableListener apply interface, binding a
 * store and a kind at construction.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class EventStoreMapper implements ConfigurableListener {
    public final int kind;
    public final SQLiteEventStore store;

    public EventStoreMapper(SQLiteEventStore sQLiteEventStore, int i) {
        this.kind = i;
        this.store = sQLiteEventStore;
    }

    @Override // unnamed.ConfigurableListener
    public final Object apply(Object obj) {
        int i = this.kind;
        SQLiteEventStore sQLiteEventStore = this.store;
        // Kind 0 casts the argument to SQLiteDatabase; every other kind casts it to Cursor, with 1
        // calling f and all others d. An argument of the wrong type fails with ClassCastException.
        switch (i) {
            case 0:
                return SQLiteEventStore.w(sQLiteEventStore, (SQLiteDatabase) obj);
            case 1:
                return SQLiteEventStore.f(sQLiteEventStore, (Cursor) obj);
            default:
                return SQLiteEventStore.d(sQLiteEventStore, (Cursor) obj);
        }
    }
}
