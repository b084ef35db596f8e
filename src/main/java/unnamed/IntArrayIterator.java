/*
 * Walks an int array from index 0 to its end for Kotlin's primitive IntIterator.
 */
package unnamed;

import kotlin.collections.IntIterator;

public final class IntArrayIterator extends IntIterator {

    public final int[] array;
    public int index = 0;

    public IntArrayIterator(int[] array) {
        // getClass() forces a NullPointerException at construction when the array is null.
        array.getClass();
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    @Override
    public int nextInt() {
        try {
            int i = index;
            int[] values = array;
            index = i + 1;
            return values[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Stepping back keeps index at the array length, so hasNext stays false. Then
            // ContainerUtils.throwNoSuchElement receives the bounds message.
            index--;
            ContainerUtils.throwNoSuchElement(e.getMessage());
            return 0;
        }
    }
}
