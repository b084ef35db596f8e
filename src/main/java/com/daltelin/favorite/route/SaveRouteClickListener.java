/*
 * Overwrites an existing favorite route after the user confirms. It sets the routing export name,
 * replaces the description only when a non-empty one was entered, and makes the parent's road the
 * route's only road. It then post-processes the route and writes its data and metadata to the
 * route's existing row.
 */
package com.daltelin.favorite.route;

import android.content.DialogInterface;

import com.daltelin.core.StringUtils;
import com.daltelin.rest.model.RoadsDescriptor;

import unnamed.DialogController;

public final class SaveRouteClickListener implements DialogInterface.OnClickListener {

    public final OverwriteCheckClickListener parent;
    public final String exportName;
    public final String description;
    public final FavoriteRoute route;

    public SaveRouteClickListener(OverwriteCheckClickListener parent, String exportName, String description, FavoriteRoute route) {
        this.parent = parent;
        this.exportName = exportName;
        this.description = description;
        this.route = route;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogController dialogController = parent.controller;

        // Update
        dialogController.manager.routingLibrary.setExportName(exportName);
        // An empty description keeps the route's current one instead of clearing it.
        if (!StringUtils.isEmpty(description)) {
            route.description = description;
        }
        RoadsDescriptor roadsDescriptor = new RoadsDescriptor();
        roadsDescriptor.roads.add(parent.road);
        // A fresh descriptor replaces the old one, so roads the route held before are dropped.
        route.roadsDescriptor = roadsDescriptor;
        route.postProcess();
        RouteDatabase database = dialogController.manager.database;
        // Updates by the route's existing rowid, so the route keeps its row and its group.
        database.updateRouteData(route.getData(), route.getMetadata(), route.rowid);
    }
}
