/*
 * Reads an HTTP/1 response body whose byte count is known in advance, on top of the codec's
 * Http1Source. Each read asks the parent for at most bytesRemaining bytes, subtracts what arrived,
 * and calls detachCodec once the count reaches zero. An early end of stream marks the connection
 * as taking no new exchanges and raises ProtocolException. close tries to drain leftover bytes
 * within 100 ms and gives up the connection if it cannot. Checked exceptions from the body are
 * rethrown unchanged through sneakyThrow.
 */
package unnamed;

import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;
import okhttp3.internal.http1.Http1ExchangeCodec;

import okio.Buffer;

public final class FixedLengthSource extends Http1Source {
    public final Http1ExchangeCodec codec;
    public long bytesRemaining;

    public FixedLengthSource(Http1ExchangeCodec http1ExchangeCodec, long bytesRemaining) {
        super(http1ExchangeCodec);
        this.codec = http1ExchangeCodec;
        this.bytesRemaining = bytesRemaining;
        // A zero-length body is already complete, so the codec is detached before any read
        // happens.
        if (bytesRemaining == 0) {
            detachCodec();
        }
    }

    @Override
    public final void close() {
        if (closed) {
            return;
        }
        // Util.discard reads the remaining bytes within 100 ms. If it fails, unread body bytes are
        // still on the connection, so the connection is barred from new exchanges instead of being
        // reused.
        if (bytesRemaining != 0 && !Util.discard(this, 100, TimeUnit.MILLISECONDS)) {
            this.codec.getConnection().noNewExchanges$okhttp();
            detachCodec();
        }
        closed = true;
    }

    @Override
    public final long read(Buffer buffer, long j) {
        try {
            if (j < 0) {
                EventStoreMapper2.throwIllegalArgument(UiUtils.concat(j, "byteCount < 0: "));
                return 0L;
            }
            if (closed) {
                ErrorUtils.throwIllegalState("closed");
                return 0L;
            }
            long j2 = this.bytesRemaining;
            // Once the whole length has been delivered, every later read reports end of stream
            // with -1.
            if (j2 == 0) {
                return -1L;
            }
            // The request is clamped to what is left: with bytesRemaining 10 and j 8192, at most
            // 10 bytes are asked for, so bytes past the body are never consumed.
            long jRead = super.read(buffer, Math.min(j2, j));
            if (jRead != -1) {
                long j3 = this.bytesRemaining - jRead;
                this.bytesRemaining = j3;
                if (j3 == 0) {
                    detachCodec();
                }
                return jRead;
            }
            // The stream ended while bytesRemaining was still above zero, so the body is truncated
            // and the connection cannot carry further exchanges.
            this.codec.getConnection().noNewExchanges$okhttp();
            ProtocolException protocolException = new ProtocolException("unexpected end of stream");
            detachCodec();
            throw protocolException;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
