/*
 * Iterator over exactly one item, which may be null; after the first next, hasNext is false and
 * next calls IterationPreconditions.noSuchElement, returning null only if that call returns.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzcs;

public final class SingleItemIterator extends zzcs {
    public final Object item;
    public boolean consumed;

    public SingleItemIterator(Object item) {
        this.item = item;
    }

    @Override
    public final boolean hasNext() {
        return !consumed;
    }

    @Override
    public final Object next() {
        if (consumed) {
            IterationPreconditions.noSuchElement();
            return null;
        }

        consumed = true;
        return item;
    }
}
