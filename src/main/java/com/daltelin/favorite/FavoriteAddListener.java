/*
 * Handles the confirm button of the add-favorite dialog: builds a favorite at the stored
 * coordinates from the trimmed form fields, then files it under the group whose name matches the
 * spinner selection. The first matching group receives it in memory and in the database, and the
 * manager saves the group, schedules a refresh and notifies listeners; if no group name matches,
 * the favorite is not stored anywhere.
 */
package com.daltelin.favorite;

import android.content.DialogInterface;
import android.widget.AdapterView;

import com.daltelin.core.StringUtils;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActionContext;
import unnamed.FavoriteEditView;
import unnamed.LayoutParamsFactory;
import unnamed.MiscHelpers;

public final class FavoriteAddListener implements DialogInterface.OnClickListener {

    public final ActionContext host;
    public final FavoriteEditView form;
    public final double latitude;
    public final double longitude;

    public FavoriteAddListener(ActionContext host, FavoriteEditView editView, double latitude, double longitude) {
        this.host = host;
        this.form = editView;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        final FavoriteEditView dialogView = this.form;
        String nameEdit = MiscHelpers.getTrimmedText(dialogView.nameField);
        String descriptionEdit = MiscHelpers.getTrimmedText(dialogView.descriptionField);
        String websiteEdit = MiscHelpers.getTrimmedText(dialogView.websiteField);
        AdapterView groupSpinner = dialogView.groupSpinner;
        // The spinner position is kept in a static field, shared by every edit view.
        FavoriteEditView.selectedGroupIndex = groupSpinner.getSelectedItemPosition();
        final ActionContext host = this.host;
        Favorite favorite = FavoritesManager.createFavorite(this.latitude, this.longitude, nameEdit);
        favorite.description = descriptionEdit;
        favorite.website = websiteEdit;
        FavoritesManager fm = host.manager;
        for (FavoriteGroup group : (CopyOnWriteArrayList<FavoriteGroup>) fm.groups) {
            // Names compare lower-cased with Locale.ROOT so the match does not depend on the
            // device language; a null group name counts as empty.
            String groupName = StringUtils.emptyIfNull(group.name).toLowerCase(Locale.ROOT);
            if (!LayoutParamsFactory.equalsLowerCase((String) groupSpinner.getSelectedItem(), groupName, Locale.ROOT)) {
                continue;
            }
            group.add(favorite);
            FavoriteDatabase storage = fm.storage;
            // The row id must be set before the insert; with a highest existing id of 41 the new
            // favorite gets 42.
            favorite.rowid = storage.maxId("favorite") + 1L;
            storage.insertFavorite(favorite);
            fm.saveGroupAsync(group);
            fm.scheduleRefresh();
            fm.notifyFavoritesChanged();
            break;
        }
    }
}
