/*
 * Handles confirmation of the save-track dialog by turning the current GPX track into a favorite
 * track in the group picked in the spinner. A blank name becomes a timestamp. If the group already
 * holds a track whose name matches case-insensitively, an overwrite question is shown and its
 * buttons decide what happens, so nothing is saved here. Otherwise a new track is built, added to
 * the group's list, given the next row id after the table's maximum, inserted, and the group is
 * refreshed through the manager.
 */
package com.daltelin.favorite.track;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import unnamed.LayoutParamsFactory;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.gpx.Track;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DialogClickListener4;
import unnamed.MiscHelpers;
import unnamed.SaveTrackDialog;
import unnamed.TrackPropertiesView;

public final class SaveTrackGroupListener implements DialogInterface.OnClickListener {
    public final SaveTrackDialog controller;
    public final TrackPropertiesView dialogState;
    public final Track gpxTrack;

    public SaveTrackGroupListener(SaveTrackDialog controller, TrackPropertiesView dialogState, Track gpxTrack) {
        this.controller = controller;
        this.dialogState = dialogState;
        this.gpxTrack = gpxTrack;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FavoriteManager manager = this.controller.favorites;
        TrackPropertiesView view = this.dialogState;
        AdapterView groupSpinner = view.groupSpinner;

        // Get values
        String name = MiscHelpers.getTrimmedText(view.nameField);
        // The timestamp pattern is formatted with Locale.ROOT, so the digits and layout do not
        // depend on the device locale.
        if (StringUtils.isEmpty(name))
            name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
        String description = MiscHelpers.getTrimmedText(view.descriptionField);
        // The position is kept in a static field, so it outlives this dialog and is shared by
        // every TrackPropertiesView.
        TrackPropertiesView.selectedGroupIndex = groupSpinner.getSelectedItemPosition();
        // The spinner position indexes manager.groups directly, so the spinner entries must be in
        // the same order as that list.
        final TrackGroup group = (TrackGroup) manager.groups.get(groupSpinner.getSelectedItemPosition());

        // Name exists?
        final CopyOnWriteArrayList<FavoriteTrack> tracks = group.tracks;
        for (final FavoriteTrack t : tracks) {
            // Both sides are compared in lower case, so "Hike" matches an existing "hike".
            String lowerName = StringUtils.emptyIfNull(name).toLowerCase(Locale.ROOT);
            if (LayoutParamsFactory.equalsLowerCase(t.name, lowerName, Locale.ROOT)) {
                // Ask whether to overwrite the existing track
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) manager.activityRef.get());
                // Dialog title
                LayoutParamsFactory.setTitle(manager.resourceProxy, BaseProxy.string.save_collection, (Context) manager.activityRef.get(), builder);
                // Message
                builder.setMessage(MessageFormat.format(manager.resourceProxy.getString(BaseProxy.string.overwrite_question), name));
                // Confirming overwrites the matched track t with this listener's GPX track and the
                // typed description.
                builder.setPositiveButton(new UpdateTrackDescriptionListener(this, description, t));
                builder.setNegativeButton(null);
                builder.setNeutralButton(new DialogClickListener4(1, this, name));
                builder.show();
                // Returning here leaves the save to the overwrite dialog's buttons, so no
                // duplicate track is created.
                return;
            }
        }

        // Create new track
        FavoriteTrack favoriteTrack = FavoriteManager.toFavoriteTrack(FavoriteManager.uniqueName(name, tracks), gpxTrack, null, false);
        favoriteTrack.description = description;
        favoriteTrack.checked = false;
        favoriteTrack.group = group;
        tracks.add(favoriteTrack);
        FavoriteTrackDatabase database = manager.database;
        // The id is the table's current maximum plus one, read at insert time; with a maximum of
        // 41 the new row gets 42.
        favoriteTrack.rowid = database.queryMaxId("track") + 1L;
        database.insertTrack(favoriteTrack);
        // The group is refreshed only after the row exists in the database.
        manager.updateGroup(group);
    }
}
