/*
 * Observes the track group adapter and keeps the owning view's flags and the stored group order in
 * step. A move writes new positions for the two groups at the given indices into the grp table.
 * Both callbacks set dragging on the owner.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.SQLiteUtils;
import com.daltelin.favorite.track.FavoriteTrackDatabase;
import com.daltelin.favorite.track.TrackGroup;
import com.daltelin.favorite.track.TrackGroupAdapter;

public final class TrackOrderObserver extends RecyclerView.AdapterDataObserver {
    public final TrackGroupView owner;

    public TrackOrderObserver(TrackGroupView trackGroupView) {
        this.owner = trackGroupView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeMoved(int i, int i2, int i3) {
        TrackGroupView trackGroupView = this.owner;
        trackGroupView.dragging = true;
        TrackGroupAdapter trackGroupAdapter = trackGroupView.adapter;
        // Each group read gets its 1-based position in changedTime, so a move from 2 to 5 stores 3
        // and 6.
        TrackGroup trackGroup = (TrackGroup) trackGroupAdapter.groups.get(i);
        trackGroup.changedTime = i + 1;
        TrackGroup trackGroup2 = (TrackGroup) trackGroupAdapter.groups.get(i2);
        trackGroup2.changedTime = i2 + 1;
        FavoriteTrackDatabase favoriteTrackDatabase = this.owner.manager.database;
        long j = trackGroup.createdTime;
        long j2 = trackGroup.changedTime;
        // createdTime is bound as the row id and changedTime as idx. Only these two rows are
        // updated, and the item count argument is not used.
        SQLiteUtils.execSQL(favoriteTrackDatabase, "UPDATE grp SET idx = ? WHERE id = ?", new Object[]{Long.valueOf(j2), Long.valueOf(j)});
        FavoriteTrackDatabase favoriteTrackDatabase2 = this.owner.manager.database;
        long j3 = trackGroup2.createdTime;
        long j4 = trackGroup2.changedTime;
        SQLiteUtils.execSQL(favoriteTrackDatabase2, "UPDATE grp SET idx = ? WHERE id = ?", new Object[]{Long.valueOf(j4), Long.valueOf(j3)});
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeRemoved(int i, int i2) {
        TrackGroupView trackGroupView = this.owner;
        trackGroupView.dragging = true;
        trackGroupView.selectionChanged = true;
    }
}
