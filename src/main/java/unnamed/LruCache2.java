/*
 * A map that keeps at most maxSize entries in access order, dropping the least recently accessed
 * one after an insertion goes over the limit.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache2 extends LinkedHashMap {

    public final int maxSize;

    public LruCache2(final int maxSize) {
        super(initialCapacity(maxSize), 0.6f, true);
        this.maxSize = maxSize;
    }

    private static int initialCapacity(final int maxSize) {
        if (maxSize < 0) {
            throw new IllegalArgumentException("capacity must not be negative: " + maxSize);
        }
        // Sized so maxSize entries fit under the 0.6 load factor: maxSize 100 gives 166 + 2 = 168.
        return (int)(maxSize / 0.6f) + 2;
    }

    @Override
    public final boolean removeEldestEntry(final Map.Entry entry) {
        return this.size() > this.maxSize;
    }
}
