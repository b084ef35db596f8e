/*
 * Immutable holder of two ints, exposed through the IntPairSource interface.
 */
package unnamed;

public final class IntPair implements IntPairSource {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
