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
import com.daltelin.overlay.api.BaseOverlayStyle;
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

import unnamed.DimensionUtils;
import unnamed.DirectionView;
import unnamed.DisplayMetricsUtils;
import unnamed.DistanceClickListener;
import unnamed.FavoriteClickListener;
import unnamed.AxisValueFormatter;
import unnamed.ChartGestureListener;
import unnamed.HudClickListener;
import unnamed.HudLayout;
import unnamed.HudLongClickListener;
import unnamed.HudPanelsRunnable;
import unnamed.HudStatusView;
import unnamed.HudToggleRunnable;
import unnamed.HudUpdateRunnable;
import unnamed.OutlinedXAxisRenderer;
import unnamed.StrokedYAxisRenderer;
import unnamed.IntentHandler;
import unnamed.IntentProcessor;
import unnamed.ManagerToggleRunnable;
import unnamed.MenuButtonView;
import unnamed.NavigationButtonView;
import unnamed.NavigationHudController;
import unnamed.NavigationHudLayout;
import unnamed.NavigationManager;
import unnamed.NavigationMapManager;
import unnamed.NextDirectionView;
import unnamed.PoiClickListener;
import unnamed.RouteButtonsListener;
import unnamed.RouteButtonsView;
import unnamed.RouteOverlay;
import unnamed.SearchButtonView;
import unnamed.SpeedLimitView;
import unnamed.UpperNextActionView;
import unnamed.VoicePrompter;
import unnamed.VoicePrompterRunnable;

/**
 * Public facade over a NavigationManager. Getters read its fields or its model library, and
 * setters write them and return this so calls can be chained. Most setters return early when the
 * value is unchanged, so repeating a call triggers no HUD refresh. Nothing is placed on screen
 * until initialize() runs.
 */
public final class NavigationLibrary {

    private final NavigationManager navigationManager;

    /**
     * This only builds the manager; no view is created or attached. Call initialize() before any
     * method that reaches hudController.hudLayout: measureChanged, measureEnabled, isInProgress,
     * setAutoHideControls, setMenuClickListener, setSearchClickListener and
     * setDisplayScaleButtons. That field is assigned only near the end of initialize().
     */
    public NavigationLibrary(Activity activity, NavigationLayout navigationLayout, IMapController mapController, IOverlayController overlayController, RestLibrary restLibrary, RoutingLibrary routingLibrary, UnitLibrary unitLibrary) {
        navigationManager = new NavigationManager(activity, navigationLayout, mapController, overlayController, restLibrary, routingLibrary, unitLibrary);
    }

    /**
     * Null and an already registered listener are ignored, so the list holds each listener at most
     * once. The list is a CopyOnWriteArrayList, so adding during a pass over the listeners does
     * not disturb that pass.
     */
    public void addNavigationListener(NavigationListener navigationListener) {
        CopyOnWriteArrayList<NavigationListener> navigationListeners = navigationManager.navigationListeners;
        if (navigationListener == null || navigationListeners.contains(navigationListener)) {
            return;
        }
        navigationListeners.add(navigationListener);
    }

    public void avoidRoadBlock(int deviationDistance) {
        navigationManager.avoidRoadBlock(deviationDistance);
    }

    public int getAmplification() {
        return navigationManager.amplification;
    }

    public Set<AnnouncementTime> getAnnouncementTimes() {
        return navigationManager.navigationModelLibrary.getAnnouncementTimes();
    }

    public double getAutoZoomMax() {
        return navigationManager.autoZoomMax;
    }

    public double getAutoZoomMin() {
        return navigationManager.autoZoomMin;
    }

    public double getAutoZoomOff() {
        return navigationManager.autoZoomOff;
    }

    public AutoZoomOffType getAutoZoomOffType() {
        return navigationManager.autoZoomOffType;
    }

    public AutoZoomType getAutoZoomType() {
        return navigationManager.autoZoomType;
    }

    public double getAverageSpeed() {
        return navigationManager.hudController.averageSpeed;
    }

    public long getBtScoDelay() {
        return navigationManager.navigationModelLibrary.getDelay();
    }

    public CenterType getCenterType() {
        return navigationManager.centerType;
    }

    public int getChartCenterDelay() {
        return navigationManager.chartCenterDelay;
    }

    public int getDisplayColorBackground() {
        return navigationManager.displayColorBackground;
    }

    public int getDisplayColorChart() {
        return navigationManager.displayColorChart;
    }

    public int getDisplayColorDirection() {
        return navigationManager.displayColorDirection;
    }

    public int getDisplayColorIcon() {
        return navigationManager.displayColorIcon;
    }

    public int getDisplayColorIconPoi() {
        return navigationManager.displayColorIconPoi;
    }

    /**
     * Returns the manager's own map, not a copy. Writing to it skips the equality check and the
     * refreshHud() that setDisplayColorPanels performs, and the same holds for the other map and
     * list getters.
     */
    public Map<HudPanel, Integer> getDisplayColorPanels() {
        return navigationManager.displayColorPanels;
    }

    public Map<PoiType, Integer> getDisplayColorPoi() {
        return navigationManager.displayColorPoi;
    }

    public int getDisplayColorText() {
        return navigationManager.displayColorText;
    }

    public Map<HudPanel, SharedOperation> getDisplayPanels() {
        return navigationManager.displayPanels;
    }

    public float getDisplayScale() {
        return navigationManager.displayScale;
    }

    public float getDisplayScaleButtons() {
        return navigationManager.displayScaleButtons;
    }

    public DisplaySpeedLimit getDisplaySpeedLimit() {
        return navigationManager.displaySpeedLimit;
    }

    public int getFilterAccuracy() {
        return navigationManager.filterAccuracy;
    }

    public int getFilterDistance() {
        return navigationManager.filterDistance;
    }

    public float getFilterSpeed() {
        return navigationManager.filterSpeed;
    }

    public int getFilterTime() {
        return navigationManager.filterTime;
    }

    public FollowType getFollowType() {
        return navigationManager.followType;
    }

    public GnssStatus.Callback getGnssCallback() {
        return navigationManager.hudController.gnssCallback;
    }

    public List<HudPanel> getHudPanels() {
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
        return navigationManager.navigationModelLibrary.getNearbyFavoriteDistance();
    }

    public int getNearbyFavoriteNumber() {
        return navigationManager.navigationModelLibrary.getNearbyFavoriteNumber();
    }

    public HudPosition getNearbyFavoritePosition() {
        return navigationManager.nearbyFavoritePosition;
    }

    public int getNearbyPoiDistance() {
        return navigationManager.navigationModelLibrary.getNearbyPoiDistance();
    }

    public Map<PoiType, Integer> getNearbyPoiNumbers() {
        return navigationManager.navigationModelLibrary.getNearbyPoiNumbers();
    }

    public HudPosition getNearbyPoiPosition() {
        return navigationManager.nearbyPoiPosition;
    }

    public NearbySide getNearbySide() {
        return navigationManager.navigationModelLibrary.getNearbySide();
    }

    public int getOffRouteTime() {
        return navigationManager.navigationModelLibrary.getOffRouteTime();
    }

    public int getReroutingInterval() {
        return navigationManager.reroutingInterval;
    }

    /**
     * Returns the stored array itself, which setScreenMargin keeps by reference.
     */
    public int[] getScreenMargin() {
        return navigationManager.screenMargin;
    }

    public int getScreenSaverTimeout() {
        return navigationManager.screenSaverTimeout;
    }

    public int getSpeedLimitTolerance() {
        return navigationManager.speedLimitTolerance;
    }

    public StreamType getStreamType() {
        return navigationManager.streamType;
    }

    public StrictNavigationType getStrictNavigationType() {
        return navigationManager.navigationModelLibrary.getStrictNavigationType();
    }

    public Locale getVoiceLanguage() {
        return navigationManager.navigationModelLibrary.getVoiceLanguage();
    }

    public VoiceStreetType getVoiceStreetType() {
        return navigationManager.navigationModelLibrary.getVoiceStreetType();
    }

    public int getVoiceVolume() {
        return navigationManager.voiceVolume;
    }

