/*
 * Walks an ArrayMap by index and hands out itself as the current Map.Entry, so entry reads and
 * writes go straight to the map. next() moves the index and marks the entry valid. remove()
 * deletes the current slot and clears that flag. The entry methods only work between a next() and
 * the following remove().
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.collection.internal.ContainerHelpersKt;

import java.util.Iterator;
import java.util.Map;

/**
 * Provides an implementation for {@link Map#entrySet()}'s iterator for {@link
 * ArrayMap}s.
 */
public final class ArrayMapEntryIterator implements Iterator, Map.Entry {

    public final ArrayMap map;

    /**
     * True only after next() and before remove(). The Map.Entry methods check this flag before
     * touching the map.
     */
    public boolean entryValid;

    /**
     * Slot of the current entry. It starts at -1 so the first next() lands on 0.
     */
    public int index;

    /**
     * Last valid slot. For a map of size 3 it starts at 2, and each remove() lowers it by one.
     */
    public int lastIndex;

    public ArrayMapEntryIterator(ArrayMap arrayMap) {

        map = arrayMap;
        lastIndex = arrayMap.size() - 1;
        index = -1;
    }

    public boolean equals(Object o) {

        // Compares the key and the value at the current slot with the other entry's key and value,
        // using ContainerHelpersKt.equal.
        if (entryValid) {
            if (o instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) o;

                if (ContainerHelpersKt.equal(entry.getKey(), map.keyAt(index)) && ContainerHelpersKt.equal(entry.getValue(), map.valueAt(index))) {

                    return true;
                }
            }
            return false;
        } else {
            DispatchAdapter.throwIllegalStateMessage("This container does not support retaining Map.Entry objects");
            return false;
        }
    }

    public Object getKey() {

        if (entryValid) {

            return map.keyAt(index);
        } else {
            DispatchAdapter.throwIllegalStateMessage("This container does not support retaining Map.Entry objects");
            return null;
        }
    }

    public Object getValue() {

        if (entryValid) {
            return map.valueAt(index);
        } else {
            DispatchAdapter.throwIllegalStateMessage("This container does not support retaining Map.Entry objects");
            return null;
        }
    }

    public boolean hasNext() {

        // For size 3, next() is allowed while index is -1, 0 or 1, which yields the slots 0, 1 and
        // 2.
        return index < lastIndex;
    }

    public int hashCode() {

        // Key hash XOR value hash, with null counted as 0, which matches the Map.Entry hashCode
        // formula.
        int i = 0;

        if (entryValid) {
            int intValue = index;
            Object key = map.keyAt(intValue);
            Object value = map.valueAt(index);
            int i2 = key == null ? 0 : key.hashCode();

            if (value != null) {
                i = value.hashCode();
            }

            return i2 ^ i;
        } else {
            DispatchAdapter.throwIllegalStateMessage("This container does not support retaining Map.Entry objects");
            return 0;
        }
    }

    public Object next() {

        if (hasNext()) {
            index++;
            // The same object is returned on every step, so a caller that keeps it sees later
            // entries, not a snapshot.
            entryValid = true;
            return this;
        } else {
            AppConstants.throwNoSuchElement();
            return null;
        }
    }

    public void remove() {

        if (entryValid) {
            ArrayMap arrayMap = map;
            int i = index;
            arrayMap.removeAt(i);
            // Steps index back one place, because removeAt shifts the later entries down. The next
            // next() then lands on the entry that moved into this slot.
            index = i - 1;
            lastIndex--;
            entryValid = false;
        } else {
            throw new IllegalStateException();
        }
    }

    public Object setValue(Object value) {

        if (entryValid) {

            // Writes through to the map and returns whatever setValueAt returns.
            return map.setValueAt(index, value);
        } else {
            DispatchAdapter.throwIllegalStateMessage("This container does not support retaining Map.Entry objects");
            return null;
        }
    }

    public String toString() {

        StringBuilder sb = new StringBuilder();

        Object key = getKey();
        StringBuilder sb2 = sb.insert(sb.length(), key);

        int length = sb2.length();
        sb2.append('=');

        Object value = getValue();
        // The value is inserted just after the '=' at the recorded length, which yields
        // "key=value", for example "a=1".
        sb2.insert(length + 1, value);

        return sb2.toString();
    }
}
