/*
 * Listens for download-complete broadcasts and matches the download id to a pending descriptor
 * held by the controller. It asks the system DownloadManager for that download's status. A
 * successful download goes to a background DownloadRunnable; any other outcome goes to
 * cancelDownload.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.download.DownloadController;
import com.daltelin.download.DownloadRunnable;
import com.daltelin.download.PendingDownloadDescriptor;

import java.util.logging.Level;

/**
 * Receives the system's DOWNLOAD_COMPLETE broadcast for the registry's downloads: a successful one
 * is installed into the storage folder on a background thread (DownloadRunnable mode 1), a failed
 * one goes back to Remote and is removed.
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final DownloadController controller;

    public DownloadCompleteReceiver(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to -1 when the intent carries no download id.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        PendingDownloadDescriptor descriptor = controller.pendingDownloads.get(id);
        // Downloads of other apps or already handled ones are not ours.
        if (descriptor == null) {
            return;
        }
        Cursor cursor = null;
        // Starts as failed, so a missing row or a failed query leads to cancelDownload.
        int status = DownloadManager.STATUS_FAILED;
        try {
            cursor = controller.downloadManager.query(new DownloadManager.Query().setFilterById(id));
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            // Closed in finally whether or not the query threw.
            IOUtils.closeQuietly(cursor);
        }
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            // onReceive runs on the main thread, so the install is moved to a new thread.
            new Thread(new DownloadRunnable(1, this, descriptor)).start();
        } else {
            controller.cancelDownload(descriptor);
        }
    }
}