    /**
     * Builds the whole HUD into the navigation layout once. Views are added to the RelativeLayout
     * back to front: the map first, then the panels and buttons, and the screen saver last, so
     * each later view draws over the earlier ones. Repeated calls return at once, because
     * hudLayout is set near the end.
     */
    public NavigationLibrary initialize() {
        NavigationHudController hudController = navigationManager.hudController;
        NavigationManager manager = hudController.navigationManager;
        // Already initialized
        if (hudController.hudLayout != null) {
            return this;
        }
        NavigationHudLayout hud = new NavigationHudLayout(hudController);
        ViewGroup navigationLayout = manager.navigationLayout;
        IMapController mapController = manager.mapController;
        // Blocks focus for every child, so neither the map views nor the HUD widgets can take
        // focus.
        navigationLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        RoutingLibrary routingLibrary = manager.routingLibrary;
        // activityRef.get() is cast and used unchecked here and in every setter that posts to the
        // UI thread. Reference.get() returns null once the referent is cleared, so all of these
        // assume the activity is still alive.
        Reference activityRef = manager.activityRef;
        // The map is added first so that every HUD view added after it lies above the map.
        navigationLayout.addView(mapController.getMapLayout(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Bottom buttons
        hud.bottomLayout = new LinearLayout((Context) activityRef.get());
        // Vertical stack, top to bottom: position buttons, history buttons, route buttons, scale
        // bar, attribution. addView throws IllegalStateException for a view that already has a
        // parent, so the map and routing views moved here must not be attached anywhere else when
        // this runs.
        hud.bottomLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        navigationLayout.addView(hud.bottomLayout, bottomParams);
        mapController.getPositionButtons().setVisibility(View.GONE);
        LinearLayout.LayoutParams positionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        positionParams.gravity = Gravity.CENTER_HORIZONTAL;
        hud.bottomLayout.addView(mapController.getPositionButtons(), positionParams);
        routingLibrary.getHistoryButtons().setVisibility(View.GONE);
        LinearLayout.LayoutParams historyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        historyParams.gravity = Gravity.CENTER_HORIZONTAL;
        hud.bottomLayout.addView(routingLibrary.getHistoryButtons(), historyParams);
        hud.routeButtons = new RouteButtonsView(hudController);
        hud.routeButtons.setVisibility(View.GONE);
        LinearLayout.LayoutParams routeButtonsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        routeButtonsParams.gravity = Gravity.CENTER_HORIZONTAL;
        hud.bottomLayout.addView(hud.routeButtons, routeButtonsParams);
        // INVISIBLE rather than GONE, so the scale bar keeps its height in the stack while hidden
        // and the views above it do not shift when it appears.
        mapController.getScaleBarView().setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams scaleBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scaleBarParams.gravity = Gravity.CENTER_HORIZONTAL;
        hud.bottomLayout.addView(mapController.getScaleBarView(), scaleBarParams);
        mapController.getAttributionView().setVisibility(View.GONE);
        LinearLayout.LayoutParams attributionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        attributionParams.gravity = Gravity.CENTER_HORIZONTAL;
        hud.bottomLayout.addView(mapController.getAttributionView(), attributionParams);
        mapController.getCompassView().setVisibility(View.GONE);
        navigationLayout.addView(mapController.getCompassView());
        mapController.getLocationButton().setVisibility(View.GONE);
        mapController.getZoomButtons().setVisibility(View.GONE);
        hud.menuButton = new MenuButtonView(manager);
        hud.menuButton.setVisibility(View.GONE);
        hud.navigationButton = new NavigationButtonView(manager);
        hud.navigationButton.setVisibility(View.GONE);
        hud.searchButton = new SearchButtonView(manager);
        hud.searchButton.setVisibility(View.GONE);

        // Top panel
        hud.topPanel = new LinearLayout((Context) activityRef.get());
        // The ids let RelativeLayout rules refer to the panels; belowTopParams below refers to
        // this one. The ids 1, 2 and 3 must stay distinct within this layout.
        hud.topPanel.setId(1);
        hud.topPanel.setOrientation(LinearLayout.VERTICAL);
        navigationLayout.addView(hud.topPanel);
        hud.topWidget = new HudWidget((Context) activityRef.get());
        hud.topWidget.setColor(manager.displayColorBackground, manager.displayColorText);
        hud.topWidget.setGravity(Gravity.CENTER);
        // Text size follows displayScale; for example, 20 × 0.8 = 16.
        hud.topWidget.setTextSize(manager.displayScale * 20.0F);
        hud.topWidget.setVisibility(View.GONE);
        hud.topPanel.addView(hud.topWidget, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hud.upperNextActionView = new UpperNextActionView(hudController);
        hud.upperNextActionView.setVisibility(View.GONE);
        hud.topPanel.addView(hud.upperNextActionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Chart
        NavigationHudController chartController = hud.hudController;
        LineChart chart = new LineChart((Context) chartController.navigationManager.activityRef.get());
        GradientDrawable chartBackground = new GradientDrawable();
        NavigationManager chartManager = chartController.navigationManager;
        chartBackground.setColor(chartManager.displayColorBackground);
        // A 1 dp border converted to pixels, e.g. 2 px at density 2. When the background colour is
        // fully transparent, the border colour is 0, so no frame is drawn around an invisible
        // chart.
        chartBackground.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F,
                ((Activity) chartManager.activityRef.get()).getApplicationContext().getResources().getDisplayMetrics()),
                ColorUtils.alpha(chartManager.displayColorBackground) == 0 ? 0 : 1279542340);
        chart.setBackground(chartBackground);
        chart.getDescription().setEnabled(false);
        chart.setDragDecelerationEnabled(false);
        // The chart's minimum offset is read before it is zeroed, then given back as extra offset
        // on the left and right only. With a minimum offset of 15, the sides keep 15, the top gets
        // 4 and the bottom 0.
        float minOffset = chart.getMinOffset();
        chart.setMinOffset(0.0F);
        chart.setExtraOffsets(minOffset, 4.0F, minOffset, 0.0F);
        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.getLegend().setEnabled(false);
        // MPAndroidChart draws value labels only while the entry count stays below this limit, so
        // MAX_VALUE keeps the count from ever switching them off.
        chart.setMaxVisibleValueCount(Integer.MAX_VALUE);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setLabelCount(4);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setTextColor(chartManager.displayColorText);
        xAxis.setTextSize(10.0F);
        Typeface typeface = Typeface.DEFAULT_BOLD;
        xAxis.setTypeface(typeface);
        // The same formatter class serves both axes and is told apart by its last argument: 0 here
        // for X, 1 for the left Y axis.
        xAxis.setValueFormatter(new AxisValueFormatter(hud, 0));
        YAxis.AxisDependency dependency = YAxis.AxisDependency.LEFT;
        chart.setXAxisRenderer(new OutlinedXAxisRenderer(hud, chart.getViewPortHandler(), chart.getXAxis(),
                chart.getTransformer(dependency), 0));
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setDrawAxisLine(false);
        axisLeft.setLabelCount(2);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setTextColor(chartManager.displayColorText);
        axisLeft.setTextSize(10.0F);
        axisLeft.setTypeface(typeface);
        axisLeft.setValueFormatter(new AxisValueFormatter(hud, 1));
        chart.setRendererLeftYAxis(new StrokedYAxisRenderer(hud, chart.getViewPortHandler(), chart.getAxisLeft(),
                chart.getTransformer(dependency), 0));
        // Only the left Y axis carries labels; the right one is disabled.
        chart.getAxisRight().setEnabled(false);
        chart.setOnChartGestureListener(new ChartGestureListener(hud, chart));
        hud.chart = chart;
        chart.setVisibility(View.GONE);
        hud.topPanel.addView(hud.chart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The routing library's chart gets the same HUD renderer classes, with last argument 1
        // instead of 0, and joins the top panel hidden.
        LineChart routingChart = chartController.navigationManager.routingLibrary.getChart();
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
        // The direction view is the only left-panel child that is left visible; every other child
        // starts GONE.
        DirectionView directionView = hud.directionView = new DirectionView(hudController, 1);
        hud.leftPanel.addView(directionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hud.nextDirectionView = new NextDirectionView(hudController, 0);
        hud.nextDirectionView.setVisibility(View.GONE);
        hud.leftPanel.addView(hud.nextDirectionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hud.waypointDistanceWidget = new HudWidget((Context) activityRef.get());
        hud.waypointDistanceWidget.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.Distance));
        // Panel icons are square, with side = font scale × 96 × displayScale truncated to int. For
        // example, 1.15 × 96 × 0.5 = 55.2 gives 55 px.
        hud.waypointDistanceWidget.setImage(manager.resourceManager.getDrawable(ResourceProxy.svg.panel_place_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                manager.getPanelIconColor(HudPanel.Distance, true), manager.getPanelIconColor(HudPanel.Distance, false), true));
        hud.waypointDistanceWidget.setVisibility(View.GONE);
        hud.leftPanel.addView(hud.waypointDistanceWidget, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        HudWidget waypointTimeWidget = new HudWidget((Context) activityRef.get());
        hud.waypointTimeWidget = waypointTimeWidget;
        Drawable waypointTimeIcon;
        // With waypoint ETA on and a non-Static navigation type, this widget gets the ETA icon and
        // the Eta text colour. Otherwise it gets the hourglass icon and the Time text colour.
        if (manager.etaWaypointEnabled && manager.navigationType != NavigationType.Static) {
            waypointTimeWidget.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.Eta));
            waypointTimeIcon = manager.resourceManager.getDrawable(ResourceProxy.svg.panel_schedule_css, Density.xxxhdpi,
                    (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                    manager.getPanelIconColor(HudPanel.Eta, true), manager.getPanelIconColor(HudPanel.Eta, false), true);
        } else {
            waypointTimeWidget.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.Time));
            waypointTimeIcon = manager.resourceManager.getDrawable(ResourceProxy.svg.panel_hourglass_empty_css, Density.xxxhdpi,
                    (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                    manager.getPanelIconColor(HudPanel.Time, true), manager.getPanelIconColor(HudPanel.Time, false), true);
        }
        hud.waypointTimeWidget.setImage(waypointTimeIcon);
        hud.waypointTimeWidget.setVisibility(View.GONE);
        hud.leftPanel.addView(hud.waypointTimeWidget, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hud.waypointEtaWidget = new HudWidget((Context) activityRef.get());
        hud.waypointEtaWidget.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.Eta));
        hud.waypointEtaWidget.setImage(manager.resourceManager.getDrawable(ResourceProxy.svg.panel_schedule_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                manager.getPanelIconColor(HudPanel.Eta, true), manager.getPanelIconColor(HudPanel.Eta, false), true));
        hud.waypointEtaWidget.setVisibility(View.GONE);
        hud.leftPanel.addView(hud.waypointEtaWidget, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Right panel
        hud.rightPanel = new LinearLayout((Context) activityRef.get());
        hud.rightPanel.setId(3);
        hud.rightPanel.setOrientation(LinearLayout.VERTICAL);
        navigationLayout.addView(hud.rightPanel);
        hud.distanceWidget = new HudWidget((Context) activityRef.get());
        hud.distanceWidget.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.Distance));
        Drawable distanceIcon;
        // The place icon is used when waypoint stats are on outside Static navigation, and the
        // flag icon otherwise. The text colour is the Distance one either way.
        if (manager.waypointStatsEnabled && manager.navigationType != NavigationType.Static) {
            distanceIcon = manager.resourceManager.getDrawable(ResourceProxy.svg.panel_place_css, Density.xxxhdpi,
                    (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                    manager.getPanelIconColor(HudPanel.Distance, true), manager.getPanelIconColor(HudPanel.Distance, false), true);
        } else {
            distanceIcon = manager.resourceManager.getDrawable(ResourceProxy.svg.panel_flag_css, Density.xxxhdpi,
                    (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                    manager.getPanelIconColor(HudPanel.Distance, true), manager.getPanelIconColor(HudPanel.Distance, false), true);
        }
        hud.distanceWidget.setImage(distanceIcon);
        hud.distanceWidget.setVisibility(View.GONE);
        HudWidget timeWidget = new HudWidget((Context) activityRef.get());
        hud.timeWidget = timeWidget;
        Drawable timeIcon;
        // Same choice as for the waypoint time widget, but driven by etaEnabled.
        if (manager.etaEnabled && manager.navigationType != NavigationType.Static) {
            timeWidget.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.Eta));
            timeIcon = manager.resourceManager.getDrawable(ResourceProxy.svg.panel_schedule_css, Density.xxxhdpi,
                    (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                    manager.getPanelIconColor(HudPanel.Eta, true), manager.getPanelIconColor(HudPanel.Eta, false), true);
        } else {
            timeWidget.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.Time));
            timeIcon = manager.resourceManager.getDrawable(ResourceProxy.svg.panel_hourglass_empty_css, Density.xxxhdpi,
                    (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                    manager.getPanelIconColor(HudPanel.Time, true), manager.getPanelIconColor(HudPanel.Time, false), true);
        }
        hud.timeWidget.setImage(timeIcon);
        hud.timeWidget.setVisibility(View.GONE);
        hud.etaWidget = new HudWidget((Context) activityRef.get());
        hud.etaWidget.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.Eta));
        hud.etaWidget.setImage(manager.resourceManager.getDrawable(ResourceProxy.svg.panel_schedule_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                manager.getPanelIconColor(HudPanel.Eta, true), manager.getPanelIconColor(HudPanel.Eta, false), true));
        hud.etaWidget.setVisibility(View.GONE);
        hud.speedWidget = new HudWidget((Context) activityRef.get());
        hud.speedWidget.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.Speed));
        hud.speedWidget.setImage(manager.resourceManager.getDrawable(ResourceProxy.svg.panel_speed_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                manager.getPanelIconColor(HudPanel.Speed, true), manager.getPanelIconColor(HudPanel.Speed, false), true));
        hud.speedWidget.setVisibility(View.GONE);
        hud.speedAverageWidget = new HudWidget((Context) activityRef.get());
        hud.speedAverageWidget.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.SpeedAverage));
        hud.speedAverageWidget.setImage(manager.resourceManager.getDrawable(ResourceProxy.svg.panel_bar_chart_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                manager.getPanelIconColor(HudPanel.SpeedAverage, true), manager.getPanelIconColor(HudPanel.SpeedAverage, false), true));
        hud.speedAverageWidget.setVisibility(View.GONE);
        hud.altitudeWidget = new HudWidget((Context) activityRef.get());
        hud.altitudeWidget.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.Altitude));
        hud.altitudeWidget.setImage(manager.resourceManager.getDrawable(ResourceProxy.svg.panel_terrain_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                manager.getPanelIconColor(HudPanel.Altitude, true), manager.getPanelIconColor(HudPanel.Altitude, false), true));
        hud.altitudeWidget.setVisibility(View.GONE);
        hud.satelliteWidget = new HudWidget((Context) activityRef.get());
        hud.satelliteWidget.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.Satellite));
        hud.satelliteWidget.setImage(manager.resourceManager.getDrawable(ResourceProxy.svg.panel_satellite_alt_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                manager.getPanelIconColor(HudPanel.Satellite, true), manager.getPanelIconColor(HudPanel.Satellite, false), true));
        hud.satelliteWidget.setText("0/0");
        hud.satelliteWidget.setVisibility(View.GONE);
        hud.gpsWidget = new HudWidget((Context) activityRef.get());
        hud.gpsWidget.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.GPS));
        hud.gpsWidget.setImage(manager.resourceManager.getDrawable(ResourceProxy.svg.panel_location_searching_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                manager.getPanelIconColor(HudPanel.GPS, true), manager.getPanelIconColor(HudPanel.GPS, false), true));
        hud.gpsWidget.setVisibility(View.GONE);
        hud.compassWidget = new HudWidget((Context) activityRef.get());
        hud.compassWidget.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.Compass));
        hud.compassWidget.setImage(manager.resourceManager.getDrawable(ResourceProxy.svg.panel_explore_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                manager.getPanelIconColor(HudPanel.Compass, true), manager.getPanelIconColor(HudPanel.Compass, false), true));
        hud.compassWidget.setText("0/3");
        hud.compassWidget.setVisibility(View.GONE);
        hud.currentTimeWidget = new HudWidget((Context) activityRef.get());
        hud.currentTimeWidget.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.CurrentTime));
        hud.currentTimeWidget.setImage(manager.resourceManager.getDrawable(ResourceProxy.svg.panel_watch_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                manager.getPanelIconColor(HudPanel.CurrentTime, true), manager.getPanelIconColor(HudPanel.CurrentTime, false), true));
        hud.currentTimeWidget.setVisibility(View.GONE);
        hud.statusView = new HudStatusView(hudController);
        hud.statusView.setVisibility(View.GONE);
        hud.travelDistance1Widget = new HudWidget((Context) activityRef.get());
        hud.travelDistance1Widget.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.TravelDistance1));
        hud.travelDistance1Widget.setImage(manager.resourceManager.getDrawable(ResourceProxy.svg.panel_looks_one_outline_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                manager.getPanelIconColor(HudPanel.TravelDistance1, true), manager.getPanelIconColor(HudPanel.TravelDistance1, false), true));
        hud.travelDistance1Widget.setVisibility(View.GONE);
        hud.travelTime1Widget = new HudWidget((Context) activityRef.get());
        hud.travelTime1Widget.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.TravelTime1));
        hud.travelTime1Widget.setImage(manager.resourceManager.getDrawable(ResourceProxy.svg.panel_looks_one_outline_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                manager.getPanelIconColor(HudPanel.TravelTime1, true), manager.getPanelIconColor(HudPanel.TravelTime1, false), true));
        hud.travelTime1Widget.setVisibility(View.GONE);
        hud.travelDistance2Widget = new HudWidget((Context) activityRef.get());
        hud.travelDistance2Widget.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.TravelDistance2));
        hud.travelDistance2Widget.setImage(manager.resourceManager.getDrawable(ResourceProxy.svg.panel_looks_two_outline_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                manager.getPanelIconColor(HudPanel.TravelDistance2, true), manager.getPanelIconColor(HudPanel.TravelDistance2, false), true));
        hud.travelDistance2Widget.setVisibility(View.GONE);
        hud.travelTime2Widget = new HudWidget((Context) activityRef.get());
        hud.travelTime2Widget.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.TravelTime2));
        hud.travelTime2Widget.setImage(manager.resourceManager.getDrawable(ResourceProxy.svg.panel_looks_two_outline_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                manager.getPanelIconColor(HudPanel.TravelTime2, true), manager.getPanelIconColor(HudPanel.TravelTime2, false), true));
        hud.travelTime2Widget.setVisibility(View.GONE);
        HudWidget trackDistanceButton = manager.trackDistanceButton;
        // The track buttons are optional and come from setTrackDistanceButton and
        // setTrackTimeButton. They are coloured and hidden here only if they were set before
        // initialize().
        if (trackDistanceButton != null) {
            trackDistanceButton.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.TrackDistance));
            manager.trackDistanceButton.setVisibility(View.GONE);
        }
        HudWidget trackTimeButton = manager.trackTimeButton;
        if (trackTimeButton != null) {
            trackTimeButton.setColor(manager.displayColorBackground, manager.getPanelTextColor(HudPanel.TrackTime));
            manager.trackTimeButton.setVisibility(View.GONE);
        }
        hud.measureDistanceWidget = new HudWidget((Context) activityRef.get());
        hud.measureDistanceWidget.setColor(manager.displayColorBackground, manager.displayColorText);
        // The measure widgets use the common text and icon colours, not per-panel colours.
        hud.measureDistanceWidget.setImage(manager.resourceManager.getDrawable(ResourceProxy.svg.panel_square_foot_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                Integer.valueOf(manager.displayColorIcon), true));
        hud.measureDistanceWidget.setVisibility(View.GONE);
        hud.measureAngleWidget = new HudWidget((Context) activityRef.get());
        hud.measureAngleWidget.setColor(manager.displayColorBackground, manager.displayColorText);
        hud.measureAngleWidget.setImage(manager.resourceManager.getDrawable(ResourceProxy.svg.panel_architecture_css, Density.xxxhdpi,
                (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale), (int) (DisplayUtils.getFontScale() * 96.0F * manager.displayScale),
                Integer.valueOf(manager.displayColorIcon), true));
        hud.measureAngleWidget.setVisibility(View.GONE);
        // Fills the pre-sized favourite slots; how many exist is fixed by the array length in the
        // layout.
        for (int i = 0; i < hud.favoriteWidgets.length; i++) {
            HudWidget favoriteWidget = new HudWidget((Context) activityRef.get());
            hud.favoriteWidgets[i] = favoriteWidget;
            Address address = (Address) favoriteWidget.relatedObject;
            // When per-item text colour is off, or the widget carries no Address, the common text
            // colour is used.
            favoriteWidget.setColor(manager.displayColorBackground, !manager.displayColorTextEnabled ? manager.displayColorText : address != null ? address.relatedColor : manager.displayColorText);
            favoriteWidget.setVisibility(View.GONE);
        }
        // Fills the pre-sized POI slots; each slot's text colour comes from getPoiColor for the
        // slot's related PoiType.
        for (int i = 0; i < hud.poiWidgets.length; i++) {
            HudWidget poiWidget = new HudWidget((Context) activityRef.get());
            hud.poiWidgets[i] = poiWidget;
            PoiType poiType = (PoiType) poiWidget.relatedObject;
            poiWidget.setColor(manager.displayColorBackground, manager.getPoiColor(poiType));
            poiWidget.setVisibility(View.GONE);
        }
        // Runs only once every panel widget above exists. The right-panel widgets are created but
        // not given a parent anywhere else in this method.
        hud.updateHudPanels(manager.hudPanels);

        // Route missed
        ImageView routeMissedView = hud.routeMissedView = new ImageView((Context) activityRef.get());
        // Scaled by the button scale, not displayScale; for example, 0.75 × 192 = 144 px.
        int routeMissedSize = (int) (manager.displayScaleButtons * 192.0F);
        routeMissedView.setImageDrawable(manager.resourceManager.getDrawable(ResourceProxy.svg.icon_route_missed, Density.xxxhdpi, routeMissedSize, routeMissedSize));
        // 10 dp of padding on each side, e.g. 20 px at density 2.
        int padding = (int) DimensionUtils.applyDimension((Activity) activityRef.get(), TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        hud.routeMissedView.setPadding(padding, padding, padding, padding);
        hud.routeMissedView.setVisibility(View.GONE);
        // One params object is shared by routeMissedView, buttonsLayout and zoomLayout. All three
        // sit below the top panel and centred, and changing the params for one changes them for
        // all three.
        RelativeLayout.LayoutParams belowTopParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        belowTopParams.addRule(RelativeLayout.BELOW, hud.topPanel.getId());
        belowTopParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        navigationLayout.addView(hud.routeMissedView, belowTopParams);
        hud.speedLimitView = new SpeedLimitView(hudController);
        hud.speedLimitView.setVisibility(View.GONE);
        navigationLayout.addView(hud.speedLimitView);
        // buttonsLayout is added empty here.
        navigationLayout.addView(hud.buttonsLayout = new LinearLayout((Context) activityRef.get()), belowTopParams);
        hud.zoomLayout = new LinearLayout((Context) activityRef.get());
        // The zoom and location buttons are moved out of the map into this row, with zoom first;
        // both were hidden above.
        hud.zoomLayout.addView(mapController.getZoomButtons(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hud.zoomLayout.addView(mapController.getLocationButton(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        navigationLayout.addView(hud.zoomLayout, belowTopParams);

        // Progress
        hud.progressBar = new ProgressBar((Context) activityRef.get(), null,
                CoreConstants.THEME_LIGHT ? android.R.attr.progressBarStyleInverse : android.R.attr.progressBarStyle);
        // Background of the general display colour, with 5 dp corners and a 1 dp border (10 px and
        // 2 px at density 2). The spinner is tinted with the icon colour through SRC_IN, which
        // keeps its shape and replaces its colour.
        GradientDrawable progressBackground = new GradientDrawable();
        progressBackground.setColor(DisplayUtils.getDisplayColorBackground());
        progressBackground.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F,
                ((Activity) activityRef.get()).getApplicationContext().getResources().getDisplayMetrics()));
        progressBackground.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F,
                ((Activity) activityRef.get()).getApplicationContext().getResources().getDisplayMetrics()), 1279542340);
        hud.progressBar.setBackground(progressBackground);
        hud.progressBar.getIndeterminateDrawable()
                .setColorFilter(new PorterDuffColorFilter(DisplayUtils.getIconColor(), PorterDuff.Mode.SRC_IN));
        hud.progressBar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the spinner over the whole layout.
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        navigationLayout.addView(hud.progressBar, progressParams);

        // Screen saver
        hud.screenSaverView = new View((Context) activityRef.get());
        // A full-screen black view, added last so it covers the map and the whole HUD when shown.
        // Its click listener is set below.
        hud.screenSaverView.setBackgroundColor(Color.BLACK);
        hud.screenSaverView.setVisibility(View.GONE);
        navigationLayout.addView(hud.screenSaverView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The initial status follows whether the manager is already navigating, so an initialize()
        // during navigation starts in the On state.
        hud.updateNavigationStatus(manager.isNavigating() ? NavigationStatus.On : NavigationStatus.Off);
        hud.refresh();
        // Marks initialization as done, which the early return at the top relies on. The listeners
        // below reach the views through hudController.hudLayout, so they must be attached after
        // this assignment.
        hudController.hudLayout = hud;

        // Listeners
        hud.topWidget.setOnClickListener(new HudClickListener(hudController, 11));
        hudController.hudLayout.upperNextActionView.setOnClickListener(new HudClickListener(hudController, 12));
        hudController.hudLayout.routeMissedView.setOnClickListener(new HudClickListener(hudController, 13));
        hudController.hudLayout.directionView.setOnClickListener(new HudClickListener(hudController, 14));
        hudController.hudLayout.directionView.setOnLongClickListener(new HudLongClickListener(hudController, 0));
        // Shares code 11 with topWidget, so both clicks take the same action.
        hudController.hudLayout.waypointDistanceWidget.setOnClickListener(new HudClickListener(hudController, 11));
        hudController.hudLayout.waypointTimeWidget.setOnClickListener(new HudClickListener(hudController, 0));
        // Each favourite slot's listener gets the slot index i.
        for (int i = 0; i < hudController.hudLayout.favoriteWidgets.length; i++) {
            hudController.hudLayout.favoriteWidgets[i].setOnClickListener(new FavoriteClickListener(hudController, i));
        }
        // The compass click goes through the map controller rather than through a listener on a
        // view here.
        mapController.setCompassClickListener(new HudClickListener(hudController, 1));
        hudController.hudLayout.distanceWidget.setOnClickListener(new DistanceClickListener(hudController));
        hudController.hudLayout.distanceWidget.setOnLongClickListener(new HudLongClickListener(hudController, 1));
        hudController.hudLayout.timeWidget.setOnClickListener(new HudClickListener(hudController, 2));
        hudController.hudLayout.etaWidget.setOnClickListener(new HudClickListener(hudController, 3));
        hudController.hudLayout.speedAverageWidget.setOnClickListener(new HudClickListener(hudController, 4));
        hudController.hudLayout.travelDistance1Widget.setOnClickListener(new HudClickListener(hudController, 5));
        hudController.hudLayout.travelTime1Widget.setOnClickListener(new HudClickListener(hudController, 6));
        hudController.hudLayout.travelDistance2Widget.setOnClickListener(new HudClickListener(hudController, 7));
        hudController.hudLayout.travelTime2Widget.setOnClickListener(new HudClickListener(hudController, 8));
        for (HudWidget poiWidget : hudController.hudLayout.poiWidgets) {
            poiWidget.setOnClickListener(new PoiClickListener(hudController, poiWidget));
        }
        HudLayout hudLayout = hudController.hudLayout;
        hudLayout.routeButtons.listener = new RouteButtonsListener(0, hudController);
        NavigationButtonView navigationButton = hudLayout.navigationButton;
        // The listener goes on the inner button, not on the NavigationButtonView itself.
        navigationButton.button.setOnClickListener(new HudClickListener(hudController, 9));
        hudController.hudLayout.screenSaverView.setOnClickListener(new HudClickListener(hudController, 10));
        // First fill of every panel group and of both travel distance and travel time counters,
        // for indices 0 and 1.
        hudController.updateNavigationPanels();
        hudController.updateNearbyPanels();
        hudController.updateInfoPanels();
        hudController.updateTravelDistance(0);
        hudController.updateTravelDistance(1);
        hudController.updateTravelTime(0);
        hudController.updateTravelTime(1);
        return this;
    }

    public boolean isAudioChannelEnabled() {
        return navigationManager.audioChannelEnabled;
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
        return navigationManager.navigationModelLibrary.isBackgroundNavigationEnabled();
    }

    public boolean isBeepAlertEnabled() {
        return navigationManager.beepAlertEnabled;
    }

    public boolean isColorDarkEnabled() {
        return NavigationManager.colorDarkEnabled;
    }

    public boolean isDisplayChartEnabled() {
        return navigationManager.displayChartEnabled;
    }

    public boolean isDisplayColorIconFillEnabled() {
        return navigationManager.displayColorIconFillEnabled;
    }

    public boolean isDisplayColorIconFillFavoriteEnabled() {
        return navigationManager.displayColorIconFillFavoriteEnabled;
    }

    public boolean isDisplayColorIconFillPoiEnabled() {
        return navigationManager.displayColorIconFillPoiEnabled;
    }

    public boolean isDisplayColorOutlineEnabled() {
        return navigationManager.displayColorOutlineEnabled;
    }

    public boolean isDisplayColorTextEnabled() {
        return navigationManager.displayColorTextEnabled;
    }

    public boolean isDisplayTurnDescriptionEnabled() {
        return navigationManager.displayTurnDescriptionEnabled;
    }

    public boolean isDisplayUpperNextActionEnabled() {
        return navigationManager.displayUpperNextActionEnabled;
    }

    public boolean isDisplayWaypointEnabled() {
        return navigationManager.displayWaypointEnabled;
    }

    public boolean isEtaEnabled() {
        return navigationManager.etaEnabled;
    }

    public boolean isEtaWaypointEnabled() {
        return navigationManager.etaWaypointEnabled;
    }

    public boolean isHour24Enabled() {
        return navigationManager.hour24Enabled;
    }

    /**
     * True while the progress bar is visible. setProgressVisibility changes it through
     * runOnUiThread, so when that setter is called off the UI thread, this may still report the
     * old state for a while.
     */
    public boolean isInProgress() {
        return navigationManager.hudController.hudLayout.progressBar.getVisibility() == View.VISIBLE;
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
        return navigationManager.nearbyFavoriteMessageEnabled;
    }

    public boolean isNearbyPoiMessageEnabled() {
        return navigationManager.nearbyPoiMessageEnabled;
    }

    public boolean isNearbySpeedCameraMessageEnabled() {
        return navigationManager.nearbySpeedCameraMessageEnabled;
    }

    public boolean isNotificationEnabled() {
        return navigationManager.notificationEnabled;
    }

    public boolean isOffRouteAlertEnabled() {
        return navigationManager.offRouteAlertEnabled;
    }

    public boolean isOffRouteMessageEnabled() {
        return navigationManager.offRouteMessageEnabled;
    }

    public boolean isPostFollowEnabled() {
        return navigationManager.postFollowEnabled;
    }

    /**
     * True if any distance or time recording slot is on. False when both arrays are empty or every
     * slot is off.
     */
    public boolean isRecordEnabled() {
        NavigationHudController hudController = navigationManager.hudController;
        boolean[] distanceRecording = hudController.distanceRecording;
        int length = distanceRecording.length;
        for (int i = 0; i < length; i++) {
            if (distanceRecording[i]) {
                return true;
            }
        }
        boolean[] timeRecording = hudController.timeRecording;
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
        return navigationManager.navigationModelLibrary.isReverseDirectionEnabled();
    }

    public boolean isRouteActiveEnabled() {
        return navigationManager.routeActiveEnabled;
    }

    public boolean isScreenMarginButtonsEnabled() {
        return navigationManager.screenMarginButtonsEnabled;
    }

    public boolean isScreenMarginPanelsEnabled() {
        return navigationManager.screenMarginPanelsEnabled;
    }

    public boolean isScreenWakeEnabled() {
        return navigationManager.screenWakeEnabled;
    }

    public boolean isSnapToRouteEnabled() {
        return navigationManager.navigationModelLibrary.isSnapToRouteEnabled();
    }

    public boolean isSpeedLimitMessageEnabled() {
        return navigationManager.speedLimitMessageEnabled;
    }

    public boolean isTextToSpeechAdvancedEnabled() {
        return navigationManager.textToSpeechAdvancedEnabled;
    }

    public boolean isTimeEtaEnabled() {
        return navigationManager.timeEtaEnabled;
    }

    public boolean isTwoCommandsAtOnceEnabled() {
        return navigationManager.twoCommandsAtOnceEnabled;
    }

    public boolean isVibrationAlertEnabled() {
        return navigationManager.vibrationAlertEnabled;
    }

    public boolean isVoiceGuidanceEnabled() {
        return navigationManager.voiceGuidanceEnabled;
    }

    public boolean isVoiceRepeatEnabled() {
        return navigationManager.navigationModelLibrary.isVoiceRepeatEnabled();
    }

    public boolean isVoiceSpeedEnabled() {
        return navigationManager.navigationModelLibrary.isVoiceSpeedEnabled();
    }

    public boolean isVoiceStartEnabled() {
        return navigationManager.navigationModelLibrary.isVoiceStartEnabled();
    }

    public boolean isWaypointEndEnabled() {
        return navigationManager.waypointEndEnabled;
    }

    public boolean isWaypointStatsEnabled() {
        return navigationManager.waypointStatsEnabled;
    }

    /**
     * The distance is rounded to an int before formatting, e.g. 12.6 becomes 13. Locale.ROOT gives
     * the same digits whatever the device locale. getDistanceString fills the two-element array
     * whose parts setText takes. Degrees are rounded too, so 44.5 shows as "45°".
     */
    public void measureChanged(float distance, float degrees) {
        NavigationHudController hudController = navigationManager.hudController;
        String[] distanceParts = new String[2];
        hudController.navigationManager.unitLibrary.getUnitSystemLength().getDistanceString(Math.round(distance), false, false, Locale.ROOT, distanceParts);
        hudController.hudLayout.measureDistanceWidget.setText(distanceParts[0], distanceParts[1]);
        hudController.hudLayout.measureAngleWidget.setText(Math.round(degrees) + "\u00b0");
    }

    public void measureEnabled(boolean isEnabled) {
        NavigationHudController hudController = navigationManager.hudController;
        hudController.hudLayout.measureDistanceWidget.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        hudController.hudLayout.measureAngleWidget.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Reapplies the layout for the new configuration; the HUD views themselves are not rebuilt.
     */
    public void onConfigurationChanged() {
        navigationManager.updateLayout();
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones on each executor. The listed
     * runnables are removed from their handlers, so none of them runs after this. The voice
     * prompter is handled on a new thread, so this method does not wait for it. The model library
     * is destroyed last.
     */
    public void onDestroy() {
        NavigationManager _navigationManager = navigationManager;
        NavigationMapManager mapManager = _navigationManager.mapManager;
        mapManager.nearbyExecutor.shutdownNow();
        mapManager.routeInfoExecutor.shutdownNow();
        mapManager.favoriteHandler.removeCallbacks(mapManager.favoriteRunnable);
        mapManager.poiHandler.removeCallbacks(mapManager.poiRunnable);
        NavigationHudController hudController = _navigationManager.hudController;
        hudController.clockHandler.removeCallbacks(hudController.clockRunnable);
        hudController.chartCenterHandler.removeCallbacks(hudController.chartCenterRunnable);
        hudController.screenSaverHandler.removeCallbacks(hudController.screenSaverRunnable);
        hudController.messageHandler.removeCallbacks(hudController.messageRunnable);
        hudController.autoHideHandler.removeCallbacks(hudController.autoHideRunnable);
        _navigationManager.routeOverlay.executor.shutdownNow();
        VoicePrompter voicePrompter = _navigationManager.voicePrompter;
        new Thread(new VoicePrompterRunnable(voicePrompter, 2)).start();
        _navigationManager.navigationModelLibrary.onDestroy();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return navigationManager.keyHandler.onKeyUp(keyCode, event);
    }

    /**
     * With background navigation enabled, inBackground is left as it is; otherwise it is cleared
     * on resume.
     */
    public void onResume() {
        NavigationManager _navigationManager = navigationManager;
        NavigationModelLibrary navigationModelLibrary = _navigationManager.navigationModelLibrary;
        if (!navigationModelLibrary.isBackgroundNavigationEnabled()) {
            _navigationManager.mapManager.inBackground = false;
        }
        navigationModelLibrary.onResume();
    }

    /**
     * No-op while navigation is Off or no route is loaded.
     */
    public void processFavorites() {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.navigationStatus != NavigationStatus.Off && _navigationManager.navigationModelLibrary.getRoute() != null) {
            _navigationManager.mapManager.processFavorites();
        }
    }

    /**
     * Each intent is processed on its own new thread, away from the caller's thread, so two calls
     * are not ordered relative to each other.
     */
    public void processIntent(Intent intent) {
        IntentHandler intentHandler = navigationManager.intentHandler;
        new Thread(new IntentProcessor(intentHandler, intent)).start();
    }

    /**
     * No-op unless navigating.
     */
    public void redrawRoute() {
        NavigationManager _navigationManager = navigationManager.hudController.navigationManager;
        if (!_navigationManager.isNavigating()) {
            return;
        }
        _navigationManager.routeOverlay.redraw();
    }

    /**
     * Null and unregistered listeners are ignored.
     */
    public void removeNavigationListener(NavigationListener navigationListener) {
        CopyOnWriteArrayList<NavigationListener> navigationListeners = navigationManager.navigationListeners;
        if (navigationListener == null || !navigationListeners.contains(navigationListener)) {
            return;
        }
        navigationListeners.remove(navigationListener);
    }

    public void routeOverview() {
        navigationManager.mapManager.routeOverview();
    }

    /**
     * An equal value returns early, so the voice prompter only hears about real changes.
     */
    public NavigationLibrary setAmplification(int amplification) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.amplification == amplification) {
            return this;
        }
        _navigationManager.amplification = amplification;
        _navigationManager.voicePrompter.setAmplification(amplification);
        return this;
    }

    public NavigationLibrary setAnnouncementTimes(Set<AnnouncementTime> times) {
        navigationManager.navigationModelLibrary.setAnnouncementTimes(times);
        return this;
    }

    public NavigationLibrary setAudioChannelEnabled(boolean isEnabled) {
        navigationManager.audioChannelEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setAudioPauseEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.audioPauseEnabled == isEnabled) {
            return this;
        }
        _navigationManager.audioPauseEnabled = isEnabled;
        _navigationManager.voicePrompter.setAudioPauseEnabled(isEnabled);
        return this;
    }

    /**
     * Enabled: shows the menu, navigation and search buttons and queues a hide message for each
     * after its own AUTO_HIDE_DELAY. Disabled: shows them and queues nothing.
     */
    public NavigationLibrary setAutoHideControls(boolean isEnabled) {
        NavigationHudController hudController = navigationManager.hudController;
        if (isEnabled) {
            MenuButtonView menuButton = hudController.hudLayout.menuButton;
            menuButton.show();
            menuButton.autoHideHandler.sendEmptyMessageDelayed(0, MenuButtonView.AUTO_HIDE_DELAY);
            NavigationButtonView navigationButton = hudController.hudLayout.navigationButton;
            navigationButton.show();
            navigationButton.autoHideHandler.sendEmptyMessageDelayed(0, NavigationButtonView.AUTO_HIDE_DELAY);
            SearchButtonView searchButton = hudController.hudLayout.searchButton;
            searchButton.show();
            searchButton.autoHideHandler.sendEmptyMessageDelayed(0, SearchButtonView.AUTO_HIDE_DELAY);
            return this;
        }
        hudController.hudLayout.menuButton.show();
        hudController.hudLayout.navigationButton.show();
        hudController.hudLayout.searchButton.show();
        return this;
    }

    public NavigationLibrary setAutoZoomEnabled(boolean isEnabled) {
        navigationManager.setAutoZoomEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setAutoZoomMax(double zoom) {
        navigationManager.autoZoomMax = zoom;
        return this;
    }

    public NavigationLibrary setAutoZoomMin(double zoom) {
        navigationManager.autoZoomMin = zoom;
        return this;
    }

    public NavigationLibrary setAutoZoomOff(double zoom) {
        navigationManager.autoZoomOff = zoom;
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
        navigationManager.navigationModelLibrary.setBackgroundNavigationEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setBeepAlertEnabled(boolean isEnabled) {
        navigationManager.beepAlertEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setBtScoDelay(long value) {
        navigationManager.navigationModelLibrary.setDelay(value);
        return this;
    }

    /**
     * Map rotation is tied to CenterType.User, so any other centre type turns rotation off.
     * setMapRotationEnabled(true) does the reverse and forces User.
     */
    public NavigationLibrary setCenterType(CenterType value) {
        NavigationManager _navigationManager = navigationManager;
        _navigationManager.centerType = value;
        if (value != CenterType.User) {
            _navigationManager.mapRotationEnabled = false;
        }
        return this;
    }

    public NavigationLibrary setChartCenterDelay(int value) {
        navigationManager.chartCenterDelay = value;
        return this;
    }

    public NavigationLibrary setColorDarkEnabled(boolean isEnabled) {
        navigationManager.setColorDarkEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setDSFavorite(DSManager dsManager) {
        navigationManager.dsFavorite = dsManager;
        return this;
    }

    public NavigationLibrary setDSPoiOffline(DSManager dsManager) {
        navigationManager.dsPoiOffline = dsManager;
        return this;
    }

    public NavigationLibrary setDisplayChartEnabled(boolean isEnabled) {
        navigationManager.setDisplayChartEnabled(isEnabled);
        return this;
    }

    /**
     * The colour is also passed to the routing library so its views share it. refreshHud runs only
     * on a real change.
     */
    public NavigationLibrary setDisplayColorBackground(int value) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.displayColorBackground == value) {
            return this;
        }
        _navigationManager.displayColorBackground = value;
        _navigationManager.routingLibrary.setDisplayColorBackground(value);
        _navigationManager.hudController.refreshHud();
        return this;
    }

    public NavigationLibrary setDisplayColorChart(int value) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.displayColorChart == value) {
            return this;
        }
        _navigationManager.displayColorChart = value;
        _navigationManager.hudController.refreshHud();
        return this;
    }

    public NavigationLibrary setDisplayColorDirection(int value) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.displayColorDirection == value) {
            return this;
        }
        _navigationManager.displayColorDirection = value;
        _navigationManager.hudController.refreshHud();
        return this;
    }

    public NavigationLibrary setDisplayColorIcon(int value) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.displayColorIcon == value) {
            return this;
        }
        _navigationManager.displayColorIcon = value;
        _navigationManager.hudController.refreshHud();
        return this;
    }

    public NavigationLibrary setDisplayColorIconFillEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.displayColorIconFillEnabled == isEnabled) {
            return this;
        }
        _navigationManager.displayColorIconFillEnabled = isEnabled;
        _navigationManager.hudController.refreshHud();
        return this;
    }

    public NavigationLibrary setDisplayColorIconFillFavoriteEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.displayColorIconFillFavoriteEnabled == isEnabled) {
            return this;
        }
        _navigationManager.displayColorIconFillFavoriteEnabled = isEnabled;
        _navigationManager.hudController.refreshHud();
        return this;
    }

    public NavigationLibrary setDisplayColorIconFillPoiEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.displayColorIconFillPoiEnabled == isEnabled) {
            return this;
        }
        _navigationManager.displayColorIconFillPoiEnabled = isEnabled;
        _navigationManager.hudController.refreshHud();
        return this;
    }

    public NavigationLibrary setDisplayColorIconPoi(int value) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.displayColorIconPoi == value) {
            return this;
        }
        _navigationManager.displayColorIconPoi = value;
        _navigationManager.hudController.refreshHud();
        return this;
    }

    /**
     * A change is passed on to the map controller, the routing library and the HUD together.
     */
    public NavigationLibrary setDisplayColorOutlineEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.displayColorOutlineEnabled == isEnabled) {
            return this;
        }
        _navigationManager.displayColorOutlineEnabled = isEnabled;
        _navigationManager.mapController.setDisplayColorOutlineEnabled(isEnabled);
        _navigationManager.routingLibrary.setDisplayColorOutlineEnabled(isEnabled);
        _navigationManager.hudController.refreshHud();
        return this;
    }

    /**
     * Compared by content. On a change, the entries are copied into the manager's map, so later
     * edits to the caller's map have no effect here.
     */
    public NavigationLibrary setDisplayColorPanels(Map<HudPanel, Integer> panels) {
        NavigationManager _navigationManager = navigationManager;
        HashMap<HudPanel, Integer> displayColorPanels = _navigationManager.displayColorPanels;
        if (BaseCoreUtils.equals(displayColorPanels, panels)) {
            return this;
        }
        displayColorPanels.clear();
        displayColorPanels.putAll(panels);
        _navigationManager.hudController.refreshHud();
        return this;
    }

    /**
     * The new colours are copied in as with setDisplayColorPanels. POI processing runs again only
     * while status is not Off and a route is present.
     */
    public NavigationLibrary setDisplayColorPoi(Map<PoiType, Integer> value) {
        NavigationManager _navigationManager = navigationManager;
        HashMap<PoiType, Integer> displayColorPoi = _navigationManager.displayColorPoi;
        if (!BaseCoreUtils.equals(displayColorPoi, value)) {
            displayColorPoi.clear();
            displayColorPoi.putAll(value);
            _navigationManager.hudController.refreshHud();
            if (_navigationManager.navigationStatus != NavigationStatus.Off && _navigationManager.navigationModelLibrary.getRoute() != null) {
                _navigationManager.mapManager.processPoi();
            }
        }
        return this;
    }

    public NavigationLibrary setDisplayColorText(int value) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.displayColorText == value) {
            return this;
        }
        _navigationManager.displayColorText = value;
        _navigationManager.routingLibrary.setDisplayColorText(value);
        _navigationManager.hudController.refreshHud();
        return this;
    }

    public NavigationLibrary setDisplayColorTextEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.displayColorTextEnabled == isEnabled) {
            return this;
        }
        _navigationManager.displayColorTextEnabled = isEnabled;
        _navigationManager.hudController.refreshHud();
        return this;
    }

    /**
     * Every HudPanel is reset to Off first, so any panel missing from the given map ends up Off; a
     * map with a single entry leaves every other panel Off. The HUD update is posted to the UI
     * thread, so this setter can be called from any thread, as can the others that use
     * runOnUiThread.
     */
    public NavigationLibrary setDisplayPanels(Map<HudPanel, SharedOperation> panels) {
        NavigationManager _navigationManager = navigationManager;
        HashMap<HudPanel, SharedOperation> displayPanels = _navigationManager.displayPanels;
        if (BaseCoreUtils.equals(displayPanels, panels)) {
            return this;
        }
        displayPanels.clear();
        // All panels off by default, then apply the given ones
        for (HudPanel panel : HudPanel.values()) {
            displayPanels.put(panel, SharedOperation.Off);
        }
        displayPanels.putAll(panels);
        NavigationHudController hudController = _navigationManager.hudController;
        ((Activity) hudController.navigationManager.activityRef.get()).runOnUiThread(new HudUpdateRunnable(hudController, 2));
        return this;
    }

    public NavigationLibrary setDisplayScale(float scale) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.displayScale == scale) {
            return this;
        }
        _navigationManager.displayScale = scale;
        _navigationManager.hudController.refreshHud();
        return this;
    }

    /**
     * Rebuilds every button icon at the new scale, then reapplies the layout because the button
     * sizes changed.
     */
    public NavigationLibrary setDisplayScaleButtons(float scale) {
        NavigationManager _navigationManager = navigationManager;
        NavigationHudController hudController = _navigationManager.hudController;
        if (_navigationManager.displayScaleButtons == scale) {
            return this;
        }
        _navigationManager.displayScaleButtons = scale;
        RouteButtonsView routeButtons = hudController.hudLayout.routeButtons;
        routeButtons.backButton.setImageDrawable(routeButtons.createIcon(ResourceProxy.svg.ic_arrow_back, true));
        // The navigate icon depends on the navigation type: a play arrow for Static, the
        // navigation arrow otherwise.
        NavigationType navigationType = routeButtons.hudController.navigationManager.navigationType;
        routeButtons.navigateButton.setImageDrawable(routeButtons.createIcon(navigationType == NavigationType.Static ? ResourceProxy.svg.ic_play_arrow
                : ResourceProxy.svg.ic_navigation, false));
        routeButtons.forwardButton.setImageDrawable(routeButtons.createIcon(ResourceProxy.svg.ic_arrow_forward, true));
        MenuButtonView menuButton = hudController.hudLayout.menuButton;
        menuButton.button.setImageDrawable(menuButton.createIcon());
        NavigationButtonView navigationButton = hudController.hudLayout.navigationButton;
        navigationButton.updateIcon();
        navigationButton.updateStatus(navigationButton.navigationManager.navigationStatus);
        SearchButtonView searchButton = hudController.hudLayout.searchButton;
        searchButton.button.setImageDrawable(searchButton.createIcon());
        hudController.navigationManager.updateLayout();
        return this;
    }

    public NavigationLibrary setDisplaySpeedLimit(DisplaySpeedLimit value) {
        navigationManager.displaySpeedLimit = value;
        return this;
    }

    public NavigationLibrary setDisplayTurnDescriptionEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.displayTurnDescriptionEnabled == isEnabled) {
            return this;
        }
        _navigationManager.displayTurnDescriptionEnabled = isEnabled;
        _navigationManager.hudController.updateTurnDescription(isEnabled);
        return this;
    }

    public NavigationLibrary setDisplayUpperNextActionEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.displayUpperNextActionEnabled == isEnabled) {
            return this;
        }
        _navigationManager.displayUpperNextActionEnabled = isEnabled;
        NavigationHudController hudController = _navigationManager.hudController;
        ((Activity) hudController.navigationManager.activityRef.get()).runOnUiThread(new HudToggleRunnable(hudController, isEnabled, 2));
        return this;
    }

    public NavigationLibrary setDisplayWaypointEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.displayWaypointEnabled == isEnabled) {
            return this;
        }
        _navigationManager.displayWaypointEnabled = isEnabled;
        NavigationHudController hudController = _navigationManager.hudController;
        ((Activity) hudController.navigationManager.activityRef.get()).runOnUiThread(new HudToggleRunnable(hudController, isEnabled, 3));
        return this;
    }

    public NavigationLibrary setEtaEnabled(boolean isEnabled) {
        navigationManager.setEtaEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setEtaWaypointEnabled(boolean isEnabled) {
        navigationManager.setEtaWaypointEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setFilterAccuracy(int accuracy) {
        navigationManager.filterAccuracy = accuracy;
        return this;
    }

    public NavigationLibrary setFilterDistance(int distance) {
        navigationManager.filterDistance = distance;
        return this;
    }

    public NavigationLibrary setFilterSpeed(float speed) {
        navigationManager.filterSpeed = speed;
        return this;
    }

    public NavigationLibrary setFilterTime(int time) {
        navigationManager.filterTime = time;
        return this;
    }

    public NavigationLibrary setFollowType(FollowType followType) {
        navigationManager.setFollowType(followType);
        return this;
    }

    public NavigationLibrary setHour24Enabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.hour24Enabled == isEnabled) {
            return this;
        }
        _navigationManager.hour24Enabled = isEnabled;
        NavigationHudController hudController = _navigationManager.hudController;
        ((Activity) hudController.navigationManager.activityRef.get()).runOnUiThread(new HudUpdateRunnable(hudController, 3));
        return this;
    }

    /**
     * The caller's list is kept by reference, not copied, so editing it later changes the stored
     * panels without any HUD update.
     */
    public NavigationLibrary setHudPanels(List<HudPanel> panels) {
        NavigationManager _navigationManager = navigationManager;
        if (BaseCoreUtils.equals(_navigationManager.hudPanels, panels)) {
            return this;
        }
        _navigationManager.hudPanels = panels;
        NavigationHudController hudController = _navigationManager.hudController;
        ((Activity) hudController.navigationManager.activityRef.get()).runOnUiThread(new HudPanelsRunnable(hudController, panels, 0));
        return this;
    }

    /**
     * Same reference rule as setHudPanels; the last runnable argument selects the top panels.
     */
    public NavigationLibrary setHudTopPanels(List<HudTopPanel> panels) {
        NavigationManager _navigationManager = navigationManager;
        if (BaseCoreUtils.equals(_navigationManager.hudTopPanels, panels)) {
            return this;
        }
        _navigationManager.hudTopPanels = panels;
        NavigationHudController hudController = _navigationManager.hudController;
        ((Activity) hudController.navigationManager.activityRef.get()).runOnUiThread(new HudPanelsRunnable(hudController, panels, 1));
        return this;
    }

    public NavigationLibrary setLocationAnimationEnabled(boolean isEnabled) {
        navigationManager.locationAnimationEnabled = isEnabled;
        return this;
    }

    /**
     * Enabling forces CenterType.User; disabling leaves the centre type as it is.
     */
    public NavigationLibrary setMapRotationEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        _navigationManager.mapRotationEnabled = isEnabled;
        if (isEnabled) {
            _navigationManager.centerType = CenterType.User;
        }
        return this;
    }

    public NavigationLibrary setMapTiltEnabled(boolean isEnabled) {
        navigationManager.mapTiltEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setMenuClickListener(View.OnClickListener listener) {
        navigationManager.hudController.hudLayout.menuButton.button.setOnClickListener(listener);
        return this;
    }

    public NavigationLibrary setNavigationStatus(NavigationStatus status) {
        navigationManager.setNavigationStatus(status, false);
        return this;
    }

    public NavigationLibrary setNavigationType(NavigationType navigationType) {
        navigationManager.setNavigationType(navigationType);
        return this;
    }

    public NavigationLibrary setNearbyFavoriteDistance(int value) {
        navigationManager.navigationModelLibrary.setNearbyFavoriteDistance(value);
        return this;
    }

    public NavigationLibrary setNearbyFavoriteMessageEnabled(boolean isEnabled) {
        navigationManager.nearbyFavoriteMessageEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setNearbyFavoriteNumber(int value) {
        navigationManager.navigationModelLibrary.setNearbyFavoriteNumber(value);
        return this;
    }

    public NavigationLibrary setNearbyFavoritePosition(HudPosition value) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.nearbyFavoritePosition == value) {
            return this;
        }
        _navigationManager.nearbyFavoritePosition = value;
        NavigationHudController hudController = _navigationManager.hudController;
        ((Activity) hudController.navigationManager.activityRef.get()).runOnUiThread(new HudUpdateRunnable(hudController, 4));
        return this;
    }

    public NavigationLibrary setNearbyPoiDistance(int value) {
        navigationManager.navigationModelLibrary.setNearbyPoiDistance(value);
        return this;
    }

    public NavigationLibrary setNearbyPoiMessageEnabled(boolean isEnabled) {
        navigationManager.nearbyPoiMessageEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setNearbyPoiNumbers(Map<PoiType, Integer> value) {
        navigationManager.setNearbyPoiNumbers(value, true);
        return this;
    }

    public NavigationLibrary setNearbyPoiPosition(HudPosition value) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.nearbyPoiPosition == value) {
            return this;
        }
        _navigationManager.nearbyPoiPosition = value;
        NavigationHudController hudController = _navigationManager.hudController;
        ((Activity) hudController.navigationManager.activityRef.get()).runOnUiThread(new HudUpdateRunnable(hudController, 4));
        return this;
    }

    /**
     * An unchanged side is not passed on to the model library.
     */
    public NavigationLibrary setNearbySide(NearbySide value) {
        NavigationModelLibrary navigationModelLibrary = navigationManager.navigationModelLibrary;
        if (navigationModelLibrary.getNearbySide() == value) {
            return this;
        }
        navigationModelLibrary.setNearbySide(value);
        return this;
    }

    public NavigationLibrary setNearbySpeedCameraMessageEnabled(boolean isEnabled) {
        navigationManager.nearbySpeedCameraMessageEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setNotificationEnabled(boolean isEnabled) {
        navigationManager.notificationEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setOffRouteAlertEnabled(boolean isEnabled) {
        navigationManager.offRouteAlertEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setOffRouteMessageEnabled(boolean isEnabled) {
        navigationManager.offRouteMessageEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setOffRouteTime(int value) {
        navigationManager.navigationModelLibrary.setOffRouteTime(value);
        return this;
    }

    public NavigationLibrary setPostFollowEnabled(boolean isEnabled) {
        navigationManager.postFollowEnabled = isEnabled;
        return this;
    }

    /**
     * Posted to the UI thread, so it can be called from worker threads.
     */
    public NavigationLibrary setProgressVisibility(boolean isVisible) {
        NavigationManager _navigationManager = navigationManager;
        ((Activity) _navigationManager.activityRef.get()).runOnUiThread(new ManagerToggleRunnable(_navigationManager, isVisible, 1));
        return this;
    }

    public NavigationLibrary setReroutingEnabled(boolean isEnabled) {
        navigationManager.setReroutingEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setReroutingInterval(int value) {
        navigationManager.reroutingInterval = value;
        return this;
    }

    public NavigationLibrary setReverseDirectionEnabled(boolean isEnabled) {
        navigationManager.navigationModelLibrary.setReverseDirectionEnabled(isEnabled);
        return this;
    }

    /**
     * The route overlay is redrawn only on a real change.
     */
    public NavigationLibrary setRouteActiveEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.routeActiveEnabled == isEnabled) {
            return this;
        }
        _navigationManager.routeActiveEnabled = isEnabled;
        _navigationManager.routeOverlay.redraw();
        return this;
    }

    /**
     * The outline uses ColorUtils.invertGW of the route colour, while the trail uses the route
     * colour itself. This method triggers no redraw.
     */
    public NavigationLibrary setRouteColor(int color) {
        RouteOverlay routeOverlay = navigationManager.routeOverlay;
        routeOverlay.routeStyle.color = color;
        routeOverlay.routeOutlineStyle.color = ColorUtils.invertGW(color);
        routeOverlay.routeTrailStyle.color = color;
        return this;
    }

    /**
     * Dash length = route scale × dash size × density; for example, 1.5 × 4 × 2 = 12 px. With
     * dashes off, both route styles get dash 0. The trail style is not touched.
     */
    public NavigationLibrary setRouteDashesEnabled() {
        RouteOverlay routeOverlay = navigationManager.routeOverlay;
        BaseOverlayStyle routeInfoStyle = routeOverlay.routeInfoStyle;
        BaseOverlayStyle routeStyle = routeOverlay.routeStyle;
        NavigationManager _navigationManager = routeOverlay.navigationManager;
        RoutingLibrary routingLibrary = _navigationManager.routingLibrary;
        if (routingLibrary.isRouteDashesEnabled()) {
            float density = DisplayMetricsUtils.getDisplayMetrics((Activity) _navigationManager.activityRef.get()).density;
            float routeDash = routeOverlay.getDashSize();
            routeStyle.dash = routingLibrary.getRouteScale() * routeDash * density;
            float routeInfoDash = routeOverlay.getDashSize();
            routeInfoStyle.dash = routingLibrary.getRouteScale() * routeInfoDash * density;
            return this;
        }
        routeStyle.dash = 0.0F;
        routeInfoStyle.dash = 0.0F;
        return this;
    }

    public NavigationLibrary setRouteInfoColor(int color) {
        NavigationManager _navigationManager = navigationManager;
        _navigationManager.routeOverlay.routeInfoStyle.color = color;
        _navigationManager.hudController.refreshHud();
        return this;
    }

    public NavigationLibrary setRouteInfoEnabled() {
        navigationManager.mapManager.updateRouteInfo();
        return this;
    }

    /**
     * Every width and dash is in pixels: scale × size × density. The trail dash is twice the trail
     * width, so with width 3, scale 1 and density 2 the trail is 6 px wide with 12 px dashes.
     * Route dashes are recomputed only while dashes are enabled; otherwise the current dash stays.
     */
    public NavigationLibrary setRouteScale() {
        RouteOverlay routeOverlay = navigationManager.routeOverlay;
        BaseOverlayStyle routeTrailStyle = routeOverlay.routeTrailStyle;
        BaseOverlayStyle routeInfoStyle = routeOverlay.routeInfoStyle;
        BaseOverlayStyle routeStyle = routeOverlay.routeStyle;
        NavigationManager _navigationManager = routeOverlay.navigationManager;
        float density = DisplayMetricsUtils.getDisplayMetrics((Activity) _navigationManager.activityRef.get()).density;
        RoutingLibrary routingLibrary = _navigationManager.routingLibrary;
        if (routingLibrary.isRouteDashesEnabled()) {
            float routeDash = routeOverlay.getDashSize();
            routeStyle.dash = routingLibrary.getRouteScale() * routeDash * density;
        }
        float routeWidth = routingLibrary.getRouteNavWidth();
        routeStyle.strokeWidth = routingLibrary.getRouteScale() * routeWidth * density;
        if (routingLibrary.isRouteDashesEnabled()) {
            float routeInfoDash = routeOverlay.getDashSize();
            routeInfoStyle.dash = routingLibrary.getRouteScale() * routeInfoDash * density;
        }
        float routeInfoWidth = routingLibrary.getRouteNavWidth();
        routeInfoStyle.strokeWidth = routingLibrary.getRouteScale() * routeInfoWidth * density;
        float trailDash = routeOverlay.getTrailWidth() * 2.0F;
        routeTrailStyle.dash = routingLibrary.getRouteScale() * trailDash * density;
        float trailWidth = routeOverlay.getTrailWidth();
        routeTrailStyle.strokeWidth = routingLibrary.getRouteScale() * trailWidth * density;
        return this;
    }

    /**
     * Derives the same values as setRouteScale from the routing library's current scale,
     * navigation width and dash size.
     */
    public NavigationLibrary setRouteWidth() {
        RouteOverlay routeOverlay = navigationManager.routeOverlay;
        BaseOverlayStyle routeTrailStyle = routeOverlay.routeTrailStyle;
        BaseOverlayStyle routeInfoStyle = routeOverlay.routeInfoStyle;
        BaseOverlayStyle routeStyle = routeOverlay.routeStyle;
        NavigationManager _navigationManager = routeOverlay.navigationManager;
        float density = DisplayMetricsUtils.getDisplayMetrics((Activity) _navigationManager.activityRef.get()).density;
        RoutingLibrary routingLibrary = _navigationManager.routingLibrary;
        if (routingLibrary.isRouteDashesEnabled()) {
            float routeDash = routeOverlay.getDashSize();
            routeStyle.dash = routingLibrary.getRouteScale() * routeDash * density;
        }
        float routeWidth = routingLibrary.getRouteNavWidth();
        routeStyle.strokeWidth = routingLibrary.getRouteScale() * routeWidth * density;
        if (routingLibrary.isRouteDashesEnabled()) {
            float routeInfoDash = routeOverlay.getDashSize();
            routeInfoStyle.dash = routingLibrary.getRouteScale() * routeInfoDash * density;
        }
        float routeInfoWidth = routingLibrary.getRouteNavWidth();
        routeInfoStyle.strokeWidth = routingLibrary.getRouteScale() * routeInfoWidth * density;
        float trailDash = routeOverlay.getTrailWidth() * 2.0F;
        routeTrailStyle.dash = routingLibrary.getRouteScale() * trailDash * density;
        float trailWidth = routeOverlay.getTrailWidth();
        routeTrailStyle.strokeWidth = routingLibrary.getRouteScale() * trailWidth * density;
        return this;
    }

    /**
     * Compared by content with Arrays.equals, but the array is stored by reference, so changing it
     * afterwards alters the margin without an updateLayout.
     */
    public NavigationLibrary setScreenMargin(int[] padding) {
        NavigationManager _navigationManager = navigationManager;
        if (Arrays.equals(_navigationManager.screenMargin, padding)) {
            return this;
        }
        _navigationManager.screenMargin = padding;
        _navigationManager.updateLayout();
        return this;
    }

    public NavigationLibrary setScreenMarginButtonsEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.screenMarginButtonsEnabled == isEnabled) {
            return this;
        }
        _navigationManager.screenMarginButtonsEnabled = isEnabled;
        _navigationManager.updateLayout();
        return this;
    }

    public NavigationLibrary setScreenMarginPanelsEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.screenMarginPanelsEnabled == isEnabled) {
            return this;
        }
        _navigationManager.screenMarginPanelsEnabled = isEnabled;
        _navigationManager.updateLayout();
        return this;
    }

    public NavigationLibrary setScreenSaverTimeout(int value) {
        navigationManager.screenSaverTimeout = value;
        return this;
    }

    public NavigationLibrary setScreenWakeEnabled(boolean isEnabled) {
        navigationManager.screenWakeEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setSearchClickListener(View.OnClickListener listener) {
        navigationManager.hudController.hudLayout.searchButton.button.setOnClickListener(listener);
        return this;
    }

    public NavigationLibrary setSnapToRouteEnabled(boolean isEnabled) {
        navigationManager.navigationModelLibrary.setSnapToRouteEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setSpeedLimitMessageEnabled(boolean isEnabled) {
        navigationManager.speedLimitMessageEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setSpeedLimitTolerance(int value) {
        navigationManager.speedLimitTolerance = value;
        return this;
    }

    /**
     * value must be non-null. Afterwards the activity's volume keys adjust the stream that value
     * selects.
     */
    public NavigationLibrary setStreamType(StreamType value) {
        NavigationManager _navigationManager = navigationManager;
        _navigationManager.streamType = value;
        ((Activity) _navigationManager.activityRef.get()).setVolumeControlStream(value.getStream());
        return this;
    }

    public NavigationLibrary setStrictNavigationType(StrictNavigationType strictNavigationType) {
        navigationManager.navigationModelLibrary.setStrictNavigationType(strictNavigationType);
        return this;
    }

    public NavigationLibrary setTextToSpeechAdvancedEnabled(boolean isEnabled) {
        navigationManager.textToSpeechAdvancedEnabled = isEnabled;
        return this;
    }

    /**
     * Turning this on also turns off ETA and waypoint ETA; turning it off does not turn them back
     * on.
     */
    public NavigationLibrary setTimeEtaEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.timeEtaEnabled == isEnabled) {
            return this;
        }
        _navigationManager.timeEtaEnabled = isEnabled;
        if (isEnabled) {
            _navigationManager.setEtaEnabled(false);
            _navigationManager.setEtaWaypointEnabled(false);
        }
        NavigationHudController hudController = _navigationManager.hudController;
        ((Activity) hudController.navigationManager.activityRef.get()).runOnUiThread(new HudToggleRunnable(hudController, isEnabled, 5));
        return this;
    }

    public NavigationLibrary setTrackDistanceButton(HudWidget view) {
        navigationManager.trackDistanceButton = view;
        return this;
    }

    public NavigationLibrary setTrackTimeButton(HudWidget view) {
        navigationManager.trackTimeButton = view;
        return this;
    }

    public NavigationLibrary setTwoCommandsAtOnceEnabled(boolean isEnabled) {
        navigationManager.twoCommandsAtOnceEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setVibrationAlertEnabled(boolean isEnabled) {
        navigationManager.vibrationAlertEnabled = isEnabled;
        return this;
    }

    public NavigationLibrary setVoiceGuidanceEnabled(boolean isEnabled) {
        navigationManager.setVoiceGuidanceEnabled(isEnabled);
        return this;
    }

    /**
     * value must be non-null. The old language is read before the new one is stored so the two can
     * be compared, and only the language part counts. en_US to en_GB keeps navigation running and
     * reuses an existing text-to-speech instance. en to de stops navigation and restarts the voice
     * on a new thread. The restart also happens when no text-to-speech instance exists yet, even
     * if the language is unchanged.
     */
    public NavigationLibrary setVoiceLanguage(Locale value) {
        NavigationManager _navigationManager = navigationManager;
        VoicePrompter voicePrompter = _navigationManager.voicePrompter;
        NavigationModelLibrary navigationModelLibrary = _navigationManager.navigationModelLibrary;
        Locale voiceLanguage = navigationModelLibrary.getVoiceLanguage();
        navigationModelLibrary.setVoiceLanguage(value);
        if (!voiceLanguage.getLanguage().equals(value.getLanguage())) {
            _navigationManager.setNavigationStatus(NavigationStatus.Off, false);
        }
        if (voicePrompter.textToSpeech != null && voiceLanguage.getLanguage().equals(value.getLanguage())) {
            return this;
        }
        new Thread(new VoicePrompterRunnable(voicePrompter, 1)).start();
        return this;
    }

    public NavigationLibrary setVoiceRepeatEnabled(boolean isEnabled) {
        navigationManager.navigationModelLibrary.setVoiceRepeatEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setVoiceSpeedEnabled(boolean isEnabled) {
        navigationManager.navigationModelLibrary.setVoiceSpeedEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setVoiceStartEnabled(boolean isEnabled) {
        navigationManager.navigationModelLibrary.setVoiceStartEnabled(isEnabled);
        return this;
    }

    public NavigationLibrary setVoiceStreetType(VoiceStreetType value) {
        navigationManager.navigationModelLibrary.setVoiceStreetType(value);
        return this;
    }

    public NavigationLibrary setVoiceVolume(int value) {
        navigationManager.voiceVolume = value;
        return this;
    }

    /**
     * Enabling this turns waypoint stats off; disabling it does not restore them.
     */
    public NavigationLibrary setWaypointEndEnabled(boolean isEnabled) {
        NavigationManager _navigationManager = navigationManager;
        if (_navigationManager.waypointEndEnabled == isEnabled) {
            return this;
        }
        _navigationManager.waypointEndEnabled = isEnabled;
        if (isEnabled) {
            _navigationManager.setWaypointStatsEnabled(false);
        }
        NavigationHudController hudController = _navigationManager.hudController;
        ((Activity) hudController.navigationManager.activityRef.get()).runOnUiThread(new HudToggleRunnable(hudController, isEnabled, 6));
        return this;
    }

    public NavigationLibrary setWaypointStatsEnabled(boolean isEnabled) {
        navigationManager.setWaypointStatsEnabled(isEnabled);
        return this;
    }

    public void skipWaypoint() {
        navigationManager.skipWaypoints(Integer.MIN_VALUE);
    }

    public void skipWaypoints(int count) {
        navigationManager.skipWaypoints(count);
    }

    /**
     * Speaks only while navigating with voice guidance on. The test text is looked up in the
     * current voice language.
     */
    public void testVoicePrompts() {
        NavigationManager _navigationManager = navigationManager.hudController.navigationManager;
        if (!_navigationManager.isNavigating() || !_navigationManager.voiceGuidanceEnabled) {
            return;
        }
        String text = _navigationManager.resourceProxy.getString(BaseProxy.string.tts_navigation, _navigationManager.navigationModelLibrary.getVoiceLanguage());
        _navigationManager.voicePrompter.speak(text, null);
    }
}
