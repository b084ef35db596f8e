/*
 * Read-only list view that shows a delegate list in reverse order without copying it. Size comes
 * straight from the delegate, and get maps each index through ReversedListHelper. Every iterator
 * is a ReversedListReadOnly list iterator over this view, so later changes to the delegate show
 * through.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.collections.AbstractList;
import kotlin.collections.ReversedListReadOnly$listIterator$1;

public final class ReversedList extends AbstractList {
    public final List list;

    public ReversedList(List delegate) {
        // Calling getClass() makes a null delegate fail here with NullPointerException rather than
        // on first use.
        delegate.getClass();
        this.list = delegate;
    }

    @Override // kotlin.collections.AbstractList
    public final int getSize() {
        return this.list.size();
    }

    @Override // kotlin.collections.AbstractCollection, java.util.AbstractCollection
    public final Iterator iterator() {
        return new ReversedListReadOnly$listIterator$1(this, 0);
    }

    @Override // kotlin.collections.AbstractList, java.util.List
    public final Object get(int index) {
        return this.list.get(ReversedListHelper._access$reverseElementIndex(this, index));
    }

    @Override // kotlin.collections.AbstractList, java.util.List
    public final ListIterator listIterator() {
        return new ReversedListReadOnly$listIterator$1(this, 0);
    }

    @Override // kotlin.collections.AbstractList, java.util.List
    public final ListIterator listIterator(int i) {
        return new ReversedListReadOnly$listIterator$1(this, i);
    }
}
