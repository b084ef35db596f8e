/*
 * Writes the current favorite track to the given output stream on whatever thread runs this task,
 * marking the exporter as exporting while it works. A failure in the export or in the toast is
 * logged and swallowed. Afterward the buffer is flushed, a FileOutputStream is synced, the buffer
 * is closed and the static FavoriteTrackView.currentTrack is cleared. The track must therefore be
 * set before run. The exporting flag is cleared only on the normal path.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.favorite.track.FavoriteManager;
import com.daltelin.favorite.track.FavoriteTrackView;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.logging.Level;

public final class TrackSaveTask implements Runnable {
    public final FavoriteManager exporter;
    public final OutputStream output;
    public final boolean showSuccessToast;

    public TrackSaveTask(FavoriteManager exporter, OutputStream output, boolean showSuccessToast) {
        this.exporter = exporter;
        this.output = output;
        this.showSuccessToast = showSuccessToast;
    }

    @Override
    public final void run() {
        FavoriteManager exporter = this.exporter;
        // Set first, so the exporter reports an export in progress before any bytes are written.
        FavoriteManager.setExporting(exporter, true);
        BufferedOutputStream bufferedOutputStream = null;

        try {
            try {
                bufferedOutputStream = new BufferedOutputStream(this.output);
                exporter.exportTo(bufferedOutputStream, FavoriteTrackView.currentTrack);
                // The toast is shown only when requested and only after exportTo returns without
                // throwing.
                if (this.showSuccessToast) {
                    CoreUtils.showToast((Activity) exporter.activityRef.get(), exporter.resourceProxy.getString(BaseProxy.string.save_success));
                }
            } catch (Exception e) {
                // Because every Exception is caught here, the outer catch sees only non-Exception
                // throwables such as Errors, or anything thrown while logging.
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
        } catch (Throwable th) {
            // Release the stream and rethrow; the exporting flag stays set.
            IOUtils.flushQuietly(bufferedOutputStream);
            OutputStream outputStream2 = this.output;
            if (outputStream2 instanceof FileOutputStream) {
                IOUtils.syncQuietly((FileOutputStream) outputStream2);
            }
            IOUtils.closeQuietly(bufferedOutputStream);
            FavoriteTrackView.currentTrack = null;
            throw th;
        }

        // Flushing comes before the sync so buffered bytes are in the file before it is synced;
        // closing the buffer also closes the wrapped stream.
        IOUtils.flushQuietly(bufferedOutputStream);
        OutputStream outputStream = this.output;
        // Only the sync depends on the stream being a file; both branches then close the buffer,
        // clear the track and reset the flag in the same order.
        if (outputStream instanceof FileOutputStream) {
            IOUtils.syncQuietly((FileOutputStream) outputStream);
            IOUtils.closeQuietly(bufferedOutputStream);
            FavoriteTrackView.currentTrack = null;
            FavoriteManager.setExporting(exporter, false);
        } else {
            IOUtils.closeQuietly(bufferedOutputStream);
            FavoriteTrackView.currentTrack = null;
            FavoriteManager.setExporting(exporter, false);
        }
    }
}
