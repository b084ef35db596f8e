/*
 * Lazily builds a value with the given initializer and keeps it only through a soft reference,
 * rebuilding it after the garbage collector has cleared it. The lock makes concurrent callers
 * share a single build.
 */
package unnamed;

import java.lang.ref.SoftReference;

import kotlin.jvm.functions.Function0;

public final class SoftReferenceCache {
    public volatile SoftReference cache; // reference to object
    public SoftReferenceCache() {
    }
    public final Object getOrCreate(Function0 initializer) {
        synchronized (this) {
            Object currentReference = this.cache.get();
            if (currentReference == null) {
                currentReference = initializer.invoke();
                this.cache = new SoftReference(currentReference);
            }
            return currentReference;
        }
    }
}
