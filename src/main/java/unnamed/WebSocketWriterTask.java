/*
 * An OkHttp queue task named after the socket plus " writer" that writes one pending frame per
 * run. It returns 0 so a written frame reschedules at once, and -1 so an idle writer is not
 * rescheduled; an IOException fails the whole socket.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.ws.RealWebSocket;

public final class WebSocketWriterTask extends Task {
    public final RealWebSocket socket;

    public WebSocketWriterTask(RealWebSocket realWebSocket) {
        super(realWebSocket.name + " writer", false, 2, null);
        this.socket = realWebSocket;
    }

    @Override
    public final long runOnce() {
        RealWebSocket realWebSocket = this.socket;
        try {
            if (realWebSocket.writeOneFrame$okhttp()) {
                return 0;
            }
            return -1;
        } catch (IOException e) {
            realWebSocket.failWebSocket(e, null);
            return -1;
        }
    }
}
