/*
 * Sorts favourites by the distance calcDist gives from one fixed point, recomputing both distances
 * on every compare call rather than caching them.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.favorite.Favorite;

import java.util.Comparator;

/**
 * Orders favourites by their distance from a point, nearest first, or farthest first when
 * descending.
 */
public final class DistanceComparator implements Comparator<Favorite> {
    public final double latitude;
    public final double longitude;
    public final boolean descending;

    public DistanceComparator(double latitude, double longitude, boolean descending) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.descending = descending;
    }

    @Override
    public final int compare(Favorite first, Favorite second) {
        double d1 = BaseCoreConstants.DISTANCE_CALC.calcDist(latitude, longitude, first.latitude, first.longitude);
        double d2 = BaseCoreConstants.DISTANCE_CALC.calcDist(latitude, longitude, second.latitude, second.longitude);
        // Swapping the arguments reverses the order: with d1 = 2 and d2 = 5, ascending returns a
        // negative value and descending a positive one.
        return descending ? Double.compare(d2, d1) : Double.compare(d1, d2);
    }
}
