/*
 * Pairs a name with an array of doubles, keeping both by reference.
 */
package unnamed;

public final class NamedArray {
    public final String name;
    public final double[] values;

    public NamedArray(String str, double[] dArr) {
        this.name = str;
        this.values = dArr;
    }
}
