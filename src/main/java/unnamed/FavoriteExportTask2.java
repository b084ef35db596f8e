/*
 * Background task that writes every favorite group of the manager into the given stream as a ZIP
 * archive, with one GPX entry per group. It marks the manager as loading while it runs. In finally
 * it flushes the archive, syncs when the stream is a file, and closes it, even if writing failed.
 * An Exception is logged, not rethrown, so the loading flag is also cleared after a logged
 * failure.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.favorite.FavoriteGroup;
import com.daltelin.favorite.FavoritesManager;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

public final class FavoriteExportTask2 implements Runnable {
    public final FavoritesManager favoriteManager;
    public final OutputStream output;

    public FavoriteExportTask2(FavoritesManager favoriteManager, OutputStream output) {
        this.favoriteManager = favoriteManager;
        this.output = output;
    }

    @Override
    public final void run() {
        FavoritesManager favoriteManager = this.favoriteManager;
        OutputStream output = this.output;
        favoriteManager.setLoading(true);
        ZipOutputStream z = null;
        try {
            // A buffer sits under the ZIP stream, so the flush in finally is needed to push its
            // bytes to output.
            z = new ZipOutputStream(new BufferedOutputStream(output));
            FavoriteGroup group = com.daltelin.favorite.FavoriteListView.selectedGroup;
            // One GPX entry per group; a duplicate entry name gets a number.
            Set<String> usedNames = new HashSet<String>();
            for (FavoriteGroup g : favoriteManager.groups) {
                // The name is made file-safe before the uniqueness check, so two names that come
                // out the same after sanitizing still get distinct entries.
                String entryName = FileUtils.uniqueName(usedNames, FileUtils.validFileName(g.name), "." + Extension.gpx.name());
                try {
                    z.putNextEntry(new ZipEntry(entryName));
                } catch (ZipException e) {
                    continue;
                }
                FavoritesManager.writeGpx(z, g);
                z.closeEntry();
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            // Order matters here: buffered data is flushed through to output before the sync, and
            // both steps come before the close.
            IOUtils.flushQuietly(z);
            if (output instanceof FileOutputStream) {
                IOUtils.syncQuietly((FileOutputStream) output);
            }
            IOUtils.closeQuietly(z);
            FavoriteGroup group = com.daltelin.favorite.FavoriteListView.selectedGroup;
        }
        favoriteManager.setLoading(false);
    }
}
