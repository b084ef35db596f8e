/*
 * Base class that drives the HUD's views from the shared navigation state in provider.state. The
 * view fields must be assigned before any method runs, since every method uses them without null
 * checks; the two exceptions are the left and right widgets taken from the state. updateForStatus
 * sets the visibility of each view for a navigation status, then calls updatePanelVisibilities and
 * finally the subclass's updateLayout. resetPanels restores placeholder text and hidden panels,
 * and the styling helpers size icons and text from zoomScaleX and the font scale.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.daltelin.chart.LineDataSetImpl;
import com.daltelin.core.Density;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.HudPanel;
import com.daltelin.core.HudWidget;
import com.daltelin.core.ResourceProxy;
import com.daltelin.navigation.NavigationStatus;
import com.daltelin.navigation.SharedOperation;
import com.daltelin.navigation.model.NavigationType;
import com.daltelin.navigation.model.Route;
import com.daltelin.navigation.model.RouteInstruction;
import com.daltelin.rest.model.Maneuver;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * A base class responsible for updating HUD UI views.
 */
public abstract class HudBinding {

    /**
     * Shown only while navigating a route that has elevation data; its data sets are styled by
     * styleChartLines.
     */
    public LineChart elevationChart;
    public LinearLayout laneLayoutA;
    public LinearLayout laneLayoutB;
    public LinearLayout laneLayoutC;
    public LinearLayout laneLayoutD;
    public LinearLayout laneLayoutE;
    public LinearLayout laneLayoutF;
    public FadeHideView fadeHideView;
    public HudWidget altitudeWidget;
    public HudWidget auxiliaryWidget;
    public HudWidget compassWidget;
    public HudWidget currentTimeWidget;
    public BatteryHudWidget batteryWidget;
    public HudWidget distanceWidget;
    public HudWidget etaWidget;
    public HudWidget gpsWidget;
    public HudWidget nextTurnDistanceWidget;
    public HudWidget nextTurnWidget;
    public HudWidget remainingWidget;
    public HudWidget routeInfoView;
    public HudWidget satelliteWidget;
    public HudWidget speedAverageWidget;
    public HudWidget speedWidget;
    public HudWidget timeWidget;
    public HudWidget trackWidget;
    public HudWidget travelDistance1Widget;
    public HudWidget travelDistance2Widget;
    public HudWidget travelTime1Widget;
    public HudWidget travelTime2Widget;
    public ImageView turnImage;
    public ManeuverIconWidget streetNamesWidget;
    public DirectionView maneuverWidget;
    public NavigationButtonsView routeButtons;
    public NavigationControlsView navigationButton;
    public DirectionView nextManeuverWidget;
    public SpeedLimitView speedLimitView;
    public ProgressBar progressBar;
    public View screenSaverView;
    public ZoomControls zoomControls;
    /**
     * Panel widgets.
     */
    public final HudWidget[] panelWidgets = new HudWidget[4];
    /**
     * Extra widgets.
     */
    public final HudWidget[] extraWidgets = new HudWidget[HudConstants.EXTRA_WIDGET_COUNT];
    /**
     * Main UI handler.
     */
    public final NavigationHud provider;

    /**
     * Every method reads its settings through provider.state, so the handler must already hold its
     * state when they run.
     */
    public HudBinding(NavigationHud navigationHud) {
        this.provider = navigationHud;
    }

    /**
     * Only the route info view, the street names widget and the elevation chart are checked; the
     * data panels do not count.
     */
    public final boolean isAnyPanelVisible() {
        return routeInfoView.getVisibility() == View.VISIBLE ||
                streetNamesWidget.getVisibility() == View.VISIBLE ||
                elevationChart.getVisibility() == View.VISIBLE;
    }

    /**
     * Called last by updateForStatus, after every visibility has been set, so the subclass lays
     * out the final set of visible views.
     */
    public abstract void updateLayout();

