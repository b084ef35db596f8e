/*
 * An Okio Source that reads a FileHandle sequentially from its own offset and moves that offset
 * forward after each read. Several sources can share one handle. Closing lowers the handle's
 * open-stream count under the handle's lock. The handle is closed only once it is marked closed
 * and the count reaches zero.
 */
package unnamed;

import java.util.concurrent.locks.Lock;

import okio.Buffer;
import okio.FileHandle;
import okio.Source;
import okio.Timeout;

public final class FileHandleSource implements Source {
    public final FileHandle fileHandle;
    public boolean closed;
    /**
     * Absolute file offset of the next read, starting at the value given to the constructor.
     */
    public long position;

    public FileHandleSource(FileHandle fileHandle, long position) {
        this.fileHandle = fileHandle;
        this.position = position;
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        // Marked before touching the handle, so a second close returns at once and cannot lower
        // the count twice.
        this.closed = true;
        FileHandle fileHandle = this.fileHandle;
        Lock lock = fileHandle.getLock();
        lock.lock();
        try {
            fileHandle.openStreamCount--;
            // Only the last stream of a closed handle closes it.
            if (fileHandle.openStreamCount != 0 || !fileHandle.closed) {
                return;
            }
        } finally {
            lock.unlock();
        }
        // protectedClose runs after the lock is released, outside the locked region.
        fileHandle.protectedClose();
    }

    @Override
    public final long read(Buffer buffer, long byteCount) {
        // getClass() on a null buffer throws NullPointerException before any read starts.
        buffer.getClass();
        if (!this.closed) {
            long offset = this.position;
            FileHandle fileHandle = this.fileHandle;
            long readNoCloseCheck = fileHandle.readNoCloseCheck(offset, buffer, byteCount);
            // -1 means end of file and leaves position unchanged; asking for 8192 bytes at offset
            // 100 and getting 50 moves position to 150.
            if (readNoCloseCheck != -1) {
                this.position += readNoCloseCheck;
            }
            return readNoCloseCheck;
        }
        // Reading after close fails with the message "closed".
        ContainerUtils.throwIllegalStateMessage("closed");
        return 0L;
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }
}
