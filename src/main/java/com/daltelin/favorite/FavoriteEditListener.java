/*
 * Applies the edit dialog's input to an existing favorite; mode 0 treats the layout as a radius
 * editor and any other mode as the name, description and website form. Both paths update the
 * favorite object, persist it through the manager's storage and schedule a refresh, while blank
 * input leaves everything unchanged.
 */
package com.daltelin.favorite;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.daltelin.core.SQLiteUtils;
import com.daltelin.core.StringUtils;

import unnamed.ActionContext;
import unnamed.MiscHelpers;
import unnamed.RadiusEditorLayout;

public final class FavoriteEditListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final ActionContext host;
    public final LinearLayout layout;
    public final Favorite favorite;

    public FavoriteEditListener(ActionContext host, LinearLayout layout, Favorite fav, int mode) {
        this.mode = mode;
        this.host = host;
        this.layout = layout;
        this.favorite = fav;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        LinearLayout cView = this.layout;
        final ActionContext host = this.host;
        final Favorite favorite = this.favorite;
        switch (mode) {
            case 0: {
                // Radius entered in the current length unit, stored in meters (at least 20)
                String editText = MiscHelpers.getTrimmedText(((RadiusEditorLayout) cView).radiusInput);
                if (!StringUtils.isEmpty(editText)) {
                    try {
                        // A non-numeric entry makes parseDouble throw before anything is changed,
                        // and the empty catch then ends the handler silently.
                        double editText2 = Double.parseDouble(editText);
                        FavoritesManager fm = host.manager;
                        double scaleKm = fm.unitLibrary.getUnitSystemLength().scaleToKilometers;
                        FavoritesManager fm2 = host.manager;
                        // Dividing by the unit's scale to kilometers and multiplying by 1000 gives
                        // meters: with a scale of 1, input 0.5 yields 500, while 0.01 yields 10
                        // and is raised to the minimum of 20.
                        int eText = Math.max(20, (int) Math.round((editText2 / scaleKm) * 1000.0));
                        favorite.setRadius(eText);
                        fm2.storage.updateFavoriteMetadata(favorite.rowid, favorite.getMetadata());
                        fm2.updateNogos();
                        fm2.scheduleRefresh();
                    } catch (Exception e) {
                    }
                }
                return;
            }
            default: {
                FavoriteEditForm contentView = (FavoriteEditForm) cView;
                String trimmedText = MiscHelpers.getTrimmedText(contentView.nameEdit);
                // An empty name cancels the whole edit, including description and website.
                if (!StringUtils.isEmpty(trimmedText)) {
                    String description = MiscHelpers.getTrimmedText(contentView.descriptionEdit);
                    String website = MiscHelpers.getTrimmedText(contentView.websiteEdit);
                    favorite.name = trimmedText;
                    favorite.description = description;
                    favorite.website = website;
                    FavoritesManager fm = host.manager;
                    Object[] args = new Object[3];
                    args[0] = trimmedText;
                    args[1] = description;
                    args[2] = favorite.rowid;
                    // Only name and description are written by this statement; the metadata update
                    // that follows is the other write for this favorite.
                    SQLiteUtils.execSQL(fm.storage, "UPDATE favorite SET name = ?, description = ? WHERE id = ?", args);
                    FavoritesManager fm2 = host.manager;
                    fm2.storage.updateFavoriteMetadata(favorite.rowid, favorite.getMetadata());
                    fm2.scheduleRefresh();
                    fm2.notifyFavoritesChanged();
                }
                return;
            }
        }
    }
}
