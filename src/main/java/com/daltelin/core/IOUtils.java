/*
 * Wraps close, flush and file-descriptor sync for cleanup code: a null argument returns at once,
 * and any Exception is caught and logged at FINE through BaseCoreConstants.LOGGER.
 */
package com.daltelin.core;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.Flushable;

/**
 * Close, flush and sync without throwing; a failure is logged only.
 */
public final class IOUtils {

    private IOUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // The error is not rethrown, so a caller cannot tell a failed close from a good one.
            closeable.close();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.fine(e.toString());
        }
    }

    public static void flushQuietly(Flushable flushable) {
        if (flushable == null) {
            return;
        }
        try {
            flushable.flush();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.fine(e.toString());
        }
    }

    /**
     * Forces the written bytes of the file to the storage device.
     */
    public static void syncQuietly(FileOutputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            // Blocks until the device reports the data written; bytes still held in a buffering
            // wrapper above this stream are not covered, so flush that first.
            stream.getFD().sync();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.fine(e.toString());
        }
    }
}
