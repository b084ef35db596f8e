/*
 * Extends BufferReader with writes of a byte, each primitive type and a byte-array slice, and
 * reports the current write position.
 */
package unnamed;

public interface ByteSink extends BufferReader {
    void put(byte b);

    void putDouble(double d);

    void putFloat(float f);

    void putInt(int value);

    void putLong(long value);

    void putShort(short s);

    void put(byte[] b, int off, int len);

    int writePosition();
}
