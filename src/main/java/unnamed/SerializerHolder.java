/*
 * Immutable holder for one KSerializer reference.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

/**
 * Holds a serializer.
 */
public final class SerializerHolder {
    public final KSerializer serializer;

    public SerializerHolder(KSerializer serializer) {
        this.serializer = serializer;
    }
}
