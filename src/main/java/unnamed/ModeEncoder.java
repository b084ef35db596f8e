/*
 * Encodes an object in one of three ways, chosen by the mode fixed at construction: mode 0 passes
 * it to JsonDataEncoderBuilder.b, mode 1 writes a map entry's key and then its value into the
 * context, and any other mode passes it to ProtobufEncoder.Builder.a.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.proto.ProtobufEncoder;

import java.io.IOException;
import java.util.Map;

public final class ModeEncoder implements ObjectEncoder {
  public final int mode;

  public ModeEncoder(int mode) {
    this.mode = mode;
  }

  @Override
  public final void encode(Object obj, Object ctx) throws IOException {
    switch (mode) {
      case 0:
        JsonDataEncoderBuilder.b(obj, (ObjectEncoderContext) ctx);
        break;
      case 1:
        // Mode 1 needs a Map.Entry and an ObjectEncoderContext; anything else fails the cast with
        // ClassCastException.
        Map.Entry entry = (Map.Entry) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) ctx;
        encoderContext.add(com.google.firebase.encoders.proto.c.g, entry.getKey());
        encoderContext.add(com.google.firebase.encoders.proto.c.h, entry.getValue());
        break;
      default:
        ProtobufEncoder.Builder.a(obj, (ObjectEncoderContext) ctx);
    }
  }
}
