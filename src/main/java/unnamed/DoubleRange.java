/*
 * Closed interval of doubles for Kotlin range APIs, with inclusive containment and an equality
 * that treats every empty range as the same value.
 */
package unnamed;

import kotlin.ranges.ClosedFloatingPointRange;

public final class DoubleRange implements ClosedFloatingPointRange {

    public final double _start;
    public final double _endInclusive;

    public DoubleRange(double d, double d2) {
        _start = d;
        _endInclusive = d2;
    }

    @Override
    public boolean contains(Comparable comparable) {
        // Throws ClassCastException if the argument is not a Number; both ends are inclusive, so
        // 1.0..2.0 contains 2.0.
        double value = ((Number) comparable).doubleValue();
        return value >= _start && value <= _endInclusive;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DoubleRange) {
            // Empty ranges compare equal regardless of their bounds, which matches hashCode
            // returning -1 for each of them.
            if (isEmpty() && ((DoubleRange) obj).isEmpty()) {
                return true;
            }
            DoubleRange doubleRange = (DoubleRange) obj;
            return _start == doubleRange._start && _endInclusive == doubleRange._endInclusive;
        }
        return false;
    }

    @Override
    public Comparable getEndInclusive() {
        return _endInclusive;
    }

    @Override
    public Double getStart() {
        return _start;
    }


    @Override
    public int hashCode() {
        return isEmpty() ? -1 : ((Double.hashCode(_start) * 31) + Double.hashCode(_endInclusive));
    }

    @Override
    public boolean isEmpty() {
        // Written as a negation so that NaN bounds also count as empty; 2.0..1.0 and NaN..5.0 are
        // both empty.
        return !(this._start <= this._endInclusive);
    }


    @Override
    public boolean lessThanOrEquals(Comparable comparable, Comparable comparable2) {
        return ((Number) comparable).doubleValue() <= ((Number) comparable2).doubleValue();
    }

    @Override
    public String toString() {
        return _start + ".." + _endInclusive;
    }
}
