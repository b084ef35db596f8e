/*
 * Adapts one of two SQLiteEventStore helpers to the single-argument apply call, chosen at
 * construction by kind. When kind is 0, apply passes the stored timestamp and the input, as an
 * SQLiteDatabase, to z. Any other value passes them to a, with the input as a Cursor.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class EventStoreFunction implements ConfigurableListener {
    public final int kind;
    public final long timestamp;

    public EventStoreFunction(long windowMaxMs, int windowIndex) {
        this.kind = windowIndex;
        this.timestamp = windowMaxMs;
    }

    @Override
    public Object apply(Object input) {
        switch (this.kind) {
            case 0:
                return SQLiteEventStore.z(this.timestamp, (SQLiteDatabase) input);
            default:
                return SQLiteEventStore.a(this.timestamp, (Cursor) input);
        }
    }
}
