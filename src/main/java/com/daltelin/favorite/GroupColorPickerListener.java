/*
 * Color picker callbacks for one group: back returns control to onItemLongClicked for the same
 * position, and a chosen color is set on the group, redrawn in its row, flagged as a change to
 * both groups and favorites, and saved in the group's metadata.
 */
package com.daltelin.favorite;

import com.daltelin.colorpicker.ColorAdapter;

public final class GroupColorPickerListener extends ColorAdapter {
    public final FavoriteListView listView; public final int position; public final FavoriteGroup group;

    public GroupColorPickerListener(FavoriteListView listView, int position, FavoriteGroup group) {
        this.listView = listView; this.position = position; this.group = group;
    }

    @Override
    public final void onBackPressed() {
        listView.onItemLongClicked(position);
    }

    @Override
    public final void onColorSelected(int color) {
        group.setColor(color);
        listView.adapter.notifyItemChanged(position);
        listView.groupsChanged = true;
        listView.favoritesChanged = true;
        listView.manager.storage.updateGroupMetadata(group.rowid, group.getMetadata());
    }
}
