/*
 * Base okio Source for an HTTP/1 response body that reads straight from the codec's source through
 * its own forwarding timeout. On a read failure it stops new exchanges on the connection and
 * detaches from the codec before rethrowing.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.http1.Http1ExchangeCodec;

import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Source;
import okio.Timeout;

public abstract class Http1Source implements Source {
    public boolean closed;
    public final Http1ExchangeCodec codec;
    /**
     * Wraps the codec source's timeout so this body can detach it from the codec on its own.
     */
    public final ForwardingTimeout timeout;

    public Http1Source(Http1ExchangeCodec http1ExchangeCodec) {
        this.codec = http1ExchangeCodec;
        this.timeout = new ForwardingTimeout(http1ExchangeCodec.source.timeout());
    }

    public final void detachCodec() {
        Http1ExchangeCodec http1ExchangeCodec = this.codec;
        // State 6 returns at once, so detaching twice does nothing more. From state 5 the timeout
        // is detached and the state becomes 6, and any other state goes to
        // ErrorUtils.failWithState.
        if (http1ExchangeCodec.state == 6) {
            return;
        }
        if (http1ExchangeCodec.state == 5) {
            http1ExchangeCodec.detachTimeout(this.timeout);
            http1ExchangeCodec.state = 6;
            return;
        }
        ErrorUtils.failWithState(http1ExchangeCodec.state, "state: ");
    }

    @Override // okio.Source
    public long read(Buffer buffer, long j) throws IOException {
        Http1ExchangeCodec http1ExchangeCodec = this.codec;
        // getClass serves as a null check, so a null buffer throws before any read.
        buffer.getClass();
        try {
            return http1ExchangeCodec.source.read(buffer, j);
        } catch (IOException e) {
            http1ExchangeCodec.getConnection().noNewExchanges$okhttp();
            detachCodec();
            // The original exception is rethrown unchanged after the connection and codec cleanup.
            throw e;
        }
    }

    @Override // okio.Source
    public final Timeout timeout() {
        return this.timeout;
    }
}
