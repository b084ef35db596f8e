/*
 * Writes every favorite held in the shared FavoriteLayout.allFavorites list as GPX to the given
 * stream, with the manager's loading state set for the duration. It can show a success toast and
 * logs any exception. After the try, the stream is always flushed, synced if it writes to a file,
 * and closed, and the shared list is cleared.
 */
package com.daltelin.favorite;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.IOUtils;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.logging.Level;

public final class FavoriteSaveTask2 implements Runnable {

    public final FavoritesManager store;
    public final OutputStream output;
    public final boolean showSuccess;

    public FavoriteSaveTask2(final FavoritesManager store, final OutputStream output, final boolean showSuccess) {
        this.store = store;
        this.output = output;
        this.showSuccess = showSuccess;
    }

    @Override
    public void run() {
        store.setLoading(true);

        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(output);
            // The group of the first favorite is used for the whole export. An empty or null list
            // throws here; the catch below logs it and nothing is written.
            FavoritesManager.writeGpx(os, FavoriteLayout.allFavorites.get(0).group, FavoriteLayout.allFavorites.toArray(new Favorite[0]));
            if (showSuccess)
                CoreUtils.showToast((Activity) store.activityRef.get(), store.resourceProxy.getString(BaseProxy.string.save_success));
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            IOUtils.flushQuietly(os);
            // The sync runs after the flush so the buffered bytes reach the file first.
            if (output instanceof FileOutputStream) {
                IOUtils.syncQuietly((FileOutputStream) output);
            }
            IOUtils.closeQuietly(os);
            // Each run uses up the shared list, so a caller must set it again before the next run.
            FavoriteLayout.allFavorites = null;
        }

        // This runs on success and also after a caught exception.
        store.setLoading(false);
    }
}
