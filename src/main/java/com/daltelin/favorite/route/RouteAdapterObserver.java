/*
 * Keeps the favorite-route screen in step with its adapter. After inserts or removals it shows the
 * empty view only when the list holds no routes, then refreshes the title. After a move it writes
 * 1-based positions to the route table's idx column.
 */
package com.daltelin.favorite.route;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.SQLiteUtils;

public final class RouteAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final RouteFavoritesHolder owner;

    public RouteAdapterObserver(RouteFavoritesHolder holder) {
        super();
        owner = holder;
    }

    @Override
    public final void onItemRangeInserted(final int positionStart, final int itemCount) {
        RouteFavoritesHolder holder = owner;
        holder.emptyView.setVisibility(holder.adapter.routes.size() == 0 ? View.VISIBLE : View.GONE);
        holder.updateTitle();
    }

    @Override
    public final void onItemRangeMoved(final int fromPosition, final int toPosition, final int itemCount) {
        RouteFavoritesHolder holder = owner;
        FavoriteRouteAdapter2 adapter = holder.adapter;
        // Only the rows now at fromPosition and toPosition are renumbered, and itemCount is
        // ignored. For example, a move from 2 to 5 stores idx 3 and idx 6.
        FavoriteRoute route = (FavoriteRoute) adapter.routes.get(fromPosition);
        route.index = fromPosition + 1;
        FavoriteRoute target = (FavoriteRoute) adapter.routes.get(toPosition);
        target.index = toPosition + 1;
        RouteManager manager = holder.manager;
        RouteDatabase database = manager.database;
        long rowid = route.rowid;
        long index = route.index;
        SQLiteUtils.execSQL(database, "UPDATE route SET idx = ? WHERE id = ?", index, rowid);
        database = manager.database;
        rowid = target.rowid;
        index = target.index;
        SQLiteUtils.execSQL(database, "UPDATE route SET idx = ? WHERE id = ?", index, rowid);
    }

    @Override
    public final void onItemRangeRemoved(final int positionStart, final int itemCount) {
        RouteFavoritesHolder holder = owner;
        holder.emptyView.setVisibility(holder.adapter.routes.size() == 0 ? View.VISIBLE : View.GONE);
        // modified is set only while the recycler has an item animator.
        if (holder.recyclerView.getItemAnimator() != null) {
            holder.modified = true;
        }
        holder.updateTitle();
    }
}
