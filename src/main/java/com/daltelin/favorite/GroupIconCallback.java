/*
 * Receives the icon chosen for one favorite group: it stores the string on the group, redraws its
 * row, flags the host's groups and favorites as changed and saves the group metadata. Going back
 * instead hands the same row position to the host's long-click handler. Both modes run identical
 * code, so the mode value does not change behavior.
 */
package com.daltelin.favorite;

import unnamed.StringCallback;

public final class GroupIconCallback implements StringCallback {

    public final int mode;
    public final FavoriteListView host;
    public final int position;
    public final FavoriteGroup group;

    public GroupIconCallback(FavoriteListView host, int position, FavoriteGroup group, int mode) {
        this.mode = mode;
        this.host = host;
        this.position = position;
        this.group = group;
    }

    @Override
    public final void onResult(String icon) {
        switch (this.mode) {
            case 0:
                int i = this.position;
                FavoriteListView favoriteListView = this.host;
                FavoriteGroup group = this.group;
                // The icon is set on the group before the refresh and the save, so both see the
                // new value.
                group.icon = icon;
                favoriteListView.adapter.notifyItemChanged(i);
                favoriteListView.groupsChanged = true;
                favoriteListView.favoritesChanged = true;
                favoriteListView.manager.storage.updateGroupMetadata(group.rowid, group.getMetadata());
                return;
            default:
                i = this.position;
                favoriteListView = this.host;
                group = this.group;
                group.icon = icon;
                favoriteListView.adapter.notifyItemChanged(i);
                favoriteListView.groupsChanged = true;
                favoriteListView.favoritesChanged = true;
                favoriteListView.manager.storage.updateGroupMetadata(group.rowid, group.getMetadata());
                return;
        }
    }

    @Override
    public final void onBackPressed() {
        switch (this.mode) {
            case 0:
                // The position captured at construction is reused, so it must still point at this
                // group.
                this.host.onItemLongClicked(this.position);
                return;
            default:
                this.host.onItemLongClicked(this.position);
        }
    }
}
