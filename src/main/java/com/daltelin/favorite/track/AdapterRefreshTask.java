/*
 * Rebuilds every row of a track page after its list has changed, and is posted to the UI thread by
 * TrackActionTask's move branch. It clears all checked flags, swaps the old rows for the new ones
 * without animation, and refreshes the tab title.
 */
package com.daltelin.favorite.track;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.recyclerview.RecyclerViewUtils;

public final class AdapterRefreshTask implements Runnable {
    public final FavoriteTrackView owner;
    /**
     * Row count before the change, so the removal notice covers every old row rather than the
     * current list size.
     */
    public final int count;

    public AdapterRefreshTask(FavoriteTrackView owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public void run() {
        final RecyclerView recyclerView = owner.recyclerView;
        final FavoriteTrackAdapter2 adapter = owner.adapter;
        for (FavoriteTrack item : adapter.tracks) {
            item.checked = false;
        }
        // The animator is off while old rows are reported removed and new ones inserted, so the
        // swap shows no animation; it is enabled again before the title update.
        RecyclerViewUtils.setItemAnimatorEnabled(recyclerView, false);
        adapter.notifyItemRangeRemoved(0, count);
        adapter.notifyItemRangeInserted(0, adapter.tracks.size());
        RecyclerViewUtils.setItemAnimatorEnabled(recyclerView, true);
        owner.updateTabTitle();
    }
}
