/*
 * Coordinates route planning on the map. It holds the map, overlay, REST, chart, favorite and unit
 * libraries and hands most route work to a RouteOverlayController, which it exposes as
 * routePlanner. Imports and exports run on new threads, and route tracks and chart state are
 * passed to RoutingListener instances. A static list, historyItems, serves as an undo and redo
 * stack: index 0 holds the newest entry and historyIndex marks the state being shown. The
 * constructor builds helper objects that each receive this controller. It then sets up the
 * elevation chart and registers with the chart, map and unit libraries.
 */
package com.daltelin.routing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.daltelin.chart.ChartLibrary;
import com.daltelin.chart.LineDataSetImpl;
import com.daltelin.colorpicker.ColorPickerLibrary;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.Density;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.MathUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.RoutingType;
import com.daltelin.core.StringUtils;
import com.daltelin.favorite.FavoriteLibrary;
import com.daltelin.gpx.Track;
import com.daltelin.gpx.TrackPoint;
import com.daltelin.gpx.TrackSegment;
import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.BaseOverlayStyle;
import com.daltelin.overlay.api.IBaseOverlayController;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.OverlayDragListener;
import com.daltelin.overlay.api.OverlayEventListener;
import com.daltelin.rest.BRouterRouteType;
import com.daltelin.rest.BlockOptions;
import com.daltelin.rest.RestLibrary;
import com.daltelin.rest.RestUtils;
import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadDetail;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.rest.model.RoadsDescriptor;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.unit.UnitLibrary;
import com.daltelin.unit.UnitUtils;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import unnamed.UnitSystemAdapter;
import unnamed.RouteImporter;
import unnamed.ActivityContext;
import unnamed.RouteOverlayStyles;
import unnamed.RoadSaveTask;
import unnamed.ChartRefreshTask;
import unnamed.RouteViaStyles;
import unnamed.MapEventHandler;
import unnamed.RouteOverlayController;
import unnamed.ExportTrackTask;
import unnamed.ImportRouteTask;
import unnamed.OverlayClearHelper;
import unnamed.RouteImporter2;
import unnamed.ChartListener2;
import unnamed.ItnImportTask;
import unnamed.ImportJsonTask;
import unnamed.TaskRunnable;
import unnamed.FileImportTask2;
import unnamed.AppUtils;
import unnamed.PreferenceStore;
import unnamed.TaskRunnable2;
import unnamed.ChartUpdateTask;
import unnamed.RouteChart;
import unnamed.RoadIconCache;
import unnamed.RouteElevationMarker;
import unnamed.RouteChartCallback;
import unnamed.HistoryManager;
import unnamed.CheckEnabledHolder;

/**
 * historyItems and historyIndex are static, so every instance of this class shares one undo/redo
 * stack, while all other state belongs to the instance.
 */
public final class RouteController {

    /**
     * While true, addRouteTracks does not zoom to the imported tracks and updateElevationChart
     * takes its else branch instead of building chart data.
     */
    public boolean busy;
    /**
     * Gate checked by updateElevationChart; when false the chart is never filled.
     */
    public boolean chartEnabled = true;
    public boolean dragEnabled;
    public boolean routeArrowsEnabled;
    public boolean hasUndoCheck;
    /**
     * Maximum number of entries pushHistory keeps; older entries past this count are dropped from
     * the end of historyItems.
     */
    public int historyLimit = 10;
    public boolean legendVisible;
    public boolean markersVisible;
    public boolean routeDashesEnabled;
    public boolean showUnpavedSegments;
    public final ActivityContext exporter;
    /**
     * Held weakly so the controller does not keep the activity alive; get() returns null once the
     * activity has been collected.
     */
    public final WeakReference<Activity> activityRef;
    public final ChartLibrary chartLibrary;
    public final ColorPickerLibrary colorPickerLibrary;
    public final FavoriteLibrary favoriteLibrary;
    public final HistoryManager historyManager;
    public final IMapController mapController;
    public final IOverlayController overlayController;
    public final RestLibrary restLibrary;
    public final RoadIconCache drawableProvider;
    public final RouteChart chart;
    public final RouteChartCallback chartHelper;
    public final RouteChartCallback roadListener;
    public final RouteOverlayController routePlanner;
    public final RouteViaStyles routeOverlays;
    public final RouteOverlayStyles viaOverlays;
    public final RouteImporter waypointOverlays;
    public final RouteImporter2 blockHelper;
    public final OverlayClearHelper clearHelper;
    /**
     * Copy-on-write list: each fire loop iterates a snapshot, so a listener can add or remove
     * listeners from inside a callback without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<RoutingListener> routingListeners = new CopyOnWriteArrayList<>();
    public final ResourceProxyImpl resourceProxy;
    public final UnitLibrary unitLibrary;

    public OverlayDragListener overlayDragListener;
    public OverlayEventListener overlayClickListener;
    public OverlayEventListener overlayEventListener;
    public RoadBlockListener roadBlockListener;
    public RouteListener routeListener;

    public int roundTripDistance = 300;
    /**
     * Fallback color returned by getWeightColor for a weight with no entry in weightIndexes.
     */
    public int accentColor = 0xff005aff;
    public int backgroundColor = DisplayUtils.getDisplayColorBackground();
    public int textColor = DisplayUtils.getDisplayColorText(backgroundColor);
    public int gravity = Gravity.CENTER;
    public int shadowColor = 0x30000000;
    public boolean autoScroll = true;
    public float buttonScale = 1;
    public int minRouteSize = 50;
    public int importedRouteColor = -1;
    /**
     * Position in historyItems of the state on screen; undo increases it toward older entries,
     * redo decreases it, and pushHistory resets it to 0.
     */
    public static int historyIndex;
    public int routeNodeZoom = Integer.MAX_VALUE;
    public float importedRouteScale = 1f;
    public float lineScale = 1f;
    public int routeNavWidth = Integer.MIN_VALUE;
    public int routeInfoColor = Color.BLACK;
    public int secondaryColor = 0xff666666;
    public int textSize = 12;
    public int routeWidth = 8;

    public float trackScale = 1f;

    public int trackColor = Color.RED;
    public int trackWidth = 4;
    public int maxCount = Integer.MAX_VALUE;
    public int roadBlockColor = Color.RED;
    public int shapingPointZoom = 14;
    /**
     * Maps a weight name to a color for getWeightColor.
     */
    public final HashMap<String, Integer> weightIndexes = new HashMap<>();

    /**
     * Newest entry first; pushHistory inserts at index 0 and trims the tail.
     */
    public static final CopyOnWriteArrayList<HistoryItem> historyItems = new CopyOnWriteArrayList<>();

