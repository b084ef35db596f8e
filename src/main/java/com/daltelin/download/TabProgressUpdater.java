/*
 * Refreshes the label of the first tab in the download panel with the progress of pending
 * downloads. It copies the controller's pending downloads, picks the one with the lowest
 * percentage and shows the download icon with that number. With none pending, or after any error
 * while scanning, it restores the plain downloads title. It changes views, so it has to run on the
 * UI thread.
 */
package com.daltelin.download;

import android.widget.TextView;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxy;

import java.util.ArrayList;
import java.util.logging.Level;

public final class TabProgressUpdater implements Runnable {
    public final DownloadPanel tabHost;

    public TabProgressUpdater(DownloadPanel tabHost) {
        this.tabHost = tabHost;
    }

    public void run() {
        DownloadPanel downloadPanel = this.tabHost;
        android.view.View childAt = downloadPanel.listener.getTabWidget().getChildAt(0);
        TextView textView = (TextView) childAt.findViewById(android.R.id.title);
        DownloadController2 controller = downloadPanel.controller;
        DownloadController downloadController = controller.downloadRegistry;
        PendingDownloadDescriptor pendingDownloadDescriptor = null;
        try {
            // Iterates over a copy of the pending map's values, so changes made by other threads
            // do not disturb the scan.
            ArrayList arrayList = new ArrayList(downloadController.host.downloadRegistry.pendingDownloads.values());
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object obj = arrayList.get(i);
                i++;
                PendingDownloadDescriptor pendingDownloadDescriptor2 = (PendingDownloadDescriptor) obj;
                if (pendingDownloadDescriptor2 != null) {
                    // Keeps the smallest progress, so downloads at 40 and 75 show "40%".
                    if (pendingDownloadDescriptor == null || pendingDownloadDescriptor2.progress < pendingDownloadDescriptor.progress) {
                        pendingDownloadDescriptor = pendingDownloadDescriptor2;
                    }
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            // A failed scan falls back to the default label rather than showing a partial result.
            pendingDownloadDescriptor = null;
        }
        if (pendingDownloadDescriptor != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(controller.resourceManager.getDrawable(ResourceProxy.svg.ic_download, Integer.valueOf(DisplayUtils.getTextColor())), null, null, null);
            textView.setText(pendingDownloadDescriptor.progress + "%");
            return;
        }
        // Clears the icon that was set while downloads were running.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        textView.setText(controller.resources.getString(BaseProxy.string.downloads));
    }
}
