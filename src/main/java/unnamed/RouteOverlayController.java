/*
 * Draws and edits a computed route on the map, keeping the start, via and end waypoints with their
 * markers, the list of alternative roads with the index of the current one, and the road-block
 * circles. Editing calls update the markers and then either patch copies of the current roads and
 * hand them to setDescriptor, or go through calculateRoute. calculateRoute cancels the previous
 * task and submits a RouteUpdateTask to a single-thread executor. setDescriptor is the common
 * sink: it clears the overlays, installs the roads, redraws lines, arrows, unpaved sections and
 * stopover markers, notifies listeners and records history. Overlay ids from the overlay
 * controller are kept in fields and maps, with Long.MIN_VALUE meaning none, so later calls can
 * remove them and taps on a line can be traced back to its road and leg.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PathDashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.MapLib;
import com.daltelin.core.MathUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.RoutingType;
import com.daltelin.core.StringUtils;
import com.daltelin.map.api.Group;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.OverlayStyle;
import com.daltelin.rest.BlockOptions;
import com.daltelin.rest.RestParameters;
import com.daltelin.rest.RestUtils;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadDetail;
import com.daltelin.rest.model.RoadLeg;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.rest.model.RoadsDescriptor;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.routing.RouteController;
import com.daltelin.routing.RoutingListener;
import com.daltelin.unit.UnitUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;

/*
 * Utility component for route overlays.
 */
public final class RouteOverlayController {

    /**
     * The routing controller that owns the map, overlay, resource and listener state; every
     * drawing and calculation call goes through it.
     */
    public final RouteController routeController;
    /**
     * Future of the last submitted RouteUpdateTask; calculateRoute and clearAll cancel it with
     * interruption before anything new is started.
     */
    public Future updateTask;
    /**
     * True from the submit of a route calculation until its task has set the roads.
     */
    public volatile boolean updating;

    /**
     * Listeners attached to overlays: nogoListener to road-block circles, routeListener to every
     * route line, stopoverListener to the stopover markers and waypointListener to start, end, via
     * and shaping markers.
     */
    public final RouteEventListener nogoListener;
    public final RouteEventListener routeListener;
    public final RouteEventListener stopoverListener;
    public final RouteEventListener waypointListener;

    // Styles
    public final OverlayStyle routeStyle;
    /**
     * Line and arrow styles built once in the constructor. The Follow variants are used while the
     * map follows the location and take the navigation width and dash. Unpaved styles use the
     * route info color, and the alternative line style is never dashed.
     */
    public final OverlayStyle routeFollowStyle;
    public final OverlayStyle routeArrowStyle;
    public final OverlayStyle routeArrowFollowStyle;
    public final OverlayStyle unpavedStyle;
    public final OverlayStyle unpavedFollowStyle;
    public final OverlayStyle alternativeStyle;
    public final OverlayStyle alternativeArrowStyle;

    /**
     * Start waypoint and its marker item; the item is kept so setStartWaypoint can remove the old
     * marker before adding a new one.
     */
    public Waypoint startWaypoint;
    public ExtendedOverlayItem startItem;
    /**
     * End waypoint and its marker item, kept for the same replacement step in setEndWaypoint.
     */
    public Waypoint endWaypoint;
    public ExtendedOverlayItem endItem;
    /**
     * Via waypoints in route order; their order field is numbered from 1 in list order when they
     * are added.
     */
    public final CopyOnWriteArrayList<Waypoint> viaWaypoints = new CopyOnWriteArrayList<>();

    /**
     * Marker overlay ids, where Long.MIN_VALUE means no overlay: waypointOverlayId holds the start
     * and end markers, shapingOverlayId the shaping vias and viaOverlayId the other vias.
     */
    public long waypointOverlayId = Long.MIN_VALUE;
    public long shapingOverlayId = Long.MIN_VALUE;
    public long viaOverlayId = Long.MIN_VALUE;

    /**
     * Marker items for the current road's stopover nodes, rebuilt by each updateStopovers call.
     */
    public final CopyOnWriteArrayList<ExtendedOverlayItem> stopoverItems = new CopyOnWriteArrayList<>();

    /**
     * Maps each road-block circle overlay id to the index of its array in BlockOptions nogos;
     * updateNogos rebuilds it wholesale.
     */
    public final HashMap<Long, Integer> blockOverlays = new HashMap<>();

    /**
     * Alternative roads from the last result; null or empty means no route, as hasRoutes checks.
     * alternative is the index of the current road in this list.
     */
    public List<Road> roads;
    public int alternative;

    /**
     * Both maps use the same overlay ids as keys: routeOverlays gives the road index and
     * legIndexes the leg index of each drawn leg line, so a tap on a line identifies its road and
     * leg. They are filled and cleared together.
     */
    public final HashMap<Long, Integer> routeOverlays = new HashMap<>();
    public final HashMap<Long, Integer> legIndexes = new HashMap<>();
    /**
     * Single overlays that gather all arrow lines, all unpaved sections and all stopover markers;
     * Long.MIN_VALUE means not drawn.
     */
    public long arrowOverlayId = Long.MIN_VALUE;
    public long unpavedOverlayId = Long.MIN_VALUE;
    public long stopoverOverlayId = Long.MIN_VALUE;
    /**
     * Index of the selected stopover marker, -1 when none; clearRoutes resets it.
     */
    public int selectedStopover = -1;

    /**
     * Caches of line and arrow styles keyed by the exact weight string, so each weight's style is
     * built only once.
     */
    public final HashMap<String, OverlayStyle> weightStyles = new HashMap<>();
    public final HashMap<String, OverlayStyle> arrowWeightStyles = new HashMap<>();

    /**
     * A single worker thread, so route calculations run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Creates the four listeners, builds every style from the controller's colors, widths and
     * display density, and registers for map position changes and overlay bubble events. The
     * activity must be reachable here, since the styles read its display metrics and the arrow
     * texture.
     */
    public RouteOverlayController(final RouteController routeController) {
        this.routeController = routeController;
        nogoListener = new RouteEventListener(this, routeController, 0);
        routeListener = new RouteEventListener(this, routeController, 1);
        stopoverListener = new RouteEventListener(this, routeController, 2);
        waypointListener = new RouteEventListener(this, routeController, 3);

        routeStyle = createLineStyle(routeController.accentColor, true, false);
        routeFollowStyle = createLineStyle(routeController.accentColor, true, true);
        routeArrowStyle = createArrowStyle(routeController.accentColor);
        routeArrowFollowStyle = createArrowStyle(routeController.accentColor);
        unpavedStyle = createLineStyle(routeController.routeInfoColor, true, false);
        unpavedFollowStyle = createLineStyle(routeController.routeInfoColor, true, true);
        alternativeStyle = createLineStyle(routeController.secondaryColor, false, false);
        alternativeArrowStyle = createArrowStyle(routeController.secondaryColor);

        routeController.mapController.addMapPositionListener(new MapPositionDispatcher(5, this));
        routeController.overlayController.addOverlayListener(new BubbleOverlayAdapter(this));
    }

