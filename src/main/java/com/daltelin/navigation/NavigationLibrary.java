/*
 * Wraps one NavigationManager behind a chainable settings and lifecycle API, where almost every
 * method reads or writes a field on that manager or on one of its parts: statsManager (a
 * NavigationHud), modelLibrary, routeOverlay, voicePrompter or navigationEventHandler.
 * initialize() builds the whole HUD view tree inside the manager's navigation layout and publishes
 * it as statsManager.hudBindingHolder, and the view-touching methods then reach widgets through
 * that holder. Setters return this; many compare against the stored value first and skip all side
 * effects when nothing changes. Setters that change panel visibility mostly post a Runnable
 * through Activity.runOnUiThread, while colour and scale setters call refreshHud or updateLayout
 * directly. onDestroy stops the manager's executors and pending handler callbacks and shuts the
 * voice side down on a separate thread.
 */
package com.daltelin.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.GnssStatus;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.CoreConstants;
import com.daltelin.core.Density;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.HudPanel;
import com.daltelin.core.HudTopPanel;
import com.daltelin.core.HudWidget;
import com.daltelin.core.NearbySide;
import com.daltelin.core.PoiType;
import com.daltelin.core.ResourceProxy;
import com.daltelin.map.api.IMapController;
import com.daltelin.navigation.model.AnnouncementTime;
import com.daltelin.navigation.model.NavigationModelLibrary;
import com.daltelin.navigation.model.NavigationType;
import com.daltelin.navigation.model.StrictNavigationType;
import com.daltelin.navigation.model.VoiceStreetType;
import com.daltelin.overlay.api.OverlayStyle;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.rest.DSManager;
import com.daltelin.rest.RestLibrary;
import com.daltelin.rest.model.Address;
import com.daltelin.routing.RoutingLibrary;
import com.daltelin.unit.UnitLibrary;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import java.lang.ref.Reference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DirectionView;
import unnamed.UiUtils;
import unnamed.CenterOnMapClickListener;
import unnamed.FadeHideView;
import unnamed.FavoriteClickListener3;
import unnamed.AxisValueFormatter;
import unnamed.ChartGestureListener;
import unnamed.ActionClickListener2;
import unnamed.HudLongClickListener;
import unnamed.HudPanelUpdater;
import unnamed.BatteryHudWidget;
import unnamed.VisibilityRunnable;
import unnamed.NavigationUiRunnable;
import unnamed.OutlinedXAxisRenderer;
import unnamed.StrokedYAxisRenderer;
import unnamed.FuelSearchTask;
import unnamed.BackendFactoryRegistry;
import unnamed.ToggleRunnable;
import unnamed.NavigationControlsView;
import unnamed.NavigationButtonsView;
import unnamed.NavigationEventHandler;
import unnamed.NavigationHud;
import unnamed.NavigationHudLayout;
import unnamed.NavigationManager;
import unnamed.PoiClickListener;
import unnamed.RouteButtonsListener;
import unnamed.RouteOverlay;
import unnamed.SpeedLimitView;
import unnamed.ManeuverIconWidget;
import unnamed.VoicePrompter;
import unnamed.ZoomControls;
import unnamed.SpeechTask;

public final class NavigationLibrary {

    /**
     * Holds all of the state this class exposes. The field is final, so one library instance stays
     * bound to one manager for its whole life, and no getter or setter keeps a value of its own.
     */
    private final NavigationManager navigationManager;

    /**
     * This only builds the manager; no view is created or attached. Call initialize() before any
     * method that reaches hudController.hudBindingHolder: measureChanged, measureEnabled, isInProgress,
     * setAutoHideControls, setMenuClickListener, setSearchClickListener and
     * setDisplayScaleButtons. That field is assigned only near the end of initialize().
     */
    public NavigationLibrary(Activity activity, NavigationLayout navigationLayout, IMapController mapController, IOverlayController overlayController, RestLibrary restLibrary, RoutingLibrary routingLibrary, UnitLibrary unitLibrary) {
        // Every argument goes to the manager unchanged. initialize later reads the layout, map
        // controller, routing library and activity back from the manager rather than from these
        // parameters.
        navigationManager = new NavigationManager(activity, navigationLayout, mapController, overlayController, restLibrary, routingLibrary, unitLibrary);
    }

    /**
     * Null and already-registered listeners are ignored. The list is a CopyOnWriteArrayList, so
     * code that iterates it while another thread adds a listener walks a snapshot and does not
     * fail.
     */
    public void addNavigationListener(NavigationListener navigationListener) {
        // This is the manager's own list, not a copy, so the change is seen immediately by
        // whatever iterates navigationManager.listeners.
        CopyOnWriteArrayList<NavigationListener> navigationListeners = navigationManager.listeners;
        if (navigationListener == null || navigationListeners.contains(navigationListener)) {
            return;
        }
        navigationListeners.add(navigationListener);
    }

    /**
     * Passes deviationDistance to the manager unchanged, and the manager does the rerouting.
     */
    public void avoidRoadBlock(int deviationDistance) {
        navigationManager.rerouteAroundBlock(deviationDistance);
    }

    /**
     * Reads the value that setAmplification stores. That setter also forwards it to
     * voicePrompter.setLoudness.
     */
    public int getAmplification() {
        return navigationManager.amplification;
    }

    public Set<AnnouncementTime> getAnnouncementTimes() {
        return navigationManager.modelLibrary.getAnnouncementTimes();
    }

    public double getAutoZoomMax() {
        return navigationManager.maxZoom;
    }

    public double getAutoZoomMin() {
        return navigationManager.minZoom;
    }

    public double getAutoZoomOff() {
        return navigationManager.defaultZoom;
    }

    public AutoZoomOffType getAutoZoomOffType() {
        return navigationManager.autoZoomOffType;
    }

    public AutoZoomType getAutoZoomType() {
        return navigationManager.autoZoomType;
    }

    public double getAverageSpeed() {
        // Reads from the HUD controller (statsManager) rather than from the manager itself, so its
        // value follows whatever statistics that controller keeps.
        return navigationManager.statsManager.averageSpeed;
    }

    public long getBtScoDelay() {
        // Pairs with setBtScoDelay, and both go through modelLibrary's getDelay and setDelay.
        return navigationManager.modelLibrary.getDelay();
    }

    public CenterType getCenterType() {
        return navigationManager.centerType;
    }

    public int getChartCenterDelay() {
        // Backed by the manager field viewZoomLevel, which setChartCenterDelay writes. Code that
        // searches for a field by this method's name will not find one.
        return navigationManager.viewZoomLevel;
    }

    public int getDisplayColorBackground() {
        return navigationManager.backgroundColor;
    }

    public int getDisplayColorChart() {
        return navigationManager.chartColor;
    }

    public int getDisplayColorDirection() {
        return navigationManager.directionColor;
    }

    public int getDisplayColorIcon() {
        return navigationManager.iconColor;
    }

    public int getDisplayColorIconPoi() {
        return navigationManager.poiIconColor;
    }

    public Map<HudPanel, Integer> getDisplayColorPanels() {
        // Returns the manager's HashMap itself, not a copy. setDisplayColorPanels clears and
        // refills this same map, so a caller holding it sees later changes. Edits made through it
        // skip that setter's equality check and its refreshHud call.
        return navigationManager.panelColors;
    }

    public Map<PoiType, Integer> getDisplayColorPoi() {
        // Returns the live poiColors map. A direct edit through it does not trigger the refreshHud
        // or refreshPois calls that setDisplayColorPoi makes.
        return navigationManager.poiColors;
    }

    public int getDisplayColorText() {
        return navigationManager.textColor;
    }

    public Map<HudPanel, SharedOperation> getDisplayPanels() {
        // Returns the live map that setDisplayPanels rebuilds in place, with every HudPanel reset
        // to Off before the given entries are applied.
        return navigationManager.panelSharedOperations;
    }

    public float getDisplayScale() {
        // zoomScaleX multiplies the HUD text size and the 96-unit panel icon sizes in initialize.
        // For example, zoomScaleX 1.5 gives route info text of 30.
        return navigationManager.zoomScaleX;
    }

    public float getDisplayScaleButtons() {
        // zoomScaleY sizes the route-missed icon in initialize (192 times this value) and the
        // button icons rebuilt in setDisplayScaleButtons.
        return navigationManager.zoomScaleY;
    }

    public DisplaySpeedLimit getDisplaySpeedLimit() {
        return navigationManager.speedLimitDisplay;
    }

    public int getFilterAccuracy() {
        return navigationManager.filterAccuracy;
    }

    public int getFilterDistance() {
        // Backed by minPointSpacing, which setFilterDistance writes.
        return navigationManager.minPointSpacing;
    }

    public float getFilterSpeed() {
        return navigationManager.speedThreshold;
    }

    public int getFilterTime() {
        // Backed by updateIntervalSeconds, which setFilterTime writes.
        return navigationManager.updateIntervalSeconds;
    }

    public FollowType getFollowType() {
        return navigationManager.followType;
    }

    public GnssStatus.Callback getGnssCallback() {
        // Returns the HUD controller's notifier. A caller can register it with the platform's GNSS
        // status updates so that the controller receives satellite callbacks.
        return navigationManager.statsManager.notifier;
    }

    public List<HudPanel> getHudPanels() {
        // Returns the list reference that setHudPanels stored, which is the caller's list as
        // passed, not a copy.
        return navigationManager.hudPanels;
    }

    public List<HudTopPanel> getHudTopPanels() {
        return navigationManager.hudTopPanels;
    }

    public View getNavigationLayout() {
        return navigationManager.navigationLayout;
    }

    public NavigationStatus getNavigationStatus() {
        return navigationManager.navigationStatus;
    }

    public NavigationType getNavigationType() {
        return navigationManager.navigationType;
    }

    public int getNearbyFavoriteDistance() {
        return navigationManager.modelLibrary.getNearbyFavoriteDistance();
    }

    public int getNearbyFavoriteNumber() {
        return navigationManager.modelLibrary.getNearbyFavoriteNumber();
    }

    public HudPosition getNearbyFavoritePosition() {
        return navigationManager.nearbyFavoritePosition;
    }

    public int getNearbyPoiDistance() {
        return navigationManager.modelLibrary.getNearbyPoiDistance();
    }

    public Map<PoiType, Integer> getNearbyPoiNumbers() {
        return navigationManager.modelLibrary.getNearbyPoiNumbers();
    }

    public HudPosition getNearbyPoiPosition() {
        return navigationManager.nearbyPoiPosition;
    }

    public NearbySide getNearbySide() {
        return navigationManager.modelLibrary.getNearbySide();
    }

    public int getOffRouteTime() {
        return navigationManager.modelLibrary.getOffRouteTime();
    }

    public int getReroutingInterval() {
        return navigationManager.rerouteDelaySeconds;
    }

    public int[] getScreenMargin() {
        // Returns the array that setScreenMargin stored, not a copy. Changing its elements in
        // place does not trigger updateLayout.
        return navigationManager.hudPadding;
    }

    public int getScreenSaverTimeout() {
        return navigationManager.screenSaverTimeout;
    }

    public int getSpeedLimitTolerance() {
        // Backed by recordIntervalSeconds, which setSpeedLimitTolerance writes.
        return navigationManager.recordIntervalSeconds;
    }

    public StreamType getStreamType() {
        return navigationManager.streamType;
    }

    public StrictNavigationType getStrictNavigationType() {
        return navigationManager.modelLibrary.getStrictNavigationType();
    }

    public Locale getVoiceLanguage() {
        return navigationManager.modelLibrary.getVoiceLanguage();
    }

    public VoiceStreetType getVoiceStreetType() {
        return navigationManager.modelLibrary.getVoiceStreetType();
    }

