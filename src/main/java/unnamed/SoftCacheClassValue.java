/*
 * Gives each class its own SoftReferenceCache, created on first lookup with an empty soft
 * reference.
 */
package unnamed;

import java.lang.ref.SoftReference;

public final class SoftCacheClassValue extends ClassValue {
    @Override
    public final Object computeValue(Class type) {
        SoftReferenceCache sr;
        sr = new SoftReferenceCache();
        sr.cache = new SoftReference(null);
        return sr;
    }
}