    /**
     * Returns false only for a road without errors whose status is Ok. Otherwise it returns true
     * and, unless the controller is busy, shows a toast. When there are errors their messages are
     * joined one per line; when there are none but the status is not Ok, a generic route error
     * string is shown.
     */
    public static boolean showRoadErrors(RouteOverlayController id, Road road) {
        RouteController routeController = id.routeController;
        if (!road.hasErrors() && road.status == RestStatus.Ok)
            return false;

        if (!routeController.busy) {
            String message;
            if (road.hasErrors()) {
                final StringBuilder sb = new StringBuilder();
                for (int i = 0; i < road.getErrors().size(); i++) {
                    final Throwable error = (Throwable) road.getErrors().get(i);
                    if (i > 0)
                        sb.append('\n');

                    sb.append(error.getMessage());
                }
                message = sb.toString();
            } else {
                message = routeController.resourceProxy.getString(BaseProxy.string.route_error);
            }
            CoreUtils.showToast(routeController.activityRef.get(), message);
        }
        return true;
    }

    /**
     * Gives each route point a third, non-negative elevation value. Roads already flagged with
     * elevation keep their positive values and fill only the points that lack one, using the
     * service's elevation lookup. Other roads get all their elevations from the map in one call
     * and, when data comes back, are flagged and post-processed so derived values reflect the new
     * heights. When the map returns null the road is left as it was.
     */
    public static void fillElevations(RouteOverlayController id, List<Road> roads) {
        RouteController routeController = id.routeController;

        for (Road road : roads) {
            if (road.hasElevation()) {
                for (int i = 0; i < road.route.size(); ++i) {
                    double[] point = road.route.get(i);
                    // Fill only points without a positive elevation
                    if (point.length <= 2 || !(point[2] > 0.0D)) {
                        // A negative lookup is clamped to zero, so a point reported at -3.0 is
                        // stored as 0.0.
                        double elevation = Math.max(0.0D, routeController.restLibrary.getRSManager().getElevation(point[0], point[1]));
                        road.route.set(i, new double[]{point[0], point[1], elevation});
                    }
                }
            } else {
                double[] elevations = routeController.mapController.getElevation(road.route);
                if (elevations != null) {
                    for (int i = 0; i < road.route.size(); ++i) {
                        double[] point = road.route.get(i);
                        // elevations is indexed like road.route, so it must hold one entry per
                        // route point.
                        road.route.set(i, new double[]{point[0], point[1], Math.max(0.0D, elevations[i])});
                    }

                    road.elevation = true;
                    road.postProcess();
                }
            }
        }
    }

    /**
     * Replaces all waypoints with the given list and starts a calculation. The first waypoint
     * becomes the start, the last the end and every one between them a via numbered from 1. For
     * example, four waypoints give start, via 1, via 2 and end, while a single waypoint only sets
     * the start.
     */
    public final void routeWaypoints(List<Waypoint> waypoints, Map<String, String> options, Waypoint segmentEnd, boolean beelineOnly, boolean elevation, boolean replaceRoute) {
        RoutingType routingType = ProfileOptions.getInstance().routingType;
        // With replaceRoute the profile's routing type is switched to Normal just for this call.
        // calculateRoute reads it synchronously and hands it to the task, so restoring it
        // afterwards does not change the submitted calculation.
        if (replaceRoute)
            ProfileOptions.getInstance().routingType = RoutingType.Normal;
        // Old waypoints and markers go, but drawn routes stay until the new result replaces them.
        clearAll(false);
        for (int i = 0; i < waypoints.size(); i++) {
            final Waypoint waypoint = waypoints.get(i);
            if (i == 0)
                setStartWaypoint(waypoint, false);
            else if (i == waypoints.size() - 1)
                setEndWaypoint(waypoint, false);
            else
                addViaWaypoint(waypoint, false);
        }
        calculateRoute(null, options, segmentEnd, beelineOnly, elevation);
        ProfileOptions.getInstance().routingType = routingType;
    }

    /**
     * Posts the redraw to the main looper, so it can also be called from the calculation thread.
     */
    public final void redrawOverlays() {
        new Handler(Looper.getMainLooper()).post(new MessageRunnable(16, this));
    }

    /**
     * Removes all waypoints and their markers, cancels a pending calculation and, when routes is
     * true, also removes the route overlays and roads. It returns early, changing nothing, when no
     * route, leg, block, arrow, stopover, waypoint, shaping, unpaved or via overlay is recorded.
     */
    public final void clearAll(boolean routes) {
        if (routeOverlays.isEmpty() && legIndexes.isEmpty() && blockOverlays.isEmpty() && arrowOverlayId == Long.MIN_VALUE && stopoverOverlayId == Long.MIN_VALUE && waypointOverlayId == Long.MIN_VALUE && shapingOverlayId == Long.MIN_VALUE && unpavedOverlayId == Long.MIN_VALUE && viaOverlayId == Long.MIN_VALUE)
            return;
        if (updateTask != null)
            updateTask.cancel(true);
        endWaypoint = null;
        startWaypoint = null;
        viaWaypoints.clear();
        if (waypointOverlayId != Long.MIN_VALUE) {
            routeController.overlayController.removeOverlays(waypointOverlayId);
            waypointOverlayId = Long.MIN_VALUE;
        }
        if (shapingOverlayId != Long.MIN_VALUE) {
            routeController.overlayController.removeOverlays(shapingOverlayId);
            shapingOverlayId = Long.MIN_VALUE;
        }
        if (viaOverlayId != Long.MIN_VALUE) {
            routeController.overlayController.removeOverlays(viaOverlayId);
            viaOverlayId = Long.MIN_VALUE;
        }
        // The items are only dropped here; their markers went with the waypoint overlays removed
        // above.
        endItem = null;
        startItem = null;
        if (routes)
            clearRoutes(true);
    }

    /**
     * Builds an arrow style from a color passed through ColorUtils.invertGW, with sizes scaled by
     * display density; the settings depend on the map library in use. For VTM the arrows are a
     * repeated pike texture every 256 dp with an 8 dp stroke, which is 512 and 16 pixels at
     * density 2.
     */
    public final OverlayStyle createArrowStyle(int color) {
        float f = UiUtils.getDisplayMetrics2(routeController.activityRef.get()).density;
        OverlayStyle overlayStyle = new OverlayStyle();
        overlayStyle.color = ColorUtils.invertGW(color);
        switch (MapLib.lib) {
            case Mapsforge:
                // For Mapsforge, an 8 by 8 dp convex arrow is stamped every 128 dp along the line
                // and rotated to follow it.
                overlayStyle.shape = new PathDashPathEffect(CoreUtils.makeConvexArrow(8.0F * f, 8.0F * f), 128.0F * f, 0.0F * f, PathDashPathEffect.Style.ROTATE);
            case VTM:
                overlayStyle.dash = 256.0F * f;
                overlayStyle.strokeWidth = 8.0F * f;
                overlayStyle.texture = CoreUtils.drawableToBitmap(routeController.activityRef.get().getApplicationContext().getResources(), routeController.drawableProvider.getDrawable(ResourceProxy.svg.icon_pike));
        }
        return overlayStyle;
    }

