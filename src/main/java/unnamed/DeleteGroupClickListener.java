package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.SQLiteUtils;
import com.daltelin.favorite.route.RouteDatabase;
import com.daltelin.favorite.route.RouteGroup;

/**
 * Confirmed deletion of a route group with its routes. position must still point at the group
 * in the adapter, because removal is by index.
 */
public final class DeleteGroupClickListener implements DialogInterface.OnClickListener {
    public final FavoriteRouteGroupView view;
    public final int position;
    public final RouteGroup group;
    public final int kind;

    public DeleteGroupClickListener(FavoriteRouteGroupView view, int position, RouteGroup group, int kind) {
        this.view = view;
        this.position = position;
        this.group = group;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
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
