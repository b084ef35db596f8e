/*
 * Adapts one of two iterators according to mode: mode 0 walks a ListIterator backwards, and any
 * other mode walks map entries forwards. Removal always goes to the wrapped iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;

public final class WrappedIterator implements Iterator {

    /**
     * Mode 0 requires delegate to be a ListIterator; any other value requires it to yield
     * Map.Entry items.
     */
    public final int mode;
    public final Iterator delegate;

    public WrappedIterator(final Iterator delegate, final int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0:
                return ((ListIterator) delegate).hasPrevious();
            default:
                return delegate.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0:
                return ((ListIterator) delegate).previous();
            default:
                // An entry whose value is an instance of m is returned wrapped in a LazyMapEntry;
                // other entries are returned as they are.
                final Map.Entry entry = (Map.Entry) delegate.next();
                return entry.getValue() instanceof com.google.android.gms.internal.play_billing.m
                        ? new LazyMapEntry(entry)
                        : entry;
        }
    }

    @Override
    public final void remove() {
        switch (mode) {
            case 0:
                ((ListIterator) delegate).remove();
                break;
            default:
                delegate.remove();
                break;
        }
    }
}
