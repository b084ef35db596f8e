/*
 * Handles a dialog confirm by switching on `kind`, then casting the three untyped payloads
 * `owner`, `first` and `second` to the types that branch expects. A payload of the wrong type
 * throws ClassCastException only when the button is clicked. Several branches read input on the UI
 * thread and hand the slow work to a new background Thread, and some pass this listener itself so
 * the task can read the same payloads. Other branches write static fields that later code reads,
 * such as ActivityContext.exportPoints, SearchFilterView.lastQuery, the CheckEnabledHolder fields,
 * RouteFavoritesHolder.pendingRoute(s) and DownloadPanel.hillshadingDefault.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import com.daltelin.core.ActionType;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.Extension;
import com.daltelin.core.ExternalInput;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.RoutingType;
import com.daltelin.core.StringUtils;
import com.daltelin.download.DownloadListener;
import com.daltelin.download.DownloadPanel;
import com.daltelin.favorite.Favorite;
import com.daltelin.favorite.FavoriteGroup;
import com.daltelin.favorite.route.FavoriteRoute;
import com.daltelin.favorite.route.FavoriteRouteActionTask;
import com.daltelin.favorite.route.RouteFavoritesHolder;
import com.daltelin.favorite.route.RouteManager;
import com.daltelin.favorite.route.RouteTaskRunnable;
import com.daltelin.favorite.track.FavoriteTrack;
import com.daltelin.favorite.track.FavoriteManager;
import com.daltelin.favorite.track.FavoriteTrackDatabase;
import com.daltelin.favorite.track.TrackGroup;
import com.daltelin.gpx.WayPoint;
import com.daltelin.map.api.IBaseMapController;
import com.daltelin.map.api.Position;
import com.daltelin.rest.RestUtils;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadsDescriptor;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.routing.ExportRouteView;
import com.daltelin.routing.RouteController;
import com.daltelin.tool.ActionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    /**
     * Picks the branch in onClick: values 0 to 12 each have their own case, and any other value
     * runs the default download confirm.
     */
    public final int kind;
    /**
     * The meaning and type of `first`, `second` and `owner` depend entirely on `kind`; each case
     * casts them differently.
     */
    public final Object first;

    public final Object second;

    public final Object owner;

    /**
     * Only case 8 reads `which`, as an index into its list, and no case uses `dialog`.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
            {
                // Assigns the selected code to the action, removing it from any other action
                ActionsPanel panel = (ActionsPanel) owner;
                Map actions = panel.actionItems;
                ActionItem item = (ActionItem) first;
                // A keyCode of 0 means no code was captured, so the map is left unchanged.
                if (item.keyCode != 0) {
                    // Drops every action whose code list contains this code, so afterwards the
                    // code belongs to one action only. The whole entry goes: if action A had [5,
                    // 7] and 5 is assigned to B, A loses 7 as well and B becomes [5].
                    Iterator iterator = actions.entrySet().iterator();
                    while (iterator.hasNext()) {
                        if (((List) ((Map.Entry) iterator.next()).getValue()).contains(item.keyCode)) {
                            iterator.remove();
                        }
                    }
                    // Replaces the chosen action's list with this one code, discarding any codes
                    // it held before.
                    actions.put((ActionType) second, Collections.singletonList(item.keyCode));
                    panel.adapter.notifyDataSetChanged();
                }
                break;
            }
            case 1:
            {
                // Runs the BRouter tile download off the UI thread; `first` holds the coordinate
                // array and `second` receives progress callbacks.
                new Thread(new BRouterTileDownloader((MapTileNameHelper) owner, (double[]) first, (DownloadListener) second)).start();
                break;
            }
            case 2:
            {
                ExportRouteClickListener exportRouteClickListener = (ExportRouteClickListener) owner;
                ArrayList<FavoriteGroup> favoriteGroups = exportRouteClickListener.favoriteGroups;
                boolean[] selection = (boolean[]) first;
                // With no group ticked, exportPoints is set to null so the export carries no
                // waypoints; otherwise it is rebuilt from scratch.
                if (BaseCoreUtils.areAllFalse(selection)) {
                    ActivityContext.exportPoints = null;
                } else {
                    ActivityContext.exportPoints = new ArrayList<>();
                    // `selection` is read in parallel with favoriteGroups by index, so it must be
                    // at least as long as the group list.
                    for (int index = 0; index < favoriteGroups.size(); index++) {
                        if (selection[index]) {
                            for (Favorite favorite : favoriteGroups.get(index).favorites) {
                                WayPoint point = new WayPoint();
                                point.setLocation(favorite.latitude, favorite.longitude);
                                point.setName(favorite.name);
                                point.setDesc(favorite.description);
                                point.setLink(favorite.website);
                                point.setSym(favorite.getIcon());
                                point.setColor(ColorUtils.hexString(favorite.getColor(), false));
                                ActivityContext.exportPoints.add(point);
                            }
                        }
                    }
                }
                // exportRoute takes no point list as an argument, so the static exportPoints must
                // be assigned before this call.
                ActivityContext.exportRoute(exportRouteClickListener.controller, exportRouteClickListener.listener, (Extension) second);
                break;
            }
            case 3:
            {
                SearchFilterView filterView = (SearchFilterView) first;
                boolean routeOnly = filterView.routeOnlyCheckBox.isChecked();
                String query = MiscHelpers.getTrimmedText(filterView.searchInput);
                ReferenceHolder referenceHolder = (ReferenceHolder) owner;
                List filters = (List) second;
                // Queries shorter than three characters count as no query: "ab" becomes null,
                // "abc" is kept.
                if (query.length() < 3) {
                    query = null;
                }
                SearchFilterView.lastQuery = query;
                // With no query and no active filters nothing is searched, but lastQuery has
                // already been set, here to null.
                if (StringUtils.isEmpty(query) && SearchFilterView.activeFilters.isEmpty()) {
                    break;
                }
                PoiSearchManager manager = referenceHolder.target;
                long timestamp = manager.lastUpdate;
                // Long.MIN_VALUE marks "no result overlays shown". Otherwise the previous results
                // are removed by their timestamp, the marker is reset and the map is redrawn
                // before the new search starts.
                if (timestamp != Long.MIN_VALUE) {
                    manager.overlayController.removeOverlays(timestamp);
                    manager.lastUpdate = Long.MIN_VALUE;
                    manager.mapController.redrawLayers();
                }
                // The search runs on its own thread; routeOnly and the filter list are captured
                // now, so later dialog changes do not affect it.
                new Thread(new PoiSearchTask(referenceHolder, query, filters, routeOnly)).start();
                break;
            }
            case 4:
            {
                // Gathers the ids of the enabled layers from the Mapsforge render-theme overlay
                // list, in adapter order.
                ArrayList items = ((RenderThemeStyleAdapter) ((StyleSpinnerHolder) first).overlayList.getAdapter()).items;
                ArrayList ids = new ArrayList<>();
                int size = items.size();
                for (int index = 0; index < size; index++) {
                    MapsforgeOverlayItem item = (MapsforgeOverlayItem) items.get(index);
                    if (item.enabled) {
                        ids.add(item.layer.getId());
                    }
                }
                // Hands the id list and this listener to a background DispatchTask2.
                new Thread(new DispatchTask2(12, this, ids)).start();
                break;
            }
            case 5:
            {
                // Same as the case above, but it reads the enabled StyleLayerHolder layers from
                // the oscim overlay adapter.
                ArrayList items = ((OscimOverlayAdapter) ((StyleSpinnerHolder) first).overlayList.getAdapter()).items;
                ArrayList ids = new ArrayList<>();
                int size = items.size();
                for (int index = 0; index < size; index++) {
                    StyleLayerHolder item = (StyleLayerHolder) items.get(index);
                    if (item.enabled) {
                        ids.add(item.layer.getId());
                    }
                }
                new Thread(new DispatchTask2(11, this, ids)).start();
                break;
            }
            case 6:
            {
                CheckEnabledHolder roundTripView = (CheckEnabledHolder) first;
                Spinner weightingSpinner = roundTripView.weightingSpinner;
                // The seek bar starts at 5 km, so progress 0 gives 5 km and progress 45 gives 50
                // km.
                int distanceKm = roundTripView.distanceSeekBar.getProgress() + 5;
                ActivityContext activityContext = (ActivityContext) owner;
                // Saves the chosen distance in kilometres as a preference before the route is
                // requested.
                PreferenceStore.editor((Context) activityContext.routeController.activityRef.get())
                        .putInt("roundTripDistance", distanceKm).apply();
                // The checkbox state and direction progress are stored in static fields, which the
                // heading below reads back.
                CheckEnabledHolder.enabled = roundTripView.checkBox.isChecked();
                CheckEnabledHolder.value = roundTripView.dependentView.getProgress();
                // Converts to metres for the planner: 20 km becomes 20000.
                double distance = distanceKm * 1000;
                // When the direction checkbox is off, the heading is NaN.
                double heading = CheckEnabledHolder.enabled ? CheckEnabledHolder.value : Double.NaN;
                long randomSeed = RestUtils.getRandomSeed();
                HashMap hints = null;
                // Weighting hints are sent only when the spinner is visible; otherwise hints stays
                // null. A position above 3 sends an empty map.
                if (weightingSpinner.getVisibility() == View.VISIBLE) {
                    CheckEnabledHolder.weightingIndex = weightingSpinner.getSelectedItemPosition();
                    hints = new HashMap<>();
                    switch (CheckEnabledHolder.weightingIndex) {
                        case 0:
                            hints.put("weighting", "fastest");
                            break;
                        case 1:
                            hints.put("weighting", "curvaturefastest");
                            break;
                        case 2:
                            hints.put("weighting", "curvature");
                            break;
                        case 3:
                            hints.put("weighting", "curvaturebooster");
                            break;
                    }
                }
                RouteController routeController = activityContext.routeController;
                Waypoint waypoint = (Waypoint) second;
                // The third argument (NaN) and the fifth (Integer.MIN_VALUE) are fixed here; the
                // random seed comes fresh from RestUtils on each click.
                routeController.routePlanner.routeRoundTrip(waypoint, distance, Double.NaN, heading, Integer.MIN_VALUE, randomSeed, hints);
                break;
            }
            case 7:
            {
                ((ExternalInput) first).setActions((Map) second);
                ActionListener listener = (ActionListener) owner;
                if (listener != null) {
                    listener.onActionsChanged();
                }
                break;
            }
            case 8:
            {
                // `which` is the clicked row, used as an index into the list of weight names.
                String weight = (String) ((ArrayList) first).get(which);
                Waypoint waypoint = (Waypoint) second;
                // Choosing the waypoint's current weight changes nothing.
                if (!BaseCoreUtils.equals(weight, waypoint.weight)) {
                    RouteOverlayController routeModel = ((ActivityContext) owner).routeController.routePlanner;
                    CopyOnWriteArrayList vias = routeModel.viaWaypoints;
                    // Works on a copy and installs it through the planner's setters. The lookups
                    // below find the stored waypoint by matching the copy with equals.
                    Waypoint updated = waypoint.copy();
                    updated.weight = weight;
                    // Shortcut used only when routes exist and there are exactly two waypoints,
                    // start and end: the route is patched locally instead of recalculated.
                    if ("beeline".equals(weight) && routeModel.hasRoutes() && routeModel.getWaypoints().size() == 2) {
                        // Replaces the current alternative with a straight line to the new end
                        routeModel.setEndWaypoint(updated, false);
                        // The straight road reuses the routing service of the currently shown
                        // alternative.
                        Road road = RestUtils.createBeeline(routeModel.getRoad(routeModel.alternative).service, routeModel.startWaypoint, updated);
                        RoadsDescriptor descriptor = new RoadsDescriptor();
                        descriptor.alternative = routeModel.alternative;
                        // Copies every road in order and swaps only the current alternative for
                        // the beeline; the other alternatives stay as they are.
                        for (int index = 0; index < routeModel.roads.size(); index++) {
                            descriptor.roads.add(index == routeModel.alternative ? road : (Road) routeModel.roads.get(index));
                        }
                        routeModel.setDescriptor(descriptor, true, false, false);
                    } else {
                        // Under Intelligent routing, the waypoint is flagged for weight
                        // processing.
                        if (ProfileOptions.getInstance().routingType == RoutingType.Intelligent) {
                            updated.process = Waypoint.Process.Weight;
                        }
                        // The waypoint is checked as start, then end, then via; one that matches
                        // none of them is not stored.
                        if (updated.equals(routeModel.startWaypoint)) {
                            routeModel.setStartWaypoint(updated, true);
                        } else if (updated.equals(routeModel.endWaypoint)) {
                            routeModel.setEndWaypoint(updated, true);
                        } else if (vias.contains(updated)) {
                            // Edits a clone of the copy-on-write via list and hands the whole list
                            // back through the setter instead of changing it in place.
                            List<Waypoint> list = RestUtils.cloneWaypoints(vias);
                            list.set(list.indexOf(updated), updated);
                            routeModel.setViaWaypoints(list, true);
                        }
                    }
                }
                break;
            }
            case 9:
            {
                RouteOverlayController routeModel = ((ActivityContext) owner).routeController.routePlanner;
                Waypoint waypoint = (Waypoint) first;
                WaypointEditView fields = (WaypointEditView) second;
                // Unlike case 8, the setters below get false for the same flag, and the full
                // waypoint list is then passed to updateWaypoints.
                String name = MiscHelpers.getTrimmedText(fields.nameEdit);
                String description = MiscHelpers.getTrimmedText(fields.descriptionEdit);
                CopyOnWriteArrayList vias = routeModel.viaWaypoints;
                Waypoint updated = waypoint.copy();
                updated.name = name;
                updated.description = description;
                if (updated.equals(routeModel.startWaypoint)) {
                    routeModel.setStartWaypoint(updated, false);
                } else if (updated.equals(routeModel.endWaypoint)) {
                    routeModel.setEndWaypoint(updated, false);
                } else if (vias.contains(updated)) {
                    List<Waypoint> list = RestUtils.cloneWaypoints(vias);
                    list.set(list.indexOf(updated), updated);
                    routeModel.setViaWaypoints(list, false);
                }
                // Re-applies the whole waypoint list after the start, end or via update above.
                routeModel.updateWaypoints(routeModel.getWaypoints());
                break;
            }
            case 10:
            {
                // Starts the favourite-route task, which gets this listener so it can read the
                // payloads.
                new Thread(new FavoriteRouteActionTask(1, this)).start();
                break;
            }
            case 11:
            {
                List<Extension> extensions = ExportRouteView.extensions;
                ExportRouteView view = (ExportRouteView) first;
                // The spinner position indexes ExportRouteView.extensions, so the spinner entries
                // must be in the same order.
                Extension extension = extensions.get(view.routeFormatSpinner.getSelectedItemPosition());
                RouteManager routeManager = ((RouteFavoritesHolder) owner).manager;
                // Saves the format and the track and route checkboxes before exporting.
                CorePreferences.saveExportFormat((Context) routeManager.contextRef.get(), extension);
                CorePreferences.saveExportTrack((Context) routeManager.contextRef.get(), view.trackCheckBox.isChecked());
                CorePreferences.saveExportRoute((Context) routeManager.contextRef.get(), view.routeCheckBox.isChecked());
                List routes = (List) second;
                // More than one route goes to a batch task through static pendingRoutes. Exactly
                // one goes through pendingRoute to RouteTaskRunnable. An empty list throws at
                // get(0).
                if (routes.size() > 1) {
                    RouteFavoritesHolder.pendingRoutes = routes;
                    new Thread(new FavoriteRouteActionTask(2, this)).start();
                } else {
                    RouteFavoritesHolder.pendingRoute = (FavoriteRoute) routes.get(0);
                    new Thread(new RouteTaskRunnable(this, extension, 1)).start();
                }
                break;
            }
            case 12:
            {
                TrackGroup group = (TrackGroup) first;
                // The group is made visible and saved with updateGroup before the track loads,
                // whether or not the load succeeds.
                group.visible = true;
                FavoriteManager controller = (FavoriteManager) owner;
                FavoriteTrackDatabase database = controller.database;
                IBaseMapController mapController = controller.mapController;
                controller.updateGroup(group);
                FavoriteTrack track = (FavoriteTrack) second;
                // If the track data fails to load, the map does not move.
                if (controller.database.loadTrackData(track)) {
                    Position position = mapController.getPositionByBounds(CoordinateUtils.boundingBoxFromPointsList(track.getPointsList()));
                    // group.zoom is a lower bound on the zoom: if the bounds fit at 12 and
                    // group.zoom is 14, the map opens at 14.
                    int minZoomLevel = group.zoom;
                    if (position.getZoomLevel() < minZoomLevel) {
                        position.setZoomLevel(minZoomLevel);
                    }
                    mapController.setPosition(position);
                }
                break;
            }
            default:
            {
                DownloadPanel downloadPanel = (DownloadPanel) owner;
                boolean[] selected = (boolean[]) first;
                DownloadItem result = (DownloadItem) second;
                // The third checkbox becomes the static hillshading default. `selected` needs at
                // least three entries, and routing is always enabled for this download.
                DownloadPanel.hillshadingDefault = selected[2];
                result.routingEnabled = true;
                result.hillshadingEnabled = DownloadPanel.hillshadingDefault;
                downloadPanel.controller.download(result);
                break;
            }
        }
    }

    /**
     * Argument order differs from the field order: owner comes first and kind last.
     */
    public ActionClickListener(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    /**
     * Shortcut constructor for the action-map branch; it always sets kind 7.
     */
    public ActionClickListener(ExternalInput first, Map second, ActionListener owner) {
        kind = 7;
        this.first = first;
        this.second = second;
        this.owner = owner;
    }
}