    /**
     * The visibility setters are called with false, which makes each of their conditions false, so
     * these views end up GONE whatever the navigation state.
     */
    public final void resetPanels() {
        // Route info.
        setRouteInfoVisible(false);
        // Two dashes are the placeholder text used throughout the reset.
        routeInfoView.setText("--");

        // Street names.
        setStreetNamesVisible(false);
        streetNamesWidget.setImage(null);
        streetNamesWidget.setText("--");

        // Elevation chart.
        setElevationChartVisible(false);

        // Speed limit.
        speedLimitView.resetSpeedLimit();

        // Maneuvers.
        RouteInstruction instruction = new RouteInstruction();
        // A fresh instruction with Maneuver.None gives a drawable for no maneuver, built with the
        // current elevationVisible flag.
        instruction.setManeuver(Maneuver.None);
        maneuverWidget.setImage(maneuverWidget.createManeuverDrawable(instruction, maneuverWidget.hud.state.elevationVisible));
        maneuverWidget.setText("--");
        // setManeuverVisible only hides nextManeuverWidget; maneuverWidget keeps its visibility,
        // which updateForStatus controls.
        setManeuverVisible(false);
        RouteInstruction nextInstruction = new RouteInstruction();
        nextInstruction.setManeuver(Maneuver.None);
        nextManeuverWidget.setImage(nextManeuverWidget.createManeuverDrawable(nextInstruction, nextManeuverWidget.hud.state.elevationVisible));
        nextManeuverWidget.setText("--");
        nextTurnWidget.setText("--");

        NavigationManager state = provider.state;
        boolean arrivalTimeEnabled = state.arrivalTimeEnabled;
        // arrivalTimeWaypointEnabled picks the ETA icon below and arrivalTimeEnabled the time
        // icon; in Static navigation both setters fall back to the hourglass icon.
        boolean arrivalTimeWaypointEnabled = state.arrivalTimeWaypointEnabled;

        // Date/Time.
        setEtaIcon(arrivalTimeWaypointEnabled);
        etaWidget.setText("--");

        trackWidget.setText("--");

        // Panels.
        for (HudWidget panelWidget : panelWidgets) {
            // Each of the four slots is used directly, so all must be filled before a reset.
            panelWidget.setText("--");
            panelWidget.setVisibility(View.GONE);
        }

        // Picks the distance icon: the place icon when true and not Static, otherwise the flag
        // icon.
        boolean waypointStatsEnabled = state.waypointStatsEnabled;

        // Distance.
        setDistanceIcon(waypointStatsEnabled);
        // Destination distance.
        distanceWidget.setText("--");

        // Date/Time.
        setTimeIcon(arrivalTimeEnabled);
        // Destination time.
        timeWidget.setText("--");

        // Remaining.
        remainingWidget.setText("--");

        // Extra widgets.
        for (HudWidget extraWidget : extraWidgets) {
            // HudConstants.EXTRA_WIDGET_COUNT slots are cleared and hidden; an empty slot would
            // fail here.
            extraWidget.setText("--");
            extraWidget.setVisibility(View.GONE);
        }
    }

    /**
     * An empty chart is left alone. Data sets marked unpaved take the routing library's route info
     * color, and all others take the given color.
     */
    public final void styleChartLines(int color) {
        if (!elevationChart.isEmpty()) {
            // Unpaved sections get the route info color.
            for (ILineDataSet set : elevationChart.getData().getDataSets()) {
                LineDataSet lineSet = (LineDataSet) set;
                if (lineSet instanceof LineDataSetImpl && ((LineDataSetImpl) lineSet).unpaved)
                    lineSet.setColor(provider.state.routingLibrary.getRouteInfoColor());
                else
                    lineSet.setColor(color);
                lineSet.setDrawCircles(false);
                lineSet.setDrawFilled(true);
                lineSet.setDrawHorizontalHighlightIndicator(false);
                lineSet.setDrawValues(false);
                // Must follow the setColor call above, since the fill copies whichever line color
                // was chosen.
                lineSet.setFillColor(lineSet.getColor());
                lineSet.setHighLightColor(color);
                lineSet.setHighlightLineWidth(4f);
                lineSet.setLineWidth(2);
            }
        }
    }

