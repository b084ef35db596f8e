/*
 * Drives the app under Robolectric to check the locate and follow features. Simulated fixes are
 * pushed into the shadow location manager, pass through the bound LocationUpdatesService and reach
 * the map controller, where the position button and follow mode act on them. started() must come
 * first in each map test: it grants the location permissions and registers the service binding
 * before the activity is created. The last test builds the service on its own and checks that
 * destroying it releases its wake lock and its location listeners. The @After hook clears the
 * stored map source so an offline map does not carry into other tests.
 */
package com.daltelin.location;

import static com.daltelin.cruiser.JobUi.find;
import static com.daltelin.cruiser.JobUi.latest;
import static com.daltelin.cruiser.JobUi.tap;
import static com.daltelin.cruiser.JobUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.daltelin.core.BaseProxy;
import com.daltelin.cruiser.AppPrefs;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.MainActivityTest;
import com.daltelin.cruiser.R;
import com.daltelin.location.service.LocationUpdatesService;
import com.daltelin.map.api.IMapController;
import com.daltelin.map.mapsforge.MapLibraryTest;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.LocationButton;
import unnamed.NavigationControlsView;

/**
 * Job 3: locate me and follow. Fixes are fed to the device's location manager and reach the map
 * through the app's location service; the user presses the position button and switches follow on
 * in the navigation menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LocateJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Static, and advanced by every fed fix, so each fix is 5 s newer than the previous one, even
     * across tests in the same run. Starting from the wall clock keeps fix times near the present.
     */
    private static long time = System.currentTimeMillis();

    private static void feed(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        // The compound assignment both advances the shared clock and stamps the fix with the new
        // value.
        fix.setTime(time += 5000);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling the main looper runs the work posted for the simulated fix before the caller
        // checks the map.
        ShadowLooper.idleMainLooper();
    }

    private static void pressPositionButton(IMapController map) {
        ((LocationButton) map.getLocationButton()).button.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Navigation button > Start follow. */
    private static void startFollow(MainActivity activity) {
        find(activity.getWindow().getDecorView(), NavigationControlsView.class).icon.performClick();
        // latest() is the dialog that the navigation icon has just opened; the start-follow entry
        // is tapped in it.
        tap(latest(), activity.baseManager.resourceProxy.getString(BaseProxy.string.start_follow));
    }

    /**
     * A finger drag across the map takes it off the fix and holds follow off; once the auto-centre
     * delay has passed, the map is back on the fix without a new one.
     */
    private static void panComesBack(MainActivity activity, double latitude, double longitude) {
        IMapController map = activity.baseManager.mapController;
        View view = map.getMapLayout();
        // The drag starts at the view's centre. Each event is 40 px further along both axes, so
        // the up event lands 160 px from the down event.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Every event shares down time and event time t. The final 0 is the meta state, so no
            // modifier keys are reported.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], x + 40 * i, y + 40 * i, 0));
        }
        ShadowLooper.idleMainLooper();
        // Right after the drag, auto-centring is blocked and the centre latitude sits more than
        // 1e-4 degrees off the fix.
        assertTrue(map.isAutoCenterBlocked());
        assertTrue(Math.abs(map.getMapCenter()[0] - latitude) > 1e-4);
        // Advancing the looper by the default auto-centre delay, read from resources and taken as
        // seconds, must bring the map back to the fix with no new fix fed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(
                activity.getResources().getInteger(R.integer.pref_location_auto_center_delay_default)));
        assertEquals(latitude, map.getMapCenter()[0], 1e-6);
        assertEquals(longitude, map.getMapCenter()[1], 1e-6);
    }

    /** With an offline map, a fix beyond its bounds is not centred on: the user is told so. */
    @Test
    public void positionButtonRefusesAFixOutsideTheOfflineMap() throws Exception {
        // The offline map covers only a 0.01 by 0.01 degree square, so the fix fed below lies far
        // outside it.
        File file = MapLibraryTest.writeMapFile(folder.newFile("tiny.map"), 47.0, 8.0, 47.01, 8.01);
        AppPrefs.setMapSource(RuntimeEnvironment.getApplication(), new String[]{file.getPath()});
        MainActivity activity = started();
        IMapController map = activity.baseManager.mapController;
        // The centre is saved so the test can show that the refused press leaves the map where it
        // was.
        double[] centre = map.getMapCenter();
        feed(48.137, 11.575);
        // waitFor holds until the fix has reached the controller. Pressing earlier would produce
        // the location-unknown toast instead.
        waitFor(() -> map.getLocation() != null);
        pressPositionButton(map);
        assertEquals(activity.baseManager.resourceProxy.getString(BaseProxy.string.location_outside), ShadowToast.getTextOfLatestToast());
        assertEquals(centre[0], map.getMapCenter()[0], 1e-9);
    }

    @After
    public void forgetMap() {
        // Passing null drops the map source stored by a test, since the stored preference outlives
        // it.
        AppPrefs.setMapSource(RuntimeEnvironment.getApplication(), null);
    }

    /** Location permission granted and the app's own location service bound, as on a device. */
    private static MainActivity started() {
        return started("Mapsforge");
    }

    private static MainActivity started(String mapLib) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and the binding must be set up before MainActivityTest.start, because the
        // activity is created inside that call.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationUpdatesService service = Robolectric.setupService(LocationUpdatesService.class);
        // Binding to this component name now delivers the binder of the service created just
        // above, so the activity and the test share that instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationUpdatesService.class), service.onBind(null));
        MainActivity activity = MainActivityTest.start(mapLib);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void positionButtonCentresOnTheFixAndFollowKeepsTheMapOnIt() throws Exception {
        MainActivity activity = started();
        IMapController map = activity.baseManager.mapController;

        // Before any fix the button only says the location is unknown.
        pressPositionButton(map);
        assertEquals(activity.baseManager.resourceProxy.getString(BaseProxy.string.location_unknown), ShadowToast.getTextOfLatestToast());

        feed(48.137, 11.575);
        waitFor(() -> map.getLocation() != null);
        // A fix alone does not turn follow on; only the menu entry in startFollow does that.
        assertFalse(map.isLocationFollowEnabled());
        pressPositionButton(map);
        assertEquals(48.137, map.getMapCenter()[0], 1e-6);
        assertEquals(11.575, map.getMapCenter()[1], 1e-6);

        // Navigation button > Start follow: later fixes move the map with them.
        startFollow(activity);
        assertTrue(map.isLocationFollowEnabled());
        feed(48.140, 11.580);
        // The follow move is polled for, not asserted at once, so a move that is still pending is
        // waited for.
        waitFor(() -> Math.abs(map.getMapCenter()[0] - 48.140) < 1e-6);
        assertEquals(11.580, map.getMapCenter()[1], 1e-6);
        panComesBack(activity, 48.140, 11.580);
    }

    @Test
    public void followOnTheVtmMapComesBackToTheFixAfterAPan() throws Exception {
        // The same follow-and-pan scenario on the VTM map library, starting follow without
        // pressing the position button first.
        MainActivity activity = started("VTM");
        IMapController map = activity.baseManager.mapController;
        feed(48.137, 11.575);
        waitFor(() -> map.getLocation() != null);
        startFollow(activity);
        waitFor(() -> Math.abs(map.getMapCenter()[0] - 48.137) < 1e-6);
        panComesBack(activity, 48.137, 11.575);
    }

    /** A service destroyed while running in the background lets the CPU sleep and stops its updates. */
    @Test
    public void destroyedServiceReleasesWakeLockAndUpdates() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With both features off, the assertions below expect the service to register its updates
        // directly with the platform location manager, whose listeners the shadow exposes.
        LocationLibrary.setFeatureFusedLocation(false);
        LocationLibrary.setFeatureKalmanLocation(false);
        ServiceController<LocationUpdatesService> controller = Robolectric.buildService(LocationUpdatesService.class).create();
        LocationUpdatesService service = controller.get();
        // The service gets its notification from this supplier on CHANNEL_LOCATION. The supplier
        // is set before background mode is switched on.
        service.setNotificationBuilder(() -> new Notification.Builder(app, LocationUpdatesService.CHANNEL_LOCATION).build());
        service.requestLocationUpdates();
        service.setBackgroundEnabled(true);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The wake lock and a listener are confirmed present first, so the checks after destroy
        // show that destroy released them.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

        // destroy runs the service's onDestroy while background mode is still enabled.
        controller.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }
}
