/*
 * Runs a confirmed favorite action: action 0 clears the favorite's custom color and icon and saves
 * its metadata, and any other value deletes the favorite. Deletion removes it from the in-memory
 * group equal to its own, deletes its database row, saves the group asynchronously and calls
 * updateNogos before scheduling a refresh.
 */
package com.daltelin.favorite;

import android.content.DialogInterface;

import com.daltelin.core.SQLiteUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActionContext;

public final class FavoriteDeleteListener implements DialogInterface.OnClickListener {

    public final int action;
    public final ActionContext host;
    public final Favorite favorite;

    public FavoriteDeleteListener(ActionContext host, Favorite favorite, int action) {
        this.action = action;
        this.host = host;
        this.favorite = favorite;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.action;
        final Favorite favorite = this.favorite;
        final ActionContext host = this.host;
        switch (i2) {
            case 0: {
                // Reset the favorite's custom style
                favorite.setColor(null);
                favorite.setIcon(null);
                host.manager.storage.updateFavoriteMetadata(favorite.rowid, favorite.getMetadata());
                FavoritesManager fm = host.manager;
                fm.scheduleRefresh();
                fm.notifyFavoritesChanged();
                return;
            }
            default: {
                // Remove the favorite from its group and from the database
                FavoritesManager fm = host.manager;
                // Groups are matched with equals against the favorite's own group; only the first
                // match is processed, and if none matches nothing is deleted.
                for (FavoriteGroup group : (CopyOnWriteArrayList<FavoriteGroup>) fm.groups) {
                    if (!favorite.group.equals(group)) {
                        continue;
                    }
                    group.favorites.remove(favorite);
                    FavoriteDatabase storage = fm.storage;
                    Object[] args = new Object[1];
                    args[0] = favorite.rowid;
                    // The id is bound as a parameter, so the row is addressed only by the
                    // favorite's rowid.
                    SQLiteUtils.execSQL(storage, "DELETE FROM favorite WHERE id = ?", args);
                    fm.saveGroupAsync(group);
                    fm.updateNogos();
                    fm.scheduleRefresh();
                    break;
                }
                return;
            }
        }
    }
}
