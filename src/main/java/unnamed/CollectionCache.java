/*
 * Holds four final, untyped collections, each created empty: two ArrayMaps, a SparseArray keyed by
 * int and a LongSparseArray keyed by long.
 */
package unnamed;

import android.util.SparseArray;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

public final class CollectionCache {

    public final ArrayMap stringCache = new ArrayMap<>();

    public final SparseArray objectCache = new SparseArray<>();

    public final LongSparseArray longCache = new LongSparseArray<>();

    public final ArrayMap pendingCache = new ArrayMap<>();
}
