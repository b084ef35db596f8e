/*
 * Iterates a float array in order as a Kotlin FloatIterator, tracking only the index of the next
 * element.
 */
package unnamed;

import kotlin.collections.FloatIterator;

public final class FloatArrayIterator extends FloatIterator {
    public final float[] array;
    public int index;

    public FloatArrayIterator(float[] array) {
        array.getClass();
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public final float nextFloat() {
        try {
            float[] values = this.array;
            int i = this.index;
            this.index = i + 1;
            return values[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // On overrun the index is rolled back so it stays at array.length, and the failure is
            // raised through throwNoSuchElement with the array exception's message.
            this.index--;
            ContainerUtils.throwNoSuchElement(e.getMessage());
            return 0.0f;
        }
    }
}
