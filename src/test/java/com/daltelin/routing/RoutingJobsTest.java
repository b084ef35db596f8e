package com.daltelin.routing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.daltelin.core.CorePreferences;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IntentConstants;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.RequestCode;
import com.daltelin.cruiser.AppPrefs;
import com.daltelin.cruiser.JobUi;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.MainActivityTest;
import com.daltelin.cruiser.R;
import com.daltelin.navigation.NavigationStatus;
import com.daltelin.rest.BRouterOptions;
import com.daltelin.rest.brouter.offline.BInstallerActivityImpl;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadLeg;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.rest.model.Waypoint;

import downloadserver.DownloadStandInServer;

import ixrelio.routingapp.BInstallerView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import routingserver.RoutingStandInServer;
import unnamed.ActionButtonsLayout;
import unnamed.ConfirmButtonsView;
import unnamed.OverlayView;
import unnamed.RouteImportView;

/**
 * The routing jobs as a user reaches them from MainActivity: the long-press menu, the routing menu
 * and its options, the BRouter installer, route import and export.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutingJobsTest {

    /**
     * A, V and B lie inside tile E10_N45. On the offline engine, A to B is about 6769 m and A
     * through V to B about 9422 m.
     */
    private static final double[] A = {46.0, 11.0};
    private static final double[] V = {46.0, 11.05};
    private static final double[] B = {46.05, 11.05};
    // near Lyon, where the services' encoded lines hold a '\'
    private static final double[] LA = {45.75, 4.80};
    private static final double[] LV = {45.75, 4.85};
    /**
     * LV2 has the longitude of LV and lies halfway between LV and LB in latitude, at 45.775.
     */
    private static final double[] LV2 = {45.775, 4.85};
    private static final double[] LB = {45.80, 4.85};

    private RoutingStandInServer server;
    private File brouter;

    @Before
    public void setUp() throws Exception {
        JobUi.freshPreferences();
        server = new RoutingStandInServer(0).start();
        server.pointHostsHere();
        brouter = new File(CorePreferences.getStorageFolder(RuntimeEnvironment.getApplication()), "brouter");
    }

    @After
    public void tearDown() throws Exception {
        // The server is stopped here after every test. That is why a test that stops it starts a
        // new one before it ends.
        server.stop();
        JobUi.freshPreferences();
        // The option singletons outlive the activity, so they are reset as well to keep the tests
        // independent.
        ProfileOptions.reset();
        BRouterOptions.reset();
    }

    /** The BRouter segment file of the tile holding the test's points. */
    private void installSegment() throws IOException {
        // Tile E10_N45 holds A, V and B; its file is created empty.
        new File(brouter, "segments4").mkdirs();
        new File(brouter, "segments4/E10_N45.rd5").createNewFile();
    }

    /**
     * Long-press on the map, pick the entry with the given label and confirm the position.
     */
    private static void longPress(MainActivity activity, double lat, double lon, String label) {
        // what the map's long-press listener (OverlayMapEventListener) opens
        activity.baseManager.routeLoader.showCoordinateMenu(lat, lon, false);
        // Picking the entry is then completed by clicking the confirm button of whichever map is
        // shown.
        JobUi.pick(activity.baseManager.routeLoader.dialog, label);
        // the position buttons of the mapsforge or the VTM map
        ConfirmButtonsView mapsforge = JobUi.find(activity.getWindow().getDecorView(), ConfirmButtonsView.class);
        (mapsforge != null ? mapsforge.confirmButton : JobUi.find(activity.getWindow().getDecorView(), ActionButtonsLayout.class).confirmButton).performClick();
    }

    private static void routeFromMenu(MainActivity activity, double[] from, double[] to) {
        // "Set end" starts a fresh route, so the end comes first
        longPress(activity, to[0], to[1], "Set end");
        longPress(activity, from[0], from[1], "Set start");
    }

    private static List<Maneuver> maneuvers(Road road) {
        List<Maneuver> list = new ArrayList<>();
        for (RoadNode node : road.nodes) {
            list.add(node.getManeuver());
        }
        return list;
    }

    /**
     * Job 6: start, destination and a via point set from the long-press menu give a route from the
     * offline engine (profile from the app's assets, segment data in the BRouter folder).
     */
    @Test
    public void plansOfflineRouteFromLongPressMenu() throws Exception {
        installSegment();
        MainActivity activity = MainActivityTest.start("Mapsforge");
        // The app writes the BRouter profile into storage at start, so routing waits for
        // driving2.brf to exist first.
        JobUi.waitFor(() -> new File(brouter, "profiles2/driving2.brf").exists());

        routeFromMenu(activity, A, B);
        // routeExists turns true once the asynchronous routing has set a road.
        JobUi.waitFor(() -> activity.baseManager.routingLibrary.routeExists());
        assertEquals(6769, activity.baseManager.routingLibrary.getRoad().length, 30);

        longPress(activity, V[0], V[1], "Set via");
        // A to B alone is about 6769 m, so a length above 9000 means the route through V has
        // replaced it.
        JobUi.waitFor(() -> activity.baseManager.routingLibrary.getRoad().length > 9000);
        Road road = activity.baseManager.routingLibrary.getRoad();
        assertEquals(9422, road.length, 30);
        // time by the default car speed of 50 km/h (duration type Speed while driving)
        assertEquals(9422 / (50 / 3.6), road.duration, 5);
        // The route has no turns: each leg opens with Straight, Via ends the first leg and
        // Destination closes the second.
        assertEquals(Arrays.asList(Maneuver.Straight, Maneuver.Via, Maneuver.Straight, Maneuver.Destination), maneuvers(road));

        activity.dialogMenuRouting();
        JobUi.tap(activity.dialog, "Turn instructions");
        // The instruction list opens in a new window. Waiting for its OverlayView makes sure the
        // ListView below comes from that window.
        JobUi.waitFor(() -> JobUi.find(JobUi.latest().getWindow().getDecorView(), OverlayView.class) != null);
        ListView instructions = JobUi.find(JobUi.latest().getWindow().getDecorView(), ListView.class);
        // one row per turn instruction of the route
        assertEquals(road.stopoverNodes.size(), instructions.getAdapter().getCount());
    }

    /**
     * Job 6 online: the routing service preference points the app at OSRM, then GraphHopper; each
     * answers from the stand-in server, and a service that cannot be reached leaves the route and
     * shows the error.
     */
    @Test
    public void plansOnlineRouteWithOsrmAndGraphHopper() throws Exception {
        online();
        MainActivity activity = MainActivityTest.start("Mapsforge");
        // LA to LB goes to the online service, because online() chose OSRM and reported a network
        // with internet.
        routeFromMenu(activity, LA, LB);
        JobUi.waitFor(() -> activity.baseManager.routingLibrary.routeExists());
        Road road = activity.baseManager.routingLibrary.getRoad();
        assertEquals(6779, road.length, 30);
        assertEquals(Maneuver.Destination, maneuvers(road).get(road.nodes.size() - 1));

        AppPrefs.getPrefsEditor(activity).putString("pref_routing_rs_key", "GraphHopper").commit();
        // back runs the pause, restart and resume that a return from the preferences gives, so the
        // new service is picked up.
        back(activity);
        longPress(activity, LV[0], LV[1], "Set via");
        // The via makes the route grow past 9000 m from 6779 m, which marks the GraphHopper
        // answer.
        JobUi.waitFor(() -> activity.baseManager.routingLibrary.getRoad().length > 9000);
        // GraphHopper's turn sign after the via point
        assertEquals(Arrays.asList(Maneuver.Straight, Maneuver.Via, Maneuver.TurnLeft, Maneuver.Destination),
                maneuvers(activity.baseManager.routingLibrary.getRoad()));

        // With the server down the service cannot be reached, so extending to 45.85, 4.9 fails and
        // the earlier route must stay.
        server.stop();
        ShadowToast.reset();
        longPress(activity, 45.85, 4.9, "Extend route");
        JobUi.waitFor(() -> "Route not found".equals(ShadowToast.getTextOfLatestToast()));
        // 9439 m is the route through LV from before, kept after the failed extension.
        assertEquals(9439, activity.baseManager.routingLibrary.getRoad().length, 30);
        server = new RoutingStandInServer(0).start(); // for tearDown
    }

    /** The routing service is OSRM (the stand-in), and the device is online. */
    private static void online() {
        // Each test calls this before starting the activity, so the service choice is in the
        // preferences from the beginning.
        AppPrefs.getPrefsEditor(RuntimeEnvironment.getApplication()).putString("pref_routing_rs_key", "OSRM").commit();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The internet capability is attached to the active network. Without it the app routes
        // offline, as in missingSegmentDataLeadsToInstallerDownload.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    }

    /**
     * Job 6 online with vias: an OSRM route through two via points is drawn leg by leg on either
     * map library, each leg from its waypoint to the next, with the service's length and time
     * (the stand-in's car speed, 80 km/h).
     */
    @Test
    public void drawsOsrmRouteWithTwoViasOnBothMapLibraries() throws Exception {
        online();
        // Each pass starts a fresh activity on one map library and builds the route from scratch.
        for (String mapLib : new String[]{"Mapsforge", "VTM"}) {
            MainActivity activity = MainActivityTest.start(mapLib);
            routeFromMenu(activity, LA, LB);
            JobUi.waitFor(() -> activity.baseManager.routingLibrary.routeExists());
            longPress(activity, LV[0], LV[1], "Set via");
            // The second via goes into the leg it is nearest to, on the route with the first.
            JobUi.waitFor(() -> activity.baseManager.routingLibrary.getRoad().legs.size() == 2);
            // After the first via there are two legs; the second via splits one of them, giving
            // three.
            longPress(activity, LV2[0], LV2[1], "Set via");
            JobUi.waitFor(() -> activity.baseManager.routingLibrary.getRoad().legs.size() == 3);
            Road road = activity.baseManager.routingLibrary.getRoad();
            assertEquals(9439, road.length, 30);
            // 3880 + 2780 + 2780 = 9440 m, which matches the route's 9439 m. Each leg is checked
            // within 1 m.
            double[] lengths = {3880, 2780, 2780};
            for (int i = 0; i < 3; i++) {
                RoadLeg leg = road.legs.get(i);
                assertEquals(lengths[i], leg.length, 1);
                assertEquals(leg.length / (80 / 3.6), leg.duration, 0.5);
                // Leg i must start at waypoint i and end at waypoint i + 1, so the legs join at
                // the via points.
                assertPoint(road.waypoints.get(i), leg.getRoute().get(0));
                assertPoint(road.waypoints.get(i + 1), leg.getRoute().get(leg.getRoute().size() - 1));
            }
        }
    }

    private static void assertPoint(Waypoint expected, double[] point) {
        // Route points are lat, lon arrays, and both components must agree within 1e-5 degrees.
        assertArrayEquals(new double[]{expected.latitude, expected.longitude}, point, 1e-5);
    }

    /**
     * Another app's intents under the app's own actions: ROUTING plans the route through its
     * points, the name going to the destination; NAVIGATION plans it and starts navigation.
     */
    @Test
    public void routingAndNavigationIntentsPlanTheRoute() throws Exception {
        online();
        MainActivity activity = MainActivityTest.start("Mapsforge");
        // Three points come as separate latitude and longitude arrays. The single name is expected
        // on the third waypoint, the destination, not on the first.
        activity.onNewIntent(new Intent(IntentConstants.ACTION_ROUTING).putExtra(IntentConstants.EXTRA_LATITUDE, new double[]{LA[0], LV[0], LB[0]})
                .putExtra(IntentConstants.EXTRA_LONGITUDE, new double[]{LA[1], LV[1], LB[1]}).putExtra(IntentConstants.EXTRA_NAME, new String[]{"Croix-Rousse"}));
        JobUi.waitFor(() -> activity.baseManager.routingLibrary.routeExists());
        assertEquals(9439, activity.baseManager.routingLibrary.getRoad().length, 30);
        assertEquals("Croix-Rousse", activity.baseManager.routingLibrary.getWaypoints().get(2).name);
        // ACTION_ROUTING only plans the route; navigation stays off.
        assertEquals(NavigationStatus.Off, activity.baseManager.navigationLibrary.getNavigationStatus());

        activity.onNewIntent(new Intent(IntentConstants.ACTION_NAVIGATION).putExtra(IntentConstants.EXTRA_LATITUDE, new double[]{LA[0], LB[0]})
                .putExtra(IntentConstants.EXTRA_LONGITUDE, new double[]{LA[1], LB[1]}));
        // NAVIGATION with two points replaces the route and switches navigation on; 6779 m is the
        // LA to LB length.
        JobUi.waitFor(() -> activity.baseManager.navigationLibrary.getNavigationStatus() == NavigationStatus.On);
        assertEquals(6779, activity.baseManager.routingLibrary.getRoad().length, 30);
    }

    /**
     * Job 7: offline without segment data the route fails with BRouter's "datafile ... not found"
     * and the app offers the routing data, whose OK opens the installer on the missing tiles, which
     * it downloads from the stand-in into the app's BRouter folder, and the route is calculated; the
     * installer opened from the routing menu selects the tapped tile and downloads it.
     */
    @Test
    public void missingSegmentDataLeadsToInstallerDownload() throws Exception {
        // offline (no network capabilities), so no online service stands in
        MainActivity activity = MainActivityTest.start("Mapsforge");
        // Ljubljana -> Graz
        routeFromMenu(activity, new double[]{46.0569, 14.5058}, new double[]{47.0707, 15.4395});
        // The failing route shows BRouter's message as a toast before the download offer appears.
        JobUi.waitFor(() -> "BRouter: datafile E10_N45.rd5 not found".equals(ShadowToast.getTextOfLatestToast()));
        JobUi.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Download routing data".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // OK looks the missing tiles up in brouter.de's segment listing (the download stand-in
        // serves them) and opens the installer with those tiles chosen
        for (String name : new String[]{"E10_N45.rd5", "E15_N45.rd5"}) {
            File listed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "brouter.de/brouter/segments4/" + name);
            listed.getParentFile().mkdirs();
            Files.write(listed.toPath(), new byte[2000]);
        }
        DownloadStandInServer downloads = new DownloadStandInServer(RuntimeEnvironment.getApplication().getCacheDir(), 0).start();
        System.setProperty("host.brouter.de", downloads.url("brouter.de"));
        JobUi.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent[] opened = new Intent[1];
        JobUi.waitFor(() -> {
            // Started activities are taken one by one until the installer's intent shows up,
            // skipping any others started before it.
            for (Intent started; opened[0] == null && (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null && started.getComponent().getClassName().equals(BInstallerActivityImpl.class.getName())) opened[0] = started;
            }
            return opened[0] != null;
        });
        // E10_N45 and E15_N45 as indexes: columns 38 and 39 in row 27 of the 72-column grid.
        assertArrayEquals(new int[]{38 + 72 * 27, 39 + 72 * 27}, opened[0].getIntArrayExtra("tileIndexes"));
        Robolectric.buildActivity(BInstallerActivityImpl.class, opened[0]).setup().get().findViewById(ixrelio.routingapp.R.id.buttonDownload).performClick();
        JobUi.waitFor(() -> new File(brouter, "segments4/E10_N45.rd5").length() == 2000 && new File(brouter, "segments4/E15_N45.rd5").length() == 2000);
        routeFromMenu(activity, new double[]{46.0569, 14.5058}, new double[]{47.0707, 15.4395});
        JobUi.waitFor(() -> activity.baseManager.routingLibrary.routeExists());
        downloads.stop();
        server.pointHostsHere();

        activity.dialogMenuRouting();
        JobUi.tap(activity.dialog, "Routing data");
        // The Routing data entry starts the installer, and its intent is built into a real
        // activity here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        BInstallerActivityImpl installer = Robolectric.buildActivity(BInstallerActivityImpl.class, intent).setup().get();
        BInstallerView view = installer.findViewById(ixrelio.routingapp.R.id.BInstallerView);
        // Laying the view out at 720 by 360 makes each of the 72 by 36 tiles 10 by 10 pixels.
        view.layout(0, 0, 720, 360);
        // E10_N40 on the 72 x 36 grid of 5 degree tiles: column (10 + 180) / 5, row (40 + 90) / 5 from the bottom
        tap(view, 38 * 10 + 5, 360 - (26 * 10 + 5));
        installer.findViewById(ixrelio.routingapp.R.id.buttonDownload).performClick();
        File segment = new File(brouter, "segments4/E10_N40.rd5");
        JobUi.waitFor(segment::exists);
        assertTrue(new String(Files.readAllBytes(segment.toPath()), StandardCharsets.UTF_8).startsWith("stand-in segment E10_N40.rd5"));
    }

    private static void tap(View view, float x, float y) {
        // A press and a release at the same point and time make a tap, not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Job 8: the routing options open the BRouter preferences; the travel type picks the BRouter
     * profile (its speed from the profile file) and the car options' vmax goes into the request.
     */
    @Test
    public void routingOptionsChooseProfileAndRequestParameters() throws Exception {
        installSegment();
        MainActivity activity = MainActivityTest.start("Mapsforge");
        // Routing waits until trekking.brf has been written, so the bundled profiles are in place
        // first.
        JobUi.waitFor(() -> new File(brouter, "profiles2/trekking.brf").exists());
        activity.dialogMenuRouting();
        JobUi.tap(activity.dialog, "Options");
        // Options opens a preference screen on the BRouter category, passed in the extra named by
        // RequestCode.PreferenceScreen.
        assertEquals(activity.getString(R.string.pref_routing_cat_brouter_key),
                shadowOf(activity).getNextStartedActivity().getStringExtra(RequestCode.PreferenceScreen.name()));

        AppPrefs.getPrefsEditor(activity).putString("travelType", "Bike").commit();
        // Coming back from the preferences makes the Bike travel type apply before routing.
        back(activity);
        routeFromMenu(activity, A, B);
        JobUi.waitFor(() -> activity.baseManager.routingLibrary.routeExists());
        // trekking.brf: 16 km/h; a bike takes the time the route gives
        assertEquals(6769 / (16 / 3.6), activity.baseManager.routingLibrary.getRoad().duration, 5);

        // Duration type Route takes the route's own time, and vmax 100 for the fastest car profile
        // goes into the request.
        AppPrefs.getPrefsEditor(activity).putString("travelType", "Car").putString(activity.getString(R.string.pref_routing_duration_type_car_key), "Route")
                .putInt(activity.getString(R.string.pref_routing_brouter_car_vmax_fastest_key), 100).commit();
        back(activity);
        longPress(activity, V[0], V[1], "Set via");
        JobUi.waitFor(() -> activity.baseManager.routingLibrary.getRoad().length > 9000);
        // 9422 m at 100 km/h, which is 27.78 m/s, is about 339 s, so the vmax reached the engine.
        assertEquals(9422 / (100 / 3.6), activity.baseManager.routingLibrary.getRoad().duration, 5);
    }

    /**
     * A remote BRouter profile kept in the preferences is loaded at start and replaces the bundled
     * one: the route takes its speed.
     */
    @Test
    public void storedRemoteProfileReplacesBundledProfile() throws Exception {
        installSegment();
        File brf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slow.brf");
        // A profile with maxspeed 30 is stored by its file URI in the brouterProfile preference
        // before the activity starts.
        Files.write(brf.toPath(), "assign maxspeed = 30 # %maxspeed% | Speed | number\n".getBytes(StandardCharsets.UTF_8));
        AppPrefs.getPrefsEditor(RuntimeEnvironment.getApplication()).putString("travelType", "Bike")
                .putString("brouterProfile", Uri.fromFile(brf).toString()).commit();
        MainActivity activity = MainActivityTest.start("Mapsforge");
        // Routing waits until the stored profile has been loaded at start.
        JobUi.waitFor(() -> BRouterOptions.getInstance().remoteProfile != null);
        routeFromMenu(activity, A, B);
        JobUi.waitFor(() -> activity.baseManager.routingLibrary.routeExists());
        // 6769 m at 30 km/h, which is 8.33 m/s, is about 812 s, against about 1523 s with the
        // bundled trekking profile.
        assertEquals(6769 / (30 / 3.6), activity.baseManager.routingLibrary.getRoad().duration, 5);
        // The loaded profile is also written as remote.brf among the BRouter profiles.
        assertTrue(new File(brouter, "profiles2/remote.brf").exists());
    }

    /**
     * Job 9: a GPX route imported through the routing menu becomes the route, is exported as GPX
     * through the document picker and shared as a file; a file of unknown type is refused.
     */
    @Test
    public void importsAndExportsRouteThroughRoutingMenu() throws Exception {
        installSegment();
        MainActivity activity = MainActivityTest.start("Mapsforge");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File gpx = new File(dir, "trip.gpx");
        // A GPX route of three rtept points, A, V and B, with no track.
        Files.write(gpx.toPath(), ("<?xml version=\"1.0\"?><gpx version=\"1.1\" creator=\"test\"><rte><name>trip</name>"
                + "<rtept lat=\"46.0\" lon=\"11.0\"/><rtept lat=\"46.0\" lon=\"11.05\"/><rtept lat=\"46.05\" lon=\"11.05\"/></rte></gpx>")
                .getBytes(StandardCharsets.UTF_8));
        importFromMenu(activity, gpx);
        JobUi.waitFor(() -> JobUi.find(JobUi.latest().getWindow().getDecorView(), RouteImportView.class) != null);
        // import as "Route" (not only as an overlay)
        JobUi.find(JobUi.latest().getWindow().getDecorView(), RouteImportView.class).modeSpinner.setSelection(1);
        JobUi.press(JobUi.latest(), DialogInterface.BUTTON_POSITIVE);
        JobUi.waitFor(() -> activity.baseManager.routingLibrary.routeExists());
        // Each of the three rtept entries becomes a waypoint.
        assertEquals(3, activity.baseManager.routingLibrary.getWaypoints().size());

        // exportFromMenu waits until the file ends with </gpx>, and the end point's latitude must
        // be in it.
        assertTrue(exportFromMenu(activity, new File(dir, "out.gpx"), "</gpx>").contains("lat=\"46.05\""));
        // the formats the export dialog saves: csv gives one row per turn instruction
        Road road = activity.baseManager.routingLibrary.getRoad();
        CorePreferences.saveExportFormat(activity, Extension.csv);
        // The csv ends with the end point's coordinates in six decimals followed by a closing
        // quote.
        String[] rows = exportFromMenu(activity, new File(dir, "out.csv"), "46.050000,11.050000\"\n").split("\n");
        // One header row plus one row per node.
        assertEquals(road.nodes.size() + 1, rows.length);
        assertTrue(rows[1], rows[1].startsWith("46.000000,11.000000,"));
        // json, read back by the route import, gives the same route
        CorePreferences.saveExportFormat(activity, Extension.json);
        File json = new File(dir, "out.json");
        exportFromMenu(activity, json, "}");
        // Clearing first makes routeExists below wait for the imported route rather than the old
        // one.
        activity.baseManager.routingLibrary.clearRouting();
        importFromMenu(activity, json);
        JobUi.waitFor(() -> JobUi.find(JobUi.latest().getWindow().getDecorView(), RouteImportView.class) != null);
        JobUi.find(JobUi.latest().getWindow().getDecorView(), RouteImportView.class).modeSpinner.setSelection(1);
        JobUi.press(JobUi.latest(), DialogInterface.BUTTON_POSITIVE);
        JobUi.waitFor(() -> activity.baseManager.routingLibrary.routeExists());
        assertEquals(3, activity.baseManager.routingLibrary.getWaypoints().size());
        // The json holds the route itself, so the reimported length matches within 1 m.
        assertEquals(road.length, activity.baseManager.routingLibrary.getRoad().length, 1);

        activity.dialogMenuRouting();
        JobUi.tap(activity.dialog, "More");
        // Share starts a chooser, whose wrapped intent holds the file as EXTRA_STREAM.
        JobUi.tap(JobUi.latest(), "Share");
        Intent[] chooser = new Intent[1];
        JobUi.waitFor(() -> {
            // Other started activities are skipped until a chooser appears.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && Intent.ACTION_CHOOSER.equals(started.getAction())) {
                chooser[0] = started.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            return chooser[0] != null;
        });
        assertTrue(chooser[0].<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith(".json")); // in the saved format

        File txt = new File(dir, "trip.txt");
        Files.write(txt.toPath(), "46.0 11.0".getBytes(StandardCharsets.UTF_8));
        importFromMenu(activity, txt);
        // A file with a coordinate text but an extension the import doesn't take is refused.
        JobUi.waitFor(() -> "Invalid file".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Routing menu > More > Export into the given file, in the saved format; returns what was written. */
    private static String exportFromMenu(MainActivity activity, File out, String end) throws Exception {
        activity.dialogMenuRouting();
        JobUi.tap(activity.dialog, "More");
        JobUi.tap(JobUi.latest(), "Export");
        // The export asks the system to create a document. The test answers that request itself
        // through onActivityResult with a file URI.
        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RequestCode.RoutingDocumentCreate.ordinal(), create.requestCode);
        String title = create.intent.getStringExtra(Intent.EXTRA_TITLE);
        // The suggested title carries the saved format's extension, for example .csv for out.csv.
        assertTrue(title, title.endsWith("." + FileUtils.getExtension(out.getName())));
        activity.onActivityResult(create.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        // Idling the main looper runs the work posted by the result before the file is polled.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Both sides are trimmed, so a trailing newline in end or in the file does not matter.
        JobUi.waitFor(() -> new String(readQuietly(out), StandardCharsets.UTF_8).trim().endsWith(end.trim()));
        return new String(readQuietly(out), StandardCharsets.UTF_8);
    }

    private static void importFromMenu(MainActivity activity, File file) {
        activity.dialogMenuRouting();
        JobUi.tap(activity.dialog, "Import");
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RequestCode.RoutingDocumentOpen.ordinal(), open.requestCode);
        // Answers the open-document request with the file, as the picker would.
        activity.onActivityResult(open.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static byte[] readQuietly(File file) {
        // Any read failure, such as a file not yet written, gives an empty array so that polling
        // goes on.
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /** The user comes back from the preference screen the options opened. */
    private static void back(MainActivity activity) {
        // These are the lifecycle calls a return from another activity gives, in that order.
        activity.onPause();
        activity.onRestart();
        activity.onResume();
    }

    @Test
    public void csvExportKeepsTheLinkInOneField() throws Exception {
        // A road of one point and one node at index 0 is enough for a header and one data row.
        Road road = new Road();
        road.route.add(new double[]{46.0, 11.0});
        RoadNode node = new RoadNode(road);
        node.index = 0;
        road.nodes.add(node);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        unnamed.ExportTrackTask.write(out, road);
        String[] rows = new String(out.toByteArray(), StandardCharsets.UTF_8).split("\n");
        // commas inside quotes do not split a field
        String field = ",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)";
        // The header and the data row must have the same number of fields.
        assertEquals(rows[0].split(field).length, rows[1].split(field).length);
    }
}
