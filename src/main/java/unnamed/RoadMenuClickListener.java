/*
 * Handles a tap in the road context menu shown on the map. The tapped label is taken from items
 * and compared, in a fixed order, against localized strings from the resource proxy. The first
 * match runs one routing action on the current road and returns. Tap coordinates, leg index and
 * route index are captured at construction and fed to the actions that need them.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.RoutingHelper;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.Waypoint;

import java.util.ArrayList;

public final class RoadMenuClickListener implements DialogInterface.OnClickListener {
    public final MapMenus host;
    /**
     * The labels are held in the order the dialog listed them, so which indexes straight into this
     * list; each element is cast to String.
     */
    public final ArrayList items;
    public final double lat;
    public final int legIndex;
    public final double lon;
    public final int routeIndex;

    public RoadMenuClickListener(MapMenus owner, ArrayList items,
                          double lat, double lon, int legIndex, int routeIndex) {
        super();
        this.host = owner;
        this.items = items;
        this.lat = lat;
        this.lon = lon;
        this.legIndex = legIndex;
        this.routeIndex = routeIndex;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // A which outside the list makes get throw IndexOutOfBoundsException.
        String item = ((String) this.items.get(which));
        AppController state = this.host.state;
        Road road;
        double[] pos;

        // Each label is fetched from the resource proxy at click time rather than cached.
        String via = state.resourceProxy.getString(BaseProxy.string.set_via);
        if (item.equals(via)) {
            road = state.routingLibrary.getRoad();
            // The tap position is snapped onto the route's point list, and the snapped point, not
            // the raw tap, anchors the position dialog.
            int i = CoordinateUtils.snappedRouteIndex(road.route, this.lat, this.lon);
            pos = road.route.get(i);
            // ViaPointAdapter gets the snapped index and 0 here, versus 1 in the shaping branch;
            // that is the only difference between the two paths.
            state.mapController.dialogPositionButtons(pos[0], pos[1], new ViaPointAdapter(i, 0, this));
            return;
        }
        String shaping = state.resourceProxy.getString(BaseProxy.string.set_shaping);
        if (item.equals(shaping)) {
            road = state.routingLibrary.getRoad();
            int i = CoordinateUtils.snappedRouteIndex(road.route, this.lat, this.lon);
            pos = road.route.get(i);
            state.mapController.dialogPositionButtons(pos[0], pos[1], new ViaPointAdapter(i, 1, this));
            return;
        }
        String sectionWeight = state.resourceProxy.getString(BaseProxy.string.section_weight);
        // startsWith rather than equals lets this label carry extra text after the base string;
        // since the first match wins, branch order decides which action a label triggers.
        if (item.startsWith(sectionWeight)) {
            road = state.routingLibrary.getRoad();
            // The weight dialog targets the end waypoint of the leg at legIndex, which must be a
            // valid index into road.legs.
            Waypoint waypoint = road.legs.get(this.legIndex).getEndWaypoint();
            state.routingLibrary.dialogWeight(road, waypoint);
            return;
        }
        String options = state.resourceProxy.getString(BaseProxy.string.options);
        if (item.startsWith(options)) {
            road = state.routingLibrary.getRoad();
            Waypoint waypoint = road.legs.get(this.legIndex).getEndWaypoint();
            // When StringUtils.isEmpty reports the waypoint weight empty, the road's own weight is
            // passed instead.
            String weight = !StringUtils.isEmpty(waypoint.weight) ? waypoint.weight : road.getWeight();
            RoutingHelper.openRoutingPreferences((Context) state.activityRef.get(), weight);
            return;
        }
        String recalculateSection = state.resourceProxy.getString(BaseProxy.string.recalculate_section);
        if (item.equals(recalculateSection)) {
            state.routingLibrary.recalculateLeg(this.legIndex);
            return;
        }
        String recalculateRoute = state.resourceProxy.getString(BaseProxy.string.recalculate_route);
        if (item.equals(recalculateRoute)) {
            // Recalculating the whole route needs no index, unlike recalculating one leg above.
            state.routingLibrary.recalculateRoute();
            return;
        }
        String waypoints = state.resourceProxy.getString(BaseProxy.string.waypoints);
        if (item.equals(waypoints)) {
            state.routingLibrary.dialogWaypoints(true);
            return;
        }
        String chart = state.resourceProxy.getString(BaseProxy.string.chart);
        if (item.equals(chart)) {
            // The chart setting is toggled: whatever isChartEnabled reports is inverted and
            // written back.
            boolean chartEnabled = state.routingLibrary.isChartEnabled();
            state.routingLibrary.setChartEnabled(!chartEnabled);
            return;
        }
        String saveCollection = state.resourceProxy.getString(BaseProxy.string.save_collection);
        if (item.equals(saveCollection)) {
            // The export name is read before the road, and both go to the favorite-route dialog
            // along with true.
            String exportName = state.routingLibrary.getExportName();
            road = state.routingLibrary.getRoad();
            state.favoriteRouteLibrary.dialogAddFavoriteRoute(exportName, road, true);
            return;
        }
        String export = state.resourceProxy.getString(BaseProxy.string.export);
        if (item.equals(export)) {
            // Export passes a RouteExportAdapter wrapping this listener, while Share below calls
            // the same dialog with null; that argument is the only difference between them.
            state.routingLibrary.dialogExportRoute(new RouteExportAdapter(this), true);
            return;
        }
        String share = state.resourceProxy.getString(BaseProxy.string.share);
        if (item.equals(share)) {
            state.routingLibrary.dialogExportRoute(null, true);
            return;
        }
        String deleteSection = state.resourceProxy.getString(BaseProxy.string.delete_section);
        if (item.equals(deleteSection)) {
            // Deleting a section needs both indexes, while deleting the whole route below uses
            // routeIndex alone.
            state.routingLibrary.deleteLeg(this.routeIndex, this.legIndex);
            return;
        }
        String deleteRoute = state.resourceProxy.getString(BaseProxy.string.delete_route);
        if (item.equals(deleteRoute)) {
            state.routingLibrary.deleteRoute(this.routeIndex);
            return;
        }
        String reverseRoute = state.resourceProxy.getString(BaseProxy.string.reverse_route);
        if (item.equals(reverseRoute)) {
            state.routingLibrary.reverseRoute();
            return;
        }
        String calculateElevation = state.resourceProxy.getString(BaseProxy.string.calculate_elevation);
        if (item.equals(calculateElevation)) {
            state.routingLibrary.processElevation();
            return;
        }
        String snapWaypoints = state.resourceProxy.getString(BaseProxy.string.snap_waypoints);
        if (item.equals(snapWaypoints)) {
            state.routingLibrary.snapWaypoints();
            return;
        }
        String addShaping = state.resourceProxy.getString(BaseProxy.string.add_shaping);
        if (item.equals(addShaping)) {
            state.routingLibrary.dialogAddShapingPoints();
            return;
        }
        String deleteShaping = state.resourceProxy.getString(BaseProxy.string.delete_shaping);
        if (item.equals(deleteShaping)) {
            state.routingLibrary.deleteShapingPoints();
            return;
        }
        String serviceGoogleMaps = state.resourceProxy.getString(BaseProxy.string.service_google_maps);
        // A label matching none of the strings falls through every branch, and the click does
        // nothing.
        if (item.equals(serviceGoogleMaps)) {
            road = state.routingLibrary.getRoad();
            state.routingLibrary.showOnGoogleMaps(road);
        }
    }
}
