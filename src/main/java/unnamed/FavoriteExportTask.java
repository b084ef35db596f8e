/*
 * Runnable that writes the favorites in FavoriteListView.selectedGroup as GPX to the given stream
 * while the manager's loading flag is set, optionally showing a success toast. Any Exception is
 * logged rather than thrown. Whether or not writing fails, the finally block flushes, syncs a file
 * stream to storage, closes the buffered stream and clears the static selection.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.favorite.FavoriteListView;
import com.daltelin.favorite.FavoritesManager;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.logging.Level;

public final class FavoriteExportTask implements Runnable {
    public final OutputStream output;
    public final FavoritesManager favorites;
    public final boolean showToast;

    public FavoriteExportTask(FavoritesManager favorites, OutputStream output, boolean showToast) {this.output = output;this.favorites = favorites;this.showToast = showToast;}

    @Override
public final void run() {
      final OutputStream output = this.output;
      final FavoritesManager manager = favorites;

        manager.setLoading(true);
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(output);
            FavoritesManager.writeGpx(os, FavoriteListView.selectedGroup);
            if (showToast) {
                CoreUtils.showToast((Activity) manager.activityRef.get(), manager.resourceProxy.getString(BaseProxy.string.save_success));
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            // Flushing before syncing moves buffered bytes into the FileOutputStream before they
            // are forced to storage; closing comes last because closing os also closes the wrapped
            // output.
            IOUtils.flushQuietly(os);
            if (output instanceof FileOutputStream) {
                IOUtils.syncQuietly((FileOutputStream) output);
            }
            IOUtils.closeQuietly(os);
            FavoriteListView.selectedGroup = null;
        }
        // Reached after success and after a logged exception alike, since the catch takes any
        // Exception.
        manager.setLoading(false);
    }
}
