/*
 * Function object that runs one of two static SQLiteEventStore operations for a fixed store and
 * transport context against the database given to apply. The mode set at construction picks the
 * branch: 0 calls h and any other value calls b. Whatever that operation returns is handed back
 * unchanged to the caller.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class StoreFunction implements ConfigurableListener {
    public final int mode;
    public final SQLiteEventStore eventStore;
    public final TransportContext transportContext;

    public StoreFunction(SQLiteEventStore sQLiteEventStore, TransportContext transportContext, int i) {
        this.mode = i;
        this.eventStore = sQLiteEventStore;
        this.transportContext = transportContext;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        TransportContext transportContext = this.transportContext;
        SQLiteEventStore sQLiteEventStore = this.eventStore;
        // apply expects a SQLiteDatabase; any other argument type throws ClassCastException before
        // either operation runs.
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        switch (i) {
            case 0:
                return SQLiteEventStore.h(sQLiteEventStore, transportContext, sQLiteDatabase);
            default:
                return SQLiteEventStore.b(sQLiteEventStore, transportContext, sQLiteDatabase);
        }
    }
}
