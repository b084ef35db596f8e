/*
 * Mutable holder of an ordinal with a start and an end value.
 */
package unnamed;

public final class NumericRecord {
    public int ordinal;
    public double startValue;
    public double endValue;
}
