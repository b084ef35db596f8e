/*
 * Wraps the parent source's body reading so it ends cleanly: the first end-of-stream result marks
 * the source exhausted and calls detachCodec, and a close that comes before that point calls
 * detachCodec instead.
 */
package unnamed;

import okhttp3.internal.http1.Http1ExchangeCodec;

import java.io.IOException;

import okio.Buffer;

public final class Http1BodySource extends Http1Source {
    public boolean exhausted;

    public Http1BodySource(Http1ExchangeCodec http1ExchangeCodec) {
        super(http1ExchangeCodec);
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        // Once exhausted, read has already detached, so close skips it here; the closed guard
        // makes any later close do nothing.
        if (!this.exhausted) {
            detachCodec();
        }
        this.closed = true;
    }

    @Override
    public final long read(Buffer buffer, long byteCount) throws IOException {
        if (byteCount >= 0) {
            if (this.closed) {
                ContainerUtils.throwClosed("closed");
                return 0L;
            } else if (this.exhausted) {
                return -1L;
            } else {
                long read = super.read(buffer, byteCount);
                // After this, the exhausted flag makes later reads return -1 without calling
                // super.
                if (read == -1) {
                    this.exhausted = true;
                    detachCodec();
                    return -1L;
                }
                return read;
            }
        }
        EventStoreMapper2.throwIllegalArgument(UiUtils.concatLong(byteCount, "byteCount < 0: "));
        return 0L;
    }
}