    /**
     * Builds a touchable line style whose width and dash scale by lineScale and display density,
     * using the navigation width and dash when follow is set. Dashes apply only when dashed is
     * true and route dashes are enabled on the controller. For example, routeWidth 6, lineScale
     * 1.5 and density 2 give a dash of 12 * 1.5 * 2 = 36 and a stroke of 6 * 1.5 * 2 = 18 pixels.
     */
    public final OverlayStyle createLineStyle(int color, boolean dashed, boolean follow) {
        float density = UiUtils.getDisplayMetrics2(routeController.activityRef.get()).density;
        OverlayStyle overlayStyle = new OverlayStyle();
        overlayStyle.color = color;
        if (dashed && routeController.routeDashesEnabled) {
            float f = (float) (follow ? getRouteNavDash() : getRouteDash());
            overlayStyle.dash = f * routeController.lineScale * density;
        }
        int i = follow ? routeController.routeNavWidth : routeController.routeWidth;
        overlayStyle.strokeWidth = (float) i * routeController.lineScale * density;
        overlayStyle.touchable = true;
        return overlayStyle;
    }

    /**
     * Applies a changed waypoint list. Without routes it routes from scratch. Otherwise it writes
     * the waypoints into copies of every road, keeping the geometry and the current alternative,
     * and installs them through setDescriptor with a history entry, so no new calculation is made.
     */
    public final void updateWaypoints(List<Waypoint> waypoints) {
        if (!hasRoutes())
            routeWaypoints(waypoints, null, null, false, true, false);
        else {
            List<Road> newRoads = new ArrayList<>(roads.size());
            for (Road road : roads) {
                final Road copy = road.copy();
                copy.updateWaypoints(waypoints);
                copy.postProcess();
                newRoads.add(copy);
            }
            RoadsDescriptor descriptor = new RoadsDescriptor();
            descriptor.alternative = alternative;
            descriptor.roads.addAll(newRoads);
            setDescriptor(descriptor, true, false, false);
        }
    }

    /**
     * Moves a waypoint by replacing it with a copy at the new coordinates. The copy is compared by
     * equals against the start, the end and then the via list; the first match picks the setter,
     * which redraws the marker and recalculates. Nothing happens when there is no match.
     */
    public final void moveWaypoint(Waypoint waypoint, double latitude, double longitude) {
        final Waypoint newWaypoint = waypoint.copy();
        newWaypoint.latitude = latitude;
        newWaypoint.longitude = longitude;
        // In Intelligent routing the moved point is flagged for calculation.
        if (ProfileOptions.getInstance().routingType == RoutingType.Intelligent) {
            newWaypoint.process = Waypoint.Process.Calculate;
        }
        if (newWaypoint.equals(startWaypoint)) {
            setStartWaypoint(newWaypoint, true);
        } else if (newWaypoint.equals(endWaypoint)) {
            setEndWaypoint(newWaypoint, true);
        } else if (viaWaypoints.contains(newWaypoint)) {
            // The via list is cloned and the moved entry swapped in, so setViaWaypoints can
            // rebuild every via marker along with its number.
            final List<Waypoint> newWaypoints = RestUtils.cloneWaypoints(viaWaypoints);
            newWaypoints.set(newWaypoints.indexOf(newWaypoint), newWaypoint);
            setViaWaypoints(newWaypoints, true);
        }
    }

    /**
     * Builds the map marker for one waypoint and adds it to the overlay for its kind: start and
     * end go to waypointOverlayId, shaping vias to shapingOverlayId and other vias to
     * viaOverlayId. The item's related object is the waypoint, so waypointListener can reach it
     * from a tap. Start and end items are also kept in fields for later removal.
     */
    public final void addWaypointOverlay(Waypoint waypoint) {
        Bitmap bitmap;
        switch (waypoint.type) {
            case Start: {
                ResourceProxy.svg icon = ResourceProxy.svg.road_start;
                Resources resources = routeController.activityRef.get().getApplicationContext().getResources();
                // Start and end icons are scaled by the marker scale, with width and height each
                // rounded by MathUtils.roundToNearest2.
                bitmap = CoreUtils.drawableToBitmap(resources, routeController.drawableProvider.getDrawable(icon, icon.density(),
                        MathUtils.roundToNearest2(routeController.overlayController.getMarkerScale() * icon.width()),
                        MathUtils.roundToNearest2(routeController.overlayController.getMarkerScale() * icon.height())));
                break;
            }
            case Via:
                // While dragging is enabled a shaping point uses a small plain icon, and otherwise
                // a numbered one. Other vias get a numbered icon in the waypoint's color.
                if (waypoint.shaping)
                    bitmap = routeController.dragEnabled ? CoreUtils.drawableToBitmap(routeController.activityRef.get().getApplicationContext().getResources(), routeController.drawableProvider.getDrawable(ResourceProxy.svg.road_shaping_small)) : CoreUtils.drawableToBitmap(routeController.activityRef.get().getApplicationContext().getResources(), routeController.drawableProvider.getShapingDrawable(routeController.overlayController.getMarkerScale(), waypoint.order));
                else
                    bitmap = CoreUtils.drawableToBitmap(routeController.activityRef.get().getApplicationContext().getResources(), routeController.drawableProvider.getViaCssDrawable(waypoint.order, waypoint.color, routeController.overlayController.getMarkerScale()));
                break;
            case End: {
                ResourceProxy.svg icon = ResourceProxy.svg.road_end;
                Resources resources = routeController.activityRef.get().getApplicationContext().getResources();
                bitmap = CoreUtils.drawableToBitmap(resources, routeController.drawableProvider.getDrawable(icon, icon.density(),
                        MathUtils.roundToNearest2(routeController.overlayController.getMarkerScale() * icon.width()),
                        MathUtils.roundToNearest2(routeController.overlayController.getMarkerScale() * icon.height())));
                break;
            }
            // Any other type gets no bitmap.
            default:
                bitmap = null;
        }

        // The anchor is centered horizontally. Pins anchor at their bottom edge (1.0), while
        // shaping points anchor at their center (0.5).
        ExtendedOverlayItem item = new ExtendedOverlayItem(waypoint.latitude, waypoint.longitude, bitmap, 0.5F, waypoint.type == Waypoint.Type.Via && waypoint.shaping ? 0.5F : 1.0F);
        // Markers can be dragged only while the controller is not busy.
        if (!routeController.busy)
            item.markerDragListener = new WaypointDragListener(this, waypoint);
        item.title = waypoint.getTitle();
        item.description = StringUtils.emptyIfNull(waypoint.description);
        // The bubble text is HTML joined by <br>: first the plain description, then description1
        // unless it matches description2 after clearDescription (shaping vias skip it), then
        // description2. For example, "Cafe", "2 km" and "5 km" give "Cafe<br>2 km<br>5 km".
        // Without description2 only the plain description is shown.
        String description2 = waypoint.getDescription2(routeController.unitLibrary.getUnitSystemLength());
        if (!StringUtils.isEmpty(description2)) {
            if (!StringUtils.isEmpty(item.description))
                item.description = item.description + "<br>";
            if (waypoint.type != Waypoint.Type.Via || !waypoint.shaping) {
                String description1 = waypoint.getDescription1(routeController.unitLibrary.getUnitSystemLength());
                if (!StringUtils.isEmpty(description1) && !BaseCoreUtils.equals(Waypoint.clearDescription(description1), Waypoint.clearDescription(description2)))
                    item.description = item.description + description1 + "<br>";
            }
            item.description = item.description + description2;
        }
        // A weight icon is added only when the weight, lowercased with the root locale, is one of
        // RestParameters.weights.
        if (!StringUtils.isEmpty(waypoint.weight) && RestParameters.weights.contains(waypoint.weight.toLowerCase(Locale.ROOT))) {
            item.image = routeController.getWeightIcon(waypoint.weight, "", true, false);
        }
        if (!waypoint.shaping)
            item.bubbleBackgroundColor = 0xFFFFFF80;

        item.relatedObject = waypoint;
        switch (waypoint.type) {
            case Start:
                startItem = item;
                break;
            case End:
                endItem = item;
        }

        // The current id is handed to overlayPoints and the returned id stored back, so the next
        // marker of the same kind and later removals address that overlay; the listener is set
        // again after each call.
        if (waypoint.type == Waypoint.Type.Via) {
            if (waypoint.shaping) {
                shapingOverlayId = routeController.overlayController.overlayPoints(Collections.singletonList(item), Group.Shaping.order(), shapingOverlayId);
                routeController.overlayController.setOverlayEventListener(shapingOverlayId, waypointListener);
            } else {
                viaOverlayId = routeController.overlayController.overlayPoints(Collections.singletonList(item), Group.Waypoints.order(), viaOverlayId);
                routeController.overlayController.setOverlayEventListener(viaOverlayId, waypointListener);
            }
        } else {
            waypointOverlayId = routeController.overlayController.overlayPoints(Collections.singletonList(item), Group.Waypoints.order(), waypointOverlayId);
            routeController.overlayController.setOverlayEventListener(waypointOverlayId, waypointListener);
        }

        // Shaping markers show only from shapingPointZoom upward, and setShapingVisible does
        // nothing while there are no routes.
        if (waypoint.type == Waypoint.Type.Via && waypoint.shaping)
            setShapingVisible(routeController.mapController.getZoomLevel() >= routeController.shapingPointZoom);
    }

