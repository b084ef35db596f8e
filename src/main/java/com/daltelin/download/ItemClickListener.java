/*
 * Handles a tap on a list row by flipping the file's checked flag, except for themes and graphs,
 * then redraws the list and updates the tab title.
 */
package com.daltelin.download;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickListener implements AdapterView.OnItemClickListener {

    public final LocalDownloadsView owner;

    /**
     * Constructor
     */
    public ItemClickListener(LocalDownloadsView view) {
        this.owner = view;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        final LocalDownloadsView view2 = owner;
        DownloadListAdapter2 adapter = view2.adapter;
        DownloadedFileData file = (DownloadedFileData) adapter.getItem(pos);
        if (!file.getType().isTheme() && !file.getType().isGraph()) {
            file.checked = !file.checked;
            // Redrawing swaps the row's icon between the check box and the type icon.
            adapter.notifyDataSetChanged();
            // Updated after the flag changes so the title reflects the new selection.
            view2.updateTabTitle();
        }
    }
}
