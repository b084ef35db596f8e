/*
 * Wraps an input stream, adds the bytes taken by read and skip to state.g, and refuses further
 * calls once that count reaches state.i. The count sits in the shared state object, so anyone
 * holding that object sees the same running total.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
    private final androidx.versionedparcelable.a state;

    public LimitedInputStream(androidx.versionedparcelable.a state, InputStream in) {
        super(in);
        this.state = state;
    }

    // A limit of -1 means unlimited; otherwise reading past it fails.
    @Override
    public int read() throws IOException {
        if (this.state.i != -1 && this.state.g >= this.state.i) {
            throw new IOException();
        }
        int value = super.read();
        state.g++;
        return value;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // The check comes before reading, so one call may overshoot: with a limit of 10 and a
        // count of 8, a 5-byte read may return 5 and leave 13; only the next call throws.
        if (this.state.i != -1 && this.state.g >= this.state.i) {
            throw new IOException();
        }
        int bytesRead = super.read(buffer, offset, length);
        if (bytesRead > 0) {
            state.g += bytesRead;
        }
        return bytesRead;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        if (this.state.i != -1 && this.state.g >= this.state.i) {
            throw new IOException();
        }
        long skipped = super.skip(byteCount);
        if (skipped > 0) {
            state.g += (int) skipped;
        }
        return skipped;
    }
}
