/*
 * Encodes one value through one of two static routines chosen by kind. Kind 0 treats the value as
 * a String and passes it to JsonDataEncoderBuilder.c, and every other kind treats it as a Boolean
 * and passes it to JsonDataEncoderBuilder.a.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

public final class JsonValueEncoder implements ValueEncoder {
    public final int kind;

    public JsonValueEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public void encode(Object o, Object encoderContext) throws IOException {
        switch (kind) {
            case 0:
                JsonDataEncoderBuilder.c((String) o, (ValueEncoderContext) encoderContext);
                break;
            default:
                JsonDataEncoderBuilder.a((Boolean) o, (ValueEncoderContext) encoderContext);
                break;
        }
    }
}
