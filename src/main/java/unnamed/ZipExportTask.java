/*
 * Runnable that writes every favorite track of every group into the given stream as a ZIP archive
 * of GPX entries. The manager is marked busy while it runs. The finally block always flushes,
 * syncs the stream when it writes to a file, and closes it, even after a failure.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.favorite.track.FavoriteManager;
import com.daltelin.favorite.track.FavoriteTrack;
import com.daltelin.favorite.track.TrackGroup;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

public final class ZipExportTask implements Runnable {

    public final OutputStream output;
    public final FavoriteManager manager;

    public ZipExportTask(FavoriteManager manager, OutputStream output) {
        this.manager = manager;
        this.output = output;
    }

    @Override
    public void run() {
        FavoriteManager.setBusy(manager, true);
        // Declared outside the try so the finally block can reach it. It is still null if creating
        // the ZipOutputStream fails.
        ZipOutputStream out = null;
        try {

            out = new ZipOutputStream(new BufferedOutputStream(output));
            // One GPX entry per track of every group, under the group's name; a duplicate entry name gets a number.
            Set<String> usedNames = new HashSet<String>();
            for (TrackGroup group : manager.groups) {
                for (FavoriteTrack t : group.tracks) {
                    // Both parts pass through validFileName, and File.separator joins them into a
                    // group-folder path inside the archive.
                    String baseName = FileUtils.validFileName(group.name) + File.separator + FileUtils.validFileName(t.toString());
                    String entryName = FileUtils.uniqueName(usedNames, baseName, "." + Extension.gpx.name());
                    try {
                        // ZipOutputStream throws ZipException for cases such as a repeated entry
                        // name. That track is then skipped and the export goes on with the next
                        // one.
                        out.putNextEntry(new ZipEntry(entryName));
                    } catch (ZipException e) {
                        continue;
                    }
                    // The GPX is written straight into the open entry, so closeEntry must follow
                    // before the next putNextEntry.
                    manager.writeTrackGpx(out, t);
                    out.closeEntry();
                }
            }
        } catch (Exception e) {
            // Any other exception ends the whole export after logging. The finally block still
            // flushes and closes the stream.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            IOUtils.flushQuietly(out);
            // Flushing first pushes buffered ZIP data into the file stream, so the sync then
            // forces the complete contents to the device.
            if (output instanceof FileOutputStream) {
                IOUtils.syncQuietly((FileOutputStream) output);
            }
            IOUtils.closeQuietly(out);
        }
        // Runs only after the stream is closed, so the manager reports not busy once output is
        // finished.
        FavoriteManager.setBusy(manager, false);
    }
}
