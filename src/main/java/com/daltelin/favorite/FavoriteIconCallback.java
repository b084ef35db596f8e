/*
 * Takes an icon string chosen for a favorite and applies it to that favorite. It then saves the
 * favorite's metadata to storage by row id and asks the owning manager to refresh and tell
 * listeners about the change.
 */
package com.daltelin.favorite;

import unnamed.ActionContext;
import unnamed.StringCallback;

public final class FavoriteIconCallback implements StringCallback {

    public final int type;
    public final ActionContext owner;
    public final Favorite favorite;

    public FavoriteIconCallback(ActionContext owner, Favorite favorite, int type) {
        this.type=type;
        this.owner=owner;
        this.favorite=favorite;
    }

    @Override
    public final void onResult(String icon) {
        int type=this.type;
        ActionContext context=this.owner;
        Favorite target=this.favorite;
        // Every type value, including 0, takes this same path.
        switch(type) {
            case 0:
            default:
                target.setIcon(icon);
                // This write comes after setIcon so that the stored metadata already holds the new
                // icon.
                context.calledFrom.storage.updateFavoriteMetadata(target.rowid, target.getMetadata());
                FavoritesManager manager=context.calledFrom;
                manager.scheduleRefresh();
                manager.notifyFavoritesChanged();
                return;
        }
    }

    @Override
    public final void onBackPressed() {
        int type=this.type;
    }
    private final void release() {
    }
    private final void reset() {
    }
}