    /**
     * Removes one waypoint. listNew holds copies of the remaining waypoints in start, via, end
     * order, and index is the removed waypoint's position in that same order, or -1 when it is
     * absent.
     */
    public final void removeWaypoint(Waypoint waypoint, boolean clearAll) {
        List<Waypoint> list = getWaypoints();
        final int index = list.indexOf(waypoint);

        final ArrayList<Waypoint> listNew = new ArrayList<>();
        if (startWaypoint != null && !waypoint.equals(startWaypoint))
            listNew.add(startWaypoint.copy());
        for (Waypoint via : viaWaypoints)
            if (!waypoint.equals(via))
                listNew.add(via.copy());

        if (endWaypoint != null && !waypoint.equals(endWaypoint))
            listNew.add(endWaypoint.copy());

        // Fast path: when routes exist and clearAll is false, a shaping point without a weight,
        // whose next waypoint also has none (or which is last), is cut out of the current road
        // locally instead of rerouting.
        if (!clearAll && hasRoutes() && waypoint.shaping && StringUtils.isEmpty(waypoint.weight) && (index + 1 >= list.size() || StringUtils.isEmpty(list.get(index + 1).weight))) {
            final Road road = getRoad(alternative).copy();
            road.setWaypoints(listNew);
            for (int i = road.nodes.size() - 1; i >= 0; i--) {
                final RoadNode node = road.nodes.get(i);
                // Nodes are searched from the end. The removed node's length and duration are
                // folded into the node before it, and a following node with no maneuver or a
                // straight one is folded in as well. For example, lengths 100, 50 and a straight
                // 30 become a single node of 180.
                if (waypoint.equals(node.waypoint)) {
                    final RoadNode prev = road.nodes.get(i - 1);
                    final RoadNode next = road.nodes.get(i + 1);
                    prev.length += node.length;
                    prev.duration += node.duration;
                    road.nodes.remove(i);
                    if (next.getManeuver() == Maneuver.None || next.getManeuver() == Maneuver.Straight) {
                        prev.length += next.length;
                        prev.duration += next.duration;
                        // After the first removal the following node has shifted to index i, so
                        // the same index removes it.
                        road.nodes.remove(i);
                    }
                    break;
                }
            }

            road.postProcess();
            // The descriptor holds only the edited road, so the other alternatives are dropped.
            RoadsDescriptor descriptor = new RoadsDescriptor();
            descriptor.roads.add(road);
            setDescriptor(descriptor, true, false, false);
        } else {
            // In Intelligent routing a neighbour of the removed point is flagged. Removing the
            // start or end marks the new first or last waypoint for deletion. Removing a middle
            // one marks the waypoint now at its index for reweighting, provided more than two
            // remain; for example, removing B from A, B, C, D flags C.
            if (ProfileOptions.getInstance().routingType == RoutingType.Intelligent && !listNew.isEmpty()) {
                if (index == 0)
                    listNew.get(0).process = Waypoint.Process.Delete;
                else if (index == list.size() - 1)
                    listNew.get(listNew.size() - 1).process = Waypoint.Process.Delete;
                else if (index >= 0 && index <= listNew.size() - 1 && listNew.size() > 2)
                    listNew.get(index).process = Waypoint.Process.Weight;
            }
            // Every other case routes the remaining waypoints from scratch.
            routeWaypoints(listNew, null, null, false, true, false);
        }
    }

