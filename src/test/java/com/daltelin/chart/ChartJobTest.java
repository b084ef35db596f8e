/*
 * Robolectric tests that drive the main activity through its menus and dialogs with the JobUi
 * helpers, then read the chart library's LineChart data. The first test feeds one synthetic road
 * to routing, records a four-fix track through the location service and starts navigation. Each
 * chart's points are checked against the same steady climb. The second test writes GPX and GeoJSON
 * files to the cache directory and imports them through the routing menu. Preferences are reset
 * after each test because they live in static fields.
 */
package com.daltelin.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.daltelin.core.BaseProxy;
import com.daltelin.cruiser.AppPrefs;
import com.daltelin.cruiser.JobUi;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.MainActivityTest;
import com.daltelin.cruiser.R;
import com.daltelin.location.service.LocationUpdatesService;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.rest.model.RoadsDescriptor;
import com.daltelin.rest.model.Waypoint;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DirectionView;
import unnamed.NavigationControlsView;
import unnamed.RouteImportView;

/**
 * Elevation charts of a route (route menu), of a recorded track (track menu) and during
 * navigation (navigation options): each chart holds the distance along the way and the altitude of
 * the test's own points.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartJobTest {

    /**
     * Degrees of latitude per metre at about 111.2 km per degree, so i * 100 * LAT_PER_M puts
     * point i about 100 m north of the start; chart distances are checked to within 1 m.
     */
    private static final double LAT_PER_M = 1 / 111_200.0;

    private LocationUpdatesService service;
    private MainActivity activity;
    /**
     * Fix timestamps start at the current time and step 10 s per fix, so the service always sees
     * increasing times.
     */
    private long time = System.currentTimeMillis();

    private String text(BaseProxy.string id) {
        return activity.baseManager.resourceProxy.getString(id);
    }

    /** 1 km north with a point every 100 m, climbing 10 m a point. */
    private static RoadsDescriptor route() {
        Road road = new Road(Arrays.asList(new Waypoint(48, 11), new Waypoint(48 + 1000 * LAT_PER_M, 11)));
        // The road's route points are replaced by eleven latitude, longitude and altitude triples,
        // with altitudes from 400 up to 500.
        road.route.clear();
        for (int i = 0; i <= 10; i++) {
            road.route.add(new double[]{48 + i * 100 * LAT_PER_M, 11, 400 + 10 * i});
        }
        // The elevation flag and an ascent of 100 m match the climb from 400 to 500 m.
        road.elevation = true;
        road.ascend = 100;
        RoadNode start = new RoadNode(road);
        start.index = 0;
        start.type = RoadNode.Type.Start;
        start.sign = Maneuver.Straight.sign;
        start.length = 1000;
        RoadNode end = new RoadNode(road);
        // Node indices point into route, so the end node at 10 is the last of the eleven points.
        end.index = 10;
        end.type = RoadNode.Type.End;
        end.sign = Maneuver.Destination.sign;
        road.stopoverNodes.addAll(Arrays.asList(start, end));
        // The two stopover nodes are also the road's only nodes, with a total length of 1000 m.
        road.nodes.addAll(road.stopoverNodes);
        road.length = 1000;
        road.duration = 100;
        road.status = RestStatus.Ok;
        RoadsDescriptor descriptor = new RoadsDescriptor();
        descriptor.roads.add(road);
        return descriptor;
    }

    /** Checks the chart holds n points 100 m apart, from 400 m up by 10 m a point. */
    private static void assertProfile(LineChart chart, int n) {
        assertNotNull(chart.getData());
        ILineDataSet set = chart.getData().getDataSetByIndex(0);
        assertEquals(n, set.getEntryCount());
        for (int i = 0; i < n; i++) {
            Entry entry = set.getEntryForIndex(i);
            // Point i lies 100 * i m along the way at 400 + 10 * i m, e.g. the fourth point at 300
            // m and 430 m; distance has 1 m of slack, altitude 0.01 m.
            assertEquals(100 * i, entry.getX(), 1);
            assertEquals(400 + 10 * i, entry.getY(), 0.01);
        }
    }

    private void fix(int i) throws InterruptedException {
        // Sends point i of the same line to the service with accuracy 1.5 and a timestamp 10 s
        // after the previous fix.
        JobUi.fix(service, 48 + i * 100 * LAT_PER_M, 11, 400 + 10 * i, 1.5f, time += 10_000, 200);
    }

    /**
     * Depth-first walk that adds every LineChart under view in child order; it does not descend
     * into a chart it has found.
     */
    private static void collect(View view, List<LineChart> charts) {
        if (view instanceof LineChart) {
            charts.add((LineChart) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), charts);
            }
        }
    }

    /** AppPrefs keeps the preferences of the first app of the JVM; the next test's app has its own. */
    @After
    public void forgetPreferences() {
        AppPrefs.defaultPrefs = null;
        AppPrefs.prefsEditor = null;
    }

    @Test
    public void chartsOfRouteTrackAndNavigation() throws Exception {
        // The fixes sent by fix() go to this service.
        service = JobUi.locationService();
        activity = MainActivityTest.start("Mapsforge");

        // Route: "Chart" in the route's menu (what a long press on the route opens) shows the route chart.
        activity.baseManager.routingLibrary.processRoads(route(), true, true, true);
        // Opens the route menu at 48, 11, the first point of the road just handed to routing.
        activity.baseManager.routeLoader.showRouteMenu(0, Integer.MIN_VALUE, 48, 11);
        JobUi.pick(JobUi.latest(), text(BaseProxy.string.chart));
        // Runs pending main-thread work, so the pick's effects are applied before the chart is
        // read.
        ShadowLooper.idleMainLooper();
        // All eleven route points appear in the route chart.
        assertProfile(activity.baseManager.routingLibrary.getChart(), 11);

        // Track: recorded fixes, then "Chart" in the track menu with the elevation series.
        activity.dialogMenu();
        JobUi.tap(JobUi.latest(), text(BaseProxy.string.track));
        JobUi.tap(JobUi.latest(), text(BaseProxy.string.record));
        // Four fixes, 100 m and 10 s apart, fall between starting and stopping the recording, so
        // the track chart holds four points from 400 to 430 m.
        for (int i = 0; i < 4; i++) {
            fix(i);
        }
        activity.dialogMenu();
        JobUi.tap(JobUi.latest(), text(BaseProxy.string.track));
        JobUi.tap(JobUi.latest(), text(BaseProxy.string.stop));
        activity.dialogMenu();
        JobUi.tap(JobUi.latest(), text(BaseProxy.string.track));
        JobUi.tap(JobUi.latest(), text(BaseProxy.string.chart));
        // Confirming the chart dialog shows the track chart; the check takes the first LineChart
        // inside the topmost dialog.
        JobUi.press(JobUi.latest(), AlertDialog.BUTTON_POSITIVE);
        assertProfile(JobUi.find(JobUi.latest().getWindow().getDecorView(), LineChart.class), 4);
        JobUi.latest().dismiss();

        // Navigation: the HUD shows the route's chart; "Chart" in the navigation options turns it off.
        JobUi.find(activity.findViewById(R.id.navigation), NavigationControlsView.class).icon.performClick();
        JobUi.tap(JobUi.latest(), text(BaseProxy.string.start_navigation));
        fix(0);
        List<LineChart> charts = new ArrayList<>();
        collect(activity.findViewById(R.id.navigation), charts);
        // The route chart may also sit under the navigation view, so it is removed to leave the
        // HUD chart first in the list.
        charts.remove(activity.baseManager.routingLibrary.getChart());
        assertProfile(charts.get(0), 11);
        assertEquals(View.VISIBLE, charts.get(0).getVisibility());
        JobUi.find(activity.findViewById(R.id.navigation), DirectionView.class).performClick();
        JobUi.tap(JobUi.latest(), text(BaseProxy.string.options));
        JobUi.tap(JobUi.latest(), text(BaseProxy.string.chart));
        // The Chart option toggles the HUD chart setting, which the navigation library then
        // reports as off.
        assertFalse(activity.baseManager.navigationLibrary.isDisplayChartEnabled());
    }

    /**
     * A GPX track with elevation, imported as a route with "No calculation", is the route and its
     * chart holds that elevation; a GeoJSON line imported so replaces it.
     */
    @Test
    public void importedTrackWithoutCalculationIsTheRouteWithItsChart() throws Exception {
        activity = MainActivityTest.start("Mapsforge");
        // Both documents are built in one loop: the GPX gets the eleven climb points, and the
        // GeoJSON a line along latitude 48 from longitude 11, with eleven more points each 0.001
        // degree further east.
        StringBuilder gpx = new StringBuilder("<?xml version=\"1.0\"?><gpx version=\"1.1\" creator=\"test\"><trk><trkseg>");
        StringBuilder geojson = new StringBuilder("{\"type\":\"Feature\",\"properties\":{},\"geometry\":{\"type\":\"LineString\",\"coordinates\":[[11,48]");
        for (int i = 0; i <= 10; i++) {
            gpx.append("<trkpt lat=\"").append(48 + i * 100 * LAT_PER_M).append("\" lon=\"11\"><ele>").append(400 + 10 * i).append("</ele></trkpt>");
            geojson.append(",[").append(11 + (i + 1) * 0.001).append(",48]");
        }
        importAsRouteWithoutCalculation("climb.gpx", gpx + "</trkseg></trk></gpx>");
        activity.baseManager.routeLoader.showRouteMenu(0, Integer.MIN_VALUE, 48, 11);
        JobUi.pick(JobUi.latest(), text(BaseProxy.string.chart));
        ShadowLooper.idleMainLooper();
        assertProfile(activity.baseManager.routingLibrary.getChart(), 11);

        importAsRouteWithoutCalculation("east.geojson", geojson + "]}}");
        // Twelve route points means every GeoJSON coordinate became a route point with nothing
        // calculated between them; the last one has longitude 11.011.
        JobUi.waitFor(() -> activity.baseManager.routingLibrary.getRoad().route.size() == 12);
        assertEquals(11.011, activity.baseManager.routingLibrary.getRoad().route.get(11)[1], 1e-9);
    }

    /** Routing menu > Import of the file, as the route with "No calculation". */
    private void importAsRouteWithoutCalculation(String name, String content) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        activity.dialogMenuRouting();
        JobUi.tap(activity.dialog, "Import");
        // The file picker's request is answered directly with the file's URI, using the request
        // code of the last activity started for a result.
        activity.onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        RouteImportView options = JobUi.shown(RouteImportView.class);
        options.modeSpinner.setSelection(1); // as the route
        // No calculation keeps the file's own points as the route.
        options.noCalculationBox.setChecked(true);
        JobUi.press(JobUi.latest(), AlertDialog.BUTTON_POSITIVE);
        // waitFor polls because the imported route appears asynchronously.
        JobUi.waitFor(() -> activity.baseManager.routingLibrary.routeExists());
    }
}
