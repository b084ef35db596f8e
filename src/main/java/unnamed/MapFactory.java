/*
 * Base for factories that hold a read-only map of keys to providers.
 */
package unnamed;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public abstract class MapFactory implements Factory {
    public final Map<Object, Provider<Object>> contributingMap;

    public MapFactory(Map map) {
        // This wraps the map as a view, not a copy, so later changes to the caller's map still
        // show through. A null map throws NullPointerException.
        this.contributingMap = Collections.unmodifiableMap(map);
    }

    public final Map<Object, Provider<Object>> contributingMap() {
        return this.contributingMap;
    }
}