    /**
     * Move leg to another route alternative while it's still possible. Otherwise select this whole alternative.
     */
    public final void moveLeg(int alternative, int leg) {
        // Nothing to do when the requested alternative is already the current one.
        if (this.alternative == alternative)
            return;

        try {
            // The whole alternative is selected instead when routing is not Intelligent, no leg is
            // given (Integer.MIN_VALUE), the target has only two waypoints, or the roads do not
            // share their waypoints. Legs are swapped only between roads with the same waypoints.
            if (ProfileOptions.getInstance().routingType != RoutingType.Intelligent || leg == Integer.MIN_VALUE || getRoad(alternative).waypoints.size() == 2 || RestUtils.differentWaypoints(roads)) {
                selectAlternative(alternative);
                return;
            }

            // Works on copies of all roads and keeps the current index, so the chosen leg moves
            // into the current road and the leg it replaces moves into the other alternative.
            final RoadsDescriptor descriptor = new RoadsDescriptor();
            descriptor.alternative = this.alternative;
            for (Road road : roads)
                descriptor.roads.add(road.copy());

            final Road newCurrent = descriptor.roads.get(this.alternative);
            final Road newSelect = descriptor.roads.get(alternative);
            final RoadLeg roadLeg = newSelect.legs.get(leg);
            // First leg: both roads are split at the leg's end and their heads are swapped.
            if (leg == 0) {
                Waypoint endWaypoint = roadLeg.getEndWaypoint();
                Road[] current = newCurrent.split(endWaypoint);
                Road[] select = newSelect.split(endWaypoint);
                descriptor.roads.set(this.alternative, select[0].merge(current[1], newCurrent.service));
                descriptor.roads.set(alternative, current[0].merge(select[1], newCurrent.service));
            } else if (leg == newCurrent.legs.size() - 1) {
                Waypoint startWaypoint = roadLeg.getStartWaypoint();
                Road[] current = newCurrent.split(startWaypoint);
                Road[] select = newSelect.split(startWaypoint);
                descriptor.roads.set(this.alternative, current[0].merge(select[1], newCurrent.service));
                descriptor.roads.set(alternative, select[0].merge(current[1], newCurrent.service));
            } else {
                Waypoint startWaypoint = roadLeg.getStartWaypoint();
                Waypoint endWaypoint = roadLeg.getEndWaypoint();
                Road[] currentStart = newCurrent.split(startWaypoint);
                Road[] currentEnd = newCurrent.split(endWaypoint);
                Road currentMiddle = currentStart[1].split(endWaypoint)[0];
                Road[] selectStart = newSelect.split(startWaypoint);
                Road[] selectEnd = newSelect.split(endWaypoint);
                Road selectMiddle = selectStart[1].split(endWaypoint)[0];
                descriptor.roads.set(this.alternative, currentStart[0].merge(selectMiddle, newCurrent.service).merge(currentEnd[1], newCurrent.service));
                descriptor.roads.set(alternative, selectStart[0].merge(currentMiddle, newCurrent.service).merge(selectEnd[1], newCurrent.service));
            }
            // Waypoints and derived values are recomputed for the merged roads before they are
            // installed with a history entry and a toast.
            descriptor.updateWaypoints();
            descriptor.postProcess();
            setDescriptor(descriptor, true, false, true);
        } catch (Exception e) {
            // Any failure while splitting or merging falls back to selecting the whole
            // alternative.
            selectAlternative(alternative);
        }
    }

    /**
     * Makes another road current by installing copies of all roads with the new index;
     * setDescriptor redraws, notifies listeners, records history and shows the summary toast.
     */
    public final void selectAlternative(int alternative) {
        if (this.alternative == alternative)
            return;
        RoadsDescriptor descriptor = new RoadsDescriptor();
        descriptor.alternative = alternative;
        for (Road road : roads)
            descriptor.roads.add(road.copy());
        setDescriptor(descriptor, true, false, true);
    }

    /**
     * Drops one alternative and keeps the current index on the same road where possible. For
     * example, with three roads and current 2, removing 0 makes current 1, while removing the
     * current last road clamps it to the new last index. Out-of-range indexes are ignored.
     */
    public final void removeRoad(int index) {
        if (!hasRoutes() || index < 0 || index > roads.size() - 1)
            return;

        final List<Road> list = new ArrayList<>(roads);
        list.remove(index);
        // Overlays are removed while roads still holds the old list, because clearRoutes does
        // nothing without routes.
        clearRoutes(false);
        roads = list;
        if (index < alternative)
            alternative--;
        // When the last road is removed the clamp yields -1 and getRoad returns null, so listeners
        // are told there is no road.
        alternative = Math.min(Math.max(0, alternative), roads.size() - 1);
        routeController.updateElevationChart();

        // Route lines and stopovers are redrawn only when a road remains.
        if (hasRoutes()) {
            clearRoutes(false);
            updateStopovers(false);
            redrawOverlays();
            routeController.mapController.redrawLayers();
        }

        routeController.pushHistory();
        routeController.fireRoadChanged(getRoad(alternative));
    }

    /**
     * Removes route lines, arrows, unpaved sections and stopover markers. With routeSelection the
     * roads are dropped too, listeners get a null road and the elevation chart is refreshed.
     * Without it the roads stay so they can be redrawn. Does nothing while there are no routes.
     */
    public final void clearRoutes(boolean routeSelection) {
        if (!hasRoutes())
            return;

        // Clean up various overlays.
        clearRouteOverlays();

        if (stopoverOverlayId != Long.MIN_VALUE) {
            routeController.overlayController.removeOverlays(stopoverOverlayId);
            stopoverOverlayId = Long.MIN_VALUE;
        }

        stopoverItems.clear();
        selectedStopover = -1;

        if (routeSelection) {
            roads = null;

            routeController.fireRoadChanged(null);

            routeController.updateElevationChart();
        }
    }

    /**
     * Removes every leg line at once, clears both id maps, and removes the shared arrow and
     * unpaved overlays, resetting their ids to Long.MIN_VALUE.
     */
    public final void clearRouteOverlays() {
        if (!routeOverlays.isEmpty()) {
            routeController.overlayController.removeOverlays(routeOverlays.keySet().toArray(new Long[0]));
            routeOverlays.clear();
            legIndexes.clear();
        }

        if (arrowOverlayId != Long.MIN_VALUE) {
            routeController.overlayController.removeOverlays(arrowOverlayId);
            arrowOverlayId = Long.MIN_VALUE;
        }
        if (unpavedOverlayId != Long.MIN_VALUE) {
            routeController.overlayController.removeOverlays(unpavedOverlayId);
            unpavedOverlayId = Long.MIN_VALUE;
        }
    }

