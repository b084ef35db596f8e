/*
 * Runs one of several route-favorite actions chosen by caseId; each case casts payload to its own
 * type, so a mismatched payload throws ClassCastException. Case 0 rebuilds the map overlays of all
 * route groups. Case 1 joins a route to the following one. Case 2 exports the parked selection to
 * a shareable zip and shares it. Cases 3 and 4 clear every checked mark in the list. Any other id
 * deletes the given routes in one database transaction. Cases 0 and 1 talk to the map and the
 * router; the others to the list adapter and the database.
 */
package com.daltelin.favorite.route;

import android.content.Context;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.MathUtils;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.map.api.Group;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.rest.BRouterOptions;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.Waypoint;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import unnamed.DialogClickListener4;
import unnamed.ActionClickListener;
import unnamed.DispatchTask2;
import unnamed.MergedRoadCallback;
import unnamed.MiscHelpers;

public final class FavoriteRouteActionTask implements Runnable {
    /** Selects the action to run. */
    public final int caseId;
    /** Payload data. */
    public final Object payload;

    /**
     * Constructor.
     *
     * @param caseId  Selects the action to run
     * @param payload Payload data
     */
    public FavoriteRouteActionTask(int caseId, Object payload) {
        this.caseId = caseId;
        this.payload = payload;
    }

