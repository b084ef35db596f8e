/*
 * Reacts to navigation events (location fixes, route fetch results, off-route and back-on-route
 * signals, audible and distance commands, ticks and arrival) by changing the map camera, updating
 * the HUD and asking for new routes. Everything it reads or changes, apart from its own route-mode
 * and refetch fields, lives in the NavigationManager passed to the constructor. A missed route
 * sets mode 1 and, with rerouting on, can call scheduleRefetch, which posts refetchTask on the
 * main looper. reroute builds a waypoint list that starts at the current fix and hands it to the
 * routing library. onRouteFetched stores the result, restarts the nearby lookups, rebuilds the
 * elevation chart and recenters. onRouteResumed clears the refetch state, so the next miss starts
 * again with an immediate refetch.
 */
package unnamed;

import android.app.Activity;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.daltelin.chart.LineDataSetImpl;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.PoiType;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.map.api.IBaseMapController;
import com.daltelin.map.api.IMapController;
import com.daltelin.map.api.MapOrientation;
import com.daltelin.navigation.NavigationStatus;
import com.daltelin.navigation.model.AudibleFavoriteCommand;
import com.daltelin.navigation.model.AudiblePoiCommand;
import com.daltelin.navigation.model.AudibleTurnCommand;
import com.daltelin.navigation.model.DirectionVoiceCommandListener;
import com.daltelin.navigation.model.DistanceCommand;
import com.daltelin.navigation.model.DistanceListener;
import com.daltelin.navigation.model.FavoriteVoiceCommandListener;
import com.daltelin.navigation.model.NavTickListener;
import com.daltelin.navigation.model.NavigationModelLibrary;
import com.daltelin.navigation.model.NavigationType;
import com.daltelin.navigation.model.NavigatorController;
import com.daltelin.navigation.model.OffRouteListener;
import com.daltelin.navigation.model.PoiVoiceCommandListener;
import com.daltelin.navigation.model.Route;
import com.daltelin.navigation.model.RouteDetail;
import com.daltelin.navigation.model.RouteInstruction;
import com.daltelin.navigation.model.WayPointListener;
import com.daltelin.rest.DSManager;
import com.daltelin.rest.RestUtils;
import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.routing.RoutingLibrary;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;

/**
 * Every audible and distance callback, and the HUD refresh on each tick, is gated on routeMode
 * being 2, so announcements stop while the route is missed or being refetched.
 */
public final class NavigationEventHandler implements DirectionVoiceCommandListener, DistanceListener, FavoriteVoiceCommandListener, NavTickListener, OffRouteListener, PoiVoiceCommandListener, WayPointListener {
    /**
     * Hash of the route whose favorites refreshFavorites last cleared. It is static, so every
     * instance shares one value.
     */
    public static int routeFavoritesHash;
    /**
     * Hash of the route whose POIs refreshPois last cleared. It is static and shared like
     * routeFavoritesHash.
     */
    public static int routePoiHash;
    /**
     * Posted on mainHandler by scheduleRefetch and removed by onRouteResumed. Because it is one
     * instance, removeCallbacks can find any pending post of it.
     */
    public final DispatchTask2 refetchTask;
    /**
     * Shared navigation state. Methods read its flags and managers each time instead of caching
     * them.
     */
    public final NavigationManager navState;
    // 1 = route missed, 2 = on route, 3 = initial or rerouting
    public int routeMode;
    /**
     * Starts at 2 and becomes 1 in onRouteResumed; any other value comes from scheduleRefetch's
     * argument. onRouteMissed takes its ActivityRunnable branch only while this is 2.
     */
    public int refetchMode;
    /**
     * Set by scheduleRefetch. Integer.MIN_VALUE means no particular waypoint index, and
     * onRouteResumed restores that value.
     */
    public int refetchIndex;
    /**
     * Guard for scheduleRefetch: while true, calls only record the mode and index and post
     * nothing. It starts true, so nothing is posted until onRouteFetched, onRouteResumed or the
     * no-location branch of reroute clears it.
     */
    public boolean refetchRunning;
    /**
     * Number of refetches posted since the last onRouteResumed. The first one (count becoming 1)
     * runs with no delay, and onRouteMissed and reroute check for 0 or 1 to decide what to show.
     */
    public int refetchCount;
    /**
     * Posted on delayHandler by onRouteMissed when laneVisible is set. onRouteFetched and
     * onRouteResumed remove any pending post.
     */
    public final RouteMissedTask missedRouteTask;
    /**
     * Both handlers use the main looper, so anything posted to them runs on the UI thread.
     */
    public final Handler mainHandler;
    public final Handler delayHandler;
    /**
     * Future of the latest lookup. The refresh methods cancel it with interruption before queueing
     * a replacement.
     */
    public Future poiTask;
    public Future favoritesTask;
    /**
     * Single-thread executors run queued lookups of one kind one at a time, in submission order.
     */
    public final ExecutorService poiExecutor;
    public final ExecutorService favoritesExecutor;

