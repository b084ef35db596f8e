/*
 * Writes the controller's current roads to an output stream in a format chosen by the extension,
 * then records the export name and can show a success toast. JSON output comes from the current
 * descriptor, and GPX output comes from the route planner's roads with the include flags and the
 * shared export points. Any exception is logged and skips the name and toast, but the finally
 * block still flushes, syncs and closes the stream.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.RestGpxUtils;
import com.daltelin.rest.RestJsonUtils;
import com.daltelin.routing.RouteController;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.logging.Level;

public final class RoadSaveTask implements Runnable {

    public final RouteController router;
    public final OutputStream output;
    public final Extension extension;
    public final String fileName;
    public final boolean includeTimes;
    public final boolean includeDescriptions;
    public final boolean includeLinks;
    public final boolean includeExtensions;
    public final boolean showSuccessToast;

    public RoadSaveTask(RouteController router, OutputStream output, Extension extension, String fileName, boolean includeTimes, boolean includeDescriptions, boolean includeLinks, boolean includeExtensions, boolean showSuccessToast) {
        super();
        this.router = router;
        this.output = output;
        this.extension = extension;
        this.fileName = fileName;
        this.includeTimes = includeTimes;
        this.includeDescriptions = includeDescriptions;
        this.includeLinks = includeLinks;
        this.includeExtensions = includeExtensions;
        this.showSuccessToast = showSuccessToast;
    }

    @Override
    public void run() {
        BufferedOutputStream bufferedOutput = null;
        try {
            OutputStream output = this.output;
            // The buffered wrapper is what gets closed at the end, so the caller's stream is
            // closed through it.
            bufferedOutput = new BufferedOutputStream(output);
            // Extension ordinals: 8 and 11 are written as JSON, 4 as GPX
            switch (this.extension.ordinal()) {
                case 8:
                case 11: {
                    RestJsonUtils.writeRoads(bufferedOutput, this.router.getCurrentDescriptor());
                    break;
                }
                case 4: {
                    // The GPX name is the file name's base name, the same value later stored as
                    // the export name.
                    RestGpxUtils.roads2Gpx(bufferedOutput, FileUtils.getBaseName(this.fileName), this.router.routePlanner.roads, null, this.includeTimes, this.includeDescriptions, this.includeLinks, this.includeExtensions, ActivityContext.exportPoints);
                    break;
                }
            }
            // Flushing inside the try lets write errors be logged before success is reported.
            bufferedOutput.flush();
            // An empty file name leaves the previous export name in place.
            if (!StringUtils.isEmpty(this.fileName)) {
                this.router.setExportName(FileUtils.getBaseName(this.fileName));
            }
            if (this.showSuccessToast) {
                CoreUtils.showToast(this.router.activityRef.get(), this.router.resourceProxy.getString(BaseProxy.string.save_success));
            }
        } catch (Exception error) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(error), error);
        } finally {
            IOUtils.flushQuietly(bufferedOutput);
            // The sync runs before the close, while the file stream is still open.
            if (this.output instanceof FileOutputStream) {
                IOUtils.syncQuietly((FileOutputStream) this.output);
            }
            IOUtils.closeQuietly(bufferedOutput);
        }
    }
}