    /**
     * Same styling as styleChartLines but on the routing library's chart, with a 2f highlight line
     * instead of 4f; its data is cast to LineData.
     */
    public final void styleRouteChart(int color) {
        Chart chart = provider.state.routingLibrary.getChart();
        if (!chart.isEmpty()) {
            // Unpaved sections get the route info color.
            for (ILineDataSet set : ((LineData) chart.getData()).getDataSets()) {
                LineDataSet lineSet = (LineDataSet) set;
                if (lineSet instanceof LineDataSetImpl && ((LineDataSetImpl) lineSet).unpaved)
                    lineSet.setColor(provider.state.routingLibrary.getRouteInfoColor());
                else
                    lineSet.setColor(color);
                lineSet.setDrawCircles(false);
                lineSet.setDrawFilled(true);
                lineSet.setDrawHorizontalHighlightIndicator(false);
                lineSet.setDrawValues(false);
                lineSet.setFillColor(lineSet.getColor());
                lineSet.setHighLightColor(color);
                lineSet.setHighlightLineWidth(2f);
                lineSet.setLineWidth(2);
            }
        }
    }

    /**
     * Text sizes scale with zoomScaleX; e.g. 1.5 gives sizes 36 and 12 × 1.5 = 18. The outline
     * follows elevationVisible.
     */
    public final void styleWidget(HudWidget widget, int textColor) {
        widget.setOutlineEnabled(provider.state.elevationVisible);
        widget.setColor(provider.state.backgroundColor, textColor);
        widget.setTextSize(24f * provider.state.zoomScaleX, 12f * provider.state.zoomScaleX);
    }

    /**
     * Styles the widget first, then sets a square icon of edge 96 × font scale × zoomScaleX,
     * truncated; e.g. 96 × 1.15 × 1.0 = 110.4 gives 110.
     */
    public final void setWidgetIcon(HudWidget widget, ResourceProxy.svg resId, int colorId, Integer panel, int textColor) {
        styleWidget(widget, textColor);
        widget.setImage(provider.state.iconFactory.getDrawable(resId, Density.xxxhdpi, (int) (96f * DisplayUtils.getFontScale() * provider.state.zoomScaleX), (int) (96f * DisplayUtils.getFontScale() * provider.state.zoomScaleX), colorId, panel, true));
    }

    public final void setElevationChartVisible(boolean visible) {
        Route route = provider.state.modelLibrary.getRoute();
        // Needs the flag, navigation On, a route with elevation, and either Simulation or RealTime
        // with routeMode 2. updateForStatus tests chartEnabled instead of a flag.
        elevationChart.setVisibility((visible && provider.state.navigationStatus == NavigationStatus.On && ((provider.state.navigationType == NavigationType.RealTime && provider.state.navigationEventHandler.routeMode == 2) || provider.state.navigationType == NavigationType.Simulation) && route != null && route.hasElevation()) ? View.VISIBLE : View.GONE);
    }

