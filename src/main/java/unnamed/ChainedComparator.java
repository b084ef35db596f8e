/*
 * Compares two objects with a primary comparator and breaks ties with a secondary one, whose
 * direction is picked by mode.
 */
package unnamed;

import java.util.Comparator;

public final class ChainedComparator implements Comparator {
    public final Comparator primary;
    public final Comparator secondary;
    public final int mode;

    public ChainedComparator(Comparator comparator, Comparator comparator2, int mode) {
        this.mode = mode;
        this.primary = comparator;
        this.secondary = comparator2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Mode 0 swaps the arguments for the tie-break, so objects with equal primaries are
        // ordered by the secondary in reverse; any other mode keeps the secondary order as is.
        switch (this.mode) {
            case 0:
                int result = this.primary.compare(obj, obj2);
                if (result != 0) {
                    return result;
                }
                return this.secondary.compare(obj2, obj);
            default:
                int primaryResult = this.primary.compare(obj, obj2);
                if (primaryResult != 0) {
                    return primaryResult;
                }
                return this.secondary.compare(obj, obj2);
        }
    }
}
