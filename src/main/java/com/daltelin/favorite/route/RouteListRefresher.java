/*
 * Redraws the favorite-route list after its contents were replaced. It clears every checked flag,
 * then, with item animations off, reports removedCount old rows as removed and all current routes
 * as inserted. Finally it re-enables animations and refreshes the title.
 */
package com.daltelin.favorite.route;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.recyclerview.RecyclerViewUtils;

import java.util.Iterator;

public final class RouteListRefresher implements Runnable {
    public final RouteFavoritesHolder owner;
    public final int removedCount;

    public RouteListRefresher(RouteFavoritesHolder owner, int removedCount) {
        this.owner = owner;
        this.removedCount = removedCount;
    }

    @Override
    public final void run() {
        RouteFavoritesHolder holder = owner;
        RecyclerView view = holder.recyclerView;
        FavoriteRouteAdapter2 adapter = holder.adapter;
        Iterator iter = adapter.routes.iterator();
        while (iter.hasNext()) {
            ((FavoriteRoute) iter.next()).checked = false;
        }
        RecyclerViewUtils.setItemAnimatorEnabled(view, false);
        // These notifications also reach RouteAdapterObserver, which updates the empty view and
        // the title.
        adapter.notifyItemRangeRemoved(0, this.removedCount);
        adapter.notifyItemRangeInserted(0, adapter.routes.size());
        RecyclerViewUtils.setItemAnimatorEnabled(view, true);
        holder.updateTitle();
    }
}
