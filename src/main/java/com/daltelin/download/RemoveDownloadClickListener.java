/*
 * Handles confirmation in a panel's removal dialog, without checking which button was pressed. It
 * cancels the item's pending download, and for a map also cancels pending PoiMapsforge,
 * BRouterTiles and hillshading downloads whose parentId equals that map's download id.
 */
package com.daltelin.download;

import android.content.DialogInterface;

import java.util.ArrayList;

import unnamed.DownloadItem;

public final class RemoveDownloadClickListener implements DialogInterface.OnClickListener {
    public final DownloadPanel owner;
    public final DownloadItem item;

    public RemoveDownloadClickListener(DownloadPanel owner, DownloadItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DownloadPanel panel = owner;
        DownloadController2 controller = panel.controller;
        // Copied into a list first, because cancelDownload removes entries from pendingDownloads
        // while the loop below runs.
        ArrayList<PendingDownloadDescriptor> pendingList = new ArrayList<>(controller.downloadRegistry.pendingDownloads.values());
        PendingDownloadDescriptor descriptor = DownloadUtils.findPendingDescriptor(pendingList, item);
        if (descriptor != null) {
            controller.downloadRegistry.cancelDownload(descriptor);
            // Remove sub pois, graphs or hillshading.
            DownloadType downloadType = DownloadType.fromId(descriptor.typeId);
            if (downloadType != null && downloadType.isMap()) {
                for (PendingDownloadDescriptor pdd : pendingList) {
                    if (pdd == null) continue;
                    if ((pdd.typeId == DownloadType.PoiMapsforge.id || pdd.typeId == DownloadType.BRouterTiles.id
                            || pdd.typeId == DownloadType.HillshadingTilesMapsforge.id
                            || pdd.typeId == DownloadType.HillshadingTilesViewfinder.id) && pdd.parentId == descriptor.downloadId) {
                        controller.downloadRegistry.cancelDownload(pdd);
                    }
                }
                // The panel is refreshed only after a map was cancelled.
                panel.refresh();
            }
        }
    }
}
