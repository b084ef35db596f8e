/*
 * Holds the three fields of a resource-table chunk header and writes them out in a fixed order.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Header of one chunk of a binary resource table: chunk type, header size and whole chunk size,
 * written little-endian.
 */
public final class ByteBufferHolder {
    public final short type;
    public final short headerSize;
    public final int chunkSize;

    public ByteBufferHolder(short type, short headerSize, int chunkSize) {
        this.type = type;
        this.headerSize = headerSize;
        this.chunkSize = chunkSize;
    }

    public void writeTo(ByteArrayOutputStream out) throws IOException {
        // Writes the type, then the header size, then the chunk size. The order of these writes is
        // the byte layout, so changing it changes the header.
        out.write(CompatUtils.Companion.shortToLittleEndian(type));
        out.write(CompatUtils.Companion.shortToLittleEndian(headerSize));
        out.write(CompatUtils.Companion.intToBytes(chunkSize));
    }
}
