/*
 * Handles a choice from a route's context menu by matching the chosen label against localized
 * strings. position indexes the route the menu was opened on. selectedRoutes carries the checked
 * routes for group change, merge, export, share and delete. Several branches first check that the
 * activity is still valid, then open a follow-up dialog whose buttons get listeners built here.
 * Others act directly on the adapter, the map or a new thread. When a branch's guard fails, it
 * ends without opening anything.
 */
package com.daltelin.favorite.route;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;
import com.daltelin.map.api.IBaseMapController;
import com.daltelin.map.api.Position;
import com.daltelin.rest.model.Road;
import com.daltelin.routing.ExportRouteView;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActionClickListener;
import unnamed.DialogClickHandler;
import unnamed.DialogClickListener;
import unnamed.DialogClickListener4;
import unnamed.LayoutParamsFactory;
import unnamed.LongClickDispatcher;
import unnamed.NameDescriptionView;
import unnamed.RouteSortDialogListener;
import unnamed.UiUtils;

public final class RouteMenuClickListener implements DialogInterface.OnClickListener {
    public final RouteFavoritesHolder owner;
    /**
     * Labels as shown in the menu, indexed by the which value the dialog reports.
     */
    public final ArrayList items;
    /**
     * Adapter index of the route whose menu was opened.
     */
    public final int position;
    /**
     * Routes the multi-route actions work on.
     */
    public final List selectedRoutes;

