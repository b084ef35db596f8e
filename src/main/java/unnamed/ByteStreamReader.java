/*
 * Reads a byte stream in order, giving unsigned bytes and shorts, longs, skips and the current
 * position.
 */
package unnamed;

import java.io.IOException;

public interface ByteStreamReader {

    void skipFully(int n) throws IOException;

    int readUnsignedByte() throws IOException;

    long getPosition();

    int readUnsignedShort() throws IOException;

    long readLong() throws IOException;
}
