/*
 * Holds one shared factory instance for the event store's database name, created when the class
 * loads.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory;

public abstract class EventStoreDbName {
    public static final EventStoreModule_DbNameFactory INSTANCE = new EventStoreModule_DbNameFactory();
}
