/*
 * Deferred decode step that can be held as a Function0 and run later. invoke calls one of two
 * TaggedDecoder static helpers with the stored decoder, deserializer and previous value: b for
 * mode 0 and a for every other mode.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.internal.TaggedDecoder;

public final class DeserializeInvoker implements Function0 {
    public final int mode;
    public final TaggedDecoder decoder;
    public final DeserializationStrategy deserializer;
    public final Object previousValue;

    public DeserializeInvoker(TaggedDecoder decoder, DeserializationStrategy deserializer, Object previousValue, int mode) {
        this.mode = mode;
        this.decoder = decoder;
        this.deserializer = deserializer;
        this.previousValue = previousValue;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return TaggedDecoder.b(this.decoder, this.deserializer, this.previousValue);
            default:
                return TaggedDecoder.a(this.decoder, this.deserializer, this.previousValue);
        }
    }
}
