/*
 * Exposes an ObjectMap's entries as a Set, with iteration by EntrySetIterator and size and clear
 * passed to the map. An entry is contained when the map holds an equal value under its key, and
 * add and remove test that first.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzgg;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class EntrySet extends AbstractSet<Map.Entry<Object, Object>> {

    public final ObjectMap map;

    public EntrySet(ObjectMap map) {
        this.map = map;
    }

    @Override
    public final Iterator<Map.Entry<Object, Object>> iterator() {
        return new EntrySetIterator(map);
    }

    @Override
    public final boolean contains(Object obj) {
        Map.Entry<?, ?> e = (Map.Entry<?, ?>) obj;
        var key = e.getKey();
        var t1 = map.get(key);
        var entryValue = e.getValue();
        // The same reference, including both null, counts as a match; otherwise equals decides.
        if (t1 == entryValue)
            return true;
        else
            return t1 != null && t1.equals(entryValue);
    }

    @Override
    public final boolean add(Map.Entry<Object, Object> e) {
        if (!contains(e)) {
            // Keys must be zzgg, or the cast throws ClassCastException.
            var key = (zzgg) e.getKey();
            var value = e.getValue();
            map.putValue(key, value);
            return true;
        }
        return false;
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final int size() {
        return map.size();
    }

    @Override
    public final boolean remove(Object obj) {
        Map.Entry<?, ?> e = (Map.Entry<?, ?>) obj;
        // A matching key alone is not enough: the value must match too, or the map is left
        // unchanged.
        if (contains(e)) {
            map.remove(e.getKey());
            return true;
        }
        return false;
    }
}
