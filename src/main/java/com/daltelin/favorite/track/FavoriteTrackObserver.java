/*
 * Watches the track adapter to keep the page's empty placeholder, tab title and stored order in
 * step with the list. Inserts and removals toggle the empty view and refresh the title. A move
 * writes new 1-based idx values for the two positions involved to the track table.
 */
package com.daltelin.favorite.track;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.SQLiteUtils;

public final class FavoriteTrackObserver extends RecyclerView.AdapterDataObserver {
    public final FavoriteTrackView owner;

    public FavoriteTrackObserver(final FavoriteTrackView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemRangeInserted(final int positionStart, final int itemCount) {
        owner.emptyView.setVisibility(owner.adapter.tracks.size() != 0 ? View.GONE : View.VISIBLE);
        owner.updateTabTitle();
    }

    @Override
    public void onItemRangeMoved(final int fromPosition, final int toPosition, final int itemCount) {
        final FavoriteTrackAdapter2 adapter = owner.adapter;
        // onItemMove swaps the list before notifying, so these reads get the items now at each
        // position; the index is the position plus one, so position 0 is stored as idx 1.
        final FavoriteTrack trackFrom = adapter.tracks.get(fromPosition);
        trackFrom.index = fromPosition + 1;
        final FavoriteTrack trackTo = adapter.tracks.get(toPosition);
        trackTo.index = toPosition + 1;
        final FavoriteManager host = owner.host;
        SQLiteUtils.execSQL(host.database, "UPDATE track SET idx = ? WHERE id = ?",
                new Object[]{(long) trackFrom.index, trackFrom.rowid});
        SQLiteUtils.execSQL(host.database, "UPDATE track SET idx = ? WHERE id = ?",
                new Object[]{(long) trackTo.index, trackTo.rowid});
    }

    @Override
    public void onItemRangeRemoved(final int positionStart, final int itemCount) {
        owner.emptyView.setVisibility(owner.adapter.tracks.size() != 0 ? View.GONE : View.VISIBLE);

        // The page's refreshing flag is set only when the list has an item animator at the time of
        // removal.
        if (owner.recyclerView.getItemAnimator() != null) {
            owner.refreshing = true;
        }
        owner.updateTabTitle();
    }
}
