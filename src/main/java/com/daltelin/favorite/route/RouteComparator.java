/*
 * Orders FavoriteRoute objects by a key picked with sortMode: 0 compares index, 1, 2, 5 and 6
 * compare length, and 3, 4, 7 and any other value compare duration. Modes 2, 4, 6 and any value
 * outside 0 to 7 negate the result to sort descending.
 */
package com.daltelin.favorite.route;

import java.util.Comparator;

/**
 * {@link FavoriteRoute} comparing.
 */
public final class RouteComparator implements Comparator {
    public final int sortMode;

    public RouteComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Both arguments are cast to FavoriteRoute, so any other element type throws
        // ClassCastException.
        switch (this.sortMode) {
            case 0:
                return Long.compare(((FavoriteRoute) o1).index, ((FavoriteRoute) o2).index);
            case 1:
                return Double.compare(((FavoriteRoute) o1).length, ((FavoriteRoute) o2).length);
            case 2:
                // Example: lengths 5 and 8 give Double.compare a negative result, negated to
                // positive, so the 8 comes first.
                return -Double.compare(((FavoriteRoute) o1).length, ((FavoriteRoute) o2).length);
            case 3:
                return Double.compare(((FavoriteRoute) o1).duration, ((FavoriteRoute) o2).duration);
            case 4:
                return -Double.compare(((FavoriteRoute) o1).duration, ((FavoriteRoute) o2).duration);
            case 5:
                return Double.compare(((FavoriteRoute) o1).length, ((FavoriteRoute) o2).length);
            case 6:
                return -Double.compare(((FavoriteRoute) o1).length, ((FavoriteRoute) o2).length);
            case 7:
                return Double.compare(((FavoriteRoute) o1).duration, ((FavoriteRoute) o2).duration);
            default:
                return -Double.compare(((FavoriteRoute) o1).duration, ((FavoriteRoute) o2).duration);
        }
    }
}
