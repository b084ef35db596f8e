/*
 * Orders WeightedPoint values by ascending weight; the shared INSTANCE serves every caller since
 * the comparator holds no state.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public final class ValueComparator implements Comparator<WeightedPoint>, Serializable {
    public static final ValueComparator INSTANCE = new ValueComparator();

    @Override
    public final int compare(WeightedPoint weightedPoint, WeightedPoint weightedPoint2) {
        WeightedPoint weightedPoint3 = weightedPoint;
        WeightedPoint weightedPoint4 = weightedPoint2;
        if (weightedPoint3.weight < weightedPoint4.weight) {
            return -1;
        }
        // Returns 0 whenever neither weight is smaller nor larger.
        return weightedPoint3.weight > weightedPoint4.weight ? 1 : 0;
    }
}
