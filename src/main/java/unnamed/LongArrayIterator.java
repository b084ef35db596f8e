/*
 * Walks a long array from index 0 to its end as a Kotlin LongIterator, returning primitive longs.
 */
package unnamed;

import kotlin.collections.LongIterator;

public final class LongArrayIterator extends LongIterator {
    public final long[] array;
    public int index;

    public LongArrayIterator(long[] array) {
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public final long nextLong() {
        try {
            long[] values = this.array;
            int current = this.index;
            this.index = current + 1;
            return values[current];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undo the increment so index stays at the array length, then report the error; return
            // 0 is reached only if that call returns.
            this.index--;
            IteratorErrors.throwNoSuchElement(e.getMessage());
            return 0;
        }
    }
}