    public final void setPanelVisibility(HudWidget panelWidget, HudPanel panel) {
        // && binds tighter than ||, so the map is in motion during real-time navigation or
        // whenever location follow is on, even with navigation off.
        boolean mapInMotion = provider.state.navigationStatus == NavigationStatus.On && provider.state.navigationType == NavigationType.RealTime || provider.state.mapController.isLocationFollowEnabled();
        // Always shows the panel, Navigation shows it only while the map is in motion, and any
        // other value hides it.
        panelWidget.setVisibility(provider.state.panelSharedOperations.get(panel) == SharedOperation.Always || (provider.state.panelSharedOperations.get(panel) == SharedOperation.Navigation && mapInMotion) ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the twelve named panel widgets, each against its own panel setting.
     */
    public final void updatePanelVisibilities() {
        setPanelVisibility(speedWidget, HudPanel.Speed);
        setPanelVisibility(speedAverageWidget, HudPanel.SpeedAverage);
        setPanelVisibility(altitudeWidget, HudPanel.Altitude);
        setPanelVisibility(satelliteWidget, HudPanel.Satellite);
        setPanelVisibility(gpsWidget, HudPanel.GPS);
        setPanelVisibility(compassWidget, HudPanel.Compass);
        setPanelVisibility(currentTimeWidget, HudPanel.CurrentTime);
        setPanelVisibility(batteryWidget, HudPanel.BatteryLevel);
        setPanelVisibility(travelDistance1Widget, HudPanel.TravelDistance1);
        setPanelVisibility(travelTime1Widget, HudPanel.TravelTime1);
        setPanelVisibility(travelDistance2Widget, HudPanel.TravelDistance2);
        setPanelVisibility(travelTime2Widget, HudPanel.TravelTime2);

        // The left and right widgets may be null and are then skipped; they follow the
        // TrackDistance and TrackTime settings.
        if (null != provider.state.leftHudWidget) {
            setPanelVisibility(provider.state.leftHudWidget, HudPanel.TrackDistance);
        }
        if (null != provider.state.rightHudWidget) {
            setPanelVisibility(provider.state.rightHudWidget, HudPanel.TrackTime);
        }
    }

    public final void setStreetNamesVisible(boolean visible) {
        Route route = provider.state.modelLibrary.getRoute();
        // Needs routeMode 2 and a route with street names, but no particular navigation type.
        streetNamesWidget.setVisibility((visible && provider.state.navigationStatus == NavigationStatus.On && provider.state.navigationEventHandler.routeMode == 2 && route != null && route.isStreetNames()) ? View.VISIBLE : View.GONE);
    }

    public final void setRouteInfoVisible(boolean visible) {
        // Unlike the street names, no route check is made here; only Static navigation is
        // excluded.
        routeInfoView.setVisibility((visible && provider.state.navigationStatus == NavigationStatus.On && provider.state.navigationType != NavigationType.Static && provider.state.navigationEventHandler.routeMode == 2) ? View.VISIBLE : View.GONE);
    }

    /**
     * True outside Static gives the schedule icon in Eta panel colors; otherwise the hourglass
     * icon in Time panel colors. resetPanels passes arrivalTimeEnabled as the flag.
     */
    public final void setTimeIcon(boolean mapInMotion) {
        if (mapInMotion && provider.state.navigationType != NavigationType.Static)
            timeWidget.setImage(provider.state.iconFactory.getDrawable(ResourceProxy.svg.panel_schedule_css, Density.xxxhdpi, (int) (96f * DisplayUtils.getFontScale() * provider.state.zoomScaleX), (int) (96f * DisplayUtils.getFontScale() * provider.state.zoomScaleX), provider.state.getPanelColorIfEnabled(HudPanel.Eta, true), provider.state.getPanelColorIfEnabled(HudPanel.Eta, false), true));
        else
            timeWidget.setImage(provider.state.iconFactory.getDrawable(ResourceProxy.svg.panel_hourglass_empty_css, Density.xxxhdpi, (int) (96f * DisplayUtils.getFontScale() * provider.state.zoomScaleX), (int) (96f * DisplayUtils.getFontScale() * provider.state.zoomScaleX), provider.state.getPanelColorIfEnabled(HudPanel.Time, true), provider.state.getPanelColorIfEnabled(HudPanel.Time, false), true));
    }

    /**
     * Same choice of icons and colors as setTimeIcon, applied to etaWidget.
     */
    public final void setEtaIcon(boolean mapInMotion) {
        if (mapInMotion && provider.state.navigationType != NavigationType.Static) {
            etaWidget.setImage(provider.state.iconFactory.getDrawable(ResourceProxy.svg.panel_schedule_css, Density.xxxhdpi, (int) (96f * DisplayUtils.getFontScale() * provider.state.zoomScaleX), (int) (96f * DisplayUtils.getFontScale() * provider.state.zoomScaleX), provider.state.getPanelColorIfEnabled(HudPanel.Eta, true), provider.state.getPanelColorIfEnabled(HudPanel.Eta, false), true));
        } else
            etaWidget.setImage(provider.state.iconFactory.getDrawable(ResourceProxy.svg.panel_hourglass_empty_css, Density.xxxhdpi, (int) (96f * DisplayUtils.getFontScale() * provider.state.zoomScaleX), (int) (96f * DisplayUtils.getFontScale() * provider.state.zoomScaleX), provider.state.getPanelColorIfEnabled(HudPanel.Time, true), provider.state.getPanelColorIfEnabled(HudPanel.Time, false), true));
    }

    /**
     * Visibilities use the status passed in, but updatePanelVisibilities reads
     * provider.state.navigationStatus, so the two can disagree if they differ.
     */
    public final void updateForStatus(NavigationStatus navigationStatus) {
        Route route = provider.state.modelLibrary.getRoute();

        // Tunnel/Route info.
        routeInfoView.setVisibility(provider.state.tunnelMode && navigationStatus == NavigationStatus.On && provider.state.navigationType != NavigationType.Static && provider.state.navigationEventHandler.routeMode == 2 ? View.VISIBLE : View.GONE);

        // Street names.
        streetNamesWidget.setVisibility(provider.state.displayTurnDescriptionEnabled && navigationStatus == NavigationStatus.On && provider.state.navigationEventHandler.routeMode == 2 && route != null && route.isStreetNames() ? View.VISIBLE : View.GONE);

        // Elevation chart.
        elevationChart.setVisibility(navigationStatus == NavigationStatus.On && provider.state.chartEnabled && ((provider.state.navigationType == NavigationType.RealTime && provider.state.navigationEventHandler.routeMode == 2) || provider.state.navigationType == NavigationType.Simulation) && route != null && route.hasElevation() ? View.VISIBLE : View.GONE);

        // Turn image.
        turnImage.setVisibility(View.GONE);

        // Speed limit.
        speedLimitView.setVisibility(View.GONE);

        // Maneuvers.
        maneuverWidget.setVisibility(navigationStatus == NavigationStatus.On ? View.VISIBLE : View.GONE);
        // The next-turn, ETA and track widgets need waypointEndEnabled and a non-Static type; the
        // track widget also needs routeVisible.
        nextTurnWidget.setVisibility((navigationStatus == NavigationStatus.On && provider.state.waypointEndEnabled && provider.state.navigationType != NavigationType.Static) ? View.VISIBLE : View.GONE);

        // Date/Time.
        etaWidget.setVisibility((navigationStatus == NavigationStatus.On && provider.state.waypointEndEnabled && provider.state.navigationType != NavigationType.Static) ? View.VISIBLE : View.GONE);

        // Track distance/time.
        trackWidget.setVisibility((navigationStatus == NavigationStatus.On && provider.state.waypointEndEnabled && provider.state.routeVisible && provider.state.navigationType != NavigationType.Static) ? View.VISIBLE : View.GONE);

        // Data.
        distanceWidget.setVisibility(navigationStatus == NavigationStatus.On ? View.VISIBLE : View.GONE);
        timeWidget.setVisibility(navigationStatus == NavigationStatus.On ? View.VISIBLE : View.GONE);
        // Remaining distance or time is shown only while the route is visible.
        remainingWidget.setVisibility((navigationStatus == NavigationStatus.On && provider.state.routeVisible) ? View.VISIBLE : View.GONE);

        // Panels.
        updatePanelVisibilities();

        // Schedule.
        routeButtons.setVisibility((navigationStatus != NavigationStatus.On || provider.state.navigationType == NavigationType.RealTime) ? View.GONE : View.VISIBLE);

        // Status.
        navigationButton.updateIcon(navigationStatus);

        // Runs after the route buttons are set, which show only while navigating in a type other
        // than RealTime, and after the navigation button icon is updated.
        updateLayout();
    }

    public final void setManeuverVisible(boolean visible) {
        // The next maneuver widget also needs rerouteEnabled.
        nextManeuverWidget.setVisibility((visible && provider.state.rerouteEnabled) ? View.VISIBLE : View.GONE);
    }

    /**
     * Both icons use the Distance panel colors; only the image changes, between place and flag.
     */
    public final void setDistanceIcon(boolean mapInMotion) {
        if (mapInMotion && provider.state.navigationType != NavigationType.Static)
            distanceWidget.setImage(provider.state.iconFactory.getDrawable(ResourceProxy.svg.panel_place_css, Density.xxxhdpi, (int) (96f * DisplayUtils.getFontScale() * provider.state.zoomScaleX), (int) (96f * DisplayUtils.getFontScale() * provider.state.zoomScaleX), provider.state.getPanelColorIfEnabled(HudPanel.Distance, true), provider.state.getPanelColorIfEnabled(HudPanel.Distance, false), true));
        else
            distanceWidget.setImage(provider.state.iconFactory.getDrawable(ResourceProxy.svg.panel_flag_css, Density.xxxhdpi, (int) (96f * DisplayUtils.getFontScale() * provider.state.zoomScaleX), (int) (96f * DisplayUtils.getFontScale() * provider.state.zoomScaleX), provider.state.getPanelColorIfEnabled(HudPanel.Distance, true), provider.state.getPanelColorIfEnabled(HudPanel.Distance, false), true));
    }
}
