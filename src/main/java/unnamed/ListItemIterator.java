/*
 * Bidirectional iterator over the list, starting at the given index. position is the index of the
 * element next() returns, and previous() steps back before reading. The size is captured once, so
 * later changes to the list's length aren't seen.
 */
package unnamed;

import com.google.android.gms.internal.location.zzeo;
import com.google.android.gms.internal.location.zzeu;
import com.google.android.gms.internal.location.zzex;

public final class ListItemIterator extends zzex {
    public final int size;
    public int position;
    public final zzeu list;

    public ListItemIterator(zzeu list, int index) {
        int size = list.size();
        zzeo.zzc(index, size, "index");

        // Because size is fixed here, items appended later are never reached, while removed items
        // can make get fail.
        this.size = size;
        this.position = index;
        this.list = list;

    }

    public Object getItem(int index) {
        return list.get(index);
    }

    @Override
    public boolean hasNext() {
        return this.position < size;
    }

    @Override
    public boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public Object next() {
        if (hasNext()) {
            // For example, at position 2, next() returns item 2 and moves to 3. A following
            // previous() moves back to 2 and returns item 2 again.
            return getItem(this.position++);
        }
        // The return null after this call is reached only if throwNoSuchElement returns normally.
        AppConstants.throwNoSuchElement();
        return null;
    }

    @Override
    public int nextIndex() {
        return this.position;
    }

    @Override
    public Object previous() {
        if (hasPrevious()) {
            return getItem(--this.position);
        }
        AppConstants.throwNoSuchElement();
        return null;
    }

    @Override
    public int previousIndex() {
        return this.position - 1;
    }

}
