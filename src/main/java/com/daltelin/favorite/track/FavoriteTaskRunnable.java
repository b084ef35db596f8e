/*
 * Runs one of five favorite-track jobs picked by action, with data cast to whatever that job
 * needs. Action 0 makes the map overlays match FavoriteManager.groups and its overlayIds map, then
 * redraws. Action 1 filters an import list by the dialog's two check flags and passes it to the
 * pending importer. Actions 2 and 3 clear every track's checked flag in a FavoriteTrackView, and
 * any other value deletes the dialog's chosen tracks from the adapter and from the track table.
 * Each job changes state owned by the object it receives, so data must match the action or the
 * cast throws.
 */
package com.daltelin.favorite.track;

import android.app.Activity;

import com.daltelin.core.ColorUtils;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.map.api.Group;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DialogClickListener4;
import unnamed.ImportChoiceRunnable;
import unnamed.SortTask;
import unnamed.TrackGroupView;
import unnamed.UiUtils;

public final class FavoriteTaskRunnable implements Runnable {

    /**
     * Chooses the branch in run(); every value other than 0 to 3 takes the delete branch.
     */
    public final int action;
    public final Object data;

    public FavoriteTaskRunnable(int action, Object data) {
        this.action = action;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                FavoriteManager favoriteManager = (FavoriteManager) data;
                CopyOnWriteArrayList<TrackGroup> groups = favoriteManager.groups;
                HashMap<Long, Long> overlayIds = favoriteManager.overlayIds;
                // Remove deleted groups
                Iterator<Map.Entry<Long, Long>> mapIterator = overlayIds.entrySet().iterator();
                // An entry is dropped when no group in groups has its key as id. Its overlays are
                // removed first, and the iterator's own remove keeps the map usable during the
                // walk.
                while (mapIterator.hasNext()) {
                    Map.Entry<Long, Long> entry = mapIterator.next();
                    boolean found = false;
                    for (TrackGroup trackGroup : groups) {
                        if (trackGroup.id == entry.getKey()) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        favoriteManager.overlayController.removeOverlays(entry.getValue());
                        mapIterator.remove();
                    }
                }
                // Update groups
                for (int i = groups.size() - 1; i >= 0; i--) {
                    TrackGroup trackGroup = groups.get(i);
                    long id = trackGroup.id;
                    CopyOnWriteArrayList<FavoriteTrack> tracks = trackGroup.tracks;
                    // Null when the group has no stored overlay yet, so removeGroupOverlay is only
                    // called for groups that were drawn before.
                    Long parentOverlayId = overlayIds.get(id);
                    // Only a visible group with at least one track is drawn; a hidden or emptied
                    // group that still has an overlay goes to the else branch.
                    if (trackGroup.visible && !tracks.isEmpty()) {
                        // Remove old if exists
                        if (parentOverlayId != null) {
                            favoriteManager.removeGroupOverlay(trackGroup);
                        }
                        if (!tracks.isEmpty()) {
                            // The group is drawn only if all track data could be loaded
                            boolean loaded = true;
                            for (FavoriteTrack track : tracks) {
                                // loadTrackData returns true at once for a track already in
                                // memory, so only a track's first pass reads the database. One
                                // failure stops the loop and the group gets no new overlay.
                                if (!favoriteManager.database.loadTrackData(track)) {
                                    loaded = false;
                                    break;
                                }
                            }
                            if (loaded) {
                                // Stays Long.MIN_VALUE, and is stored as such, when every track
                                // has an empty point list; it is also the parent given to the line
                                // overlay when there are no polygons.
                                Long newParentOverlayId = Long.MIN_VALUE;
                                // Closed geometries
                                final ArrayList polygons = new ArrayList<>();
                                // Open linestrings
                                final ArrayList linestrings = new ArrayList<>();
                                // Points are sorted by each track's closed flag, so all closed
                                // tracks of a group share one polygon call and all open tracks
                                // share one line call.
                                for (FavoriteTrack track : tracks) {
                                    List points = track.getPointsList();
                                    if (track.closed) {
                                        polygons.addAll(points);
                                    } else {
                                        linestrings.addAll(points);
                                    }
                                }
                                // Closed geometries
                                if (!polygons.isEmpty()) {
                                    // No holes
                                    final ArrayList holes = new ArrayList<>();
                                    // One empty hole list per polygon entry keeps holes the same
                                    // length as polygons.
                                    for (int j = 0; j < polygons.size(); j++) {
                                        holes.add(Collections.emptyList());
                                    }
                                    // Color and width are set on the result of copy() rather than
                                    // on the previous style object.
                                    favoriteManager.style = favoriteManager.style.copy();
                                    favoriteManager.style.color = ColorUtils.setA(trackGroup.color, 48);
                                    favoriteManager.style.strokeWidth = 2;
                                    // The polygon overlay id becomes the parent of the line
                                    // overlays below.
                                    newParentOverlayId = favoriteManager.overlayController.overlayPolygon(polygons, holes, favoriteManager.style, Group.Polygons.order(), Long.MIN_VALUE);
                                }
                                // Open geometries
                                if (!linestrings.isEmpty()) {
                                    // Set color group and width
                                    favoriteManager.style = favoriteManager.style.copy();
                                    favoriteManager.style.color = trackGroup.color;
                                    // The display density from the manager's activity feeds the
                                    // width formula below.
                                    float screenRatio = UiUtils.getDisplayMetrics2((Activity) favoriteManager.activityRef.get()).density;
                                    // Width in pixels; for example, trkWidth 4 × trkScale 1.5 ×
                                    // density 2.0 = 12.
                                    favoriteManager.style.strokeWidth = favoriteManager.trkWidth * favoriteManager.trkScale * screenRatio;
                                    // Normal
                                    long trackOverlayId = favoriteManager.overlayController.overlayLine(linestrings, favoriteManager.style, Group.Tracks.order(), newParentOverlayId);
                                    // The plain line id is kept in trackOverlayId so the inverted
                                    // line can be attached to it, while newParentOverlayId moves
                                    // on to the newest overlay.
                                    newParentOverlayId = trackOverlayId;
                                    // Invert
                                    if (favoriteManager.trkArrowsEnabled) {
                                        favoriteManager.invertedStyle = favoriteManager.invertedStyle.copy();
                                        favoriteManager.invertedStyle.color = ColorUtils.invertGW(trackGroup.color);
                                        // The second line reuses the same points with
                                        // invertedStyle and ColorUtils.invertGW of the group
                                        // color, and has the plain line as parent.
                                        newParentOverlayId = favoriteManager.overlayController.overlayLine(linestrings, favoriteManager.invertedStyle, Group.Tracks.order(), trackOverlayId);
                                    }
                                }
                                // The stored id is the last overlay made for the group: the
                                // inverted line, else the plain line, else the polygon. For
                                // example, closed and open tracks with arrows on create three
                                // overlays, and the third id is kept.
                                overlayIds.put(trackGroup.id, newParentOverlayId);
                            }
                        }
                    } else if (parentOverlayId != null) {
                        favoriteManager.removeGroupOverlay(trackGroup);
                    }
                }
                // Runs once after every group has been handled, followed by a single redraw.
                FavoriteManager.finishUpdate(favoriteManager);
                favoriteManager.mapController.redrawLayers();
                break;
            case 1:
                // Import selected
                DialogClickListener4 listener4 = (DialogClickListener4) data;
                // The dialog target holds the item list and the owner whose manager gets the busy
                // flag.
                ImportChoiceRunnable runnable = (ImportChoiceRunnable) listener4.target;
                try {
                    // Busy is cleared in finally, so it is reset even if filtering or importTracks
                    // throws.
                    FavoriteManager.setBusy(runnable.owner.manager, true);
                    // Choice
                    boolean[] choiceChecked = (boolean[]) listener4.payload;
                    // A true first flag removes closed tracks below, and a true second flag
                    // removes open ones.
                    boolean onlyClosed = choiceChecked[0];
                    boolean onlyOpen = choiceChecked[1];
                    // Tracks to import
                    if (!onlyClosed || !onlyOpen) {
                        // Skipped when both flags are true, so all items are imported; with both
                        // false nothing matches and all items stay. The walk runs from the end so
                        // removing index i does not shift items not yet visited. Example: flags
                        // true, false on two closed tracks and one open track leave only the open
                        // track.
                        for (int i = runnable.items.size() - 1; i >= 0; i--) {
                            FavoriteTrack favoriteTrack = (FavoriteTrack) runnable.items.get(i);
                            if ((onlyClosed && favoriteTrack.closed) || (onlyOpen && !favoriteTrack.closed)) {
                                runnable.items.remove(i);
                            }
                        }
                    }
                    // The list is passed after in-place removal, so the importer sees only the
                    // kept tracks.
                    TrackGroupView.pendingImporter.importTracks(runnable.items);
                } finally {
                    FavoriteManager.setBusy(runnable.owner.manager, false);
                }
                break;
            case 2:
                // Uncheck all
                FavoriteTrackView favoriteTrackView = (FavoriteTrackView) ((SortTask) data).owner;
                // Case 2 reaches the view through the SortTask's owner; case 3 gets it directly,
                // and both then do the same steps.
                for (FavoriteTrack track : favoriteTrackView.adapter.tracks) {
                    track.checked = false;
                }
                // Every row from 0 to the list size is marked changed so the cleared boxes redraw,
                // and the tab title is refreshed for the empty selection.
                favoriteTrackView.adapter.notifyItemRangeChanged(0, favoriteTrackView.adapter.tracks.size());
                favoriteTrackView.updateTabTitle();
                break;
            case 3:
                // Uncheck all
                favoriteTrackView = (FavoriteTrackView) data;
                for (FavoriteTrack track : favoriteTrackView.adapter.tracks) {
                    track.checked = false;
                }
                favoriteTrackView.adapter.notifyItemRangeChanged(0, favoriteTrackView.adapter.tracks.size());
                favoriteTrackView.updateTabTitle();
                break;
            default:
                // Selected tracks delete
                listener4 = (DialogClickListener4) data;
                // The dialog target is the view, and its payload is the list of tracks to delete.
                favoriteTrackView = (FavoriteTrackView) listener4.target;
                // Taken before any removal, so AdapterRefreshTask gets the item count the adapter
                // had before the deletion.
                final int size = favoriteTrackView.adapter.tracks.size();
                try {
                    // All row deletes share one transaction. If one throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls the rows back,
                    // but the adapter list removals are not part of the transaction.
                    favoriteTrackView.host.database.getWritableDatabase().beginTransaction();
                    for (FavoriteTrack track : (List<FavoriteTrack>) listener4.payload) {
                        favoriteTrackView.adapter.tracks.remove(track);
                        // The row is matched by the track's rowid, which is the id column of
                        // track.
                        SQLiteUtils.execSQL(favoriteTrackView.host.database, "DELETE FROM track WHERE id = ?", track.rowid);
                    }
                    favoriteTrackView.host.database.getWritableDatabase().setTransactionSuccessful();
                } finally {
                    favoriteTrackView.host.database.getWritableDatabase().endTransaction();
                }
                ((Activity) favoriteTrackView.host.activityRef.get()).runOnUiThread(new AdapterRefreshTask(favoriteTrackView, size));
                favoriteTrackView.refreshing = true;
                favoriteTrackView.selecting = true;
                break;
        }
    }
}
