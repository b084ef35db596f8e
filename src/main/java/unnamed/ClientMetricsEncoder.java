/*
 * Encodes an object carrying client metrics by writing its one clientMetrics value through the
 * encoder context, under a single shared field descriptor. Callers use the shared INSTANCE, since
 * the encoder holds no state.
 */
package unnamed;

import com.google.android.datatransport.runtime.ProtoEncoderDoNotUse;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ClientMetricsEncoder implements ObjectEncoder {
  public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();

  public static final FieldDescriptor CLIENT_METRICS_DESCRIPTOR =
      FieldDescriptor.of("clientMetrics");

  @Override
  public final void encode(Object toBeEncoded, Object ctx) throws IOException {
    // Both casts are unchecked, so any other argument type throws ClassCastException before
    // anything is written.
    ProtoEncoderDoNotUse object = (ProtoEncoderDoNotUse) toBeEncoded;
    ObjectEncoderContext objCtx = (ObjectEncoderContext) ctx;
    objCtx.add(CLIENT_METRICS_DESCRIPTOR, object.getClientMetrics());
  }
}
