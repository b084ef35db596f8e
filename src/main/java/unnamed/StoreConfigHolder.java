/*
 * Keeps a single EventStoreModule_StoreConfigFactory, created when the class is first initialized,
 * in a shared static field.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;

public abstract class StoreConfigHolder {
    public static final EventStoreModule_StoreConfigFactory STORE_CONFIG_FACTORY;

    static {
        STORE_CONFIG_FACTORY = new EventStoreModule_StoreConfigFactory();
    }
}
