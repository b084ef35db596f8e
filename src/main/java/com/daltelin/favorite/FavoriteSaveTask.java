/*
 * Runnable that passes FavoriteLayout.lastFavorite and its group to FavoritesManager.writeGpx,
 * writing through a buffer over the given stream. It sets the owner's loading flag around the work
 * and shows a success toast when asked. It logs any exception and always flushes and closes the
 * buffered stream. lastFavorite must be set before the task runs.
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

public final class FavoriteSaveTask implements Runnable {
    public final FavoritesManager owner;
    public final OutputStream stream;
    public final boolean showToast;

    @Override
    public final void run() {
        FavoritesManager manager = this.owner;
        OutputStream output = this.stream;
        manager.setLoading(true);
        BufferedOutputStream stream = null;
        try {
            stream = new BufferedOutputStream(output);
            Favorite favorite = FavoriteLayout.lastFavorite;
            FavoritesManager.writeGpx(stream, favorite.group, favorite);
            if (this.showToast) {
                CoreUtils.showToast((Activity) manager.activityRef.get(), manager.resourceProxy.getString(BaseProxy.string.save_success));
            }
        } catch (Exception ex) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
        } finally {
            IOUtils.flushQuietly(stream);
            if (!(output instanceof FileOutputStream)) {
                IOUtils.closeQuietly(stream);
            } else {
                // Ensure file changes are written to disk
                IOUtils.syncQuietly((FileOutputStream) output);
                IOUtils.closeQuietly(stream);
            }
            // lastFavorite is cleared even when writing fails, so each run uses it once.
            FavoriteLayout.lastFavorite = null;
        }
        // Runs after the finally block and pairs with setLoading(true) at the start.
        manager.setLoading(false);
    }

    public FavoriteSaveTask(FavoritesManager owner, OutputStream stream, boolean showToast) {
        this.owner = owner;
        this.stream = stream;
        this.showToast = showToast;
    }
}
