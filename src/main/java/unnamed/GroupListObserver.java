/*
 * Watches the route group adapter. After a move it writes the 1-based idx of the two affected rows
 * to the grp table. After a move or a removal it sets the owner's flags, so the groups page is
 * treated as changed.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.SQLiteUtils;
import com.daltelin.favorite.route.RouteDatabase;
import com.daltelin.favorite.route.RouteGroup;

/**
 * Keeps the stored group order of the route group list in step with moves, and marks the
 * groups page changed on moves and removals.
 */
public final class GroupListObserver extends RecyclerView.AdapterDataObserver {
    public final FavoriteRouteGroupView owner;

    public GroupListObserver(FavoriteRouteGroupView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        owner.initialized = true;
        // Reads the list after the move, so each position holds the row that now sits there. For a
        // move from 3 to 4, the rows now at 3 and 4 get idx 4 and 5.
        RouteGroup from = owner.adapter.items.get(fromPosition);
        from.index = fromPosition + 1;
        RouteGroup to = owner.adapter.items.get(toPosition);
        to.index = toPosition + 1;
        RouteDatabase database = owner.routeParams.database;
        // Only the two rows named in the callback are rewritten, and itemCount is not used. Rows
        // between them keep their stored idx.
        SQLiteUtils.execSQL(database, "UPDATE grp SET idx = ? WHERE id = ?", from.index, from.rowid);
        SQLiteUtils.execSQL(database, "UPDATE grp SET idx = ? WHERE id = ?", to.index, to.rowid);
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        // A removal sets the flags but writes no idx, so later rows keep their stored numbers.
        owner.initialized = true;
        owner.selectionChanged = true;
    }
}
