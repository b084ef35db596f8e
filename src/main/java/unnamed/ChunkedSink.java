package unnamed;

import okhttp3.internal.http1.Http1ExchangeCodec;

import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;

/**
 * A Sink which forwards calls to an underlying Sink, except it prefixes any non-empty call to
 * {@code write()} with the number of bytes being written and suffixes any non-empty call to {@code
 * write} with CRLF.
 *
 * <p>When {@code close()} is called it will write the final chunk (a zero-length chunk) and the
 * trailers.
 */
public final class ChunkedSink implements Sink {

    /**
     * The timeout forwards to the codec sink's timeout and is detached from the codec on close.
     */
    public ChunkedSink(Http1ExchangeCodec http1ExchangeCodec) {
        this.codec = http1ExchangeCodec;
        this.forwardingTimeout = new ForwardingTimeout(http1ExchangeCodec.sink.timeout());
    }

    public final Http1ExchangeCodec codec;
    public final ForwardingTimeout forwardingTimeout;
    public boolean closed;

    @Override
    public Timeout timeout() {
        return forwardingTimeout;
    }

    @Override
    public void write(Buffer buffer, long byteCount) {
        if (!this.closed) {
            // A zero-byte write returns without output, since a zero-length chunk would terminate
            // the chunked body.
            if (byteCount == 0) {
                return;
            }
            Http1ExchangeCodec http1ExchangeCodec = this.codec;
            // The chunk header is the size in hexadecimal, then CRLF. For example, 255 bytes
            // writes "ff\r\n", the data, and then "\r\n".
            http1ExchangeCodec.sink.writeHexadecimalUnsignedLong(byteCount);
            http1ExchangeCodec.sink.writeUtf8("\r\n");
            http1ExchangeCodec.sink.write(buffer, byteCount);
            http1ExchangeCodec.sink.writeUtf8("\r\n");
            return;
        }
        // Writing after close fails through throwIllegalStateMessage instead of sending data.
        DispatchAdapter.throwIllegalStateMessage("closed");
    }

    @Override
    public synchronized void flush() {
        if (this.closed) {
            return;
        }
        this.codec.sink.flush();
    }

    @Override
    public synchronized void close() {
        // A repeated close returns early, so the terminating chunk is written only once.
        if (this.closed) {
            return;
        }
        this.closed = true;
        Http1ExchangeCodec http1ExchangeCodec = this.codec;
        // A zero-length chunk followed by an empty trailer section ends the body.
        http1ExchangeCodec.sink.writeUtf8("0\r\n\r\n");
        http1ExchangeCodec.detachTimeout(this.forwardingTimeout);
        http1ExchangeCodec.state = 3;
    }
}
