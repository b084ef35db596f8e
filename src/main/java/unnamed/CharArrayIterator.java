/*
 * Walks a char array from front to back as a Kotlin CharIterator, with index holding the next
 * position to read.
 */
package unnamed;

import kotlin.collections.CharIterator;

public final class CharArrayIterator extends CharIterator {

    public int index;
    public final char[] array;

    public CharArrayIterator(char[] array) {
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    @Override
    public char nextChar() {
        // An overrun first undoes the increment, leaving index at the array length so hasNext
        // keeps answering false.
        try {
            return this.array[this.index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            this.index--;
            DispatchAdapter.throwNoSuchElement(e.getMessage());
            return '\0';
        }
    }
}
