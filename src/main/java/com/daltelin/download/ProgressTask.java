/*
 * Polls Android's DownloadManager for one download and is run repeatedly by a Timer. Each run
 * reads the status row for the descriptor's download id, writes a percentage and an optional speed
 * text into the shared descriptor, and calls notifyDownload on the host so the UI can refresh.
 * lastBytes carries the byte count from one run to the next for the speed.
 */
package com.daltelin.download;

import android.app.DownloadManager;
import android.database.Cursor;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IOUtils;

import java.util.TimerTask;
import java.util.logging.Level;

public final class ProgressTask extends TimerTask {
  public final PendingDownloadDescriptor descriptor;
  public final DownloadController manager;
  /**
   * Starts at 0, so the first speed covers every byte received so far.
   */
  public double lastBytes = 0;

  public ProgressTask(DownloadController manager, PendingDownloadDescriptor descriptor) {
    this.manager = manager;
    this.descriptor = descriptor;
  }

  @Override
  public void run() {
    Cursor cursor = null;
    DownloadController2 host = manager.host;
    try {
      DownloadManager.Query query = new DownloadManager.Query().setFilterById(descriptor.downloadId);
      cursor = manager.downloadManager.query(query);
      if (!cursor.moveToFirst())
        return;
      int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
      // A missing column or an empty row ends this run without notifying.
      if (columnIndex == -1)
        return;
      int status = cursor.getInt(columnIndex);
      if (status == DownloadManager.STATUS_PENDING) {
        host.notifyDownload(descriptor, status);
        return;
      }
      // Paused, successful and failed downloads are not reported from here.
      if (status != DownloadManager.STATUS_RUNNING) {
        return;
      }
      int columnIndex2 = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
      int columnIndex3 = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
      if (columnIndex2 == -1 || columnIndex3 == -1)
        return;
      double bytesDownloaded = cursor.getDouble(columnIndex2);
      // Nothing has arrived yet, and lastBytes stays as it was.
      if (bytesDownloaded == 0)
        return;
      double totalBytes = cursor.getDouble(columnIndex3);
      // An unknown total leaves the previous percentage in place. For 2,500,000 of 10,000,000
      // bytes, progress becomes 25.
      if (totalBytes > 0) {
        descriptor.progress = (int) (100.0 * bytesDownloaded / totalBytes);
      }
      // A growth of 400,000 bytes since the last run gives 400,000 / 2000 * 1000 = 200,000 bytes
      // per second, which is then passed to formatBytes.
      if (host.displaySpeedEnabled) {
        try {
          // bytes per second, based on a 2000 ms interval
          descriptor.speed = FileUtils.formatBytes((long) ((bytesDownloaded - lastBytes) / 2000.0 * 1000.0), false) + "/s";
        } catch (Exception e) {
          // speed text is optional
        }
      }
      lastBytes = bytesDownloaded;
      host.notifyDownload(descriptor, status);
    } catch (Exception e) {
      BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
    } finally {
      // The cursor is closed on every path, including the early returns.
      IOUtils.closeQuietly(cursor);
    }
  }
}
