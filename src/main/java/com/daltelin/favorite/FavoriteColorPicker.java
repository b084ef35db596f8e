/*
 * Applies a color chosen in the picker to one favorite, saves it and triggers a refresh, while a
 * back press is passed on to the manager with true.
 */
package com.daltelin.favorite;

import com.daltelin.colorpicker.ColorAdapter;

import unnamed.ActionContext;

/**
 * Color picker.
 */
public final class FavoriteColorPicker extends ColorAdapter {
    public final ActionContext host;
    public final Favorite favorite;

    public FavoriteColorPicker(ActionContext host, Favorite favorite) {
        this.host = host;
        this.favorite = favorite;
    }

    @Override
    public void onBackPressed() {
        host.manager.notifyBackPressed(true);
    }

    @Override
    public void onColorSelected(int selectedColor) {
        Favorite favorite = this.favorite;
        favorite.setColor(selectedColor);
        // Storage is updated by rowid with the whole metadata, so setColor must run first or the
        // old color would be saved.
        host.manager.storage.updateFavoriteMetadata(favorite.rowid, favorite.getMetadata());
        host.manager.scheduleRefresh();
        host.manager.notifyFavoritesChanged();
    }
}
