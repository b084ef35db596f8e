/*
 * Wraps a comparator so nulls are ordered before or after all other values, depending on mode; the
 * delegate only ever compares two non-null objects.
 */
package unnamed;

import java.util.Comparator;

public final class NullSafeComparator implements Comparator {

    public final Comparator delegate;
    public final int mode;

    public NullSafeComparator(final Comparator delegate, final int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    // Mode 0 orders nulls last, any other mode orders nulls first
    @Override
    public final int compare(final Object o, final Object o2) {
        switch (this.mode) {
            default: {
                // The same reference, including two nulls, counts as equal without asking the
                // delegate.
                if (o == o2) {
                    return 0;
                }
                // A null first argument returns -1 here, so nulls sort ahead of everything else.
                if (o == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                return this.delegate.compare(o, o2);
            }
            case 0: {
                if (o == o2) {
                    return 0;
                }
                if (o == null) {
                    return 1;
                }
                if (o2 == null) {
                    return -1;
                }
                return this.delegate.compare(o, o2);
            }
        }
    }
}
