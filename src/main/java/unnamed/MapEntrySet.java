package unnamed;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * A set view of the entries of an {@link ArrayMap}.
 *
 * @param <K> Key
 * @param <V> Value
 */
public final class MapEntrySet<K, V> extends AbstractSet<Entry<K, V>> {

    /**
     * This is a live view: the map is held, not copied, so later map changes show in size and
     * iteration.
     */
    public final ArrayMap<K, V> mMap;

    public MapEntrySet(@NonNull ArrayMap<K, V> map) {
        mMap = map;
    }

    @NonNull
    @Override
    public Iterator<Entry<K, V>> iterator() {
        // Each call returns a new iterator over the current map.
        return new ArrayMapEntryIterator(mMap);
    }

    @Override
    public int size() {
        return mMap.size();
    }
}
