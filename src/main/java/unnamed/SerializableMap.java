/*
 * Externalizes a map as a flag byte that must be 0, an int size, then each key followed by its
 * value. writeExternal and readExternal must keep this exact order.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;
import java.util.Set;

import kotlin.collections.builders.SerializedMap$Companion;

public final class SerializableMap implements Externalizable {
    public Map map;

    static {
        new SerializedMap$Companion(null);
    }

    @Override
    public final void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
        byte readByte = objectInput.readByte();
        // Any nonzero flag byte is rejected before the size is read.
        if (readByte != 0) {
            throw new InvalidObjectException(LayoutParamsFactory.concat(readByte, "Unsupported flags value: "));
        }
        int readInt = objectInput.readInt();
        // A negative size is handed to DispatchAdapter.throwInvalidObject, and reading stops
        // without setting map.
        if (readInt < 0) {
            DispatchAdapter.throwInvalidObject(readInt, "Illegal size value: ");
            return;
        }
        // The builder is created with the read size. Pairs are read in written order, so a key
        // repeated in the stream keeps its later value.
        Map mapBuilder = MapBuilders.createMapBuilder(readInt);
        for (int i = 0; i < readInt; i++) {
            mapBuilder.put(objectInput.readObject(), objectInput.readObject());
        }
        // The built map replaces the field only after every pair has been read.
        this.map = MapBuilders.build(mapBuilder);
    }

    @Override
    public final void writeExternal(ObjectOutput objectOutput) throws IOException {
        objectOutput.writeByte(0);
        objectOutput.writeInt(this.map.size());
        for (Map.Entry entry : (Set<Map.Entry>) this.map.entrySet()) {
            objectOutput.writeObject(entry.getKey());
            objectOutput.writeObject(entry.getValue());
        }
    }
}
