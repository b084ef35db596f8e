/*
 * Two-way list iterator over a zzca list with one cursor that sits between elements: next returns
 * the element at the cursor and then advances, while previous steps back and then returns. For
 * example, with size 3 and cursor 0, next gives element 0 and leaves cursor 1, and previous then
 * gives element 0 again at cursor 0.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzbl;
import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzct;

public final class ImmutableListIterator extends zzct {
    public final zzca list;
    public final int size;
    public int cursor;

    public ImmutableListIterator(zzca zzca, int i) {
        super();
        this.list = zzca;
        // The size is captured once here, so hasNext compares against the size at construction.
        int size2 = zzca.size();
        zzbl.zzb(i, size2, "index");
        this.size = size2;
        this.cursor = i;
    }

    public final Object getElement(int i) {
        return this.list.get(i);
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            return getElement(this.cursor++);
        }
        // Past either end, AppConstants.noSuchElement() is called, and null is returned only if
        // that call comes back.
        AppConstants.noSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            return getElement(--this.cursor);
        }
        AppConstants.noSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }
}
