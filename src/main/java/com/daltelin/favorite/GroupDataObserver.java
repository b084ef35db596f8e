/*
 * Watches the group adapter. A move writes the new one-based positions of the two groups at the
 * source and target slots to the grp table, and a removal flags both groups and favorites as
 * changed on the host.
 */
package com.daltelin.favorite;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.SQLiteUtils;

public final class GroupDataObserver extends RecyclerView.AdapterDataObserver {

    public final FavoriteListView host;

    public GroupDataObserver(FavoriteListView host) {
        this.host = host;
    }

    @Override
    public final void onItemRangeMoved(int i, int i2, int i3) {
        this.host.groupsChanged = true;
        GroupAdapter adapter = this.host.adapter;
        // Positions are read after the move, so a move from 0 to 2 stores idx 1 for the group now
        // at 0 and idx 3 for the group now at 2.
        FavoriteGroup group = adapter.groups.get(i);
        group.index = i + 1;
        FavoriteGroup group2 = adapter.groups.get(i2);
        group2.index = i2 + 1;
        FavoritesManager favoritesManager = this.host.manager;
        FavoriteDatabase favoriteDatabase = favoritesManager.storage;
        long j = group.rowid;
        SQLiteUtils.execSQL(favoriteDatabase, "UPDATE grp SET idx = ? WHERE id = ?", Long.valueOf(group.index), Long.valueOf(j));
        favoriteDatabase = favoritesManager.storage;
        j = group2.rowid;
        SQLiteUtils.execSQL(favoriteDatabase, "UPDATE grp SET idx = ? WHERE id = ?", Long.valueOf(group2.index), Long.valueOf(j));
    }

    @Override
    public final void onItemRangeRemoved(int start, int j2) {
        this.host.groupsChanged = true;
        this.host.favoritesChanged = true;
    }
}
