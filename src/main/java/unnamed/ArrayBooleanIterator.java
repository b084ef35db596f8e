/*
 * Kotlin BooleanIterator over a boolean array, moving index from 0 up to the array length.
 */
package unnamed;

import kotlin.collections.BooleanIterator;

public final class ArrayBooleanIterator extends BooleanIterator {
    public final boolean[] array;
    public int index;

    public ArrayBooleanIterator(boolean[] array) {
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public final boolean nextBoolean() {
        try {
            int i = this.index;
            this.index = i + 1;
            return this.array[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Reading past the end undoes the increment so index stays at the length, then passes
            // the message to the no-such-element thrower.
            this.index--;
            DispatchAdapter.throwNoSuchElement(e.getMessage());
            return false;
        }
    }
}
