/*
 * Kotlin sequence with no elements whose drop and take always return the same shared instance.
 */
package unnamed;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.DropTakeSequence;
import kotlin.sequences.Sequence;

public final class EmptySequence implements Sequence, DropTakeSequence {

    /**
     * Shared singleton that drop and take hand back instead of making new objects.
     */
    public static final EmptySequence EMPTY_SEQUENCE = new EmptySequence();

    @Override // kotlin.sequences.Sequence
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    @Override // kotlin.sequences.DropTakeSequence
    public final Sequence drop(int n) {
        // Any n, even negative or past the end, gives the same empty sequence; n is never checked.
        return EmptySequence.EMPTY_SEQUENCE;
    }

    @Override // kotlin.sequences.DropTakeSequence
    public final Sequence take(int n) {
        return EmptySequence.EMPTY_SEQUENCE;
    }
}
