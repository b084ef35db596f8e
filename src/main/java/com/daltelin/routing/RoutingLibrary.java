/*
 * Exposes the routing feature as one public API over a single RouteController, whose
 * RouteOverlayController holds the start, via and end points, the calculated roads and the active
 * alternative. Editing methods rebuild waypoint lists and pass them to routeWaypoints or
 * setDescriptor. Dialog methods build an AlertDialogBuilder on the controller's activity
 * reference. Setters write display fields and then patch the shared overlay styles that later
 * drawing reads. Road blocks live in the BlockOptions singleton and the routing mode in the
 * ProfileOptions singleton, so other code sees the same state. Shaping, elevation and document
 * reading run on new threads, while view work goes to the UI thread or the main looper.
 */
package com.daltelin.routing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;

import com.daltelin.chart.ChartLibrary;
import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.RequestCode;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.RoutingType;
import com.daltelin.core.StringUtils;
import com.daltelin.favorite.FavoriteLibrary;
import com.daltelin.gpx.Route;
import com.daltelin.gpx.Track;
import com.daltelin.gpx.WayPoint;
import com.daltelin.kml.WayPointsDescriptor;
import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.BaseOverlayStyle;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.OverlayDragListener;
import com.daltelin.overlay.api.OverlayEventListener;
import com.daltelin.overlay.api.OverlayStyle;
import com.daltelin.rest.BlockOptions;
import com.daltelin.rest.DouglasPeuckerWithMaxPointLimit;
import com.daltelin.rest.RestLibrary;
import com.daltelin.rest.RestUtils;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadLeg;
import com.daltelin.rest.model.RoadsDescriptor;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.unit.UnitLibrary;
import com.daltelin.unit.UnitUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import unnamed.ActionClickListener;
import unnamed.ActivityContext;
import unnamed.RoadShapingTask;
import unnamed.BooleanRunnable;
import unnamed.ChartListener2;
import unnamed.ChartUpdateTask;
import unnamed.CheckEnabledHolder;
import unnamed.CheckedItemsListener;
import unnamed.ClickActionListener2;
import com.daltelin.routing.ColorClickListener;
import unnamed.RoadBlockRadiusListener;
import unnamed.DialogClickListener4;
import unnamed.DispatchTask2;
import unnamed.DistanceDialog;
import com.daltelin.routing.DocumentOpenTask;
import unnamed.HistoryManager;
import unnamed.LayoutParamsFactory;
import unnamed.MiscHelpers;
import unnamed.MapFitRunnable;
import com.daltelin.routing.NeutralClickListener;
import unnamed.OverlayClearHelper;
import unnamed.OverlayView;
import unnamed.PositionDialogListener;
import unnamed.PreferenceStore;
import unnamed.RadiusSelectorView;
import unnamed.RouteChartCallback;
import unnamed.RouteImportConfirmListener;
import unnamed.RouteImportView;
import unnamed.RouteImporter;
import unnamed.RouteImporter2;
import unnamed.RouteOverlayController;
import unnamed.RouteOverlayStyles;
import unnamed.RouteWaypointView;
import unnamed.RoutingIntentTask;
import unnamed.TaskRunnable2;
import unnamed.UiUtils;
import unnamed.ViaPointAdapter;
import unnamed.WaypointEditView;
import com.daltelin.routing.WaypointsClickListener;

/**
 * Routing library.
 */
public final class RoutingLibrary {

    /**
     * Apart from the BlockOptions and ProfileOptions singletons and the shared preferences, all
     * state the public methods read or write is reached through this object: display fields, the
     * listener list, the chart, the history view and the routePlanner with its overlay styles.
     */
    private final RouteController routingManager;

    /**
     * The controller is built once here from the given activity and libraries and cannot be
     * replaced, so binding another activity or map needs a new RoutingLibrary.
     */
    public RoutingLibrary(Activity activity, IMapController mapController, IOverlayController overlayController, RestLibrary restLibrary, ChartLibrary chartLibrary, FavoriteLibrary favoriteLibrary, UnitLibrary unitLibrary) {
        routingManager = new RouteController(activity, mapController, overlayController, restLibrary, chartLibrary, favoriteLibrary, unitLibrary);
    }

    /**
     * Add road block.
     *
     * @param latitude  Latitude
     * @param longitude Longitude
     * @param radius    Radius
     */
    public void addRoadBlock(double latitude, double longitude, double radius) {
        // Forwards to addNogo. The delete, move and resize methods below address road blocks by
        // their position in BlockOptions.getInstance().nogos.
        routingManager.addNogo(latitude, longitude, radius);
    }

    /**
     * Add the provided {@code RoutingListener} to the collection.
     *
     * @param routingListener RoutingListener to add
     */
    public void addRoutingListener(RoutingListener routingListener) {
        RouteController manager = routingManager;
        CopyOnWriteArrayList<RoutingListener> listeners = manager.routingListeners;
        // Null and already-registered listeners are ignored, so a listener is held at most once.
        // The list is a CopyOnWriteArrayList, so loops such as the one in setChartEnabled iterate
        // over a snapshot and are not disturbed by listeners added or removed meanwhile.
        if (routingListener != null && !listeners.contains(routingListener)) {
            listeners.add(routingListener);
        }
    }

    /**
     * Add shaping points in a background thread.
     *
     * @param road Road
     * @param ele  Value passed to the shaping task
     */
    public void addShapingPoints(Road road, double ele) {
        RouteController manager = routingManager;
        // Shaping runs on a fresh thread for each call, so the caller returns at once; two quick
        // calls start two independent tasks on the same controller. The ele value reaches
        // RoadShapingTask unchanged.
        new Thread(new RoadShapingTask(manager, road, ele)).start();
    }

    /**
     * Add via point.
     *
     * @param waypoint Waypoint
     */
    public void addViaPoint(Waypoint waypoint) {
        // Passes -1 as the index; the two-argument overload makes the same call with a
        // caller-given index.
        routingManager.addViaPoint(waypoint, -1);
    }

    /**
     * Add via point.
     *
     * @param waypoint Waypoint
     * @param index    Index
     */
    public void addViaPoint(Waypoint waypoint, int index) {
        routingManager.addViaPoint(waypoint, index);
    }

    /**
     * Check if a route can be calculated.
     *
     * @return True if start and end points are set
     */
    public boolean canCalculate() {
        RouteOverlayController controller = routingManager.routePlanner;
        // True only when both ends are set; via points are not required, so a start and an end
        // alone are enough.
        return controller.startWaypoint != null && controller.endWaypoint != null;
    }

    /**
     * Clear overlay, road blocks and routing.
     */
    public void clear() {
        // Overlays, road blocks and routing are cleared in that order, through the same controller
        // calls that clearOverlay, clearRoadBlock and clearRouting make one at a time.
        RouteController manager = routingManager;
        manager.clearOverlays();
        manager.clearNogos();
        manager.clearRouting();
    }

    /**
     * Clear overlay.
     */
    public void clearOverlay() {
        routingManager.clearOverlays();
    }

    /**
     * Clear all road blocks.
     */
    public void clearRoadBlock() {
        routingManager.clearNogos();
    }

    /**
     * Clear routing.
     */
    public void clearRouting() {
        routingManager.clearRouting();
    }

    /**
     * Clear tracks.
     */
    public void clearTracks() {
        // Track removal uses removeOverlays, a different controller call from the clearOverlays
        // used by clearOverlay.
        routingManager.removeOverlays();
    }

    /**
     * Close history buttons.
     *
     * @param animate Flag passed to the history buttons
     */
    public void closeHistoryButtons(boolean animate) {
        // The runnable is posted to the UI thread of the activity held by the history view's
        // owner, so this may be called from any thread; the animate flag and code 5 travel with
        // it.
        HistoryManager historyManager = routingManager.historyManager;
        ((Activity) historyManager.owner.activityRef.get()).runOnUiThread(new BooleanRunnable(animate, 5, historyManager));
    }

    /**
     * Delete leg inside route.
     *
     * @param index    Route index
     * @param legIndex Leg index
     */
    public void deleteLeg(int index, int legIndex) {
        RouteOverlayController controller = routingManager.routePlanner;
        // Nothing happens without routes, for an index outside roads, or for the active route
        // itself, because the active route is the source of the section copied into the target
        // route below.
        if (!controller.hasRoutes() || index < 0 || index > controller.roads.size() - 1 || controller.alternative == index) {
            return;
        }
        try {
            // Leg splicing runs only in Intelligent mode, with a real leg index and at least two
            // routes. Integer.MIN_VALUE as legIndex, any other mode, or a single route removes the
            // whole route at index instead.
            if (ProfileOptions.getInstance().routingType == RoutingType.Intelligent && legIndex != Integer.MIN_VALUE && controller.roads.size() >= 2) {
                // When RestUtils.differentWaypoints returns true for the roads, the whole route at
                // index is removed and no legs are spliced.
                if (RestUtils.differentWaypoints(controller.roads)) {
                    // Fallback
                    controller.removeRoad(index);
                    return;
                }
                // The descriptor keeps the active route index as its alternative and holds
                // r.copy() of every route. The splits and merges below therefore go into the
                // descriptor's list, not into controller.roads.
                RoadsDescriptor descriptor = new RoadsDescriptor();
                descriptor.alternative = controller.alternative;
                for (Road r : controller.roads) {
                    Road road = r.copy();
                    descriptor.roads.add(road);
                }
                // currentRoad is the active route's copy and removedRoad the copy at index. The
                // leg is read from removedRoad, so legIndex must fit that route; otherwise get
                // throws and the catch below removes the route.
                Road currentRoad = descriptor.roads.get(controller.alternative);
                Road removedRoad = descriptor.roads.get(index);
                RoadLeg leg = removedRoad.legs.get(legIndex);
                // Three cases: the first leg, the last leg (tested against the active route's leg
                // count) and any leg between. In each, the target route keeps its own parts
                // outside the leg and takes the active route's section for the leg itself.
                if (legIndex == 0) {
                    // Start leg
                    Waypoint wp = leg.getEndWaypoint();
                    Road[] split = currentRoad.split(wp);
                    Road[] removedSplit = removedRoad.split(wp);
                    // First leg: the active route up to the leg's end waypoint is joined with the
                    // target route from that waypoint on. For waypoints A, B, C, D and leg A→B the
                    // result is active A→B followed by target B→D.
                    Road mergedRoad = split[0].merge(removedSplit[1], currentRoad.service);
                    descriptor.roads.set(index, mergedRoad);
                } else if (legIndex == currentRoad.legs.size() - 1) {
                    // End leg
                    Waypoint wp = leg.getStartWaypoint();
                    Road[] split = currentRoad.split(wp);
                    Road[] removedSplit = removedRoad.split(wp);
                    // Last leg: the target route up to the leg's start waypoint is joined with the
                    // active route from there to the end. For leg C→D of A, B, C, D this gives
                    // target A→C followed by active C→D.
                    Road mergedRoad = removedSplit[0].merge(split[1], currentRoad.service);
                    descriptor.roads.set(index, mergedRoad);
                } else {
                    // Middle leg
                    Waypoint wp1 = leg.getStartWaypoint();
                    Waypoint wp2 = leg.getEndWaypoint();
                    // Middle leg: the active route is cut at wp1 and its right part again at wp2,
                    // leaving only the active wp1→wp2 section; the target is cut at both waypoints
                    // and its outer pieces are merged around that section. For leg B→C of A, B, C,
                    // D the result is target A→B, active B→C, target C→D. Every merge uses the
                    // active route's service.
                    Road[] split = currentRoad.split(wp1);
                    Road leftRoad = split[1];
                    Road currentLegRoad = leftRoad.split(wp2)[0];
                    Road[] removedSplit = removedRoad.split(wp1);
                    Road[] removedSplit2 = removedRoad.split(wp2);
                    Road mergedRoad = removedSplit[0].merge(currentLegRoad, currentRoad.service);
                    mergedRoad = mergedRoad.merge(removedSplit2[1], currentRoad.service);
                    descriptor.roads.set(index, mergedRoad);
                }
                // After splicing, the descriptor's waypoints are refreshed and post-processed
                // before setDescriptor installs it with the flags true, false, false, so the
                // controller takes the edited copies as its roads.
                descriptor.updateWaypoints();
                descriptor.postProcess();
                controller.setDescriptor(descriptor, true, false, false);
            } else {
                controller.removeRoad(index);
            }
        } catch (Exception e) {
            controller.removeRoad(index);
        }
    }

