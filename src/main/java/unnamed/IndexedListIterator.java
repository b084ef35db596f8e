/*
 * Walks a zzah list in both directions from a start index. The constructor passes the start index
 * and the list size to zzr.zzc, then stores both. next and previous move the index and fetch
 * through elementAt, and running past either end calls IteratorErrors.noSuchElement.
 */
package unnamed;

import com.google.android.gms.internal.common.zzah;
import com.google.android.gms.internal.common.zzal;
import com.google.android.gms.internal.common.zzr;

public final class IndexedListIterator extends zzal {
    public int index;
    public final zzah list;
    /**
     * The size is captured once at construction, so later growth or shrinkage of the list is not
     * seen by hasNext.
     */
    public final int size;

    public IndexedListIterator(zzah zzahVar, int i) {
        super();
        int size = zzahVar.size();
        zzr.zzc(i, size, "index");
        this.size = size;
        this.index = i;
        this.list = zzahVar;
    }

    public final Object elementAt(int i) {
        return this.list.get(i);
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public final Object next() {
        if (hasNext()) {
            int i = this.index;
            // next returns the element at the old index before moving on. For example, index 2
            // returns element 2 and leaves the index at 3.
            this.index = i + 1;
            return elementAt(i);
        }
        IteratorErrors.noSuchElement();
        return null;
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.index;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        if (hasPrevious()) {
            // previous moves the index back first, so calling previous right after next returns
            // the same element again.
            int i = this.index - 1;
            this.index = i;
            return elementAt(i);
        }
        IteratorErrors.noSuchElement();
        return null;
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        // With the index at 0 this gives -1, which matches hasPrevious being false.
        return this.index - 1;
    }
}
