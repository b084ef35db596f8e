/*
 * Encodes a BatchedLogRequest for the Firebase encoders framework as a single field, "logRequest",
 * that holds the request's list of log requests. The shared instance and the descriptor keep no
 * per-call state, so both can be reused.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class BatchedLogRequestEncoder implements ObjectEncoder {
    public static final BatchedLogRequestEncoder instance = new BatchedLogRequestEncoder();
    public static final FieldDescriptor logRequestDescriptor = FieldDescriptor.of("logRequest");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        BatchedLogRequest batchedLogRequest = (BatchedLogRequest) value;
        ((ObjectEncoderContext) context).add(logRequestDescriptor, batchedLogRequest.getLogRequests());
    }
}
