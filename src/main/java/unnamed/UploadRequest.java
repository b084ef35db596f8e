/*
 * Immutable holder for one upload: the target URL, a BatchedLogRequest and a backend name, each
 * set once by the constructor.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;

import java.net.URL;

public final class UploadRequest {

    public final String backendName;

    public final BatchedLogRequest persistedEvents;

    public final URL url;

    public UploadRequest(URL url, BatchedLogRequest batchedLogRequest, String backendName) {
        this.url = url;
        this.persistedEvents = batchedLogRequest;
        this.backendName = backendName;
    }
}
