/*
 * A kotlinx.serialization decoder that reports no elements at all and carries an empty serializers
 * module. It is used through the shared INSTANCE.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.AbstractDecoder;
import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.modules.SerializersModuleBuildersKt;

public final class EmptyDecoder extends AbstractDecoder {
    public static final EmptyDecoder INSTANCE = new EmptyDecoder();
    public static final SerializersModule serializersModule = SerializersModuleBuildersKt.EmptySerializersModule();

    @Override
    public final SerializersModule getSerializersModule() {
        return serializersModule;
    }

    @Override // kotlinx.serialization.encoding.Decoder
    public final int decodeElementIndex(SerialDescriptor descriptor) {
        // Calling getClass() on a null descriptor throws NullPointerException, so this works as a
        // null check.
        descriptor.getClass();
        // -1 is CompositeDecoder.DECODE_DONE, so decoding of any structure ends at once with
        // nothing read.
        return -1;
    }
}
