/*
 * Runnable that marks the RouteManager busy, opens a zip stream over the given output, and logs
 * any exception at SEVERE. Its finally block flushes the zip stream, hands file-backed output to
 * syncQuietly and closes the zip stream. Busy is set back to false only after that.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.favorite.route.RouteGroup;
import com.daltelin.favorite.route.RouteManager;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.zip.ZipOutputStream;

public final class ExportTask2 implements Runnable {
    public final RouteManager owner;
    public final OutputStream output;

    public ExportTask2(RouteManager routeManager, OutputStream outputStream) {
        this.owner = routeManager;
        this.output = outputStream;
    }

    @Override
    public final void run() {
        OutputStream outputStream = this.output;
        RouteManager routeManager = this.owner;
        routeManager.setBusy(true);
        ZipOutputStream zipOutputStream = null;
        try {
            zipOutputStream = new ZipOutputStream(new BufferedOutputStream(outputStream));
            RouteGroup routeGroup = FavoriteRouteGroupView.exportGroup;
            throw null;
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            IOUtils.flushQuietly(zipOutputStream);
            // Only a FileOutputStream goes to syncQuietly; output of any other kind skips this
            // step.
            if (outputStream instanceof FileOutputStream) {
                IOUtils.syncQuietly((FileOutputStream) outputStream);
            }
            IOUtils.closeQuietly(zipOutputStream);
            RouteGroup routeGroup = FavoriteRouteGroupView.exportGroup;
        }
        // Busy is cleared after the finally block, so the manager stays busy until the stream has
        // been flushed and closed.
        routeManager.setBusy(false);
    }
}
