/*
 * Abstract subclass of Kotlin's SequencesKt__SequenceBuilderKt adding only a public no-argument
 * constructor.
 */
package unnamed;

import kotlin.sequences.SequencesKt__SequenceBuilderKt;

public abstract class SequenceBuilderBridge extends SequencesKt__SequenceBuilderKt {

    public SequenceBuilderBridge() {
    }
}
