package com.daltelin.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltelin.core.CorePreferences;
import com.daltelin.core.PreferenceUtils;
import com.daltelin.core.RequestCode;
import com.daltelin.cruiser.AppPrefs;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.MainActivityTest;
import com.daltelin.cruiser.R;
import com.daltelin.map.api.Preferences;
import com.daltelin.rest.brouter.offline.BInstallerActivityImpl;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadNode;

import ixrelio.routingapp.BInstallerView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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
import unnamed.ConfirmButtonsView;
import unnamed.PreferenceStore;
import unnamed.RouteImportView;

/**
 * The routing jobs as a user reaches them from MainActivity: the long-press menu, the routing menu
 * and its options, the BRouter installer, route import and export.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutingJobsTest {

    private static final double[] A = {46.0, 11.0};
    private static final double[] V = {46.0, 11.05};
    private static final double[] B = {46.05, 11.05};

    private RoutingStandInServer server;
    private File brouter;

    @Before
    public void setUp() throws Exception {
        // The app caches its SharedPreferences in static fields, which would outlive this test's
        // application: each test starts from its own (empty) preferences.
        for (Class<?> holder : new Class<?>[]{CorePreferences.class, PreferenceUtils.class, Preferences.class, AppPrefs.class, PreferenceStore.class}) {
            for (Field field : holder.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && (field.getType() == SharedPreferences.class || field.getType() == SharedPreferences.Editor.class)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        server = new RoutingStandInServer(0).start();
        server.pointHostsHere();
        brouter = new File(CorePreferences.getStorageFolder(RuntimeEnvironment.getApplication()), "brouter");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Long-press on the map, pick the entry with the given label and confirm the position.
     */
    private static void longPress(MainActivity activity, double lat, double lon, String label) {
        // what the map's long-press listener (OverlayMapEventListener) opens
        activity.baseManager.routeLoader.showCoordinateMenu(lat, lon, false);
        AlertDialog menu = activity.baseManager.routeLoader.dialog;
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            if (label.equals(menu.getListView().getAdapter().getItem(i))) {
                shadowOf(menu).clickOnItem(i);
                ((ConfirmButtonsView) find(activity.getWindow().getDecorView(), ConfirmButtonsView.class::isInstance)).confirmButton.performClick();
                return;
            }
        }
        throw new AssertionError(label + " not in the long-press menu");
    }

    /**
     * Clicks the entry with the given label in a menu dialog (large menu buttons or a list).
     */
    private static void click(AlertDialog dialog, String label) {
        View item = find(dialog.getWindow().getDecorView(), v -> v instanceof TextView && label.equals(((TextView) v).getText().toString()));
        if (item != null) {
            ((View) item.getParent()).performClick();
            return;
        }
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(dialog.getListView().getAdapter().getItem(i)))) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(label + " not in the menu");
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
        new File(brouter, "segments4").mkdirs();
        new File(brouter, "segments4/E10_N45.rd5").createNewFile();
        MainActivity activity = MainActivityTest.start("Mapsforge");
        await(() -> new File(brouter, "profiles2/driving2.brf").exists());

        routeFromMenu(activity, A, B);
        await(() -> activity.baseManager.routingLibrary.routeExists());
        assertEquals(6769, activity.baseManager.routingLibrary.getRoad().length, 30);

        longPress(activity, V[0], V[1], "Set via");
        await(() -> activity.baseManager.routingLibrary.getRoad().length > 9000);
        Road road = activity.baseManager.routingLibrary.getRoad();
        assertEquals(9422, road.length, 30);
        // time by the default car speed of 50 km/h (duration type Speed while driving)
        assertEquals(9422 / (50 / 3.6), road.duration, 5);
        assertEquals(Arrays.asList(Maneuver.Straight, Maneuver.Via, Maneuver.Straight, Maneuver.Destination), maneuvers(road));
    }

    /**
     * Job 6 online: the routing service preference points the app at OSRM, then GraphHopper; each
     * answers from the stand-in server, and a service that cannot be reached leaves the route and
     * shows the error.
     */
    @Test
    public void plansOnlineRouteWithOsrmAndGraphHopper() throws Exception {
        AppPrefs.getPrefsEditor(RuntimeEnvironment.getApplication()).putString("pref_routing_rs_key", "OSRM").commit();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        MainActivity activity = MainActivityTest.start("Mapsforge");
        routeFromMenu(activity, A, B);
        await(() -> activity.baseManager.routingLibrary.routeExists());
        Road road = activity.baseManager.routingLibrary.getRoad();
        assertEquals(6769, road.length, 30);
        assertEquals(Maneuver.Destination, maneuvers(road).get(road.nodes.size() - 1));

        AppPrefs.getPrefsEditor(activity).putString("pref_routing_rs_key", "GraphHopper").commit();
        activity.onActivityResult(RequestCode.PreferenceActivity.ordinal(), Activity.RESULT_CANCELED, null);
        longPress(activity, V[0], V[1], "Set via");
        await(() -> activity.baseManager.routingLibrary.getRoad().length > 9000);
        // GraphHopper's turn sign after the via point
        assertEquals(Arrays.asList(Maneuver.Straight, Maneuver.Via, Maneuver.TurnLeft, Maneuver.Destination),
                maneuvers(activity.baseManager.routingLibrary.getRoad()));

        server.stop();
        ShadowToast.reset();
        longPress(activity, 46.1, 11.1, "Extend route");
        await(() -> "Route not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9422, activity.baseManager.routingLibrary.getRoad().length, 30);
        server = new RoutingStandInServer(0).start(); // for tearDown
    }

    /**
     * Job 7: offline without segment data the route fails with BRouter's "datafile ... not found"
     * and the app offers the routing data; the installer opened from the routing menu selects the
     * tile and downloads it from the stand-in into the app's BRouter folder.
     */
    @Test
    public void missingSegmentDataLeadsToInstallerDownload() throws Exception {
        // offline (no network capabilities), so no online service stands in
        MainActivity activity = MainActivityTest.start("Mapsforge");
        routeFromMenu(activity, A, B);
        await(() -> "BRouter: datafile E10_N45.rd5 not found".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Download routing data".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        activity.dialogMenuRouting();
        click(activity.dialog, "Routing data");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        BInstallerActivityImpl installer = Robolectric.buildActivity(BInstallerActivityImpl.class, intent).setup().get();
        BInstallerView view = installer.findViewById(ixrelio.routingapp.R.id.BInstallerView);
        view.layout(0, 0, 720, 360);
        // E10_N45 on the 72 x 36 grid of 5 degree tiles: column (10 + 180) / 5, row (45 + 90) / 5 from the bottom
        tap(view, 38 * 10 + 5, 360 - (27 * 10 + 5));
        installer.findViewById(ixrelio.routingapp.R.id.buttonDownload).performClick();
        File segment = new File(brouter, "segments4/E10_N45.rd5");
        await(segment::exists);
        assertTrue(new String(Files.readAllBytes(segment.toPath()), StandardCharsets.UTF_8).startsWith("stand-in segment E10_N45.rd5"));
    }

    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Job 8: the routing options open the BRouter preferences; the travel type picks the BRouter
     * profile (its speed from the profile file) and the car options' vmax goes into the request.
     */
    @Test
    public void routingOptionsChooseProfileAndRequestParameters() throws Exception {
        new File(brouter, "segments4").mkdirs();
        new File(brouter, "segments4/E10_N45.rd5").createNewFile();
        MainActivity activity = MainActivityTest.start("Mapsforge");
        await(() -> new File(brouter, "profiles2/trekking.brf").exists());
        activity.dialogMenuRouting();
        click(activity.dialog, "Options");
        assertEquals(activity.getString(R.string.pref_routing_cat_brouter_key),
                shadowOf(activity).getNextStartedActivity().getStringExtra(RequestCode.PreferenceScreen.name()));

        AppPrefs.getPrefsEditor(activity).putString("travelType", "Bike").commit();
        activity.onActivityResult(RequestCode.PreferenceActivity.ordinal(), Activity.RESULT_CANCELED, null);
        routeFromMenu(activity, A, B);
        await(() -> activity.baseManager.routingLibrary.routeExists());
        // trekking.brf: 16 km/h; a bike takes the time the route gives
        assertEquals(6769 / (16 / 3.6), activity.baseManager.routingLibrary.getRoad().duration, 5);

        AppPrefs.getPrefsEditor(activity).putString("travelType", "Car").putString(activity.getString(R.string.pref_routing_duration_type_car_key), "Route")
                .putInt(activity.getString(R.string.pref_routing_brouter_car_vmax_fastest_key), 100).commit();
        activity.onActivityResult(RequestCode.PreferenceActivity.ordinal(), Activity.RESULT_CANCELED, null);
        longPress(activity, V[0], V[1], "Set via");
        await(() -> activity.baseManager.routingLibrary.getRoad().length > 9000);
        assertEquals(9422 / (100 / 3.6), activity.baseManager.routingLibrary.getRoad().duration, 5);
    }

    /**
     * Job 9: a GPX route imported through the routing menu becomes the route, is exported as GPX
     * through the document picker; a file of unknown type is refused.
     */
    @Test
    public void importsAndExportsRouteThroughRoutingMenu() throws Exception {
        new File(brouter, "segments4").mkdirs();
        new File(brouter, "segments4/E10_N45.rd5").createNewFile();
        MainActivity activity = MainActivityTest.start("Mapsforge");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File gpx = new File(dir, "trip.gpx");
        Files.write(gpx.toPath(), ("<?xml version=\"1.0\"?><gpx version=\"1.1\" creator=\"test\"><rte><name>trip</name>"
                + "<rtept lat=\"46.0\" lon=\"11.0\"/><rtept lat=\"46.0\" lon=\"11.05\"/><rtept lat=\"46.05\" lon=\"11.05\"/></rte></gpx>")
                .getBytes(StandardCharsets.UTF_8));
        importFromMenu(activity, gpx);
        await(() -> find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), RouteImportView.class::isInstance) != null);
        // import as "Route" (not only as an overlay)
        ((RouteImportView) find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), RouteImportView.class::isInstance)).modeSpinner.setSelection(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> activity.baseManager.routingLibrary.routeExists());
        assertEquals(3, activity.baseManager.routingLibrary.getWaypoints().size());

        activity.dialogMenuRouting();
        click(activity.dialog, "More");
        click(ShadowAlertDialog.getLatestAlertDialog(), "Export");
        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RequestCode.RoutingDocumentCreate.ordinal(), create.requestCode);
        File out = new File(dir, "out.gpx");
        activity.onActivityResult(create.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> out.length() > 0 && new String(readQuietly(out), StandardCharsets.UTF_8).contains("</gpx>"));
        assertTrue(new String(readQuietly(out), StandardCharsets.UTF_8).contains("lat=\"46.05\""));

        File txt = new File(dir, "trip.txt");
        Files.write(txt.toPath(), "46.0 11.0".getBytes(StandardCharsets.UTF_8));
        importFromMenu(activity, txt);
        await(() -> "Invalid file".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void importFromMenu(MainActivity activity, File file) {
        activity.dialogMenuRouting();
        click(activity.dialog, "Import");
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RequestCode.RoutingDocumentOpen.ordinal(), open.requestCode);
        activity.onActivityResult(open.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static byte[] readQuietly(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
