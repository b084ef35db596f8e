/*
 * Fetches elevation for the first road of a favorite route on a worker thread. Each decoded point
 * becomes a three-value point whose height is clamped at zero, and the road and route are then
 * marked as having elevation. A UI action is posted afterwards, and the route's data and metadata
 * are saved by row id.
 */
package com.daltelin.favorite.route;

import android.app.Activity;

import com.daltelin.rest.model.Road;

import unnamed.ActionRunnable;

public final class ElevationTask implements Runnable {
    public final RouteFavoritesHolder owner;
    public final FavoriteRoute route;
    public final int position;

    public ElevationTask(RouteFavoritesHolder owner, FavoriteRoute route, int position) {
        this.owner = owner;
        this.route = route;
        this.position = position;
    }

    @Override
    public final void run() {
        FavoriteRoute route = this.route;
        Road road = route.roadsDescriptor.roads.get(0);
        road.decodePolyline();
        RouteFavoritesHolder holder = owner;
        RouteManager manager = holder.manager;
        double[] elevations = manager.mapController.getElevation(road.route);
        if (elevations != null) {
            // elevations is read at the same index as road.route, so it needs one value per point.
            // Negative heights are clamped: -3.2 is stored as 0.0.
            for (int i = 0; i < road.route.size(); i++) {
                double[] point = road.route.get(i);
                road.route.set(i, new double[]{point[0], point[1], Math.max(0.0, elevations[i])});
            }
            road.elevation = true;
            road.postProcess();
            route.elevation = true;
            route.postProcess();
        }
        ((Activity) manager.activityRef.get()).runOnUiThread(new ActionRunnable(28, this));
        holder.modified = true;
        RouteDatabase database = manager.database;
        long rowid = route.rowid;
        database.updateRouteData(route.getData(), route.getMetadata(), rowid);
    }
}
