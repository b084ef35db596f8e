/*
 * Immutable key-value pair implementing Map.Entry, with next and prev links for chaining entries;
 * nothing in this class sets those links.
 */
package unnamed;

import java.util.Map;

public final class HashEntry implements Map.Entry {

    public final Object key;

    public final Object value;

    public HashEntry next;

    public HashEntry prev;

    public HashEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HashEntry)) {
            return false;
        }
        HashEntry hashEntry = (HashEntry) obj;
        // Equal only to another HashEntry with an equal key and value. A null key or value here
        // throws NullPointerException.
        return this.key.equals(hashEntry.key) && this.value.equals(hashEntry.value);
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        // Uses the Map.Entry formula for non-null parts: a key hash of 6 and a value hash of 3
        // give 6 ^ 3 = 5.
        return this.key.hashCode() ^ this.value.hashCode();
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
