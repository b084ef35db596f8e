/*
 * Half-open float range covering start up to but not including endExclusive, implementing Kotlin's
 * OpenEndRange. Every empty range equals every other empty range and hashes to -1.
 */
package unnamed;

import kotlin.ranges.OpenEndRange;

public final class FloatOpenRange implements OpenEndRange {
    public final float start;
    public final float endExclusive;

    public FloatOpenRange(float start, float endExclusive) {
        this.start = start;
        this.endExclusive = endExclusive;
    }

    @Override
    public final boolean contains(Comparable comparable) {
        // The argument must be a Number, or the cast throws ClassCastException.
        float n = ((Number) comparable).floatValue();
        // For 1.0..<2.0, 1.0 is contained and 2.0 is not; NaN fails both comparisons, so it is
        // never contained.
        return n >= start && n < endExclusive;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof FloatOpenRange) {
            // Two empty ranges are equal whatever their bounds, e.g. 3.0..<1.0 equals 5.0..<5.0;
            // otherwise both bounds must match.
            if (!isEmpty() || !((FloatOpenRange) o).isEmpty()) {
                FloatOpenRange floatOpenRange = (FloatOpenRange) o;
                if (start != floatOpenRange.start || endExclusive != floatOpenRange.endExclusive) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final Comparable getEndExclusive() {
        return endExclusive;
    }

    @Override
    public final Comparable getStart() {
        return start;
    }

    @Override
    public final int hashCode() {
        // Empty ranges share one hash because equals treats them all as equal.
        if (isEmpty()) {
            return -1;
        }
        return Float.hashCode(endExclusive) + (Float.hashCode(start) * 31);
    }

    @Override
    public final boolean isEmpty() {
        // Written as a negated less-than, so a NaN bound also makes the range empty.
        return !(start < endExclusive);
    }

    @Override
    public final String toString() {
        return start + "..<" + endExclusive;
    }
}
