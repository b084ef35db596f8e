/*
 * Removes a group from its list, and its rows from the database, once the user confirms. Two
 * constructors fill either the route fields or the track fields and leave the other set null;
 * onClick picks the branch from kind alone. Each branch drops the group from the adapter by index,
 * deletes the child rows and then the group row, and finally saves the new group order from the
 * shortened adapter list.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.SQLiteUtils;
import com.daltelin.favorite.route.RouteDatabase;
import com.daltelin.favorite.route.RouteGroup;
import com.daltelin.favorite.track.FavoriteTrackDatabase;
import com.daltelin.favorite.track.TrackGroup;
import com.daltelin.favorite.track.TrackGroupAdapter;

/**
 * Confirmed deletion of a route group with its routes (kind 3), or of a track group with its
 * tracks (kind 4, built with the track constructor). position must still point at the group in
 * the adapter, because removal is by index.
 */
public final class DeleteGroupClickListener implements DialogInterface.OnClickListener {
    public final FavoriteRouteGroupView view;
    public final int position;
    public final RouteGroup group;
    public final int kind;
    public final TrackGroupView trackView;
    /**
     * Null for a listener built with the route constructor, just as view and group are null for
     * one built with the track constructor.
     */
    public final TrackGroup trackGroup;

    public DeleteGroupClickListener(FavoriteRouteGroupView view, int position, RouteGroup group, int kind) {
        this.view = view;
        this.position = position;
        this.group = group;
        this.kind = kind;
        this.trackView = null;
        this.trackGroup = null;
    }

    public DeleteGroupClickListener(TrackGroupView trackView, int position, TrackGroup trackGroup, int kind) {
        this.view = null;
        this.position = position;
        this.group = null;
        this.kind = kind;
        this.trackView = trackView;
        this.trackGroup = trackGroup;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any kind other than 4 takes the route branch, which reads view and group and so needs
        // the route constructor.
        if (kind == 4) {
            TrackGroupAdapter trackAdapter = trackView.adapter;
            // The list removal comes before notifyItemRemoved, so the adapter's count already
            // matches when the view updates. For groups A, B, C and position 1, B goes and the
            // saved order is A, C.
            trackAdapter.groups.remove(position);
            trackAdapter.notifyItemRemoved(position);
            FavoriteTrackDatabase trackDatabase = trackView.manager.database;
            // Track groups are stored under createdTime; tracks go before the group row.
            SQLiteUtils.execSQL(trackDatabase, "DELETE FROM track WHERE grp = ?", trackGroup.createdTime);
            SQLiteUtils.execSQL(trackDatabase, "DELETE FROM grp WHERE id = ?", trackGroup.createdTime);
            // Called after the list removal, so the stored order covers only the remaining groups.
            trackDatabase.saveGroupOrder(trackAdapter.groups);
            return;
        }
        RouteListAdapter adapter = view.adapter;
        adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
        RouteDatabase database = view.routeParams.database;
        // Routes go before the group row, so no route is left pointing at a missing group.
        SQLiteUtils.execSQL(database, "DELETE FROM route WHERE grp = ?", group.rowid);
        SQLiteUtils.execSQL(database, "DELETE FROM grp WHERE id = ?", group.rowid);
        database.updateGroupOrder(adapter.items);
    }
}
