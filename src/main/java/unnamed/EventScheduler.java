/*
 * Declares a single operation that sends a SendRequest2 and reports the scheduling outcome to the
 * given callback.
 */
package unnamed;

import com.google.android.datatransport.TransportScheduleCallback;

public interface EventScheduler {
    void send(SendRequest2 request, TransportScheduleCallback callback);
}