    public NavigationEventHandler(final NavigationManager state) {
        super();
        // Initial state: mode 3 with no route yet. refetchMode 2 sends the first miss down
        // onRouteMissed's ActivityRunnable branch. There is no target index, and refetchRunning is
        // true, so scheduleRefetch posts nothing until a fetch result or a resume clears it.
        routeMode = 3;
        refetchMode = 2;
        refetchIndex = Integer.MIN_VALUE;
        refetchRunning = true;
        refetchCount = 0;
        mainHandler = new Handler(Looper.getMainLooper());
        delayHandler = new Handler(Looper.getMainLooper());
        poiExecutor = Executors.newSingleThreadExecutor();
        favoritesExecutor = Executors.newSingleThreadExecutor();
        navState = state;
        // Built once here so the same instances can be posted and later removed by reference.
        refetchTask = new DispatchTask2(20, this, state);
        missedRouteTask = new RouteMissedTask(this, state);
    }

    /**
     * Runs only when chartEnabled is set and the route has elevation. It makes one chart entry per
     * polyline point (x is running distance, y is elevation), puts icons at stopovers, adds
     * overlay datasets for unpaved stretches, then resets zoom and highlight.
     */
    public final void updateElevationChart() {
        final NavigationManager state = this.navState;
        final boolean b = state.chartEnabled;
        final NavigationHud currentTab = state.statsManager;
        final RoutingLibrary routingLibrary = state.routingLibrary;
        final ResourceManager iconFactory = state.iconFactory;
        if (b) {
            final Route route = state.modelLibrary.getRoute();
            if (route != null && route.hasElevation()) {
                final ArrayList list = new ArrayList();
                final ArrayList<Entry> list2 = new ArrayList<Entry>();
                // Running total of calcDist between consecutive points. For three points 100 and
                // 250 apart, the x values are 0, 100 and 350.
                double n2 = 0.0;
                int i = 0;
                while (i < route.getPolyline().size()) {
                    final double[] array = (double[]) route.getPolyline().get(i);
                    if (i > 0) {
                        final double[] array2 = (double[]) route.getPolyline().get(i - 1);
                        n2 += BaseCoreConstants.DISTANCE_CALC.calcDist(array2[0], array2[1], array[0], array[1]);
                    }
                    // Points with no third coordinate get elevation 0, so list2 always holds
                    // exactly one entry per polyline point.
                    final float y = (array.length > 2) ? ((float)array[2]) : 0.0f;
                    list2.add(new Entry((float)n2, y));
                    ++i;
                }
                // Stopover indexes are used directly as entry indexes, so they must be polyline
                // point indexes inside list2. Start marks the first entry and End marks the last.
                for (final RoadNode roadNode : routingLibrary.getRoad().stopoverNodes) {
                    switch (roadNode.type) {
                        case Start: {
                            list2.get(0).setIcon(iconFactory.getDrawable(ResourceProxy.svg.road_start));
                            break;
                        }
                        case Via: {
                            // Shaping vias get no icon. The others get a via marker at the css
                            // size, carrying their via number and color.
                            if (!roadNode.isShaping()) {
                                final ResourceProxy.svg road_via_css = ResourceProxy.svg.road_via_css;
                                list2.get(roadNode.index).setIcon(state.iconFactory.getRoadViaDrawable(road_via_css.width(), road_via_css.height(), 1.0f, roadNode.viaIndex, roadNode.getViaColor()));
                            }
                            break;
                        }
                        case End: {
                            ((Entry) MiscHelpers.getFromEnd(1, list2)).setIcon(iconFactory.getDrawable(ResourceProxy.svg.road_end));
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                final LineChart chart = currentTab.hudBindingHolder.elevationChart;
                final LineDataSet dataSet = new LineDataSet((List<Entry>)list2, "");
                // The offset is minus half the start icon's pixel height divided by display
                // density, which lifts every icon above its point. A 48 px icon at density 2 moves
                // up 12.
                dataSet.setIconsOffset(new MPPointF(0.0f, -iconFactory.getDrawable(ResourceProxy.svg.road_start).getIntrinsicHeight() * 0.5f / ((Activity)state.activityRef.get()).getResources().getDisplayMetrics().density));
                list.add(dataSet);
                if (routingLibrary.isRouteInfoEnabled()) {
                    // Only details whose value is "unpaved" are used. Each one becomes its own
                    // dataset copying entries first to last inclusive, so these indexes must also
                    // lie inside list2.
                    final List<RouteDetail> list3 = (List<RouteDetail>) route.getDetails().get("route_information");
                    if (list3 != null) {
                        for (final RouteDetail routeDetail : list3) {
                            if (!"unpaved".equals(routeDetail.getValue())) {
                                continue;
                            }
                            final ArrayList<Entry> list4 = new ArrayList<Entry>();
                            for (int j = routeDetail.getFirst(); j <= routeDetail.getLast(); ++j) {
                                final Entry entry = list2.get(j);
                                list4.add(new Entry(entry.getX(), entry.getY(), entry.getData()));
                            }
                            final LineDataSetImpl lineDataSetImpl = new LineDataSetImpl((List<Entry>)list4, "");
                            // Marks the overlay dataset. Index 0 of the data list always stays the
                            // full profile.
                            lineDataSetImpl.unpaved = true;
                            list.add(lineDataSetImpl);
                        }
                    }
                }
                final LineData data = new LineData(list);
                // Clearing the highlight before setData drops any marker that points into the old
                // data.
                chart.highlightValue(null);
                chart.setData(data);
                final int chartColor = state.chartColor;
                ((Activity)currentTab.state.activityRef.get()).runOnUiThread(new ChartCenterTask(currentTab, chartColor, 0));
                chart.invalidate();
                chart.fitScreen();
                // Long profiles are zoomed so about 60000 x units fill the view, then scrolled to
                // the start. A max x of 180000 gives a zoom factor of 3; shorter profiles stay
                // fully fitted.
                if (chart.getXChartMax() > 60000.004f) {
                    chart.zoom(chart.getXChartMax() / 60000.004f, 1.0f, 0.0f, 0.0f);
                    chart.scrollTo(0, 0);
                }
            }
        }
    }

    /**
     * Does nothing without a route. Otherwise it clears the route's favorites and, only when the
     * primary data source manager exists, removes its overlays and redraws. It then starts a new
     * lookup when the nearby favorite number is non-zero.
     */
    public final void refreshFavorites() {
        final NavigationManager navigationState = this.navState;
        final Route route = navigationState.modelLibrary.getRoute();
        if (route != null) {
            // Recorded before clearing, even when the lookup is skipped afterwards.
            NavigationEventHandler.routeFavoritesHash = route.hashCode();
            route.getFavorites().clear();
            final DSManager primaryDsManager = navigationState.primaryDsManager;
            if (primaryDsManager == null) {
                if (BaseCoreConstants.DEBUG) {
                    BaseCoreConstants.LOGGER.info("Nearby favorites: Off");
                }
            }
            else {
                primaryDsManager.removeOverlays();
                navigationState.mapController.redrawLayers();
                if (navigationState.modelLibrary.getNearbyFavoriteNumber() != 0) {
                    final Future favoritesTask = this.favoritesTask;
                    if (favoritesTask != null) {
                        favoritesTask.cancel(true);
                    }
                    try {
                        // If submission throws, the error is logged and favoritesTask still refers
                        // to the cancelled future.
                        this.favoritesTask = this.favoritesExecutor.submit(new DispatchTask2(22, this, route));
                    }
                    catch (Exception ex) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
                    }
                }
            }
        }
    }

    /**
     * Feeds the fix to the model, then, unless auto-center is blocked, sets orientation, pivot,
     * bearing and tilt. It also updates the snapped point, recenters according to centerType and
     * refreshes the turn indicator. Static navigation stops right after the model update.
     */
    public final void processLocation(final Location location) {
        final NavigationManager navigationState = this.navState;
        final NavigationType navigationType = navigationState.navigationType;
        final NavigationMapManager poiController = navigationState.poiController;
        final NavigationModelLibrary modelLibrary = navigationState.modelLibrary;
        final IMapController mapController = navigationState.mapController;
        // In Simulation, only fixes whose provider is "snap" pass through. A null location is
        // still forwarded to the model.
        if (navigationType == NavigationType.Simulation && location != null && !"snap".equals(location.getProvider())) {
            return;
        }
        modelLibrary.processLocation(location);
        if (navigationState.navigationType == NavigationType.Static) {
            return;
        }
        if (!mapController.isAutoCenterBlocked()) {
            MapOrientation mapOrientation;
            // autoCenter with 3D gives GPS3D, the auto pivot and full negative tilt. autoCenter
            // alone gives GPS, the auto pivot and tilt 0. Otherwise the mode is None with default
            // pivot, bearing 0 and tilt 0.
            if (navigationState.autoCenter && navigationState.rotation3dEnabled) {
                mapOrientation = MapOrientation.GPS3D;
            }
            else if (navigationState.autoCenter) {
                mapOrientation = MapOrientation.GPS;
            }
            else {
                mapOrientation = MapOrientation.None;
            }
            mapController.setMapOrientation(mapOrientation);
            float mapViewCenterY;
            if (navigationState.autoCenter) {
                mapViewCenterY = mapController.getPivotY();
            }
            else {
                mapViewCenterY = mapController.getPivotYDefault();
            }
            mapController.setMapViewCenterY(mapViewCenterY);
            if (!navigationState.autoCenter) {
                mapController.setMapBearing(0.0f);
            }
            float mapTiltMax;
            if (navigationState.autoCenter && navigationState.rotation3dEnabled) {
                mapTiltMax = -mapController.getMapTiltMax();
            }
            else {
                mapTiltMax = 0.0f;
            }
            mapController.setMapTilt(mapTiltMax);
        }
        // Use the position projected onto the route if it is within the off-route distance
        final NavigationManager snapState = (NavigationManager) poiController.navigationState;
        final NavigationModelLibrary snapModelLibrary = snapState.modelLibrary;
        double[] snappedPoint = null;
        if (snapState.navigationType != NavigationType.Simulation && snapModelLibrary.isSnapToRouteEnabled()) {
            final Location location2 = snapState.mapController.getLocation();
            if (location2 != null) {
                final double[] lastKnownLocationProjectedMapPoint = snapModelLibrary.getNavigatorController().getLastKnownLocationProjectedMapPoint();
                // The limit is the off-route distance for the current travel mode. With a limit of
                // 30, a fix 12 from its projection snaps, while one 45 away leaves snappedPoint
                // null. Simulation never snaps here.
                if (lastKnownLocationProjectedMapPoint != null
                        && BaseCoreConstants.DISTANCE_CALC.calcDist(location2.getLatitude(), location2.getLongitude(), lastKnownLocationProjectedMapPoint[0], lastKnownLocationProjectedMapPoint[1]) < ProfileOptions.getInstance().offRouteDistances.get(ProfileOptions.getInstance().travelType.mode()).intValue()) {
                    snappedPoint = lastKnownLocationProjectedMapPoint;
                }
            }
        }
        // Set on every fix, so a stale snap is cleared as soon as the conditions fail.
        mapController.setSnappedPoint(snappedPoint);
        if (!mapController.isAutoCenterBlocked()) {
            // Follow flag passed to every centering call: true only when followStatus is set and
            // the center is not locked.
            final boolean b = navigationState.followStatus && !navigationState.centerLocked;
            switch (navigationState.centerType) {
                case User: {
                    if (modelLibrary.getNavigatorController().isReady()) {
                        poiController.centerOnLocation(b && mapController.isLocationCenterEnabled());
                    }
                    break;
                }
                case NextTurn: {
                    if (modelLibrary.getNavigatorController().isReady()) {
                        final NavigationManager navigationState2 = (NavigationManager) poiController.navigationState;
                        final NavigationModelLibrary modelLibrary2 = navigationState2.modelLibrary;
                        final IMapController mapController2 = navigationState2.mapController;
                        final Route route = modelLibrary2.getRoute();
                        final NavigatorController navigatorController = modelLibrary2.getNavigatorController();
                        // Route-based centering needs a ready navigator, a route, a mode other
                        // than missed and a known next turn. When these hold, the case breaks even
                        // if there is no last valid location or no next waypoint index, so the
                        // camera is left as it is.
                        if (navigatorController.isReady() && route != null && navigationState2.navigationEventHandler.routeMode != 1 && navigatorController.getNextTurnPointIndex() != Integer.MIN_VALUE) {
                            if (mapController2.hasLastValidLocation()) {
                                final double[] nextTurnPointIndexAsPoint = navigatorController.getNextTurnPointIndexAsPoint();
                                final int nextWaypointIndex = poiController.getNextWaypointIndex();
                                if (nextWaypointIndex != Integer.MIN_VALUE) {
                                    final double[] snappedPoint2 = mapController2.getSnappedPoint();
                                    final Location location3 = mapController2.getLocation();
                                    // The start point is the snapped point when set, otherwise the
                                    // raw fix. The target is the next turn point, with the flag
                                    // false.
                                    poiController.centerOnRoute(nextWaypointIndex, snappedPoint2 == null
                                            ? new double[] { location3.getLatitude(), location3.getLongitude() }
                                            : snappedPoint2, nextTurnPointIndexAsPoint, false, b);
                                }
                            }
                            break;
                        }
                        // Fallback when the route-based conditions fail: center on the user.
                        poiController.centerOnLocation(b);
                    }
                    break;
                }
                case Destination: {
                    if (modelLibrary.getNavigatorController().isReady()) {
                        final NavigationManager navigationState3 = (NavigationManager) poiController.navigationState;
                        final NavigationModelLibrary modelLibrary3 = navigationState3.modelLibrary;
                        final IMapController mapController3 = navigationState3.mapController;
                        final Route route2 = modelLibrary3.getRoute();
                        final NavigatorController navigatorController2 = modelLibrary3.getNavigatorController();
                        if (navigatorController2.isReady() && route2 != null && navigationState3.navigationEventHandler.routeMode != 1 && navigatorController2.getNextTurnPointIndex() != Integer.MIN_VALUE) {
                            if (mapController3.hasLastValidLocation()) {
                                // Same checks as NextTurn, but aims at the route destination and
                                // passes true.
                                final double[] destination = route2.getDestination();
                                final int nextWaypointIndex2 = poiController.getNextWaypointIndex();
                                if (nextWaypointIndex2 != Integer.MIN_VALUE) {
                                    final double[] snappedPoint3 = mapController3.getSnappedPoint();
                                    final Location location4 = mapController3.getLocation();
                                    poiController.centerOnRoute(nextWaypointIndex2, snappedPoint3 == null
                                            ? new double[] { location4.getLatitude(), location4.getLongitude() }
                                            : snappedPoint3, destination, true, b);
                                }
                            }
                            break;
                        }
                        poiController.centerOnLocation(b);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
        // Runs for every non-static fix, even when auto-center is blocked.
        navigationState.statsManager.updateTurnIndicator();
    }

    /**
     * Does nothing without a route. Otherwise it clears the route's POIs and, when the secondary
     * data source manager exists, redraws. It then submits one lookup covering every POI type with
     * a positive nearby count.
     */
    public final void refreshPois() {
        final NavigationManager navState = this.navState;
        final NavigationModelLibrary modelLibrary = navState.modelLibrary;
        final NavigationModelLibrary modelLibrary2 = navState.modelLibrary;
        final Route route = modelLibrary.getRoute();
        if (route != null) {
            NavigationEventHandler.routePoiHash = route.hashCode();
            route.getPointsOfInterest().clear();
            final DSManager secondaryDsManager = navState.secondaryDsManager;
            if (secondaryDsManager == null) {
                if (BaseCoreConstants.DEBUG) {
                    BaseCoreConstants.LOGGER.info("Nearby POI: Off");
                }
            }
            else {
                secondaryDsManager.removeOverlays();
                navState.mapController.redrawLayers();
                if (!modelLibrary2.getNearbyPoiNumbers().isEmpty()) {
                    // The outer loop only detects whether any count is positive. On the first hit
                    // it collects all positive types, submits and returns, so at most one task is
                    // queued per call. Counts {A=0, B=3, C=1} give [B, C] in map order.
                    for (final Integer number : ((Map<PoiType, Integer>)modelLibrary2.getNearbyPoiNumbers()).values()) {
                        if (number.intValue() > 0) {
                            final ArrayList<PoiType> list = new ArrayList<PoiType>();
                            for (final Map.Entry<PoiType, Integer> entry : ((Map<PoiType, Integer>)modelLibrary2.getNearbyPoiNumbers()).entrySet()) {
                                if (entry.getValue().intValue() > 0) {
                                    list.add(entry.getKey());
                                }
                            }
                            final Future poiTask = this.poiTask;
                            if (poiTask != null) {
                                poiTask.cancel(true);
                            }
                            try {
                                this.poiTask = this.poiExecutor.submit(new TaskRunnable(this, route, list, 8));
                            }
                            catch (Exception ex) {
                                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the map to no orientation mode, default pivot, bearing 0 and tilt 0. fitRouteBounds
     * applies the same settings before fitting.
     */
    public final void resetMapView() {
        final NavigationManager navigationState = this.navState;
        navigationState.mapController.setMapOrientation(MapOrientation.None);
        final IBaseMapController mapController = navigationState.mapController;
        mapController.setMapViewCenterY(mapController.getPivotYDefault());
        navigationState.mapController.setMapBearing(0.0f);
        navigationState.mapController.setMapTilt(0.0f);
    }

    /**
     * Handles a routing result. Clearing refetchRunning first lets a later scheduleRefetch post
     * again, and any pending missed-route task is dropped in every case.
     */
    public final void onRouteFetched(final Road road) {
        this.refetchRunning = false;
        this.delayHandler.removeCallbacks(this.missedRouteTask);
        final NavigationManager navigationState = this.navState;
        final NavigationStatus navigationStatus = navigationState.navigationStatus;
        final IResourceProxy resourceProxy = navigationState.resourceProxy;
        final Reference activityRef = navigationState.activityRef;
        final IMapController mapController = navigationState.mapController;
        final NavigationHud statsManager = navigationState.statsManager;
        final NavigationStatus off = NavigationStatus.Off;
        // A non-Ok result while navigation is not Off counts as a failure: the route is not
        // processed. If navigation is On and the route is not being followed, the failure is
        // treated as another miss, which may schedule a retry.
        if (navigationStatus != off && road != null && road.status != RestStatus.Ok) {
            if (navigationStatus == NavigationStatus.On && this.routeMode != 2) {
                this.onRouteMissed();
            }
            return;
        }
        // The new road replaces the model route before both nearby lookups restart, so they read
        // the new route.
        if (navigationStatus != off) {
            navigationState.modelLibrary.processRoute(road);
            this.refreshPois();
            this.refreshFavorites();
        }
        // When not navigating, the route is stored but no panels, chart or camera are touched.
        if (!navigationState.isNavigating()) {
            return;
        }
        ((Activity)statsManager.state.activityRef.get()).runOnUiThread(new SortTask(9, statsManager, navigationState.navigationType));
        statsManager.setLeftPanelVisible(navigationState.chartEnabled);
        this.updateElevationChart();
        statsManager.setRightPanelVisible(navigationState.displayTurnDescriptionEnabled);
        navigationState.routeOverlay.clearOverlays();
        // Unblocks the camera control that fitRouteBounds blocks.
        mapController.setAutoCenterBlocked(false);
        mapController.setAutoZoomBlocked(false);
        // Reset so the HUD's stored update time starts from zero for the new route.
        statsManager.lastUpdateTime = 0L;
        // Modes other than real time clear the snapped point and redraw the route view without
        // needing a fix.
        if (navigationState.navigationType != NavigationType.RealTime) {
            mapController.setSnappedPoint(null);
            statsManager.updateRouteView(false);
            return;
        }
        // Real time needs a known fix inside the map. Otherwise a toast is shown and the camera is
        // not moved.
        final Location location = mapController.getLocation();
        if (location == null) {
            CoreUtils.showToast((Activity)activityRef.get(), resourceProxy.getString(BaseProxy.string.location_unknown));
            return;
        }
        if (!mapController.mapContains(location.getLatitude(), location.getLongitude())) {
            CoreUtils.showToast((Activity)activityRef.get(), resourceProxy.getString(BaseProxy.string.location_outside));
            return;
        }
        // Sends the fix through processLocation so the camera and centering for the new route
        // apply at once.
        this.processLocation(mapController.getLocation());
    }

    /**
     * The command reaches the HUD on the UI thread only when navigation is not static, voice
     * guidance or the sign is on, and routeMode is 2. Otherwise it is dropped.
     */
    @Override
    public final void onReceiveAudibleFavoriteCommand(final AudibleFavoriteCommand audibleFavoriteCommand) {
        final NavigationManager navState = this.navState;
        if (navState.navigationType == NavigationType.Static) {
            return;
        }
        if (!navState.voiceGuidanceEnabled && !navState.signVisible) {
            return;
        }
        if (this.routeMode != 2) {
            return;
        }
        ((Activity)navState.statsManager.state.activityRef.get()).runOnUiThread(new FavoriteAnnouncementTask(navState.statsManager, audibleFavoriteCommand));
    }

    /**
     * Same three checks as the favorite command, then posted to the HUD as a POI announcement.
     */
    @Override
    public final void onReceiveAudiblePoiCommand(final AudiblePoiCommand audiblePoiCommand) {
        final NavigationManager navState = this.navState;
        if (navState.navigationType == NavigationType.Static) {
            return;
        }
        if (!navState.voiceGuidanceEnabled && !navState.signVisible) {
            return;
        }
        if (this.routeMode != 2) {
            return;
        }
        ((Activity)navState.statsManager.state.activityRef.get()).runOnUiThread(new PoiSpeechTask(navState.statsManager, audiblePoiCommand));
    }

    /**
     * Same three checks as the favorite command, then posted to the HUD as a turn announcement.
     */
    @Override
    public final void onReceiveAudibleTurnCommand(final AudibleTurnCommand audibleTurnCommand) {
        final NavigationManager navState = this.navState;
        if (navState.navigationType == NavigationType.Static) {
            return;
        }
        if (!navState.voiceGuidanceEnabled && !navState.signVisible) {
            return;
        }
        if (this.routeMode != 2) {
            return;
        }
        ((Activity)navState.statsManager.state.activityRef.get()).runOnUiThread(new TurnAnnouncer(navState.statsManager, audibleTurnCommand));
    }

    /**
     * Distance updates reach the HUD only in real-time navigation and only while routeMode is 2.
     */
    @Override
    public final void onReceiveDistanceCommand(final DistanceCommand distanceCommand) {
        final NavigationManager navState = this.navState;
        if (navState.navigationType != NavigationType.RealTime) {
            return;
        }
        if (this.routeMode != 2) {
            return;
        }
        ((Activity)navState.statsManager.state.activityRef.get()).runOnUiThread(new SortTask(10, navState.statsManager, distanceCommand));
    }

    /**
     * Static navigation ignores ticks. Otherwise overlays update when hudEnabled is set,
     * ActivityRunnable 0 is posted when signVisible is set, and the HUD refreshes only while
     * routeMode is 2.
     */
    @Override
    public final void onNavTicked() {
        final NavigationManager navigationState = this.navState;
        if (navigationState.navigationType == NavigationType.Static) {
            return;
        }
        if (navigationState.hudEnabled) {
            navigationState.routeOverlay.updateNavigationOverlays();
        }
        if (navigationState.signVisible) {
            ((Activity)navigationState.activityRef.get()).runOnUiThread(new ActivityRunnable(this, 0));
        }
        if (this.routeMode == 2) {
            final NavigationHud statsManager = navigationState.statsManager;
            ((Activity)statsManager.state.activityRef.get()).runOnUiThread(new NavigationUiRunnable(statsManager, 5));
        }
    }

    /**
     * Handled only when navigation is On and not static. It sets mode 1, notifies the HUD, may arm
     * the missed-route task and, with rerouting on, either posts ActivityRunnable 1 or schedules a
     * refetch.
     */
    @Override
    public final void onRouteMissed() {
        final NavigationManager navState = this.navState;
        final NavigationType navigationType = navState.navigationType;
        final NavigationType static1 = NavigationType.Static;
        boolean b = false;
        if (navigationType == static1) {
            return;
        }
        if (navState.navigationStatus != NavigationStatus.On) {
            return;
        }
        this.routeMode = 1;
        // b2 holds when speed display is on and either rerouting is off or no refetch has been
        // posted yet. b holds while refetchMode is 2, which is true from construction until
        // onRouteResumed, or after scheduleRefetch was called with 2.
        final boolean b2 = navState.speedDisplayEnabled && (!navState.reroutingEnabled || this.refetchCount == 0);
        if (this.refetchMode == 2) {
            b = true;
        }
        final NavigationHud statsManager = navState.statsManager;
        ((Activity)statsManager.state.activityRef.get()).runOnUiThread(new RouteMissedNotifier(statsManager, b2, b));
        final Handler delayHandler = this.delayHandler;
        final RouteMissedTask missedRouteTask = this.missedRouteTask;
        // Removing first keeps a single pending missed-route task. When laneVisible is set, the
        // task is reposted after 5000 ms if b2 holds, otherwise at once.
        delayHandler.removeCallbacks(missedRouteTask);
        if (navState.laneVisible) {
            long n;
            if (b2) {
                n = 5000L;
            }
            else {
                n = 0L;
            }
            delayHandler.postDelayed(missedRouteTask, n);
        }
        // When refetchMode is 2, ActivityRunnable 1 is posted instead of refetching. Otherwise a
        // refetch with the current mode and no particular index is scheduled, and it is posted
        // only if refetchRunning is false.
        if (navState.reroutingEnabled) {
            if (b) {
                ((Activity)navState.activityRef.get()).runOnUiThread(new ActivityRunnable(this, 1));
            }
            else {
                this.scheduleRefetch(this.refetchMode, Integer.MIN_VALUE);
            }
        }
    }

    /**
     * Back on route: mode 2, pending refetch and missed-route tasks removed, refetch state reset.
     * The next miss therefore schedules a refetch with mode 1 and no delay.
     */
    @Override
    public final void onRouteResumed() {
        final NavigationManager navState = this.navState;
        if (navState.navigationType == NavigationType.Static) {
            return;
        }
        this.routeMode = 2;
        this.mainHandler.removeCallbacks(this.refetchTask);
        this.delayHandler.removeCallbacks(this.missedRouteTask);
        this.refetchMode = 1;
        this.refetchIndex = Integer.MIN_VALUE;
        this.refetchRunning = false;
        this.refetchCount = 0;
        final NavigationHud statsManager = navState.statsManager;
        final NavigationManager state = statsManager.state;
        ((Activity)state.activityRef.get()).runOnUiThread(new VisibilityRunnable(statsManager, state.displayWaypointEnabled, 3));
        statsManager.setRightPanelVisible(state.displayTurnDescriptionEnabled);
        statsManager.setLeftPanelVisible(state.chartEnabled);
        ((Activity)state.activityRef.get()).runOnUiThread(new RouteResumedUiRunnable(statsManager));
    }

    /**
     * Arrival posts the HUD announcement, then ActivityRunnable 2, in that order on the UI thread.
     */
    @Override
    public final void onTargetReached() {
        final NavigationManager navState = this.navState;
        if (navState.navigationType == NavigationType.Static) {
            return;
        }
        final NavigationHud statsManager = navState.statsManager;
        ((Activity)statsManager.state.activityRef.get()).runOnUiThread(new ArrivalAnnouncer(statsManager));
        ((Activity)navState.activityRef.get()).runOnUiThread(new ActivityRunnable(this, 2));
    }

    @Override
    public final void onWaypointPassed(final List list) {
    }

    /**
     * Only while navigating and not static. Blocking auto-center and auto-zoom makes
     * processLocation stop moving the camera until onRouteFetched unblocks them.
     */
    public final void fitRouteBounds() {
        final NavigationManager navigationState = this.navState;
        if (!navigationState.isNavigating()) {
            return;
        }
        if (navigationState.isStaticNavigation()) {
            return;
        }
        navigationState.mapController.setAutoCenterBlocked(true);
        navigationState.mapController.setAutoZoomBlocked(true);
        navigationState.mapController.setMapOrientation(MapOrientation.None);
        final IBaseMapController mapController = navigationState.mapController;
        mapController.setMapViewCenterY(mapController.getPivotYDefault());
        navigationState.mapController.setMapBearing(0.0f);
        navigationState.mapController.setMapTilt(0.0f);
        final Route route = navigationState.modelLibrary.getRoute();
        final Location location = navigationState.mapController.getLocation();
        final int nextWaypointIndex = navigationState.poiController.getNextWaypointIndex();
        if (location != null && nextWaypointIndex != Integer.MIN_VALUE) {
            // The box is [minLat, minLon, maxLat, maxLon] covering the fix and the route span up
            // to the next waypoint. A fix at (10, 20) with span lat 11..12 and lon 19..21 gives
            // [10, 19, 12, 21].
            navigationState.mapController.setPositionByBounds(new double[] { Math.min(location.getLatitude(), route.getLatitudeMinSpanUpToDestination(nextWaypointIndex)), Math.min(location.getLongitude(), route.getLongitudeMinSpanUpToDestination(nextWaypointIndex)), Math.max(location.getLatitude(), route.getLatitudeMaxSpanUpToDestination(nextWaypointIndex)), Math.max(location.getLongitude(), route.getLongitudeMaxSpanUpToDestination(nextWaypointIndex)) });
            return;
        }
        // Without a fix or a next waypoint index, the whole route's bounding box is used.
        navigationState.mapController.setPositionByBounds(route.getBoundingBox());
    }

    /**
     * Mode and index are stored even while a refetch is pending. Only when none is running is
     * refetchTask posted: at once for the first since the last resume, otherwise after
     * rerouteDelaySeconds. With 15, the second call waits 15000 ms.
     */
    public final void scheduleRefetch(final int refetchMode, final int refetchIndex) {
        this.refetchMode = refetchMode;
        this.refetchIndex = refetchIndex;
        if (!this.refetchRunning) {
            this.refetchRunning = true;
            int rerouteDelaySeconds;
            if (++this.refetchCount == 1) {
                rerouteDelaySeconds = 0;
            }
            else {
                rerouteDelaySeconds = this.navState.rerouteDelaySeconds;
            }
            if (BaseCoreConstants.DEBUG) {
                BaseCoreConstants.LOGGER.fine("Refetching route in " + rerouteDelaySeconds + " sec");
            }
            this.mainHandler.postDelayed(this.refetchTask, rerouteDelaySeconds * 1000L);
            return;
        }
        if (BaseCoreConstants.DEBUG) {
            BaseCoreConstants.LOGGER.fine("No refetch, because: routeRefetchRunning == true");
        }
    }

    /**
     * When n is before the last waypoint, adds only waypoint n and returns it. Otherwise adds
     * every waypoint from n to the end and returns null. With 4 waypoints, n=1 adds index 1 and
     * returns it, and n=3 adds index 3 and returns null.
     */
    public final Waypoint appendWaypointsFrom(final ArrayList list, final int n) {
        final Route route = this.navState.modelLibrary.getRoute();
        if (n < route.getWaypoints(true).size() - 1) {
            final Waypoint waypoint = NavigationUtils.toWaypoint((RouteInstruction)route.getWaypoints(true).get(n));
            list.add(waypoint);
            return waypoint;
        }
        for (int i = n; i < route.getWaypoints(true).size(); ++i) {
            list.add(NavigationUtils.toWaypoint((RouteInstruction)route.getWaypoints(true).get(i)));
        }
        return null;
    }

    /**
     * Asks for a new route from the current fix. n chooses the target: MIN_VALUE uses the
     * navigator's next waypoint, -1 the route start, the last index the destination alone with no
     * returned waypoint, and any other index goes through appendWaypointsFrom. Mode 3 is set even
     * when not navigating.
     */
    public final void reroute(final int n) {
        this.routeMode = 3;
        final NavigationManager navState = this.navState;
        final boolean navigating = navState.isNavigating();
        final IMapController mapController = navState.mapController;
        final NavigationModelLibrary modelLibrary = navState.modelLibrary;
        if (!navigating) {
            return;
        }
        if (mapController.hasLastValidLocation()) {
            try {
                final ArrayList<Waypoint> list = new ArrayList<Waypoint>();
                final Location location = mapController.getLocation();
                // The current fix is always the first waypoint in the request.
                list.add(new Waypoint(location.getLatitude(), location.getLongitude()));
                final Route route = modelLibrary.getRoute();
                Waypoint waypoint;
                if (n != Integer.MIN_VALUE) {
                    if (n != -1) {
                        if (n == route.getWaypoints(true).size() - 1) {
                            list.add(NavigationUtils.toWaypoint(modelLibrary.getRoute().getDestinationRouteInstruction()));
                            waypoint = null;
                        }
                        else {
                            waypoint = this.appendWaypointsFrom(list, n);
                        }
                    }
                    else {
                        waypoint = NavigationUtils.toWaypoint(modelLibrary.getRoute().getStartRouteInstruction());
                        list.add(waypoint);
                    }
                }
                else {
                    waypoint = this.appendNextWaypoints(list);
                }
                // A cloned list and a "rerouting" option go to the routing library, together with
                // the chosen waypoint or null. Exceptions are logged, not rethrown, and leave
                // refetchRunning unchanged.
                final List<Waypoint> cloneWaypoints = RestUtils.cloneWaypoints(list);
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("rerouting", String.valueOf(true));
                navState.routingLibrary.processRoute(cloneWaypoints, hashMap, waypoint, false, false);
            }
            catch (Exception ex) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
            }
        }
        else {
            // With no valid location, the HUD refreshes when rerouting is off or this is the first
            // refetch, and refetchRunning is cleared. With rerouting on, onRouteMissed then runs
            // again and may schedule a further, delayed refetch.
            if (BaseCoreConstants.DEBUG) {
                BaseCoreConstants.LOGGER.fine("Location is unknown");
            }
            if (!navState.reroutingEnabled || this.refetchCount == 1) {
                navState.statsManager.refreshOnUiThread();
            }
            this.refetchRunning = false;
            if (navState.reroutingEnabled) {
                this.onRouteMissed();
            }
        }
    }

    /**
     * Same rule as appendWaypointsFrom, but starts at the navigator's next waypoint index.
     */
    public final Waypoint appendNextWaypoints(final ArrayList list) {
        final Route route = this.navState.modelLibrary.getRoute();
        final int nextWaypointIndex = this.navState.modelLibrary.getNavigatorController().getNextWaypointIndex(true);
        if (nextWaypointIndex < route.getWaypoints(true).size() - 1) {
            final Waypoint waypoint = NavigationUtils.toWaypoint((RouteInstruction)route.getWaypoints(true).get(nextWaypointIndex));
            list.add(waypoint);
            return waypoint;
        }
        for (int i = nextWaypointIndex; i < route.getWaypoints(true).size(); ++i) {
            list.add(NavigationUtils.toWaypoint((RouteInstruction)route.getWaypoints(true).get(i)));
        }
        return null;
    }
}
