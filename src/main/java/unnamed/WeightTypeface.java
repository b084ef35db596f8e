/*
 * Creates and caches Typeface variants by weight and italic flag. The cache is keyed first by the
 * base typeface's native pointer, read by reflection from its native_instance field, then by a key
 * built from weight and italic. All cache access runs under cacheLock. A variant is built from the
 * typeface's font family through TypefaceCompatApi26Impl when one is found; otherwise it is
 * approximated with a bold or italic style.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseArray;

import androidx.collection.LongSparseArray;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.graphics.TypefaceCompatApi26Impl;

import java.lang.reflect.Field;

/**
 * Static Utility class for weight processing of Typeface.
 */
public abstract class WeightTypeface {
    // Weight style composit key caching
    public static final LongSparseArray<SparseArray<Typeface>> cache = new LongSparseArray<>(3);
    /**
     * Guards every read and write of cache, since LongSparseArray does no locking of its own.
     */
    public static final Object cacheLock = new Object();

    // Typeface.native_instance field reflection caching
    public static final Field nativeInstanceField;

    static {
        Field field;
        try {
            field = Typeface.class.getDeclaredField("native_instance");
            field.setAccessible(true);
        } catch (Exception e) {
            Log.e("WeightTypeface", e.getClass().getName(), e);
            // A null field turns the feature off: createWeightTypeface then returns null on every
            // call.
            field = null;
        }
        nativeInstanceField = field;
    }

    public static Typeface createWeightTypeface(TypefaceCompatApi26Impl impl, Context context, Typeface typeface, int weight, boolean italic) {
        if (nativeInstanceField == null) return null;
        // The weight is shifted left one bit and italic goes in bit 0: weight 700 italic gives
        // 1401 and upright gives 1400, so each pair gets its own slot.
        int key = ((weight << 1) | (italic ? 1 : 0));
        synchronized (cacheLock) {
            long pointer;
            try {
                // An access failure is rethrown as a RuntimeException, which releases the lock as
                // it leaves the synchronized block.
                pointer = ((Number) nativeInstanceField.get(typeface)).longValue();
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            SparseArray<Typeface> set = cache.get(pointer);
            // The new inner array is stored before the variant is built, so later calls find it
            // even if building fails.
            if (set == null) {
                set = new SparseArray<>(4);
                cache.put(pointer, set);
            } else {
                Typeface cachedFont = set.get(key);
                if (cachedFont != null)
                    return cachedFont;
            }

            Typeface result = null;
            FontResourcesParserCompat.FontFamilyFilesResourceEntry entry = impl.getFontFamily(typeface);
            if (entry != null) {
                result = impl.createFromFontFamilyFilesResourceEntry(context, entry, context.getResources(), weight, italic);
            }

            if (result == null) {
                // Weight 600 or more counts as bold: 600 italic gives BOLD_ITALIC, while 599
                // italic gives ITALIC.
                boolean isBold = weight >= 600;
                int style = Typeface.NORMAL;
                if (isBold && italic) {
                    style = Typeface.BOLD_ITALIC;
                } else if (isBold) {
                    style = Typeface.BOLD;
                } else if (italic) {
                    style = Typeface.ITALIC;
                }
                result = Typeface.create(typeface, style);
            }
            // Fallback results are cached as well, so a later call for the same typeface and key
            // skips the font family lookup.
            set.put(key, result);
            return result;
        }
    }
}
