/*
 * Runs once per export: tells the track controller a process started, writes the GPX through a
 * buffered wrapper of the given stream, and always tells it the process finished, even when
 * writing fails. Closing the buffer in the try-with-resources flushes it and closes the wrapped
 * stream too.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.FileUtils;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.util.logging.Level;

/**
 * Writes the recorded track as GPX to the stream (named after the file, without extension) and
 * closes it; the track listeners hear when the export starts and finishes.
 */
public final class TaskRunnableFactory implements Runnable {
    public final TrackDatabase database;
    public final OutputStream output;
    public final String fileLabel;
    public final boolean writeDirectly;

    public TaskRunnableFactory(TrackDatabase database, OutputStream output, String fileLabel, boolean writeDirectly) {
        this.database = database;
        this.output = output;
        this.fileLabel = fileLabel;
        this.writeDirectly = writeDirectly;
    }

    @Override
    public void run() {
        TrackController controller = database.mapHost;
        controller.notifyProcessStarted();
        try (BufferedOutputStream out = new BufferedOutputStream(output)) {
            database.exportGpx(out, FileUtils.getBaseName(fileLabel));
        } catch (Exception e) {
            // Failures are logged and swallowed; the caller gets no error, only the finished
            // notification from the finally block.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            controller.notifyProcessFinished();
        }
    }
}
