/*
 * Handles a long press on a row by opening the file menu, as ItemCheckClickListener does.
 */
package com.daltelin.download;

import android.view.View;
import android.widget.AdapterView;

import java.util.Collections;
import java.util.List;

public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final LocalDownloadsView owner;

    /**
     * Constructor
     */
    public ItemLongClickListener(LocalDownloadsView view) {
        super();
        this.owner = view;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int pos, long id) {
        final LocalDownloadsView view2 = owner;
        DownloadListAdapter2 adapter = view2.adapter;
        DownloadedFileData file = (DownloadedFileData) adapter.getItem(pos);
        // A checked row brings in every checked file; an unchecked row acts alone.
        List<DownloadedFileData> checked = file.checked ? LocalDownloadsView.getCheckedFiles(view2) : Collections.singletonList(file);
        LocalDownloadsView.showFileMenu(view2, checked);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