    /**
     * Delete road block.
     *
     * @param index Index inside road blocks
     */
    public void deleteRoadBlock(int index) {
        RouteOverlayController controller = routingManager.routePlanner;
        // An index outside the current road block list is ignored rather than throwing.
        if (index < 0 || index > BlockOptions.getInstance().nogos.size() - 1) {
            return;
        }
        // The block is removed from the shared list first, and updateNogos runs after that with
        // the shorter list; the map layers and then the route overlays are redrawn afterwards.
        BlockOptions.getInstance().nogos.remove(index);
        controller.updateNogos();
        controller.routeController.mapController.redrawLayers();
        controller.redrawOverlays();
    }

    /**
     * Delete route. If it is the only route, routing is cleared.
     *
     * @param index Route index
     */
    public void deleteRoute(int index) {
        RouteController manager = routingManager;
        RouteOverlayController controller = manager.routePlanner;
        // With no routes the size counts as 0. Only with two or more routes is one removed; a lone
        // route, or none, clears all routing and redraws the map layers.
        int size = !controller.hasRoutes() ? 0 : controller.roads.size();
        if (size > 1) {
            manager.routePlanner.removeRoad(index);
        } else {
            manager.clearRouting();
            manager.mapController.redrawLayers();
        }
    }

    /**
     * Delete shaping points.
     */
    public void deleteShapingPoints() {
        RouteController manager = routingManager;
        RouteOverlayController controller = manager.routePlanner;
        if (!controller.hasRoutes()) {
            return;
        }
        Road currentRoad = manager.getCurrentRoad();
        // Removal runs on a new thread and only when the active route has shaping points;
        // TaskRunnable2 gets code 4, the road and false.
        if (currentRoad.hasShapingPoints()) {
            new Thread(new TaskRunnable2(4, manager, currentRoad, false)).start();
        }
    }

    /**
     * Delete waypoint.
     *
     * @param waypoint Waypoint
     */
    public void deleteWaypoint(Waypoint waypoint) {
        // Uses true for forceDeletion; the two-argument overload makes the same call with a
        // caller-chosen flag.
        routingManager.routePlanner.removeWaypoint(waypoint, true);
    }

    /**
     * Delete waypoint.
     *
     * @param waypoint      Waypoint
     * @param forceDeletion Force deletion
     */
    public void deleteWaypoint(Waypoint waypoint, boolean forceDeletion) {
        routingManager.routePlanner.removeWaypoint(waypoint, forceDeletion);
    }

