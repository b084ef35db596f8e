/*
 * Overwrites an existing favorite track with the GPX track being saved when the overwrite question
 * is confirmed. It replaces the track data and elevation flag, runs postProcess, and writes the
 * encoded data and the metadata to the row with the track's id, keeping its name and row id.
 */
package com.daltelin.favorite.track;

import android.content.DialogInterface;

import com.daltelin.core.CoreUtils;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.gpx.Track;

public final class UpdateTrackDescriptionListener implements DialogInterface.OnClickListener {
    public final SaveTrackGroupListener parent;
    public final String description;
    public final FavoriteTrack track;

    public UpdateTrackDescriptionListener(SaveTrackGroupListener parent, String description, FavoriteTrack track) {
        this.parent = parent;
        this.description = description;
        this.track = track;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // An empty description leaves the existing one unchanged.
        if (!StringUtils.isEmpty(description)) {
            track.description = description;
        }
        Track gpxTrack = parent.gpxTrack;
        track.track = gpxTrack;
        track.elevation = gpxTrack.hasEle();
        // postProcess runs before getData and getMetadata, so both read the updated track.
        track.postProcess();
        FavoriteTrackDatabase database = parent.controller.favorites.database;
        long rowid = track.rowid;
        String data = track.getData();
        String metadata = track.getMetadata();
        // Only the data and metadata columns are written; data is encoded with CoreUtils.encode
        // while metadata is stored as returned.
        SQLiteUtils.execSQL(database, "UPDATE track SET data = ?, metadata = ? WHERE id = ?",
                new Object[]{CoreUtils.encode(data), metadata, rowid});
    }
}
