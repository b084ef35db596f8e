/*
 * Orders favorite tracks for a numeric sort mode: mode 0 by index, modes 1 and 3 by length
 * ascending, and mode 2 and every other value by length descending.
 */
package com.daltelin.favorite.track;

import java.util.Comparator;

public final class TrackComparator implements Comparator<FavoriteTrack> {
    public final int sortMode;

    public TrackComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(FavoriteTrack f1, FavoriteTrack f2) {
        switch (sortMode) {
            case 0:
                return Long.compare(f1.index, f2.index);
            case 1:
                return Double.compare(f1.length, f2.length);
            case 2:
                // Negating the comparison reverses the order, so longer tracks come first.
                return -Double.compare(f1.length, f2.length);
            case 3:
                return Double.compare(f1.length, f2.length);
            default:
                // Every mode not listed above, such as 4 or 7, falls here and sorts longest first.
                return -Double.compare(f1.length, f2.length);
        }
    }
}
