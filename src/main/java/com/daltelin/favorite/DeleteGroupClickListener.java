/*
 * Confirms deletion of one group: it drops the group at the captured position from the adapter,
 * flags groups and favorites as changed, refreshes the items page title, and then deletes the
 * group's favorites and its own row from storage.
 */
package com.daltelin.favorite;

import android.content.DialogInterface;

import com.daltelin.core.SQLiteUtils;

public final class DeleteGroupClickListener implements DialogInterface.OnClickListener {
    public final FavoriteListView listView; public final int position; public final FavoriteGroup group;

    public DeleteGroupClickListener(FavoriteListView listView, int position, FavoriteGroup group) {
        this.listView = listView; this.position = position; this.group = group;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GroupAdapter adapter = listView.adapter;
        adapter.groups.remove(position);
        adapter.notifyItemRemoved(position);
        listView.groupsChanged = true;
        listView.favoritesChanged = true;
        listView.tabHost.getItemsPage().updateTitle();
        SQLiteUtils.execSQL(listView.manager.storage, "DELETE FROM favorite WHERE grp = ?", new Object[]{group.rowid});
        SQLiteUtils.execSQL(listView.manager.storage, "DELETE FROM grp WHERE id = ?", new Object[]{group.rowid});
        // This runs after the list removal, so the stored indexes match the new positions of the
        // remaining groups.
        listView.manager.storage.updateGroupIndexes(adapter.groups);
    }
}