    /**
     * Listeners are registered last, once chart and historyManager are assigned, so a callback
     * arriving through them finds those fields set.
     */
    public RouteController(Activity activity, IMapController mapController, IOverlayController overlayController, RestLibrary restLibrary, ChartLibrary chartLibrary, FavoriteLibrary favoriteLibrary, UnitLibrary unitLibrary) {
        this.activityRef = new WeakReference<>(activity);
        this.mapController = mapController;
        this.overlayController = overlayController;
        this.restLibrary = restLibrary;
        this.chartLibrary = chartLibrary;
        this.favoriteLibrary = favoriteLibrary;
        this.unitLibrary = unitLibrary;
        // activityRef.get() is non-null here because the activity parameter still holds a strong
        // reference for the length of the constructor.
        colorPickerLibrary = new ColorPickerLibrary(activityRef.get());
        resourceProxy = new ResourceProxyImpl(ResourceProxy.class, activityRef.get());
        drawableProvider = new RoadIconCache(resourceProxy);
        // The integer selects which role a RouteChartCallback plays; the same class serves below
        // as road listener, chart helper, both axis value formatters and the value-selection
        // listener.
        roadListener = new RouteChartCallback(this, 0);
        exporter = new ActivityContext(this);
        clearHelper = new OverlayClearHelper(this);
        waypointOverlays = new RouteImporter(this);
        chartHelper = new RouteChartCallback(this, 1);
        routeOverlays = new RouteViaStyles(this);
        blockHelper = new RouteImporter2(this);
        routePlanner = new RouteOverlayController(this);
        viaOverlays = new RouteOverlayStyles(this);

        final RouteChart routeChart = new RouteChart(this, activityRef.get());
        final GradientDrawable background = new GradientDrawable();
        background.setColor(DisplayUtils.getDisplayColorBackground());
        // Border only for a non transparent background
        background.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activityRef.get().getApplicationContext().getResources().getDisplayMetrics()),
                ColorUtils.alpha(DisplayUtils.getDisplayColorBackground()) == 0 ? 0 : 0x4c444444);
        routeChart.setBackground(background);
        // The description area shows the text from getRouteSummary, which updateElevationChart
        // sets each time it rebuilds the data.
        routeChart.getDescription().setEnabled(true);
        routeChart.getDescription().setTextColor(DisplayUtils.getDisplayColorText(backgroundColor));
        routeChart.getDescription().setTextSize(15);
        routeChart.getDescription().setTypeface(Typeface.DEFAULT_BOLD);
        routeChart.getDescription().setYOffset(-12);
        // Double-tap zoom and fling deceleration are off, so the chart moves only while the user
        // is touching it.
        routeChart.setDoubleTapToZoomEnabled(false);
        routeChart.setDragDecelerationEnabled(false);
        routeChart.setExtraOffsets(0, 4, 0, 0);
        routeChart.getLegend().setEnabled(false);
        // A maximum of Integer.MAX_VALUE keeps the chart drawing values and entry icons (start,
        // via and end markers) however many points a long route has.
        routeChart.setMaxVisibleValueCount(Integer.MAX_VALUE);
        routeChart.setMarker(new RouteElevationMarker(this, activityRef.get(), routeChart));
        // The X axis shows distance along the route at the top, with four labels formatted by the
        // callback.
        final XAxis xAxis = routeChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setLabelCount(4);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setTextColor(DisplayUtils.getDisplayColorText(backgroundColor));
        xAxis.setTextSize(10);
        xAxis.setTypeface(Typeface.DEFAULT_BOLD);
        xAxis.setValueFormatter(new RouteChartCallback(this, 2));
        // The left axis shows altitude, with two labels drawn inside the plot area.
        final YAxis axisLeft = routeChart.getAxisLeft();
        axisLeft.setDrawAxisLine(false);
        axisLeft.setLabelCount(2);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setTextColor(DisplayUtils.getDisplayColorText(backgroundColor));
        axisLeft.setTextSize(10);
        axisLeft.setTypeface(Typeface.DEFAULT_BOLD);
        axisLeft.setValueFormatter(new RouteChartCallback(this, 3));
        // The right axis is disabled, so altitude has a single scale.
        routeChart.getAxisRight().setEnabled(false);
        routeChart.setOnChartValueSelectedListener(new RouteChartCallback(this, 4));
        chart = routeChart;
        historyManager = new HistoryManager(this);

        chartLibrary.addChartListener(new ChartListener2(this, 0));
        mapController.addMapListener(new MapEventHandler(3, this));
        unitLibrary.addUnitListener(new UnitSystemAdapter(4, this));
    }

    /**
     * Two cases. If the planner's waypoints differ from the shown road's, undo only restores the
     * shown road's descriptor. Otherwise it restores a history entry, stepping historyIndex one
     * entry older only while a route is on screen. Example: entries [A, B], index 0, route shown:
     * index becomes 1 and B is applied. If the route was cleared, index stays 0 and A is restored.
     */
    public void undo() {
        if (!hasUndo()) {
            return;
        }
        boolean autoZoom;
        // Pending waypoint edits are discarded first; the history index does not move in this
        // case.
        if (hasWaypointChanges()) {
            final RoadsDescriptor current = getCurrentDescriptor();
            current.resetWaypoints();
            double[] currentBBox = current.getBoundingBox();
            double[] mapBBox = mapController.getBoundingBox();
            // The map zooms only when the restored route's bounding box lies fully outside the
            // current view.
            autoZoom = !CoordinateUtils.intersects(mapBBox, currentBBox);
            applyDescriptor(current, false, autoZoom, false);
            historyManager.update();
            return;
        }
        if (routePlanner.hasRoutes()) {
            // Without routes on screen, the entry at historyIndex is the state that was cleared,
            // so it is restored without stepping.
            historyIndex++;
        }
        final HistoryItem item = historyItems.get(historyIndex);
        item.roadsDescriptor.resetWaypoints();
        double[] currentBBox = item.roadsDescriptor.getBoundingBox();
        double[] mapBBox = mapController.getBoundingBox();
        autoZoom = !CoordinateUtils.intersects(mapBBox, currentBBox);
        applyDescriptor(item.roadsDescriptor, false, autoZoom, false);
        historyManager.update();
    }

    /**
     * Mirrors undo's cases. With a route shown, an older entry must exist (index < size - 1);
     * without one, the entry at the index itself can be restored. Example with 3 entries and index
     * 2: false while a route is shown, true after clearing.
     */
    public boolean hasUndo() {
        if (hasWaypointChanges()) {
            return true;
        }
        if (historyItems.isEmpty()) {
            return false;
        }
        if (routePlanner.hasRoutes()) {
            return historyIndex < historyItems.size() - 1;
        } else {
            return historyIndex <= historyItems.size() - 1;
        }
    }

    /**
     * Does nothing unless both lists are non-null, non-empty and of equal length; each name pairs
     * with the path at the same index. Each format is parsed on its own new thread, and an
     * extension not listed in the switch is ignored silently.
     */
    public void startImport(List importNames, List importPaths, Extension type, boolean useStreams, boolean createWaypoints, boolean center, FormatType formatType, boolean importViaPoints, boolean useNamespaces, int waypointCount, Integer routeColor) {
        if (importNames == null || importNames.isEmpty() || importPaths == null || importPaths.isEmpty() || importNames.size() != importPaths.size()) {
            return;
        }
        // Only true for a single file with center set; it is passed only to the JSON task.
        final boolean useBaseNames = importNames.size() == 1 && center;
        switch (type) {
            case json:
            case kurviger:
                new Thread(new ImportJsonTask(this, importNames, useBaseNames, importPaths, useStreams, waypointCount, importViaPoints, createWaypoints, routeColor)).start();
                break;
            case gpx:
                // The last argument of ImportRouteTask differs per extension (geojson 0, gpx 1,
                // gpz 2, kml 3, kmz 4) and selects how that task reads the file.
                new Thread(new ImportRouteTask(this, importNames, importPaths, createWaypoints, center, formatType, importViaPoints, useNamespaces, waypointCount, routeColor, 1)).start();
                break;
            case gpz:
                new Thread(new ImportRouteTask(this, importNames, importPaths, createWaypoints, center, formatType, importViaPoints, useNamespaces, waypointCount, routeColor, 2)).start();
                break;
            case kml:
                new Thread(new ImportRouteTask(this, importNames, importPaths, createWaypoints, center, formatType, importViaPoints, useNamespaces, waypointCount, routeColor, 3)).start();
                break;
            case kmz:
                new Thread(new ImportRouteTask(this, importNames, importPaths, createWaypoints, center, formatType, importViaPoints, useNamespaces, waypointCount, routeColor, 4)).start();
                break;
            case geojson:
                new Thread(new ImportRouteTask(this, importNames, importPaths, createWaypoints, center, formatType, importViaPoints, useNamespaces, waypointCount, routeColor, 0)).start();
                break;
            case itn:
                new Thread(new ItnImportTask(this, importNames, importPaths, createWaypoints, center, importViaPoints)).start();
                break;
            default:
                break;
        }
    }

    /**
     * Reads import settings from shared preferences and calls startImport. The stream path always
     * imports as JSON; the other path uses the stored format name. Every preference read falls
     * back to its default when the store throws.
     */
    public void importRoutes(List importNames, List importPaths, boolean useStreams, boolean createWaypoints, boolean center) {
        // Default waypoint limit, kept if the "routeImportWaypoints" preference cannot be read.
        int waypointCount = 50;
        if (useStreams) {
            final Context context = activityRef.get();
            try {
                // The shared preference store is created lazily on first use and then reused
                // through the static field.
                if (PreferenceStore.preferences == null) {
                    PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(context);
                }
                waypointCount = PreferenceStore.preferences.getInt("routeImportWaypoints", 50);
            } catch (Exception e) {
                // Ignore
            }
            startImport(importNames, importPaths, Extension.json, true, false, true, null, createWaypoints, center, waypointCount, null);
        } else {
            Context context = activityRef.get();
            Extension extension;
            try {
                String format = Extension.gpx.name();
                try {
                    if (PreferenceStore.preferences == null) {
                        PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    }
                    format = PreferenceStore.preferences.getString("routeImportFormat", format);
                } catch (Exception e) {
                    // Ignore
                }
                // valueOf throws for a stored name that is not an Extension constant; the outer
                // catch then falls back to gpx.
                extension = Extension.valueOf(format);
            } catch (Exception e) {
                extension = Extension.gpx;
            }
            // importViaPoints is false only when the import mode is 2, and createWaypoints1 is
            // false only when it is 1; any other mode leaves both true.
            final boolean importViaPoints = 2 != AppUtils.getRouteImportMode(activityRef.get());
            final boolean createWaypoints1 = 1 != AppUtils.getRouteImportMode(activityRef.get());
            final FormatType formatType = FormatType.Auto;
            context = activityRef.get();
            try {
                if (PreferenceStore.preferences == null) {
                    PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(context);
                }
                waypointCount = PreferenceStore.preferences.getInt("routeImportWaypoints", 50);
            } catch (Exception e) {
                // Ignore
            }
            startImport(importNames, importPaths, extension, false, importViaPoints, createWaypoints1, formatType, createWaypoints, center, waypointCount, null);
        }
    }

    /**
     * Turns each Road of every descriptor into one Track with a single segment and passes the
     * whole list to the routing listeners. A non-null color overrides the line color, and the
     * arrow color becomes the value ColorUtils.invertGW returns for it. The change stays on the
     * shared style, so later tracks keep that color. An empty or null list does nothing.
     */
    public void addRouteTracks(List<RoadsDescriptor> routeList, boolean fitBounds, Integer color) {
        final RouteController _this = viaOverlays.routing;
        final BaseOverlayStyle lineStyle = viaOverlays.lineStyle;

        if (routeList != null && !routeList.isEmpty()) {
            if (color != null) {
                lineStyle.color = color;
                viaOverlays.arrowStyle.color = ColorUtils.invertGW(color);
            }
            double[] bbox = null;
            for (RoadsDescriptor roadsDescriptor : routeList) {
                // The union box is built only when fitBounds is set; otherwise bbox stays null and
                // no zoom happens.
                if (fitBounds) {
                    double[] nextBBox = roadsDescriptor.getBoundingBox();
                    if (bbox == null) {
                        bbox = nextBBox;
                    } else {
                        bbox = CoordinateUtils.extendBoundingBox(bbox, nextBBox);
                    }
                }
            }
            List<Track> tracks = new ArrayList<>();
            for (RoadsDescriptor roadsDescriptor : routeList) {
                for (Road road : roadsDescriptor.roads) {
                    Track track = new Track();
                    TrackSegment segment = new TrackSegment();
                    for (double[] p : road.route) {
                        TrackPoint point = new TrackPoint();
                        point.setLocation(p[0], p[1]);
                        // A third coordinate, when present, is the elevation; two-element points
                        // produce track points without elevation.
                        if (p.length > 2) {
                            point.setEle(p[2]);
                        }
                        segment.addPoint(point);
                    }
                    track.addSegment(segment);
                    track.setColor(ColorUtils.hexString(lineStyle.color, true));
                    tracks.add(track);
                }
            }
            for (RoutingListener listener : _this.routingListeners) {
                listener.tracksAdded(tracks);
            }

            final IMapController c = _this.mapController;
            if (fitBounds) {
                // Zoom to route
                if (bbox != null && !_this.busy && !c.isLocationFollowEnabled() && c.mapIntersects(bbox)) {
                    Activity activity = _this.activityRef.get();
                    activity.runOnUiThread(new TaskRunnable2(2, viaOverlays, bbox, false));
                }
            }
        }
    }

    /**
     * Builds one chart entry per route point. X is the cumulative distance from the start and Y is
     * the altitude, or 0 when a point has none; the raw point array travels as entry data.
     * Example: three points with 100 and 150 between them give x values 0, 100 and 250. The chart
     * is filled only when it is enabled, not busy, not following the location, and the current
     * road is Ok with elevation. In any other case ChartUpdateTask mode 0 is posted instead.
     */
    public void updateElevationChart() {
        final Road r = getCurrentRoad();
        final Reference<Activity> activityRef = this.activityRef;
        if (chartEnabled && !busy && !mapController.isLocationFollowEnabled() && r != null && r.status == RestStatus.Ok && r.hasElevation()) {
            Activity act = activityRef.get();
            // Mode 1 of ChartUpdateTask is posted to the UI thread before the data is built.
            act.runOnUiThread(new ChartUpdateTask(this, 1));

            final ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            final List<Entry> values = new ArrayList<>();
            double prevDist = 0d;
            for (int i = 0; i < r.route.size(); i++) {
                final double[] point = r.route.get(i);
                if (i > 0) {
                    double[] prevPoint = r.route.get(i - 1);
                    prevDist += BaseCoreConstants.DISTANCE_CALC.calcDist(prevPoint[0], prevPoint[1], point[0], point[1]);
                }
                float altitude = 0;
                if (point.length > 2) {
                    altitude = (float) point[2];
                }
                final Entry value = new Entry((float) prevDist, altitude, point);
                values.add(value);
            }
            // Stopover icons are attached to entries: the start goes on the first entry and the
            // end on the last. A via goes on the entry at its route index, and shaping vias get no
            // icon. This relies on node.index being a route point index, since values holds
            // exactly one entry per point.
            for (RoadNode node : r.stopoverNodes) {
                switch (node.type) {
                    case Start:
                        values.get(0).setIcon(drawableProvider.getDrawable(ResourceProxy.svg.road_start));
                        break;
                    case Via:
                        if (!node.isShaping()) {
                            values.get(node.index).setIcon(drawableProvider.getViaCssDrawable(node.viaIndex, node.getViaColor(), 1.0f));
                        }
                        break;
                    case End:
                        values.get(values.size() - 1).setIcon(drawableProvider.getDrawable(ResourceProxy.svg.road_end));
                        break;
                    default:
                        // Ignore
                }
            }
            final LineDataSet lineDataSet = new LineDataSet(values, "");
            // Half the start icon's height in pixels, divided by the display density to give dp.
            // Negated so the icon is drawn raised above its point instead of centered on the line.
            final float offset = -0.5f * drawableProvider.getDrawable(ResourceProxy.svg.road_start).getIntrinsicHeight() / activityRef.get().getResources().getDisplayMetrics().density;
            lineDataSet.setIconsOffset(new MPPointF(0, offset));
            dataSets.add(lineDataSet);

            // Each "unpaved" detail becomes its own data set that copies entries first through
            // last inclusive. Example: first 3 and last 5 give three entries that overlay the main
            // line, flagged by unpaved = true.
            if (showUnpavedSegments) {
                final List<RoadDetail> unpaved = r.details.get("route_information");
                if (unpaved != null) {
                    for (RoadDetail detail : unpaved) {
                        if (!"unpaved".equals(detail.value)) {
                            continue;
                        }
                        final List<Entry> unpavedValues = new ArrayList<>();
                        for (int i = detail.first; i <= detail.last; i++) {
                            final Entry e = values.get(i);
                            unpavedValues.add(new Entry(e.getX(), e.getY(), e.getData()));
                        }
                        LineDataSetImpl unpavedDataSet = new LineDataSetImpl(unpavedValues, "");
                        unpavedDataSet.unpaved = true;
                        dataSets.add(unpavedDataSet);
                    }
                }
            }

            final LineData data = new LineData(dataSets);

            // Update chart
            chart.highlightValue(null);
            chart.setData(data);
            chart.getDescription().setText(getRouteSummary());
            chart.invalidate();
            // Resets any zoom or pan so the new route is shown in full.
            chart.fitScreen();

            for (RoutingListener listener : routingListeners) {
                listener.chartChanged();
            }
        } else {
            Activity act = activityRef.get();
            act.runOnUiThread(new ChartUpdateTask(this, 0));
        }
    }

    /**
     * Forwards to the planner unchanged.
     */
    public void applyDescriptor(RoadsDescriptor roads, boolean fromHistory, boolean autoZoom, boolean customProfileLimits) {
        routePlanner.setDescriptor(roads, fromHistory, autoZoom, customProfileLimits);
    }

    /**
     * Cancels any pending routing task with interruption before submitting, so only the latest
     * request keeps running. A failed submit, for example from a shut-down executor, is logged and
     * no task is stored.
     */
    public void startRouting(List waypoints, RoutingListener listener) {
        if (routePlanner.updateTask != null) {
            routePlanner.updateTask.cancel(true);
        }
        try {
            routePlanner.updateTask = routePlanner.executor.submit(new TaskRunnable(routePlanner, waypoints, listener, 15));
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    public void routeWaypoints(List waypoints, Map prefs, Waypoint via, boolean toggleUnpaved, boolean customProfileLimits) {
        routePlanner.routeWaypoints(waypoints, prefs, via, toggleUnpaved, customProfileLimits, true);
    }

    /**
     * A round trip is recomputed from the current road's first waypoint with a fresh random seed,
     * so each call can give a different loop. The default length is 20 km for cycling, 10 for
     * walking and 50 otherwise, and the "roundTripDistance" preference overrides it. Example:
     * cycling without a preference gives 20 * 1000 = 20000 as the start distance. Any other road
     * is recalculated with the routing type forced to Normal.
     */
    public void calculateRoute() {
        final Road first = routePlanner.getRoad(routePlanner.alternative);
        if (first != null && first.roundTrip) {
            int distanceKm;
            switch (ProfileOptions.getInstance().travelType.mode()) {
                case Cycling:
                    distanceKm = 20;
                    break;
                case Walking:
                    distanceKm = 10;
                    break;
                default:
                    distanceKm = 50;
                    break;
            }
            final Context context = routePlanner.routeController.activityRef.get();
            try {
                if (PreferenceStore.preferences == null) {
                    PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(context);
                }
                distanceKm = PreferenceStore.preferences.getInt("roundTripDistance", distanceKm);
            } catch (Exception e) {
                // Ignore
            }
            final double startDistance = distanceKm * 1000;
            // The bearing comes from CheckEnabledHolder only while it is enabled; otherwise NaN is
            // passed.
            final double startBearing = CheckEnabledHolder.enabled ? CheckEnabledHolder.value : Double.NaN;
            long seed = RestUtils.getRandomSeed();
            routePlanner.routeRoundTrip(first.waypoints.get(0), startDistance, Double.NaN, startBearing, Integer.MIN_VALUE, seed, first.hints);
        } else {
            RoutingType locked = ProfileOptions.getInstance().routingType;
            // The saved type is restored as soon as recalculate returns, so Normal holds only
            // during that call on this thread.
            ProfileOptions.getInstance().routingType = RoutingType.Normal;
            routePlanner.recalculate();
            ProfileOptions.getInstance().routingType = locked;
        }
    }

    /**
     * Indexes outside the nogo list are ignored. The entry is replaced by a new array that keeps
     * latitude and longitude, so any holder of the old array still sees the old radius. The
     * planner then updates its nogo overlays, the map is redrawn and the route recalculated.
     */
    public void setNogoRadius(int index, double radius) {
        if (index >= 0 && index <= BlockOptions.getInstance().nogos.size() - 1) {
            final double[] nogo = BlockOptions.getInstance().nogos.get(index);
            BlockOptions.getInstance().nogos.set(index, new double[]{nogo[0], nogo[1], radius});
            routePlanner.updateNogos();
            routePlanner.routeController.mapController.redrawLayers();
            routePlanner.recalculate();
        }
    }

    public void setExportName(String name) {
        // clearRouting passes null, which SharedPreferences treats as removing the key.
        PreferenceStore.editor(activityRef.get()).putString("routeExportName", name).apply();
    }

    /**
     * Edits a copy of the via list and hands it back to the planner. indexOf finds the original
     * through Waypoint.equals, so equals must match the recolored copy. Otherwise indexOf returns
     * -1 and set throws IndexOutOfBoundsException.
     */
    public void setWaypointColor(Waypoint waypoint, int color) {
        final Waypoint colored = waypoint.copy();
        colored.color = color;
        final List<Waypoint> waypoints = RestUtils.cloneWaypoints(routePlanner.viaWaypoints);
        waypoints.set(waypoints.indexOf(colored), colored);
        routePlanner.setViaWaypoints(waypoints, false);
        routePlanner.updateWaypoints(routePlanner.getWaypoints());
    }

    public void splitRouteAt(Waypoint waypoint, boolean second) {
        if (!routePlanner.hasRoutes()) {
            return;
        }
        // A waypoint that is only in the planner's pending list cannot split the road geometry, so
        // that list is cut and routed again. The split waypoint belongs to both halves. Example:
        // five waypoints, index 2: second routes waypoints 2 to 4, and first routes 0 to 2.
        if (!routePlanner.getRoad(routePlanner.alternative).waypoints.contains(waypoint)) {
            final ArrayList<Waypoint> waypoints = routePlanner.getWaypoints();
            final int index = waypoints.indexOf(waypoint);
            routePlanner.routeWaypoints(RestUtils.cloneWaypoints(second ? waypoints.subList(index, waypoints.size()) : waypoints.subList(0, index + 1)), null, null, false, true, true);
            return;
        }
        // Splits a copy so the displayed road is untouched; the chosen half may be null, and then
        // nothing is applied.
        final Road road = routePlanner.getRoad(routePlanner.alternative).copy().split(waypoint)[second ? 1 : 0];
        if (road != null) {
            final RoadsDescriptor descriptor = new RoadsDescriptor();
            descriptor.roads.add(road);
            routePlanner.setDescriptor(descriptor, true, false, true);
        }
    }

    /**
     * Records the current state as the newest entry. Entries newer than the current index are
     * dropped first, which discards the redo branch. Example: 4 entries at index 2: entries 0 and
     * 1 go, leaving 2, and the insert makes 3. The list is then trimmed to historyLimit and the
     * index reset to 0. Does nothing without routes.
     */
    public void pushHistory() {
        if (!routePlanner.hasRoutes()) {
            return;
        }
        try {
            if (historyIndex > 0) {
                historyItems.subList(0, historyIndex).clear();
            }
            // getCurrentDescriptor shares the planner's Road objects, so a copy is stored.
            historyItems.add(0, new HistoryItem(getCurrentDescriptor().copy()));
            if (historyItems.size() > historyLimit) {
                historyItems.subList(historyLimit, historyItems.size()).clear();
            }
            historyIndex = 0;
            historyManager.update();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return;
        }
    }

    /**
     * Nogos are stored as {latitude, longitude, radius}, the layout setNogoRadius reads back. The
     * list is a global singleton, and every change triggers a redraw and a recalculation.
     */
    public void addNogo(double latitude, double longitude, double radius) {
        final double[] nogo = {latitude, longitude, radius};
        BlockOptions.getInstance().nogos.add(nogo);
        routePlanner.addNogoOverlay(nogo);
        routePlanner.routeController.mapController.redrawLayers();
        routePlanner.recalculate();
    }

    /**
     * Inserts a via waypoint into the planner's via list. When waypointIndex points at a route
     * point with the same coordinates, the point lies on the drawn line. The current geometry is
     * then kept by splicing the via into the selected road (useCurrentRoute false) instead of
     * routing again. Under Intelligent routing the waypoint is marked for calculation.
     */
    public void addViaPoint(Waypoint waypoint, int waypointIndex) {
        if (ProfileOptions.getInstance().routingType == RoutingType.Intelligent) {
            waypoint.process = Waypoint.Process.Calculate;
        }

        final RouteOverlayController _this = routePlanner;

        boolean useCurrentRoute = true;

        final CopyOnWriteArrayList<Waypoint> waypoints = _this.viaWaypoints;
        // With no route or no vias yet, the new point becomes the only via and takes the end
        // waypoint's weight when there is one.
        if (!_this.hasRoutes() || waypoints.isEmpty()) {
            int targetIndex = 1;
            if (_this.endWaypoint != null) {
                waypoint.weight = _this.endWaypoint.weight;
            }
            if (ProfileOptions.getInstance().routingType != RoutingType.Manual && waypointIndex != -1) {
                double[] r = _this.getRoad(_this.alternative).route.get(waypointIndex);
                if (MathUtils.equalsEps(waypoint.latitude, r[0]) && MathUtils.equalsEps(waypoint.longitude, r[1])) {
                    useCurrentRoute = false;
                }
            }
            _this.addViaWaypoint(waypoint, useCurrentRoute);
            if (!useCurrentRoute) {
                // Keep current route
                RoadsDescriptor currentRoute = new RoadsDescriptor();
                currentRoute.alternative = _this.alternative;
                // Only the selected alternative gains the via; the other alternatives are copied
                // unchanged, so switching alternatives still works.
                for (int i = 0; i < _this.roads.size(); i++) {
                    Road alternative = (Road) _this.roads.get(i);
                    if (i == _this.alternative) {
                        currentRoute.roads.add(RestUtils.addViaPoint(alternative, waypoint, waypointIndex, targetIndex));
                    } else {
                        currentRoute.roads.add(alternative.copy());
                    }
                }
                applyDescriptor(currentRoute, true, false, false);
            }
        } else {
            final Road currentRoad = _this.getRoad(_this.alternative);
            // Guess target position based on waypoint order
            int targetIndex = waypoints.size();
            if (ProfileOptions.getInstance().routingType == RoutingType.Manual) {
                // Manual routing inserts before the first via whose closest route index lies
                // beyond the new point's. Example: vias at route indexes 10, 40 and 80 and a new
                // point at 55 give targetIndex 2.
                int currentIndex = CoordinateUtils.closestRouteIndex(currentRoad.route, waypoint.latitude, waypoint.longitude, 0);
                for (int i = 0; i < waypoints.size(); i++) {
                    final Waypoint wpti = waypoints.get(i);
                    if (CoordinateUtils.closestRouteIndex(currentRoad.route, wpti.latitude, wpti.longitude, 0) > currentIndex) {
                        targetIndex = i;
                        break;
                    }
                }
            } else {
                final List<Integer> indexes = new ArrayList<>(waypoints.size());
                // Interior nodes only: the first and last nodes are start and end, so the
                // collected indexes belong to vias in order.
                for (int i = 1; i < currentRoad.nodes.size() - 1; i++) {
                    final RoadNode node = currentRoad.nodes.get(i);
                    if (node.waypoint != null) {
                        indexes.add(node.index);
                    }
                }
                int currentIndex = CoordinateUtils.closestRouteIndex(currentRoad.route, waypoint.latitude, waypoint.longitude, 0);
                // Scans back for the last via at or before the new point, then inserts after it.
                // Example: indexes [10, 40, 80] and a point at 55 stop at i = 1, giving target 2.
                // If every via lies beyond the point, i ends at -1 and the target is 0.
                int i = indexes.size() - 1;
                for (; i >= 0; i--) {
                    final Integer index = indexes.get(i);
                    if (index > currentIndex) {
                        continue;
                    } else {
                        break;
                    }
                }
                targetIndex = Math.min(Math.max(0, i + 1), waypoints.size());
            }
            if (ProfileOptions.getInstance().routingType != RoutingType.Manual && waypointIndex != -1) {
                double[] r = _this.getRoad(_this.alternative).route.get(waypointIndex);
                if (MathUtils.equalsEps(waypoint.latitude, r[0]) && MathUtils.equalsEps(waypoint.longitude, r[1])) {
                    useCurrentRoute = false;
                }
            }
            final List<Waypoint> clones = RestUtils.cloneWaypoints(waypoints);
            waypoint.type = Waypoint.Type.Via;
            waypoint.order = targetIndex + 1;
            clones.add(targetIndex, waypoint);
            int start = targetIndex;
            int end = targetIndex + 1;
            // A point appended last takes the end waypoint's weight, or null without an end.
            // Otherwise it takes the weight of the waypoint that now follows it.
            if (start == clones.size() - 1) {
                waypoint.weight = _this.endWaypoint == null ? null : _this.endWaypoint.weight;
            } else {
                Waypoint wpt = clones.get(end);
                waypoint.weight = wpt.weight;
            }
            _this.setViaWaypoints(clones, useCurrentRoute);
            if (!useCurrentRoute) {
                // Keep current route
                RoadsDescriptor currentRoute = new RoadsDescriptor();
                currentRoute.alternative = _this.alternative;
                for (int i = 0; i < _this.roads.size(); i++) {
                    Road alternative = (Road) _this.roads.get(i);
                    if (i == _this.alternative) {
                        currentRoute.roads.add(RestUtils.addViaPoint(alternative, waypoint, waypointIndex, targetIndex + 1));
                    } else {
                        currentRoute.roads.add(alternative.copy());
                    }
                }
                applyDescriptor(currentRoute, true, false, false);
            }
        }
    }

    /**
     * Listeners hear of the clear before the overlays are removed.
     */
    public void clearOverlays() {
        for (RoutingListener listener : routingListeners) {
            listener.overlayCleared();
        }
        removeOverlays();
    }

    /**
     * Removes every block overlay by the ids stored as keys and empties the map. Then it clears
     * the global nogo list and recalculates, so the route no longer avoids those areas.
     */
    public void clearNogos() {
        final RouteOverlayController _this = routePlanner;
        final HashMap<Long, Integer> blocks = _this.blockOverlays;
        if (!blocks.isEmpty()) {
            final IBaseOverlayController b = _this.routeController.overlayController;
            b.removeOverlays(blocks.keySet().toArray(new Long[0]));
            blocks.clear();
        }
        BlockOptions.getInstance().nogos.clear();
        _this.recalculate();
    }

    /**
     * Notifies listeners, closes the position buttons and clears the planner. The history list is
     * kept, so undo can restore the cleared state. The stored export name is also removed.
     */
    public void clearRouting() {
        for (RoutingListener listener : routingListeners) {
            listener.routingCleared();
        }
        mapController.closePositionButtons();
        routePlanner.clearAll(true);
        historyManager.update();
        setExportName(null);
    }

    /**
     * Each overlay group is removed from its controller by id, and its id list is then emptied so
     * the same ids are not removed again later.
     */
    public void removeOverlays() {
        final IBaseOverlayController waypointController = waypointOverlays.routing.overlayController;
        final CopyOnWriteArrayList waypointIds = waypointOverlays.overlayIds;
        waypointController.removeOverlays((Long[]) waypointIds.toArray(new Long[0]));
        waypointIds.clear();
        final IBaseOverlayController routeController = routeOverlays.routing.overlayController;
        final CopyOnWriteArrayList routeIds = routeOverlays.overlayIds;
        routeController.removeOverlays((Long[]) routeIds.toArray(new Long[0]));
        routeIds.clear();
        final IBaseOverlayController viaController = viaOverlays.routing.overlayController;
        final CopyOnWriteArrayList viaIds = viaOverlays.listeners;
        viaController.removeOverlays((Long[]) viaIds.toArray(new Long[0]));
        viaIds.clear();
    }

    /**
     * Runs only for a valid activity and for non-empty path and name lists of equal length; each
     * path pairs with the name at the same index.
     */
    public void exportRoutes(List exportPaths, List exportNames, boolean replaceNameFile, boolean replaceFile, boolean isRoute) {
        final ActivityContext exporter = this.exporter;
        if (ContextUtils.isActivityValid(exporter.routeController.activityRef.get()) && exportPaths != null && !exportPaths.isEmpty() && exportNames != null && !exportNames.isEmpty() && exportPaths.size() == exportNames.size()) {
            new Thread(new FileImportTask2(exporter, exportNames, exportPaths, replaceNameFile, replaceFile, isRoute)).start();
        }
    }

    /**
     * Does nothing without a route; otherwise writing to the stream happens on a new thread.
     */
    public void exportRoute(OutputStream os, String name, Extension extension, boolean overwrite, boolean importViaPoints, boolean useNamespaces, boolean usePretty, boolean autoZoom) {
        if (!routePlanner.hasRoutes()) {
            return;
        }
        new Thread(new RoadSaveTask(this, os, extension, name, overwrite, importViaPoints, useNamespaces, usePretty, autoZoom)).start();
    }

    /**
     * Same guard and threading as exportRoute, using the track export task.
     */
    public void exportTrack(OutputStream os, String name, boolean autoZoom) {
        if (!routePlanner.hasRoutes()) {
            return;
        }
        new Thread(new ExportTrackTask(this, os, name, autoZoom)).start();
    }

    /**
     * These fire methods iterate a snapshot of routingListeners on the caller's thread.
     */
    public void fireBackPressed(boolean hideKeyboard) {
        for (RoutingListener listener : routingListeners) {
            listener.onBackPressed(hideKeyboard);
        }
    }

    public void fireProcessFinished() {
        for (RoutingListener listener : routingListeners) {
            listener.processFinished();
        }
    }

    public void fireProcessStarted() {
        for (RoutingListener listener : routingListeners) {
            listener.processStarted();
        }
    }

    public void fireRoadChanged(Road road) {
        for (RoutingListener listener : routingListeners) {
            listener.roadChanged(road);
        }
    }

    /**
     * Returns null without routes. Otherwise it formats length, duration, ascent, descent, unpaved
     * share and calories in the current length and altitude unit systems.
     */
    public String getRouteSummary() {
        if (!routePlanner.hasRoutes()) {
            return null;
        }
        final Road r = getCurrentRoad();
        final double dist = r.length;
        final double time = r.duration;
        final double ascend = r.ascend;
        final double descend = r.descend;
        final double unpaved = r.getUnpaved();
        final double energy = r.getCalories();

        return UnitUtils.getLengthDurationText(dist, time, ascend, descend, unpaved, energy, unitLibrary.getUnitSystemLength(), unitLibrary.getUnitSystemAltitude());
    }

    /**
     * Can return null, which callers such as highlightChartAt check for.
     */
    public Road getCurrentRoad() {
        return routePlanner.getRoad(routePlanner.alternative);
    }

    /**
     * Builds a new descriptor that lists the planner's own Road objects rather than copies, along
     * with the selected alternative.
     */
    public RoadsDescriptor getCurrentDescriptor() {
        final RoadsDescriptor currentRoute = new RoadsDescriptor();
        final RouteOverlayController _this = routePlanner;
        currentRoute.alternative = _this.alternative;
        currentRoute.roads.addAll(_this.roads);
        return currentRoute;
    }

    /**
     * Example: with "fastest" mapped to red, getWeightColor("fastest") is red; an unmapped weight
     * gives accentColor.
     */
    public int getWeightColor(String weight) {
        if (weightIndexes.containsKey(weight)) {
            return weightIndexes.get(weight);
        }
        return accentColor;
    }

    /**
     * The waypoint's own weight wins, and the road's weight is used when the waypoint has none. A
     * name that valueOf rejects, including empty or null, is caught and ends as the default
     * ic_route icon. Without weight support, only a beeline waypoint gets a specific icon.
     */
    public Drawable getWaypointIcon(Road road, Waypoint waypoint) {
        ResourceProxy.svg svg = null;
        if (restLibrary.hasWeights()) {
            String weight;
            if (waypoint == null || StringUtils.isEmpty(waypoint.weight)) {
                weight = road.getWeight();
            } else {
                weight = waypoint.weight;
            }
            try {
                BRouterRouteType weightValue = BRouterRouteType.valueOf(weight);
                switch (weightValue) {
                    case beeline:
                        svg = ResourceProxy.svg.ic_height;
                        break;
                    case fastest:
                        svg = ResourceProxy.svg.ic_speed;
                        break;
                    case curvaturefastest:
                        svg = ResourceProxy.svg.ic_turn_slight_right;
                        break;
                    case curvature:
                        svg = ResourceProxy.svg.ic_turn_sharp_right;
                        break;
                    case curvaturebooster:
                        svg = ResourceProxy.svg.ic_swap_calls;
                        break;
                    default:
                        // Ignore
                }
            } catch (Exception e) {
                // Ignore
            }
        } else if (waypoint != null && "beeline".equals(waypoint.weight)) {
            svg = ResourceProxy.svg.ic_height;
        }

        if (svg == null) {
            svg = ResourceProxy.svg.ic_route;
        }
        return CoreUtils.getContextMapDrawable(drawableProvider, svg);
    }

    /**
     * Size: the icon's own width with autoSize, the width scaled by the marker scale for tree
     * icons, or 96 px otherwise. Tree icons are black; others use the accent color when weight
     * equals selectedWeight and the text color otherwise. Empty and unknown names fall back to
     * ic_route. A null weight throws in equals or the switch.
     */
    public Drawable getWeightIcon(String weight, String selectedWeight, boolean isTree, boolean autoSize) {
        int sourceSize;
        if (autoSize) {
            sourceSize = ResourceProxy.svg.ic_route.width();
        } else {
            if (isTree) {
                final float markerScale = overlayController.getMarkerScale();
                sourceSize = Math.round(ResourceProxy.svg.ic_route.width() * markerScale);
            } else {
                sourceSize = 96;
            }
        }
        int color;
        if (isTree) {
            color = Color.BLACK;
        } else {
            if (weight.equals(selectedWeight)) {
                color = DisplayUtils.getAccentColor();
            } else {
                color = DisplayUtils.getTextColor();
            }
        }
        switch (weight) {
            case "":
                return drawableProvider.getDrawable(ResourceProxy.svg.ic_route, Density.xxxhdpi, sourceSize, sourceSize, color);
            case "beeline":
                return drawableProvider.getDrawable(ResourceProxy.svg.ic_height, Density.xxxhdpi, sourceSize, sourceSize, color);
            case "fastest":
                return drawableProvider.getDrawable(ResourceProxy.svg.ic_speed, Density.xxxhdpi, sourceSize, sourceSize, color);
            case "curvaturefastest":
                return drawableProvider.getDrawable(ResourceProxy.svg.ic_turn_slight_right, Density.xxxhdpi, sourceSize, sourceSize, color);
            case "curvature":
                return drawableProvider.getDrawable(ResourceProxy.svg.ic_turn_sharp_right, Density.xxxhdpi, sourceSize, sourceSize, color);
            case "curvaturebooster":
                return drawableProvider.getDrawable(ResourceProxy.svg.ic_swap_calls, Density.xxxhdpi, sourceSize, sourceSize, color);
            default:
                return drawableProvider.getDrawable(ResourceProxy.svg.ic_route, Density.xxxhdpi, sourceSize, sourceSize, color);
        }
    }

    /**
     * Icons follow the key order of getWeightOptions: "", beeline and then the four named weights,
     * so list positions match option positions. With weights, the first icon is the road's own
     * weight. It is highlighted only when selectedWeight is empty, because the road's type is then
     * passed as the selection.
     */
    public ArrayList<Drawable> getWeightIcons(Road r, String selectedWeight) {
        final ArrayList<Drawable> list = new ArrayList<>();
        if (restLibrary.hasWeights()) {
            String type = r.getWeight();
            list.add(getWeightIcon(type, selectedWeight.equals("") ? type : "", false, false));
        } else {
            list.add(getWeightIcon("", selectedWeight, false, false));
        }
        list.add(getWeightIcon("beeline", selectedWeight, false, false));
        if (restLibrary.hasWeights()) {
            list.add(getWeightIcon("fastest", selectedWeight, false, false));
            list.add(getWeightIcon("curvaturefastest", selectedWeight, false, false));
            list.add(getWeightIcon("curvature", selectedWeight, false, false));
            list.add(getWeightIcon("curvaturebooster", selectedWeight, false, false));
        }
        return list;
    }

    /**
     * The label comes from getWeightOptions for the waypoint's weight or the road's; a label taken
     * from the road is wrapped in parentheses. Without weight support, only a beeline waypoint
     * gets text, and every other case returns "".
     */
    public String getWeightText(Road road, Waypoint waypoint) {
        String text = "";
        if (restLibrary.hasWeights()) {
            String key = "";
            if (waypoint != null && !StringUtils.isEmpty(waypoint.weight)) {
                key = waypoint.weight;
            } else {
                key = road.getWeight();
            }
            final LinkedHashMap<String, String> weightOptions = getWeightOptions(false);
            text = weightOptions.get(key);
            // Parentheses mark a weight taken from the road
            if (waypoint == null || StringUtils.isEmpty(waypoint.weight)) {
                text = "(" + text + ")";
            }
        } else {
            if (waypoint != null && "beeline".equals(waypoint.weight)) {
                final Map<String, String> map = getWeightOptions(false);
                text = map.get(waypoint.weight);
            }
        }
        return text;
    }

    /**
     * LinkedHashMap keeps insertion order, which getWeightIcons relies on. The four named weights
     * are included when includeNone is set or the REST library has weights. Their labels come from
     * CorePreferences, with the resource string as the default.
     */
    public LinkedHashMap<String, String> getWeightOptions(boolean includeNone) {
        final LinkedHashMap<String, String> weightOptions = new LinkedHashMap<>();
        weightOptions.put("", resourceProxy.getString(BaseProxy.string.weight_none));
        weightOptions.put("beeline", resourceProxy.getString(BaseProxy.string.weight_beeline));
        if (includeNone || restLibrary.hasWeights()) {
            weightOptions.put("fastest", CorePreferences.getWeightFastest(activityRef.get(), resourceProxy.getString(BaseProxy.string.weight_fastest)));
            weightOptions.put("curvaturefastest", CorePreferences.getWeightCurvaturefastest(activityRef.get(), resourceProxy.getString(BaseProxy.string.weight_curvaturefastest)));
            weightOptions.put("curvature", CorePreferences.getWeightCurvature(activityRef.get(), resourceProxy.getString(BaseProxy.string.weight_curvature)));
            weightOptions.put("curvaturebooster", CorePreferences.getWeightCurvaturebooster(activityRef.get(), resourceProxy.getString(BaseProxy.string.weight_curvaturebooster)));
        }
        return weightOptions;
    }

    /**
     * Does nothing while the chart is hidden or there is no road. The distance is summed over the
     * same segments as the entry x values in updateElevationChart, so it matches the entry for the
     * closest route point. The refresh is posted to the chart view so it runs after fitScreen has
     * taken effect.
     */
    public void highlightChartAt(double latitude, double longitude) {
        final boolean visible = chart.getVisibility() == View.VISIBLE;
        if (!visible) {
            return;
        }
        final Road r = getCurrentRoad();
        if (r == null) {
            return;
        }
        final int currentIndex = CoordinateUtils.closestRouteIndex(r.route, latitude, longitude, 0);
        double dist = 0;
        for (int i = 1; i <= currentIndex; i++) {
            double[] point = r.route.get(i);
            double[] prevPoint = r.route.get(i - 1);
            dist += BaseCoreConstants.DISTANCE_CALC.calcDist(prevPoint[0], prevPoint[1], point[0], point[1]);
        }
        chart.fitScreen();
        chart.post(new ChartRefreshTask(this, dist, 1));
    }

    /**
     * True when the planner's waypoints differ from those of the shown road in count or in any
     * field, compared pairwise in order. False when either side is missing.
     */
    public boolean hasWaypointChanges() {
        final ArrayList<Waypoint> current = routePlanner.getWaypoints();
        final Road existing = getCurrentRoad();
        if (current.isEmpty() || existing == null) {
            return false;
        }
        if (current.size() != existing.waypoints.size()) {
            return true;
        } else {
            for (int i = 0; i < current.size(); i++) {
                Waypoint wpti = current.get(i);
                if (!wpti.equalsFields(existing.waypoints.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Moves one entry toward the newest state. Example: index 2 becomes 1 and that entry is
     * applied, zooming only when it lies outside the view.
     */
    public void redo() {
        if (!canRedo()) {
            return;
        }
        historyIndex--;
        final HistoryItem item = historyItems.get(historyIndex);
        item.roadsDescriptor.resetWaypoints();
        double[] currentBBox = item.roadsDescriptor.getBoundingBox();
        double[] mapBBox = mapController.getBoundingBox();
        boolean autoZoom = !CoordinateUtils.intersects(mapBBox, currentBBox);
        applyDescriptor(item.roadsDescriptor, false, autoZoom, false);
        historyManager.update();
    }

    /**
     * Needs at least two entries, a route on screen and an index above 0; redo is not offered
     * after clearing the route.
     */
    public boolean canRedo() {
        return !historyItems.isEmpty() && historyItems.size() != 1 && routePlanner.hasRoutes() && historyIndex > 0;
    }

}
