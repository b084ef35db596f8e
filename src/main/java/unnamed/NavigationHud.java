/*
 * Drives the navigation heads-up display by reading the location, route and navigator state held
 * in the shared NavigationManager and writing distances, times, speeds, maneuver icons and nearby
 * favorite and POI widgets into the NavigationHudLayout in hudBindingHolder, which must be
 * assigned before any update method runs. refreshHud is the central pass: it either follows static
 * browsing, where routeIndex and nextRouteIndex pick the instruction shown, or live guidance,
 * where the NavigatorController supplies the next turn, and in live mode it then rebuilds the POI
 * and favorite widgets. The two odometers and two travel timers keep their state in parallel
 * two-slot arrays and write their value to preferences on every update. Several paths speak text
 * through the voice prompter, and the favorite and POI reroute helpers rebuild a waypoint list and
 * hand it to the routing library.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BasePoiTypeUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.Density;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.HudPanel;
import com.daltelin.core.HudWidget;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.MathUtils;
import com.daltelin.core.PoiType;
import com.daltelin.core.PoiTypeUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.core.TimeUtils;
import com.daltelin.map.api.IBaseMapController;
import com.daltelin.map.api.IMapController;
import com.daltelin.map.api.Position;
import com.daltelin.navigation.NavigationListener;
import com.daltelin.navigation.NavigationStatus;
import com.daltelin.navigation.model.NavigationModelLibrary;
import com.daltelin.navigation.model.NavigationType;
import com.daltelin.navigation.model.NavigatorController;
import com.daltelin.navigation.model.Route;
import com.daltelin.navigation.model.RouteFavorite;
import com.daltelin.navigation.model.RouteInstruction;
import com.daltelin.navigation.model.RoutePoi;
import com.daltelin.navigation.model.VoiceStreetType;
import com.daltelin.rest.RestUtils;
import com.daltelin.rest.model.Address;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.unit.UnitLibrary;
import com.daltelin.unit.UnitSystem;
import com.daltelin.unit.UnitUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

/**
 * Keeps per-session HUD state next to the shared NavigationManager; every Handler field is bound
 * to the main Looper, so whatever is posted to them runs on the UI thread.
 */
public final class NavigationHud {
    public final NavigationManager state;
    public NavigationHudLayout hudBindingHolder;
    /**
     * Main-thread handler kept for scheduling elevation chart work.
     */
    public final Handler elevationChartHandler = new Handler(Looper.getMainLooper());
    /**
     * Running mean of accepted speed samples, in the meters per second that Location.getSpeed
     * reports; the value is restored into and written back to preferences by updateSpeedDisplay.
     */
    public double averageSpeed;
    /**
     * Number of samples already folded into averageSpeed; it is the weight passed to
     * MathUtils.addToAverage, so the next sample counts as one of averageSpeedCount + 1.
     */
    public long averageSpeedCount;
    /**
     * Speed of the previous qualifying fix in meters per second; updateSpeedLimit compares against
     * it to speak a limit only when the speed first crosses the threshold, and resets it to 0
     * whenever a gate fails.
     */
    public float lastSpeed;
    public long lastUpdateTime = 0;
    public AlertDialog dialog;
    public final Handler clockHandler = new Handler(Looper.getMainLooper());
    public final Handler routeHandler = new Handler(Looper.getMainLooper());
    /**
     * Last accepted fix for each odometer slot; null means no anchor, so the next accepted fix
     * only sets the anchor and adds no distance.
     */
    public final Location[] odometerLocations = new Location[2];
    /**
     * Whether each odometer slot is recording; when false, updateOdometer drops the anchor instead
     * of measuring.
     */
    public final boolean[] odometerActive = new boolean[2];
    /**
     * Accumulated distance per odometer slot, as returned by DISTANCE_CALC.calcDist; the
     * preference copy is this value divided by 1000.
     */
    public final double[] odometerDistances = new double[2];
    /**
     * Last fix seen by each travel timer slot; the time between consecutive fixes is what gets
     * added to travelHours.
     */
    public final Location[] travelLocations = new Location[2];
    public final boolean[] travelActive = new boolean[2];
    /**
     * Accumulated travel time per slot, in hours, shown as minutes after rounding.
     */
    public final double[] travelHours = new double[2];
    /**
     * When set, findNextWaypoint and findNextWaypointIndex look ahead for this waypoint and prefer
     * it over the navigator's own next waypoint.
     */
    public Waypoint targetWaypoint;
    public final Handler screenSaverHandler = new Handler(Looper.getMainLooper());
    /**
     * Index cleared to Integer.MIN_VALUE by resetHud along with the route browsing indexes.
     */
    public int savedIndex = Integer.MIN_VALUE;
    public final Handler resetHandler = new Handler(Looper.getMainLooper());
    /**
     * Instruction index used while browsing a static route; Integer.MIN_VALUE means browsing has
     * not started, which makes updateRouteView pick the instruction nearest the map center.
     */
    public int routeIndex = Integer.MIN_VALUE;
    /**
     * Index of the instruction after routeIndex, clamped to the last instruction; refreshHud uses
     * it to show the upcoming maneuver.
     */
    public int nextRouteIndex = Integer.MIN_VALUE;
    /**
     * Turn phrase captured by refreshHud for the instruction on display; speakInstruction only
     * talks when it is non-empty, and resetHud empties it.
     */
    public String turnText;
    public final NavigationUiRunnable elevationChartUpdater;
    public final SatelliteCountListener notifier;
    public final SimulationRunnable clockUpdater;
    public final NavigationUiRunnable hudRefresher;
    public final NavigationUiRunnable screenSaverRunnable;
    public final SimulationRunnable resetRunnable;

    /**
     * Builds each runnable once so the same instance can be posted and later removed;
     * Handler.removeCallbacks matches by identity, which hideScreenSaver and resetHud depend on.
     */
    public NavigationHud(NavigationManager state) {
        this.state = state;
        this.elevationChartUpdater = new NavigationUiRunnable(this, 0);
        this.notifier = new SatelliteCountListener(this);
        this.clockUpdater = new SimulationRunnable(this, state, 0);
        this.hudRefresher = new NavigationUiRunnable(this, 6);
        this.screenSaverRunnable = new NavigationUiRunnable(this, 7);
        this.resetRunnable = new SimulationRunnable(this, state, 1);
    }

    /**
     * Centers the map on a favorite at zoom 17, shows its name as a toast and speaks it when voice
     * guidance is on; with an empty name the map still moves but nothing is shown or spoken.
     */
    public static void showFavorite(NavigationHud hud, RouteFavorite favorite) {
        NavigationManager manager = hud.state;
        // Auto-centering is disabled until long click
        manager.mapController.setAutoCenterBlocked(true);
        IBaseMapController mapController = manager.mapController;
        // Restores the default vertical pivot before positioning, so the favorite ends up at the
        // standard center point rather than an offset used while following.
        mapController.setMapViewCenterY(mapController.getPivotYDefault());
        // Center map
        Position position = new Position();
        position.setPosition(favorite.getAddress().latitude, favorite.getAddress().longitude);
        position.setZoom(17);
        mapController.setPosition(position);
        // Notify
        String name = favorite.getAddress().name;
        if (!StringUtils.isEmpty(name)) {
            CoreUtils.showToast(manager.activityRef.get(), name);
            if (manager.voiceGuidanceEnabled) {
                manager.voicePrompter.speak(name, null);
            }
        }
    }

