/*
 * Writes a zip backup to the stream it was given, on whatever thread runs it. It first notifies
 * the manager's process listener. Then, for each enabled flag in Preferences.checkedItems, every
 * registered backup listener adds its section to one shared ZipOutputStream, and the profile
 * section is appended last. A success toast may follow. Any Exception is logged, and the stream is
 * flushed, synced when it is a file, and closed before the finish notification.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.core.ProcessListener;
import com.daltelin.profile.BackupListener;
import com.daltelin.profile.ProfileManager;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.zip.ZipOutputStream;

public final class BackupExporter implements Runnable {

    public final OutputStream output;
    public final ProfileManager manager;
    public final boolean showToast;

    public BackupExporter(ProfileManager manager, OutputStream output, boolean showToast) {
        this.manager = manager;
        this.output = output;
        this.showToast = showToast;
    }

    @Override
    public void run() {
        CopyOnWriteArrayList<BackupListener> listeners = manager.listeners;
        ProcessListener startListener = manager.processListener;
        if (startListener != null) {
            startListener.processStarted();
        }
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new BufferedOutputStream(output));
            // Indices 0 to 4 select profile, favorites, favorite routes, favorite tracks and
            // recorded tracks. A shorter array throws here, and that is caught and logged like any
            // other export failure.
            boolean[] flag = Preferences.checkedItems;
            boolean profile_enable = flag[0];
            boolean favorite = flag[1];
            boolean favorite_route = flag[2];
            boolean favorite_track = flag[3];
            boolean record_track = flag[4];
            if (favorite) {
                for (BackupListener backup_listener : listeners) {
                    backup_listener.onExportFavorites(zos);
                }
            }
            if (favorite_route) {
                for (BackupListener backup_listener : listeners) {
                    backup_listener.onExportFavoriteRoutes(zos);
                }
            }
            if (favorite_track) {
                for (BackupListener backup_listener : listeners) {
                    backup_listener.onExportFavoriteTracks(zos);
                }
            }
            if (record_track) {
                for (BackupListener backup_listener : listeners) {
                    backup_listener.onExportRecordedTrack(zos);
                }
            }
            // Profile data is written after all listener sections, so its entries come last in the
            // archive.
            if (profile_enable) {
                ProfileManager.writeBackup(manager, zos);
            }
            // Reached only when every enabled section was written without throwing.
            if (showToast) {
                CoreUtils.showToast((Activity) manager.activityRef.get(), manager.resourceProxy.getString(BaseProxy.string.save_success));
            }
        } catch (Exception exception) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(exception), exception);
        } finally {
            // Flushing comes before the sync so that buffered zip bytes reach the file before it
            // is forced to disk. Closing comes last, which also finishes the zip archive.
            IOUtils.flushQuietly(zos);
            if (output instanceof FileOutputStream) {
                IOUtils.syncQuietly((FileOutputStream) output);
            }
            IOUtils.closeQuietly(zos);
        }
        // Only reached when the export finished or failed with an Exception
        ProcessListener finishListener = manager.processListener;
        if (finishListener != null) {
            finishListener.processFinished();
        }
    }
}
