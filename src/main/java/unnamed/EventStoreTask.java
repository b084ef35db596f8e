/*
 * Packs an int kind, a long id and an owner so that one class serves as two callbacks. apply
 * passes a database to one of two SQLiteEventStore helpers, chosen by kind, and run passes a DB
 * and a pointer to DB.e. The owner's type must match the path taken: a TransportContext for kind
 * 1, an SQLiteEventStore for other kinds, and a DB for run.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import org.sqlite.core.DB;
import org.sqlite.core.SafeStmtPtr;

public final class EventStoreTask implements SafeStmtPtr.SafePtrConsumer, ConfigurableListener {
    public final int kind;
    public final long eventId;
    public final Object owner;

    public EventStoreTask(int kind, long eventId, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.eventId = eventId;
    }

    public EventStoreTask(TransportContext transportContext, long eventId) {
        // Kind 1 selects the TransportContext branch in apply.
        this.kind = 1;
        this.eventId = eventId;
        this.owner = transportContext;
    }

    public Object apply(Object database) {
        int kind = this.kind;
        long eventId = this.eventId;
        Object owner = this.owner;
        switch (kind) {
            case 1:
                return SQLiteEventStore.i(eventId, (TransportContext) owner, (SQLiteDatabase) database);
            default:
                return SQLiteEventStore.u((SQLiteEventStore) owner, eventId, (SQLiteDatabase) database);
        }
    }

    public void run(DB db, long pointer) {
        DB.e((DB) this.owner, this.eventId, db, pointer);
    }
}