    /**
     * Case implementation depending on {@link #caseId}.
     */
    @Override
    public final void run() {
        switch (caseId) {
            case 0:
                // Case 0: the payload is the RouteManager whose groups, overlay map and styles are
                // read and updated.
                final RouteManager rm = ((RouteManager) payload);

                Long overlayId;
                List positions;

                // remove overlays of groups that no longer exist
                final IOverlayController controller = rm.overlayController;
                final CopyOnWriteArrayList<RouteGroup> groups = rm.routeGroups;
                final HashMap<Long, Long> overlays = rm.overlays;
                // First pass: drop overlays whose group uid no longer appears in routeGroups.
                // Iterator.remove is needed to delete from the HashMap while walking it.
                Iterator<Map.Entry<Long, Long>> overlaysIterator = overlays.entrySet().iterator();
                outer:
                while (overlaysIterator.hasNext()) {
                    Map.Entry<Long, Long> overlay = overlaysIterator.next();
                    for (RouteGroup group : groups) {
                        // The Long key unboxes here, so the uids are compared by value.
                        if (group.uid == overlay.getKey()) {
                            continue outer;
                        }
                    }
                    controller.removeOverlays(overlay.getValue());
                    overlaysIterator.remove();
                }

                // redraw visible groups
                for (int i = groups.size() - 1; i >= 0; i--) {
                    RouteGroup group = groups.get(i);
                    final long groupId = group.uid;
                    List<FavoriteRoute> routes = group.routes;
                    overlayId = overlays.get(groupId);
                    // Only visible groups that have routes are redrawn; a hidden or empty group
                    // that still has an overlay loses it in the else branch.
                    if (group.visible && !routes.isEmpty()) {
                        if (overlayId != null) {
                            // The old overlay is removed before redrawing, so the group isn't
                            // drawn twice.
                            rm.removeOverlay(group);
                        }

                        if (!routes.isEmpty()) {
                            // Only draw the group when all its routes have their roads
                            boolean valid = true;
                            for (FavoriteRoute route : routes) {
                                // If any route lacks roads that ensureRoads can supply, the whole
                                // group is skipped; its old overlay was already removed, so it
                                // stays off the map.
                                if (!rm.database.ensureRoads(route)) {
                                    valid = false;
                                    break;
                                }
                            }

                            if (valid) {
                                positions = new ArrayList<>();
                                for (FavoriteRoute route : routes) {
                                    for (Road road : route.roadsDescriptor.roads) {
                                        // Decoding fills road.route, the point list that is
                                        // collected for the overlay line.
                                        road.decodePolyline();
                                        positions.add(road.route);
                                    }
                                }

                                // Copying first puts the group color on a new style object instead
                                // of the one passed for the previous group.
                                rm.style = rm.style.copy();
                                rm.style.color = group.color;
                                overlayId = controller.overlayLine(positions, rm.style, Group.Routes.order());
                                if (rm.trkArrows) {
                                    rm.altStyle = rm.altStyle.copy();
                                    rm.altStyle.color = ColorUtils.invertGW(group.color);
                                    // The second line, in the inverted color, is given the first
                                    // line's overlay id, and the id it returns is the one stored
                                    // for the group.
                                    overlayId = rm.overlayController.overlayLine(positions, rm.altStyle, Group.Routes.order(), overlayId);
                                }

                                overlays.put(groupId, overlayId);
                            }
                        }
                    } else if (overlayId != null) {
                        rm.removeOverlay(group);
                    }
                }

                // Runs after every group is processed, so the state refresh and redraw see the
                // final overlay set.
                RouteManager.refreshState(rm);
                rm.mapController.redrawLayers();
                break;

            case 1:
                // Case 1: the payload carries the route to extend (first), the route that follows
                // it (second) and the owning holder.
                final ActionClickListener action = (ActionClickListener) payload;
                final FavoriteRoute nextRoute = (FavoriteRoute) action.second;
                final RouteFavoritesHolder handler = (RouteFavoritesHolder) action.owner;
                final FavoriteRoute route = (FavoriteRoute) action.first;
                // Both routes need their roads; if either is missing, nothing happens.
                if (handler.manager.database.ensureRoads(route) && handler.manager.database.ensureRoads(nextRoute)) {
                    // Only the first road of each route is used, and only copies of it are
                    // weighted, decoded and merged.
                    final Road roadA = route.roadsDescriptor.roads.get(0).copy();
                    roadA.applyWeight();
                    final Road roadB = nextRoute.roadsDescriptor.roads.get(0).copy();
                    roadB.applyWeight();

                    roadA.decodePolyline();
                    roadB.decodePolyline();
                    final double[] pointA = (double[]) MiscHelpers.getFromEnd(1, roadA.route);
                    final double[] pointB = roadB.route.get(0);
                    // When the last point of road A matches the first point of road B in both
                    // coordinates within MathUtils' tolerance, the roads are merged directly
                    // without routing.
                    if (MathUtils.equalsEps(pointA[0], pointB[0]) && MathUtils.equalsEps(pointA[1], pointB[1])) {
                        RouteFavoritesHolder.mergeRoutes(handler, route, nextRoute, roadA.merge(roadB, roadA.service));
                    } else {
                        // Otherwise a two-waypoint leg from A's last waypoint to B's first
                        // waypoint is routed, and MergedRoadCallback receives both roads along
                        // with the result.
                        final Waypoint startPoint = ((Waypoint) MiscHelpers.getFromEnd(1, roadA.waypoints)).copy();
                        final Waypoint endPoint = roadB.waypoints.get(0).copy();
                        if (handler.manager.router.hasWeights()) {
                            // When the router supports weights, the leg's end point uses the
                            // current car route type from BRouterOptions.
                            endPoint.weight = BRouterOptions.getInstance().car_route_type.name();
                        }

                        final ArrayList<Waypoint> ways = new ArrayList<>(2);
                        ways.add(startPoint);
                        ways.add(endPoint);

                        handler.manager.router.processRoute(ways, new MergedRoadCallback(this, roadA, roadB, 0));
                    }
                }
                break;

            case 2:
                // Case 2: the second field holds the selected route list, and the first route's
                // group names the file, shaped like GroupName_yyyyMMdd_HHmmss.zip.
                final ActionClickListener br = (ActionClickListener) payload;
                final RouteFavoritesHolder rcr = (RouteFavoritesHolder) br.owner;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT);
                    String fileName = ((FavoriteRoute) ((List) br.second).get(0)).group.name + "_" + sdf.format(new Date());
                    File file = ContextUtils.fileToShare((Context) rcr.manager.contextRef.get(), fileName, Extension.zip);
                    RouteManager manager = rcr.manager;
                    FileOutputStream fos = new FileOutputStream(file);
                    List pending = RouteFavoritesHolder.pendingRoutes;
                    if (pending != null && !pending.isEmpty()) {
                        // The export runs synchronously on this thread with the toast off, so the
                        // zip is complete and closed before shareFile runs. If pendingRoutes is
                        // null or empty, no export runs.
                        new ExportSelectedRoutesTask(manager, fos, false).run();
                    }

                    String fileprovider = "com.example.cruiser.fileprovider";
                    ContextUtils.shareFile((Context) rcr.manager.contextRef.get(), fileprovider, file);
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
                break;

            case 3:
                // Cases 3 and 4 do the same work; they differ only in how the holder is reached
                // from the payload.
                final RouteFavoritesHolder h = (RouteFavoritesHolder) ((DispatchTask2) payload).owner;
                for (final FavoriteRoute floatP : h.adapter.routes) {
                    floatP.checked = false;
                }
                // Every row is rebound, so onBindViewHolder swaps the check-box icons back to the
                // group-colored directions icon.
                h.adapter.notifyItemRangeChanged(0, h.adapter.routes.size());
                h.updateTitle();

                break;

            case 4:
                final RouteFavoritesHolder holder = (RouteFavoritesHolder) payload;
                final FavoriteRouteAdapter2 adapter = holder.adapter;
                for (final FavoriteRoute item : adapter.routes) {
                    item.checked = false;
                }
                adapter.notifyItemRangeChanged(0, adapter.routes.size());
                holder.updateTitle();
                break;

            default:
                // delete the given routes in one transaction
                final DialogClickListener4 deletion = (DialogClickListener4) payload;
                final RouteFavoritesHolder owner = (RouteFavoritesHolder) deletion.target;
                // The row count is captured before removal and handed to refreshAt.
                final int size = owner.adapter.routes.size();
                try {
                    // All deletes commit together. If an exception stops the loop,
                    // setTransactionSuccessful is never reached and endTransaction in the finally
                    // block rolls the database back; the in-memory list removals are not undone.
                    owner.manager.database.getWritableDatabase().beginTransaction();
                    for (final Object entry : (List<?>) deletion.payload) {
                        final FavoriteRoute removed = (FavoriteRoute) entry;
                        owner.adapter.routes.remove(removed);
                        // The rowid is bound as a parameter rather than concatenated into the SQL.
                        SQLiteUtils.execSQL(owner.manager.database, "DELETE FROM route WHERE id = ?", new Object[]{removed.rowid});
                    }
                    owner.manager.database.getWritableDatabase().setTransactionSuccessful();
                } finally {
                    owner.manager.database.getWritableDatabase().endTransaction();
                }
                owner.refreshAt(size);
                owner.modified = true;
                // Both flags are set only after the transaction has ended without throwing.
                owner.needsSave = true;
                break;
        }
    }
}
