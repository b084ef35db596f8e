/*
 * Okio timeout bound to one socket: when the deadline passes, timedOut closes the socket so
 * blocked reads and writes fail, and newTimeoutException turns that failure into a
 * SocketTimeoutException.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import okio.AsyncTimeout;
import okio.Okio;

public final class SocketTimeout
    extends AsyncTimeout
{


    public final Socket socket;

    @Override
    public final IOException newTimeoutException(final IOException cause) {
        IOException timeout = new SocketTimeoutException("timeout");
        // The original I/O error, when present, is chained as the cause.
        if(cause != null) {
            timeout.initCause(cause);
        }

        return timeout;
    }

    @Override
    public final void timedOut() {
        Socket socket = this.socket;
        try {
            socket.close();
        } catch (Exception e) {
            OkioLogger.INSTANCE.log(Level.WARNING, new java.lang.StringBuilder().append("Failed to close timed out socket ").append(socket).toString(), e);
        } catch (AssertionError e) {
            // Only the AssertionError that Okio recognises as the Android getsockname failure is
            // logged; any other AssertionError propagates.
            if (!Okio.isAndroidGetsocknameError(e)) {
                throw e;
            }
            OkioLogger.INSTANCE.log(Level.WARNING, new java.lang.StringBuilder().append("Failed to close timed out socket ").append(socket).toString(), e);
        }
    }

    public SocketTimeout(final Socket socket) {
        this.socket = socket;
    }
}
