/*
 * Completes the add-by-position flow: when a map position is chosen, a favorite with the given
 * name and the radius last chosen in the range dialog is created there and filed under the group
 * whose lower-cased name matches the dialog's spinner selection. The dialog's target must be an
 * ActionContext and its layout a RangeDialogView, since both are cast without checks.
 */
package com.daltelin.favorite;

import com.daltelin.core.StringUtils;
import com.daltelin.map.api.PositionAdapter;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActionContext;
import unnamed.LayoutParamsFactory;
import unnamed.PositionDialogListener;
import unnamed.RangeDialogView;

public final class FavoritePositionListener extends PositionAdapter {

    public final PositionDialogListener dialog;
    public final String name;

    public FavoritePositionListener(PositionDialogListener dialog, String name) {
        this.dialog = dialog;
        this.name = name;
    }

    @Override // com.daltelin.map.api.PositionAdapter
    public final void onPositionSelected(double latitude, double longitude) {
        final PositionDialogListener dialog = this.dialog;
        final ActionContext host = (ActionContext) dialog.target;
        FavoritesManager fm = host.manager;
        Favorite favorite = FavoritesManager.createFavorite(latitude, longitude, this.name);
        // The radius comes from a static field of the range dialog rather than from this listener.
        favorite.setRadius(RangeDialogView.selectedRadius);
        for (FavoriteGroup group : (CopyOnWriteArrayList<FavoriteGroup>) host.manager.groups) {
            String nameSpinnerText = StringUtils.emptyIfNull(group.name).toLowerCase(Locale.ROOT);
            if (!LayoutParamsFactory.equalsLowerCase((String) ((RangeDialogView) dialog.layout).groupSpinner.getSelectedItem(), nameSpinnerText, Locale.ROOT)) {
                continue;
            }
            FavoritesManager fm3 = host.manager;
            group.add(favorite);
            FavoriteDatabase storage = fm3.storage;
            // The new row id is one more than the current highest id and is set before the insert.
            favorite.rowid = storage.maxId("favorite") + 1L;
            storage.insertFavorite(favorite);
            fm3.saveGroupAsync(group);
            fm3.updateNogos();
            host.manager.scheduleRefresh();
            break;
        }
    }
}
