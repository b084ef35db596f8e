/*
 * Adds a batch of imported favorite tracks to the group at groupIndex in the owning view's
 * adapter. Tracks equal to one already in the group are removed from the passed list. The rest get
 * a unique name, the group, and consecutive row ids, and are inserted in one database transaction.
 * Then the manager refreshes the group, an ActionRunnable is posted to the UI thread, and the
 * view's dragging and selectionChanged flags are set.
 */
package com.daltelin.favorite.track;

import android.app.Activity;

import java.util.ArrayList;

import unnamed.ActionRunnable;
import unnamed.TrackGroupView;

public final class TrackImporter {
    public final TrackGroupView owner;
    public final int groupIndex;

    public TrackImporter(TrackGroupView owner, int groupIndex) {
        this.owner = owner;
        this.groupIndex = groupIndex;
    }

    public final void importTracks(ArrayList<FavoriteTrack> importedTracks) {
        TrackGroupView o = this.owner;
        FavoriteManager manager = o.manager;
        // This return comes before the try, so pendingImporter is not cleared for an empty import.
        if (importedTracks.isEmpty()) return;
        try {
            // Take them only if not already added
            TrackGroup group = (TrackGroup) o.adapter.groups.get(groupIndex);
            // Walking backward lets remove(i) drop entries without shifting indices still to be
            // visited; the caller's list is changed in place.
            for (int i = importedTracks.size() - 1; i >= 0; i--) {
                FavoriteTrack it = importedTracks.get(i);
                for (FavoriteTrack t : group.tracks) {
                    if (t.equals(it)) {
                        importedTracks.remove(i);
                        break;
                    }
                }
            }

            if (!importedTracks.isEmpty()) {
                // Compute starting rowid
                long rowid = manager.database.queryMaxId("track");
                // Add tracks
                try {
                    manager.database.getWritableDatabase().beginTransaction();
                    for (final FavoriteTrack t : importedTracks) {
                        // group.tracks grows with each added track, so two imported tracks sharing
                        // a name still end up with different names.
                        t.name = FavoriteManager.uniqueName(t.name, group.tracks);
                        t.checked = false;
                        t.group = group;
                        group.tracks.add(t);
                        t.rowid = ++rowid;
                        manager.database.insertTrack(t);
                    }
                    manager.database.getWritableDatabase().setTransactionSuccessful();
                } finally {
                    // Ending in finally closes the transaction on every path; it is committed only
                    // if setTransactionSuccessful was reached.
                    manager.database.getWritableDatabase().endTransaction();
                }
                manager.updateGroup(group);

                ((Activity) manager.activityRef.get()).runOnUiThread(new ActionRunnable(29, this));

                o.dragging = true;
                o.selectionChanged = true;
            }
        } finally {
            // Runs after the empty check on every path, including when an insert throws.
            TrackGroupView.pendingImporter = null;
        }
    }
}
