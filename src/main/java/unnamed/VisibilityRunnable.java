/*
 * Applies one of several navigation HUD visibility changes to its owner, selected by mode, with
 * visible supplying the requested state. It reads and writes the owner's hudBindingHolder panels
 * and reschedules the owner's periodic updaters on their handlers. Several modes remove a callback
 * and re-post it only while its widget is shown, so only updaters for visible widgets stay
 * scheduled.
 */
package unnamed;

import android.view.View;

import com.daltelin.navigation.NavigationStatus;
import com.daltelin.navigation.model.NavigationType;

public final class VisibilityRunnable implements Runnable {

    /**
     * 0 elevation chart, 1 street names, 2 next maneuver, 3 route info, 4 full panel refresh, 5
     * track and remaining widgets, any other value the turn, ETA and track widgets.
     */
    public final int mode;
    public final NavigationHud owner;
    public final boolean visible;

    public VisibilityRunnable(NavigationHud owner, boolean visible, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.visible = visible;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The visibility check below reads the chart after setElevationChartVisible has
                // run.
                owner.hudBindingHolder.setElevationChartVisible(visible);
                // Removing before posting keeps at most one elevationChartUpdater pending, and it is
                // re-posted only while the elevation chart is shown.
                owner.elevationChartHandler.removeCallbacks(owner.elevationChartUpdater);
                if (owner.hudBindingHolder.elevationChart.getVisibility() == View.VISIBLE) {
                    owner.elevationChartHandler.post(owner.elevationChartUpdater);
                }
                break;
            case 1:
                owner.hudBindingHolder.setStreetNamesVisible(visible);
                break;
            case 2:
                // Only hides: a true visible leaves the next maneuver widget as it is.
                if (!visible) {
                    owner.hudBindingHolder.nextManeuverWidget.setVisibility(View.GONE);
                }
                break;
            case 3:
                owner.hudBindingHolder.setRouteInfoVisible(visible);
                break;
            case 4:
                // Full refresh: the turn indicator and panel visibilities are updated first, so
                // the visibility checks below read the widgets after that update.
                owner.updateTurnIndicator();
                owner.hudBindingHolder.updatePanelVisibilities();
                owner.elevationChartHandler.removeCallbacks(owner.elevationChartUpdater);
                if (owner.hudBindingHolder.elevationChart.getVisibility() == View.VISIBLE) {
                    owner.elevationChartHandler.post(owner.elevationChartUpdater);
                }
                // The clock and the HUD refresher follow the same remove-then-post pattern, keyed
                // to the current-time and battery widgets; the refresher runs on routeHandler.
                owner.clockHandler.removeCallbacks(owner.clockUpdater);
                if (owner.hudBindingHolder.currentTimeWidget.getVisibility() == View.VISIBLE) {
                    owner.clockHandler.post(owner.clockUpdater);
                }
                owner.routeHandler.removeCallbacks(owner.hudRefresher);
                if (owner.hudBindingHolder.batteryWidget.getVisibility() == View.VISIBLE) {
                    owner.routeHandler.post(owner.hudRefresher);
                }
                // counters only run for shown widgets while the location is followed
                owner.odometerActive[0] = (owner.hudBindingHolder.travelDistance1Widget.getVisibility() == View.VISIBLE) && (owner.state.mapController.isLocationFollowEnabled());
                // Slots 0 and 1 each pair one distance or time widget with its own flag and update
                // call.
                owner.updateOdometer(0);
                owner.odometerActive[1] = owner.hudBindingHolder.travelDistance2Widget.getVisibility() == View.VISIBLE && (owner.state.mapController.isLocationFollowEnabled());
                owner.updateOdometer(1);
                owner.travelActive[0] = (owner.hudBindingHolder.travelTime1Widget.getVisibility() == View.VISIBLE) && (owner.state.mapController.isLocationFollowEnabled());
                owner.updateTravelTime(0);
                owner.travelActive[1] = owner.hudBindingHolder.travelTime2Widget.getVisibility() == View.VISIBLE && (owner.state.mapController.isLocationFollowEnabled());
                owner.updateTravelTime(1);
                owner.state.notifyRecordEnabled();
                // In this mode visible is used only as the argument to hideScreenSaver; the other
                // steps ignore it.
                owner.hideScreenSaver(visible);

                break;
            case 5:
                NavigationHudLayout navigationHudPanels5 = owner.hudBindingHolder;
                // The track widget needs waypoint end enabled, visibility requested, navigation On
                // and a non-Static type; the remaining widget needs only visibility and navigation
                // On.
                navigationHudPanels5.trackWidget.setVisibility(navigationHudPanels5.provider.state.waypointEndEnabled && visible && navigationHudPanels5.provider.state.navigationStatus == NavigationStatus.On && navigationHudPanels5.provider.state.navigationType != NavigationType.Static ? View.VISIBLE : View.GONE);
                navigationHudPanels5.remainingWidget.setVisibility(visible && navigationHudPanels5.provider.state.navigationStatus == NavigationStatus.On ? View.VISIBLE : View.GONE);
                owner.refreshHud();
                break;
            // Any mode other than 0 to 5 lands here, not only 6.
            default: // 6
                NavigationHudLayout navigationHudPanels6 = owner.hudBindingHolder;
                // Turn and ETA widgets share one condition: visible, navigation On and a
                // non-Static type.
                navigationHudPanels6.nextTurnWidget.setVisibility(visible && navigationHudPanels6.provider.state.navigationStatus == NavigationStatus.On && navigationHudPanels6.provider.state.navigationType != NavigationType.Static ? View.VISIBLE : View.GONE);
                navigationHudPanels6.etaWidget.setVisibility(visible && navigationHudPanels6.provider.state.navigationStatus == NavigationStatus.On && navigationHudPanels6.provider.state.navigationType != NavigationType.Static ? View.VISIBLE : View.GONE);
                // Unlike mode 5, the track widget here depends on routeVisible instead of
                // waypointEndEnabled.
                navigationHudPanels6.trackWidget.setVisibility(visible && navigationHudPanels6.provider.state.routeVisible && navigationHudPanels6.provider.state.navigationStatus == NavigationStatus.On && navigationHudPanels6.provider.state.navigationType != NavigationType.Static ? View.VISIBLE : View.GONE);
                owner.refreshHud();
                break;
        }
    }
}