    /**
     * Dialog to add a road block.
     *
     * @param latitude  Latitude
     * @param longitude Longitude
     */
    public void dialogAddRoadBlock(double latitude, double longitude) {
        ActivityContext activityContext = routingManager.exporter;
        RouteController manager = activityContext.routeController;
        Reference<Activity> activityRef = manager.activityRef;
        // A dialog needs a live activity; when the referenced activity is gone or not valid,
        // nothing is shown. The other dialog methods open with the same check.
        if (!ContextUtils.isActivityValid(activityRef.get())) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
        String add = manager.resourceProxy.getString(BaseProxy.string.road_block);
        builder.setCustomTitle(DialogUtils.dialogTitle(activityRef.get(), add));
        // The view gets -1 where dialogResizeRoadBlock passes the index of an existing block.
        RadiusSelectorView view = new RadiusSelectorView(manager, -1);
        builder.setView(view);
        // The positive listener receives the radius view and the tapped coordinates, so nothing is
        // added unless the dialog is confirmed; the negative button has no listener.
        builder.setPositiveButton(new PositionDialogListener(activityContext, view, latitude, longitude, 0));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new NeutralClickListener(activityContext, 3));
        builder.show();
    }

    /**
     * Dialog to add shaping points.
     */
    public void dialogAddShapingPoints() {
        ActivityContext activityContext = routingManager.exporter;
        RouteController manager = activityContext.routeController;
        Reference<Activity> activityRef = manager.activityRef;
        if (!ContextUtils.isActivityValid(activityRef.get())) {
            return;
        }
        RouteOverlayController controller = manager.routePlanner;
        // Shaping points can be added only to an existing route, so without routes no dialog
        // opens.
        if (!controller.hasRoutes()) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
        String add = manager.resourceProxy.getString(BaseProxy.string.add_shaping);
        builder.setCustomTitle(DialogUtils.dialogTitle(activityRef.get(), add));
        DistanceDialog layout = new DistanceDialog(manager);
        builder.setView(layout);
        builder.setPositiveButton(new DialogClickListener4(9, activityContext, layout));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new NeutralClickListener(activityContext, 8));
        builder.show();
    }

    /**
     * Dialog showing the elevation chart.
     */
    public void dialogChart() {
        RouteController manager = routingManager;
        LineChart chart = manager.chart;
        if (!manager.routePlanner.hasRoutes()) {
            return;
        }
        Road currentRoad = manager.getCurrentRoad();
        // Routes without elevation open no chart at all.
        if (currentRoad.hasElevation()) {
            Entry entry = null;
            // When the inline chart has a highlighted point, the matching entry is looked up in
            // the highlighted data set and its x and y go to chartLibrary.dialogChart as a pair;
            // with no chart data or no highlight, null is passed.
            if (!chart.isEmpty()) {
                Highlight[] highlights = chart.getHighlighted();
                if (highlights != null && highlights.length > 0 && highlights[0] != null) {
                    Highlight current = highlights[0];
                    LineData data = (LineData) chart.getData();
                    LineDataSet set = (LineDataSet) data.getDataSetByIndex(current.getDataSetIndex());
                    entry = set.getEntryForXValue(current.getX(), current.getY());
                }
            }
            manager.chartLibrary.dialogChart(currentRoad, entry != null ? new float[]{entry.getX(), entry.getY()} : null, true, true, new ChartListener2(manager, 1));
        }
    }

    /**
     * Dialog to clear route and overlay.
     */
    public void dialogClear() {
        ActivityContext activityContext = routingManager.exporter;
        RouteController manager = activityContext.routeController;
        Reference<Activity> activityRef = manager.activityRef;
        ResourceProxyImpl resourceProxy = manager.resourceProxy;
        if (!ContextUtils.isActivityValid(activityRef.get())) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
        LayoutParamsFactory.setTitle(resourceProxy, BaseProxy.string.clear, activityRef.get(), builder);
        String[] items = new String[]{resourceProxy.getString(BaseProxy.string.route), resourceProxy.getString(BaseProxy.string.overlay),};
        // The checked array starts from the static clear flags of ActivityContext, and the same
        // array object goes to the multi-choice listener and to the positive listener, so ticks
        // made in the list are what the confirm step reads.
        boolean[] checkedArray = new boolean[]{ActivityContext.clearRoutingRequested, ActivityContext.clearOverlaysRequested};
        builder.setMultiChoiceItems(items, checkedArray, new CheckedItemsListener(checkedArray, 3));
        builder.setPositiveButton(new DialogClickListener4(13, activityContext, checkedArray));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new NeutralClickListener(activityContext, 9));
        builder.show();
    }

    /**
     * Dialog to edit waypoint.
     *
     * @param waypoint Waypoint
     */
    public void dialogEditWaypoint(Waypoint waypoint) {
        ActivityContext activityContext = routingManager.exporter;
        RouteController manager = activityContext.routeController;
        Reference<Activity> activityRef = manager.activityRef;
        if (!ContextUtils.isActivityValid(activityRef.get())) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
        // The waypoint's own title heads the dialog, and the edit view and confirm listener both
        // hold the same waypoint object.
        String title = waypoint.getTitle();
        builder.setCustomTitle(DialogUtils.dialogTitle(activityRef.get(), title));
        WaypointEditView view = new WaypointEditView(manager, waypoint);
        builder.setView(view);
        builder.setPositiveButton(new ActionClickListener(activityContext, waypoint, view, 9));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new NeutralClickListener(activityContext, 10));
        builder.show();
    }

    /**
     * Dialog to export route.
     *
     * @param exportListener Listener
     * @param chooseFormat   Flag passed to the export dialog
     */
    public void dialogExportRoute(RoutingListener exportListener, boolean chooseFormat) {
        routingManager.exporter.showExportDialog(exportListener, chooseFormat);
    }

    /**
     * Show history buttons if undo or redo is possible.
     */
    public void dialogHistoryButtons() {
        RouteController controller = routingManager.exporter.routeController;
        // The history buttons open only when an undo or redo step exists; the map's position
        // buttons are closed before they appear.
        if (!controller.canRedo() && !controller.hasUndo()) {
            return;
        }
        controller.mapController.closePositionButtons();
        controller.historyManager.setVisibility(View.VISIBLE);
    }

    /**
     * Dialog to import routes.
     */
    public void dialogImportRoute(List<InputStream> streams, List<String> uris, boolean importEnabled, boolean markersEnabled, boolean historyDisabled) {
        routingManager.exportRoutes(streams, uris, importEnabled, markersEnabled, historyDisabled);
    }

    /**
     * Dialog to import route.
     */
    public void dialogImportRoute(String name, List<WayPoint> wayPoints, List<Route> routes, List<Track> tracks, boolean importEnabled, boolean markersEnabled, boolean historyDisabled) {
        ActivityContext activityContext = routingManager.exporter;
        RouteController manager = activityContext.routeController;
        Reference<Activity> activityRef = manager.activityRef;
        if (!ContextUtils.isActivityValid(activityRef.get())) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
        String imp = manager.resourceProxy.getString(BaseProxy.string.import_);
        builder.setCustomTitle(DialogUtils.dialogTitle(activityRef.get(), imp));
        // The gpx extension is appended to the name, so "trip" becomes "trip.gpx"; the same full
        // name goes to the view and to the confirm listener.
        String fullName = name + "." + Extension.gpx.name();
        // The single set of waypoints is wrapped in one WayPointsDescriptor and paired with the
        // single name, in the list form RouteImportView takes.
        RouteImportView view = new RouteImportView(activityContext.routeController, Collections.singletonList(fullName), Collections.singletonList(new WayPointsDescriptor(wayPoints)), routes, tracks, importEnabled);
        builder.setView(view);
        builder.setPositiveButton(new RouteImportConfirmListener(activityContext, view, importEnabled, fullName, wayPoints, routes, tracks));
        builder.setNegativeButton(null);
        // The neutral button exists only when markers are enabled; it carries the history flag to
        // ClickActionListener2 with code 1.
        if (markersEnabled) {
            builder.setNeutralButton(new ClickActionListener2(activityContext, historyDisabled, 1));
        }
        builder.show();
    }

    /**
     * Dialog to move road block.
     *
     * @param index Index inside road blocks
     */
    public void dialogMoveRoadBlock(int index) {
        ActivityContext activityContext = routingManager.exporter;
        if (index < 0 || index > BlockOptions.getInstance().nogos.size() - 1) {
            return;
        }
        // The stored block is read as an array and its elements 0, 1 and 2 are passed to
        // dialogPositionButtons; ViaPointAdapter keeps the block index together with code 2.
        double[] nogo = BlockOptions.getInstance().nogos.get(index);
        activityContext.routeController.mapController.dialogPositionButtons(nogo[0], nogo[1], nogo[2], null, new ViaPointAdapter(index, 2, activityContext));
    }

    /**
     * Dialog to resize road block.
     *
     * @param index Index inside road blocks
     */
    public void dialogResizeRoadBlock(int index) {
        ActivityContext activityContext = routingManager.exporter;
        RouteController manager = activityContext.routeController;
        Reference<Activity> activityRef = manager.activityRef;
        if (!ContextUtils.isActivityValid(activityRef.get())) {
            return;
        }
        // An out-of-range index opens no dialog; the view and the positive listener both receive
        // the index of the block to resize.
        if (index < 0 || index > BlockOptions.getInstance().nogos.size() - 1) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
        String rb = manager.resourceProxy.getString(BaseProxy.string.road_block);
        builder.setCustomTitle(DialogUtils.dialogTitle(activityRef.get(), rb));
        RadiusSelectorView view = new RadiusSelectorView(manager, index);
        builder.setView(view);
        builder.setPositiveButton(new RoadBlockRadiusListener(activityContext, view, index));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new NeutralClickListener(activityContext, 1));
        builder.show();
    }

    /**
     * Dialog with road book.
     */
    public void dialogRoadBook() {
        ActivityContext activityContext = routingManager.exporter;
        RouteController manager = activityContext.routeController;
        Reference<Activity> activityRef = manager.activityRef;
        if (!ContextUtils.isActivityValid(activityRef.get())) {
            return;
        }
        RouteOverlayController controller = manager.routePlanner;
        if (!controller.hasRoutes()) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
        // The road book and the turn instructions share OverlayView, told apart by code 4 here and
        // 5 in dialogTurnInstructions; the road book dialog has no title.
        builder.setView(new OverlayView(manager, 4));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new NeutralClickListener(activityContext, 2));
        builder.show();
    }

    /**
     * Dialog round trip.
     *
     * @param point Route start/end
     */
    public void dialogRoundTrip(Waypoint point) {
        ActivityContext activityContext = routingManager.exporter;
        RouteController manager = activityContext.routeController;
        Reference<Activity> activityRef = manager.activityRef;
        // The round-trip dialog needs both a valid activity and a routing service whose
        // hasRoundTrip returns true; if either is missing, nothing is shown.
        if (!(ContextUtils.isActivityValid(activityRef.get()) && manager.restLibrary.getRSManager().getRS().hasRoundTrip())) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
        String title = manager.resourceProxy.getString(BaseProxy.string.round_trip);
        builder.setCustomTitle(DialogUtils.dialogTitle(activityRef.get(), title));
        CheckEnabledHolder checkView = new CheckEnabledHolder(manager);
        builder.setView(checkView);
        builder.setPositiveButton(new ActionClickListener(activityContext, checkView, point, 6));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new NeutralClickListener(activityContext, 4));
        builder.show();
    }

    /**
     * Dialog split route.
     *
     * @param waypoint Split waypoint
     */
    public void dialogSplitRoute(Waypoint waypoint) {
        ActivityContext activityContext = routingManager.exporter;
        RouteController manager = activityContext.routeController;
        Reference<Activity> activityRef = manager.activityRef;
        ResourceProxyImpl resourceProxy = manager.resourceProxy;
        if (!ContextUtils.isActivityValid(activityRef.get())) {
            return;
        }
        RouteOverlayController controller = manager.routePlanner;
        if (!controller.hasRoutes()) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
        LayoutParamsFactory.setTitle(resourceProxy, BaseProxy.string.split_route, activityRef.get(), builder);
        String route = resourceProxy.getString(BaseProxy.string.route);
        // The two choices are the localized word for route followed by " 1" and " 2"; no item is
        // preselected, and the single-choice listener receives the split waypoint with code 7.
        String[] routes = new String[]{StringUtils.mergeText(route, " ", "1"), StringUtils.mergeText(route, " ", "2")};
        builder.setSingleChoiceItems(routes, -1, new DialogClickListener4(7, activityContext, waypoint));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new NeutralClickListener(activityContext, 5));
        builder.show();
    }

    /**
     * Dialog to show turn instructions.
     */
    public void dialogTurnInstructions() {
        ActivityContext activityContext = routingManager.exporter;
        RouteController manager = activityContext.routeController;
        Reference<Activity> activityRef = manager.activityRef;
        UnitLibrary unitLibrary = manager.unitLibrary;
        if (!ContextUtils.isActivityValid(activityRef.get())) {
            return;
        }
        RouteOverlayController controller = manager.routePlanner;
        if (!controller.hasRoutes()) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
        Road road = manager.getCurrentRoad();
        // The title summarizes the active road's length, duration, ascent, descent, getUnpaved
        // value and calories in the length and altitude units of the unit library.
        String title = UnitUtils.getLengthDurationText(road.length, road.duration, road.ascend, road.descend, road.getUnpaved(), road.getCalories(), unitLibrary.getUnitSystemLength(), unitLibrary.getUnitSystemAltitude());
        builder.setCustomTitle(DialogUtils.dialogTitle(activityRef.get(), title));
        OverlayView scrollView = new OverlayView(manager, 5);
        builder.setView(scrollView);
        builder.setNegativeButton(null);
        builder.setNeutralButton(new NeutralClickListener(activityContext, 6));
        // The shown dialog is stored in the view, so the view holds a handle to the dialog that
        // contains it.
        scrollView.attachment = builder.show();
    }

    /**
     * Dialog to set via color.
     *
     * @param waypoint Waypoint
     */
    public void dialogViaColor(Waypoint waypoint) {
        ActivityContext activityContext = routingManager.exporter;
        RouteController manager = activityContext.routeController;
        Reference<Activity> activityRef = manager.activityRef;
        if (!ContextUtils.isActivityValid(activityRef.get())) {
            return;
        }
        RouteOverlayController controller = manager.routePlanner;
        if (!controller.hasRoutes()) {
            return;
        }
        String title = waypoint.getTitle();
        int color = waypoint.color;
        // The color picker opens with the waypoint's title and current color; ColorClickListener
        // receives the waypoint with code 10.
        manager.colorPickerLibrary.dialogColor(title, color, false, new ColorClickListener(10, activityContext, waypoint));
    }

    /**
     * Dialog to show route waypoints.
     *
     * @param reverseEnabled Flag passed to the neutral button
     */
    public void dialogWaypoints(boolean reverseEnabled) {
        ActivityContext activityContext = routingManager.exporter;
        RouteController manager = activityContext.routeController;
        Reference<Activity> activityRef = manager.activityRef;
        if (!ContextUtils.isActivityValid(activityRef.get())) {
            return;
        }
        RouteOverlayController controller = manager.routePlanner;
        if (!controller.hasRoutes()) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
        RouteWaypointView layout = new RouteWaypointView(manager);
        builder.setView(layout);
        builder.setPositiveButton(new WaypointsClickListener(activityContext, layout));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new ClickActionListener2(activityContext, reverseEnabled, 2));
        // This dialog is shown with show(true), unlike the others, and the returned dialog is kept
        // by the waypoint view.
        layout.dialog = builder.show(true);
    }

    /**
     * Dialog to set via weight.
     *
     * @param road Road
     * @param via  Waypoint
     */
    public void dialogWeight(Road road, Waypoint via) {
        ActivityContext activityContext = routingManager.exporter;
        RouteController manager = activityContext.routeController;
        Reference<Activity> activityRef = manager.activityRef;
        if (!ContextUtils.isActivityValid(activityRef.get())) {
            return;
        }
        RouteOverlayController controller = manager.routePlanner;
        if (!controller.hasRoutes()) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
        LayoutParamsFactory.setTitle(manager.resourceProxy, BaseProxy.string.section_weight, activityRef.get(), builder);
        LinkedHashMap<String, String> options = manager.getWeightOptions(false);
        ArrayList<String> keys = new ArrayList<>(options.keySet());
        ArrayList<String> values = new ArrayList<>(options.values());
        // When the service has weights, the first option text gets a second line: the option value
        // found under road.getWeight() in the same map.
        if (manager.restLibrary.hasWeights()) {
            String suggestedWeight = options.get(road.getWeight());
            values.set(0, values.get(0) + "\n" + suggestedWeight);
        }
        // A via weight that is not among the option keys is treated as the empty key; its position
        // in keys preselects the adapter row, and the same keys list goes to the click listener
        // together with the via point.
        String weight = keys.contains(via.weight) ? via.weight : "";
        ArrayList<Drawable> drawables = manager.getWeightIcons(road, weight);
        int index = keys.indexOf(weight);
        ArrayAdapterImpl adapter = new ArrayAdapterImpl(activityRef.get(), values, drawables, index);
        builder.setAdapter(adapter, new ActionClickListener(activityContext, keys, via, 8));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new NeutralClickListener(activityContext, 7));
        builder.show();
    }

    /**
     * Export route.
     *
     * @param outputStream OutputStream
     * @param name         Name
     * @param extension    Extension
     */
    public void exportRoute(OutputStream outputStream, String name, Extension extension, boolean markersEnabled, boolean description, boolean turnPoints, boolean roads, boolean links) {
        routingManager.exportRoute(outputStream, name, extension, markersEnabled, description, turnPoints, roads, links);
    }

    /**
     * Export route as CSV.
     *
     * @param outputStream OutputStream
     * @param name         Name
     */
    public void exportRouteCsv(OutputStream outputStream, String name, boolean includeMapLink) {
        routingManager.exportTrack(outputStream, name, includeMapLink);
    }

    /**
     * Extend route with a waypoint.
     *
     * @param waypoint Waypoint
     * @param atEnd    Append at the end, else insert at the start
     */
    public void extendRoute(Waypoint waypoint, boolean atEnd) {
        RouteOverlayController controller = routingManager.routePlanner;
        if (!controller.hasRoutes()) {
            return;
        }
        // The waypoints are cloned before editing, so the controller's own list and waypoint
        // objects stay unchanged until routeWaypoints receives the new list.
        List<Waypoint> waypoints = RestUtils.cloneWaypoints(controller.getWaypoints());
        if (atEnd) {
            Waypoint end = (Waypoint) MiscHelpers.getFromEnd(1, waypoints);
            // The old end becomes an inner point, so it is marked shaping and split shaping
            // exactly when its name is empty; the appended waypoint copies the old end's weight.
            end.splitShaping = end.shaping = StringUtils.isEmpty(end.name);
            // Assign weight
            waypoint.weight = end.weight;
            if (ProfileOptions.getInstance().routingType == RoutingType.Intelligent) {
                waypoint.process = Waypoint.Process.Extend;
            }
            waypoints.add(waypoint);
        } else {
            // Prepending: the old start likewise becomes shaping when unnamed, and it takes the
            // weight of the point after it, since it now ends the leg from the new start.
            Waypoint start = waypoints.get(0);
            start.splitShaping = start.shaping = StringUtils.isEmpty(start.name);
            // Assign weight
            start.weight = waypoints.get(1).weight;
            if (ProfileOptions.getInstance().routingType == RoutingType.Intelligent) {
                waypoint.process = Waypoint.Process.Extend;
            }
            waypoints.add(0, waypoint);
        }
        // Fix types
        for (int i = 0; i < waypoints.size(); i++) {
            // Types are reassigned after the insert: index 0 is Start, the last index End and all
            // others Via, so four points become Start, Via, Via, End.
            Waypoint.Type type = i == 0 ? Waypoint.Type.Start : (i == waypoints.size() - 1 ? Waypoint.Type.End : Waypoint.Type.Via);
            Waypoint wt = waypoints.get(i);
            wt.type = type;
        }
        // The edited list is routed with no options and no single waypoint; setWaypointAsEnd and
        // setWaypointAsStart pass the same flags, while reverseRoute passes true as the last one.
        controller.routeWaypoints(waypoints, null, null, false, true, false);
    }

    /**
     * @return Active route index
     */
    public int getActiveRoute() {
        // The active route is the controller's alternative index into roads.
        return routingManager.routePlanner.alternative;
    }

    /**
     * @return Chart
     */
    public LineChart getChart() {
        return routingManager.chart;
    }

    /**
     * @return Cluster zoom
     */
    public int getClusterZoom() {
        return routingManager.gravity;
    }

    /**
     * @return Display background color
     */
    public int getDisplayColorBackground() {
        return routingManager.backgroundColor;
    }

    /**
     * @return Display text color
     */
    public int getDisplayColorText() {
        return routingManager.textColor;
    }

    /**
     * @return Scale of the buttons
     */
    public float getDisplayScaleButtons() {
        return routingManager.buttonScale;
    }

    /**
     * Get current end point.
     *
     * @return Waypoint
     */
    public Waypoint getEndPoint() {
        return routingManager.routePlanner.endWaypoint;
    }

    /**
     * @return Export name from the preferences, or null
     */
    public String getExportName() {
        // The default shared preferences are loaded into the static PreferenceStore field on first
        // use and reused afterwards; any exception yields null, as does a missing key.
        Context context = (Context) routingManager.activityRef.get();
        try {
            if (PreferenceStore.preferences == null) {
                PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(context);
            }
            return PreferenceStore.preferences.getString("routeExportName", null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return Heading distance
     */
    public int getHeadingDistance() {
        return routingManager.minRouteSize;
    }

    /**
     * @return History buttons view
     */
    public View getHistoryButtons() {
        return routingManager.historyManager;
    }

    /**
     * @return History size
     */
    public int getHistorySize() {
        return routingManager.historyLimit;
    }

    /**
     * @return Length and duration text
     */
    public String getLengthDurationText() {
        return routingManager.getRouteSummary();
    }

    /**
     * @return Current road
     */
    public Road getRoad() {
        return routingManager.getCurrentRoad();
    }

    /**
     * @param index Route index
     * @return Road
     */
    public Road getRoad(int index) {
        return routingManager.routePlanner.getRoad(index);
    }

    /**
     * @return Road block color
     */
    public int getRoadBlockColor() {
        return routingManager.roadBlockColor;
    }

    /**
     * @return Current roads descriptor
     */
    public RoadsDescriptor getRoadsDescriptor() {
        return routingManager.getCurrentDescriptor();
    }

    /**
     * @return Round trip distance
     */
    public int getRoundTripDistance() {
        return routingManager.roundTripDistance;
    }

    /**
     * @return Alternative route color
     */
    public int getRouteAltColor() {
        return routingManager.secondaryColor;
    }

    /**
     * @return Route color
     */
    public int getRouteColor() {
        return routingManager.accentColor;
    }

    /**
     * @return Route info color
     */
    public int getRouteInfoColor() {
        return routingManager.routeInfoColor;
    }

    /**
     * @return Navigation route width
     */
    public int getRouteNavWidth() {
        return routingManager.routeNavWidth;
    }

    /**
     * @return Minimum zoom for visible route nodes
     */
    public int getRouteNodeZoom() {
        return routingManager.routeNodeZoom;
    }

    /**
     * @return Route scale
     */
    public float getRouteScale() {
        return routingManager.lineScale;
    }

    /**
     * @return Route width
     */
    public int getRouteWidth() {
        return routingManager.routeWidth;
    }

    /**
     * @return Number of routes, 0 if no route exists
     */
    public int getRoutesNumber() {
        RouteOverlayController controller = routingManager.routePlanner;
        if (!controller.hasRoutes()) {
            return 0;
        }
        // The count covers every entry of roads, alternatives included, and is 0 when hasRoutes is
        // false.
        return controller.roads.size();
    }

    /**
     * Get current routing type.
     *
     * @return Current routing type
     */
    public RoutingType getRoutingType() {
        return ProfileOptions.getInstance().routingType;
    }

    /**
     * @return Imported route color
     */
    public int getRteColor() {
        return routingManager.importedRouteColor;
    }

    /**
     * @return Imported route scale
     */
    public float getRteScale() {
        return routingManager.importedRouteScale;
    }

    /**
     * @return Minimum zoom for visible shaping points
     */
    public int getShapingPointZoom() {
        return routingManager.shapingPointZoom;
    }

    /**
     * Get current start point.
     *
     * @return Waypoint
     */
    public Waypoint getStartPoint() {
        return routingManager.routePlanner.startWaypoint;
    }

    /**
     * @return Track color
     */
    public int getTrkColor() {
        return routingManager.trackColor;
    }

    /**
     * @return Track scale
     */
    public float getTrkScale() {
        return routingManager.trackScale;
    }

    /**
     * @return Track width
     */
    public int getTrkWidth() {
        return routingManager.trackWidth;
    }

    /**
     * Get current via points.
     *
     * @return Via points
     */
    public List<Waypoint> getViaPoints() {
        // Returns the controller's own via list object, not a copy.
        return routingManager.routePlanner.viaWaypoints;
    }

    /**
     * @return Maximum number of waypoints
     */
    public int getWayPointMax() {
        return routingManager.maxCount;
    }

    /**
     * Get waypoints in route.
     *
     * @return Waypoints
     */
    public List<Waypoint> getWaypoints() {
        return routingManager.routePlanner.getWaypoints();
    }

    /**
     * @param weight Weight
     * @return Weight color
     */
    public int getWeightColor(String weight) {
        return routingManager.getWeightColor(weight);
    }

    /**
     * @return Weight icon
     */
    public Drawable getWeightIcon(Road road, Waypoint waypoint) {
        return routingManager.getWaypointIcon(road, waypoint);
    }

    /**
     * @return Weight text
     */
    public String getWeightText(Road road, Waypoint waypoint) {
        return routingManager.getWeightText(road, waypoint);
    }

    /**
     * @return Weight texts
     */
    public Map<String, String> getWeightTexts(boolean all) {
        return routingManager.getWeightOptions(all);
    }

    /**
     * @return True if the routing service has weights
     */
    public boolean hasWeights() {
        return routingManager.restLibrary.hasWeights();
    }

    /**
     * Redo step on route history.
     */
    public void historyRedo() {
        routingManager.redo();
    }

    /**
     * Whether {@link RoutingLibrary#historyRedo()} can move.
     *
     * @return Exists
     */
    public boolean historyRedoExists() {
        return routingManager.canRedo();
    }

    /**
     * Undo step on route history.
     */
    public void historyUndo() {
        routingManager.undo();
    }

    /**
     * Whether {@link RoutingLibrary#historyUndo()} can move.
     *
     * @return Exists
     */
    public boolean historyUndoExists() {
        return routingManager.hasUndo();
    }

    /**
     * Import route.
     */
    public void importRoute(List<InputStream> streams, List<String> names, Extension extension, boolean importEnabled, boolean markersEnabled, boolean historyDisabled, FormatType formatType, boolean zoomEnabled, boolean notifyEnabled, int index, Integer color) {
        routingManager.startImport(streams, names, extension, importEnabled, markersEnabled, historyDisabled, formatType, zoomEnabled, notifyEnabled, index, color);
    }

    /**
     * Import route.
     */
    public void importRoute(List<InputStream> streams, List<String> names, boolean importEnabled, boolean markersEnabled, boolean historyDisabled) {
        routingManager.importRoutes(streams, names, importEnabled, markersEnabled, historyDisabled);
    }

    /**
     * @return Chart enabled
     */
    public boolean isChartEnabled() {
        return routingManager.chartEnabled;
    }

    /**
     * @return Crosshair enabled
     */
    public boolean isCrosshairEnabled() {
        // Crosshair state is the controller's autoScroll field, the one setCrosshairEnabled
        // writes.
        return routingManager.autoScroll;
    }

    /**
     * @return Display color outline enabled
     */
    public boolean isDisplayColorOutlineEnabled() {
        // Reads hasUndoCheck, the field setDisplayColorOutlineEnabled writes.
        return routingManager.hasUndoCheck;
    }

    /**
     * Whether navigation is enabled.
     *
     * @return On/Off
     */
    public boolean isNavigationEnabled() {
        // Reads busy, the field setNavigationEnabled toggles.
        return routingManager.busy;
    }

    /**
     * @return Route arrows enabled
     */
    public boolean isRouteArrowsEnabled() {
        return routingManager.routeArrowsEnabled;
    }

    /**
     * @return Route dashes enabled
     */
    public boolean isRouteDashesEnabled() {
        return routingManager.routeDashesEnabled;
    }

    /**
     * @return Route info enabled
     */
    public boolean isRouteInfoEnabled() {
        // Reads showUnpavedSegments, the field setRouteInfoEnabled writes.
        return routingManager.showUnpavedSegments;
    }

    /**
     * @return Small shaping points enabled
     */
    public boolean isShapingPointSmallEnabled() {
        // Reads dragEnabled, the field setShapingPointSmallEnabled writes.
        return routingManager.dragEnabled;
    }

    /**
     * @return Track arrows enabled
     */
    public boolean isTrkArrowsEnabled() {
        // Reads markersVisible, the field setTrkArrowsEnabled writes.
        return routingManager.markersVisible;
    }

    /**
     * @return Track dashes enabled
     */
    public boolean isTrkDashesEnabled() {
        // Reads legendVisible, the field setTrkDashesEnabled writes; setTrkScale and setTrkWidth
        // also check it before touching dashes.
        return routingManager.legendVisible;
    }

    /**
     * Move a road block to new position.
     *
     * @param index     Index inside road blocks
     * @param latitude  Latitude
     * @param longitude Longitude
     */
    public void moveRoadBlock(int index, double latitude, double longitude) {
        routingManager.routePlanner.setNogoPosition(index, latitude, longitude);
    }

    /**
     * Move a waypoint to new position.
     *
     * @param waypoint  Waypoint
     * @param latitude  New latitude
     * @param longitude New longitude
     */
    public void moveWaypoint(Waypoint waypoint, double latitude, double longitude) {
        routingManager.routePlanner.moveWaypoint(waypoint, latitude, longitude);
    }

    /**
     * Handle the result of a document create or open request.
     *
     * @param requestCode Request code, ordinal of {@link RequestCode}
     * @param resultCode  Result code
     * @param data        Result data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        RouteChartCallback callback = routingManager.chartHelper;
        RequestCode request;
        try {
            // The request code is taken as a RequestCode ordinal; a code outside the enum range
            // throws, which is logged and ends the call. Other enum values fall through the switch
            // untouched.
            request = RequestCode.values()[requestCode];
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return;
        }
        switch (request) {
            case RoutingDocumentCreate: {
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    final Uri uri = data.getData();
                    // A created document's uri is handled one second later on the main looper
                    // through DispatchTask2 with code 4, not at once.
                    new Handler(Looper.getMainLooper()).postDelayed(new DispatchTask2(4, callback, uri), 1000);
                }
                break;
            }
            case RoutingDocumentOpen: {
                // An opened result is read on a new thread when it has either a single uri or clip
                // data, the form that can carry several picked documents.
                if (resultCode == Activity.RESULT_OK && data != null && (data.getData() != null || data.getClipData() != null)) {
                    new Thread(new DocumentOpenTask(callback, data)).start();
                }
                break;
            }
        }
    }

    /**
     * Callback for configuration changed.
     */
    public void onConfigurationChanged() {
        routingManager.historyManager.rebuild();
    }

    /**
     * Callback for releasing resources.
     */
    public void onDestroy() {
        // shutdownNow tries to stop running route tasks and makes the executor reject further
        // submissions, so no routing work can be queued through this controller afterwards.
        routingManager.routePlanner.executor.shutdownNow();
    }

    /**
     * Overlay roads.
     *
     * @param descriptors Road descriptors
     */
    public void overlayRoads(List<RoadsDescriptor> descriptors, boolean tradeoff, Integer navigationIndexTemp) {
        routingManager.addRouteTracks(descriptors, tradeoff, navigationIndexTemp);
    }

    /**
     * Process chart.
     */
    public void processChart() {
        routingManager.updateElevationChart();
    }

    /**
     * Process elevation for current route if it has none.
     */
    public void processElevation() {
        RouteController manager = routingManager;
        RouteOverlayController controller = manager.routePlanner;
        if (!controller.hasRoutes()) {
            return;
        }
        RoadsDescriptor descriptor = manager.getCurrentDescriptor();
        // Elevation is requested on a new thread only when the active descriptor has none;
        // TaskRunnable2 with code 8 gets the whole descriptor rather than one road.
        if (!descriptor.hasElevation()) {
            new Thread(new TaskRunnable2(8, manager, descriptor, false)).start();
        }
    }

    /**
     * Process intent in a background thread.
     *
     * @param intent Intent
     */
    public void processIntent(Intent intent) {
        RouteChartCallback callback = routingManager.roadListener;
        // The intent is handled on a new thread by RoutingIntentTask with the controller's
        // roadListener callback.
        new Thread(new RoutingIntentTask(callback, intent)).start();
    }

    /**
     * Process previously calculated roads.
     *
     * @param descriptor Road descriptor
     */
    public void processRoads(RoadsDescriptor descriptor, boolean notifyListener, boolean reachable, boolean refreshViews) {
        routingManager.applyDescriptor(descriptor, notifyListener, reachable, refreshViews);
    }

    /**
     * Process route.
     *
     * @param waypoints Waypoints
     * @param listener  RoutingListener
     */
    public void processRoute(List<Waypoint> waypoints, RoutingListener listener) {
        routingManager.startRouting(waypoints, listener);
    }

    /**
     * Process route.
     *
     * @param waypoints          Waypoints
     * @param restLibraryOptions Options
     * @param waypoint           Waypoint
     */
    public void processRoute(List<Waypoint> waypoints, Map<String, String> restLibraryOptions, Waypoint waypoint, boolean replaceHistory, boolean removeMarkers) {
        routingManager.routeWaypoints(waypoints, restLibraryOptions, waypoint, replaceHistory, removeMarkers);
    }

    /**
     * Recalculate leg.
     *
     * @param legIndex Leg index
     */
    public void recalculateLeg(int legIndex) {
        RouteOverlayController controller = routingManager.routePlanner;
        // Only Intelligent mode reacts. The loop matches the index equal to legIndex, so an index
        // below 0 or at least the waypoint count does nothing; the point after that index, the
        // leg's end, is the one marked for Weight processing.
        if (ProfileOptions.getInstance().routingType == RoutingType.Intelligent) {
            List<Waypoint> waypoints = controller.getWaypoints();
            for (int i = 0; i < waypoints.size(); i++) {
                if (i == legIndex) {
                    // With service weights, the leg's end point is replaced by a copy, either as
                    // the new end or inside the via list built from positions 1 to size-2; the
                    // copy is flagged afterwards, and because the controller holds that same
                    // object the flag reaches it. Without weights, the existing point is flagged
                    // in place.
                    if (controller.routeController.restLibrary.hasWeights()) {
                        int next = i + 1;
                        Waypoint waypoint = waypoints.get(next).copy();
                        if (waypoint.type == Waypoint.Type.End) {
                            controller.setEndWaypoint(waypoint, false);
                        } else {
                            waypoints.set(next, waypoint);
                            controller.setViaWaypoints(waypoints.subList(1, waypoints.size() - 1), false);
                        }
                        waypoint.process = Waypoint.Process.Weight;
                    } else {
                        waypoints.get(i + 1).process = Waypoint.Process.Weight;
                    }
                    controller.redrawOverlays();
                    return;
                }
            }
        }
    }

    /**
     * Recalculate route.
     */
    public void recalculateRoute() {
        routingManager.calculateRoute();
    }

    /**
     * Redraw route.
     */
    public void redrawRoute(boolean writeMarkers) {
        RouteOverlayController controller = routingManager.routePlanner;
        if (!controller.hasRoutes()) {
            return;
        }
        // The drawn routes are cleared, stopovers rebuilt with the writeMarkers flag, then the
        // overlays and the map layers redrawn; without routes nothing happens.
        controller.clearRoutes(false);
        controller.updateStopovers(writeMarkers);
        controller.redrawOverlays();
        controller.routeController.mapController.redrawLayers();
    }

    /**
     * Remove the provided {@code RoutingListener} from the collection.
     *
     * @param routingListener RoutingListener to remove
     */
    public void removeRoutingListener(RoutingListener routingListener) {
        RouteController manager = routingManager;
        CopyOnWriteArrayList<RoutingListener> listeners = manager.routingListeners;
        // Null and unknown listeners are ignored.
        if (routingListener != null && listeners.contains(routingListener)) {
            listeners.remove(routingListener);
        }
    }

    /**
     * Resize a road block.
     *
     * @param index  Index inside road blocks
     * @param radius Radius
     */
    public void resizeRoadBlock(int index, double radius) {
        routingManager.setNogoRadius(index, radius);
    }

    /**
     * Reverse route. Start becomes end.
     */
    public void reverseRoute() {
        RouteOverlayController controller = routingManager.routePlanner;
        if (!controller.hasRoutes()) {
            return;
        }
        List<Waypoint> waypoints = RestUtils.cloneWaypoints(controller.getWaypoints());
        // After reversing, weights shift one place: each point takes the weight of the point
        // before it and the new start gets none. The loop runs from the end so every read sees a
        // weight not yet overwritten. For A(wa), B(wb), C(wc) the result is C(null), B(wc), A(wb).
        Collections.reverse(waypoints);
        for (int i = waypoints.size() - 1; i >= 0; i--) {
            waypoints.get(i).weight = i == 0 ? null : waypoints.get(i - 1).weight;
        }
        // Routed like extendRoute, but with true as the last flag.
        controller.routeWaypoints(waypoints, null, null, false, true, true);
    }

    /**
     * Round trip route.
     *
     * @param origin Route start/end
     */
    public void roundTrip(Waypoint origin, double distance, double duration, double direction, int pointCount, long seed, Map<String, String> restLibraryParams) {
        routingManager.routePlanner.routeRoundTrip(origin, distance, duration, direction, pointCount, seed, restLibraryParams);
    }

    /**
     * @return True if a route exists
     */
    public boolean routeExists() {
        return routingManager.routePlanner.hasRoutes();
    }

    /**
     * Set active leg.
     *
     * @return Chainable
     */
    public RoutingLibrary setActiveLeg(int activeLegIndex, int arrowPositionEdit) {
        routingManager.routePlanner.moveLeg(activeLegIndex, arrowPositionEdit);
        return this;
    }

    /**
     * Set active route.
     *
     * @param activeRouteIndex Active route index
     * @return Chainable
     */
    public RoutingLibrary setActiveRoute(int activeRouteIndex) {
        routingManager.routePlanner.selectAlternative(activeRouteIndex);
        return this;
    }

    /**
     * Set chart enabled.
     *
     * @param enabled Enabled
     * @return Chainable
     */
    public RoutingLibrary setChartEnabled(boolean enabled) {
        RouteController manager = routingManager;
        // Both branches refresh the elevation chart; disabling first turns off the map crosshair.
        // Listeners are told only when the value really changes.
        if (manager.chartEnabled != enabled) {
            manager.chartEnabled = enabled;
            if (enabled) {
                manager.updateElevationChart();
            } else {
                manager.mapController.setCrosshairEnabled(false);
                manager.updateElevationChart();
            }
            for (RoutingListener listener : manager.routingListeners) {
                listener.chartEnabled();
            }
        }
        return this;
    }

    /**
     * @param zoom Cluster zoom
     * @return Chainable
     */
    public RoutingLibrary setClusterZoom(int zoom) {
        routingManager.gravity = zoom;
        return this;
    }

    /**
     * Set crosshair enabled and refresh the waypoints.
     *
     * @param enabled Enable
     * @return Chainable
     */
    public RoutingLibrary setCrosshairEnabled(boolean enabled) {
        RouteController manager = routingManager;
        if (manager.autoScroll != enabled) {
            // Start, via and end points are set again with false as the flag, refreshing them
            // under the new value; the via points go in as a new ArrayList copy of the current
            // list, and a missing start or end is skipped.
            manager.autoScroll = enabled;
            // Refresh waypoints
            RouteOverlayController controller = manager.routePlanner;
            CopyOnWriteArrayList<Waypoint> viaPoints = controller.viaWaypoints;
            Waypoint startPoint = controller.startWaypoint;
            if (startPoint != null) {
                controller.setStartWaypoint(startPoint, false);
            }
            if (!viaPoints.isEmpty()) {
                controller.setViaWaypoints(new ArrayList<>(viaPoints), false);
            }
            Waypoint endPoint = controller.endWaypoint;
            if (endPoint != null) {
                controller.setEndWaypoint(endPoint, false);
            }
        }
        return this;
    }

    /**
     * @param color Display background color
     * @return Chainable
     */
    public RoutingLibrary setDisplayColorBackground(int color) {
        routingManager.backgroundColor = color;
        return this;
    }

    /**
     * @param enabled Display color outline enabled
     * @return Chainable
     */
    public RoutingLibrary setDisplayColorOutlineEnabled(boolean enabled) {
        routingManager.hasUndoCheck = enabled;
        return this;
    }

    /**
     * @param color Display text color
     * @return Chainable
     */
    public RoutingLibrary setDisplayColorText(int color) {
        routingManager.textColor = color;
        return this;
    }

    /**
     * Set scale of the buttons and refresh the history button icons.
     *
     * @param scale Scale
     * @return Chainable
     */
    public RoutingLibrary setDisplayScaleButtons(float scale) {
        RouteController manager = routingManager;
        // An unchanged scale returns early. Otherwise each of the four history buttons gets a
        // newly tinted icon: undo and redo with true, refresh and clear with false.
        if (manager.buttonScale == scale) {
            return this;
        }
        manager.buttonScale = scale;
        // Buttons
        HistoryManager historyManager = manager.historyManager;
        historyManager.undoButton.setImageDrawable(historyManager.tintedIcon(ResourceProxy.svg.ic_undo, true));
        historyManager.refreshButton.setImageDrawable(historyManager.tintedIcon(ResourceProxy.svg.ic_refresh, false));
        historyManager.clearButton.setImageDrawable(historyManager.tintedIcon(ResourceProxy.svg.ic_clear, false));
        historyManager.redoButton.setImageDrawable(historyManager.tintedIcon(ResourceProxy.svg.ic_redo, true));
        return this;
    }

    /**
     * Set new end point.
     *
     * @param waypoint Waypoint
     * @return Chainable
     */
    public RoutingLibrary setEndPoint(Waypoint waypoint) {
        RouteController manager = routingManager;
        // In Intelligent mode the new end is marked for calculation before it is stored; the
        // controller gets true as the flag, where the refresh in setCrosshairEnabled passes false.
        if (ProfileOptions.getInstance().routingType == RoutingType.Intelligent) {
            waypoint.process = Waypoint.Process.Calculate;
        }
        manager.routePlanner.setEndWaypoint(waypoint, true);
        return this;
    }

    /**
     * @param name Export name
     * @return Chainable
     */
    public RoutingLibrary setExportName(String name) {
        routingManager.setExportName(name);
        return this;
    }

    /**
     * Set overlay event listener.
     *
     * @param overlayEventListener OverlayEventListener
     * @return Chainable
     */
    public RoutingLibrary setGpxEventListener(OverlayEventListener overlayEventListener) {
        routingManager.overlayClickListener = overlayEventListener;
        return this;
    }

    /**
     * @param distance Heading distance
     * @return Chainable
     */
    public RoutingLibrary setHeadingDistance(int distance) {
        routingManager.minRouteSize = distance;
        return this;
    }

    /**
     * @param size History size
     * @return Chainable
     */
    public RoutingLibrary setHistorySize(int size) {
        routingManager.historyLimit = size;
        return this;
    }

    /**
     * Change navigation mode.
     *
     * @param enabled Enable
     * @return Chainable
     */
    public RoutingLibrary setNavigationEnabled(boolean enabled) {
        RouteController manager = routingManager;
        // Repeating the current value does nothing. Otherwise drawn routes are cleared and
        // stopovers rebuilt without markers; the elevation chart is then refreshed only when it is
        // enabled and navigation is being turned off, and in every other case the chart view is
        // hidden.
        if (manager.busy == enabled) {
            return this;
        }
        manager.busy = enabled;
        RouteOverlayController controller = manager.routePlanner;
        if (controller.hasRoutes()) {
            controller.clearRoutes(false);
            controller.updateStopovers(false);
            controller.routeController.mapController.redrawLayers();
        }
        if (manager.chartEnabled && !enabled) {
            manager.updateElevationChart();
        } else {
            manager.chart.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Set overlay drag listener.
     *
     * @param overlayDragListener OverlayDragListener
     * @return Chainable
     */
    public RoutingLibrary setOverlayDragListener(OverlayDragListener overlayDragListener) {
        routingManager.overlayDragListener = overlayDragListener;
        return this;
    }

    /**
     * @param color Road block color
     * @return Chainable
     */
    public RoutingLibrary setRoadBlockColor(int color) {
        routingManager.roadBlockColor = color;
        return this;
    }

    /**
     * @param roadBlockListener RoadBlockListener
     * @return Chainable
     */
    public RoutingLibrary setRoadBlockListener(RoadBlockListener roadBlockListener) {
        routingManager.roadBlockListener = roadBlockListener;
        return this;
    }

    /**
     * @param distance Round trip distance
     * @return Chainable
     */
    public RoutingLibrary setRoundTripDistance(int distance) {
        routingManager.roundTripDistance = distance;
        return this;
    }

    /**
     * Set alternative route color.
     *
     * @param color Color
     * @return Chainable
     */
    public RoutingLibrary setRouteAltColor(int color) {
        RouteController manager = routingManager;
        // The alternative line gets the color and its arrow style gets ColorUtils.invertGW of it;
        // an unchanged color returns early.
        if (manager.secondaryColor == color) {
            return this;
        }
        manager.secondaryColor = color;
        RouteOverlayController controller = manager.routePlanner;
        BaseOverlayStyle altStyle = controller.alternativeStyle;
        altStyle.color = color;
        BaseOverlayStyle altInvStyle = controller.alternativeArrowStyle;
        altInvStyle.color = ColorUtils.invertGW(color);
        return this;
    }

    /**
     * @param enabled Route arrows enabled
     * @return Chainable
     */
    public RoutingLibrary setRouteArrowsEnabled(boolean enabled) {
        routingManager.routeArrowsEnabled = enabled;
        return this;
    }

    /**
     * Set route color.
     *
     * @param color Color
     * @return Chainable
     */
    public RoutingLibrary setRouteColor(int color) {
        RouteController manager = routingManager;
        // Both the normal and the follow route styles take the color, and both of their arrow
        // styles take the inverted color from ColorUtils.invertGW.
        if (manager.accentColor == color) {
            return this;
        }
        manager.accentColor = color;
        RouteOverlayController controller = manager.routePlanner;
        BaseOverlayStyle normalStyle = controller.routeStyle;
        normalStyle.color = color;
        BaseOverlayStyle altStyle = controller.routeFollowStyle;
        altStyle.color = color;
        BaseOverlayStyle normalInvStyle = controller.routeArrowStyle;
        normalInvStyle.color = ColorUtils.invertGW(color);
        BaseOverlayStyle altInvStyle = controller.routeArrowFollowStyle;
        altInvStyle.color = ColorUtils.invertGW(color);
        return this;
    }

    /**
     * Set route dashes enabled and update the dash of the route styles.
     *
     * @param enabled Enable
     * @return Chainable
     */
    public RoutingLibrary setRouteDashesEnabled(boolean enabled) {
        RouteController manager = routingManager;
        // Dash length is the base dash from getRouteDash or getRouteNavDash times lineScale times
        // display density; a base of 10 with scale 1.5 at density 2 gives 30. Normal, unpaved and
        // weight styles use the route dash and the two follow styles the navigation dash;
        // disabling sets all of them to 0. The alternative style is not touched.
        if (manager.routeDashesEnabled != enabled) {
            manager.routeDashesEnabled = enabled;
            RouteOverlayController controller = manager.routePlanner;
            RouteController owner = controller.routeController;
            if (enabled) {
                float density = UiUtils.getDisplayMetrics2((Activity) owner.activityRef.get()).density;
                controller.routeStyle.dash = controller.getRouteDash() * owner.lineScale * density;
                controller.routeFollowStyle.dash = controller.getRouteNavDash() * owner.lineScale * density;
                controller.unpavedStyle.dash = controller.getRouteDash() * owner.lineScale * density;
                controller.unpavedFollowStyle.dash = controller.getRouteNavDash() * owner.lineScale * density;
                for (OverlayStyle style : controller.weightStyles.values()) {
                    style.dash = controller.getRouteDash() * owner.lineScale * density;
                }
            } else {
                controller.routeStyle.dash = 0.0F;
                controller.routeFollowStyle.dash = 0.0F;
                controller.unpavedStyle.dash = 0.0F;
                controller.unpavedFollowStyle.dash = 0.0F;
                for (OverlayStyle style : controller.weightStyles.values()) {
                    style.dash = 0.0F;
                }
            }
        }
        return this;
    }

    /**
     * Set route info color.
     *
     * @param color Color
     * @return Chainable
     */
    public RoutingLibrary setRouteInfoColor(int color) {
        RouteController manager = routingManager;
        // The route info color goes only to the two unpaved styles.
        if (manager.routeInfoColor == color) {
            return this;
        }
        manager.routeInfoColor = color;
        RouteOverlayController c = manager.routePlanner;
        BaseOverlayStyle dashStyle = c.unpavedStyle;
        dashStyle.color = color;
        BaseOverlayStyle dashStyle2 = c.unpavedFollowStyle;
        dashStyle2.color = color;
        return this;
    }

    /**
     * Set route info enabled.
     *
     * @param enabled Enable
     * @return Chainable
     */
    public RoutingLibrary setRouteInfoEnabled(boolean enabled) {
        RouteController manager = routingManager;
        // Only the flag changes and the elevation chart is refreshed; the route styles stay as
        // they are.
        if (manager.showUnpavedSegments == enabled) {
            return this;
        }
        manager.showUnpavedSegments = enabled;
        manager.updateElevationChart();
        return this;
    }

    /**
     * Set route listener.
     *
     * @param routeListener RouteListener
     * @return Chainable
     */
    public RoutingLibrary setRouteListener(RouteListener routeListener) {
        routingManager.routeListener = routeListener;
        return this;
    }

    /**
     * Set navigation route width.
     *
     * @param width Width
     * @return Chainable
     */
    public RoutingLibrary setRouteNavWidth(int width) {
        RouteController manager = routingManager;
        if (manager.routeNavWidth == width) {
            return this;
        }
        manager.routeNavWidth = width;
        RouteOverlayController controller = manager.routePlanner;
        BaseOverlayStyle altDashStyle = controller.unpavedFollowStyle;
        BaseOverlayStyle altStyle = controller.routeFollowStyle;
        RouteController owner = controller.routeController;
        // The navigation width changes only routeStyle2 and dashStyle2, with stroke = width ×
        // lineScale × density, e.g. 8 × 1 × 3 = 24. Dashes are recomputed only while routeDashesEnabled,
        // the flag read by isRouteDashesEnabled, is set.
        float density = UiUtils.getDisplayMetrics2((Activity) owner.activityRef.get()).density;
        // Only routeFollowStyle and unpavedFollowStyle change; routeStyle and the weight styles
        // keep the width set by setRouteWidth.
        if (owner.routeDashesEnabled) {
            altStyle.dash = controller.getRouteNavDash() * owner.lineScale * density;
        }
        float widthValue = width;
        altStyle.strokeWidth = owner.lineScale * widthValue * density;
        if (owner.routeDashesEnabled) {
            altDashStyle.dash = controller.getRouteNavDash() * owner.lineScale * density;
        }
        altDashStyle.strokeWidth = widthValue * owner.lineScale * density;
        return this;
    }

    /**
     * Set minimum zoom for visible route nodes.
     *
     * @param zoom Zoom
     * @return Chainable
     */
    public RoutingLibrary setRouteNodeZoom(int zoom) {
        RouteController manager = routingManager;
        if (manager.routeNodeZoom == zoom) {
            return this;
        }
        manager.routeNodeZoom = zoom;
        // Via markers are shown only while the current map zoom is at or above the new threshold,
        // and ChartUpdateTask with code 2 is posted to the main looper afterwards.
        manager.routePlanner.setViaVisible(manager.mapController.getZoomLevel() >= zoom);
        new Handler(Looper.getMainLooper()).post(new ChartUpdateTask(manager, 2));
        return this;
    }

    /**
     * Set route scale and update the route styles.
     *
     * @param scale Scale
     * @return Chainable
     */
    public RoutingLibrary setRouteScale(float scale) {
        RouteController manager = routingManager;
        if (manager.lineScale == scale) {
            return this;
        }
        manager.lineScale = scale;
        RouteOverlayController c = manager.routePlanner;
        RouteController owner = c.routeController;
        // Stroke widths use the new scale. routeWidth, the route width, applies to routeStyle,
        // dashStyle, altStyle and the weight styles. routeNavWidth, the navigation width, applies to
        // routeStyle2 and dashStyle2. Example: width 6, scale 1.5, density 2 gives 18.
        // owner.lineScale already holds the new scale, so the dash lines use it too.
        float density = UiUtils.getDisplayMetrics2((Activity) owner.activityRef.get()).density;
        if (owner.routeDashesEnabled) {
            c.routeStyle.dash = c.getRouteDash() * owner.lineScale * density;
        }
        c.routeStyle.strokeWidth = owner.routeWidth * scale * density;
        if (owner.routeDashesEnabled) {
            c.routeFollowStyle.dash = c.getRouteNavDash() * owner.lineScale * density;
        }
        c.routeFollowStyle.strokeWidth = owner.routeNavWidth * scale * density;
        if (owner.routeDashesEnabled) {
            c.unpavedStyle.dash = c.getRouteDash() * owner.lineScale * density;
        }
        c.unpavedStyle.strokeWidth = owner.routeWidth * scale * density;
        if (owner.routeDashesEnabled) {
            c.unpavedFollowStyle.dash = c.getRouteNavDash() * owner.lineScale * density;
        }
        c.unpavedFollowStyle.strokeWidth = owner.routeNavWidth * scale * density;
        // The alternative style gets only a new stroke width from routeWidth; its dash is left as
        // it is.
        c.alternativeStyle.strokeWidth = owner.routeWidth * scale * density;
        for (OverlayStyle style : c.weightStyles.values()) {
            if (owner.routeDashesEnabled) {
                style.dash = c.getRouteDash() * owner.lineScale * density;
            }
            style.strokeWidth = owner.routeWidth * scale * density;
        }
        return this;
    }

    /**
     * Set route width and update the route styles.
     *
     * @param width Width
     * @return Chainable
     */
    public RoutingLibrary setRouteWidth(int width) {
        RouteController manager = routingManager;
        if (manager.routeWidth == width) {
            return this;
        }
        manager.routeWidth = width;
        RouteOverlayController controller = manager.routePlanner;
        RouteController owner = controller.routeController;
        float density = UiUtils.getDisplayMetrics2((Activity) owner.activityRef.get()).density;
        // The route width feeds routeStyle, unpavedStyle, alternativeStyle and every weight style
        // as lineScale × width × density, e.g. 1 × 6 × 2 = 12; unpaved and alternative share the
        // one computed value. Dashes change only while route dashes are on, and the follow styles
        // keep the navigation width.
        if (owner.routeDashesEnabled) {
            controller.routeStyle.dash = controller.getRouteDash() * owner.lineScale * density;
        }
        float widthValue = width;
        controller.routeStyle.strokeWidth = owner.lineScale * widthValue * density;
        if (owner.routeDashesEnabled) {
            controller.unpavedStyle.dash = controller.getRouteDash() * owner.lineScale * density;
        }
        float strokeWidth = controller.unpavedStyle.strokeWidth = owner.lineScale * widthValue * density;
        controller.alternativeStyle.strokeWidth = strokeWidth;
        for (OverlayStyle style : controller.weightStyles.values()) {
            if (owner.routeDashesEnabled) {
                style.dash = controller.getRouteDash() * owner.lineScale * density;
            }
            style.strokeWidth = owner.lineScale * widthValue * density;
        }
        return this;
    }

    /**
     * Set new routing type.
     *
     * @param routingType New routing type
     * @return Chainable
     */
    public RoutingLibrary setRoutingType(RoutingType routingType) {
        // The routing type lives in the ProfileOptions singleton, so it changes the mode read by
        // the Intelligent checks in deleteLeg, extendRoute, recalculateLeg, setStartPoint and
        // setEndPoint.
        ProfileOptions.getInstance().routingType = routingType;
        return this;
    }

    /**
     * Set imported route color.
     *
     * @param color Color
     * @return Chainable
     */
    public RoutingLibrary setRteColor(int color) {
        RouteController manager = routingManager;
        if (manager.importedRouteColor == color) {
            return this;
        }
        manager.importedRouteColor = color;
        // Only the imported route line style takes the color.
        BaseOverlayStyle routeStyle = manager.waypointOverlays.routeStyle;
        routeStyle.color = color;
        return this;
    }

    /**
     * Set imported route scale.
     *
     * @param scale Scale
     * @return Chainable
     */
    public RoutingLibrary setRteScale(float scale) {
        RouteController manager = routingManager;
        if (manager.importedRouteScale == scale) {
            return this;
        }
        manager.importedRouteScale = scale;
        // Refresh styles
        RouteImporter importer = manager.waypointOverlays;
        BaseOverlayStyle style = importer.routeStyle;
        Activity activity = (Activity) importer.routing.activityRef.get();
        DisplayMetrics metrics = UiUtils.getDisplayMetrics2(activity);
        // The imported route stroke is scale × 4 × density, so scale 1.5 at density 2 gives 12;
        // the style's dash is left unchanged.
        style.strokeWidth = scale * 4.0F * metrics.density;
        return this;
    }

    /**
     * @param enabled Small shaping points enabled
     * @return Chainable
     */
    public RoutingLibrary setShapingPointSmallEnabled(boolean enabled) {
        routingManager.dragEnabled = enabled;
        return this;
    }

    /**
     * Set minimum zoom for visible shaping points.
     *
     * @param zoom Zoom
     * @return Chainable
     */
    public RoutingLibrary setShapingPointZoom(int zoom) {
        RouteController manager = routingManager;
        if (manager.shapingPointZoom == zoom) {
            return this;
        }
        manager.shapingPointZoom = zoom;
        // Shaping markers follow the same rule as via markers in setRouteNodeZoom: visible while
        // the zoom is at or above the threshold, then ChartUpdateTask with code 3 is posted.
        manager.routePlanner.setShapingVisible(manager.mapController.getZoomLevel() >= zoom);
        new Handler(Looper.getMainLooper()).post(new ChartUpdateTask(manager, 3));
        return this;
    }

    /**
     * Set new start point.
     *
     * @param waypoint Waypoint
     * @return Chainable
     */
    public RoutingLibrary setStartPoint(Waypoint waypoint) {
        RouteController manager = routingManager;
        // Mirrors setEndPoint for the start point: Calculate is set in Intelligent mode, then the
        // point is stored with true as the flag.
        if (ProfileOptions.getInstance().routingType == RoutingType.Intelligent) {
            waypoint.process = Waypoint.Process.Calculate;
        }
        manager.routePlanner.setStartWaypoint(waypoint, true);
        return this;
    }

    /**
     * @param enabled Track arrows enabled
     * @return Chainable
     */
    public RoutingLibrary setTrkArrowsEnabled(boolean enabled) {
        routingManager.markersVisible = enabled;
        return this;
    }

    /**
     * Set track color.
     *
     * @param color Color
     * @return Chainable
     */
    public RoutingLibrary setTrkColor(int color) {
        RouteController manager = routingManager;
        if (manager.trackColor == color) {
            return this;
        }
        // Four track style groups share the color: the clear helper, the route importer, the block
        // helper and the via overlays. In each, the line style takes the color and its companion
        // inverted or arrow style takes ColorUtils.invertGW of it.
        manager.trackColor = color;
        // Refresh styles
        OverlayClearHelper clearHelper = manager.clearHelper;
        BaseOverlayStyle clearStyle = clearHelper.trackStyle;
        clearStyle.color = color;
        BaseOverlayStyle clearInvertedStyle = clearHelper.invertedTrackStyle;
        clearInvertedStyle.color = ColorUtils.invertGW(color);
        RouteImporter importer = manager.waypointOverlays;
        BaseOverlayStyle importStyle = importer.trackStyle;
        importStyle.color = color;
        BaseOverlayStyle importInvertedStyle = importer.arrowStyle;
        importInvertedStyle.color = ColorUtils.invertGW(color);
        RouteImporter2 routeHelper = manager.blockHelper;
        BaseOverlayStyle routeStyle = routeHelper.normalStyle;
        routeStyle.color = color;
        BaseOverlayStyle routeInvertedStyle = routeHelper.invertedStyle;
        routeInvertedStyle.color = ColorUtils.invertGW(color);
        RouteOverlayStyles overlayStyles = manager.viaOverlays;
        BaseOverlayStyle overlayStyle = overlayStyles.lineStyle;
        overlayStyle.color = color;
        BaseOverlayStyle overlayInvertedStyle = overlayStyles.arrowStyle;
        overlayInvertedStyle.color = ColorUtils.invertGW(color);
        return this;
    }

    /**
     * Set track dashes enabled.
     *
     * @param enabled Enable
     * @return Chainable
     */
    public RoutingLibrary setTrkDashesEnabled(boolean enabled) {
        RouteController manager = routingManager;
        if (manager.legendVisible == enabled) {
            return this;
        }
        manager.legendVisible = enabled;
        // Refresh styles
        OverlayClearHelper clearHelper = manager.clearHelper;
        BaseOverlayStyle clearStyle = clearHelper.trackStyle;
        RouteController clearOwner = clearHelper.routing;
        // The track dash is trackWidth × 2 × trackScale × density, twice the stroke width; width
        // 5, scale 1, density 2 gives 20. Each of the four styles reads width and scale through
        // its own owner controller.
        if (enabled) {
            float density = UiUtils.getDisplayMetrics2((Activity) clearOwner.activityRef.get()).density;
            clearStyle.dash = clearOwner.trackWidth * 2 * clearOwner.trackScale * density;
        } else {
            clearStyle.dash = 0.0F;
        }
        RouteImporter importer = manager.waypointOverlays;
        BaseOverlayStyle importStyle = importer.trackStyle;
        RouteController importOwner = importer.routing;
        if (enabled) {
            float density = UiUtils.getDisplayMetrics2((Activity) importOwner.activityRef.get()).density;
            importStyle.dash = importOwner.trackWidth * 2 * importOwner.trackScale * density;
        } else {
            importStyle.dash = 0.0F;
        }
        RouteImporter2 routeHelper = manager.blockHelper;
        BaseOverlayStyle routeStyle = routeHelper.normalStyle;
        RouteController routeOwner = routeHelper.params;
        if (enabled) {
            float density = UiUtils.getDisplayMetrics2((Activity) routeOwner.activityRef.get()).density;
            routeStyle.dash = routeOwner.trackWidth * 2 * routeOwner.trackScale * density;
        } else {
            routeStyle.dash = 0.0F;
        }
        RouteOverlayStyles overlayStyles = manager.viaOverlays;
        BaseOverlayStyle overlayStyle = overlayStyles.lineStyle;
        RouteController overlayOwner = overlayStyles.routing;
        if (enabled) {
            float density = UiUtils.getDisplayMetrics2((Activity) overlayOwner.activityRef.get()).density;
            overlayStyle.dash = overlayOwner.trackWidth * 2 * overlayOwner.trackScale * density;
            // The method returns from inside the last enabled branch, so the final assignment runs
            // only when dashes are being turned off.
            return this;
        }
        overlayStyle.dash = 0.0F;
        return this;
    }

    /**
     * Set track scale.
     *
     * @param scale Scale
     * @return Chainable
     */
    public RoutingLibrary setTrkScale(float scale) {
        RouteController manager = routingManager;
        if (manager.trackScale == scale) {
            return this;
        }
        manager.trackScale = scale;
        OverlayClearHelper clearHelper = manager.clearHelper;
        BaseOverlayStyle style = clearHelper.trackStyle;
        RouteController clearOwner = clearHelper.routing;
        float density = UiUtils.getDisplayMetrics2((Activity) clearOwner.activityRef.get()).density;
        // The new scale is stored first and the dash uses the scale argument directly: with dashes
        // on, width 4 at scale 1.5 and density 2 gives dash 24 and stroke 12. legendVisible gates
        // each dash update.
        if (clearOwner.legendVisible) {
            style.dash = clearOwner.trackWidth * 2 * scale * density;
        }
        style.strokeWidth = clearOwner.trackWidth * scale * density;
        RouteImporter importer = manager.waypointOverlays;
        BaseOverlayStyle style2 = importer.trackStyle;
        RouteController importOwner = importer.routing;
        float density1 = UiUtils.getDisplayMetrics2((Activity) importOwner.activityRef.get()).density;
        if (importOwner.legendVisible) {
            style2.dash = importOwner.trackWidth * 2 * scale * density1;
        }
        style2.strokeWidth = importOwner.trackWidth * scale * density1;
        RouteImporter2 routeHelper = manager.blockHelper;
        BaseOverlayStyle style3 = routeHelper.normalStyle;
        RouteController routeOwner = routeHelper.params;
        float density2 = UiUtils.getDisplayMetrics2((Activity) routeOwner.activityRef.get()).density;
        if (routeOwner.legendVisible) {
            style3.dash = routeOwner.trackWidth * 2 * scale * density2;
        }
        style3.strokeWidth = routeOwner.trackWidth * scale * density2;
        RouteOverlayStyles overlayStyles = manager.viaOverlays;
        BaseOverlayStyle overlayStyle = overlayStyles.lineStyle;
        RouteController overlayOwner = overlayStyles.routing;
        float density3 = UiUtils.getDisplayMetrics2((Activity) overlayOwner.activityRef.get()).density;
        if (overlayOwner.legendVisible) {
            overlayStyle.dash = overlayOwner.trackWidth * 2 * scale * density3;
        }
        overlayStyle.strokeWidth = overlayOwner.trackWidth * scale * density3;
        return this;
    }

    /**
     * Set track width.
     *
     * @param width Width
     * @return Chainable
     */
    public RoutingLibrary setTrkWidth(int width) {
        RouteController manager = routingManager;
        if (manager.trackWidth == width) {
            return this;
        }
        manager.trackWidth = width;
        // Refresh styles
        OverlayClearHelper clearHelper = manager.clearHelper;
        BaseOverlayStyle style = clearHelper.trackStyle;
        // Stroke width is trackScale × width × density. The dash reads trackWidth, which already
        // holds the new width, so it comes out as twice the stroke. Example: width 4, scale 1,
        // density 2 gives stroke 8 and dash 16.
        Activity activity2 = (Activity) clearHelper.routing.activityRef.get();
        DisplayMetrics metrics = UiUtils.getDisplayMetrics2(activity2);
        if (clearHelper.routing.legendVisible) {
            style.dash = clearHelper.routing.trackWidth * 2 * clearHelper.routing.trackScale * metrics.density;
        }
        style.strokeWidth = clearHelper.routing.trackScale * width * metrics.density;
        // The importer, block helper and via overlay styles repeat the same rule, each reading
        // legendVisible, trackWidth and trackScale through its own controller reference.
        RouteImporter importer = manager.waypointOverlays;
        BaseOverlayStyle style2 = importer.trackStyle;
        Activity activity1 = (Activity) importer.routing.activityRef.get();
        DisplayMetrics metrics1 = UiUtils.getDisplayMetrics2(activity1);
        if (importer.routing.legendVisible) {
            style2.dash = importer.routing.trackWidth * 2 * importer.routing.trackScale * metrics1.density;
        }
        style2.strokeWidth = importer.routing.trackScale * width * metrics1.density;
        RouteImporter2 routeHelper = manager.blockHelper;
        BaseOverlayStyle style3 = routeHelper.normalStyle;
        Activity activity = (Activity) routeHelper.params.activityRef.get();
        DisplayMetrics metrics2 = UiUtils.getDisplayMetrics2(activity);
        if (routeHelper.params.legendVisible) {
            style3.dash = routeHelper.params.trackWidth * 2 * routeHelper.params.trackScale * metrics2.density;
        }
        style3.strokeWidth = routeHelper.params.trackScale * width * metrics2.density;
        RouteOverlayStyles overlayStyles = manager.viaOverlays;
        BaseOverlayStyle overlayStyle = overlayStyles.lineStyle;
        Activity activity3 = (Activity) overlayStyles.routing.activityRef.get();
        DisplayMetrics metrics3 = UiUtils.getDisplayMetrics2(activity3);
        if (overlayStyles.routing.legendVisible) {
            overlayStyle.dash = overlayStyles.routing.trackWidth * 2 * overlayStyles.routing.trackScale * metrics3.density;
        }
        overlayStyle.strokeWidth = (float) width * overlayStyles.routing.trackScale * metrics3.density;
        return this;
    }

    /**
     * Set via waypoint color.
     *
     * @param waypoint Waypoint
     * @param color    Color
     * @return Chainable
     */
    public RoutingLibrary setViaColor(Waypoint waypoint, int color) {
        RouteController manager = routingManager;
        manager.setWaypointColor(waypoint, color);
        return this;
    }

    /**
     * Set via points.
     *
     * @param waypoints Waypoints
     * @return Chainable
     */
    public RoutingLibrary setViaPoints(List<Waypoint> waypoints) {
        RouteController manager = routingManager;
        // Via points set here pass true as the flag, unlike the refresh in setCrosshairEnabled,
        // which passes false.
        manager.routePlanner.setViaWaypoints(waypoints, true);
        return this;
    }

    /**
     * @param max Maximum number of waypoints
     * @return Chainable
     */
    public RoutingLibrary setWayPointMax(int max) {
        routingManager.maxCount = max;
        return this;
    }

    /**
     * Set waypoint as route end.
     *
     * @param waypoint Waypoint
     */
    public void setWaypointAsEnd(Waypoint waypoint) {
        RouteOverlayController controller = routingManager.routePlanner;
        List<Waypoint> waypoints = new ArrayList<>();
        Waypoint startPoint = controller.startWaypoint;
        // The new list is the current start, the via points and the end, each copied and each
        // skipped when equal to the chosen waypoint, followed by a copy of the chosen waypoint.
        // With start S, vias A, B and end E, choosing A gives S, B, E, A.
        if (startPoint != null && !waypoint.equals(startPoint)) {
            waypoints.add(controller.startWaypoint.copy());
        }
        CopyOnWriteArrayList<Waypoint> viaPoints = controller.viaWaypoints;
        for (Waypoint wp : viaPoints) {
            if (!waypoint.equals(wp)) {
                waypoints.add(wp.copy());
            }
        }
        Waypoint endPoint = controller.endWaypoint;
        if (endPoint != null && !waypoint.equals(endPoint)) {
            waypoints.add(controller.endWaypoint.copy());
        }
        waypoints.add(waypoint.copy());
        // A single point cannot be routed, so the planner is cleared and the waypoint becomes the
        // only end point.
        if (waypoints.size() >= 2) {
            controller.routeWaypoints(waypoints, null, null, false, true, false);
        } else {
            controller.clearAll(false);
            controller.setEndWaypoint(waypoint, true);
        }
    }

    /**
     * Set waypoint as route start.
     *
     * @param waypoint Waypoint
     */
    public void setWaypointAsStart(Waypoint waypoint) {
        RouteOverlayController controller = routingManager.routePlanner;
        List<Waypoint> waypoints = new ArrayList<>();
        // The list is rotated so the chosen point comes first, followed by the via points after
        // it, the end, the old start, then the via points before it. With S, A, B, C, E, choosing
        // B gives B, C, E, S, A; choosing E gives E, S, A, B, C; choosing S leaves S, A, B, C, E.
        waypoints.add(waypoint.copy());
        CopyOnWriteArrayList<Waypoint> viaPoints = controller.viaWaypoints;
        int vi = viaPoints.indexOf(waypoint);
        // isStart covers the start point, which is not in the via list: it makes the first loop
        // begin at index 0 and the last loop run zero times.
        boolean isStart = vi == -1 && waypoint.equals(controller.startWaypoint);
        if (vi != -1 || isStart) {
            for (int i = vi + 1; i < viaPoints.size(); i++) {
                waypoints.add(viaPoints.get(i).copy());
            }
        }
        Waypoint endPoint = controller.endWaypoint;
        if (endPoint != null && !waypoint.equals(endPoint)) {
            waypoints.add(controller.endWaypoint.copy());
        }
        Waypoint startPoint = controller.startWaypoint;
        if (startPoint != null && !waypoint.equals(startPoint)) {
            waypoints.add(controller.startWaypoint.copy());
        }
        // When the chosen point is neither a via point nor the start, vi is -1 and all via points
        // are appended here, after the old start.
        for (int i = 0; i < (vi != -1 ? vi : (isStart ? 0 : viaPoints.size())); i++) {
            waypoints.add(viaPoints.get(i).copy());
        }
        // As in setWaypointAsEnd, a lone point clears the planner and becomes the start.
        if (waypoints.size() >= 2) {
            controller.routeWaypoints(waypoints, null, null, false, true, false);
        } else {
            controller.clearAll(false);
            controller.setStartWaypoint(waypoint, true);
        }
    }

    /**
     * Set waypoint event listener.
     *
     * @param overlayEventListener OverlayEventListener
     * @return Chainable
     */
    public RoutingLibrary setWaypointEventListener(OverlayEventListener overlayEventListener) {
        routingManager.overlayEventListener = overlayEventListener;
        return this;
    }

    /**
     * Set weight color.
     *
     * @param weight Weight
     * @param color  Color
     */
    public void setWeightColor(String weight, int color) {
        RouteController manager = routingManager;
        // The color is recorded in weightIndexes under the weight key and written to that weight's
        // line style, while its arrow style takes the inverted color.
        manager.weightIndexes.put(weight, color);
        RouteOverlayController controller = manager.routePlanner;
        controller.getLineStyle(weight).color = color;
        controller.getArrowStyle(weight).color = ColorUtils.invertGW(color);
    }

    /**
     * Show route on Google Maps.
     *
     * @param road Road
     */
    public void showOnGoogleMaps(Road road) {
        RouteController manager = routingManager;
        Reference<Activity> activityRef = manager.activityRef;
        StringBuilder builder = new StringBuilder();
        builder.append("https://www.google.com/maps/dir/?api=1");

        Waypoint startPoint = road.waypoints.get(0);
        // Origin and destination are the first and last waypoints of the given road, each appended
        // as latitude,longitude.
        builder.append("&origin=").append(startPoint.latitude).append(",").append(startPoint.longitude);

        Waypoint endPoint = (Waypoint) MiscHelpers.getFromEnd(1, road.waypoints);
        builder.append("&destination=").append(endPoint.latitude).append(",").append(endPoint.longitude);

        // The travel mode follows the profile's travel type; any mode other than the three listed
        // adds no travelmode parameter.
        switch (ProfileOptions.getInstance().travelType.mode()) {
            case Driving: {
                builder.append("&travelmode=driving");
                break;
            }
            case Cycling: {
                builder.append("&travelmode=bicycling");
                break;
            }
            case Walking: {
                builder.append("&travelmode=walking");
                break;
            }
            default:
                break;
        }

        // With more than two waypoints the list is simplified by DouglasPeuckerWithMaxPointLimit
        // set to 11 points; the loop skips the first and last simplified points, which stand for
        // the ends already given as origin and destination, so eleven points yield up to nine
        // stops joined by "|".
        if (road.waypoints.size() > 2) {
            builder.append("&waypoints=");
            DouglasPeuckerWithMaxPointLimit filter = new DouglasPeuckerWithMaxPointLimit();
            filter.setNumberOfWaypoints(11);
            List<Waypoint> snappedPoints = filter.simplify(road.waypoints);
            for (int i = 1; i < snappedPoints.size() - 1; i++) {
                Waypoint waypoint = snappedPoints.get(i);
                if (i > 1) {
                    builder.append("|");
                }
                builder.append(waypoint.latitude).append(",").append(waypoint.longitude);
            }
        }

        if (BaseCoreConstants.DEBUG) BaseCoreConstants.LOGGER.info(builder.toString());

        // The finished address is logged only when DEBUG is set and then opened through
        // ContextUtils.website with the activity.
        ContextUtils.website(activityRef.get(), builder.toString());
    }

    /**
     * Snap waypoints for all routes.
     */
    public void snapWaypoints() {
        RouteOverlayController rc = routingManager.routePlanner;
        if (!rc.hasRoutes()) {
            return;
        }
        RoadsDescriptor descriptor = new RoadsDescriptor();
        descriptor.alternative = rc.alternative;
        // Each road is replaced by the result of RestUtils.snapWaypoints in a new descriptor that
        // keeps the active alternative, then installed through setDescriptor with the same flags
        // deleteLeg uses.
        for (Road road : rc.roads) {
            road = RestUtils.snapWaypoints(road);
            descriptor.roads.add(road);
        }
        rc.setDescriptor(descriptor, true, false, false);
    }

    /**
     * Split route at waypoint.
     *
     * @param waypoint Split waypoint
     */
    public void splitRoute(Waypoint waypoint, boolean splitShaped) {
        routingManager.splitRouteAt(waypoint, splitShaped);
    }

    /**
     * Toggle waypoint between via and shaping point.
     *
     * @param waypoint Waypoint
     */
    public void toggleWaypointType(Waypoint waypoint) {
        RouteOverlayController controller = routingManager.routePlanner;
        CopyOnWriteArrayList<Waypoint> viaPoints = controller.viaWaypoints;
        Waypoint wp = waypoint.copy();
        // The type is flipped on a copy, which then replaces the start, the end or the matching
        // via point, found through equals; the via list is cloned so a new list goes to the
        // controller. Finally updateWaypoints runs with the resulting waypoints.
        wp.shaping = !wp.shaping;
        if (wp.equals(controller.startWaypoint)) {
            controller.setStartWaypoint(wp, false);
        } else if (wp.equals(controller.endWaypoint)) {
            controller.setEndWaypoint(wp, false);
        } else if (viaPoints.contains(wp)) {
            List<Waypoint> newViaPoints = RestUtils.cloneWaypoints(viaPoints);
            newViaPoints.set(newViaPoints.indexOf(wp), wp);
            controller.setViaWaypoints(newViaPoints, false);
        }
        controller.updateWaypoints(controller.getWaypoints());
    }

    /**
     * True if a start, end or via point exists.
     *
     * @return true if exists
     */
    public boolean waypointsExist() {
        RouteOverlayController controller = routingManager.routePlanner;
        // True as soon as any one of start, end or via points is set, unlike canCalculate, which
        // needs both ends.
        return controller.startWaypoint != null || controller.endWaypoint != null || !controller.viaWaypoints.isEmpty();
    }

    /**
     * Zoom map to active route.
     */
    public void zoomRoute() {
        RouteOverlayController controller = routingManager.routePlanner;
        RouteController owner = controller.routeController;
        if (controller.hasRoutes()) {
            // The map fits the active route's bounding box only when mapIntersects returns true
            // for it; the fit runs on the UI thread through MapFitRunnable with code 1.
            Road route = controller.getRoad(controller.alternative);
            double[] range = route.getBoundingBox();
            if (owner.mapController.mapIntersects(range)) {
                Activity activity = (Activity) owner.activityRef.get();
                activity.runOnUiThread(new MapFitRunnable(controller, range, 1));
            }
        }
    }
}
