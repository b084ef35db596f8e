/*
 * Looks up transport backends by name and creates each one at most once. The first request for a
 * name gets a factory from the factory registry and builds the backend with a creation context
 * made from the config's context and clocks. Later requests return the cached instance.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.BackendFactory;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.CreationContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;

import java.util.HashMap;

public final class CachingBackendRegistry implements BackendRegistry {
  public final HashMap backends;
  public final BackendFactoryRegistry factoryRegistry;
  public final BackendConfig config;

  public CachingBackendRegistry(Context applicationContext, BackendConfig backendConfig) {
    final BackendFactoryRegistry factoryRegistry = new BackendFactoryRegistry(applicationContext);
    this.backends = new HashMap();
    this.factoryRegistry = factoryRegistry;
    this.config = backendConfig;
  }

  @Override
  public final TransportBackend get(String backendName) {
    // The whole check-create-store sequence runs under the instance lock, so two threads asking
    // for the same new name cannot both create a backend.
    synchronized (this) {
      if (!this.backends.containsKey(backendName)) {
        BackendFactory factory = this.factoryRegistry.getFactory(backendName);
        // An unknown name returns null and caches nothing, so the factory lookup runs again on the
        // next call for that name.
        if (factory == null) {
          return null;
        }

        TransportBackend backend = factory.create(CreationContext.create(this.config.applicationContext, this.config.wallClock, this.config.monotonicClock, backendName));
        this.backends.put(backendName, backend);
        return backend;
      }

      return (TransportBackend)this.backends.get(backendName);
    }
  }
}
