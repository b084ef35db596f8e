/*
 * Builds Typeface objects with an exact weight and italic flag by reaching hidden Typeface members
 * through reflection, and caches the results. The static block looks up the native handle field,
 * the native create method and the long-taking constructor once. If any of them is missing, all
 * three stay null and createWeightTypeface returns null. Results are cached first by the base
 * font's native handle, then by a weight-and-italic key, all under one lock.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseArray;

import androidx.collection.LongSparseArray;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class WeightTypefaceUtils {
    public static final Field nativeInstanceField;
    public static final Constructor typefaceConstructor;
    public static final Method createFromTypefaceMethod;
    public static final LongSparseArray typefaceCache;
    public static final Object cacheLock;
    public static Typeface createWeightTypeface(Typeface base, int weight, boolean italic) {
        // The static block sets the three members all together or not at all, so checking the
        // field alone covers the method and the constructor.
        if (nativeInstanceField == null) {
            return null;
        } else {
            // Weight fills the upper bits and italic the lowest bit: weight 700 italic gives 1401,
            // and weight 400 upright gives 800.
            int cacheKey = (weight << 1) | (italic ? 1 : 0);
            synchronized (cacheLock) {
                long baseNativeInstance;
                try {
                    baseNativeInstance = nativeInstanceField.getLong(base);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                SparseArray innerCache = (SparseArray) typefaceCache.get(baseNativeInstance);
                // A new inner cache starts empty, so control falls through to creating the
                // typeface.
                if (innerCache == null) {
                    innerCache = new SparseArray(4);
                    typefaceCache.put(baseNativeInstance, innerCache);
                } else {
                    Typeface typeface = (Typeface) innerCache.get(cacheKey);
                    if (typeface != null) {
                        return typeface;
                    }
                }
                try {
                    Long nativeInstance = (Long) createFromTypefaceMethod.invoke(null, baseNativeInstance, weight, italic);
                    Constructor typefaceConstructor1 = WeightTypefaceUtils.typefaceConstructor;
                    Object typeface;
                    try {
                        typeface = typefaceConstructor1.newInstance(nativeInstance);
                    } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
                        // A failed construction returns null and stores null, so the next call for
                        // this key finds nothing and tries again.
                        typeface = null;
                    }

                    innerCache.put(cacheKey, typeface);
                    return (Typeface) typeface;
                } catch (IllegalAccessException e) {
                    // Reflection failures from the native create call are rethrown as unchecked
                    // exceptions.
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
    static {
        Field declaredField;
        Method declaredMethod;
        Constructor declaredConstructor;
        try {
            declaredField = Typeface.class.getDeclaredField("native_instance");
            declaredMethod = Typeface.class.getDeclaredMethod("nativeCreateFromTypefaceWithExactStyle", Long.TYPE, Integer.TYPE, Boolean.TYPE);
            declaredMethod.setAccessible(true);
            declaredConstructor = Typeface.class.getDeclaredConstructor(Long.TYPE);
            declaredConstructor.setAccessible(true);
        } catch (NoSuchFieldException | NoSuchMethodException e) {
            Class clazz = e.getClass();
            Log.e("WeightTypeface", clazz.getName(), e);
            declaredField = null;
            declaredMethod = null;
            declaredConstructor = null;
        }
        nativeInstanceField = declaredField;
        createFromTypefaceMethod = declaredMethod;
        typefaceConstructor = declaredConstructor;
        int INITIAL_CAPACITY = 3;
        typefaceCache = new LongSparseArray(INITIAL_CAPACITY);
        cacheLock = new Object();
    }

}
