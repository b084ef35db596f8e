/*
 * Streams single bytes from buffer, which must be assigned first. Masking with 255 turns byte -1
 * into 255, so -1 only signals that the buffer is exhausted.
 */
package unnamed;

import java.io.InputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream {
    public ByteBuffer buffer;

    @Override // java.io.InputStream
    public final int read() {
        try {
            return this.buffer.get() & 255;
        } catch (BufferUnderflowException unused) {
            return -1;
        }
    }
}
