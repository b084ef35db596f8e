package unnamed;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

/** A sink that discards everything written to it */
public final class DiscardingSink implements Sink {
    /** Skip the specified number of bytes of the source to mimic writing */
    @Override
    public final void write(final Buffer source, final long byteCount) {
        // The bytes must be consumed so the caller's buffer drains as after a real write. Asking
        // for more bytes than the buffer holds throws EOFException.
        source.skip(byteCount);
    }

    /** Flush is ignored */
    @Override
    public final void flush() {}

    /** No timeout applies to this sink */
    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }

    /** Close is ignored */
    @Override
    public final void close() {}
}