    /**
     * Starts a background calculation, or only reports the process as finished when there is
     * nothing to compute. A round trip needs params and a start; a normal route needs both a start
     * and an end.
     */
    public final void calculateRoute(RoundTripParams params, Map<String, String> options, Waypoint segmentEnd, boolean beelineOnly, boolean elevation) {
        RoutingType routingType = ProfileOptions.getInstance().routingType;
        // In Manual routing an existing route is kept as it is, unless a round trip is requested
        // or the controller is busy.
        if (routingType == RoutingType.Manual && hasRoutes() && params == null && !routeController.busy) {
            routeController.fireProcessFinished();
            return;
        }

        final Waypoint start = startWaypoint;
        if (params != null) {
            // A round trip needs a start and is skipped only when both the distance and the
            // duration are NaN.
            if (start == null || Double.isNaN(params.distance) && Double.isNaN(params.duration)) {
                routeController.fireProcessFinished();
                return;
            }
        } else if (start == null || endWaypoint == null) {
            routeController.fireProcessFinished();
            return;
        }

        // An earlier pending or running calculation is cancelled so the single worker moves on to
        // this one.
        if (updateTask != null)
            updateTask.cancel(true);

        try {
            // The flag is raised before submitting, so others see a calculation in progress from
            // this point; the routing type read above travels with the task.
            setUpdating(true);
            updateTask = executor.submit(new RouteUpdateTask(this, params, routingType, options, segmentEnd, elevation, beelineOnly));
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * Prepares a round trip from a single start. Via and end waypoints and their markers are
     * removed, and the start is replaced when one is given or kept otherwise. Then a beeline-only
     * calculation with elevation is started; without any start, calculateRoute finishes at once.
     */
    public final void routeRoundTrip(Waypoint startWaypoint, double distance, double duration, double direction, int pointCount, long seed, Map<String, String> options) {
        viaWaypoints.clear();
        if (shapingOverlayId != Long.MIN_VALUE) {
            routeController.overlayController.removeOverlays(shapingOverlayId);
            shapingOverlayId = Long.MIN_VALUE;
        }
        if (viaOverlayId != Long.MIN_VALUE) {
            routeController.overlayController.removeOverlays(viaOverlayId);
            viaOverlayId = Long.MIN_VALUE;
        }
        endWaypoint = null;
        if (endItem != null) {
            routeController.overlayController.removeOverlayItems(endItem);
            endItem = null;
        }
        routeController.mapController.redrawLayers();
        if (startWaypoint != null)
            setStartWaypoint(startWaypoint, false);

        calculateRoute(new RoundTripParams(distance, duration, direction, pointCount, seed), options, null, true, true);
    }

    /**
     * Moves one road block to a new center while keeping its radius (element 2), then rebuilds all
     * block overlays and recalculates. Indexes outside 0 to size-1 are ignored, so with three
     * blocks only 0, 1 and 2 are accepted.
     */
    public final void setNogoPosition(int nogo, double lat, double dlon) {
        int size = BlockOptions.getInstance().nogos.size() - 1;
        if (nogo < 0 || nogo > size)
            return;
        final double[] clone = BlockOptions.getInstance().nogos.get(nogo);
        BlockOptions.getInstance().nogos.set(nogo, new double[]{lat, dlon, clone[2]});
        updateNogos();
        routeController.mapController.redrawLayers();
        recalculate();
    }

    /**
     * Draws one road block, given as latitude, longitude and radius, as a touchable circle. The
     * overlay id is mapped to the block's index found with indexOf. Arrays compare by identity, so
     * the index is found only when nogo is the same instance held in BlockOptions nogos; otherwise
     * it is -1.
     */
    public final void addNogoOverlay(double[] nogo) {
        final List<double[]> ll = Collections.singletonList(new double[]{nogo[0], nogo[1]});
        final List<Double> radius = Collections.singletonList(nogo[2]);
        OverlayStyle style = new OverlayStyle();
        style.color = routeController.roadBlockColor;
        // A block can be dragged only while the controller is not busy.
        if (!routeController.busy)
            style.overlayDragListener = new NogoDragListener(this, nogo);
        style.strokeWidth = 2.0F;
        style.touchable = true;
        long id = routeController.overlayController.overlayCircle(ll, radius, style, Group.Nogos.order());
        routeController.overlayController.setOverlayEventListener(id, nogoListener);
        blockOverlays.put(id, BlockOptions.getInstance().nogos.indexOf(nogo));
    }

    /**
     * Removes every block overlay and draws one per entry of BlockOptions nogos, so overlay ids
     * and indexes match the list after any change.
     */
    public final void updateNogos() {
        if (!blockOverlays.isEmpty()) {
            routeController.overlayController.removeOverlays(blockOverlays.keySet().toArray(new Long[0]));
            blockOverlays.clear();
        }

        for (double[] nogo : BlockOptions.getInstance().nogos)
            addNogoOverlay(nogo);
    }

    public final boolean hasRoutes() {
        return roads != null && !roads.isEmpty();
    }

    /**
     * Draws the roads without clearing anything first, so callers must remove old overlays
     * beforehand. It is skipped while busy or when there is no current road. Each leg gets its own
     * line overlay, registered in routeOverlays and legIndexes with routeListener, so a tap maps
     * back to its road and leg.
     */
    public final void updateRouteOverlays() {
        if (routeController.busy)
            return;

        final Road road = getRoad(alternative);
        if (road == null)
            return;

        final boolean follow = routeController.mapController.isLocationFollowEnabled();
        // Other alternatives are drawn only when the map is not following the location, from the
        // last index down, skipping the current one, in the alternative style.
        if (!follow) {
            for (int i = roads.size() - 1; i >= 0; i--) {
                if (i == alternative)
                    continue;
                Road r = roads.get(i);
                for (int j = 0; j < r.legs.size(); j++) {
                    RoadLeg leg = r.legs.get(j);
                    long overlayId = routeController.overlayController.overlayLine(Collections.singletonList(leg.getRoute()), alternativeStyle, Group.Routing.order(), Long.MIN_VALUE);
                    routeController.overlayController.setOverlayEventListener(overlayId, routeListener);
                    routeOverlays.put(overlayId, i);
                    legIndexes.put(overlayId, j);

                    if (routeController.routeArrowsEnabled) {
                        // Arrows for alternatives go into the same arrow overlay as the current
                        // road's arrows.
                        arrowOverlayId = routeController.overlayController.overlayLine(Collections.singletonList(leg.getRoute()), alternativeArrowStyle, Group.Routing.order(), arrowOverlayId);
                    }
                }
            }
        }

        for (int i = 0; i < road.legs.size(); i++) {
            RoadLeg leg = road.legs.get(i);
            // The current road's legs use the follow style while following, and otherwise a style
            // colored by the leg's weight.
            OverlayStyle style = routeController.mapController.isLocationFollowEnabled() ? routeFollowStyle : getLineStyle(getLegWeight(leg));
            long overlayId = routeController.overlayController.overlayLine(Collections.singletonList(leg.getRoute()), style, Group.Routing.order());
            routeController.overlayController.setOverlayEventListener(overlayId, routeListener);
            routeOverlays.put(overlayId, alternative);
            legIndexes.put(overlayId, i);
        }

        // Unpaved sections are drawn only when route dashes are enabled. Each route_information
        // detail with the value unpaved spans route points first to last inclusive, so 10 to 14
        // gives five points; all sections gather into unpavedOverlayId.
        if (routeController.routeDashesEnabled) {
            List<RoadDetail> routeInformation = road.details.get("route_information");
            if (routeInformation != null) {
                for (RoadDetail detail : routeInformation) {
                    if ("unpaved".equals(detail.value)) {
                        List<double[]> route = road.route.subList(detail.first, detail.last + 1);
                        OverlayStyle style = routeController.mapController.isLocationFollowEnabled() ? unpavedFollowStyle : unpavedStyle;
                        unpavedOverlayId = routeController.overlayController.overlayLine(Collections.singletonList(route), style, Group.Routing.order(), unpavedOverlayId);
                    }
                }
            }
        }

        // Arrows for the current road, one line per leg, styled by weight like the lines.
        if (routeController.routeArrowsEnabled) {
            for (int i = 0; i < road.legs.size(); i++) {
                RoadLeg leg = road.legs.get(i);
                OverlayStyle style = routeController.mapController.isLocationFollowEnabled() ? routeArrowFollowStyle : getArrowStyle(getLegWeight(leg));
                arrowOverlayId = routeController.overlayController.overlayLine(Collections.singletonList(leg.getRoute()), style, Group.Routing.order(), arrowOverlayId);
            }
        }
    }

    /**
     * Returns the road at the given index, or the current road for Integer.MIN_VALUE; null when
     * there are no routes or the index is out of range.
     */
    public final Road getRoad(int alternative) {
        if (!hasRoutes())
            return null;
        if (alternative == Integer.MIN_VALUE)
            alternative = this.alternative;
        if (alternative < 0 || alternative > roads.size() - 1)
            return null;
        return roads.get(alternative);
    }

    /**
     * Start, vias and end in route order, skipping a missing start or end. The list is new, but it
     * holds the stored waypoint objects themselves.
     */
    public final ArrayList<Waypoint> getWaypoints() {
        final ArrayList<Waypoint> listNew = new ArrayList<>();
        if (startWaypoint != null)
            listNew.add(startWaypoint);
        listNew.addAll(viaWaypoints);
        if (endWaypoint != null)
            listNew.add(endWaypoint);
        return listNew;
    }

    /**
     * Leg weight string.
     */
    public final String getLegWeight(RoadLeg leg) {
        // Falls back in order: the leg's own weight, then a curvature weight chosen by the current
        // alternative index when the road has curvature weights for all, then the road's weight
        // when the routing library supports weights. The result can still be empty, which selects
        // the default styles.
        String weight = leg.getWeight();
        if (StringUtils.isEmpty(weight) && leg.road.hasWeightCurvatureall())
            weight = RestUtils.curvatureWeight(alternative);
        if (StringUtils.isEmpty(weight) && routeController.restLibrary.hasWeights())
            weight = leg.road.getWeight();
        return weight;
    }

    /**
     * Leg arrow style according to weight string.
     */
    public final OverlayStyle getArrowStyle(String weight) {
        if (StringUtils.isEmpty(weight))
            return routeArrowStyle;
        // The first use of a weight builds an arrow style from that weight's color; later uses
        // return the cached one.
        OverlayStyle style = arrowWeightStyles.get(weight);
        if (style == null) {
            int color = routeController.getWeightColor(weight);
            style = createArrowStyle(color);
            arrowWeightStyles.put(weight, style);
        }
        return style;
    }

    /**
     * Leg line style according to weight string.
     */
    public final OverlayStyle getLineStyle(String weight) {
        if (StringUtils.isEmpty(weight))
            return routeStyle;
        // A style built once per weight, dashed and at the normal width, and kept in weightStyles.
        OverlayStyle style = weightStyles.get(weight);
        if (style == null) {
            int color = routeController.getWeightColor(weight);
            style = createLineStyle(color, true, false);
            weightStyles.put(weight, style);
        }
        return style;
    }

    /**
     * Maneuver icon for given node.
     */
    public final Drawable getManeuverIcon(RoadNode node, int color, boolean large) {
        // Icons are square, sized to the straight icon's width, times the marker scale when large.
        // Every maneuver is drawn at xxxhdpi and tinted with color, except the destination, which
        // uses the untinted end icon, and via, which uses a numbered drawable in the node's via
        // color.
        int size = (int) ((large ? routeController.overlayController.getMarkerScale() : 1f) * ResourceProxy.svg.maneuver_straight_css.width());
        switch (node.getManeuver()) {
            case Beeline:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_beeline_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case Destination:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.road_end, com.daltelin.core.Density.xxxhdpi, size, size);
            case ExitLeft:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_exit_left_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case ExitRight:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_exit_right_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case KeepLeft:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_keep_left_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case KeepRight:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_keep_right_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case MergeLeft:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_merge_left_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case MergeRight:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_merge_right_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case Roundabout:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_roundabout_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case Roundabout1:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_roundabout_1_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case Roundabout2:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_roundabout_2_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case Roundabout3:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_roundabout_3_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case Roundabout4:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_roundabout_4_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case Roundabout5:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_roundabout_5_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case Roundabout6:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_roundabout_6_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case Roundabout7:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_roundabout_7_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case Roundabout8:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_roundabout_8_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case Roundabout9:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_roundabout_9_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case Straight:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_straight_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case TurnLeft:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_turn_left_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case TurnRight:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_turn_right_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case TurnSharpLeft:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_turn_sharp_left_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case TurnSharpRight:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_turn_sharp_right_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case TurnSlightLeft:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_turn_slight_left_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case TurnSlightRight:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_turn_slight_right_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case Uturn:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_uturn_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case UturnLeft:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_uturn_left_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case UturnRight:
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_uturn_right_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
            case Via:
                // The via drawable takes a scale factor rather than pixels: the target size
                // divided by the road via icon's width.
                return routeController.drawableProvider.getViaCssDrawable(node.viaIndex, node.getViaColor(), (large ? size : ResourceProxy.svg.maneuver_via_css.width()) / (float) ResourceProxy.svg.road_via_css.width());
            case None:
            default:
                // None, and any maneuver not listed above, uses the neutral icon.
                return routeController.drawableProvider.getDrawable(ResourceProxy.svg.maneuver_none_css, com.daltelin.core.Density.xxxhdpi, size, size, color);
        }
    }

    /**
     * Dash length of the route line.
     */
    public final int getRouteDash() {
        // Twice the route width, so 12 for width 6, before createLineStyle applies lineScale and
        // density.
        return 2 * routeController.routeWidth;
    }

    /**
     * Dash length of the route line while following the location.
     */
    public final int getRouteNavDash() {
        // Twice the navigation width, scaled the same way in createLineStyle.
        return 2 * routeController.routeNavWidth;
    }

    /**
     * Redraws the current road's lines, then replaces the stopover markers with one marker per
     * stopover node, all sharing a single bitmap sized by the marker scale. The marker overlay
     * shows only from routeNodeZoom upward.
     */
    public final void updateStopovers(boolean toast) {
        updateRouteOverlays();

        final Road road = getRoad(alternative);
        if (road != null) {
            if (stopoverOverlayId != Long.MIN_VALUE) {
                routeController.overlayController.removeOverlays(stopoverOverlayId);
                stopoverOverlayId = Long.MIN_VALUE;
            }

            stopoverItems.clear();
            final ResourceProxy.svg icon = ResourceProxy.svg.road_node;
            final Resources resources = routeController.activityRef.get().getApplicationContext().getResources();
            final Bitmap bitmap = CoreUtils.drawableToBitmap(resources, routeController.drawableProvider.getDrawable(icon, icon.density(),
                    MathUtils.roundToNearest2(routeController.overlayController.getMarkerScale() * icon.width()),
                    MathUtils.roundToNearest2(routeController.overlayController.getMarkerScale() * icon.height())));

            for (int i = 0; i < road.stopoverNodes.size(); i++) {
                RoadNode node = road.stopoverNodes.get(i);
                final ExtendedOverlayItem item = new ExtendedOverlayItem(node.getLocation()[0], node.getLocation()[1], bitmap, 0.5F, 0.5F);
                // Titles are numbered from 1 and followed by the node's instruction, for example
                // "3. Turn left"; a null instruction leaves only the number.
                item.title = (i + 1) + ". " + (node.getInstruction() != null ? node.getInstruction() : "");
                // Only start, via and other nodes get a length and duration line; other node types
                // have no description.
                switch (node.type) {
                    case Start:
                    case Via:
                    case Other:
                        item.description = UnitUtils.getLengthText(node.length, routeController.unitLibrary.getUnitSystemLength()) + ", " + UnitUtils.getDurationText(node.duration);
                        break;
                }
                // U-turn icons are drawn red and every other maneuver black.
                int color = node.getManeuver() == Maneuver.Uturn || node.getManeuver() == Maneuver.UturnLeft || node.getManeuver() == Maneuver.UturnRight ? Color.RED : Color.BLACK;
                item.image = getManeuverIcon(node, color, true);
                stopoverItems.add(item);
            }

            stopoverOverlayId = routeController.overlayController.overlayPoints(stopoverItems, Group.Nodes.order(), stopoverOverlayId);
            routeController.overlayController.setOverlayEventListener(stopoverOverlayId, stopoverListener);
            setViaVisible(routeController.mapController.getZoomLevel() >= routeController.routeNodeZoom);
            routeController.mapController.redrawLayers();
        }

        // The route info toast appears only for a route and only when the route panel is hidden.
        if (toast && hasRoutes() && !routeController.busy && routeController.chart.getVisibility() != View.VISIBLE) {
            CoreUtils.showToast(routeController.activityRef.get(), routeController.getRouteSummary());
        }
    }

    /**
     * Makes the waypoint the end: its type is forced to End and its shaping flag cleared. The old
     * end marker is removed before the new one is added, so only one end marker exists, and a
     * calculation follows when requested.
     */
    public final void setEndWaypoint(Waypoint waypoint, boolean calculate) {
        endWaypoint = waypoint;
        endWaypoint.type = Waypoint.Type.End;
        endWaypoint.shaping = false;
        if (endItem != null) {
            routeController.overlayController.removeOverlayItems(endItem);
            endItem = null;
        }
        addWaypointOverlay(endWaypoint);
        routeController.mapController.redrawLayers();
        if (calculate)
            recalculate();
    }

    /**
     * Works like setEndWaypoint for the start, and also clears the start's weight.
     */
    public final void setStartWaypoint(Waypoint waypoint, boolean calculate) {
        startWaypoint = waypoint;
        startWaypoint.type = Waypoint.Type.Start;
        startWaypoint.shaping = false;
        startWaypoint.weight = null;
        if (startItem != null) {
            routeController.overlayController.removeOverlayItems(startItem);
            startItem = null;
        }
        addWaypointOverlay(startWaypoint);
        routeController.mapController.redrawLayers();
        if (calculate)
            recalculate();
    }

    /**
     * Shows or hides the shaping markers; ignored while there are no routes.
     */
    public final void setShapingVisible(boolean visible) {
        if (!hasRoutes())
            return;
        routeController.overlayController.setOverlaysVisible(visible, shapingOverlayId);
    }

    /**
     * Shows or hides the stopover node markers; ignored while there are no routes.
     */
    public final void setViaVisible(boolean visible) {
        if (!hasRoutes())
            return;
        routeController.overlayController.setOverlaysVisible(visible, stopoverOverlayId);
    }

    /**
     * Replaces all vias. Both via overlays are removed first; then each given waypoint is retyped
     * as Via, numbered from 1 in list order and given a new marker. The given objects are modified
     * and stored, not copied.
     */
    public final void setViaWaypoints(List<Waypoint> waypoints, boolean calculate) {
        viaWaypoints.clear();
        if (shapingOverlayId != Long.MIN_VALUE) {
            routeController.overlayController.removeOverlays(shapingOverlayId);
            shapingOverlayId = Long.MIN_VALUE;
        }
        if (viaOverlayId != Long.MIN_VALUE) {
            routeController.overlayController.removeOverlays(viaOverlayId);
            viaOverlayId = Long.MIN_VALUE;
        }
        for (Waypoint waypoint : waypoints) {
            waypoint.type = Waypoint.Type.Via;
            waypoint.order = viaWaypoints.size() + 1;
            viaWaypoints.add(waypoint);
            addWaypointOverlay(waypoint);
        }
        routeController.mapController.redrawLayers();
        if (calculate)
            recalculate();
    }

    /**
     * Appends one via numbered after the existing ones, so it gets order 3 when two are already
     * present.
     */
    public final void addViaWaypoint(Waypoint waypoint, boolean calculate) {
        waypoint.type = Waypoint.Type.Via;
        waypoint.order = viaWaypoints.size() + 1;
        viaWaypoints.add(waypoint);
        addWaypointOverlay(waypoint);
        routeController.mapController.redrawLayers();
        if (calculate)
            recalculate();
    }

    public final void setUpdating(boolean updating) {
        this.updating = updating;
    }

    /**
     * Recalculates the current waypoints with default options, no segment end, full routing and
     * elevation.
     */
    public final void recalculate() {
        calculateRoute(null, null, null, false, true);
    }

    /**
     * Installs a routing result. Everything drawn is cleared first, including waypoint markers and
     * any pending calculation. Polylines are then decoded so every road has its points before
     * drawing. Afterwards the routing listeners, elevation chart, route lines and stopovers are
     * updated, history is recorded when modify is set, and road listeners get the current road.
     */
    public final void setDescriptor(RoadsDescriptor descriptor, boolean modify, boolean force, boolean toast) {
        clearAll(true);
        for (Road road : descriptor.roads)
            road.decodePolyline();
        roads = descriptor.roads;
        alternative = descriptor.alternative;
        for (RoutingListener listener : routeController.routingListeners)
            listener.routeChanged(alternative);
        routeController.updateElevationChart();
        updateStopovers(toast);
        redrawOverlays();
        routeController.mapController.redrawLayers();
        if (modify)
            routeController.pushHistory();
        routeController.fireRoadChanged(getRoad(alternative));
        // With force, the map is fitted to the roads' bounding box on the UI thread, but only when
        // not busy, not following the location, and when the box intersects the map.
        if (force && !routeController.busy && !routeController.mapController.isLocationFollowEnabled()) {
            double[] boundingBox = descriptor.getBoundingBox();
            if (routeController.mapController.mapIntersects(boundingBox))
                routeController.activityRef.get().runOnUiThread(new MapFitRunnable(this, boundingBox, 0));
        }
    }
}
