package unnamed;

import androidx.collection.ArrayMap;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

/** Collection view over the values of a source map */
public final class ArrayMapValues implements Collection {
    /** The populated source map */
    public final ArrayMap map;

    /** Constructor to set the underlying {@link ArrayMap} */
    public ArrayMapValues(final ArrayMap map) {
        this.map = map;
    }

    /** Provide an iterator over the values */
    @Override
    public final Iterator iterator() {
        return new ArrayMapIterator(map, 1);
    }

    /** Add is not supported */
    @Override
    public final boolean add(final Object obj) {
        throw new UnsupportedOperationException();
    }

    /** Add is not supported */
    @Override
    public final boolean addAll(final Collection collection) {
        throw new UnsupportedOperationException();
    }

    /** Clear will clear the map */
    @Override
    public final void clear() {
        // This clears the whole map, keys included, not just the values.
        map.clear();
    }

    /** Determine if a value is in the collection */
    @Override
    public final boolean contains(final Object obj) {
        return map.__restricted$indexOfValue(obj) >= 0;
    }

    /** Determine if all the given values are in the collection */
    @Override
    public final boolean containsAll(final Collection collection) {
        // An empty argument collection returns true.
        return collection.stream().allMatch(this::contains);
    }

    /** Determine if the collection is empty */
    @Override
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    /** Remove the first entry holding the given value */
    @Override
    public final boolean remove(final Object o) {
        final ArrayMap sourceMap = map;
        final int i = sourceMap.__restricted$indexOfValue(o);
        if (i >= 0) {
            // Removing by value also drops that entry's key.
            sourceMap.removeAt(i);
            return true;
        } else {
            return false;
        }
    }

    /** Remove every entry whose value is in the given collection */
    @Override
    public final boolean removeAll(final Collection collection) {
        final ArrayMap sourceMap = map;
        int k;
        boolean changed = false;
        int j = sourceMap.size();
        for (k = 0; k < j; k++) {
            if (collection.contains(sourceMap.valueAt(k))) {
                // removeAt shifts the later entries down by one. Stepping k back rechecks the same
                // index, and j tracks the shrunken size. For example, removing b from [a,b,b,c]
                // removes index 1 twice and leaves j at 2.
                sourceMap.removeAt(k);
                k--;
                j--;
                changed = true;
            }
        }
        return changed;
    }

    /** Remove every entry whose value is not in the given collection */
    @Override
    public final boolean retainAll(final Collection collection) {
        final ArrayMap sourceMap = map;
        int k;
        boolean changed = false;
        int j = sourceMap.size();
        for (k = 0; k < j; k++) {
            if (!collection.contains(sourceMap.valueAt(k))) {
                // The same shift handling as removeAll: k and j both step back after each removal.
                sourceMap.removeAt(k);
                k--;
                j--;
                changed = true;
            }
        }
        return changed;
    }

    /** The underlying size of the collection is defined by the size of the source map */
    @Override
    public final int size() {
        return map.size();
    }

    /** Get an array of objects from the collection */
    @Override
    public final Object[] toArray() {
        final ArrayMap sourceMap = map;
        final int i = sourceMap.size();
        final Object array[] = new Object[i];
        for (int j = 0; j < i; j++) {
            array[j] = sourceMap.valueAt(j);
        }
        return array;
    }

    /** Get an array for a specific type of objects from the collection */
    @Override
    public final Object[] toArray(final Object array[]) {
        final ArrayMap sourceMap = map;
        final int i = sourceMap.size();
        final Object result[];
        if (array.length < i) {
            // A new array of the same component type is created only when the given one is too
            // small.
            result = (Object[]) Array.newInstance(array.getClass().getComponentType(), i);
        } else {
            result = array;
        }
        for (int j = 0; j < i; j++) {
            result[j] = sourceMap.valueAt(j);
        }
        if (result.length > i) {
            // The slot right after the last value is nulled so callers can find the end when the
            // array is larger.
            result[i] = null;
        }
        return result;
    }
}
