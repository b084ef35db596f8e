/*
 * An immutable pair of an integer key and a text label.
 */
package unnamed;

public final class IntStringPair {
    public final int key;
    public final String label;

    public IntStringPair(int key, String label) {
        this.key = key;
        this.label = label;
    }
}
