/*
 * Adapts SealedClassSerializer callbacks to Function1 so they can receive a
 * ClassSerialDescriptorBuilder. Kind 0 forwards to SealedClassSerializer.a, and any other kind
 * forwards to SealedClassSerializer.b, both with the stored serializer.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

public final class SealedDescriptorBuilder implements Function1 {
    public final int kind;
    public final SealedClassSerializer serializer;

    public SealedDescriptorBuilder(SealedClassSerializer sealedClassSerializer, int i2) {
        this.kind = i2;
        this.serializer = sealedClassSerializer;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i2 = this.kind;
        SealedClassSerializer sealedClassSerializer = this.serializer;
        // The argument must be a ClassSerialDescriptorBuilder, otherwise this cast throws
        // ClassCastException.
        ClassSerialDescriptorBuilder classSerialDescriptorBuilder = (ClassSerialDescriptorBuilder) obj;
        switch (i2) {
            case 0:
                return SealedClassSerializer.a(sealedClassSerializer, classSerialDescriptorBuilder);
            default:
                return SealedClassSerializer.b(sealedClassSerializer, classSerialDescriptorBuilder);
        }
    }
}
