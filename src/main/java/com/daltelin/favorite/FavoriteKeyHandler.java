/*
 * Handles key releases that are bound to the add-favorite action. Such a key creates a favorite at
 * the current map center, puts it in the quick-favorites group, stores it and refreshes. The other
 * key callbacks return false, so those events pass on unhandled.
 */
package com.daltelin.favorite;

import android.view.KeyEvent;

import com.daltelin.core.ActionType;
import com.daltelin.core.BaseProxy;
import com.daltelin.map.api.IMapController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class FavoriteKeyHandler implements KeyEvent.Callback {
    public FavoriteKeyHandler(FavoritesManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        FavoritesManager controller = this.owner;
        IMapController mapController = controller.mapController;
        // A null list, or one without this key code, means the key is not bound to the action, so
        // the event is left to other handlers.
        List<Integer> list = mapController.getExternalInput().getActions().get(ActionType.AddFavorite);
        if (list == null || !list.contains(Integer.valueOf(keyCode))) {
            return false;
        }
        // Locale.ROOT keeps the timestamp's digits and layout independent of the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        double[] mapCenter = mapController.getMapCenter();
        Favorite favorite = FavoritesManager.createFavorite(mapCenter[0], mapCenter[1], simpleDateFormat.format(new Date()));
        FavoriteGroup group = controller.getOrCreateGroup(controller.resourceProxy.getString(BaseProxy.string.quick_favorites), false);
        group.add(favorite);
        FavoriteDatabase favoriteDatabase = controller.storage;
        // The row id is set to the current maximum plus one before the insert.
        favorite.rowid = favoriteDatabase.maxId("favorite") + 1;
        favoriteDatabase.insertFavorite(favorite);
        controller.saveGroupAsync(group);
        controller.scheduleRefresh();
        return true;
    }

    public final FavoritesManager owner;
}
