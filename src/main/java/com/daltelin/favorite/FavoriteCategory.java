/*
 * Holds a named group of Favorite items with a color and a visibility flag, where equality and
 * sort order both depend only on the name.
 */
package com.daltelin.favorite;

import com.daltelin.core.BaseCoreUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoriteCategory implements Comparable<FavoriteCategory> {

    /**
     * One shared category built with the default constructor and returned by getInstance; callers
     * share its public, mutable fields.
     */
    private static final FavoriteCategory INSTANCE;

    static {
        INSTANCE = new FavoriteCategory();
    }

    public final List<Favorite> favorites;
    public int color;
    public String name;
    public boolean visible;

    public FavoriteCategory() {
        color = 0xffff7700;
        favorites = new ArrayList<>();
        name = null;
        visible = true;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof FavoriteCategory)) {
            return false;
        }
        FavoriteCategory cat = (FavoriteCategory) object;
        // Only the name is compared, so two categories with different favorites, colors or
        // visibility still count as equal.
        return BaseCoreUtils.equals(name, cat.name);
    }

    @Override
    public int compareTo(FavoriteCategory another) {
        // Sorts by name ignoring case; how a null name orders is decided by BaseCoreUtils.compare.
        return BaseCoreUtils.compare(name, another.name, String.CASE_INSENSITIVE_ORDER);
    }

    public static FavoriteCategory getInstance() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return name;
    }

}
