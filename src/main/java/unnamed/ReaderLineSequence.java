package unnamed;

import java.io.BufferedReader;
import java.util.Iterator;

import kotlin.io.LinesSequence$iterator$1;
import kotlin.sequences.Sequence;

/**
 * A sequence which returns the individual lines of the [reader] as strings.
 */
public final class ReaderLineSequence
    implements Sequence
{


    public final BufferedReader reader;


    public ReaderLineSequence(final BufferedReader reader) {
        super();
        // A null reader throws here.
        reader.getClass();
        this.reader = reader;
    }

    @Override
    public final Iterator iterator() {
        LinesSequence$iterator$1 iterator = new LinesSequence$iterator$1(this);
        return (Iterator)iterator;
    }
}