    public int getVoiceVolume() {
        return navigationManager.voiceVolume;
    }

    public NavigationLibrary initialize() {
        // The manager is taken back from the HUD controller's state rather than from
        // navigationManager. All widget construction below reads colours, scales and flags from
        // it.
        NavigationHud hudController = navigationManager.statsManager;
        NavigationManager manager = hudController.state;
        // Already initialized
        if (hudController.hudBindingHolder != null) {
            // A second call therefore changes no view and attaches no listener. It still returns
            // this, so chained calls keep working.
            return this;
        }
        // Every widget built below is stored on this local holder first. Other methods cannot see
        // any of it until it is assigned to hudBindingHolder near the end.
        NavigationHudLayout hud = new NavigationHudLayout(hudController);
        ViewGroup navigationLayout = manager.navigationLayout;
        IMapController mapController = manager.mapController;
        // Stops every child view from taking focus, so the HUD widgets and moved-in map controls
        // cannot steal focus from the navigation layout.
        navigationLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        RoutingLibrary routingLibrary = manager.routingLibrary;
        Reference activityRef = manager.activityRef;
        // Added first with MATCH_PARENT in both directions, so the map fills the layout and every
        // child added later draws above it.
        navigationLayout.addView(mapController.getMapLayout(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Bottom buttons
        hud.bottomLayout = new LinearLayout((Context) activityRef.get());
        // The vertical stack is anchored to the bottom centre of the parent. Views added to it
        // appear top to bottom in the order of the addView calls that follow.
        hud.bottomLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        navigationLayout.addView(hud.bottomLayout, bottomParams);
        // Each external view is hidden and then re-parented into bottomLayout. addView throws
        // IllegalStateException if a view already has a parent, so the map and routing libraries
        // must not have attached these views anywhere else.
        mapController.getPositionButtons().setVisibility(View.GONE);
        LinearLayout.LayoutParams positionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        positionParams.gravity = Gravity.CENTER_HORIZONTAL;
        hud.bottomLayout.addView(mapController.getPositionButtons(), positionParams);
        routingLibrary.getHistoryButtons().setVisibility(View.GONE);
        LinearLayout.LayoutParams historyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        historyParams.gravity = Gravity.CENTER_HORIZONTAL;
        hud.bottomLayout.addView(routingLibrary.getHistoryButtons(), historyParams);
        // Created hidden. Its click handling is wired later through its listener field rather than
        // through setOnClickListener.
        hud.routeButtons = new NavigationButtonsView(hudController);
        hud.routeButtons.setVisibility(View.GONE);
        LinearLayout.LayoutParams routeButtonsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        routeButtonsParams.gravity = Gravity.CENTER_HORIZONTAL;
        hud.bottomLayout.addView(hud.routeButtons, routeButtonsParams);
        // Set to INVISIBLE rather than GONE, so the scale bar keeps its space in the bottom stack
        // and the views above it stay in place when it appears.
        mapController.getScaleBarView().setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams scaleBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scaleBarParams.gravity = Gravity.CENTER_HORIZONTAL;
        hud.bottomLayout.addView(mapController.getScaleBarView(), scaleBarParams);
        mapController.getAttributionView().setVisibility(View.GONE);
        LinearLayout.LayoutParams attributionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        attributionParams.gravity = Gravity.CENTER_HORIZONTAL;
        hud.bottomLayout.addView(mapController.getAttributionView(), attributionParams);
        mapController.getCompassView().setVisibility(View.GONE);
        // Added straight to the navigation layout with default wrap-content params and no
        // placement rules.
        navigationLayout.addView(mapController.getCompassView());
        mapController.getLocationButton().setVisibility(View.GONE);
        // The zoom and location buttons are hidden here but attached only later, inside
        // zoomLayout.
        mapController.getZoomButtons().setVisibility(View.GONE);
        // The three control views are built hidden now and placed into buttonsLayout after the
        // panels. setMenuClickListener and setSearchClickListener reach fadeHideView and
        // zoomControls through the holder.
        hud.fadeHideView = new FadeHideView(manager);
        hud.fadeHideView.setVisibility(View.GONE);
        hud.navigationButton = new NavigationControlsView(manager);
        hud.navigationButton.setVisibility(View.GONE);
        hud.zoomControls = new ZoomControls(manager);
        hud.zoomControls.setVisibility(View.GONE);

        // Top panel
        hud.topPanel = new LinearLayout((Context) activityRef.get());
        // Ids 1, 2 and 3 identify the top, left and right panels within this RelativeLayout. The
        // BELOW rule shared by turnImage, buttonsLayout and zoomLayout points at the top panel's
        // id, so changing that id breaks that rule.
        hud.topPanel.setId(1);
        hud.topPanel.setOrientation(LinearLayout.VERTICAL);
        navigationLayout.addView(hud.topPanel);
        hud.routeInfoView = new HudWidget((Context) activityRef.get());
        // The route info widget uses the plain textColor instead of a per-panel colour. Its text
        // size is 20 times zoomScaleX, so 1.0 gives 20 and 1.5 gives 30.
        hud.routeInfoView.setColor(manager.backgroundColor, manager.textColor);
        hud.routeInfoView.setGravity(Gravity.CENTER);
        hud.routeInfoView.setTextSize(manager.zoomScaleX * 20.0F);
        hud.routeInfoView.setVisibility(View.GONE);
        hud.topPanel.addView(hud.routeInfoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hud.streetNamesWidget = new ManeuverIconWidget(hudController);
        hud.streetNamesWidget.setVisibility(View.GONE);
        hud.topPanel.addView(hud.streetNamesWidget, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Chart
        NavigationHud chartController = hud.provider;
        // The chart is built from hud.provider's state. Its background, stroke and axis text
        // colours all come from that manager.
        LineChart chart = new LineChart((Context) chartController.state.activityRef.get());
        GradientDrawable chartBackground = new GradientDrawable();
        NavigationManager chartManager = chartController.state;
        chartBackground.setColor(chartManager.backgroundColor);
        // Draws a 1dp outline. When the background colour's alpha is 0 the stroke colour is 0, so
        // a fully transparent background gets no visible border. Otherwise the fixed literal
        // colour is used.
        chartBackground.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F,
                ((Activity) chartManager.activityRef.get()).getApplicationContext().getResources().getDisplayMetrics()),
                ColorUtils.alpha(chartManager.backgroundColor) == 0 ? 0 : 1279542340);
        chart.setBackground(chartBackground);
        chart.getDescription().setEnabled(false);
        chart.setDragDecelerationEnabled(false);
        // The chart's own minimum offset is zeroed and re-applied as extra left and right offsets,
        // with 4 on top and 0 at the bottom. If getMinOffset returns 15, the sides keep 15 while
        // the plot sits flush with the bottom edge.
        float minOffset = chart.getMinOffset();
        chart.setMinOffset(0.0F);
        chart.setExtraOffsets(minOffset, 4.0F, minOffset, 0.0F);
        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.getLegend().setEnabled(false);
        // Raises the entry-count limit above which the chart library stops drawing value labels,
        // so that limit is never reached.
        chart.setMaxVisibleValueCount(Integer.MAX_VALUE);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        // Four labels along the top edge in bold. The formatter is built with the shared hud and
        // mode 0, while the left Y axis below uses mode 1.
        xAxis.setLabelCount(4);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setTextColor(chartManager.textColor);
        xAxis.setTextSize(10.0F);
        Typeface typeface = Typeface.DEFAULT_BOLD;
        xAxis.setTypeface(typeface);
        xAxis.setValueFormatter(new AxisValueFormatter(hud, 0));
        YAxis.AxisDependency dependency = YAxis.AxisDependency.LEFT;
        // The last constructor argument is 0 for this elevation chart and 1 for the routing chart
        // further down. That argument is the only thing separating the two charts' renderers of
        // the same class.
        chart.setXAxisRenderer(new OutlinedXAxisRenderer(hud, chart.getViewPortHandler(), chart.getXAxis(),
                chart.getTransformer(dependency), 0));
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setDrawAxisLine(false);
        // Two labels drawn inside the plot area. Together with the disabled right axis, this
        // leaves the chart only this inner left scale.
        axisLeft.setLabelCount(2);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setTextColor(chartManager.textColor);
        axisLeft.setTextSize(10.0F);
        axisLeft.setTypeface(typeface);
        axisLeft.setValueFormatter(new AxisValueFormatter(hud, 1));
        chart.setRendererLeftYAxis(new StrokedYAxisRenderer(hud, chart.getViewPortHandler(), chart.getAxisLeft(),
                chart.getTransformer(dependency), 0));
        chart.getAxisRight().setEnabled(false);
        // The gesture listener receives both the hud holder and this chart. Taps and drags are not
        // handled as value highlights because both highlight modes are disabled above.
        chart.setOnChartGestureListener(new ChartGestureListener(hud, chart));
        hud.elevationChart = chart;
        chart.setVisibility(View.GONE);
        // The chart is placed in the top panel after route info and street names, hidden until
        // something makes it visible.
        hud.topPanel.addView(hud.elevationChart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The routing library's own chart gets the same renderer classes with flag 1. It is then
        // hidden and moved into the top panel, so it must not already have a parent.
        LineChart routingChart = chartController.state.routingLibrary.getChart();
        routingChart.setXAxisRenderer(new OutlinedXAxisRenderer(hud, routingChart.getViewPortHandler(), routingChart.getXAxis(),
                routingChart.getTransformer(dependency), 1));
        routingChart.setRendererLeftYAxis(new StrokedYAxisRenderer(hud, routingChart.getViewPortHandler(), routingChart.getAxisLeft(),
                routingChart.getTransformer(dependency), 1));
        routingLibrary.getChart().setVisibility(View.GONE);
        hud.topPanel.addView(routingLibrary.getChart(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Left panel
        hud.leftPanel = new LinearLayout((Context) activityRef.get());
        hud.leftPanel.setId(2);
        hud.leftPanel.setOrientation(LinearLayout.VERTICAL);
        navigationLayout.addView(hud.leftPanel);
        // The primary maneuver view (mode 1) is the only left-panel widget not hidden here. The
        // next-maneuver view below uses mode 0 and starts hidden.
        DirectionView directionView = hud.maneuverWidget = new DirectionView(hudController, 1);
        hud.leftPanel.addView(directionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hud.nextManeuverWidget = new DirectionView(hudController, 0);
        hud.nextManeuverWidget.setVisibility(View.GONE);
        hud.leftPanel.addView(hud.nextManeuverWidget, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hud.nextTurnWidget = new HudWidget((Context) activityRef.get());
        hud.nextTurnWidget.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.Distance));
        // Panel icons are square with a side of 96 × font scale × zoomScaleX, truncated to int.
        // For example, font scale 1.15 and zoomScaleX 1.0 give 110 pixels. The two colours come
        // from getPanelColorIfEnabled with true and with false.
        hud.nextTurnWidget.setImage(manager.iconFactory.getDrawable(ResourceProxy.svg.panel_place_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                manager.getPanelColorIfEnabled(HudPanel.Distance, true), manager.getPanelColorIfEnabled(HudPanel.Distance, false), true));
        hud.nextTurnWidget.setVisibility(View.GONE);
        hud.leftPanel.addView(hud.nextTurnWidget, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        HudWidget waypointTimeWidget = new HudWidget((Context) activityRef.get());
        hud.etaWidget = waypointTimeWidget;
        Drawable waypointTimeIcon;
        // The ETA styling and schedule icon apply only when waypoint arrival time is on and the
        // navigation type is not Static. Otherwise the Time colours and hourglass icon are used,
        // so a Static route gets the hourglass even with the flag set. The icon is picked only
        // here, at build time.
        if (manager.arrivalTimeWaypointEnabled && manager.navigationType != NavigationType.Static) {
            waypointTimeWidget.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.Eta));
            waypointTimeIcon = manager.iconFactory.getDrawable(ResourceProxy.svg.panel_schedule_css, Density.xxxhdpi,
                    (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                    manager.getPanelColorIfEnabled(HudPanel.Eta, true), manager.getPanelColorIfEnabled(HudPanel.Eta, false), true);
        } else {
            waypointTimeWidget.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.Time));
            waypointTimeIcon = manager.iconFactory.getDrawable(ResourceProxy.svg.panel_hourglass_empty_css, Density.xxxhdpi,
                    (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                    manager.getPanelColorIfEnabled(HudPanel.Time, true), manager.getPanelColorIfEnabled(HudPanel.Time, false), true);
        }
        hud.etaWidget.setImage(waypointTimeIcon);
        hud.etaWidget.setVisibility(View.GONE);
        hud.leftPanel.addView(hud.etaWidget, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The track widget always takes the Eta panel colours and schedule icon, whatever the
        // flags are.
        hud.trackWidget = new HudWidget((Context) activityRef.get());
        hud.trackWidget.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.Eta));
        hud.trackWidget.setImage(manager.iconFactory.getDrawable(ResourceProxy.svg.panel_schedule_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                manager.getPanelColorIfEnabled(HudPanel.Eta, true), manager.getPanelColorIfEnabled(HudPanel.Eta, false), true));
        hud.trackWidget.setVisibility(View.GONE);
        hud.leftPanel.addView(hud.trackWidget, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Right panel
        hud.rightPanel = new LinearLayout((Context) activityRef.get());
        hud.rightPanel.setId(3);
        hud.rightPanel.setOrientation(LinearLayout.VERTICAL);
        navigationLayout.addView(hud.rightPanel);
        hud.distanceWidget = new HudWidget((Context) activityRef.get());
        hud.distanceWidget.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.Distance));
        Drawable distanceIcon;
        // The place icon needs both waypoint stats enabled and a non-Static type. Any other
        // combination gets the flag icon.
        if (manager.waypointStatsEnabled && manager.navigationType != NavigationType.Static) {
            distanceIcon = manager.iconFactory.getDrawable(ResourceProxy.svg.panel_place_css, Density.xxxhdpi,
                    (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                    manager.getPanelColorIfEnabled(HudPanel.Distance, true), manager.getPanelColorIfEnabled(HudPanel.Distance, false), true);
        } else {
            distanceIcon = manager.iconFactory.getDrawable(ResourceProxy.svg.panel_flag_css, Density.xxxhdpi,
                    (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                    manager.getPanelColorIfEnabled(HudPanel.Distance, true), manager.getPanelColorIfEnabled(HudPanel.Distance, false), true);
        }
        hud.distanceWidget.setImage(distanceIcon);
        hud.distanceWidget.setVisibility(View.GONE);
        HudWidget timeWidget = new HudWidget((Context) activityRef.get());
        hud.timeWidget = timeWidget;
        Drawable timeIcon;
        // The same choice as for etaWidget, but driven by arrivalTimeEnabled instead of
        // arrivalTimeWaypointEnabled.
        if (manager.arrivalTimeEnabled && manager.navigationType != NavigationType.Static) {
            timeWidget.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.Eta));
            timeIcon = manager.iconFactory.getDrawable(ResourceProxy.svg.panel_schedule_css, Density.xxxhdpi,
                    (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                    manager.getPanelColorIfEnabled(HudPanel.Eta, true), manager.getPanelColorIfEnabled(HudPanel.Eta, false), true);
        } else {
            timeWidget.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.Time));
            timeIcon = manager.iconFactory.getDrawable(ResourceProxy.svg.panel_hourglass_empty_css, Density.xxxhdpi,
                    (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                    manager.getPanelColorIfEnabled(HudPanel.Time, true), manager.getPanelColorIfEnabled(HudPanel.Time, false), true);
        }
        hud.timeWidget.setImage(timeIcon);
        hud.timeWidget.setVisibility(View.GONE);
        hud.remainingWidget = new HudWidget((Context) activityRef.get());
        hud.remainingWidget.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.Eta));
        hud.remainingWidget.setImage(manager.iconFactory.getDrawable(ResourceProxy.svg.panel_schedule_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                manager.getPanelColorIfEnabled(HudPanel.Eta, true), manager.getPanelColorIfEnabled(HudPanel.Eta, false), true));
        hud.remainingWidget.setVisibility(View.GONE);
        hud.speedWidget = new HudWidget((Context) activityRef.get());
        hud.speedWidget.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.Speed));
        hud.speedWidget.setImage(manager.iconFactory.getDrawable(ResourceProxy.svg.panel_speed_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                manager.getPanelColorIfEnabled(HudPanel.Speed, true), manager.getPanelColorIfEnabled(HudPanel.Speed, false), true));
        hud.speedWidget.setVisibility(View.GONE);
        hud.speedAverageWidget = new HudWidget((Context) activityRef.get());
        hud.speedAverageWidget.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.SpeedAverage));
        hud.speedAverageWidget.setImage(manager.iconFactory.getDrawable(ResourceProxy.svg.panel_bar_chart_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                manager.getPanelColorIfEnabled(HudPanel.SpeedAverage, true), manager.getPanelColorIfEnabled(HudPanel.SpeedAverage, false), true));
        hud.speedAverageWidget.setVisibility(View.GONE);
        hud.altitudeWidget = new HudWidget((Context) activityRef.get());
        hud.altitudeWidget.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.Altitude));
        hud.altitudeWidget.setImage(manager.iconFactory.getDrawable(ResourceProxy.svg.panel_terrain_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                manager.getPanelColorIfEnabled(HudPanel.Altitude, true), manager.getPanelColorIfEnabled(HudPanel.Altitude, false), true));
        hud.altitudeWidget.setVisibility(View.GONE);
        hud.satelliteWidget = new HudWidget((Context) activityRef.get());
        hud.satelliteWidget.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.Satellite));
        hud.satelliteWidget.setImage(manager.iconFactory.getDrawable(ResourceProxy.svg.panel_satellite_alt_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                manager.getPanelColorIfEnabled(HudPanel.Satellite, true), manager.getPanelColorIfEnabled(HudPanel.Satellite, false), true));
        // Starts with the text 0/0 before any update runs. The compass widget below starts with
        // 0/3 in the same way.
        hud.satelliteWidget.setText("0/0");
        hud.satelliteWidget.setVisibility(View.GONE);
        hud.gpsWidget = new HudWidget((Context) activityRef.get());
        hud.gpsWidget.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.GPS));
        hud.gpsWidget.setImage(manager.iconFactory.getDrawable(ResourceProxy.svg.panel_location_searching_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                manager.getPanelColorIfEnabled(HudPanel.GPS, true), manager.getPanelColorIfEnabled(HudPanel.GPS, false), true));
        hud.gpsWidget.setVisibility(View.GONE);
        hud.compassWidget = new HudWidget((Context) activityRef.get());
        hud.compassWidget.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.Compass));
        hud.compassWidget.setImage(manager.iconFactory.getDrawable(ResourceProxy.svg.panel_explore_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                manager.getPanelColorIfEnabled(HudPanel.Compass, true), manager.getPanelColorIfEnabled(HudPanel.Compass, false), true));
        hud.compassWidget.setText("0/3");
        hud.compassWidget.setVisibility(View.GONE);
        hud.currentTimeWidget = new HudWidget((Context) activityRef.get());
        hud.currentTimeWidget.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.CurrentTime));
        hud.currentTimeWidget.setImage(manager.iconFactory.getDrawable(ResourceProxy.svg.panel_watch_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                manager.getPanelColorIfEnabled(HudPanel.CurrentTime, true), manager.getPanelColorIfEnabled(HudPanel.CurrentTime, false), true));
        hud.currentTimeWidget.setVisibility(View.GONE);
        hud.batteryWidget = new BatteryHudWidget(hudController);
        hud.batteryWidget.setVisibility(View.GONE);
        hud.travelDistance1Widget = new HudWidget((Context) activityRef.get());
        hud.travelDistance1Widget.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.TravelDistance1));
        hud.travelDistance1Widget.setImage(manager.iconFactory.getDrawable(ResourceProxy.svg.panel_looks_one_outline_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                manager.getPanelColorIfEnabled(HudPanel.TravelDistance1, true), manager.getPanelColorIfEnabled(HudPanel.TravelDistance1, false), true));
        hud.travelDistance1Widget.setVisibility(View.GONE);
        hud.travelTime1Widget = new HudWidget((Context) activityRef.get());
        hud.travelTime1Widget.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.TravelTime1));
        hud.travelTime1Widget.setImage(manager.iconFactory.getDrawable(ResourceProxy.svg.panel_looks_one_outline_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                manager.getPanelColorIfEnabled(HudPanel.TravelTime1, true), manager.getPanelColorIfEnabled(HudPanel.TravelTime1, false), true));
        hud.travelTime1Widget.setVisibility(View.GONE);
        hud.travelDistance2Widget = new HudWidget((Context) activityRef.get());
        hud.travelDistance2Widget.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.TravelDistance2));
        hud.travelDistance2Widget.setImage(manager.iconFactory.getDrawable(ResourceProxy.svg.panel_looks_two_outline_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                manager.getPanelColorIfEnabled(HudPanel.TravelDistance2, true), manager.getPanelColorIfEnabled(HudPanel.TravelDistance2, false), true));
        hud.travelDistance2Widget.setVisibility(View.GONE);
        hud.travelTime2Widget = new HudWidget((Context) activityRef.get());
        hud.travelTime2Widget.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.TravelTime2));
        hud.travelTime2Widget.setImage(manager.iconFactory.getDrawable(ResourceProxy.svg.panel_looks_two_outline_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                manager.getPanelColorIfEnabled(HudPanel.TravelTime2, true), manager.getPanelColorIfEnabled(HudPanel.TravelTime2, false), true));
        hud.travelTime2Widget.setVisibility(View.GONE);
        // This widget is only non-null if setTrackDistanceButton ran before initialize. Set later,
        // it does not receive the colouring and hiding done here.
        HudWidget trackDistanceButton = manager.leftHudWidget;
        if (trackDistanceButton != null) {
            trackDistanceButton.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.TrackDistance));
            manager.leftHudWidget.setVisibility(View.GONE);
        }
        // The right-hand counterpart to the block above. setTrackTimeButton must have been called
        // before initialize for this widget to be styled here.
        HudWidget trackTimeButton = manager.rightHudWidget;
        if (trackTimeButton != null) {
            trackTimeButton.setColor(manager.backgroundColor, manager.getPanelTextColor(HudPanel.TrackTime));
            manager.rightHudWidget.setVisibility(View.GONE);
        }
        // The measurement widgets use the plain textColor and a single iconColor, not per-panel
        // colours. measureEnabled and measureChanged later show them and set their text.
        hud.measureDistanceWidget = new HudWidget((Context) activityRef.get());
        hud.measureDistanceWidget.setColor(manager.backgroundColor, manager.textColor);
        hud.measureDistanceWidget.setImage(manager.iconFactory.getDrawable(ResourceProxy.svg.panel_square_foot_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                Integer.valueOf(manager.iconColor), true));
        hud.measureDistanceWidget.setVisibility(View.GONE);
        hud.measureAngleWidget = new HudWidget((Context) activityRef.get());
        hud.measureAngleWidget.setColor(manager.backgroundColor, manager.textColor);
        hud.measureAngleWidget.setImage(manager.iconFactory.getDrawable(ResourceProxy.svg.panel_architecture_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX), (int) (DisplayUtils.getFontScale() * 96.0F * manager.zoomScaleX),
                Integer.valueOf(manager.iconColor), true));
        hud.measureAngleWidget.setVisibility(View.GONE);
        // The array length is set by NavigationHudLayout. A widget's colour is textColor when
        // dayNightTheme is off. When it is on, the colour is the relatedColor of the Address in
        // relatedObject, or textColor if that object is null.
        for (int i = 0; i < hud.panelWidgets.length; i++) {
            HudWidget favoriteWidget = new HudWidget((Context) activityRef.get());
            hud.panelWidgets[i] = favoriteWidget;
            Address address = (Address) favoriteWidget.relatedObject;
            favoriteWidget.setColor(manager.backgroundColor, !manager.dayNightTheme ? manager.textColor : address != null ? address.relatedColor : manager.textColor);
            favoriteWidget.setVisibility(View.GONE);
        }
        // Each POI widget's colour comes from getPoiColor, applied to the PoiType held in the
        // widget's relatedObject at this point.
        for (int i = 0; i < hud.extraWidgets.length; i++) {
            HudWidget poiWidget = new HudWidget((Context) activityRef.get());
            hud.extraWidgets[i] = poiWidget;
            PoiType poiType = (PoiType) poiWidget.relatedObject;
            poiWidget.setColor(manager.backgroundColor, manager.getPoiColor(poiType));
            poiWidget.setVisibility(View.GONE);
        }
        // Runs with the manager's current panel list before the holder is published, so whatever
        // it does relies only on the hud object passed in.
        hud.applyPanels(manager.hudPanels);

        // Route missed
        ImageView routeMissedView = hud.turnImage = new ImageView((Context) activityRef.get());
        // The icon side is zoomScaleY × 192, truncated. 1.25 gives 240 pixels. The 10dp padding on
        // each side becomes 30 pixels at density 3.
        int routeMissedSize = (int) (manager.zoomScaleY * 192.0F);
        routeMissedView.setImageDrawable(manager.iconFactory.getDrawable(ResourceProxy.svg.icon_route_missed, Density.xxxhdpi, routeMissedSize, routeMissedSize));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, ((Activity) activityRef.get()).getResources().getDisplayMetrics());
        hud.turnImage.setPadding(padding, padding, padding, padding);
        hud.turnImage.setVisibility(View.GONE);
        // This single LayoutParams object is given to turnImage, buttonsLayout and zoomLayout. A
        // rule changed on it later applies to all three views.
        RelativeLayout.LayoutParams belowTopParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        belowTopParams.addRule(RelativeLayout.BELOW, hud.topPanel.getId());
        belowTopParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        navigationLayout.addView(hud.turnImage, belowTopParams);
        hud.speedLimitView = new SpeedLimitView(hudController);
        hud.speedLimitView.setVisibility(View.GONE);
        navigationLayout.addView(hud.speedLimitView);
        // buttonsLayout holds the menu, navigation and search buttons.
        navigationLayout.addView(hud.buttonsLayout = new LinearLayout((Context) activityRef.get()), belowTopParams);
        // buttonsLayout uses LinearLayout's default horizontal orientation, so the menu,
        // navigation and search controls sit in one row in this order.
        hud.buttonsLayout.addView(hud.fadeHideView);
        hud.buttonsLayout.addView(hud.navigationButton);
        hud.buttonsLayout.addView(hud.zoomControls);
        hud.zoomLayout = new LinearLayout((Context) activityRef.get());
        // The map's zoom buttons and location button end up side by side in their own row, also
        // placed below the top panel.
        hud.zoomLayout.addView(mapController.getZoomButtons(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hud.zoomLayout.addView(mapController.getLocationButton(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        navigationLayout.addView(hud.zoomLayout, belowTopParams);

        // Progress
        hud.progressBar = new ProgressBar((Context) activityRef.get(), null,
                CoreConstants.THEME_LIGHT ? android.R.attr.progressBarStyleInverse : android.R.attr.progressBarStyle);
        GradientDrawable progressBackground = new GradientDrawable();
        progressBackground.setColor(DisplayUtils.getDisplayColorBackground());
        progressBackground.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F,
                ((Activity) activityRef.get()).getApplicationContext().getResources().getDisplayMetrics()));
        progressBackground.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F,
                ((Activity) activityRef.get()).getApplicationContext().getResources().getDisplayMetrics()), 1279542340);
        hud.progressBar.setBackground(progressBackground);
        // SRC_IN keeps only the spinner's shape and fills it with the icon colour.
        hud.progressBar.getIndeterminateDrawable()
                .setColorFilter(new PorterDuffColorFilter(DisplayUtils.getIconColor(), PorterDuff.Mode.SRC_IN));
        hud.progressBar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centred in the parent. isInProgress reports true only while this bar is exactly VISIBLE.
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        navigationLayout.addView(hud.progressBar, progressParams);

        // Screen saver
        hud.screenSaverView = new View((Context) activityRef.get());
        // A plain black view covering the whole layout. Because it is added after every other
        // child, it draws over the entire HUD whenever it becomes visible.
        hud.screenSaverView.setBackgroundColor(Color.BLACK);
        hud.screenSaverView.setVisibility(View.GONE);
        navigationLayout.addView(hud.screenSaverView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The initial status is On when the manager reports navigation in progress and Off
        // otherwise. It is applied before the holder is published.
        hud.updateForStatus(manager.isNavigating() ? NavigationStatus.On : NavigationStatus.Off);
        // Marks initialization as done, which the early return at the top relies on. resetPanels and
        // the listeners below reach the views through hudController.hudBindingHolder, so they must
        // come after this assignment.
        hudController.hudBindingHolder = hud;
        // Runs right after publishing, so it and everything below can reach the widgets through
        // the controller.
        hud.resetPanels();

        // Listeners
        hud.routeInfoView.setOnClickListener(new ActionClickListener2(hudController, 11));
        hudController.hudBindingHolder.streetNamesWidget.setOnClickListener(new ActionClickListener2(hudController, 12));
        hudController.hudBindingHolder.turnImage.setOnClickListener(new ActionClickListener2(hudController, 13));
        hudController.hudBindingHolder.maneuverWidget.setOnClickListener(new ActionClickListener2(hudController, 14));
        // Long-click code 0 is on the maneuver widget, and code 1 is on the distance widget
        // further down.
        hudController.hudBindingHolder.maneuverWidget.setOnLongClickListener(new HudLongClickListener(hudController, 0));
        // Shares code 11 with routeInfoView, so both clicks take the same action.
        hudController.hudBindingHolder.nextTurnWidget.setOnClickListener(new ActionClickListener2(hudController, 11));
        hudController.hudBindingHolder.etaWidget.setOnClickListener(new ActionClickListener2(hudController, 0));
        for (int i = 0; i < hudController.hudBindingHolder.panelWidgets.length; i++) {
            // Each favourite widget's listener is built with that widget's index in panelWidgets.
            hudController.hudBindingHolder.panelWidgets[i].setOnClickListener(new FavoriteClickListener3(hudController, i));
        }
        mapController.setCompassClickListener(new ActionClickListener2(hudController, 1));
        // Distance is the one panel with a dedicated click listener class. It also has long-click
        // code 1.
        hudController.hudBindingHolder.distanceWidget.setOnClickListener(new CenterOnMapClickListener(hudController));
        hudController.hudBindingHolder.distanceWidget.setOnLongClickListener(new HudLongClickListener(hudController, 1));
        hudController.hudBindingHolder.timeWidget.setOnClickListener(new ActionClickListener2(hudController, 2));
        hudController.hudBindingHolder.remainingWidget.setOnClickListener(new ActionClickListener2(hudController, 3));
        hudController.hudBindingHolder.speedAverageWidget.setOnClickListener(new ActionClickListener2(hudController, 4));
        hudController.hudBindingHolder.travelDistance1Widget.setOnClickListener(new ActionClickListener2(hudController, 5));
        hudController.hudBindingHolder.travelTime1Widget.setOnClickListener(new ActionClickListener2(hudController, 6));
        hudController.hudBindingHolder.travelDistance2Widget.setOnClickListener(new ActionClickListener2(hudController, 7));
        hudController.hudBindingHolder.travelTime2Widget.setOnClickListener(new ActionClickListener2(hudController, 8));
        for (HudWidget poiWidget : hudController.hudBindingHolder.extraWidgets) {
            // Each POI listener is given the widget itself rather than an index.
            poiWidget.setOnClickListener(new PoiClickListener(hudController, poiWidget));
        }
        NavigationHudLayout hudLayout = hudController.hudBindingHolder;
        // The route buttons take their listener through a field, with mode 0.
        hudLayout.routeButtons.listener = new RouteButtonsListener(0, hudController);
        NavigationControlsView navigationButton = hudLayout.navigationButton;
        // The listener goes on the inner button, not on the NavigationControlsView itself.
        navigationButton.icon.setOnClickListener(new ActionClickListener2(hudController, 9));
        hudController.hudBindingHolder.screenSaverView.setOnClickListener(new ActionClickListener2(hudController, 10));
        // Refreshes every HUD value once now that the widgets exist and listeners are attached.
        // The odometer and travel-time updates each run for both slots, 0 and 1.
        hudController.refreshHud();
        hudController.updateFavoriteWidgets();
        hudController.updatePoiWidgets();
        hudController.updateSpeedDisplay();
        hudController.updateAltitude();
        hudController.updateAccuracy();
        hudController.updateOdometer(0);
        hudController.updateOdometer(1);
        hudController.updateTravelTime(0);
        hudController.updateTravelTime(1);
        return this;
    }

    public boolean isAudioChannelEnabled() {
        // Backed by the manager flag speedCameraVisible, which setAudioChannelEnabled writes.
        return navigationManager.speedCameraVisible;
    }

    public boolean isAudioPauseEnabled() {
        return navigationManager.audioPauseEnabled;
    }

    public boolean isAutoZoomEnabled() {
        return navigationManager.autoZoomEnabled;
    }

    public boolean isBackgroundEnabled() {
        return navigationManager.backgroundEnabled;
    }

    public boolean isBackgroundNavigationEnabled() {
        return navigationManager.modelLibrary.isBackgroundNavigationEnabled();
    }

    public boolean isBeepAlertEnabled() {
        // Backed by compassEnabled, which setBeepAlertEnabled writes.
        return navigationManager.compassEnabled;
    }

    public boolean isColorDarkEnabled() {
        // Reads a static field, so the value is shared by every NavigationManager in the process,
        // not held per instance.
        return NavigationManager.colorDarkEnabled;
    }

    public boolean isDisplayChartEnabled() {
        return navigationManager.chartEnabled;
    }

    public boolean isDisplayColorIconFillEnabled() {
        // The icon-fill flags map to manager fields as follows: this one to poiColorEnabled,
        // favourite to textVisible, POI to fuelVisible. The outline flag maps to elevationVisible,
        // and the text flag to dayNightTheme.
        return navigationManager.poiColorEnabled;
    }

    public boolean isDisplayColorIconFillFavoriteEnabled() {
        return navigationManager.textVisible;
    }

    public boolean isDisplayColorIconFillPoiEnabled() {
        return navigationManager.fuelVisible;
    }

    public boolean isDisplayColorOutlineEnabled() {
        return navigationManager.elevationVisible;
    }

    public boolean isDisplayColorTextEnabled() {
        return navigationManager.dayNightTheme;
    }

    public boolean isDisplayTurnDescriptionEnabled() {
        return navigationManager.displayTurnDescriptionEnabled;
    }

    public boolean isDisplayUpperNextActionEnabled() {
        // Backed by rerouteEnabled, which setDisplayUpperNextActionEnabled writes.
        return navigationManager.rerouteEnabled;
    }

    public boolean isDisplayWaypointEnabled() {
        return navigationManager.displayWaypointEnabled;
    }

    public boolean isEtaEnabled() {
        return navigationManager.arrivalTimeEnabled;
    }

    public boolean isEtaWaypointEnabled() {
        return navigationManager.arrivalTimeWaypointEnabled;
    }

    public boolean isHour24Enabled() {
        // Backed by dataSaving, which setHour24Enabled writes.
        return navigationManager.dataSaving;
    }

    public boolean isInProgress() {
        // Needs initialize(), because the progress bar exists only on the published holder. An
        // INVISIBLE or GONE bar both count as not in progress.
        return navigationManager.statsManager.hudBindingHolder.progressBar.getVisibility() == View.VISIBLE;
    }

    public boolean isLocationAnimationEnabled() {
        return navigationManager.locationAnimationEnabled;
    }

    public boolean isMapRotationEnabled() {
        return navigationManager.mapRotationEnabled;
    }

    public boolean isMapTiltEnabled() {
        return navigationManager.mapTiltEnabled;
    }

    public boolean isNearbyFavoriteMessageEnabled() {
        // The nearby-message and off-route getters map to these fields: favourite to
        // trafficVisible, POI to tollVisible, speed camera to altitudeVisible, alert to
        // laneVisible, message to speedDisplayEnabled.
        return navigationManager.trafficVisible;
    }

    public boolean isNearbyPoiMessageEnabled() {
        return navigationManager.tollVisible;
    }

    public boolean isNearbySpeedCameraMessageEnabled() {
        return navigationManager.altitudeVisible;
    }

    public boolean isNotificationEnabled() {
        // Backed by signVisible, which setNotificationEnabled writes.
        return navigationManager.signVisible;
    }

    public boolean isOffRouteAlertEnabled() {
        return navigationManager.laneVisible;
    }

    public boolean isOffRouteMessageEnabled() {
        return navigationManager.speedDisplayEnabled;
    }

    public boolean isPostFollowEnabled() {
        return navigationManager.followStatus;
    }

    /**
     * Returns true as soon as any odometer slot or any travel-time slot is active, checking the
     * odometers first. With odometerActive {false, false} and travelActive {false, true}, the
     * result is true from the second loop. Empty arrays give false.
     */
    public boolean isRecordEnabled() {
        NavigationHud hudController = navigationManager.statsManager;
        boolean[] distanceRecording = hudController.odometerActive;
        int length = distanceRecording.length;
        for (int i = 0; i < length; i++) {
            if (distanceRecording[i]) {
                return true;
            }
        }
        boolean[] timeRecording = hudController.travelActive;
        int length1 = timeRecording.length;
        for (int i = 0; i < length1; i++) {
            if (timeRecording[i]) {
                return true;
            }
        }
        return false;
    }

    public boolean isReroutingEnabled() {
        return navigationManager.reroutingEnabled;
    }

    public boolean isReverseDirectionEnabled() {
        return navigationManager.modelLibrary.isReverseDirectionEnabled();
    }

    public boolean isRouteActiveEnabled() {
        // Backed by hudEnabled. setRouteActiveEnabled refreshes the route overlay when this
        // changes.
        return navigationManager.hudEnabled;
    }

    public boolean isScreenMarginButtonsEnabled() {
        return navigationManager.screenMarginButtonsEnabled;
    }

    public boolean isScreenMarginPanelsEnabled() {
        return navigationManager.screenMarginPanelsEnabled;
    }

    public boolean isScreenWakeEnabled() {
        // Backed by reroutingBlocked, which setScreenWakeEnabled writes.
        return navigationManager.reroutingBlocked;
    }

    public boolean isSnapToRouteEnabled() {
        return navigationManager.modelLibrary.isSnapToRouteEnabled();
    }

    public boolean isSpeedLimitMessageEnabled() {
        // Backed by nightMode, which setSpeedLimitMessageEnabled writes.
        return navigationManager.nightMode;
    }

    public boolean isTextToSpeechAdvancedEnabled() {
        // The remaining odd pairs map as follows: advanced speech to poiVisible, time ETA to
        // routeVisible, two commands at once to blockAreaEnabled.
        return navigationManager.poiVisible;
    }

    public boolean isTimeEtaEnabled() {
        return navigationManager.routeVisible;
    }

    public boolean isTwoCommandsAtOnceEnabled() {
        return navigationManager.blockAreaEnabled;
    }

    public boolean isVibrationAlertEnabled() {
        return navigationManager.vibrationAlertEnabled;
    }

    public boolean isVoiceGuidanceEnabled() {
        return navigationManager.voiceGuidanceEnabled;
    }

    public boolean isVoiceRepeatEnabled() {
        return navigationManager.modelLibrary.isVoiceRepeatEnabled();
    }

    public boolean isVoiceSpeedEnabled() {
        return navigationManager.modelLibrary.isVoiceSpeedEnabled();
    }

    public boolean isVoiceStartEnabled() {
        return navigationManager.modelLibrary.isVoiceStartEnabled();
    }

    public boolean isWaypointEndEnabled() {
        return navigationManager.waypointEndEnabled;
    }

    public boolean isWaypointStatsEnabled() {
        return navigationManager.waypointStatsEnabled;
    }

    /**
     * Needs initialize(). Both values are rounded with Math.round, which rounds halves upward:
     * 12.5 metres becomes 13 and -44.5 degrees becomes -44.
     */
    public void measureChanged(float distance, float degrees) {
        NavigationHud hudController = navigationManager.statsManager;
        String[] distanceParts = new String[2];
        // The unit system fills the two slots of distanceParts using Locale.ROOT, and those slots
        // are passed to the widget's two-argument setText.
        hudController.state.unitLibrary.getUnitSystemLength().getDistanceString(Math.round(distance), false, false, Locale.ROOT, distanceParts);
        hudController.hudBindingHolder.measureDistanceWidget.setText(distanceParts[0], distanceParts[1]);
        // The angle is shown as a whole number followed by a degree sign, so 44.6 becomes 45°.
        hudController.hudBindingHolder.measureAngleWidget.setText(Math.round(degrees) + "\u00b0");
    }

    /**
     * Needs initialize(). Both measurement widgets are always shown or hidden together, and hiding
     * uses GONE so they free their space in the panel.
     */
    public void measureEnabled(boolean isEnabled) {
        NavigationHud hudController = navigationManager.statsManager;
        hudController.hudBindingHolder.measureDistanceWidget.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        hudController.hudBindingHolder.measureAngleWidget.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    public void onConfigurationChanged() {
        // Dereferences hudBindingHolder like the methods listed in the constructor's note, so it
        // also needs initialize() first.
        navigationManager.statsManager.hudBindingHolder.updateLayout();
    }

    /**
     * Does not touch hudBindingHolder, so it can run whether or not initialize() was called.
     */
    public void onDestroy() {
        NavigationManager _navigationManager = navigationManager;
        NavigationEventHandler eventHandler = _navigationManager.navigationEventHandler;
        // shutdownNow stops both executors from taking new work and interrupts tasks already
        // running, so a POI or favourites lookup in flight may stop partway.
        eventHandler.poiExecutor.shutdownNow();
        eventHandler.favoritesExecutor.shutdownNow();
        // Removes pending posts from each handler so that none of the scheduled refreshes, timers
        // or screen-saver runnables run against the HUD after destroy.
        eventHandler.mainHandler.removeCallbacks(eventHandler.refetchTask);
        eventHandler.delayHandler.removeCallbacks(eventHandler.missedRouteTask);
        NavigationHud hudController = _navigationManager.statsManager;
        hudController.clockHandler.removeCallbacks(hudController.clockUpdater);
        hudController.elevationChartHandler.removeCallbacks(hudController.elevationChartUpdater);
        hudController.screenSaverHandler.removeCallbacks(hudController.screenSaverRunnable);
        hudController.routeHandler.removeCallbacks(hudController.hudRefresher);
        hudController.resetHandler.removeCallbacks(hudController.resetRunnable);
        _navigationManager.routeOverlay.executor.shutdownNow();
        VoicePrompter voicePrompter = _navigationManager.voicePrompter;
        // The voice shutdown (SpeechTask with code 2) runs on a new thread, so onDestroy returns
        // without waiting for it to finish.
        new Thread(new SpeechTask(voicePrompter, 2)).start();
        _navigationManager.modelLibrary.onDestroy();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns the route layer's result. By Android convention, true means the key event was
        // consumed.
        return navigationManager.routeLayer.onKeyUp(keyCode, event);
    }

    public void onResume() {
        NavigationManager _navigationManager = navigationManager;
        NavigationModelLibrary navigationModelLibrary = _navigationManager.modelLibrary;
        // When background navigation is off, the POI controller's background flag is cleared
        // before the model library resumes. When it is on, the flag is left as it was.
        if (!navigationModelLibrary.isBackgroundNavigationEnabled()) {
            _navigationManager.poiController.inBackground = false;
        }
        navigationModelLibrary.onResume();
    }

    public void processFavorites() {
        NavigationManager _navigationManager = navigationManager;
        // Favourites are refreshed only while navigation is not Off and the model library holds a
        // route. Otherwise the call does nothing.
        if (_navigationManager.navigationStatus != NavigationStatus.Off && _navigationManager.modelLibrary.getRoute() != null) {
            _navigationManager.navigationEventHandler.refreshFavorites();
        }
    }

    public void processIntent(Intent intent) {
        BackendFactoryRegistry intentHandler = navigationManager.voiceCommandController;
        // Each call starts a new thread that handles the intent, so this method returns at once
        // and calls made in quick succession run concurrently.
        new Thread(new FuelSearchTask(intentHandler, intent)).start();
    }

    public void redrawRoute() {
        NavigationManager _navigationManager = navigationManager.statsManager.state;
        // Redrawing happens only while the manager reports navigation in progress. Otherwise the
        // overlay is left untouched.
        if (!_navigationManager.isNavigating()) {
            return;
        }
        _navigationManager.routeOverlay.refresh();
    }

    public void removeNavigationListener(NavigationListener navigationListener) {
        CopyOnWriteArrayList<NavigationListener> navigationListeners = navigationManager.listeners;
        // Null and unregistered listeners are ignored. Removal from the copy-on-write list does
        // not disturb an iteration that is already running.
        if (navigationListener == null || !navigationListeners.contains(navigationListener)) {
            return;
        }
        navigationListeners.remove(navigationListener);
    }

    public void routeOverview() {
        // Delegates to the event handler, which fits the map to the route's bounds.
        navigationManager.navigationEventHandler.fitRouteBounds();
    }

    public NavigationLibrary setAmplification(int amplification) {
        NavigationManager _navigationManager = navigationManager;
        // An unchanged value returns early and skips setLoudness. A new value is stored first and
        // then passed to the voice prompter.
        if (_navigationManager.amplification == amplification) {
            return this;
        }
        _navigationManager.amplification = amplification;
        _navigationManager.voicePrompter.setLoudness(amplification);
        return this;
    }

    public NavigationLibrary setAnnouncementTimes(Set<AnnouncementTime> times) {
        navigationManager.modelLibrary.setAnnouncementTimes(times);
        return this;
    }

    public NavigationLibrary setAudioChannelEnabled(boolean isEnabled) {
        navigationManager.speedCameraVisible = isEnabled;
        return this;
    }

    public NavigationLibrary setAudioPauseEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        // A new value rebuilds the audio focus request with the flag. An unchanged value does
        // nothing.
        if (_navigationManager.audioPauseEnabled == isEnabled) {
            return this;
        }
        _navigationManager.audioPauseEnabled = isEnabled;
        _navigationManager.voicePrompter.buildFocusRequest(isEnabled);
        return this;
    }

    public NavigationLibrary setAutoHideControls(boolean isEnabled) {
        // Needs initialize(). When enabled, each control is shown and then sent a delayed message
        // 0, using its own class's delay constant. When disabled, the three are only shown and no
        // delayed message is queued.
        NavigationHud hudController = navigationManager.statsManager;
        if (isEnabled) {
            FadeHideView menuButton = hudController.hudBindingHolder.fadeHideView;
            menuButton.show();
            menuButton.handler.sendEmptyMessageDelayed(0, FadeHideView.hideDelay);
            NavigationControlsView navigationButton = hudController.hudBindingHolder.navigationButton;
            navigationButton.showControls();
            navigationButton.hideHandler.sendEmptyMessageDelayed(0, NavigationControlsView.HIDE_DELAY);
            ZoomControls searchButton = hudController.hudBindingHolder.zoomControls;
            searchButton.show();
            searchButton.hideHandler.sendEmptyMessageDelayed(0, ZoomControls.zoomControlsTimeout);
            return this;
        }
        hudController.hudBindingHolder.fadeHideView.show();
        hudController.hudBindingHolder.navigationButton.showControls();
        hudController.hudBindingHolder.zoomControls.show();
        return this;
    }

    public NavigationLibrary setAutoZoomEnabled(boolean isEnabled) {
        // The manager's setter handles the rest. The min, max and off zoom setters below only
        // store values and trigger nothing here.
        navigationManager.setAutoZoomEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setAutoZoomMax(double zoom) {
        navigationManager.maxZoom = zoom;
        return this;
    }

    public NavigationLibrary setAutoZoomMin(double zoom) {
        navigationManager.minZoom = zoom;
        return this;
    }

    public NavigationLibrary setAutoZoomOff(double zoom) {
        navigationManager.defaultZoom = zoom;
        return this;
    }

    public NavigationLibrary setAutoZoomOffType(AutoZoomOffType value) {
        navigationManager.autoZoomOffType = value;
        return this;
    }

    public NavigationLibrary setAutoZoomType(AutoZoomType value) {
        navigationManager.autoZoomType = value;
        return this;
    }

    public NavigationLibrary setBackgroundEnabled(boolean isEnabled) {
        navigationManager.backgroundEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setBackgroundNavigationEnabled(boolean isEnabled) {
        navigationManager.modelLibrary.setBackgroundNavigationEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setBeepAlertEnabled(boolean isEnabled) {
        navigationManager.compassEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setBtScoDelay(long value) {
        navigationManager.modelLibrary.setDelay(value);
        return this;
    }

    public NavigationLibrary setCenterType(CenterType value) {
        NavigationManager _navigationManager = navigationManager;
        _navigationManager.centerType = value;
        // Any centre type other than User turns map rotation off. setMapRotationEnabled(true) sets
        // centreType back to User. Together the two setters keep rotation on only with a User
        // centre.
        if (value != CenterType.User) {
            _navigationManager.mapRotationEnabled = false;
        }
        return this;
    }

    public NavigationLibrary setChartCenterDelay(int value) {
        navigationManager.viewZoomLevel = value;
        return this;
    }

    public NavigationLibrary setColorDarkEnabled(boolean isEnabled) {
        // Delegates to the manager. The getter reads a static field, so the change is seen by
        // every manager instance.
        navigationManager.setColorDarkEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setDSFavorite(DSManager dsManager) {
        // Stored only, with no refresh. The favourite source is kept as primaryDsManager and the
        // offline POI source (next method) as secondaryDsManager.
        navigationManager.primaryDsManager = dsManager;
        return this;
    }

    public NavigationLibrary setDSPoiOffline(DSManager dsManager) {
        navigationManager.secondaryDsManager = dsManager;
        return this;
    }

    public NavigationLibrary setDisplayChartEnabled(boolean isEnabled) {
        navigationManager.setChartEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setDisplayColorBackground(int value) {
        NavigationManager _navigationManager = navigationManager;
        // Unchanged colours return early. A new colour goes to the routing library before the HUD
        // refresh, so both share it.
        if (_navigationManager.backgroundColor == value) {
            return this;
        }
        _navigationManager.backgroundColor = value;
        _navigationManager.routingLibrary.setDisplayColorBackground(value);
        _navigationManager.statsManager.refreshHud();
        return this;
    }

    public NavigationLibrary setDisplayColorChart(int value) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.chartColor == value) {
            return this;
        }
        _navigationManager.chartColor = value;
        _navigationManager.statsManager.refreshHud();
        return this;
    }

    public NavigationLibrary setDisplayColorDirection(int value) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.directionColor == value) {
            return this;
        }
        _navigationManager.directionColor = value;
        _navigationManager.statsManager.refreshHud();
        return this;
    }

    public NavigationLibrary setDisplayColorIcon(int value) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.iconColor == value) {
            return this;
        }
        _navigationManager.iconColor = value;
        _navigationManager.statsManager.refreshHud();
        return this;
    }

    /**
     * Each boolean display setter below follows the same pattern: it returns early when the value
     * is unchanged, otherwise it stores the value and calls refreshHud.
     */
    public NavigationLibrary setDisplayColorIconFillEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.poiColorEnabled == isEnabled) {
            return this;
        }
        _navigationManager.poiColorEnabled = isEnabled;
        _navigationManager.statsManager.refreshHud();
        return this;
    }

    public NavigationLibrary setDisplayColorIconFillFavoriteEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.textVisible == isEnabled) {
            return this;
        }
        _navigationManager.textVisible = isEnabled;
        _navigationManager.statsManager.refreshHud();
        return this;
    }

    public NavigationLibrary setDisplayColorIconFillPoiEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.fuelVisible == isEnabled) {
            return this;
        }
        _navigationManager.fuelVisible = isEnabled;
        _navigationManager.statsManager.refreshHud();
        return this;
    }

    public NavigationLibrary setDisplayColorIconPoi(int value) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.poiIconColor == value) {
            return this;
        }
        _navigationManager.poiIconColor = value;
        _navigationManager.statsManager.refreshHud();
        return this;
    }

    public NavigationLibrary setDisplayColorOutlineEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.elevationVisible == isEnabled) {
            return this;
        }
        _navigationManager.elevationVisible = isEnabled;
        // Besides refreshing the HUD, the outline flag goes to the map controller and the routing
        // library, so all three draw outlines consistently.
        _navigationManager.mapController.setDisplayColorOutlineEnabled(isEnabled);
        _navigationManager.routingLibrary.setDisplayColorOutlineEnabled(isEnabled);
        _navigationManager.statsManager.refreshHud();
        return this;
    }

    public NavigationLibrary setDisplayColorPanels(Map<HudPanel, Integer> panels) {
        NavigationManager _navigationManager = navigationManager;
        HashMap<HudPanel, Integer> displayColorPanels = _navigationManager.panelColors;
        // The existing map is cleared and refilled rather than replaced, so references handed out
        // by getDisplayColorPanels stay valid. putAll needs a non-null map once the equality check
        // fails.
        if (BaseCoreUtils.equals(displayColorPanels, panels)) {
            return this;
        }
        displayColorPanels.clear();
        displayColorPanels.putAll(panels);
        _navigationManager.statsManager.refreshHud();
        return this;
    }

    public NavigationLibrary setDisplayColorPoi(Map<PoiType, Integer> value) {
        NavigationManager _navigationManager = navigationManager;
        HashMap<PoiType, Integer> displayColorPoi = _navigationManager.poiColors;
        if (!BaseCoreUtils.equals(displayColorPoi, value)) {
            displayColorPoi.clear();
            displayColorPoi.putAll(value);
            _navigationManager.statsManager.refreshHud();
            // After recolouring, POIs are fetched again only during active navigation with a
            // route. Otherwise only the HUD is refreshed.
            if (_navigationManager.navigationStatus != NavigationStatus.Off && _navigationManager.modelLibrary.getRoute() != null) {
                _navigationManager.navigationEventHandler.refreshPois();
            }
        }
        return this;
    }

    public NavigationLibrary setDisplayColorText(int value) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.textColor == value) {
            return this;
        }
        _navigationManager.textColor = value;
        // The routing library is given the new text colour before the HUD refresh, the same order
        // setDisplayColorBackground uses.
        _navigationManager.routingLibrary.setDisplayColorText(value);
        _navigationManager.statsManager.refreshHud();
        return this;
    }

    public NavigationLibrary setDisplayColorTextEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.dayNightTheme == isEnabled) {
            return this;
        }
        _navigationManager.dayNightTheme = isEnabled;
        _navigationManager.statsManager.refreshHud();
        return this;
    }

    public NavigationLibrary setDisplayPanels(Map<HudPanel, SharedOperation> panels) {
        NavigationManager _navigationManager = navigationManager;
        HashMap<HudPanel, SharedOperation> displayPanels = _navigationManager.panelSharedOperations;
        if (BaseCoreUtils.equals(displayPanels, panels)) {
            return this;
        }
        displayPanels.clear();
        // All panels off by default, then apply the given ones
        for (HudPanel panel : HudPanel.values()) {
            displayPanels.put(panel, SharedOperation.Off);
        }
        displayPanels.putAll(panels);
        NavigationHud hudController = _navigationManager.statsManager;
        ((Activity) hudController.state.activityRef.get()).runOnUiThread(new NavigationUiRunnable(hudController, 2));
        return this;
    }

    public NavigationLibrary setDisplayScale(float scale) {
        NavigationManager _navigationManager = navigationManager;
        // Uses exact float comparison. A changed scale refreshes the HUD but does not call
        // updateLayout, unlike setDisplayScaleButtons.
        if (_navigationManager.zoomScaleX == scale) {
            return this;
        }
        _navigationManager.zoomScaleX = scale;
        _navigationManager.statsManager.refreshHud();
        return this;
    }

    /**
     * Needs initialize(). The scale is stored before any drawable is rebuilt, so each
     * createIconDrawable, createIcon and buildIcon call sees the new value. updateLayout runs last
     * so the sizes are applied after the new icons.
     */
    public NavigationLibrary setDisplayScaleButtons(float scale) {
        NavigationManager _navigationManager = navigationManager;
        NavigationHud hudController = _navigationManager.statsManager;
        if (_navigationManager.zoomScaleY == scale) {
            return this;
        }
        _navigationManager.zoomScaleY = scale;
        NavigationButtonsView routeButtons = hudController.hudBindingHolder.routeButtons;
        routeButtons.backButton.setImageDrawable(routeButtons.createIconDrawable(ResourceProxy.svg.ic_arrow_back, true));
        NavigationType navigationType = routeButtons.navigationHost.state.navigationType;
        // The centre button shows a play arrow for Static navigation and a navigation arrow for
        // every other type. Its icon is built with false, while the back and forward arrows use
        // true.
        routeButtons.centerButton.setImageDrawable(routeButtons.createIconDrawable(navigationType == NavigationType.Static ? ResourceProxy.svg.ic_play_arrow
                : ResourceProxy.svg.ic_navigation, false));
        routeButtons.forwardButton.setImageDrawable(routeButtons.createIconDrawable(ResourceProxy.svg.ic_arrow_forward, true));
        FadeHideView menuButton = hudController.hudBindingHolder.fadeHideView;
        menuButton.button.setImageDrawable(menuButton.createIcon());
        NavigationControlsView navigationButton = hudController.hudBindingHolder.navigationButton;
        navigationButton.initDrawables();
        // initDrawables rebuilds the icon set first, then updateIcon picks the one that matches
        // the current navigation status.
        navigationButton.updateIcon(navigationButton.state.navigationStatus);
        ZoomControls searchButton = hudController.hudBindingHolder.zoomControls;
        searchButton.button.setImageDrawable(searchButton.buildIcon());
        hudController.hudBindingHolder.updateLayout();
        return this;
    }

    public NavigationLibrary setDisplaySpeedLimit(DisplaySpeedLimit value) {
        navigationManager.speedLimitDisplay = value;
        return this;
    }

    public NavigationLibrary setDisplayTurnDescriptionEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.displayTurnDescriptionEnabled == isEnabled) {
            return this;
        }
        _navigationManager.displayTurnDescriptionEnabled = isEnabled;
        // The runnable runs synchronously on the caller's thread with code 1. The sibling
        // visibility setters post theirs through runOnUiThread instead.
        new VisibilityRunnable(_navigationManager.statsManager, isEnabled, 1).run();
        return this;
    }

    public NavigationLibrary setDisplayUpperNextActionEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.rerouteEnabled == isEnabled) {
            return this;
        }
        _navigationManager.rerouteEnabled = isEnabled;
        NavigationHud hudController = _navigationManager.statsManager;
        ((Activity) hudController.state.activityRef.get()).runOnUiThread(new VisibilityRunnable(hudController, isEnabled, 2));
        return this;
    }

    public NavigationLibrary setDisplayWaypointEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.displayWaypointEnabled == isEnabled) {
            return this;
        }
        _navigationManager.displayWaypointEnabled = isEnabled;
        NavigationHud hudController = _navigationManager.statsManager;
        ((Activity) hudController.state.activityRef.get()).runOnUiThread(new VisibilityRunnable(hudController, isEnabled, 3));
        return this;
    }

    public NavigationLibrary setEtaEnabled(boolean isEnabled) {
        // The manager's setter does the work. setTimeEtaEnabled(true) also switches this flag off
        // through the same setter.
        navigationManager.setArrivalTimeEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setEtaWaypointEnabled(boolean isEnabled) {
        navigationManager.setArrivalTimeWaypointEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setFilterAccuracy(int accuracy) {
        // The filter setters store raw values with no validation or refresh. Distance goes to
        // minPointSpacing and time to updateIntervalSeconds.
        navigationManager.filterAccuracy = accuracy;
        return this;
    }

    public NavigationLibrary setFilterDistance(int distance) {
        navigationManager.minPointSpacing = distance;
        return this;
    }

    public NavigationLibrary setFilterSpeed(float speed) {
        navigationManager.speedThreshold = speed;
        return this;
    }

    public NavigationLibrary setFilterTime(int time) {
        navigationManager.updateIntervalSeconds = time;
        return this;
    }

    public NavigationLibrary setFollowType(FollowType followType) {
        navigationManager.setFollowType(followType);
        return this;
    }

    public NavigationLibrary setHour24Enabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.dataSaving == isEnabled) {
            return this;
        }
        _navigationManager.dataSaving = isEnabled;
        NavigationHud hudController = _navigationManager.statsManager;
        ((Activity) hudController.state.activityRef.get()).runOnUiThread(new NavigationUiRunnable(hudController, 3));
        return this;
    }

    public NavigationLibrary setHudPanels(List<HudPanel> panels) {
        NavigationManager _navigationManager = navigationManager;
        if (BaseCoreUtils.equals(_navigationManager.hudPanels, panels)) {
            return this;
        }
        // Stores the caller's list itself, so later edits the caller makes to it are seen through
        // getHudPanels. The same list goes to HudPanelUpdater with mode 0.
        _navigationManager.hudPanels = panels;
        NavigationHud hudController = _navigationManager.statsManager;
        ((Activity) hudController.state.activityRef.get()).runOnUiThread(new HudPanelUpdater(hudController, panels, 0));
        return this;
    }

    public NavigationLibrary setHudTopPanels(List<HudTopPanel> panels) {
        NavigationManager _navigationManager = navigationManager;
        if (BaseCoreUtils.equals(_navigationManager.hudTopPanels, panels)) {
            return this;
        }
        _navigationManager.hudTopPanels = panels;
        NavigationHud hudController = _navigationManager.statsManager;
        ((Activity) hudController.state.activityRef.get()).runOnUiThread(new HudPanelUpdater(hudController, panels, 1));
        return this;
    }

    public NavigationLibrary setLocationAnimationEnabled(boolean isEnabled) {
        navigationManager.locationAnimationEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setMapRotationEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        _navigationManager.mapRotationEnabled = isEnabled;
        if (isEnabled) {
            // Enabling rotation forces the User centre type. Disabling rotation leaves the centre
            // type as it was.
            _navigationManager.centerType = CenterType.User;
        }
        return this;
    }

    public NavigationLibrary setMapTiltEnabled(boolean isEnabled) {
        navigationManager.mapTiltEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setMenuClickListener(View.OnClickListener listener) {
        // Needs initialize(). It replaces the listener on the menu control's inner button, not on
        // the FadeHideView itself.
        navigationManager.statsManager.hudBindingHolder.fadeHideView.button.setOnClickListener(listener);
        return this;
    }

    public NavigationLibrary setNavigationStatus(NavigationStatus status) {
        // Always passes false as the second argument to the manager. setVoiceLanguage makes the
        // same call when it switches navigation off.
        navigationManager.setNavigationStatus(status, false);
        return this;
    }

    public NavigationLibrary setNavigationType(NavigationType navigationType) {
        navigationManager.setNavigationType(navigationType);
        return this;
    }

    public NavigationLibrary setNearbyFavoriteDistance(int value) {
        navigationManager.modelLibrary.setNearbyFavoriteDistance(value);
        return this;
    }

    public NavigationLibrary setNearbyFavoriteMessageEnabled(boolean isEnabled) {
        navigationManager.trafficVisible = isEnabled;
        return this;
    }

    public NavigationLibrary setNearbyFavoriteNumber(int value) {
        navigationManager.modelLibrary.setNearbyFavoriteNumber(value);
        return this;
    }

    public NavigationLibrary setNearbyFavoritePosition(HudPosition value) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.nearbyFavoritePosition == value) {
            return this;
        }
        _navigationManager.nearbyFavoritePosition = value;
        NavigationHud hudController = _navigationManager.statsManager;
        ((Activity) hudController.state.activityRef.get()).runOnUiThread(new NavigationUiRunnable(hudController, 4));
        return this;
    }

    public NavigationLibrary setNearbyPoiDistance(int value) {
        navigationManager.modelLibrary.setNearbyPoiDistance(value);
        return this;
    }

    public NavigationLibrary setNearbyPoiMessageEnabled(boolean isEnabled) {
        navigationManager.tollVisible = isEnabled;
        return this;
    }

    public NavigationLibrary setNearbyPoiNumbers(Map<PoiType, Integer> value) {
        // Always passes true as the second argument to the manager's setter.
        navigationManager.setNearbyPoiNumbers(value, true);
        return this;
    }

    public NavigationLibrary setNearbyPoiPosition(HudPosition value) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.nearbyPoiPosition == value) {
            return this;
        }
        _navigationManager.nearbyPoiPosition = value;
        NavigationHud hudController = _navigationManager.statsManager;
        ((Activity) hudController.state.activityRef.get()).runOnUiThread(new NavigationUiRunnable(hudController, 4));
        return this;
    }

    public NavigationLibrary setNearbySide(NearbySide value) {
        NavigationModelLibrary navigationModelLibrary = navigationManager.modelLibrary;
        // Skips the model library call when the side is unchanged. That comparison uses ==, which
        // is exact for enum constants.
        if (navigationModelLibrary.getNearbySide() == value) {
            return this;
        }
        navigationModelLibrary.setNearbySide(value);
        return this;
    }

    public NavigationLibrary setNearbySpeedCameraMessageEnabled(boolean isEnabled) {
        navigationManager.altitudeVisible = isEnabled;
        return this;
    }

    public NavigationLibrary setNotificationEnabled(boolean isEnabled) {
        navigationManager.signVisible = isEnabled;
        return this;
    }

    public NavigationLibrary setOffRouteAlertEnabled(boolean isEnabled) {
        navigationManager.laneVisible = isEnabled;
        return this;
    }

    public NavigationLibrary setOffRouteMessageEnabled(boolean isEnabled) {
        navigationManager.speedDisplayEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setOffRouteTime(int value) {
        navigationManager.modelLibrary.setOffRouteTime(value);
        return this;
    }

    public NavigationLibrary setPostFollowEnabled(boolean isEnabled) {
        navigationManager.followStatus = isEnabled;
        return this;
    }

    public NavigationLibrary setProgressVisibility(boolean isVisible) {
        NavigationManager _navigationManager = navigationManager;
        ((Activity) _navigationManager.activityRef.get()).runOnUiThread(new ToggleRunnable(_navigationManager, isVisible, 1));
        return this;
    }

    public NavigationLibrary setReroutingEnabled(boolean isEnabled) {
        navigationManager.setReroutingEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setReroutingInterval(int value) {
        navigationManager.rerouteDelaySeconds = value;
        return this;
    }

    public NavigationLibrary setReverseDirectionEnabled(boolean isEnabled) {
        navigationManager.modelLibrary.setReverseDirectionEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setRouteActiveEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.hudEnabled == isEnabled) {
            return this;
        }
        _navigationManager.hudEnabled = isEnabled;
        // A change redraws the route overlay right away. An unchanged value does nothing.
        _navigationManager.routeOverlay.refresh();
        return this;
    }

    public NavigationLibrary setRouteColor(int color) {
        RouteOverlay routeOverlay = navigationManager.routeOverlay;
        routeOverlay.routeStyle.color = color;
        // The route and remaining parts get the colour as given, and the arrows get
        // ColorUtils.invertGW of it. No redraw is requested here.
        routeOverlay.arrowStyle.color = ColorUtils.invertGW(color);
        routeOverlay.remainderStyle.color = color;
        return this;
    }

    public NavigationLibrary setRouteDashesEnabled() {
        RouteOverlay routeOverlay = navigationManager.routeOverlay;
        OverlayStyle routeInfoStyle = routeOverlay.unpavedStyle;
        OverlayStyle routeStyle = routeOverlay.routeStyle;
        NavigationManager _navigationManager = routeOverlay.navState;
        RoutingLibrary routingLibrary = _navigationManager.routingLibrary;
        // Dash length in pixels is route scale × dash length × display density. Scale 1.0, length
        // 10 and density 2.75 give 27.5. When dashes are off, both dashes become 0, and the
        // remainder style is not changed either way.
        if (routingLibrary.isRouteDashesEnabled()) {
            float density = UiUtils.getDisplayMetrics2((Activity) _navigationManager.activityRef.get()).density;
            float routeDash = routeOverlay.getDashLength();
            routeStyle.dash = routingLibrary.getRouteScale() * routeDash * density;
            float routeInfoDash = routeOverlay.getDashLength();
            routeInfoStyle.dash = routingLibrary.getRouteScale() * routeInfoDash * density;
            return this;
        }
        routeStyle.dash = 0.0F;
        routeInfoStyle.dash = 0.0F;
        return this;
    }

    public NavigationLibrary setRouteInfoColor(int color) {
        NavigationManager _navigationManager = navigationManager;
        _navigationManager.routeOverlay.unpavedStyle.color = color;
        // Only the unpaved style's colour changes, and the HUD refresh follows.
        _navigationManager.statsManager.refreshHud();
        return this;
    }

    public NavigationLibrary setRouteInfoEnabled() {
        // Refreshes the route overlay before rebuilding the elevation chart.
        navigationManager.routeOverlay.refresh();
        navigationManager.navigationEventHandler.updateElevationChart();
        return this;
    }

    public NavigationLibrary setRouteScale() {
        RouteOverlay routeOverlay = navigationManager.routeOverlay;
        OverlayStyle routeTrailStyle = routeOverlay.remainderStyle;
        OverlayStyle routeInfoStyle = routeOverlay.unpavedStyle;
        OverlayStyle routeStyle = routeOverlay.routeStyle;
        NavigationManager _navigationManager = routeOverlay.navState;
        float density = UiUtils.getDisplayMetrics2((Activity) _navigationManager.activityRef.get()).density;
        RoutingLibrary routingLibrary = _navigationManager.routingLibrary;
        // Dashes are recomputed only while the routing library has them enabled. Otherwise the
        // styles keep their current dash, which may be 0 from setRouteDashesEnabled.
        if (routingLibrary.isRouteDashesEnabled()) {
            float routeDash = routeOverlay.getDashLength();
            routeStyle.dash = routingLibrary.getRouteScale() * routeDash * density;
        }
        // Stroke width is route scale × nav width × density. Scale 1.5, width 6 and density 2 give
        // 18 pixels.
        float routeWidth = routingLibrary.getRouteNavWidth();
        routeStyle.strokeWidth = routingLibrary.getRouteScale() * routeWidth * density;
        if (routingLibrary.isRouteDashesEnabled()) {
            float routeInfoDash = routeOverlay.getDashLength();
            routeInfoStyle.dash = routingLibrary.getRouteScale() * routeInfoDash * density;
        }
        float routeInfoWidth = routingLibrary.getRouteNavWidth();
        routeInfoStyle.strokeWidth = routingLibrary.getRouteScale() * routeInfoWidth * density;
        // The trail's dash is twice its width. With half-route width 4, scale 1.5 and density 2,
        // the dash is 24 and the width is 12.
        float trailDash = routeOverlay.getHalfRouteWidth() * 2.0F;
        routeTrailStyle.dash = routingLibrary.getRouteScale() * trailDash * density;
        float trailWidth = routeOverlay.getHalfRouteWidth();
        routeTrailStyle.strokeWidth = routingLibrary.getRouteScale() * trailWidth * density;
        return this;
    }

    /**
     * Performs the same recomputation as setRouteScale, so either method rebuilds all three styles
     * from the routing library's current scale, width and dash settings.
     */
    public NavigationLibrary setRouteWidth() {
        RouteOverlay routeOverlay = navigationManager.routeOverlay;
        OverlayStyle routeTrailStyle = routeOverlay.remainderStyle;
        OverlayStyle routeInfoStyle = routeOverlay.unpavedStyle;
        OverlayStyle routeStyle = routeOverlay.routeStyle;
        NavigationManager _navigationManager = routeOverlay.navState;
        float density = UiUtils.getDisplayMetrics2((Activity) _navigationManager.activityRef.get()).density;
        RoutingLibrary routingLibrary = _navigationManager.routingLibrary;
        if (routingLibrary.isRouteDashesEnabled()) {
            float routeDash = routeOverlay.getDashLength();
            routeStyle.dash = routingLibrary.getRouteScale() * routeDash * density;
        }
        float routeWidth = routingLibrary.getRouteNavWidth();
        routeStyle.strokeWidth = routingLibrary.getRouteScale() * routeWidth * density;
        if (routingLibrary.isRouteDashesEnabled()) {
            float routeInfoDash = routeOverlay.getDashLength();
            routeInfoStyle.dash = routingLibrary.getRouteScale() * routeInfoDash * density;
        }
        float routeInfoWidth = routingLibrary.getRouteNavWidth();
        routeInfoStyle.strokeWidth = routingLibrary.getRouteScale() * routeInfoWidth * density;
        float trailDash = routeOverlay.getHalfRouteWidth() * 2.0F;
        routeTrailStyle.dash = routingLibrary.getRouteScale() * trailDash * density;
        float trailWidth = routeOverlay.getHalfRouteWidth();
        routeTrailStyle.strokeWidth = routingLibrary.getRouteScale() * trailWidth * density;
        return this;
    }

    public NavigationLibrary setScreenMargin(int[] padding) {
        NavigationManager _navigationManager = navigationManager;
        // Arrays.equals treats two nulls as equal and compares element by element. The caller's
        // array is stored as passed, and updateLayout needs initialize().
        if (Arrays.equals(_navigationManager.hudPadding, padding)) {
            return this;
        }
        _navigationManager.hudPadding = padding;
        _navigationManager.statsManager.hudBindingHolder.updateLayout();
        return this;
    }

    public NavigationLibrary setScreenMarginButtonsEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.screenMarginButtonsEnabled == isEnabled) {
            return this;
        }
        _navigationManager.screenMarginButtonsEnabled = isEnabled;
        // Both screen-margin flags call updateLayout when they change, so they need initialize()
        // just as setScreenMargin does.
        _navigationManager.statsManager.hudBindingHolder.updateLayout();
        return this;
    }

    public NavigationLibrary setScreenMarginPanelsEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.screenMarginPanelsEnabled == isEnabled) {
            return this;
        }
        _navigationManager.screenMarginPanelsEnabled = isEnabled;
        _navigationManager.statsManager.hudBindingHolder.updateLayout();
        return this;
    }

    public NavigationLibrary setScreenSaverTimeout(int value) {
        navigationManager.screenSaverTimeout = value;
        return this;
    }

    public NavigationLibrary setScreenWakeEnabled(boolean isEnabled) {
        navigationManager.reroutingBlocked = isEnabled;
        return this;
    }

    public NavigationLibrary setSearchClickListener(View.OnClickListener listener) {
        // Needs initialize(). It replaces the listener on the search control's inner button.
        navigationManager.statsManager.hudBindingHolder.zoomControls.button.setOnClickListener(listener);
        return this;
    }

    public NavigationLibrary setSnapToRouteEnabled(boolean isEnabled) {
        navigationManager.modelLibrary.setSnapToRouteEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setSpeedLimitMessageEnabled(boolean isEnabled) {
        navigationManager.nightMode = isEnabled;
        return this;
    }

    public NavigationLibrary setSpeedLimitTolerance(int value) {
        navigationManager.recordIntervalSeconds = value;
        return this;
    }

    public NavigationLibrary setStreamType(StreamType value) {
        NavigationManager _navigationManager = navigationManager;
        _navigationManager.streamType = value;
        ((Activity) _navigationManager.activityRef.get()).setVolumeControlStream(value.getStream());
        return this;
    }

    public NavigationLibrary setStrictNavigationType(StrictNavigationType strictNavigationType) {
        navigationManager.modelLibrary.setStrictNavigationType(strictNavigationType);
        return this;
    }

    public NavigationLibrary setTextToSpeechAdvancedEnabled(boolean isEnabled) {
        navigationManager.poiVisible = isEnabled;
        return this;
    }

    public NavigationLibrary setTimeEtaEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.routeVisible == isEnabled) {
            return this;
        }
        _navigationManager.routeVisible = isEnabled;
        // Enabling this turns off both arrival-time flags through the manager's setters. Disabling
        // it leaves them as they are. The visibility change is posted with code 5.
        if (isEnabled) {
            _navigationManager.setArrivalTimeEnabled(false);
            _navigationManager.setArrivalTimeWaypointEnabled(false);
        }
        NavigationHud hudController = _navigationManager.statsManager;
        ((Activity) hudController.state.activityRef.get()).runOnUiThread(new VisibilityRunnable(hudController, isEnabled, 5));
        return this;
    }

    public NavigationLibrary setTrackDistanceButton(HudWidget view) {
        // Read only by initialize, so it must be called before initialize for the widget to be
        // coloured and hidden. The time button setter below follows the same rule.
        navigationManager.leftHudWidget = view;
        return this;
    }

    public NavigationLibrary setTrackTimeButton(HudWidget view) {
        navigationManager.rightHudWidget = view;
        return this;
    }

    public NavigationLibrary setTwoCommandsAtOnceEnabled(boolean isEnabled) {
        navigationManager.blockAreaEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setVibrationAlertEnabled(boolean isEnabled) {
        navigationManager.vibrationAlertEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setVoiceGuidanceEnabled(boolean isEnabled) {
        // Delegates to the manager. testVoicePrompts speaks only while this flag and navigation
        // are both on.
        navigationManager.setVoiceGuidanceEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setVoiceLanguage(Locale value) {
        NavigationManager _navigationManager = navigationManager;
        VoicePrompter voicePrompter = _navigationManager.voicePrompter;
        NavigationModelLibrary navigationModelLibrary = _navigationManager.modelLibrary;
        // The old locale is read before the new one is stored, because both checks below compare
        // against it.
        Locale voiceLanguage = navigationModelLibrary.getVoiceLanguage();
        navigationModelLibrary.setVoiceLanguage(value);
        // Only the language part is compared, so en_US to en_GB counts as the same language. A
        // real language change switches navigation Off.
        if (!voiceLanguage.getLanguage().equals(value.getLanguage())) {
            _navigationManager.setNavigationStatus(NavigationStatus.Off, false);
        }
        // Speech is re-initialised (SpeechTask code 1, on a new thread) when there is no TTS
        // engine yet or the language changed. For de to fr both happen, while en_US to en_GB with
        // an engine present only stores the locale.
        if (voicePrompter.tts != null && voiceLanguage.getLanguage().equals(value.getLanguage())) {
            return this;
        }
        new Thread(new SpeechTask(voicePrompter, 1)).start();
        return this;
    }

    public NavigationLibrary setVoiceRepeatEnabled(boolean isEnabled) {
        navigationManager.modelLibrary.setVoiceRepeatEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setVoiceSpeedEnabled(boolean isEnabled) {
        navigationManager.modelLibrary.setVoiceSpeedEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setVoiceStartEnabled(boolean isEnabled) {
        navigationManager.modelLibrary.setVoiceStartEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setVoiceStreetType(VoiceStreetType value) {
        navigationManager.modelLibrary.setVoiceStreetType(value);
        return this;
    }

    public NavigationLibrary setVoiceVolume(int value) {
        navigationManager.voiceVolume = value;
        return this;
    }

    public NavigationLibrary setWaypointEndEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.waypointEndEnabled == isEnabled) {
            return this;
        }
        _navigationManager.waypointEndEnabled = isEnabled;
        // Enabling this turns waypoint stats off through the manager's setter. The visibility
        // change is then posted with code 6.
        if (isEnabled) {
            _navigationManager.setWaypointStatsEnabled(false);
        }
        NavigationHud hudController = _navigationManager.statsManager;
        ((Activity) hudController.state.activityRef.get()).runOnUiThread(new VisibilityRunnable(hudController, isEnabled, 6));
        return this;
    }

    public NavigationLibrary setWaypointStatsEnabled(boolean isEnabled) {
        navigationManager.setWaypointStatsEnabled(isEnabled);
        return this;
    }

    public void skipWaypoint() {
        // Passes Integer.MIN_VALUE instead of a count. skipWaypoints passes its count to the same
        // manager method unchanged.
        navigationManager.rerouteFromIndex(Integer.MIN_VALUE);
    }

    public void skipWaypoints(int count) {
        navigationManager.rerouteFromIndex(count);
    }

    public void testVoicePrompts() {
        NavigationManager _navigationManager = navigationManager.statsManager.state;
        // Speaks only while navigation is in progress and voice guidance is on. Otherwise the call
        // does nothing.
        if (!_navigationManager.isNavigating() || !_navigationManager.voiceGuidanceEnabled) {
            return;
        }
        // The test phrase is looked up in the current voice language and spoken with a null second
        // argument.
        String text = _navigationManager.resourceProxy.getString(BaseProxy.string.tts_navigation, _navigationManager.modelLibrary.getVoiceLanguage());
        _navigationManager.voicePrompter.speak(text, null);
    }
}
