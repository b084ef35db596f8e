/*
 * Caches one serializer per Kotlin class, keyed by the backing Java class through a ClassValue.
 * Each class maps to a soft-reference holder. get rebuilds the serializer through the factory
 * whenever that reference is empty, so entries can be dropped under memory pressure and recreated
 * later.
 */
package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ClassValueCache$get$$inlined$getOrSet$1;
import kotlinx.serialization.internal.SerializerCache;

public final class ClassValueSerializerCache implements SerializerCache {
    public final SoftCacheClassValue cache;
    public final Function1 factory;

    public ClassValueSerializerCache(Function1 factory) {
        // Throws NullPointerException on a null factory.
        factory.getClass();
        this.factory = factory;
        this.cache = new SoftCacheClassValue();
    }

    @Override
    public final KSerializer get(KClass kClass) {
        kClass.getClass();
        Object obj = this.cache.get(JvmClassMappingKt.getJavaClass(kClass));
        obj.getClass();
        SoftReferenceCache softReferenceCache = (SoftReferenceCache) obj;
        Object obj2 = softReferenceCache.cache.get();
        // An empty reference means the value was never built or has been cleared by the garbage
        // collector.
        if (obj2 == null) {
            obj2 = softReferenceCache.getOrCreate(new ClassValueCache$get$$inlined$getOrSet$1(this, kClass));
        }
        return ((SerializerHolder) obj2).serializer;
    }

    @Override
    public final boolean isStored(KClass kClass) {
        kClass.getClass();
        ClassValue classValue = this.cache;
        Class javaClass = JvmClassMappingKt.getJavaClass(kClass);
        classValue.getClass();
        javaClass.getClass();
        // True only while the soft reference still holds a value, so the answer can turn false
        // after a collection.
        return ((SoftReferenceCache) classValue.get(javaClass)).cache.get() != null;
    }
}