    /**
     * Asks for a new route that runs from the current location through the favorite and then
     * rejoins the existing route, marked as rerouting; any failure is logged and no request is
     * made.
     */
    public static void rerouteToFavorite(NavigationHud hud, RouteFavorite favorite) {
        NavigationManager manager = hud.state;
        try {
            ArrayList<Waypoint> waypoints = new ArrayList<>();
            IMapController mapController = manager.mapController;
            NavigationModelLibrary modelLibrary = manager.modelLibrary;
            // From current location via favorite
            Location location = mapController.getLocation();
            waypoints.add(new Waypoint(location.getLatitude(), location.getLongitude()));
            waypoints.add(new Waypoint(favorite.getAddress().latitude, favorite.getAddress().longitude,
                    favorite.getAddress().name));
            // Continue with the remaining waypoints
            Route route = modelLibrary.getRoute();
            // The favorite's mother polyline index is the reference point for finding which of the
            // route's waypoints still lies ahead of it.
            int nextIndex = modelLibrary.getNavigatorController()
                    .getNextWaypointIndex(true, favorite.getMotherPolylineIndex());
            Waypoint nextWaypoint;
            // With four waypoints (indexes 0 to 3): nextIndex 2 is below 3, so only waypoint 2 is
            // appended and passed as nextWaypoint; nextIndex 3 takes the loop, appending the final
            // waypoint with nextWaypoint null; an index of 4 or more appends nothing.
            if (nextIndex < route.getWaypoints(true).size() - 1) {
                nextWaypoint = NavigationUtils.toWaypoint(route.getWaypoints(true).get(nextIndex));
                waypoints.add(nextWaypoint);
            } else {
                for (; nextIndex < route.getWaypoints(true).size(); nextIndex++) {
                    waypoints.add(NavigationUtils.toWaypoint(route.getWaypoints(true).get(nextIndex)));
                }
                nextWaypoint = null;
            }
            // The cloned list, not the one built here, is what the routing library receives.
            List<Waypoint> clonedWaypoints = RestUtils.cloneWaypoints(waypoints);
            HashMap<String, String> params = new HashMap<>();
            params.put("rerouting", String.valueOf(true));
            manager.routingLibrary.processRoute(clonedWaypoints, params, nextWaypoint, false, false);
        } catch (Exception x) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(x), x);
        }
    }

    /**
     * Centers the map on a POI at zoom 17, toasts its own name and speaks its type name, with the
     * POI name appended when it adds something; when the address carries no PoiType, the map moves
     * but nothing is shown or spoken.
     */
    public static void showPoi(NavigationHud hud, RoutePoi poi) {
        NavigationManager manager = hud.state;
        IMapController mapController = manager.mapController;
        NavigationModelLibrary modelLibrary = manager.modelLibrary;
        IResourceProxy resourceProxy = manager.resourceProxy;
        // Auto-centering is disabled until long click
        mapController.setAutoCenterBlocked(true);
        mapController.setMapViewCenterY(mapController.getPivotYDefault());
        // Center map
        Position position = new Position();
        position.setPosition(poi.getAddress().latitude, poi.getAddress().longitude);
        position.setZoom(17);
        mapController.setPosition(position);
        // Notify
        Address address = poi.getAddress();
        PoiType type = (PoiType) address.relatedType;
        if (type != null) {
            // The spoken text is looked up in the voice language, while typeName comes from the
            // default language so it can be compared against a name stored in display text.
            String text = resourceProxy.getString(BasePoiTypeUtils.poiName(type), modelLibrary.getVoiceLanguage());
            String typeName = resourceProxy.getString(BasePoiTypeUtils.poiName(type));
            // The name is merged only for types that have names and only when it differs from the
            // type label; a fuel POI named after its type says the type once, while one named
            // "Ridge Station" becomes "type, Ridge Station".
            if (type.hasName() && !StringUtils.isEmpty(address.name) && !address.name.equals(typeName)) {
                text = StringUtils.mergeText(text, ", ", address.name, modelLibrary.getVoiceLanguage());
            }
            if (!StringUtils.isEmpty(address.name)) {
                CoreUtils.showToast(manager.activityRef.get(), address.name);
            }
            if (!StringUtils.isEmpty(text) && manager.voiceGuidanceEnabled) {
                manager.voicePrompter.speak(text, null);
            }
        }
    }

    /**
     * Same reroute construction as for favorites, with the POI as the via point and its mother
     * polyline index deciding which remaining waypoints follow.
     */
    public static void rerouteToPoi(NavigationHud hud, RoutePoi poi) {
        NavigationManager manager = hud.state;
        try {
            ArrayList<Waypoint> waypoints = new ArrayList<>();
            IMapController mapController = manager.mapController;
            NavigationModelLibrary modelLibrary = manager.modelLibrary;
            // From current location via POI
            Location location = mapController.getLocation();
            waypoints.add(new Waypoint(location.getLatitude(), location.getLongitude()));
            waypoints.add(new Waypoint(poi.getAddress().latitude, poi.getAddress().longitude, poi.getAddress().name));
            // Continue with the remaining waypoints
            Route route = modelLibrary.getRoute();
            int nextIndex = modelLibrary.getNavigatorController().getNextWaypointIndex(true, poi.getMotherPolylineIndex());
            Waypoint nextWaypoint;
            // For the waypoint cases, see the worked indexes in rerouteToFavorite; the branches
            // here behave identically.
            if (nextIndex < route.getWaypoints(true).size() - 1) {
                nextWaypoint = NavigationUtils.toWaypoint(route.getWaypoints(true).get(nextIndex));
                waypoints.add(nextWaypoint);
            } else {
                for (; nextIndex < route.getWaypoints(true).size(); nextIndex++) {
                    waypoints.add(NavigationUtils.toWaypoint(route.getWaypoints(true).get(nextIndex)));
                }
                nextWaypoint = null;
            }
            List<Waypoint> clonedWaypoints = RestUtils.cloneWaypoints(waypoints);
            HashMap<String, String> params = new HashMap<>();
            params.put("rerouting", String.valueOf(true));
            manager.routingLibrary.processRoute(clonedWaypoints, params, nextWaypoint, false, false);
        } catch (Exception x) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(x), x);
        }
    }

    /**
     * Shows the current speed, refreshes the speed limit view and spoken limit check, and folds
     * the current speed into the persisted running average when the map follows the location or
     * real-time navigation is on.
     */
    public final void updateSpeedDisplay() {
        // Speedometer
        IMapController mapController = state.mapController;
        Reference<Activity> activityRef = state.activityRef;
        UnitLibrary unitLibrary = state.unitLibrary;

        Location location = mapController.getLocation();
        if (null != location && location.hasSpeed()) {
            // Speed is in meters per second and is scaled into the chosen unit before rounding;
            // with a scale of 3.6, 13.9 m/s gives Math.round(50.04) = 50.
            hudBindingHolder.speedWidget.setText(String.valueOf(Math.round(location.getSpeed() * unitLibrary.getUnitSystemSpeed().scaleToMetersPerSecond)), unitLibrary.getUnitSystemSpeed().abbrMetersPerSecondScale);
        } else {
            hudBindingHolder.speedWidget.setText("--");
        }
        // The view update runs first, then updateSpeedLimit decides separately whether the limit
        // should be spoken.
        hudBindingHolder.speedLimitView.updateSpeedLimit();
        updateSpeedLimit();
        // Update average speed
        if (null != location && location.hasSpeed() && (mapController.isLocationFollowEnabled()
                || (NavigationStatus.On == state.navigationStatus && NavigationType.RealTime == state.navigationType))) {
            // The threshold depends on the travel mode of the current profile, so slow crawling or
            // standing still does not drag the average down.
            float thresholdSpeed = ProfileOptions.getInstance().speedThresholds.get(ProfileOptions.getInstance().travelType.mode());
            if (location.getSpeed() > thresholdSpeed) {
                // The new mean is computed from the old mean, the old count and the new speed,
                // narrowed to float and written both to this field and to the ProfileOptions
                // singleton.
                averageSpeed = ProfileOptions.getInstance().averageSpeed = (float) MathUtils.addToAverage(averageSpeed, averageSpeedCount, location.getSpeed());
                ++averageSpeedCount;
                hudBindingHolder.speedAverageWidget.setText(String.valueOf(Math.round(averageSpeed * unitLibrary.getUnitSystemSpeed().scaleToMetersPerSecond)), unitLibrary.getUnitSystemSpeed().abbrMetersPerSecondScale);

                // The count is a long, so it is capped by hand: once it passes Integer.MAX_VALUE
                // it restarts at 1, keeping the current mean but letting new samples weigh in
                // again.
                if (averageSpeedCount > Integer.MAX_VALUE)
                    averageSpeedCount = 1;

                // Mean and count are stored under separate keys so both can be restored together
                // on the next start.
                PreferenceStore.editor(activityRef.get()).putFloat("averageSpeed", (float) averageSpeed).apply();
                PreferenceStore.editor(activityRef.get()).putLong("averageSpeedCount", averageSpeedCount).apply();
            }
        }
        // Written on every call, so the widget shows the stored mean even when this fix added no
        // sample.
        hudBindingHolder.speedAverageWidget.setText(String.valueOf(Math.round(averageSpeed * unitLibrary.getUnitSystemSpeed().scaleToMetersPerSecond)), unitLibrary.getUnitSystemSpeed().abbrMetersPerSecondScale);
    }

    /**
     * Adds the distance from the slot's anchor fix to the current fix when the fix passes every
     * enabled filter, then redraws the panel and stores the total; only indexes 0 and 1 are valid
     * because the slot arrays have length 2.
     */
    public final void updateOdometer(int index) {
        IMapController mapController = state.mapController;
        Reference<Activity> activityRef = state.activityRef;
        IResourceProxy resourceProxy = state.resourceProxy;

        Location location = mapController.getLocation();
        if (null != location && odometerActive[index]) {
            boolean accept = true;
            // Accept point only if the update interval has passed
            if (null != odometerLocations[index] && location.getTime() - odometerLocations[index].getTime() <= state.updateIntervalSeconds * 1000L) {
                accept = false;
            }
            // Accept point only if accuracy not too low, if is set
            if (state.filterAccuracy > 0) {
                // With filterAccuracy 20, a fix with no accuracy or an accuracy radius of 25 is
                // rejected.
                if (!location.hasAccuracy() || location.getAccuracy() > state.filterAccuracy)
                    accept = false;
            }
            // Accept point only if speed not too low, if is set
            if (state.speedThreshold > 0) {
                if (!location.hasSpeed() || location.getSpeed() < state.speedThreshold)
                    accept = false;
            }
            // Accept point only if not too close
            double segmentDistance = 0;
            // The segment is always measured; the minimum spacing is enforced only when set. The
            // first accepted fix after a reset only sets the anchor.
            if (accept) {
                if (null != odometerLocations[index]) {
                    segmentDistance = BaseCoreConstants.DISTANCE_CALC.calcDist(odometerLocations[index].getLatitude(), odometerLocations[index].getLongitude(),
                            location.getLatitude(), location.getLongitude());
                    // A rejected close fix leaves the anchor in place, so small moves keep being
                    // measured from the old anchor and add up once they exceed the spacing, e.g. 3
                    // m then 6 m from the anchor with a 5 m minimum adds 6.
                    if (state.minPointSpacing > 0 && segmentDistance < state.minPointSpacing)
                        accept = false;
                }
            }

            if (accept) {
                odometerDistances[index] += segmentDistance;
                // The anchor moves only on acceptance, which keeps rejected fixes from splitting
                // the distance.
                odometerLocations[index] = location;
            }
        } else {
            // Dropping the anchor while paused or without a location means resuming does not count
            // the distance covered in the gap.
            odometerLocations[index] = null;
        }

        // Show panel
        updateOdometerPanel(index, odometerActive[index]);
        String[] distance = new String[2];
        UnitLibrary unitLibrary = state.unitLibrary;
        // The total is rounded to an int before formatting into a value and unit pair written into
        // the two-element array.
        unitLibrary.getUnitSystemLength().getDistanceString((int) Math.round(odometerDistances[index]), false, false, Locale.ROOT, distance);
        switch (index) {
            case 0:
                // Shows the distance when the matching timer widget is visible or some distance
                // exists; otherwise the widget shows the rec label.
                if (hudBindingHolder.travelTime1Widget.getVisibility() == View.VISIBLE || odometerDistances[index] > 0)
                    hudBindingHolder.travelDistance1Widget.setText(distance[0], distance[1]);
                else
                    hudBindingHolder.travelDistance1Widget.setText(resourceProxy.getString(BaseProxy.string.rec));
                // Stored divided by 1000 and narrowed to float; the same key is expected by
                // whatever restores the odometer.
                PreferenceStore.editor(activityRef.get()).putFloat("odometer_1", (float) (odometerDistances[index] / 1000)).apply();
                break;
            case 1:
                if (hudBindingHolder.travelTime2Widget.getVisibility() == View.VISIBLE || odometerDistances[index] > 0)
                    hudBindingHolder.travelDistance2Widget.setText(distance[0], distance[1]);
                else
                    hudBindingHolder.travelDistance2Widget.setText(resourceProxy.getString(BaseProxy.string.rec));
                PreferenceStore.editor(activityRef.get()).putFloat("odometer_2", (float) (odometerDistances[index] / 1000)).apply();
                break;
        }
    }

    /**
     * Redraws the odometer icon for slot 0 or 1, filled when recording and outlined when not;
     * other indexes do nothing.
     */
    public final void updateOdometerPanel(int index, boolean active) {
        NavigationManager manager = state;
        switch (index) {
            case 0 -> {
                HudWidget widget = hudBindingHolder.travelDistance1Widget;
                ResourceManager resourceManager = manager.iconFactory;
                ResourceProxy.svg svg = active ? ResourceProxy.svg.panel_looks_one_css : ResourceProxy.svg.panel_looks_one_outline_css;
                // Icon size is 96 scaled by the font scale and horizontal zoom and truncated, e.g.
                // 96 × 1.3 × 1.0 = 124.8 gives 124.
                Integer width = (int) (96 * DisplayUtils.getFontScale() * manager.zoomScaleX);
                Integer height = (int) (96 * DisplayUtils.getFontScale() * manager.zoomScaleX);
                // The true and false calls provide the foreground and background colors for this
                // panel, each possibly null when panel coloring is off.
                Integer color = manager.getPanelColorIfEnabled(HudPanel.TravelDistance1, true);
                Integer bgColor = manager.getPanelColorIfEnabled(HudPanel.TravelDistance1, false);
                Drawable drawable = resourceManager.getDrawable(svg, Density.xxxhdpi, width, height, color, bgColor, true);
                widget.setImage(drawable);
            }
            case 1 -> {
                HudWidget widget1 = hudBindingHolder.travelDistance2Widget;
                ResourceManager resourceManager = manager.iconFactory;
                ResourceProxy.svg svg = active ? ResourceProxy.svg.panel_looks_two_css : ResourceProxy.svg.panel_looks_two_outline_css;
                Integer width = (int) (96 * DisplayUtils.getFontScale() * manager.zoomScaleX);
                Integer height = (int) (96 * DisplayUtils.getFontScale() * manager.zoomScaleX);
                Integer color = manager.getPanelColorIfEnabled(HudPanel.TravelDistance2, true);
                Integer bgColor = manager.getPanelColorIfEnabled(HudPanel.TravelDistance2, false);
                Drawable drawable = resourceManager.getDrawable(svg, Density.xxxhdpi, width, height, color, bgColor, true);
                widget1.setImage(drawable);
            }
        }
    }

    /**
     * Adds the time between consecutive fixes to the slot's running hours while the timer is
     * active, then redraws the panel and stores the hours; only indexes 0 and 1 are valid.
     */
    public final void updateTravelTime(int index) {
        IMapController mapController = state.mapController;
        Reference<Activity> activityRef = state.activityRef;
        IResourceProxy resourceProxy = state.resourceProxy;
        Location location = mapController.getLocation();
        if (null != location && travelActive[index]) {
            if (null != travelLocations[index]) {
                // Fix timestamps are in milliseconds, so 90000 ms between fixes adds 90000 / 1000
                // / 3600 = 0.025 h.
                double durationHours = (location.getTime() - travelLocations[index].getTime()) / 1000.0 / 3600.0;
                travelHours[index] += durationHours;
            }
            // The anchor moves every call, so each interval between fixes is counted exactly once.
            travelLocations[index] = location;
        } else {
            // Clearing the anchor while paused means the paused time is never added when recording
            // resumes.
            travelLocations[index] = null;
        }
        updateTravelTimePanel(index, travelActive[index]);
        switch (index) {
            case 0:
                // Show timer
                if (hudBindingHolder.travelDistance1Widget.getVisibility() == View.VISIBLE || travelHours[index] > 0)
                    hudBindingHolder.travelTime1Widget.setText(TimeUtils.getTimeDurationString((int) Math.round(travelHours[index] * 60.0)));
                else
                    hudBindingHolder.travelTime1Widget.setText(resourceProxy.getString(BaseProxy.string.rec));

                // Stored as hours narrowed to float under a per-slot key.
                PreferenceStore.editor(activityRef.get()).putFloat("travelTime1", (float) travelHours[index]).apply();
                break;
            case 1:
                // Show timer
                if (hudBindingHolder.travelDistance2Widget.getVisibility() == View.VISIBLE || travelHours[index] > 0)
                    hudBindingHolder.travelTime2Widget.setText(TimeUtils.getTimeDurationString((int) Math.round(travelHours[index] * 60.0)));
                else
                    hudBindingHolder.travelTime2Widget.setText(resourceProxy.getString(BaseProxy.string.rec));
                PreferenceStore.editor(activityRef.get()).putFloat("travelTime2", (float) travelHours[index]).apply();
                break;
        }
    }

    /**
     * Redraws the travel timer icon for slot 0 or 1 with the same one/two artwork as the odometers
     * but the TravelTime panel colors; other indexes do nothing.
     */
    public final void updateTravelTimePanel(int index, boolean active) {
        NavigationManager manager = state;
        switch (index) {
            case 0 -> {
                HudWidget widget = hudBindingHolder.travelTime1Widget;
                ResourceManager resourceManager = manager.iconFactory;
                ResourceProxy.svg svg = active ? ResourceProxy.svg.panel_looks_one_css : ResourceProxy.svg.panel_looks_one_outline_css;
                Integer width = (int) (96 * DisplayUtils.getFontScale() * manager.zoomScaleX);
                Integer height = (int) (96 * DisplayUtils.getFontScale() * manager.zoomScaleX);
                Integer color = manager.getPanelColorIfEnabled(HudPanel.TravelTime1, true);
                Integer bgColor = manager.getPanelColorIfEnabled(HudPanel.TravelTime1, false);
                Drawable drawable = resourceManager.getDrawable(svg, Density.xxxhdpi, width, height, color, bgColor, true);
                widget.setImage(drawable);
            }
            case 1 -> {
                HudWidget widget1 = hudBindingHolder.travelTime2Widget;
                ResourceManager resourceManager = manager.iconFactory;
                ResourceProxy.svg svg = active ? ResourceProxy.svg.panel_looks_two_css : ResourceProxy.svg.panel_looks_two_outline_css;
                Integer width = (int) (96 * DisplayUtils.getFontScale() * manager.zoomScaleX);
                Integer height = (int) (96 * DisplayUtils.getFontScale() * manager.zoomScaleX);
                Integer color = manager.getPanelColorIfEnabled(HudPanel.TravelTime2, true);
                Integer bgColor = manager.getPanelColorIfEnabled(HudPanel.TravelTime2, false);
                Drawable drawable = resourceManager.getDrawable(svg, Density.xxxhdpi, width, height, color, bgColor, true);
                widget1.setImage(drawable);
            }
        }
    }

    /**
     * Sets the widget icon and either hides it, when distance is the Integer.MIN_VALUE sentinel,
     * or writes the formatted distance, picks a color from the related object and shows it.
     */
    public final void bindWidget(HudWidget widget, Drawable drawable, int distance) {
        widget.setImage(drawable);
        // The sentinel path also blanks the text to "--", so a widget reset this way shows nothing
        // stale if it is made visible elsewhere.
        if (distance == Integer.MIN_VALUE) {
            widget.setText("--");
            widget.setVisibility(View.GONE);
            return;
        }

        // Bind distance and color
        String[] distanceState = NavigationUtils.formatDistance(distance, state.unitLibrary.getUnitSystemLength(), false, Locale.ROOT);
        widget.setText(distanceState[0], distanceState[1]);
        // POI widgets take the POI type color; address widgets use their own color only under the
        // day/night theme, otherwise the normal text color; anything else uses the text color.
        if (widget.relatedObject instanceof PoiType) {
            PoiType poiType = (PoiType) widget.relatedObject;
            widget.setColor(state.backgroundColor, state.getPoiColor(poiType));
        } else if (widget.relatedObject instanceof Address) {
            Address address = (Address) widget.relatedObject;
            widget.setColor(state.backgroundColor, state.dayNightTheme ? address.relatedColor : state.textColor);
        } else {
            widget.setColor(state.backgroundColor, state.textColor);
        }

        // Show widget
        widget.setVisibility(View.VISIBLE);
    }

    /**
     * Centers the map on the next waypoint, or on the target waypoint when one is set and found
     * ahead, and shows and speaks its label; an index past the end of the waypoint list leaves the
     * map untouched.
     */
    public final void showNextWaypoint() {
        NavigationModelLibrary modelLibrary = state.modelLibrary;
        IMapController mapController = state.mapController;
        Reference<Activity> activityRef = state.activityRef;
        IResourceProxy resourceProxy = state.resourceProxy;

        List<RouteInstruction> routeInstructions = modelLibrary.getRoute().getWaypoints(false);
        int nextIndex = findNextWaypointIndex();
        if (nextIndex <= routeInstructions.size() - 1) {
            RouteInstruction nextWaypoint = routeInstructions.get(nextIndex);
            // Auto-centering is disabled until long click
            mapController.setAutoCenterBlocked(true);
            mapController.setMapViewCenterY(mapController.getPivotYDefault());
            // Center map
            Position position = new Position();
            // Index 0 of a turn point is the latitude and index 1 the longitude, matching the
            // order setPosition takes.
            position.setPosition(nextWaypoint.getTurnPoint()[0], nextWaypoint.getTurnPoint()[1]);
            position.setZoom(17);
            mapController.setPosition(position);
            // Notify
            String text = NavigationUtils.getInstructionLabel(resourceProxy, nextWaypoint);
            if (!StringUtils.isEmpty(text)) {
                CoreUtils.showToast(activityRef.get(), text);
                if (state.voiceGuidanceEnabled) {
                    state.voicePrompter.speak(text, null);
                }
            }
        }
    }

    /**
     * Moves the static route browser and redraws around the chosen instruction: forward jumps
     * straight to the last browsable instruction, while the other direction starts at the
     * instruction nearest the map center on first use and then steps one ahead per call.
     */
    public final void updateRouteView(boolean forward) {
        NavigationModelLibrary modelLibrary = state.modelLibrary;
        IBaseMapController mapController = state.mapController;
        NavigationModelLibrary model = state.modelLibrary;

        Route route = modelLibrary.getRoute();
        // Cannot browse on empty route
        if (null != route) {
            List<RouteInstruction> routeInstructions = route.getRouteInstructions(false);
            // Simulation does not have finish turn
            int lastIndex = routeInstructions.size() - (NavigationType.Simulation == state.navigationType ? 2 : 1);
            if (forward) {
                routeIndex = lastIndex;
            } else {
                // First usage
                if (Integer.MIN_VALUE == routeIndex) {
                    double[] center = mapController.getMapCenter();
                    double bestDistance = Double.MAX_VALUE;
                    int bestIndex = 0;
                    // The normalized distance is used only to compare candidates, so its scale
                    // does not matter; ties keep the earlier index.
                    for (int i = 0; i <= lastIndex; i++) {
                        RouteInstruction routeInstruction = routeInstructions.get(i);
                        double distance = BaseCoreConstants.DISTANCE_CALC.calcNormalizedDist(center[0], center[1],
                                routeInstruction.getTurnPoint()[0], routeInstruction.getTurnPoint()[1]);
                        if (distance < bestDistance) {
                            bestDistance = distance;
                            bestIndex = i;
                        }
                    }
                    routeIndex = bestIndex;
                } else {
                    routeIndex = Math.min(routeIndex + 1, lastIndex);
                }
            }
            // With routeIndex 8 of 10 instructions, nextRouteIndex is 9; at routeIndex 9 it stays
            // 9, which makes refreshHud hide the maneuver.
            nextRouteIndex = Math.min(routeIndex + 1, routeInstructions.size() - 1);

            // Announce next maneuver
            if (NavigationType.Static == state.navigationType && state.voiceGuidanceEnabled) {
                String text;
                RouteInstruction instruction = routeInstructions.get(routeIndex);
                // On the last instruction only its own turn text is spoken; elsewhere the phrase
                // is the tts_in text, the length of the current instruction, then the next
                // instruction's turn text.
                if (routeIndex == routeInstructions.size() - 1) {
                    text = instruction.getTurnText(model.getVoiceStreetType() != VoiceStreetType.Off);
                } else {
                    RouteInstruction nextInstruction = routeInstructions.get(nextRouteIndex);
                    String[] results = VoiceUnitFormatter.formatDistance(state, instruction.getLengthMeters());
                    String value = results[0] + " " + results[1];
                    text = StringUtils.mergeText(state.resourceProxy.getString(BaseProxy.string.tts_in, model.getVoiceLanguage()), " ", value, model.getVoiceLanguage());
                    text = StringUtils.mergeText(text, ", ", nextInstruction.getTurnText(model.getVoiceStreetType() != VoiceStreetType.Off), model.getVoiceLanguage());
                }
                state.voicePrompter.speak(text, null);
            }

            // Center map
            if (routeIndex == routeInstructions.size() - 1) {
                mapController.setMapCenter(route.getDestination()[0], route.getDestination()[1]);
            } else {
                switch (state.centerType) {
                    case User -> {
                        RouteInstruction instruction = routeInstructions.get(routeIndex);
                        mapController.setMapCenter(instruction.getTurnPoint()[0], instruction.getTurnPoint()[1]);
                    }
                    case NextTurn, Destination -> {
                        // lookAhead is the polyline point just past the instruction's first mother
                        // index, clamped to the last polyline point, e.g. 41 for index 40 unless
                        // the polyline ends earlier.
                        int lookAhead = Math.min(route.getPolyline().size() - 1, routeInstructions.get(routeIndex).getFirstMotherPolylineIndex() + 1);
                        double[] turnPoint = routeInstructions.get(routeIndex).getTurnPoint();
                        double[] nextTurnPoint = routeInstructions.get(nextRouteIndex).getTurnPoint();
                        state.poiController.centerOnRoute(lookAhead, turnPoint, nextTurnPoint, false, true);
                    }
                }
            }
            // Update elevation chart
            if (hudBindingHolder.elevationChart.getVisibility() == View.VISIBLE) {
                int currentIndex = routeInstructions.get(routeIndex).getFirstMotherPolylineIndex();
                // The chart is centered on total distance minus the entry for the instruction's
                // first polyline point, e.g. 12000 − 4500 = 7500.
                int progress = route.getRouteSegmentLengthsUpToDestination()[currentIndex];
                int distanceToFinish = route.getDistanceMeters() - progress;
                LineChart chart = hudBindingHolder.elevationChart;
                chart.centerViewTo(distanceToFinish, 0, YAxis.AxisDependency.LEFT);
                // Postponed chart update
                chart.post(new ChartRefreshTask(chart, distanceToFinish, 0));
            }
        }

        // Called even when there is no route, in which case refreshHud falls through to resetHud.
        refreshHud();
    }

    /**
     * Builds a notification icon, title and text from the navigator and sends the same three
     * values to every registered listener; without a route or a ready navigator nothing is sent,
     * and any exception is logged and ends the update.
     */
    public final void updateNotification() {
        Bitmap icon;
        String title, text;
        try {
            NavigationModelLibrary modelLibrary = state.modelLibrary;
            Reference<Activity> activityRef = state.activityRef;
            IResourceProxy resourceProxy = state.resourceProxy;
            UnitLibrary unitLibrary = state.unitLibrary;

            Route route = modelLibrary.getRoute();
            NavigatorController navigatorController = state.modelLibrary.getNavigatorController();
            if (null == route || !navigatorController.isReady()) {
                return;
            }

            StringBuilder titleBuilder = new StringBuilder();
            StringBuilder textBuilder = new StringBuilder();
            Drawable icDrawable;
            String speed = null;
            // Speed is only added in real-time navigation and only when the fix carries a speed.
            if (NavigationType.RealTime == state.navigationType) {
                Location location = state.mapController.getLocation();
                if (null != location && location.hasSpeed()) {
                    speed = UnitUtils.getSpeedText(location.getSpeed(), unitLibrary.getUnitSystemSpeed());
                }
            }
            // With routeMode 2 the title holds distance to the next turn and its description, and
            // the text lists destination, remaining distance, duration, arrival time, speed and,
            // when present, the next waypoint line; any other mode shows a bearing arrow and the
            // tts_route_missed message.
            if (2 == state.navigationEventHandler.routeMode) {
                int distance = navigatorController.getDistanceToNextTurnPoint();
                String[] results = NavigationUtils.formatDistance(distance, unitLibrary.getUnitSystemLength(), true, Locale.ROOT);
                titleBuilder.append(results[0]).append(" ").append(results[1]);

                int nextIndex = navigatorController.getNextTurnPointIndex();
                if (nextIndex != Integer.MIN_VALUE) {
                    RouteInstruction instruction = route.getRouteInstructions(false).get(nextIndex);
                    // Gray tints follow the system theme: dark gray on a light theme, light gray
                    // otherwise.
                    icDrawable = hudBindingHolder.maneuverWidget.getDrawable(instruction, DisplayUtils.isLightSystemDefaultTheme(activityRef.get().getApplicationContext()) ? Color.DKGRAY : Color.LTGRAY);
                    String desc = instruction.getDescriptionSimple();
                    titleBuilder.append(" · ").append(desc);
                } else {
                    icDrawable = null;
                }

                String label = NavigationUtils.getInstructionLabel(resourceProxy, route.getDestinationRouteInstruction());
                textBuilder.append(label);
                results = NavigationUtils.formatDistance(navigatorController.getTotalRestDistance(), unitLibrary.getUnitSystemLength(), true, Locale.ROOT);
                textBuilder.append(" · ").append(results[0]).append(" ").append(results[1]);
                // Duration
                int duration = navigatorController.getEstimatedRestSeconds();
                // Seconds become whole minutes by integer division, so 359 s shows as 5 minutes.
                String value = TimeUtils.getTimeDurationString(duration / 60);
                textBuilder.append(" · ").append(value);
                // Time
                String[] timeResults = TimeUtils.getTimeString(duration / 60, state.dataSaving);
                // The second part of the time string, such as a suffix, is appended only when
                // present.
                value = timeResults[0] + (StringUtils.isEmpty(timeResults[1]) ? "" : " " + timeResults[1]);
                textBuilder.append(" · ").append(value);
                if (!StringUtils.isEmpty(speed)) {
                    textBuilder.append(" · ").append(speed);
                }

                // Add upcoming waypoint
                int nextWaypoint = findNextWaypointIndex();
                // The extra waypoint line is added only when the next waypoint is not the final
                // one, so the destination is not listed twice.
                if (nextWaypoint < route.getWaypoints(false).size() - 1) {
                    textBuilder.append("\n");
                    text = NavigationUtils.getInstructionLabel(resourceProxy, findNextWaypoint());
                    textBuilder.append(text);
                    results = NavigationUtils.formatDistance(navigatorController.getDistanceToNextWaypoint(false, nextWaypoint), unitLibrary.getUnitSystemLength(), true, Locale.ROOT);
                    textBuilder.append(" · ").append(results[0]).append(" ").append(results[1]);
                    // Duration
                    duration = navigatorController.getTimeToNextWaypoint(false, nextWaypoint);
                    value = TimeUtils.getTimeDurationString(duration / 60);
                    textBuilder.append(" · ").append(value);
                    // Time
                    timeResults = TimeUtils.getTimeString(duration / 60, state.dataSaving);
                    value = timeResults[0] + (StringUtils.isEmpty(timeResults[1]) ? "" : " " + timeResults[1]);
                    textBuilder.append(" · ").append(value);
                }
            } else {
                // The arrow rotation comes from the bearing stored on the maneuver widget by
                // updateTurnIndicator, and the distance from that widget as well.
                icDrawable = state.iconFactory.getManeuverDrawable(384, 384,
                        DisplayUtils.isLightSystemDefaultTheme(activityRef.get().getApplicationContext()) ?
                                Color.DKGRAY : Color.LTGRAY, false, hudBindingHolder.maneuverWidget.bearing);
                String[] results = NavigationUtils.formatDistance(hudBindingHolder.maneuverWidget.distance, unitLibrary.getUnitSystemLength(), true, Locale.ROOT);
                titleBuilder.append(results[0]).append(" ").append(results[1]);
                titleBuilder.append(" · ").append(resourceProxy.getString(BaseProxy.string.tts_route_missed));
                if (!StringUtils.isEmpty(speed)) {
                    textBuilder.append(speed);
                }
            }

            // Both drawable sources are treated as BitmapDrawable for the notification bitmap.
            icon = (null != icDrawable) ? ((BitmapDrawable) icDrawable).getBitmap() : null;
            title = titleBuilder.toString();
            text = textBuilder.toString();

            // Notify listeners
            for (NavigationListener listener : state.listeners) {
                listener.handleNotification(icon, title, text);
            }
        } catch (Exception x) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(x), x);
        }
    }

    /**
     * Returns the instruction for the target waypoint when it appears at or after the navigator's
     * next waypoint index, found with equals; otherwise it returns the navigator's next waypoint.
     */
    public final RouteInstruction findNextWaypoint() {
        NavigationManager manager = state;
        int nextIndex = manager.modelLibrary.getNavigatorController().getNextWaypointIndex(false);
        if (null != targetWaypoint) {
            List<RouteInstruction> routeInstructions = manager.modelLibrary.getRoute().getWaypoints(false);
            for (int i = nextIndex; i < routeInstructions.size(); i++) {
                RouteInstruction routeInstruction = routeInstructions.get(i);
                if (targetWaypoint.equals(routeInstruction.getWaypoint())) {
                    return routeInstruction;
                }
            }
        }
        return manager.modelLibrary.getNavigatorController().getNextWaypoint(false);
    }

    /**
     * Index twin of findNextWaypoint; both search the same range with the same match, so they stay
     * consistent for the same targetWaypoint.
     */
    public final int findNextWaypointIndex() {
        NavigationManager manager = state;
        int nextIndex = manager.modelLibrary.getNavigatorController().getNextWaypointIndex(false);
        if (null != targetWaypoint) {
            List<RouteInstruction> routeInstructions = manager.modelLibrary.getRoute().getWaypoints(false);
            for (int i = nextIndex; i < routeInstructions.size(); i++) {
                RouteInstruction routeInstruction = routeInstructions.get(i);
                if (targetWaypoint.equals(routeInstruction.getWaypoint())) {
                    return i;
                }
            }
        }
        return nextIndex;
    }

    /**
     * Without a valid location it blanks altitude, speed and speed limit and resets lastSpeed;
     * otherwise, while navigating in routeMode 1, it points the maneuver arrow at the start point
     * or the next waypoint and shows the straight-line distance to it.
     */
    public final void updateTurnIndicator() {
        if (!state.mapController.hasLastValidLocation()) {
            hudBindingHolder.altitudeWidget.setText("--");
            lastSpeed = 0;
            hudBindingHolder.speedWidget.setText("--");
            hudBindingHolder.speedLimitView.resetSpeedLimit();
            return;
        }
        DirectionView widget = hudBindingHolder.maneuverWidget;
        NavigationManager manager = widget.hud.state;
        if (manager.isNavigating()) {
            if (1 == manager.navigationEventHandler.routeMode) {
                IMapController mapController = manager.mapController;
                NavigationModelLibrary modelLibrary = manager.modelLibrary;

                Location location = mapController.getLocation();
                if (null != location) {
                    try {
                        // Calculate bearing to the next waypoint
                        double[] turnPoint;
                        Route route = modelLibrary.getRoute();
                        // Before any distance is traveled, the target is the route start instead
                        // of the next waypoint.
                        if (modelLibrary.getNavigatorController().getDistanceTraveled() == 0) {
                            // Start point
                            turnPoint = route.getStartRouteInstruction().getTurnPoint();
                        } else {
                            int nextIndex = modelLibrary.getNavigatorController().getNextWaypointIndex(true);
                            RouteInstruction routeInstruction = route.getWaypoints(true).get(nextIndex);
                            turnPoint = routeInstruction.getTurnPoint();
                        }
                        double bearing = CoordinateUtils.bearing(location.getLatitude(), location.getLongitude(), turnPoint[0], turnPoint[1]);
                        // The bearing is made relative to the rotated map, e.g. 90° to the target
                        // on a map turned to 30° gives 60°.
                        widget.bearing = (float) bearing - mapController.getMapBearing();

                        MapIconResources iconResources = manager.iconFactory;
                        // The arrow is drawn at 384 pixels scaled by the horizontal zoom factor.
                        Integer width = (int) (384 * manager.zoomScaleX);
                        Integer height = (int) (384 * manager.zoomScaleX);
                        Integer color = manager.directionColor;
                        Boolean hq = manager.elevationVisible;
                        Drawable drawable = iconResources.getManeuverDrawable(width, height, color, hq, widget.bearing);
                        widget.setImage(drawable);

                        // Calculate distance to the target point
                        double distance = BaseCoreConstants.DISTANCE_CALC.calcDist(location.getLatitude(), location.getLongitude(), turnPoint[0], turnPoint[1]);
                        // Rounded distance is kept on the widget, where updateNotification reads
                        // it for the title.
                        widget.distance = (int) Math.round(distance);
                        widget.setDistance(widget.distance);
                    } catch (Exception x) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(x), x);
                    }
                }
            }
        }
    }

    public final void refreshOnUiThread() {
        // Each of these helpers posts a new runnable to the activity's UI thread, so the activity
        // reference must still hold an activity when called.
        state.activityRef.get().runOnUiThread(new LocationUnknownNotifier(this));
    }

    public final void refreshUi() {
        state.activityRef.get().runOnUiThread(new NavigationUiRunnable(this, 1));
    }

    public final void setLeftPanelVisible(boolean visible) {
        // The last argument selects the panel, 0 here and 1 for the right panel.
        state.activityRef.get().runOnUiThread(new VisibilityRunnable(this, visible, 0));
    }

    public final void setRightPanelVisible(boolean visible) {
        state.activityRef.get().runOnUiThread(new VisibilityRunnable(this, visible, 1));
    }

    /**
     * Hides every favorite panel widget, then binds the upcoming favorites in order up to the
     * configured count, stopping at the first missing favorite or the first one beyond the travel
     * mode's display distance.
     */
    public final void updateFavoriteWidgets() {
        NavigationModelLibrary modelLibrary = state.modelLibrary;
        NavigationModelLibrary model = state.modelLibrary;

        Route route = modelLibrary.getRoute();
        if (null != route) {
            // Reset
            for (int i = 0; i < hudBindingHolder.panelWidgets.length; i++) {
                HudWidget widget = hudBindingHolder.panelWidgets[i];
                widget.resetRelated();
                bindWidget(widget, null, Integer.MIN_VALUE);
            }
            if (route.getFavorites().isEmpty() || 0 == model.getNearbyFavoriteNumber())
                return;

            NavigatorController navigatorController = model.getNavigatorController();
            // Widget i shows favorite i, so the configured count must not exceed the number of
            // panel widgets.
            for (int i = 0; i < model.getNearbyFavoriteNumber(); i++) {
                RouteFavorite favorite = navigatorController.getNextFavorite(i);
                if (null == favorite)
                    return;
                int distance = navigatorController.getDistanceToNextFavorite(i);
                // Returning here leaves the remaining widgets hidden, so once one favorite is too
                // far no later one is shown.
                if (distance > ProfileOptions.getInstance().distancesDisplayFavorite.get(ProfileOptions.getInstance().travelType.mode()))
                    return;
                // Bind
                HudWidget widget = hudBindingHolder.panelWidgets[i];
                widget.relatedObject = favorite.getAddress();
                Object obj = favorite.getAddress().relatedIcon;
                // Colored bitmap
                Drawable drawable;
                // Favorites carry either a bitmap resource, used as is, or an SVG resource
                // rendered at 96 scaled pixels in colors derived from the favorite's color.
                if (obj instanceof ResourceProxy.bitmap) {
                    ResourceProxy.bitmap src = (ResourceProxy.bitmap) favorite.getAddress().relatedIcon;
                    drawable = state.iconFactory.getDrawable(src);
                } else {
                    // Otherwise svg
                    ResourceProxy.svg src = (ResourceProxy.svg) favorite.getAddress().relatedIcon;
                    drawable = state.iconFactory.getDrawable(src, src.density(), (int) (96 * DisplayUtils.getFontScale() * state.zoomScaleX), (int) (96 * DisplayUtils.getFontScale() * state.zoomScaleX),
                        NavigationManager.resolveColor(favorite.getAddress().relatedColor, true, state.textVisible), NavigationManager.resolveColor(favorite.getAddress().relatedColor, false, state.textVisible), true);
                }
                bindWidget(widget, drawable, distance);
            }
        }
    }

    /**
     * Hides all extra widgets, binds the nearest POIs of each requested type up to that type's
     * count and the display distance, then sorts the widgets and updates panel visibility.
     */
    public final void updatePoiWidgets() {
        NavigationModelLibrary modelLibrary = state.modelLibrary;
        HashMap<PoiType, Integer> poiColors = state.poiColors;
        NavigationModelLibrary model = state.modelLibrary;

        Route route = modelLibrary.getRoute();
        if (null != route) {
            // Reset
            for (int i = 0; i < hudBindingHolder.extraWidgets.length; i++) {
                HudWidget widget = hudBindingHolder.extraWidgets[i];
                widget.resetRelated();
                bindWidget(widget, null, Integer.MIN_VALUE);
            }
            if (route.getPointsOfInterest().isEmpty() || model.getNearbyPoiNumbers().isEmpty())
                return;
            // Nothing is bound unless at least one type asks for more than zero POIs.
            boolean found = false;
            for (int i : model.getNearbyPoiNumbers().values()) {
                if (i > 0) {
                    found = true;
                    break;
                }
            }
            if (!found)
                return;

            NavigatorController navigatorController = model.getNavigatorController();
            int panelIndex = -1;
            // panelIndex is shared across types, so the sum of all requested counts must fit in
            // the extra widget array.
            for (PoiType type : model.getNearbyPoiNumbers().keySet()) {
                for (int i = 0; i < model.getNearbyPoiNumbers().get(type); i++) {
                    RoutePoi poi = navigatorController.getNextPoi(type, i);
                    if (null == poi)
                        break;
                    int distance = navigatorController.getDistanceToNextPoi(type, i);
                    if (distance > ProfileOptions.getInstance().distancesDisplayPoi.get(ProfileOptions.getInstance().travelType.mode()))
                        break;
                    // Bind
                    HudWidget widget = hudBindingHolder.extraWidgets[++panelIndex];
                    // index holds the distance and relatedIndex the position within its type, so
                    // each widget can be traced back to its POI after sorting.
                    widget.index = distance;
                    widget.relatedIndex = i;
                    widget.relatedObject = type;
                    ResourceProxy.svg src = PoiTypeUtils.poiIcon(type, poi.getAddress().relatedTags);
                    // A type without its own color uses the general POI icon color.
                    Integer color = poiColors.get(type);
                    Drawable drawable = state.iconFactory.getDrawable(src, src.density(), (int) (96 * DisplayUtils.getFontScale() * state.zoomScaleX), (int) (96 * DisplayUtils.getFontScale() * state.zoomScaleX),
                        NavigationManager.resolveColor(null != color ? color : state.poiIconColor, true, state.fuelVisible), NavigationManager.resolveColor(null != color ? color : state.poiIconColor, false, state.fuelVisible), true);
                    bindWidget(widget, drawable, distance);
                }
            }
            // Sort by distance
            Arrays.sort(hudBindingHolder.extraWidgets);
            hudBindingHolder.updatePanelVisibilities();
        }
    }

    /**
     * Redraws the main HUD from either the static browser indexes or the live navigator; when
     * neither applies it calls resetHud and returns, and any exception is logged with the HUD left
     * as far as it got.
     */
    public final void refreshHud() {
        NavigatorController navigatorController = null;
        Route route = null;
        try {
            NavigationModelLibrary modelLibrary = state.modelLibrary;
            NavigationModelLibrary model = state.modelLibrary;
            UnitLibrary unitLibrary = state.unitLibrary;

            route = modelLibrary.getRoute();
            if (state.isStaticNavigation()) {
                // Static display needs navigation on, a route and a browse position; otherwise the
                // HUD is reset.
                if (NavigationStatus.On == state.navigationStatus && null != route && routeIndex != Integer.MIN_VALUE) {
                    List<RouteInstruction> routeInstructions = route.getRouteInstructions(false);
                    int lastIndex = routeInstructions.size() - 1;
                    // Both indexes are clamped in case the route now has fewer instructions than
                    // when they were set.
                    int currentIndex = Math.min(routeIndex, lastIndex);
                    int nextIndex = Math.min(nextRouteIndex, lastIndex);
                    // Update control buttons
                    hudBindingHolder.routeButtons.backButton.setEnabled(currentIndex > 0);
                    // Simulation does not have finish turn
                    hudBindingHolder.routeButtons.forwardButton.setEnabled(currentIndex < (NavigationType.Simulation == state.navigationType ? lastIndex - 1 : lastIndex));
                    // Update distance and time
                    RouteInstruction currentInstruction = routeInstructions.get(currentIndex);
                    RouteInstruction nextInstruction = routeInstructions.get(nextIndex);
                    hudBindingHolder.maneuverWidget.setDistance(currentInstruction.getLengthMeters());
                    // Distance
                    hudBindingHolder.setDistanceIcon(false);
                    // The distance field shows the entry of getRouteSegmentLengthsUpToDestination
                    // for the current instruction's first polyline point.
                    int distance = route.getRouteSegmentLengthsUpToDestination()[currentInstruction.getFirstMotherPolylineIndex()];
                    String[] results = NavigationUtils.formatDistanceDefault(distance, unitLibrary.getUnitSystemLength());
                    hudBindingHolder.distanceWidget.setText(results[0], results[1]);
                    // Duration
                    int duration = 0;
                    // Durations from the current instruction to the last are summed, e.g. 60, 120
                    // and 30 s give 210 s, shown as 3 minutes.
                    for (int i = lastIndex; i >= currentIndex; i--) {
                        RouteInstruction routeInstruction = routeInstructions.get(i);
                        duration += routeInstruction.getDurationSeconds();
                    }
                    hudBindingHolder.setTimeIcon(false);
                    hudBindingHolder.timeWidget.setText(TimeUtils.getTimeDurationString(duration / 60));
                    // Street name
                    if (hudBindingHolder.streetNamesWidget.getVisibility() == View.VISIBLE) {
                        if (nextInstruction.getManeuver() == Maneuver.Destination) {
                            hudBindingHolder.streetNamesWidget.setText(nextInstruction.getDescription());
                            // A fresh instruction with only the Destination maneuver is built so
                            // the street widget gets the plain destination icon.
                            RouteInstruction destinationInstruction = new RouteInstruction();
                            destinationInstruction.setManeuver(Maneuver.Destination);
                            hudBindingHolder.streetNamesWidget.setImage(hudBindingHolder.streetNamesWidget.getManeuverDrawable(destinationInstruction));
                        } else {
                            if (nextInstruction.isViaPoint()) {
                                hudBindingHolder.streetNamesWidget.setText(nextInstruction.getDescriptionSimple());
                            } else {
                                String streetName = nextInstruction.getStreet();
                                hudBindingHolder.streetNamesWidget.setText(StringUtils.isEmpty(streetName) ? "--" : streetName);
                            }
                            hudBindingHolder.streetNamesWidget.setImage(hudBindingHolder.streetNamesWidget.getManeuverDrawable(nextInstruction));
                        }
                    }
                    // Stored so speakInstruction can repeat the phrase for the upcoming turn.
                    turnText = nextInstruction.getTurnText(model.getVoiceStreetType() != VoiceStreetType.Off);
                    // Update turn indicators
                    if (nextIndex == lastIndex) {
                        hudBindingHolder.maneuverWidget.clear();
                        hudBindingHolder.setManeuverVisible(false);
                    } else if (nextIndex + 1 == lastIndex) {
                        hudBindingHolder.maneuverWidget.setInstruction(nextInstruction);
                        hudBindingHolder.setManeuverVisible(true);
                        // Update next turn
                        if (hudBindingHolder.nextManeuverWidget.getVisibility() == View.VISIBLE) {
                            hudBindingHolder.nextManeuverWidget.clear();
                            hudBindingHolder.nextManeuverWidget.setDistance(nextInstruction.getLengthMeters());
                        }
                    } else {
                        hudBindingHolder.maneuverWidget.setInstruction(nextInstruction);
                        hudBindingHolder.setManeuverVisible(true);
                        // Update next turn
                        if (hudBindingHolder.nextManeuverWidget.getVisibility() == View.VISIBLE) {
                            hudBindingHolder.nextManeuverWidget.setInstruction(routeInstructions.get(nextIndex + 1));
                            hudBindingHolder.nextManeuverWidget.setDistance(nextInstruction.getLengthMeters());
                        }
                    }
                    if (NavigationType.Simulation == state.navigationType) {
                        updateSpeedDisplay();
                    }
                } else {
                    resetHud();
                    return;
                }
            } else {
                navigatorController = model.getNavigatorController();
                // Live display needs navigation on, a route, a ready navigator and routeMode 2.
                if (NavigationStatus.On == state.navigationStatus && null != route && navigatorController.isReady() && 2 == state.navigationEventHandler.routeMode) {
                    List<RouteInstruction> routeInstructions = route.getRouteInstructions(false);
                    int lastIndex = routeInstructions.size() - 1;

                    hudBindingHolder.maneuverWidget.setDistance(navigatorController.getDistanceToNextTurnPoint());
                    int waypointIndex = findNextWaypointIndex();
                    // With waypointEndEnabled the next waypoint gets its own distance, time and
                    // arrival widgets while the main fields keep route totals; without it the main
                    // fields show waypoint values when waypoint stats are on and a waypoint
                    // remains, else route totals.
                    if (state.waypointEndEnabled) {
                        boolean waypointPresent = navigatorController.getNextWaypointIndex(false) < route.getWaypoints(false).size() - 1;
                        String[] results = NavigationUtils.formatDistanceDefault(navigatorController.getDistanceToNextWaypoint(false, waypointIndex), unitLibrary.getUnitSystemLength());
                        hudBindingHolder.nextTurnWidget.setText(results[0], results[1]);
                        hudBindingHolder.nextTurnWidget.setVisibility(waypointPresent ? View.VISIBLE : View.GONE);
                        int waypointRemaining = navigatorController.getTimeToNextWaypoint(false, waypointIndex);
                        hudBindingHolder.setEtaIcon(state.arrivalTimeWaypointEnabled);
                        // Minutes come from integer division of seconds, so the arrival time and
                        // duration both drop partial minutes.
                        String[] times = TimeUtils.getTimeString(waypointRemaining / 60, state.dataSaving);
                        if (state.arrivalTimeWaypointEnabled) {
                            hudBindingHolder.etaWidget.setText(times[0], times[1]);
                        } else {
                            hudBindingHolder.etaWidget.setText(TimeUtils.getTimeDurationString(waypointRemaining / 60));
                        }
                        hudBindingHolder.etaWidget.setVisibility(waypointPresent ? View.VISIBLE : View.GONE);
                        // The track widget always shows the waypoint arrival time, independent of
                        // the arrivalTimeWaypointEnabled choice.
                        hudBindingHolder.trackWidget.setText(times[0], times[1]);
                        hudBindingHolder.trackWidget.setVisibility(state.routeVisible && waypointPresent ? View.VISIBLE : View.GONE);
                        hudBindingHolder.setDistanceIcon(false);
                        results = NavigationUtils.formatDistanceDefault(navigatorController.getTotalRestDistance(), unitLibrary.getUnitSystemLength());
                        hudBindingHolder.distanceWidget.setText(results[0], results[1]);
                        int totalRemaining = navigatorController.getEstimatedRestSeconds();
                        hudBindingHolder.setTimeIcon(state.arrivalTimeEnabled);
                        times = TimeUtils.getTimeString(totalRemaining / 60, state.dataSaving);
                        if (state.arrivalTimeEnabled) {
                            hudBindingHolder.timeWidget.setText(times[0], times[1]);
                        } else {
                            hudBindingHolder.timeWidget.setText(TimeUtils.getTimeDurationString(totalRemaining / 60));
                        }
                        // remainingWidget always gets the arrival-time form, whichever form
                        // timeWidget uses.
                        hudBindingHolder.remainingWidget.setText(times[0], times[1]);
                    } else {
                        boolean waypointPresent = state.waypointStatsEnabled && waypointIndex < route.getWaypoints(false).size() - 1;
                        hudBindingHolder.setDistanceIcon(state.waypointStatsEnabled);
                        String[] results;
                        if (waypointPresent) {
                            results = NavigationUtils.formatDistanceDefault(navigatorController.getDistanceToNextWaypoint(false, waypointIndex), unitLibrary.getUnitSystemLength());
                        } else {
                            results = NavigationUtils.formatDistanceDefault(navigatorController.getTotalRestDistance(), unitLibrary.getUnitSystemLength());
                        }
                        hudBindingHolder.distanceWidget.setText(results[0], results[1]);

                        hudBindingHolder.setTimeIcon(state.arrivalTimeEnabled);
                        int remaining;
                        if (waypointPresent) {
                            remaining = navigatorController.getTimeToNextWaypoint(false, waypointIndex);
                        } else {
                            remaining = navigatorController.getEstimatedRestSeconds();
                        }
                        String[] times = TimeUtils.getTimeString(remaining / 60, state.dataSaving);
                        if (state.arrivalTimeEnabled) {
                            hudBindingHolder.timeWidget.setText(times[0], times[1]);
                        } else {
                            hudBindingHolder.timeWidget.setText(TimeUtils.getTimeDurationString(remaining / 60));
                        }
                        hudBindingHolder.remainingWidget.setText(times[0], times[1]);
                    }
                    // Show speed limit if present
                    if (NavigationType.RealTime == state.navigationType) {
                        hudBindingHolder.speedLimitView.updateSpeedLimit();
                        updateSpeedLimit();
                    }
                    // Show next waypoint instructions
                    if (hudBindingHolder.routeInfoView.getVisibility() == View.VISIBLE) {
                        String[] results = NavigationUtils.formatDistanceDefault(navigatorController.getDistanceToNextWaypoint(false, waypointIndex), unitLibrary.getUnitSystemLength());
                        RouteInstruction waypointInstruction = route.getWaypoints(false).get(waypointIndex);
                        String label = NavigationUtils.getInstructionLabel(state.resourceProxy, waypointInstruction);
                        label = results[0] + " " + results[1] + ", " + label;
                        hudBindingHolder.routeInfoView.setText(label);
                    }
                    // Update navigation instructions
                    int nextIndex = navigatorController.getNextTurnPointIndex();
                    RouteInstruction instruction;
                    if (nextIndex != Integer.MIN_VALUE) {
                        instruction = routeInstructions.get(nextIndex);
                        if (hudBindingHolder.streetNamesWidget.getVisibility() == View.VISIBLE) {
                            // Far from the turn, at or beyond the prepare-to-turn distance for the
                            // travel mode, the current street name is shown without an icon;
                            // closer in, the upcoming turn's target is shown.
                            if (route.hasDetailStreetName() && navigatorController.getDistanceToNextTurnPoint() >= ProfileOptions.getInstance().distancesPrepareToTurnIn.get(ProfileOptions.getInstance().travelType.mode())) {
                                // Show name of current street
                                String streetName = navigatorController.getStreetName();
                                hudBindingHolder.streetNamesWidget.setText(StringUtils.isEmpty(streetName) ? "--" : streetName);
                                hudBindingHolder.streetNamesWidget.setImage(null);
                            } else {
                                if (instruction.getManeuver() == Maneuver.Destination) {
                                    hudBindingHolder.streetNamesWidget.setText(instruction.getDescription());
                                    RouteInstruction destinationInstruction = new RouteInstruction();
                                    destinationInstruction.setManeuver(Maneuver.Destination);
                                    hudBindingHolder.streetNamesWidget.setImage(hudBindingHolder.streetNamesWidget.getManeuverDrawable(destinationInstruction));
                                } else {
                                    if (instruction.isViaPoint()) {
                                        hudBindingHolder.streetNamesWidget.setText(instruction.getDescriptionSimple());
                                    } else {
                                        String streetName = instruction.getStreet();
                                        hudBindingHolder.streetNamesWidget.setText(StringUtils.isEmpty(streetName) ? "--" : streetName);
                                    }
                                    hudBindingHolder.streetNamesWidget.setImage(hudBindingHolder.streetNamesWidget.getManeuverDrawable(instruction));
                                }
                            }
                        }
                        turnText = instruction.getTurnText(model.getVoiceStreetType() != VoiceStreetType.Off);
                    }
                    // Integer.MIN_VALUE means the navigator has no next turn, which hides the
                    // maneuver the same way as reaching the last instruction.
                    if (nextIndex == lastIndex || nextIndex == Integer.MIN_VALUE) {
                        hudBindingHolder.maneuverWidget.clear();
                        hudBindingHolder.setManeuverVisible(false);
                    } else if (nextIndex + 1 == lastIndex) {
                        instruction = routeInstructions.get(nextIndex);
                        hudBindingHolder.maneuverWidget.setInstruction(instruction);
                        hudBindingHolder.setManeuverVisible(true);
                        // Update next turn
                        if (hudBindingHolder.nextManeuverWidget.getVisibility() == View.VISIBLE) {
                            hudBindingHolder.nextManeuverWidget.clear();
                            hudBindingHolder.nextManeuverWidget.setDistance(instruction.getLengthMeters());
                        }
                    } else {
                        instruction = routeInstructions.get(nextIndex);
                        hudBindingHolder.maneuverWidget.setInstruction(instruction);
                        hudBindingHolder.setManeuverVisible(true);
                        // Update next turn
                        if (hudBindingHolder.nextManeuverWidget.getVisibility() == View.VISIBLE) {
                            hudBindingHolder.nextManeuverWidget.setInstruction(routeInstructions.get(nextIndex + 1));
                            hudBindingHolder.nextManeuverWidget.setDistance(instruction.getLengthMeters());
                        }
                    }
                    // Update extra widgets
                    updatePoiWidgets();
                    updateFavoriteWidgets();
                } else {
                    resetHud();
                    return;
                }
            }
        } catch (Exception x) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, "HUD refresh error", x);
        }
    }

    /**
     * Clears panels and route overlays, cancels any pending reset runnable and returns the browse
     * indexes and turn text to their empty values, so a later speakInstruction stays silent.
     */
    public final void resetHud() {
        try {
            // The layout may not exist yet, so only the panels are guarded; the remaining state is
            // cleared regardless.
            if (null != hudBindingHolder) {
                hudBindingHolder.resetPanels();
            }
            state.routeOverlay.clearOverlays();
            savedIndex = Integer.MIN_VALUE;
            resetHandler.removeCallbacks(resetRunnable);
            routeIndex = Integer.MIN_VALUE;
            nextRouteIndex = Integer.MIN_VALUE;
            turnText = "";
        } catch (Exception x) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, "HUD reset error", x);
        }
    }

    /**
     * Replaces an odometer total and drops its anchor, so the next fix starts fresh instead of
     * adding the distance from the old anchor; updateOdometer then redraws and stores the new
     * value.
     */
    public final void setOdometer(double value, int num) {
        odometerDistances[num] = value;
        odometerLocations[num] = null;
        updateOdometer(num);
    }

    /**
     * Same for a travel timer: the new hours apply and the time since the old anchor is not added.
     */
    public final void setTravelTime(double value, int num) {
        travelHours[num] = value;
        travelLocations[num] = null;
        updateTravelTime(num);
    }

    /**
     * Hides the screen saver at once. With repeat set and screenSaverTimeout > 0, screenSaverRunnable runs again
     * after that many seconds, e.g. 5 gives 5000 ms. removeCallbacks keeps at most one run
     * pending.
     */
    public final void hideScreenSaver(boolean repeat) {
        hudBindingHolder.screenSaverView.setVisibility(View.GONE);
        screenSaverHandler.removeCallbacks(screenSaverRunnable);
        // Schedule the delayed runnable, if a delay is set
        if (repeat && state.screenSaverTimeout > 0)
            screenSaverHandler.postDelayed(screenSaverRunnable, state.screenSaverTimeout * 1000L);
    }

    /**
     * Speaks the current speed limit once when the speed first rises above the limit plus
     * recordIntervalSeconds, but only in real-time navigation with voice guidance and nightMode
     * on, routeMode 2 and a fix with speed; each failed gate sets lastSpeed to 0.
     */
    public final void updateSpeedLimit() {
        NavigationType navigationType = state.navigationType;
        NavigationModelLibrary modelLibrary = state.modelLibrary;
        NavigationModelLibrary model = state.modelLibrary;

        if (NavigationType.RealTime != navigationType) {
            lastSpeed = 0;
            return;
        }

        if (!state.voiceGuidanceEnabled || !state.nightMode) {
            lastSpeed = 0;
            return;
        }

        if (2 != state.navigationEventHandler.routeMode) {
            lastSpeed = 0;
            return;
        }

        Location location = state.mapController.getLocation();
        if (null == location || !location.hasSpeed()) {
            lastSpeed = 0;
            return;
        }

        Number maxSpeed = modelLibrary.getNavigatorController().getMaxSpeed();
        if (null == maxSpeed) {
            // Without a known limit the speed is still recorded, so a limit appearing later is
            // compared against a real previous speed.
            lastSpeed = location.getSpeed();
            return;
        }

        // Speeds are compared in km/h: with a limit of 50 and recordIntervalSeconds 5 the
        // threshold is 55, so going from 54 km/h to 55.8 km/h speaks once, and a later 57.6 km/h
        // stays silent because the previous speed is no longer below 55.
        double currentSpeed = UnitUtils.metersPerSec2KilometersPerHour(location.getSpeed());
        // Tolerate some exceeding the max speed
        if (currentSpeed > maxSpeed.intValue() + state.recordIntervalSeconds && UnitUtils.metersPerSec2KilometersPerHour(lastSpeed) < maxSpeed.intValue() + state.recordIntervalSeconds) {
            // Announce max speed
            String speed = state.unitLibrary.getUnitSystemSpeed() == UnitSystem.Imperial ? StringUtils.mergeText(String.valueOf(MathUtils.roundToNearest10(maxSpeed.intValue() * 0.6213712f)), " ", VoiceUnitFormatter.formatSpeed(state), model.getVoiceLanguage()) : StringUtils.mergeText(String.valueOf(maxSpeed.intValue()), " ", VoiceUnitFormatter.formatSpeed(state), model.getVoiceLanguage());
            String text = StringUtils.mergeText(state.resourceProxy.getString(BaseProxy.string.tts_speed_limit, model.getVoiceLanguage()), " ", speed, model.getVoiceLanguage());
            state.voicePrompter.speak(text, null);
        }
        // Updated after the check so the next call compares against this fix.
        lastSpeed = location.getSpeed();
    }

    /**
     * Repeats the current turn phrase with a distance prefix, using the navigator's distance to
     * the next turn in live mode and the browsed instruction's length in static mode; it is silent
     * when not navigating, without voice guidance, with the navigator not ready or with no turn
     * text.
     */
    public final void speakInstruction() {
        NavigatorController navigatorController;
        String text;
        if (!state.isNavigating() || !state.voiceGuidanceEnabled)
            return;

        NavigationModelLibrary modelLibrary = state.modelLibrary;
        NavigationModelLibrary model = state.modelLibrary;

        navigatorController = modelLibrary.getNavigatorController();
        if (navigatorController.isReady() && !StringUtils.isEmpty(turnText)) {
            if (!state.isStaticNavigation()) {
                String[] results = VoiceUnitFormatter.formatDistance(state, navigatorController.getDistanceToNextTurnPoint());
                String value = results[0] + " " + results[1];
                text = StringUtils.mergeText(state.resourceProxy.getString(BaseProxy.string.tts_in, model.getVoiceLanguage()), " ", value, model.getVoiceLanguage());
                text = StringUtils.mergeText(text, ", ", turnText, model.getVoiceLanguage());
            } else {
                // routeIndex must be a valid index here; resetHud empties turnText together with
                // routeIndex, which keeps this branch from running after a reset.
                RouteInstruction instruction = modelLibrary.getRoute().getRouteInstructions(false).get(routeIndex);
                if (routeIndex == modelLibrary.getRoute().getRouteInstructions(false).size() - 1) {
                    text = turnText;
                } else {
                    String[] results = VoiceUnitFormatter.formatDistance(state, instruction.getLengthMeters());
                    String value = results[0] + " " + results[1];
                    text = StringUtils.mergeText(state.resourceProxy.getString(BaseProxy.string.tts_in, model.getVoiceLanguage()), " ", value, model.getVoiceLanguage());
                    text = StringUtils.mergeText(text, ", ", turnText, model.getVoiceLanguage());
                }
            }
            state.voicePrompter.speak(text, null);
        }
    }

    /**
     * Shows the altitude of the current fix in feet for imperial altitude units (3.28084 feet per
     * meter, so 100 m shows 328) and in meters otherwise, or "--" without a fix or altitude.
     */
    public final void updateAltitude() {
        NavigationManager manager = state;
        Location lastLocationByProvider = manager.mapController.getLocation();
        if (lastLocationByProvider == null) {
            hudBindingHolder.altitudeWidget.setText("--");
        } else {
            if (!CoreUtils.hasAltitude(lastLocationByProvider)) {
                hudBindingHolder.altitudeWidget.setText("--");
            } else {
                UnitSystem unitSystemAltitude = manager.unitLibrary.getUnitSystemAltitude();
                UnitSystem unitSystem = UnitSystem.Imperial;
                if (unitSystemAltitude == unitSystem) {
                    hudBindingHolder.altitudeWidget.setText(String.valueOf(Math.round(CoreUtils.getAltitude(lastLocationByProvider) * 3.2808399200439453d)), "ft");
                } else {
                    hudBindingHolder.altitudeWidget.setText(String.valueOf(Math.round(CoreUtils.getAltitude(lastLocationByProvider))), "m");
                }
            }
        }
    }

    /**
     * Scrolls the visible elevation chart so the traveled distance sits near its left edge,
     * filling the chart first if it is empty; it requires a route and does nothing without
     * elevation data or while nothing has been traveled.
     */
    public final void updateElevationChart() {
        NavigationManager manager = state;
        NavigationModelLibrary modelLibrary = manager.modelLibrary;
        if (!modelLibrary.getRoute().hasElevation()) {
            return;
        }
        LineChart lineChart = hudBindingHolder.elevationChart;
        if (lineChart.getVisibility() == View.VISIBLE) {
            if (lineChart.isEmpty()) {
                manager.navigationEventHandler.updateElevationChart();
            }
            double distanceTraveled = manager.modelLibrary.getNavigatorController().getDistanceTraveled();
            if (distanceTraveled != 0.0d) {
                ViewPortHandler viewPortHandler = lineChart.getViewPortHandler();
                float contentLeft = viewPortHandler.contentLeft();
                float contentTop = viewPortHandler.contentTop();
                YAxis.AxisDependency yAxisDependency = YAxis.AxisDependency.LEFT;
                // Converting the content corners to chart values gives the x range currently
                // visible.
                MPPointD valuesByTouchPoint = lineChart.getValuesByTouchPoint(contentLeft, contentTop, yAxisDependency);
                // Show 20% of visible distance back
                lineChart.moveViewTo((float) Math.max(distanceTraveled - ((lineChart.getValuesByTouchPoint(viewPortHandler.contentRight(), viewPortHandler.contentBottom(), yAxisDependency).x - valuesByTouchPoint.x) * 0.2f), lineChart.getXChartMin()), 0.0f, yAxisDependency);
                // Posting refreshes the chart after the move has been applied.
                lineChart.post(new ChartRefreshTask(lineChart, distanceTraveled, 0));
            }
        }
    }

    /**
     * Shows the horizontal accuracy radius of the current fix, rounded to an int and formatted in
     * the length unit, or "--" when there is no fix or no accuracy.
     */
    public final void updateAccuracy() {
        NavigationManager manager = state;
        Location lastLocationByProvider = manager.mapController.getLocation();
        if (lastLocationByProvider == null) {
            hudBindingHolder.gpsWidget.setText("--");
            return;
        }
        if (!lastLocationByProvider.hasAccuracy()) {
            hudBindingHolder.gpsWidget.setText("--");
        } else {
            String[] strArr = new String[2];
            manager.unitLibrary.getUnitSystemLength().getDistanceString(Math.round(lastLocationByProvider.getAccuracy()), false, false, Locale.ROOT, strArr);
            hudBindingHolder.gpsWidget.setText(strArr[0], strArr[1]);
        }
    }
}
