/*
 * Orders objects by ascending index, with the mode fixed at construction: type 0 compares Favorite
 * objects, and any other value compares FavoriteGroup objects.
 */
package com.daltelin.favorite;

import java.util.Comparator;

public final class FavoriteComparator implements Comparator {

    public FavoriteComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object a, Object b) {
        
        // Both arguments must be of the type the mode expects, or the cast throws
        // ClassCastException.
        return switch (type) {
            case 0 -> {
                Favorite f0 = (Favorite) a;
                Favorite f1 = (Favorite) b;
                yield Long.compare(f0.index, f1.index);
            }
            default -> {
                FavoriteGroup g0 = (FavoriteGroup) a;
                FavoriteGroup g1 = (FavoriteGroup) b;
                yield Long.compare(g0.index, g1.index);
            }
        };
        
    }
    public final int type;
}
