/*
 * Holds one shared factory for the event store's schema version.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;

public abstract class SchemaVersionHolder {

    public static final EventStoreModule_SchemaVersionFactory schemaVersionFactory = new EventStoreModule_SchemaVersionFactory();
}
