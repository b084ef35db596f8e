/*
 * Applies the edit dialog's positive button. It trims the name and description typed into
 * TrackEditView. An empty name, or one that LayoutParamsFactory.equalsLowerCase matches against
 * another track's name, is refused. Otherwise the track object is updated, its row is refreshed
 * and name and description are written to the track table by rowid.
 */
package com.daltelin.favorite.track;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.core.StringUtils;

import java.util.List;
import java.util.Locale;

import unnamed.LayoutParamsFactory;
import unnamed.MiscHelpers;
import unnamed.TrackEditView;

public final class TrackRenameListener implements DialogInterface.OnClickListener {
    public final FavoriteTrackView presenter;
    public final TrackEditView dialog;
    public final FavoriteTrack track;
    public final int position;

    public TrackRenameListener(FavoriteTrackView presenter, TrackEditView dialog, FavoriteTrack track, int position) {
        this.presenter = presenter;
        this.dialog = dialog;
        this.track = track;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FavoriteTrackAdapter2 adapter = presenter.adapter;
        FavoriteManager host = presenter.host;

        EditText nameInput = this.dialog.nameInput;
        // The keyboard is hidden before any check, so it closes even when the name is then
        // rejected.
        CoreUtils.hideSoftInput((Context) host.activityRef.get(), nameInput.getWindowToken());
        String name = nameInput.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            return;
        }

        // Reject a new name that another track already uses
        if (!name.equals(this.track.name)) {
            // The check is skipped when the name is unchanged, and the track itself is excluded
            // from it. A case-only rename such as river to River therefore never collides with its
            // own name.
            for (FavoriteTrack other : (List<FavoriteTrack>) adapter.tracks) {
                if (other.equals(this.track)) {
                    continue;
                }

                // The typed name is lowercased in Locale.ROOT before the comparison, so the result
                // does not depend on the device language.
                String lowerName = StringUtils.emptyIfNull(name).toLowerCase(Locale.ROOT);
                if (LayoutParamsFactory.equalsLowerCase(other.name, lowerName, Locale.ROOT)) {
                    CoreUtils.showToast((Activity) host.activityRef.get(), host.resourceProxy.getString(BaseProxy.string.name_exists));
                    return;
                }
            }
        }

        String description = MiscHelpers.getTrimmedText(this.dialog.descriptionInput);
        this.track.name = name;
        this.track.description = description;
        // The in-memory track and its row are updated first, and refreshing is set on the
        // presenter before the database write.
        adapter.notifyItemChanged(this.position);
        presenter.refreshing = true;
        FavoriteTrackDatabase database = host.database;
        Object[] args = new Object[]{this.track.name, this.track.description, this.track.rowid};
        // Name, description and rowid are bound as parameters, so quotes in the text need no
        // escaping. The row is found by matching the track's rowid against the id column.
        SQLiteUtils.execSQL(database, "UPDATE track SET name = ?, description = ? WHERE id = ?", args);
    }
}
