/*
 * Pairs a fixed list index with a checked flag that starts false.
 */
package unnamed;

public final class SelectionState {
    public final int index;
    public boolean checked;

    public SelectionState(int index) {
        this.index = index;
        this.checked = false;
    }
}
