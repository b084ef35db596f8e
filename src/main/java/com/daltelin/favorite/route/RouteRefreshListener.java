/*
 * Confirms overwriting a saved favorite route with the road service's current roads descriptor. It
 * reruns postProcess, redraws the row, flags the holder modified and writes the new data and
 * metadata to the route's row.
 */
package com.daltelin.favorite.route;

import android.content.DialogInterface;

import com.daltelin.rest.model.RoadsDescriptor;

public final class RouteRefreshListener implements DialogInterface.OnClickListener {
    public final RouteFavoritesHolder owner;
    public final FavoriteRoute route;
    public final int position;

    public RouteRefreshListener(RouteFavoritesHolder owner, FavoriteRoute route, int position) {
        this.owner = owner;
        this.route = route;
        this.position = position;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        RouteFavoritesHolder holder = owner;
        RouteManager manager = holder.manager;
        // The descriptor is whatever the service holds at the moment of the click.
        RoadsDescriptor rd = manager.roadService.getRoadsDescriptor();
        FavoriteRoute route = this.route;
        route.roadsDescriptor = rd;
        // postProcess runs after the swap and before getData and getMetadata are read for the
        // save.
        route.postProcess();
        holder.adapter.notifyItemChanged(position);
        holder.modified = true;
        RouteDatabase database = manager.database;
        long rowid = route.rowid;
        database.updateRouteData(route.getData(), route.getMetadata(), rowid);
    }
}
