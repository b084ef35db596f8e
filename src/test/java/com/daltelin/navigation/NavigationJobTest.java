package com.daltelin.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.RequestCode;
import com.daltelin.cruiser.AppPrefs;
import com.daltelin.cruiser.JobUi;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.MainActivityTest;
import com.daltelin.cruiser.R;
import com.daltelin.cruiser.RealTabHost;
import com.daltelin.favorite.FavoriteLibrary;
import com.daltelin.favorite.FavoriteListView;
import com.daltelin.favorite.FavoritesManager;
import com.daltelin.location.service.LocationUpdatesService;
import com.daltelin.routing.RoutingLibrary;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.rest.model.RoadsDescriptor;
import com.daltelin.rest.model.Waypoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import routingserver.RoutingStandInServer;
import unnamed.FavoriteTabHost;
import unnamed.NavigationButtonsView;
import unnamed.NavigationControlsView;
import unnamed.NavigationHud;
import unnamed.RouteBuilder;
import unnamed.VoiceAnnouncer;

/**
 * Navigation with voice: a route north 1 km, then right (east) 1 km, driven with fixes the
 * location service hands on; the spoken texts are what the app gave to TextToSpeech.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationJobTest {

    /**
     * Converts metres to degrees near 48 N; 1000 m east is 1000 / 74410, about 0.01344 degrees.
     */
    private static final double LON_PER_M = 1 / 74_410.0; // at 48 N
    /**
     * 1000 m north is 1000 / 111200, about 0.008993 degrees.
     */
    private static final double LAT_PER_M = 1 / 111_200.0;

    private RoutingStandInServer server;
    private LocationUpdatesService service;
    private MainActivity activity;
    private TextToSpeech tts;
    /**
     * Fix timestamps start now and move forward with each fix, so every fix is newer than the
     * last.
     */
    private long time = System.currentTimeMillis();

    @Before
    public void setUp() throws Exception {
        // Each test gets a new application, so the cached prefs of the previous one must go.
        forgetPreferences();
        // Rerouting asks the routing service, here OSRM answered by the stand-in.
        server = new RoutingStandInServer(0).start();
        server.pointHostsHere();
        AppPrefs.getPrefsEditor(RuntimeEnvironment.getApplication())
                .putString(RuntimeEnvironment.getApplication().getString(R.string.pref_routing_rs_key), "OSRM").commit();
        // The app checks for internet before rerouting, so the shadow network reports the internet
        // capability.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        // The location service the app binds to, so its fixes reach the app as on a device.
        service = JobUi.locationService();
        activity = MainActivityTest.start("Mapsforge");
        // The app creates its TextToSpeech asynchronously, so the test waits until one exists.
        JobUi.waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The engine has the voice language and comes up.
        ShadowTextToSpeech.addLanguageAvailability(activity.baseManager.navigationLibrary.getVoiceLanguage());
        // The shadow engine never calls back on its own, so a successful init is sent by hand once
        // the voice language is available.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("host.routing.openstreetmap.de");
        System.clearProperty("host.graphhopper.com");
        System.clearProperty("host.brouter.de");
        forgetPreferences();
    }

    /** AppPrefs keeps the preferences of the first app of the JVM; each test's app has its own. */
    private static void forgetPreferences() {
        AppPrefs.defaultPrefs = null;
        AppPrefs.prefsEditor = null;
    }

    private static RoadsDescriptor route() {
        // The waypoints are only the start and the destination; the route line is rebuilt below.
        Road road = new Road(Arrays.asList(new Waypoint(48, 11), new Waypoint(48 + 1000 * LAT_PER_M, 11 + 1000 * LON_PER_M)));
        road.route.clear();
        // Points 0 to 10 step 100 m north along longitude 11, so point 10 is the corner 1000 m
        // north.
        for (int i = 0; i <= 10; i++) {
            road.route.add(new double[]{48 + i * 100 * LAT_PER_M, 11});
        }
        // Points 11 to 20 step 100 m east from the corner, so point 20 is the destination.
        for (int i = 1; i <= 10; i++) {
            road.route.add(new double[]{48 + 1000 * LAT_PER_M, 11 + i * 100 * LON_PER_M});
        }
        // Node indexes point into the route list: the start at 0, the right turn at the corner 10,
        // the end at 20.
        road.stopoverNodes.add(node(road, 0, Maneuver.Straight, RoadNode.Type.Start));
        road.stopoverNodes.add(node(road, 10, Maneuver.TurnRight, RoadNode.Type.Other));
        road.stopoverNodes.add(node(road, 20, Maneuver.Destination, RoadNode.Type.End));
        // The stopovers double as the route's nodes, so the turn is the only maneuver between
        // start and end.
        road.nodes.addAll(road.stopoverNodes);
        road.length = 2000;
        road.duration = 200;
        road.status = RestStatus.Ok;
        RoadsDescriptor descriptor = new RoadsDescriptor();
        descriptor.roads.add(road);
        return descriptor;
    }

    private static RoadNode node(Road road, int index, Maneuver maneuver, RoadNode.Type type) {
        RoadNode node = new RoadNode(road);
        node.index = index;
        node.sign = maneuver.sign;
        node.type = type;
        // Each leg to the next node is 1000 m; the end node has nothing after it.
        node.length = type == RoadNode.Type.End ? 0 : 1000;
        node.street = "Main";
        return node;
    }

    /** Taps the navigation button and picks "Start navigation" in its menu. */
    private void startNavigation() {
        JobUi.find(activity.findViewById(R.id.navigation), NavigationControlsView.class).icon.performClick();
        // The button opens a menu dialog, and the tap picks the item by its text.
        JobUi.tap(JobUi.latest(), activity.baseManager.resourceProxy.getString(BaseProxy.string.start_navigation));
    }

    /** A fix from the location service, m north and m east of the start. */
    private void fix(double north, double east) throws InterruptedException {
        // Time moves 2 s per fix, so the 25 m steps the tests use are 12.5 m/s.
        JobUi.fix(service, 48 + north * LAT_PER_M, 11 + east * LON_PER_M, Double.NaN, 12.5f, time += 2000, 100);
    }

    /**
     * Lets the simulation run, 100 ms a step: the navigator works out each position on its own
     * thread and drops one that comes while it is busy, so each step waits for it as real time would.
     */
    private void simulate(int seconds) throws InterruptedException {
        // The navigator is reached through a private field, because nothing public exposes it.
        NavigationControlsView controls = JobUi.find(activity.findViewById(R.id.navigation), NavigationControlsView.class);
        VoiceAnnouncer navigator = ReflectionHelpers.<RouteBuilder>getField(controls.state.modelLibrary, "navigationModelManager").navigator;
        for (int step = 0; step < seconds * 10; step++) {
            // Advances the main looper 100 ms, so a 20-second run is 200 steps.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            JobUi.waitFor(() -> !navigator.ready);
        }
    }

    private List<String> spoken() {
        return shadowOf(tts).getSpokenTextList();
    }

    /** The texts the shown HUD widgets hold. */
    private List<String> shownHud() {
        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(R.id.navigation), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden widgets are left out, so only what the HUD actually shows is collected.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void announcesTheTurnsAndArrives() throws Exception {
        // Auto zoom by distance: in as the turn nears, out past it.
        AppPrefs.getPrefsEditor(activity).putString(activity.getString(R.string.pref_navigation_auto_zoom_type_key), "Distance").commit();
        // A preferences result makes the activity read the changed setting as it would after the
        // settings screen.
        activity.onActivityResult(RequestCode.PreferenceActivity.ordinal(), Activity.RESULT_CANCELED, null);
        NavigationLibrary navigation = activity.baseManager.navigationLibrary;
        // Without a route navigation does not start.
        startNavigation();
        assertEquals(activity.baseManager.resourceProxy.getString(BaseProxy.string.no_route), ShadowToast.getTextOfLatestToast());
        assertEquals(NavigationStatus.Off, navigation.getNavigationStatus());

        // Loads the fixed route directly, without asking the routing server.
        activity.baseManager.routingLibrary.processRoads(route(), true, true, true);
        startNavigation();
        assertEquals(NavigationStatus.On, navigation.getNavigationStatus());
        // 41 fixes at 25 m steps reach the corner exactly.
        for (int north = 0; north <= 1000; north += 25) {
            fix(north, 0);
        }
        // The turn is 1000 m from the start, so it is announced at 250 m and 750 m travelled and
        // then at the corner.
        assertTrue(spoken().toString(), spoken().containsAll(Arrays.asList("In 750 m, Turn right", "In 250 m, Turn right", "Turn right")));
        // The HUD panels show the distance to go.
        assertTrue(shownHud().toString(), shownHud().contains("km"));
        // At the turn, distance auto zoom is fully zoomed in.
        assertEquals(navigation.getAutoZoomMax(), activity.baseManager.mapController.getZoom(), 0.01);
        for (int east = 25; east <= 500; east += 25) {
            fix(1000, east);
        }
        // 500 m past the turn the next node, the destination, is far, so the zoom is at its
        // minimum.
        assertEquals(navigation.getAutoZoomMin(), activity.baseManager.mapController.getZoom(), 0.01);
        for (int east = 525; east <= 1000; east += 25) {
            fix(1000, east);
        }
        // The last fix lands on the destination, which ends navigation after the arrival text.
        assertEquals("You have arrived at your destination", spoken().get(spoken().size() - 1));
        assertEquals(NavigationStatus.Off, navigation.getNavigationStatus());
    }

    /**
     * Navigation button > "Start simulation" asks for the start point; the HUD's centre button
     * starts at the turn its back/forward buttons show (here the first), then the position steps
     * along the route, the turn is spoken and it arrives.
     */
    @Test
    public void simulationStartsAtTheChosenTurnAndSpeaksTheTurns() throws Exception {
        activity.baseManager.routingLibrary.processRoads(route(), true, true, true);
        JobUi.find(activity.findViewById(R.id.navigation), NavigationControlsView.class).icon.performClick();
        JobUi.tap(JobUi.latest(), activity.baseManager.resourceProxy.getString(BaseProxy.string.start_simulation));
        // The toast shows that the simulation is waiting for a start point before it runs.
        assertEquals(activity.baseManager.resourceProxy.getString(BaseProxy.string.select_start_point), ShadowToast.getTextOfLatestToast());
        NavigationButtonsView buttons = JobUi.find(activity.findViewById(R.id.navigation), NavigationButtonsView.class);
        assertTrue(buttons.isShown());
        buttons.backButton.performLongClick();
        buttons.centerButton.performClick();
        // 20 s is enough to reach the corner; the tolerance of 1e-4 degrees is about 11 m.
        simulate(20);
        assertEquals(48 + 1000 * LAT_PER_M, activity.baseManager.mapController.getLocation().getLatitude(), 1e-4);
        assertTrue(spoken().toString(), spoken().contains("Turn right"));
        // 60 more seconds cover the 1 km east leg and the arrival.
        simulate(60);
        assertEquals("You have arrived at your destination", spoken().get(spoken().size() - 1));
        assertEquals(NavigationStatus.Off, activity.baseManager.navigationLibrary.getNavigationStatus());
    }

    /** 400 m east of the route the app says so and asks the routing service for a new route from there. */
    @Test
    public void leavingTheRouteIsAnnouncedAndRerouted() throws Exception {
        RoutingLibrary routing = activity.baseManager.routingLibrary;
        routing.processRoads(route(), true, true, true);
        startNavigation();
        for (int north = 0; north <= 300; north += 25) {
            fix(north, 0);
        }
        // The navigator waits a few seconds off the route before it calls it missed.
        for (int i = 0; i < 100 && routing.getRoad().route.get(0)[1] == 11; i++) {
            fix(300, 400);
            Thread.sleep(100);
        }
        assertTrue(spoken().toString(), spoken().contains("Recalculating route"));
        Road road = routing.getRoad();
        // The new route starts at the off-route fix and still ends at the destination.
        assertEquals(48 + 300 * LAT_PER_M, road.route.get(0)[0], 1e-5);
        assertEquals(11 + 400 * LON_PER_M, road.route.get(0)[1], 1e-5);
        assertEquals(11 + 1000 * LON_PER_M, road.route.get(road.route.size() - 1)[1], 1e-5);
        assertEquals(NavigationStatus.On, activity.baseManager.navigationLibrary.getNavigationStatus());
    }

    /** With rerouting off in the preferences, leaving the route is announced as missed and the route stays. */
    @Test
    public void withoutReroutingTheMissedRouteStays() throws Exception {
        // Rerouting is turned off before the route is loaded, so no request is made.
        AppPrefs.getPrefsEditor(activity).putBoolean(activity.getString(R.string.pref_navigation_rerouting_key), false).commit();
        activity.onActivityResult(RequestCode.PreferenceActivity.ordinal(), Activity.RESULT_CANCELED, null);
        RoutingLibrary routing = activity.baseManager.routingLibrary;
        routing.processRoads(route(), true, true, true);
        startNavigation();
        for (int north = 0; north <= 300; north += 25) {
            fix(north, 0);
        }
        // Stops as soon as "Off route" is spoken, or after about 10 s.
        for (int i = 0; i < 100 && !spoken().contains("Off route"); i++) {
            fix(300, 400);
            Thread.sleep(100);
        }
        assertTrue(spoken().toString(), spoken().contains("Off route"));
        assertFalse(spoken().contains("Recalculating route"));
        // The first point still sits at longitude 11, so the route was kept.
        assertEquals(11, routing.getRoad().route.get(0)[1], 0);
    }

    /** A favourite 20 m beside the route, once its group is used in navigation, is announced on the way past it. */
    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void announcesAFavouriteOfANavigationGroupNearTheRoute() throws Exception {
        // The voice message for nearby favourites is off by default: on in the preferences.
        AppPrefs.getPrefsEditor(activity).putBoolean(activity.getString(R.string.pref_voice_nearby_favorite_message_key), true).commit();
        activity.onActivityResult(RequestCode.PreferenceActivity.ordinal(), Activity.RESULT_CANCELED, null);
        FavoriteLibrary favorites = activity.baseManager.favoriteLibrary;
        // Favourites load in the background, and adding one while loading is in progress could be
        // lost.
        JobUi.waitFor(() -> !favorites.isInProgress());
        // 600 m north and 20 m east of the start, beside the north leg.
        favorites.addFavorite(FavoritesManager.createFavorite(48 + 600 * LAT_PER_M, 11 + 20 * LON_PER_M, "Bakery"));
        // Favourites menu > Favourites, the group's menu > Use in navigation.
        activity.dialogMenuFavorites();
        JobUi.tap(activity.dialog, activity.baseManager.resourceProxy.getString(BaseProxy.string.favorites));
        FavoriteListView groups = JobUi.shown(FavoriteTabHost.class).getGroupsPage();
        AlertDialog dialog = JobUi.latest();
        String quick = activity.baseManager.resourceProxy.getString(BaseProxy.string.quick_favorites);
        for (int i = 0; i < groups.adapter.groups.size(); i++) {
            // Long-clicks the quick favourites group, the one the new favourite landed in, to open
            // its menu.
            if (quick.equals(groups.adapter.groups.get(i).name)) groups.onItemLongClicked(i);
        }
        JobUi.pick(JobUi.latest(), activity.baseManager.resourceProxy.getString(BaseProxy.string.use_in_navigation));
        // Closes the favourites dialog so the map is in front again for navigation.
        dialog.dismiss();

        activity.baseManager.routingLibrary.processRoads(route(), true, true, true);
        startNavigation();
        // Fixes up to 700 m pass the favourite at 600 m.
        for (int north = 0; north <= 700; north += 25) {
            fix(north, 0);
        }
        // The favourite is announced 500 m ahead, at the fix 100 m north.
        assertTrue(spoken().toString(), spoken().contains("In 500 m, Bakery"));
    }

    /** With the track filter distance at 0, a recording odometer still adds up the distance driven. */
    @Test
    public void odometerCountsWithoutAFilterDistance() throws Exception {
        // With the filter distance at 0, no fix is dropped for being too close to the last one.
        AppPrefs.getPrefsEditor(activity).putInt(activity.getString(R.string.pref_track_filter_distance_key), 0).commit();
        activity.onActivityResult(RequestCode.PreferenceActivity.ordinal(), Activity.RESULT_CANCELED, null);
        NavigationHud hud = JobUi.find(activity.findViewById(R.id.navigation), NavigationControlsView.class).state.statsManager;
        // Sets the first odometer to recording directly, without its button.
        hud.odometerActive[0] = true;
        for (int north = 0; north <= 300; north += 100) {
            // Adding 4 s here plus the 2 s the fix adds spaces the fixes 6 s apart for each 100 m.
            time += 4000;
            fix(north, 0);
        }
        // Three 100 m legs are expected, within 10 m.
        assertEquals(300, hud.odometerDistances[0], 10);
    }

    /** A prompt the speech engine fails puts the user's volume back, as a finished one does. */
    @Test
    public void failedPromptRestoresTheVolume() throws Exception {
        // Prompts are played at full volume, so the user's volume must change while one plays.
        activity.baseManager.navigationLibrary.setVoiceVolume(100);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Stream volume 3 is the user's own volume, which must come back after the prompt.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        JobUi.find(activity.findViewById(R.id.navigation), NavigationControlsView.class).state.voicePrompter.speak("Turn right", null);
        // The engine reports an error for the utterance instead of finishing it.
        shadowOf(tts).getUtteranceProgressListener().onError("SPEECH");
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
