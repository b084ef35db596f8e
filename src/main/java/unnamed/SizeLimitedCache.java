package unnamed;

import androidx.collection.LruCache;

/**
 * LruCache capped at maxSize entries, since by default each entry counts as one.
 */
public final class SizeLimitedCache extends LruCache {
    public SizeLimitedCache(int maxSize) {
        super(maxSize);
    }

}
