/*
 * Handles a dialog button press in one of two ways chosen by kind: kind 0 overwrites an existing
 * saved route with the router's current roads and writes it back to the database, and any other
 * kind loads a saved route's roads into the router.
 */
package com.daltelin.favorite.route;

import android.content.DialogInterface;

import com.daltelin.routing.RoutingLibrary;

import unnamed.FavoriteRouteGroupView;

public final class RouteActionListener implements DialogInterface.OnClickListener {
    public final FavoriteRoute route;
    public final int kind;
    public final Object target;

    public RouteActionListener(Object target, FavoriteRoute route, int kind) {
        this.kind = kind;
        this.target = target;
        this.route = route;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The target's type depends on kind: a SaveRouteListener for 0 and a RouteManager
        // otherwise, so a mismatch throws ClassCastException.
        switch (this.kind) {
            case 0: {
                FavoriteRouteGroupView host = ((SaveRouteListener) this.target).host;
                this.route.roadsDescriptor = host.routeParams.router.getRoadsDescriptor();
                this.route.postProcess();
                host.selectionChanged = true;
                host.routeParams.database.updateRouteData(this.route.getData(),
                        this.route.getMetadata(), this.route.rowid);
                return;
            }
            default:
                RouteDatabase database = ((RouteManager) this.target).database;
                RoutingLibrary router = ((RouteManager) this.target).router;
                // ensureRoads reads and parses stored data only while roadsDescriptor is still
                // null; when it returns false the router is left untouched.
                if (database.ensureRoads(route)) {
                    router.processRoads(route.roadsDescriptor, true, true, true);
                    router.setExportName(route.name);
                }
        }
    }
}