    public RouteMenuClickListener(RouteFavoritesHolder owner, ArrayList items, int position, List selectedRoutes) {
        this.owner = owner;
        this.items = items;
        this.position = position;
        this.selectedRoutes = selectedRoutes;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Labels are matched by text, not by row, so the menu may list any subset of actions in
        // any order. If two actions had equal localized text, the earlier branch would win.
        String item = (String) items.get(which);
        RouteFavoritesHolder holder = owner;
        FavoriteRouteAdapter2 adapter = holder.adapter;
        RouteManager manager = holder.manager;
        if (item.equals(manager.resources.getString(BaseProxy.string.edit))) {
            Reference activityRef = manager.activityRef;
            if (ContextUtils.isActivityValid((Activity) activityRef.get())) {
                int index = position;
                // The route is looked up by position when the label is chosen, so position must
                // still be valid in adapter.routes.
                FavoriteRoute route = (FavoriteRoute) adapter.routes.get(index);
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(), route.name));
                NameDescriptionView view = new NameDescriptionView(manager, route.name, route.description, true);
                builder.setView(view);
                // Positive applies the new name and description through RouteRenameListener;
                // negative and neutral get their own listeners bound to this holder.
                builder.setPositiveButton(new RouteRenameListener(holder, view, route, index));
                builder.setNegativeButton(new DialogClickListener4(24, holder, view));
                builder.setNeutralButton(new DialogClickListener(holder, index, 7));
                builder.show();
                return;
            }
        } else if (item.equals(manager.resources.getString(BaseProxy.string.chart))) {
            FavoriteRoute route = (FavoriteRoute) adapter.routes.get(this.position);
            // The chart opens only when ensureRoads returns true, and the first road's polyline is
            // decoded before it is handed over.
            if (manager.database.ensureRoads(route)) {
                Road road = route.roadsDescriptor.roads.get(0);
                road.decodePolyline();
                manager.dialogHelper.dialogChart(road, null, false, false, new LongClickDispatcher(holder, this.position, 0));
                return;
            }
        } else if (item.equals(manager.resources.getString(BaseProxy.string.center_on_map))) {
            int index = this.position;
            FavoriteRoute route = (FavoriteRoute) adapter.routes.get(index);
            // The menu dialog is dismissed before ensureRoads runs, so it closes even when no
            // roads are available and the map does not move.
            holder.dialog.dismiss();
            RouteDatabase database = manager.database;
            IBaseMapController mc = manager.mapController;
            if (database.ensureRoads(route)) {
                Position position = mc.getPositionByBounds(route.roadsDescriptor.getBoundingBox());
                int zoomLevel = position.getZoomLevel();
                int zoom = route.group.zoom;
                // Zoom is the fit-to-bounds level, raised to the group's zoom when lower. Bounds
                // giving 9 with group zoom 12 show at 12; bounds giving 14 stay at 14.
                if (zoomLevel < zoom) {
                    position.setZoomLevel(zoom);
                }
                mc.setPosition(position);
                return;
            }
        } else if (item.equals(manager.resources.getString(BaseProxy.string.load_route))) {
            // Loading is delegated to the holder with the tapped position.
            holder.loadRoute(this.position);
            return;
        } else if (item.equals(manager.resources.getString(BaseProxy.string.overwrite_route))) {
            Reference activityRef = manager.activityRef;
            if (ContextUtils.isActivityValid((Activity) activityRef.get())) {
                int index = this.position;
                FavoriteRoute route = (FavoriteRoute) adapter.routes.get(index);
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                BaseProxy.string overwriteRoute = BaseProxy.string.overwrite_route;
                LayoutParamsFactory.setTitle(manager.resources, overwriteRoute, (Context) activityRef.get(), builder);
                builder.setMessage(route.name);
                // Confirming swaps in the road service's current roads through
                // RouteRefreshListener, replacing the stored route's roads.
                builder.setPositiveButton(new RouteRefreshListener(holder, route, index));
                builder.setNegativeButton(null);
                builder.setNeutralButton(new DialogClickListener(holder, index, 3));
                builder.show();
                return;
            }
        } else if (item.equals(manager.resources.getString(BaseProxy.string.change_group))) {
            Reference activityRef = manager.activityRef;
            if (ContextUtils.isActivityValid((Activity) activityRef.get())) {
                List selected = this.selectedRoutes;
                int position = this.position;
                // The checked row comes from the first selected route's group, so selectedRoutes
                // must hold at least one route.
                RouteGroup group = ((FavoriteRoute) selected.get(0)).group;
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(), holder.titleFor(selected)));
                // Choices are the groups listed on the dialog's groups page, shown by name in that
                // list's order.
                CopyOnWriteArrayList groupList = holder.dialogView.getGroupsPage().adapter.items;
                ArrayList names = new ArrayList();
                for (Iterator iter = groupList.iterator(); iter.hasNext(); ) {
                    names.add(((RouteGroup) iter.next()).name);
                }
                // indexOf returns -1 when the group is not in that list, which leaves no row
                // checked.
                int checked = groupList.indexOf(group);
                // DialogClickHandler gets the checked index, the group list and the selection so
                // it can move the routes on a pick.
                builder.setSingleChoiceItems((CharSequence[]) names.toArray(new String[0]), checked, new DialogClickHandler(holder, checked, groupList, selected, 1));
                builder.setNegativeButton(null);
                builder.setNeutralButton(new DialogClickListener(holder, position, 1));
                builder.show();
                return;
            }
        } else if (item.equals(manager.resources.getString(BaseProxy.string.merge))) {
            // Merge reads exactly the first two selected routes, so it needs at least two; any
            // further selections are ignored.
            FavoriteRoute first = (FavoriteRoute) this.selectedRoutes.get(0);
            FavoriteRoute second = (FavoriteRoute) this.selectedRoutes.get(1);
            Reference activityRef = manager.activityRef;
            if (ContextUtils.isActivityValid((Activity) activityRef.get())) {
                int index = this.position;
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                BaseProxy.string mergeRoute = BaseProxy.string.merge;
                LayoutParamsFactory.setTitle(manager.resources, mergeRoute, (Context) activityRef.get(), builder);
                builder.setMessage(StringUtils.mergeText(first.name, "\n", second.name));
                // Confirming passes both routes to ActionClickListener with code 10.
                builder.setPositiveButton(new ActionClickListener(holder, first, second, 10));
                builder.setNegativeButton(null);
                builder.setNeutralButton(new DialogClickListener(holder, index, 2));
                ResourceProxy.svg mergeIcon = ResourceProxy.svg.ic_add_road;
                // The dialog shows an add-road icon tinted with the accent color.
                builder.show(manager.resourceManager.getDrawable(mergeIcon, DisplayUtils.getAccentColor()));
                return;
            }
        } else if (item.equals(manager.resources.getString(BaseProxy.string.calculate_elevation))) {
            int index = this.position;
            FavoriteRoute route = (FavoriteRoute) adapter.routes.get(index);
            // Elevation is computed only for a route that lacks it and whose roads load. The work
            // runs on a new thread, and ElevationTask itself posts back to the UI thread.
            if (!route.hasElevation() && manager.database.ensureRoads(route)) {
                new Thread(new ElevationTask(holder, route, index)).start();
                return;
            }
        } else if (item.equals(manager.resources.getString(BaseProxy.string.sort))) {
            Reference activityRef = manager.activityRef;
            ResourceManager resourceManager = manager.resourceManager;
            ResourceProxyImpl resources = manager.resources;
            if (ContextUtils.isActivityValid((Activity) activityRef.get())) {
                // Sorting is offered only when the list holds two or more routes.
                if (adapter.routes.size() >= 2) {
                    // Sort settings belong to the group of the tapped route, not to the list as a
                    // whole.
                    RouteGroup group = ((FavoriteRoute) adapter.routes.get(this.position)).group;
                    AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                    ArrayList items = UiUtils.setTitleAndCreateList(resources, BaseProxy.string.sort, (Context) activityRef.get(), builder);
                    ArrayList<Drawable> icons = new ArrayList<>();
                    BaseProxy.string name = BaseProxy.string.name;
                    // Each sort key gets two rows, one per direction marker, matching sortOrder 1
                    // to 6, with manual at 7. The row whose number equals group.sortOrder gets an
                    // accent icon; the others use text color.
                    items.add(StringUtils.mergeText(resources.getString(name), " ", "\uffea"));
                    ResourceProxy.svg translate = ResourceProxy.svg.ic_translate;
                    icons.add(CoreUtils.getContextListDrawable(resourceManager, translate, group.sortOrder == 1 ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
                    items.add(StringUtils.mergeText(resources.getString(name), " ", "\uffec"));
                    icons.add(CoreUtils.getContextListDrawable(resourceManager, translate, group.sortOrder == 2 ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
                    BaseProxy.string length = BaseProxy.string.length;
                    items.add(StringUtils.mergeText(resources.getString(length), " ", "\uffea"));
                    ResourceProxy.svg routeIcon = ResourceProxy.svg.ic_route;
                    icons.add(CoreUtils.getContextListDrawable(resourceManager, routeIcon, group.sortOrder == 3 ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
                    items.add(StringUtils.mergeText(resources.getString(length), " ", "\uffec"));
                    icons.add(CoreUtils.getContextListDrawable(resourceManager, routeIcon, group.sortOrder == 4 ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
                    BaseProxy.string duration = BaseProxy.string.duration;
                    items.add(StringUtils.mergeText(resources.getString(duration), " ", "\uffea"));
                    ResourceProxy.svg timeIcon = ResourceProxy.svg.ic_schedule;
                    icons.add(CoreUtils.getContextListDrawable(resourceManager, timeIcon, group.sortOrder == 5 ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
                    items.add(StringUtils.mergeText(resources.getString(duration), " ", "\uffec"));
                    icons.add(CoreUtils.getContextListDrawable(resourceManager, timeIcon, group.sortOrder == 6 ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
                    items.add(resources.getString(BaseProxy.string.manual));
                    ResourceProxy.svg sortIcon = ResourceProxy.svg.ic_sort;
                    icons.add(CoreUtils.getContextListDrawable(resourceManager, sortIcon, group.sortOrder == 7 ? DisplayUtils.getAccentColor() : DisplayUtils.getTextColor()));
                    // ordinal turns sortOrder (1-7) into the list row to check, and the same
                    // value goes to the listener.
                    int checked = LayoutParamsFactory.ordinal(group.sortOrder);
                    // The adapter receives labels and icons in parallel order, so items and icons
                    // must stay the same length.
                    builder.setAdapter(new ArrayAdapterImpl((Context) activityRef.get(), items, icons, checked), new RouteSortDialogListener(holder, checked, items, group));
                    builder.setNegativeButton(null);
                    builder.setNeutralButton(new DialogClickListener(holder, this.position, 5));
                    builder.show();
                    return;
                }
            }
        } else if (item.equals(manager.resources.getString(BaseProxy.string.select_all))) {
            // Checks every route in memory only and redraws all rows; nothing is written to the
            // database.
            Iterator iter = adapter.routes.iterator();
            while (iter.hasNext()) {
                ((FavoriteRoute) iter.next()).checked = true;
            }
            adapter.notifyItemRangeChanged(0, adapter.routes.size());
            holder.updateTitle();
            return;
        } else if (item.equals(manager.resources.getString(BaseProxy.string.deselect_all))) {
            // A deselect task is posted only when at least one route is checked; otherwise nothing
            // happens.
            if (holder.countChecked() != 0) {
                ((Activity) manager.activityRef.get()).runOnUiThread(new FavoriteRouteActionTask(4, holder));
                return;
            }
        } else if (item.equals(manager.resources.getString(BaseProxy.string.export))) {
            // Export and share build the same format picker; they differ only in the positive
            // listener and the neutral code.
            Reference activityRef = manager.activityRef;
            IResourceProxy resources = manager.resources;
            if (ContextUtils.isActivityValid((Activity) activityRef.get())) {
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(), resources.getString(BaseProxy.string.export)));
                ExportRouteView view = new ExportRouteView((Context) activityRef.get(), resources, false);
                builder.setView(view);
                // The positive button gets a blank label and ExportFormatClickListener, which
                // receives the picker and the selection.
                builder.setPositiveButton(" ", new ExportFormatClickListener(holder, view, this.selectedRoutes));
                builder.setNegativeButton(null);
                builder.setNeutralButton(new DialogClickListener(holder, this.position, 0));
                builder.show();
                return;
            }
        } else if (item.equals(manager.resources.getString(BaseProxy.string.share))) {
            Reference activityRef = manager.activityRef;
            IResourceProxy resources = manager.resources;
            if (ContextUtils.isActivityValid((Activity) activityRef.get())) {
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
                builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(), resources.getString(BaseProxy.string.share)));
                ExportRouteView view = new ExportRouteView((Context) activityRef.get(), resources, false);
                builder.setView(view);
                // Sharing goes through ActionClickListener code 11 with the picker and the
                // selection.
                builder.setPositiveButton(" ", new ActionClickListener(holder, view, this.selectedRoutes, 11));
                builder.setNegativeButton(null);
                builder.setNeutralButton(new DialogClickListener(holder, this.position, 4));
                builder.show();
                return;
            }
        } else if (item.equals(manager.resources.getString(BaseProxy.string.service_google_maps))) {
            FavoriteRoute route = (FavoriteRoute) adapter.routes.get(this.position);
            // The route's road is handed to the road service's Google Maps call only once roads
            // are available.
            if (manager.database.ensureRoads(route)) {
                manager.roadService.showOnGoogleMaps(route.roadsDescriptor.getRoad());
                return;
            }
        } else if (item.equals(manager.resources.getString(BaseProxy.string.delete))) {
            // The holder confirms deletion and receives both the tapped position and the whole
            // selection.
            holder.confirmDelete(this.position, this.selectedRoutes, true);
        }
    }
}
