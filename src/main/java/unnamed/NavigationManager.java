/*
 * Holds the navigation settings and shared state for one activity, and drives routing, rerouting,
 * status changes and the odometer, travel-time and recalculate-route menus. The constructor builds
 * the helper objects, each given this manager, then loads saved statistics and flags from the
 * default shared preferences. It finally registers map, position, navigator, routing and unit
 * listeners. The reroute methods build a waypoint list that starts at the current location and
 * hand it, with string parameters, to the routing library. Setters mostly return early when the
 * value is unchanged, and several then persist the value or notify the registered
 * NavigationListener objects.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreConstants;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.Density;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.HudPanel;
import com.daltelin.core.HudTopPanel;
import com.daltelin.core.HudWidget;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.MenuDescriptor;
import com.daltelin.core.MenuView;
import com.daltelin.core.PermissionUtils;
import com.daltelin.core.PoiType;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;
import com.daltelin.map.api.IMapController;
import com.daltelin.navigation.AutoZoomOffType;
import com.daltelin.navigation.AutoZoomType;
import com.daltelin.navigation.CenterType;
import com.daltelin.navigation.DisplaySpeedLimit;
import com.daltelin.navigation.FollowType;
import com.daltelin.navigation.HudPosition;
import com.daltelin.navigation.NavigationLayout;
import com.daltelin.navigation.NavigationListener;
import com.daltelin.navigation.NavigationStatus;
import com.daltelin.navigation.SharedOperation;
import com.daltelin.navigation.StreamType;
import com.daltelin.navigation.model.NavigationModelLibrary;
import com.daltelin.navigation.model.NavigationType;
import com.daltelin.navigation.model.Route;
import com.daltelin.navigation.model.RouteInstruction;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.rest.DSManager;
import com.daltelin.rest.RestLibrary;
import com.daltelin.rest.RestUtils;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.routing.RoutingLibrary;
import com.daltelin.unit.UnitLibrary;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

public final class NavigationManager {
	public boolean arrivalTimeEnabled;
	public boolean arrivalTimeWaypointEnabled;
	public boolean autoCenter = true;
	public boolean autoZoomEnabled = true;
	/**
	 * Zoom bounds for the auto-zoom clamp in setNavigationStatus; maxZoom must not be below
	 * minZoom, otherwise that clamp always yields maxZoom.
	 */
	public double maxZoom = 18;
	public double minZoom = 14;
	public double defaultZoom = 14;
	public AutoZoomOffType autoZoomOffType = AutoZoomOffType.Speed;
	public AutoZoomType autoZoomType = AutoZoomType.Speed;
	public boolean blockAreaEnabled;
	/**
	 * Held weakly so this manager does not keep the activity alive; get() returns null once the
	 * activity is collected, and only the three menu methods check the activity with
	 * ContextUtils.isActivityValid before using it.
	 */
	public final WeakReference<Activity> activityRef;
	public final NavigationLayout navigationLayout;
	public final VoicePrompter voicePrompter;
	public final KeyEventRouter routeLayer;
	public final ResourceProxyImpl resourceProxy;
	public final MapIconResources iconFactory;
	public final NavigationEventHandler navigationEventHandler;
	public final DialogHolder dialogController;
	public final NavigationHud statsManager;
	public final BackendFactoryRegistry voiceCommandController;
	public final RouteOverlay routeOverlay;
	public final NavigationMapManager poiController;
	public boolean vibrationAlertEnabled;
	public boolean hudEnabled;
	public final IMapController mapController;
	public final IOverlayController overlayController;
	public final RestLibrary restLibrary;
	public final RoutingLibrary routingLibrary;
	public final NavigationModelLibrary modelLibrary;
	public final UnitLibrary unitLibrary;
	public boolean reroutingBlocked;
	public boolean waypointEndEnabled;
	public int amplification;
	public boolean audioPauseEnabled;
	public boolean altitudeVisible;
	public boolean voiceGuidanceEnabled = true;
	public int voiceVolume = -1;
	public boolean nightMode;
	public boolean dayNightTheme;
	public boolean tunnelMode;
	public CenterType centerType = CenterType.User;
	/**
	 * Static, so it is shared by every manager; it is set only by setNearbyPoiNumbers for a
	 * default configuration.
	 */
	public static int fuelPoiNumber;
	public int viewZoomLevel = 15;
	public boolean routeVisible;
	public boolean speedLimitVisible;
	public boolean speedCameraVisible;
	public boolean signVisible;
	public boolean trafficVisible;
	public boolean tollVisible;
	public boolean laneVisible;
	public boolean compassEnabled;
	public boolean locationCenterEnabled;
	public boolean elevationVisible;
	public boolean recordingEnabled;
	public boolean chartEnabled = true;
	/**
	 * These color fields are computed once from backgroundColor during field initialization, in
	 * declaration order; assigning backgroundColor later does not recompute chartColor,
	 * directionColor, iconColor, poiIconColor or textColor.
	 */
	public int backgroundColor = DisplayUtils.getDisplayColorBackground();
	public int chartColor = DisplayUtils.getDisplayColorChart(backgroundColor);
	public int directionColor = DisplayUtils.getDisplayColorDirection(backgroundColor);
	public int iconColor = DisplayUtils.getDisplayColorIcon(backgroundColor);
	public boolean mapRotationEnabled = true;
	public boolean poiColorEnabled = true;
	public boolean textVisible = true;
	public boolean fuelVisible = true;
	public int poiIconColor = DisplayUtils.getDisplayColorIcon(backgroundColor);
	/**
	 * Per-panel color overrides; a panel with no entry falls back to iconColor, so an empty map
	 * means every panel uses iconColor.
	 */
	public final HashMap<HudPanel, Integer> panelColors = new HashMap<>();
	/**
	 * Per-POI-type overrides read by getPoiColor, which falls back to poiIconColor for a type with
	 * no entry.
	 */
	public final HashMap<PoiType, Integer> poiColors = new HashMap<>();
	public boolean poiVisible;
	public boolean rotation3dEnabled;
	public int textColor = DisplayUtils.getDisplayColorText(backgroundColor);
	/**
	 * The constructor fills this with SharedOperation.Off for every HudPanel value, so a lookup
	 * for any panel returns non-null unless an entry is later removed.
	 */
	public final HashMap<HudPanel, SharedOperation> panelSharedOperations = new HashMap<>();
	public float zoomScaleX = 1.0f;
	public float zoomScaleY = 1.0f;
	public DisplaySpeedLimit speedLimitDisplay = DisplaySpeedLimit.Off;
	public boolean rerouteEnabled = true;
	public int filterAccuracy = 50;
	public int minPointSpacing = 10;
	public float speedThreshold = 0;
	public int updateIntervalSeconds = 5;
	public FollowType followType = FollowType.UserRotation;
	/**
	 * Static flag shared across managers; setColorDarkEnabled compares against it, so after one
	 * manager changes it, the same request from another manager does nothing.
	 */
	public static boolean colorDarkEnabled;
	public boolean followStatus;
	/**
	 * Keeps the camera off the location while navigating (NavigationEventHandler.onLocationChanged).
	 */
	public boolean centerLocked;
	/**
	 * Arrays.asList gives a fixed-size list backed by the values array: set replaces an element,
	 * but add or remove throws UnsupportedOperationException, so a different panel set needs a new
	 * list.
	 */
	public List<HudPanel> hudPanels = Arrays.asList(HudPanel.values());
	public List<HudTopPanel> hudTopPanels = Arrays.asList(HudTopPanel.values());
	/**
	 * Change this through setNavigationStatus, which carries all the side effects; assigning the
	 * field directly skips them and the listener calls.
	 */
	public NavigationStatus navigationStatus = NavigationStatus.Off;
	/**
	 * setNavigationType changes this and also turns navigation off and updates the model library.
	 */
	public NavigationType navigationType = NavigationType.RealTime;
	public HudPosition nearbyFavoritePosition = HudPosition.Left;
	public HudPosition nearbyPoiPosition = HudPosition.Right;
	public boolean speedDisplayEnabled = true;
	public boolean reroutingEnabled = true;
	public int rerouteDelaySeconds = 30;
	public int[] hudPadding = new int[] { 0, 0, 0, 0 };
	public HudWidget leftHudWidget;
	public HudWidget rightHudWidget;
	public DSManager primaryDsManager;
	public DSManager secondaryDsManager;
	public boolean dataSaving;
	public int screenSaverTimeout;
	public int recordIntervalSeconds = 5;
	public StreamType streamType = StreamType.Music;
	public boolean recordingAutoStarted;
	public boolean displayWaypointEnabled, screenMarginButtonsEnabled, screenMarginPanelsEnabled, displayTurnDescriptionEnabled, mapTiltEnabled, locationAnimationEnabled, backgroundEnabled;
	/**
	 * Copy-on-write, so each notify loop iterates over a snapshot in registration order: a
	 * listener that adds or removes listeners during its callback causes no
	 * ConcurrentModificationException, and the change applies from the next notification.
	 */
	public final CopyOnWriteArrayList<NavigationListener> listeners = new CopyOnWriteArrayList<>();

	/**
	 * Helpers receive this manager before its preference-backed fields are loaded, so anything
	 * they read during their own construction still sees the field defaults. The activity passed
	 * in must be non-null, because activityRef.get() is dereferenced without a check further down.
	 */
	public NavigationManager(Activity activity, NavigationLayout navigationLayout, IMapController mapController, IOverlayController overlayController, RestLibrary restLibrary, RoutingLibrary routingLibrary, UnitLibrary unitLibrary) {
		this.activityRef = new WeakReference<>(activity);
		this.navigationLayout = navigationLayout;
		this.mapController = mapController;
		this.overlayController = overlayController;
		this.restLibrary = restLibrary;
		this.routingLibrary = routingLibrary;
		this.unitLibrary = unitLibrary;
		this.modelLibrary = new NavigationModelLibrary(unitLibrary);
		this.resourceProxy = new ResourceProxyImpl(ResourceProxy.class, activityRef.get());
		this.iconFactory = new MapIconResources(resourceProxy);
		this.dialogController = new DialogHolder(this);
		this.navigationEventHandler = new NavigationEventHandler(this);
		this.statsManager = new NavigationHud(this);
		this.voiceCommandController = new BackendFactoryRegistry(this);
		this.routeOverlay = new RouteOverlay(this);
		this.poiController = new NavigationMapManager(this);
		this.voicePrompter = new VoicePrompter(this);
		this.routeLayer = new KeyEventRouter(1, this);
		this.streamType = streamType;
		// At this point streamType still holds its field default, StreamType.Music, so the volume
		// keys control that stream.
		activityRef.get().setVolumeControlStream(streamType.getStream());

		// Stored values are read with their defaults kept when the preferences can't be read
		boolean arrivalTime = false;
		// Each key is read in its own try block, so a missing store or a key saved under another
		// type, which makes the getter throw, leaves only that one value at its default. The
		// shared preferences instance is cached in the static PreferenceStore.preferences on first
		// use and reused by every later read.
		try {
			if (PreferenceStore.preferences == null) {
				PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(activityRef.get());
			}
			arrivalTime = PreferenceStore.preferences.getBoolean("arrivalTime", false);
		} catch (Exception ex) {
		}
		arrivalTimeEnabled = arrivalTime;
		boolean arrivalTimeWaypoint = false;
		try {
			if (PreferenceStore.preferences == null) {
				PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(activityRef.get());
			}
			arrivalTimeWaypoint = PreferenceStore.preferences.getBoolean("arrivalTimeWaypoint", false);
		} catch (Exception ex) {
		}
		arrivalTimeWaypointEnabled = arrivalTimeWaypoint;
		boolean waypointStats = false;
		try {
			if (PreferenceStore.preferences == null) {
				PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(activityRef.get());
			}
			waypointStats = PreferenceStore.preferences.getBoolean("waypointStats", false);
		} catch (Exception ex) {
		}
		waypointStatsEnabled = waypointStats;
		// ProfileOptions is a shared instance and receives the same stored average speed as
		// statsManager.
		ProfileOptions profileOptions = ProfileOptions.getInstance();
		float averageSpeed = 0;
		try {
			if (PreferenceStore.preferences == null) {
				PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(activityRef.get());
			}
			averageSpeed = PreferenceStore.preferences.getFloat("averageSpeed", 0);
		} catch (Exception ex) {
		}
		profileOptions.averageSpeed = averageSpeed;
		// statsManager must already exist here, which is why it is created before the preferences
		// are read.
		statsManager.averageSpeed = averageSpeed;
		long averageSpeedCount = 0;
		try {
			if (PreferenceStore.preferences == null) {
				PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(activityRef.get());
			}
			averageSpeedCount = PreferenceStore.preferences.getLong("averageSpeedCount", 0);
		} catch (Exception ex) {
		}
		statsManager.averageSpeedCount = averageSpeedCount;
		float odometer1 = 0;
		try {
			if (PreferenceStore.preferences == null) {
				PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(activityRef.get());
			}
			odometer1 = PreferenceStore.preferences.getFloat("odometer_1", 0);
		} catch (Exception ex) {
		}
		// Stored odometer values are multiplied by 1000 before use, so a saved 1.5 becomes 1500.0
		// in odometerDistances[0]; the travel times below are copied without scaling. Slots 0 and
		// 1 are written, so both arrays need at least two entries.
		statsManager.odometerDistances[0] = odometer1 * 1000;
		float odometer2 = 0;
		try {
			if (PreferenceStore.preferences == null) {
				PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(activityRef.get());
			}
			odometer2 = PreferenceStore.preferences.getFloat("odometer_2", 0);
		} catch (Exception ex) {
		}
		statsManager.odometerDistances[1] = odometer2 * 1000;
		float travelTime1 = 0;
		try {
			if (PreferenceStore.preferences == null) {
				PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(activityRef.get());
			}
			travelTime1 = PreferenceStore.preferences.getFloat("travelTime1", 0);
		} catch (Exception ex) {
		}
		statsManager.travelHours[0] = travelTime1;
		float travelTime2 = 0;
		try {
			if (PreferenceStore.preferences == null) {
				PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(activityRef.get());
			}
			travelTime2 = PreferenceStore.preferences.getFloat("travelTime2", 0);
		} catch (Exception ex) {
		}
		statsManager.travelHours[1] = travelTime2;

		for (HudPanel hudPanel : HudPanel.values()) {
			panelSharedOperations.put(hudPanel, SharedOperation.Off);
		}
		// Listeners are registered last, after all helpers they may call back into exist.
		// navigationEventHandler handles every navigator callback.
		this.mapController.addMapListener(new MapEventHandler(2, this));
		this.mapController.addPositionListener(new PositionCallback(6, this));
		this.modelLibrary.getNavigatorController().setDirectionVoiceCommandListener(navigationEventHandler);
		this.modelLibrary.getNavigatorController().setDistanceListener(navigationEventHandler);
		this.modelLibrary.getNavigatorController().setFavoriteVoiceCommandListener(navigationEventHandler);
		this.modelLibrary.getNavigatorController().setNavTickListener(navigationEventHandler);
		this.modelLibrary.getNavigatorController().setOffRouteListener(navigationEventHandler);
		this.modelLibrary.getNavigatorController().setPoiVoiceCommandListener(navigationEventHandler);
		this.modelLibrary.getNavigatorController().setWayPointListener(navigationEventHandler);
		this.routingLibrary.addRoutingListener(new ModeRoutingAdapter(4, this));
		this.unitLibrary.addUnitListener(new UnitSystemAdapter(3, this));
	}

	/**
	 * Returns the color to apply, or null for none. With POI coloring enabled, a POI keeps color
	 * and a non-POI gets null. With it disabled, a POI gets the POI background color and a non-POI
	 * keeps color. For example, isPoi false with POI coloring enabled yields null whatever color
	 * is passed.
	 */
	public static Integer resolveColor(final int color, final boolean isPoi, final boolean isPoiColorEnabled) {
		if (isPoiColorEnabled) return isPoi ? color : null;
		return isPoi ? DisplayUtils.getPoiBackgroundColor() : color;
	}

	/**
	 * Declared after the constructor but, like every instance field, initialized before the
	 * constructor body runs; the constructor loads it from the waypointStats preference.
	 */
	public boolean waypointStatsEnabled;

	/**
	 * The preference is written only when the value actually changes, under the same key the
	 * constructor reads.
	 */
	public final void setWaypointStatsEnabled(boolean enabled) {
		if (waypointStatsEnabled == enabled) return;
		waypointStatsEnabled = enabled;
		PreferenceStore.editor(activityRef.get()).putBoolean("waypointStats", enabled).apply();
	}

	/**
	 * Requests a route from the current location to a remaining waypoint of getWaypoints(true). A
	 * non-negative waypointIndex is used as given. A negative one means the waypoint after the
	 * next one, and the method returns when the next waypoint is already the last. Example: with
	 * four waypoints and next index 1, the target is 2. The request is then [current location,
	 * waypoint 2], and waypoint 2 is also passed as the intermediate end. Nothing happens unless
	 * isNavigating() is true.
	 */
	public final void rerouteFromIndex(final int waypointIndex) {
		final NavigationManager navigator = this.navigationEventHandler.navState;
		if (navigator.isNavigating()) {
			final Route route = navigator.modelLibrary.getRoute();
			final int targetIndex;
			if (waypointIndex >= 0) {
				targetIndex = waypointIndex;
			} else {
				final int nextWaypointIndex = navigator.modelLibrary.getNavigatorController().getNextWaypointIndex(true);
				if (nextWaypointIndex == route.getWaypoints(true).size() - 1) return;
				targetIndex = nextWaypointIndex + 1;
			}
			// Without a last valid location there is no start point, so the HUD is refreshed on
			// the UI thread and no request is sent.
			if (!navigator.mapController.hasLastValidLocation()) {
				if (BaseCoreConstants.DEBUG) BaseCoreConstants.LOGGER.fine("Location is unknown");
				navigator.statsManager.refreshOnUiThread();
				return;
			}
			try {
				final ArrayList<Waypoint> waypoints = new ArrayList<>();
				final Location location = navigator.mapController.getLocation();
				waypoints.add(new Waypoint(location.getLatitude(), location.getLongitude()));
				Waypoint waypointEnd = null;
				// When the target is the last waypoint, every waypoint from the target to the end
				// is appended and waypointEnd stays null, so no intermediate end is passed.
				if (targetIndex < route.getWaypoints(true).size() -1) {
					waypointEnd = NavigationUtils.toWaypoint(route.getWaypoints(true).get(targetIndex));
					waypoints.add(waypointEnd);
				} else {
					for (int i = targetIndex; i < route.getWaypoints(true).size(); i++) {
						waypoints.add(NavigationUtils.toWaypoint(route.getWaypoints(true).get(i)));
					}
				}
				// The list is cloned before it is handed over, and the rerouting flag goes out as
				// the string "true". Any exception while building or sending the request is logged
				// at SEVERE and not rethrown.
				final List<Waypoint> clonedWaypoints = RestUtils.cloneWaypoints(waypoints);
				final HashMap<String, String> parameters = new HashMap<>();
				parameters.put("rerouting", String.valueOf(true));
				navigator.routingLibrary.processRoute(clonedWaypoints, parameters, waypointEnd, false, false);
			} catch (Exception ex) {
				BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
			}
		}
	}

	/**
	 * Requests a route that avoids a stretch of the current route ahead. It acts only while
	 * navigating, when getRS() of the RS manager reports hasRoadBlock(), and when a location is
	 * known. The stretch starts once about 100 m of segments past the next route point have been
	 * passed, and it covers a little more than blockAreaLengthM; its polyline points go out as the
	 * block_area parameter.
	 */
	public final void rerouteAroundBlock(final int blockAreaLengthM) {
		final NavigationManager navigator = this.navigationEventHandler.navState;
		if (!navigator.isNavigating()) return;
		if (!navigator.restLibrary.getRSManager().getRS().hasRoadBlock()) return;
		if (!navigator.mapController.hasLastValidLocation()) {
			if (BaseCoreConstants.DEBUG) BaseCoreConstants.LOGGER.fine("Location is unknown");
			navigator.statsManager.refreshOnUiThread();
			return;
		}
		final Route route = navigator.modelLibrary.getRoute();
		final Location location = navigator.mapController.getLocation();
		// A negative next route point index is clamped to 0, so the scan then starts at the first
		// segment.
		final int startIndex = Math.max(0, navigator.modelLibrary.getNavigatorController().getNextRoutePointIndex());
		final ArrayList<Integer> blockPoints = new ArrayList<>();
		// The first 100 m ahead are skipped, then points are collected up to the block area length
		int skippedDistance = 0;
		int blockedDistance = 0;
		// Segment lengths are added into int counters. Example: lengths 40, 50, 30, 200 and 300
		// from index 0, with blockAreaLengthM 400. The skip total reaches 40 and then 90, so
		// indices 0 and 1 are skipped. At index 2 it reaches 120, so 2 is kept and the skip is
		// never checked again. Indices 3 and 4 follow, the blocked total reaches 530 (over 400),
		// and the loop stops with points 2, 3 and 4.
		for (int k = startIndex; k < route.getRouteSegmentLengths().length; k++) {
			if (skippedDistance < 100) {
				skippedDistance += route.getRouteSegmentLengths()[k];
				if (skippedDistance < 100) continue;
			}
			blockPoints.add(k);
			blockedDistance += route.getRouteSegmentLengths()[k];
			if (blockedDistance > blockAreaLengthM) break;
		}
		// Thin out the block points to about 20
		final ArrayList<Integer> blockPointsThinned = new ArrayList<>();
		// Math.round on size / 20 rounds half up, so up to 29 points give a step of at most 1 and
		// all are kept. With 30 points the step is 2 and every second point is kept, 15 in all;
		// with 50 points the step is 3, which keeps 16.
		final int step = Math.round(blockPoints.size() / 20.0f);
		if (step > 1) {
			int index = 0;
			for (int blockPoint : blockPoints) {
				index++;
				if (index % step == 0) {
					blockPointsThinned.add(blockPoint);
				}
			}
		}
		// The thinned list replaces the original only when it has entries; when the step is 1 or
		// less it stays empty and every collected point is kept.
		if (!blockPointsThinned.isEmpty()) {
			blockPoints.clear();
			blockPoints.addAll(blockPointsThinned);
		}
		// Reached when no segment lies beyond the 100 m skip, for example near the end of the
		// route; no request is made then.
		if (blockPoints.isEmpty()) {
			if (BaseCoreConstants.DEBUG) BaseCoreConstants.LOGGER.fine("No block points");
			return;
		}
		try {
			final ArrayList<Waypoint> waypoints = new ArrayList<>();
			waypoints.add(new Waypoint(location.getLatitude(), location.getLongitude()));
			// The loop below skips waypoints whose first polyline index is at or before the last
			// block point. The first waypoint past that point is added. If more waypoints follow
			// it, it becomes the intermediate end and the loop stops. If it is the last waypoint,
			// it is added as the destination with no intermediate end. When no waypoint lies
			// beyond the block, the request holds only the current location.
			final int lastIndex = blockPoints.get(blockPoints.size() - 1);
			Waypoint waypointEnd = null;
			for (int j = 0; j < route.getWaypoints(true).size(); j++) {
				RouteInstruction instruction = route.getWaypoints(true).get(j);
				if (instruction.getFirstMotherPolylineIndex() <= lastIndex) continue;
				waypointEnd = NavigationUtils.toWaypoint(instruction);
				waypoints.add(waypointEnd);
				if (j < route.getWaypoints(true).size() - 1) break;
				// No intermediate target when only the destination remains
				waypointEnd = null;
			}
			final HashMap<String, String> parameters = new HashMap<>();
			// Each block point is written as the first two values of its polyline entry joined by
			// a comma, with points separated by semicolons: two points give "a,b;c,d". Indices
			// from the segment-length array are used directly as polyline indices.
			final StringBuilder blockParameter = new StringBuilder();
			for (final Integer blockPointIndex : blockPoints) {
				if (blockParameter.length() > 0) blockParameter.append(";");
				blockParameter.append(route.getPolyline().get(blockPointIndex)[0]).append(",").append(route.getPolyline().get(blockPointIndex)[1]);
			}
			parameters.put("block_area", blockParameter.toString());
			final List<Waypoint> clonedWaypoints = RestUtils.cloneWaypoints(waypoints);
			parameters.put("rerouting", String.valueOf(true));
			navigator.routingLibrary.processRoute(clonedWaypoints, parameters, waypointEnd,
					false, false);
		} catch (Exception ex) {
			BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
		}
	}

	/**
	 * True only while the status is On and the model holds a route. Pause counts as not
	 * navigating, which makes both reroute methods and showRecalculateMenu do nothing.
	 */
	public final boolean isNavigating() {
		return navigationStatus == NavigationStatus.On && modelLibrary.getRoute() != null;
	}

	/**
	 * Shows record or stop, edit and reset actions for the odometer at index, titled with index +
	 * 1, so index 0 appears as 1. Location and notification permissions are requested before the
	 * activity check, so they are requested even when no menu appears. Record shows when the
	 * odometer is inactive and stop when it is active; reset shows only for a distance above zero.
	 */
	public final void showTravelDistanceMenu(final int index) {
		final DialogHolder controller = dialogController;
		final NavigationManager navigator = controller.state;
		final WeakReference<Activity> activityRef = navigator.activityRef;
		final NavigationHud statsManager = navigator.statsManager;
		final MapIconResources iconFactory = navigator.iconFactory;
		final IResourceProxy resourceProxy = navigator.resourceProxy;
		PermissionUtils.requestPermissionLocation(activityRef.get());
		PermissionUtils.requestPermissionNotifications(activityRef.get());
		if (!ContextUtils.isActivityValid(activityRef.get())) return;
		AlertDialogBuilder builder;
		// The large style passes action codes 1 to 4 (record, stop, edit, reset) with the index to
		// DialogClickListener2, and stores the dialog in activeDialog so dismissDialogs can close
		// it. The list style instead gives TravelDistanceClickListener the item labels.
		if (CorePreferences.getMenuLarge(activityRef.get())) {
			builder = new AlertDialogBuilder(activityRef.get());
			builder.setCustomTitle(DialogUtils.dialogTitle(activityRef.get(),
					StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.travel_distance), " ", String.valueOf(index + 1))));
			final ArrayList<MenuDescriptor> menuItems = new ArrayList<>();
			if (!statsManager.odometerActive[index]) {
				menuItems.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.record), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_radio_button_checked), new DialogClickListener2(index, 1, controller)));
			} else {
				menuItems.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.stop), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_pause), new DialogClickListener2(index, 2, controller)));
			}
			menuItems.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.edit), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_edit), new DialogClickListener2(index, 3, controller)));
			if (statsManager.odometerDistances[index] > 0) {
				menuItems.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.reset), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_history), new DialogClickListener2(index, 4, controller)));
			}
			controller.activeDialog = UiUtils.showMenuDialog(builder, new MenuView(activityRef.get(), menuItems, new NavigationMenuClickListener(controller, 25), null));
		} else {
			builder = new AlertDialogBuilder(activityRef.get());
			builder.setCustomTitle(DialogUtils.dialogTitle(activityRef.get(),
					StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.travel_distance), " ", String.valueOf(index + 1))));
			final ArrayList<String> menuItems = new ArrayList<>();
			final ArrayList<Drawable> menuIcons = new ArrayList<>();
			if (!statsManager.odometerActive[index]) {
				menuItems.add(resourceProxy.getString(BaseProxy.string.record));
				menuIcons.add(CoreUtils.getMenuDrawable(iconFactory, ResourceProxy.svg.ic_radio_button_checked));
			} else {
				menuItems.add(resourceProxy.getString(BaseProxy.string.stop));
				menuIcons.add(CoreUtils.getMenuDrawable(iconFactory, ResourceProxy.svg.ic_pause));
			}
			menuItems.add(resourceProxy.getString(BaseProxy.string.edit));
			menuIcons.add(CoreUtils.getMenuDrawable(iconFactory, ResourceProxy.svg.ic_edit));
			if (statsManager.odometerDistances[index] > 0) {
				menuItems.add(resourceProxy.getString(BaseProxy.string.reset));
				menuIcons.add(CoreUtils.getMenuDrawable(iconFactory, ResourceProxy.svg.ic_history));
			}
			builder.setAdapter(new ArrayAdapterImpl(activityRef.get(), menuItems, menuIcons),
					new TravelDistanceClickListener(controller, menuItems, index));
			builder.setNegativeButton(null);
			builder.show();
		}
	}

	/**
	 * Same layout as showTravelDistanceMenu, but for the travel-time slot at index: it reads
	 * travelActive and travelHours. The large style uses action codes 5 to 8, and the list style
	 * hands the labels to TrackActionClickListener.
	 */
	public final void showTravelTimeMenu(final int index) {
		final DialogHolder controller = dialogController;
		final NavigationManager navigator = controller.state;
		final WeakReference<Activity> activityRef = navigator.activityRef;
		final NavigationHud statsManager = navigator.statsManager;
		final MapIconResources iconFactory = navigator.iconFactory;
		final IResourceProxy resourceProxy = navigator.resourceProxy;
		PermissionUtils.requestPermissionLocation(activityRef.get());
		PermissionUtils.requestPermissionNotifications(activityRef.get());
		if (!ContextUtils.isActivityValid(activityRef.get())) return;
		AlertDialogBuilder builder;
		if (CorePreferences.getMenuLarge(activityRef.get())) {
			builder = new AlertDialogBuilder(activityRef.get());
			builder.setCustomTitle(DialogUtils.dialogTitle(activityRef.get(),
					StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.travel_time), " ", String.valueOf(index + 1))));
			final ArrayList<MenuDescriptor> menuItems = new ArrayList<>();
			if (!statsManager.travelActive[index]) {
				menuItems.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.record), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_radio_button_checked), new DialogClickListener2(index, 5, controller)));
			} else {
				menuItems.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.stop), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_pause), new DialogClickListener2(index, 6, controller)));
			}
			menuItems.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.edit), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_edit), new DialogClickListener2(index, 7, controller)));
			if (statsManager.travelHours[index] > 0) {
				menuItems.add(new MenuDescriptor(resourceProxy.getString(BaseProxy.string.reset), CoreUtils.getMenuLargeDrawable(iconFactory, ResourceProxy.svg.ic_history), new DialogClickListener2(index, 8, controller)));
			}
			controller.activeDialog = UiUtils.showMenuDialog(builder, new MenuView(activityRef.get(), menuItems, new NavigationMenuClickListener(controller, 27), null));
		} else {
			builder = new AlertDialogBuilder(activityRef.get());
			builder.setCustomTitle(DialogUtils.dialogTitle(activityRef.get(),
					StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.travel_time), " ", String.valueOf(index + 1))));
			final ArrayList<String> menuItems = new ArrayList<>();
			final ArrayList<Drawable> menuIcons = new ArrayList<>();
			if (!statsManager.travelActive[index]) {
				menuItems.add(resourceProxy.getString(BaseProxy.string.record));
				menuIcons.add(CoreUtils.getMenuDrawable(iconFactory, ResourceProxy.svg.ic_radio_button_checked));
			} else {
				menuItems.add(resourceProxy.getString(BaseProxy.string.stop));
				menuIcons.add(CoreUtils.getMenuDrawable(iconFactory, ResourceProxy.svg.ic_pause));
			}
			menuItems.add(resourceProxy.getString(BaseProxy.string.edit));
			menuIcons.add(CoreUtils.getMenuDrawable(iconFactory, ResourceProxy.svg.ic_edit));
			if (statsManager.travelHours[index] > 0) {
				menuItems.add(resourceProxy.getString(BaseProxy.string.reset));
				menuIcons.add(CoreUtils.getMenuDrawable(iconFactory, ResourceProxy.svg.ic_history));
			}
			builder.setAdapter(new ArrayAdapterImpl(activityRef.get(), menuItems, menuIcons),
					new TrackActionClickListener(controller, menuItems, index));
			builder.setNegativeButton(null);
			builder.show();
		}
	}

	/**
	 * Builds the recalculate-route menu: the route start first, then one entry for each waypoint
	 * whose getWaypoint() is not null. It returns silently unless the activity is valid and
	 * isNavigating() holds.
	 */
	public final void showRecalculateMenu() {
		final DialogHolder controller = dialogController;
		final NavigationManager navigator = controller.state;
		final WeakReference<Activity> activityRef = navigator.activityRef;
		final NavigationModelLibrary navigationModel = navigator.modelLibrary;
		final MapIconResources iconFactory = navigator.iconFactory;
		final ResourceProxyImpl resourceProxy = navigator.resourceProxy;

		if (!ContextUtils.isActivityValid(activityRef.get()) || !navigator.isNavigating()) return;

		AlertDialogBuilder builder;
		if (CorePreferences.getMenuLarge(activityRef.get())) {
			builder = new AlertDialogBuilder(activityRef.get());
			final ArrayList<MenuDescriptor> menuItems =
					UiUtils.setTitleAndCreateList(resourceProxy, BaseProxy.string.recalculate_route, activityRef.get(), builder);
			final Route route = navigationModel.getRoute();
			final List<RouteInstruction> waypoints = route.getWaypoints(true);
			// The start entry uses the start instruction's name, or the generic start label when
			// that name is empty, and carries ActionClickListener3 with code 4.
			menuItems.add(new MenuDescriptor(
					!StringUtils.isEmpty(route.getStartRouteInstruction().getName()) ?
							route.getStartRouteInstruction().getName() : resourceProxy.getString(BaseProxy.string.waypoint_start),
					iconFactory.getDrawable(ResourceProxy.svg.road_start, Density.xxxhdpi, 192, 192),
					new ActionClickListener3(controller, 4)));
			// j counts every entry of getWaypoints(true), including entries skipped for having no
			// Waypoint, so the index sent with action code 9 is the position in that list. Via
			// waypoints get a shaping or a via icon drawn with their order; End gets the end icon;
			// any other type gets a null icon.
			for (int j = 0; j < waypoints.size(); j++) {
				final RouteInstruction routePoint = waypoints.get(j);
				final Waypoint waypoint = routePoint.getWaypoint();
				if (waypoint == null) continue;
				Drawable icon = null;
				switch (waypoint.type) {
					case Via:
						// The scale is the target size divided by the end icon's width; an icon 48
						// wide would give 192 / 48 = 4.0.
						final float waypointScale = 192 / (float) ResourceProxy.svg.road_end.width();
						icon = waypoint.shaping ?
								iconFactory.getRoadShapingDrawable(192, 192, waypointScale, waypoint.order) :
								iconFactory.getRoadViaDrawable(192, 192, waypointScale, waypoint.order, waypoint.color);
						break;
					case End:
						icon = iconFactory.getDrawable(ResourceProxy.svg.road_end, Density.xxxhdpi, 192, 192);
						break;
				}
				menuItems.add(new MenuDescriptor(
						NavigationUtils.getInstructionLabel(resourceProxy, routePoint),
						icon, new DialogClickListener2(j, 9, controller)));
			}
			controller.activeDialog = UiUtils.showMenuDialog(builder, new MenuView(activityRef.get(), menuItems, new ActionClickListener3(controller, 5), null));
		} else {
			builder = new AlertDialogBuilder(activityRef.get());
			final ArrayList<String> menuItems =
					UiUtils.setTitleAndCreateList(resourceProxy, BaseProxy.string.recalculate_route, activityRef.get(), builder);
			final ArrayList<Drawable> menuIcons = new ArrayList<>();
			final Route route = navigationModel.getRoute();
			final List<RouteInstruction> waypoints = route.getWaypoints(true);
			menuItems.add(!StringUtils.isEmpty(route.getStartRouteInstruction().getName()) ?
					route.getStartRouteInstruction().getName() : resourceProxy.getString(BaseProxy.string.waypoint_start));
			// The list style sizes icons as the end icon width times MENU_SCALE, rounded; a width
			// of 48 with a scale of 2 would give 96 pixels square.
			int size = Math.round(ResourceProxy.svg.road_end.width() * CoreConstants.MENU_SCALE);
			menuIcons.add(iconFactory.getDrawable(ResourceProxy.svg.road_start, Density.xxxhdpi, size, size));
			for (final RouteInstruction routePoint : waypoints) {
				final Waypoint waypoint = routePoint.getWaypoint();
				if (waypoint == null) continue;
				Drawable icon = null;
				switch (waypoint.type) {
					case Via:
						icon = waypoint.shaping ?
								iconFactory.getRoadShapingDrawable(size, size, CoreConstants.MENU_SCALE, waypoint.order) :
								iconFactory.getRoadViaDrawable(size, size, CoreConstants.MENU_SCALE, waypoint.order, waypoint.color);
						break;
					case End:
						icon = iconFactory.getDrawable(ResourceProxy.svg.road_end, Density.xxxhdpi, size, size);
						break;
				}
				menuItems.add(NavigationUtils.getInstructionLabel(resourceProxy, routePoint));
				menuIcons.add(icon);
			}
			builder.setAdapter(new ArrayAdapterImpl(activityRef.get(), menuItems, menuIcons).setLarge(true),
					new RerouteChoiceListener(controller, waypoints));
			builder.setNegativeButton(null);
			builder.show();
		}
	}

	/**
	 * Each notify method calls every listener synchronously on the calling thread, in registration
	 * order; locationCenterPreserved is passed through unchanged.
	 */
	public final void notifyCanceled(boolean locationCenterPreserved) {
		for (final NavigationListener listener : listeners) {
			listener.canceled(locationCenterPreserved);
		}
	}

	public final void notifyRecordEnabled() {
		for (final NavigationListener listener : listeners) {
			listener.recordEnabled();
		}
	}

	public final void notifyVoiceGuidanceTested() {
		for (final NavigationListener listener : listeners) {
			listener.voiceGuidanceTested();
		}
	}

	/**
	 * Returns the panel's override, or iconColor when none is set, so the boxed result is never
	 * null.
	 */
	public final Integer getPanelColor(final HudPanel panel) {
		final Integer color = panelColors.get(panel);
		return color != null ? color : iconColor;
	}

	/**
	 * Passes the panel color through resolveColor: with POI coloring enabled a non-POI panel
	 * yields null, and with it disabled a POI yields the POI background color.
	 */
	public final Integer getPanelColorIfEnabled(final HudPanel panel, final boolean isPoi) {
		return resolveColor(getPanelColor(panel), isPoi, poiColorEnabled);
	}

	/**
	 * Without the day/night theme every panel uses textColor and the overrides are ignored; with
	 * it, the panel override or iconColor is used.
	 */
	public final int getPanelTextColor(final HudPanel panel) {
		if (!dayNightTheme) return textColor;
		final Integer color = panelColors.get(panel);
		return color != null ? color : iconColor;
	}

	/**
	 * The same rule for POI types: textColor outside the day/night theme, otherwise the type's
	 * override or poiIconColor.
	 */
	public final int getPoiColor(final PoiType poiType) {
		if (!dayNightTheme) return textColor;
		final Integer color = poiColors.get(poiType);
		return color != null ? color : poiIconColor;
	}

	/**
	 * Static covers plain static navigation and a simulation whose HUD savedIndex equals
	 * Integer.MIN_VALUE; real-time navigation is never static.
	 */
	public final boolean isStaticNavigation() {
		return navigationType == NavigationType.Static ||
				(navigationType == NavigationType.Simulation && statsManager.savedIndex == Integer.MIN_VALUE);
	}

	/**
	 * Closes the stored menu dialog if there is one, always hides the HUD binding's fade view,
	 * then closes the HUD's own dialog if present.
	 */
	public final void dismissDialogs() {
		if (dialogController.activeDialog != null) {
			dialogController.activeDialog.dismiss();
		}
		statsManager.hudBindingHolder.fadeHideView.hide();
		if (statsManager.dialog != null) {
			statsManager.dialog.dismiss();
		}
	}

	/**
	 * Listeners are told only on a real change. The callback carries no value, so listeners read
	 * the new state from this manager, as with the other setters.
	 */
	public final void setAutoZoomEnabled(final boolean enabled) {
		if (autoZoomEnabled != enabled) {
			autoZoomEnabled = enabled;
			for (final NavigationListener listener : listeners) {
				listener.autoZoomEnabled();
			}
		}
	}

	public final void setColorDarkEnabled(final boolean active) {
		// colorDarkEnabled is static, so the flag is shared across instances. Repeating the same
		// value starts no thread, and each change starts one new thread.
		if (colorDarkEnabled == active) return;
		colorDarkEnabled = active;
		new Thread(new ToggleRunnable(this, active, 0)).start();
	}

	/**
	 * The HUD's left panel visibility is updated before listeners are told, so they already see
	 * the panel in its new state.
	 */
	public final void setChartEnabled(final boolean enabled) {
		if (chartEnabled != enabled) {
			chartEnabled = enabled;
			statsManager.setLeftPanelVisible(enabled);
			for (final NavigationListener listener : listeners) {
				listener.chartEnabled();
			}
		}
	}

	/**
	 * Updates the field and the arrivalTime preference that the constructor reads, but only on a
	 * change.
	 */
	public final void setArrivalTimeEnabled(boolean enabled) {
		if (arrivalTimeEnabled == enabled) return;
		arrivalTimeEnabled = enabled;
		PreferenceStore.editor(activityRef.get()).putBoolean("arrivalTime", enabled).apply();
	}

	/**
	 * Same pattern for the per-waypoint arrival time, stored under arrivalTimeWaypoint.
	 */
	public final void setArrivalTimeWaypointEnabled(boolean enabled) {
		if (arrivalTimeWaypointEnabled == enabled) return;
		arrivalTimeWaypointEnabled = enabled;
		PreferenceStore.editor(activityRef.get()).putBoolean("arrivalTimeWaypoint", enabled).apply();
	}

	/**
	 * Maps the follow type to a center type: Destination and NextTurn center on those targets, and
	 * the three user types center on the user. Only UserRotation and UserRotation3D turn
	 * autoCenter on, and only UserRotation3D enables 3D rotation; for example, UserNone centers on
	 * the user with autoCenter off. A null argument that differs from the current value throws at
	 * the switch.
	 */
	public final void setFollowType(final FollowType followType) {
		if (this.followType == followType) return;
		this.followType = followType;
		switch (followType) {
			case Destination:
				centerType = CenterType.Destination;
				break;
			case NextTurn:
				centerType = CenterType.NextTurn;
				break;
			case UserNone:
			case UserRotation:
			case UserRotation3D:
				centerType = CenterType.User;
				break;
		}
		autoCenter = followType == FollowType.UserRotation || followType == FollowType.UserRotation3D;
		if (autoCenter) {
			centerType = CenterType.User;
		}
		rotation3dEnabled = (followType == FollowType.UserRotation3D);
		for (final NavigationListener listener : listeners) {
			listener.followTypeChanged();
		}
	}

	/**
	 * Switches between Off, On and Pause, and returns at once for the current status. The order of
	 * steps is: the map and routing libraries learn whether the status is On, the HUD update is
	 * posted to the UI thread, status-specific work runs, voice output is reset for any status
	 * other than On, and listeners are told last.
	 */
	public final void setNavigationStatus(final NavigationStatus status, final boolean locationCenterPreserved) {
		final NavigationStatus oldStatus = navigationStatus;
		if (oldStatus == status) return;
		navigationStatus = status;

		mapController.setNavigationEnabled(status == NavigationStatus.On);
		routingLibrary.setNavigationEnabled(status == NavigationStatus.On);

		final NavigationEventHandler navState = navigationEventHandler;
		final RouteMissedTask missedRoadTask = navState.missedRouteTask;
		final Handler handler = navState.delayHandler;
		final NavigationManager manager = navState.navState;

		switch (status) {
			case On:
				manager.mapController.closePositionButtons();
				manager.routingLibrary.closeHistoryButtons(true);
				break;
		}

		if (status != NavigationStatus.Off) {
			manager.mapController.setLocationFollowEnabled(false);
		}
		// Turning off keeps location centering only when the caller asks to preserve it and
		// locationCenterEnabled is set; otherwise centering is switched off.
		final boolean locationCenterEnabled =
				locationCenterPreserved && manager.locationCenterEnabled;
		if (status == NavigationStatus.Off && !locationCenterEnabled) {
			manager.mapController.setLocationCenterEnabled(false);
		}

		final NavigationHud statsManager = manager.statsManager;
		final NavigationModelLibrary navigationModel = manager.modelLibrary;
		final IMapController mapController = manager.mapController;
		((Activity) statsManager.state.activityRef.get()).runOnUiThread(new SortTask(8, statsManager, status));

		switch (status) {
			case Off:
				// Off clears the route and resets the handler's route mode, refetch fields and
				// counter to their starting values. It removes the mock and snapped points and the
				// target waypoint, cancels the pending missed-route callback and any favorites or
				// POI task, and removes the overlays of either DSManager, redrawing the layers
				// only when at least one exists.
				navigationModel.processRoute(null);
				navState.routeMode = 3;
				navState.refetchMode = 2;
				navState.refetchIndex = Integer.MIN_VALUE;
				navState.refetchCount = 0;
				mapController.setMockLocation(null);
				mapController.setSnappedPoint(null);
				statsManager.targetWaypoint = null;
				((Activity) manager.activityRef.get()).runOnUiThread(new ActivityRunnable(navState, 3));
				handler.removeCallbacks(missedRoadTask);
				if (navState.favoritesTask != null) {
					navState.favoritesTask.cancel(true);
				}
				if (navState.poiTask != null) {
					navState.poiTask.cancel(true);
				}
				if (manager.primaryDsManager != null || manager.secondaryDsManager != null) {
					if (manager.primaryDsManager != null) {
						manager.primaryDsManager.removeOverlays();
					}
					if (manager.secondaryDsManager != null) {
						manager.secondaryDsManager.removeOverlays();
					}
					mapController.redrawLayers();
				}
				break;
			case On:
				// Auto zoom clamps the current zoom into [minZoom, maxZoom]; with the defaults 14
				// and 18, a zoom of 12 becomes 14 and 20 becomes 18. It applies only to real-time
				// navigation with a known location.
				if (manager.navigationType == NavigationType.RealTime && manager.autoZoomEnabled && mapController.hasLastValidLocation()) {
					mapController.setZoom(Math.min(Math.max(manager.minZoom, mapController.getZoom()), manager.maxZoom), false);
				}
				// Coming from Off, the route the routing library already holds is processed as a
				// fresh fetch and the voice test is announced. Resuming from Pause instead
				// unblocks auto center and zoom, zeroes the HUD update time, forces an off-route
				// check on the next tick and replays the last known location.
				if (oldStatus == NavigationStatus.Off) {
					navState.onRouteFetched(manager.routingLibrary.getRoad());
					manager.notifyVoiceGuidanceTested();
				} else {
					mapController.setAutoCenterBlocked(false);
					mapController.setAutoZoomBlocked(false);
					statsManager.lastUpdateTime = 0;
					navigationModel.getNavigatorController().forceOffRouteListenerUpdateInNextTick();
					if (mapController.hasLastValidLocation()) {
						navState.processLocation(mapController.getLocation());
					}
				}
				break;
			case Pause:
				// Pausing only cancels the pending missed-route callback; favorites and POI tasks
				// are not cancelled here.
				handler.removeCallbacks(missedRoadTask);
				break;
		}

		final VoicePrompter voiceNotifier = voicePrompter;
		// activeSpeakers is static, so leaving On resets it for every VoicePrompter before the
		// audio state is restored.
		if (status != NavigationStatus.On) {
			VoicePrompter.activeSpeakers = 0;
			voiceNotifier.restoreAudioState();
		}

		// Turning off without preserving the location center also resets the map view, after the
		// Off cleanup above has run.
		if (status == NavigationStatus.Off && !locationCenterPreserved) {
			navigationEventHandler.resetMapView();
		}

		for (final NavigationListener listener : listeners) {
			listener.navigationChanged(locationCenterPreserved);
		}
	}

	/**
	 * A new type first stops navigation, which notifies listeners with locationCenterPreserved
	 * false (nothing happens there when already Off), and only then passes the type to the model
	 * library.
	 */
	public final void setNavigationType(final NavigationType tmpNavigationType) {
		if (navigationType == tmpNavigationType) return;
		navigationType = tmpNavigationType;
		setNavigationStatus(NavigationStatus.Off, false);
		modelLibrary.setNavigationType(tmpNavigationType);
	}

	/**
	 * A non-default configuration is always applied. A default one is applied only when it differs
	 * from the model's current counts, and it also sets the static fuelPoiNumber from the Fuel
	 * entry, using 2 when that entry is missing or not positive: 3 gives 3, and 0 gives 2. POIs
	 * are refreshed only when a route exists and navigation is On or Pause.
	 */
	public final void setNearbyPoiNumbers(final Map<PoiType, Integer> poiNumbers, boolean defaultConfig) {
		if (!defaultConfig || !BaseCoreUtils.equals(modelLibrary.getNearbyPoiNumbers(), poiNumbers)) {
			if (defaultConfig) {
				final Integer fuelNumber = poiNumbers.get(PoiType.Fuel);
				fuelPoiNumber = fuelNumber != null && fuelNumber > 0 ? fuelNumber : 2;
			}
			modelLibrary.setNearbyPoiNumbers(poiNumbers);
			if (navigationStatus != NavigationStatus.Off && modelLibrary.getRoute() != null) {
				navigationEventHandler.refreshPois();
			}
		}
	}

	/**
	 * Re-enabling rerouting while the handler's routeMode is 1 forces an off-route check on the
	 * next navigator tick; disabling it only notifies listeners.
	 */
	public final void setReroutingEnabled(final boolean enabled) {
		if (reroutingEnabled != enabled) {
			reroutingEnabled = enabled;
			if (enabled) {
				if (navigationEventHandler.routeMode == 1) {
					modelLibrary.getNavigatorController().forceOffRouteListenerUpdateInNextTick();
				}
			}
			for (final NavigationListener listener : listeners) {
				listener.reroutingEnabled();
			}
		}
	}

	/**
	 * Only the flag changes and listeners are told; this method starts or stops no voice output
	 * itself.
	 */
	public final void setVoiceGuidanceEnabled(final boolean enabled) {
		if (voiceGuidanceEnabled != enabled) {
			voiceGuidanceEnabled = enabled;
			for (final NavigationListener listener : listeners) {
				listener.voiceGuidanceEnabled();
			}
		}
	}
}
