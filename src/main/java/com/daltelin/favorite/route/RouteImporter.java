/*
 * Adds a batch of routes to one group shown in a route-list view: routes equal to ones already
 * there are dropped, and the rest get unique names and consecutive new ids and are inserted in one
 * transaction. The group's metadata is then saved, a UI refresh is posted and the view is flagged
 * as changed.
 */
package com.daltelin.favorite.route;

import android.app.Activity;

import java.util.ArrayList;

import unnamed.ActionRunnable;
import unnamed.FavoriteRouteGroupView;

public final class RouteImporter {
    public final FavoriteRouteGroupView host;
    /**
     * Position of the target group in the view's adapter items; the item there must be a
     * RouteGroup.
     */
    public final int groupIndex;

    public RouteImporter(FavoriteRouteGroupView host, int groupIndex) {
        this.host = host;
        this.groupIndex = groupIndex;
    }

    /**
     * Modifies the passed list, dropping routes already present in the target group. With an empty
     * list it returns before the finally, so pendingImporter is left as is.
     */
    public final void importRoutes(ArrayList<FavoriteRoute> routes) {
        RouteManager parent = host.routeParams;
        if (routes.isEmpty()) {
            return;
        }
        try {
            RouteGroup group = (RouteGroup) this.host.adapter.items.get(groupIndex);
            /* Remove existing */
            outer:
            for (int i = routes.size() - 1; i >= 0; i--) {
                FavoriteRoute route = routes.get(i);
                for (FavoriteRoute r : group.routes) {
                    if (r.equals(route)) {
                        routes.remove(i);
                        continue outer;
                    }
                }
            }
            if (!routes.isEmpty()) {
                long maxRowId = parent.database.queryMaxId("route");
                try {
                    parent.database.getWritableDatabase().beginTransaction();
                    for (FavoriteRoute route : routes) {
                        // Each route joins group.routes before the next name is made unique, so
                        // two imported routes sharing a name also end up with different names.
                        route.name = RouteManager.uniqueName(route.name, group.routes);
                        route.checked = false;
                        route.group = group;
                        group.routes.add(route);
                        // Ids follow the current maximum: with a maximum of 10, three routes get
                        // 11, 12 and 13.
                        route.rowid = ++maxRowId;
                        parent.database.insertRoute(route);
                    }
                    parent.database.getWritableDatabase().setTransactionSuccessful();
                } finally {
                    parent.database.getWritableDatabase().endTransaction();
                }
                parent.persistGroup(group);
                /* Update UI */
                Activity activity = parent.contextRef.get();
                activity.runOnUiThread(new ActionRunnable(24, this));
                host.initialized = true;
                host.selectionChanged = true;
            }
        } finally {
            FavoriteRouteGroupView.pendingImporter = null;
        }
    }
}
