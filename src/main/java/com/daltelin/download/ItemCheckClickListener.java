/*
 * Handles a tap on a row's check view by opening the file menu. If the row is checked, the menu
 * covers all checked files; otherwise it covers only that row's file.
 */
package com.daltelin.download;

import android.view.View;

import java.util.Collections;
import java.util.List;

import unnamed.ActionHolder;

public final class ItemCheckClickListener implements View.OnClickListener {

    public final DownloadListAdapter2 adapter;
    public final DownloadedFileData item;

    /**
     * Constructor
     */
    public ItemCheckClickListener(DownloadListAdapter2 adapter, DownloadedFileData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        DownloadListAdapter2 adapter = this.adapter;
        ActionHolder container = adapter.owner;
        // Without a holder there is no view to show the menu in, so the tap is ignored.
        if (null != container) {
            LocalDownloadsView local = (LocalDownloadsView) container.target;
            DownloadedFileData item = this.item;
            List<DownloadedFileData> checked = item.checked ? LocalDownloadsView.getCheckedFiles(local) : Collections.singletonList(item);
            LocalDownloadsView.showFileMenu(local, checked);
        }
    }
}
