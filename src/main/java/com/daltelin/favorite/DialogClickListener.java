/*
 * Applies the result of a confirmed edit dialog to either a favorite group or a single favorite,
 * then refreshes the owning list row and writes the change to the favorite database. The mode
 * chosen at construction picks the branch and also fixes how the untyped fields are read: in mode
 * 0, data is the group and input its form; otherwise, input is the favorite and data its form.
 */
package com.daltelin.favorite;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.daltelin.core.CoreUtils;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.core.StringUtils;

import unnamed.MiscHelpers;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final RelativeLayout layout;
    public final int position;
    public final Object data;
    public final Object input;

    public DialogClickListener(RelativeLayout layout, Object data, Object input, int position, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.data = data;
        this.input = input;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                FavoriteGroup group = (FavoriteGroup) this.data;
                FavoriteGroupEditForm favoriteForm = (FavoriteGroupEditForm) this.input;
                group.visible = favoriteForm.visibleCheck.isChecked();
                // The seek bar value is offset by two, so progress 0 stores zoom 2 and progress 10
                // stores zoom 12.
                group.zoom = favoriteForm.zoomSeekBar.getProgress() + 2;
                int i = this.position;
                FavoriteListView favoriteListView = (FavoriteListView) this.layout;
                favoriteListView.adapter.notifyItemChanged(i);
                favoriteListView.groupsChanged = true;
                favoriteListView.manager.storage.updateGroupMetadata(group.rowid, group.getMetadata());
                return;

            default:
                Favorite favorite = (Favorite) this.input;
                i = this.position;
                FavoriteLayout favoriteLayout = (FavoriteLayout) this.layout;
                FavoritesManager favoritesManager = favoriteLayout.owner;
                FavoriteEditForm favoriteEditForm = (FavoriteEditForm) this.data;
                // The keyboard is hidden before the name is checked, so it closes even when the
                // edit is rejected.
                CoreUtils.hideSoftInput((Context) favoritesManager.activityRef.get(), favoriteEditForm.nameEdit.getWindowToken());
                String text = favoriteEditForm.nameEdit.getText().toString().trim();
                // A blank or whitespace-only name leaves the favorite, its row and the database
                // untouched.
                if (!StringUtils.isEmpty(text)) {
                    String trimmedText = MiscHelpers.getTrimmedText(favoriteEditForm.descriptionEdit);
                    String trimmedText2 = MiscHelpers.getTrimmedText(favoriteEditForm.websiteEdit);
                    favorite.name = text;
                    favorite.description = trimmedText;
                    favorite.website = trimmedText2;
                    favoriteLayout.adapter.notifyItemChanged(i);
                    favoriteLayout.dragging = true;
                    FavoriteDatabase favoriteDatabase = favoritesManager.storage;
                    long j = favorite.rowid;
                    // This statement writes the name and description by rowid; the favorite's
                    // metadata is then written in a separate call.
                    SQLiteUtils.execSQL(favoriteDatabase, "UPDATE favorite SET name = ?, description = ? WHERE id = ?", favorite.name, favorite.description, j);
                    favoritesManager.storage.updateFavoriteMetadata(favorite.rowid, favorite.getMetadata());
                }
        }
    }
}
