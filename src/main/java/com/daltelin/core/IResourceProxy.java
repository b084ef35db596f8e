package com.daltelin.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.Locale;

/**
 * Resolves ResBitmap and ResString ids to resources. A call with only an id and a Locale selects
 * the Locale overload, not the varargs one, because Java prefers a fixed-arity match.
 */
public interface IResourceProxy {
    /**
     * Get the bitmap.
     *
     * @param id The id of bitmap
     * @return The bitmap.
     */
    Bitmap getBitmap(ResBitmap id);

    /**
     * Get the clazz.
     *
     * @return The class.
     */
    Class<?> getClazz();

    /**
     * Get the drawable.
     *
     * @param id The id of drawable
     * @return The drawable.
     */
    Drawable getDrawable(ResBitmap id);

    /**
     * Get the Resources.
     *
     * @return The Resources.
     */
    Resources getResources();

    /**
     * Get the string.
     *
     * @param id The id of string
     * @return A string.
     */
    String getString(ResString id);

    /**
     * Get the string.
     *
     * @param id     The id of string
     * @param locale The locale
     * @return A string.
     */
    String getString(ResString id, Locale locale);

    /**
     * Get the string with format.
     *
     * @param id     The id of string
     * @param formatArgs Optional format arguments
     * @return A formatted string.
     */
    String getString(ResString id, Object... formatArgs);

    /**
     * Get the string with format.
     *
     * @param id     The id of string
     * @param locale The locale
     * @param formatArgs Optional format arguments
     * @return A formatted string.
     */
    String getString(ResString id, Locale locale, Object... formatArgs);

}
