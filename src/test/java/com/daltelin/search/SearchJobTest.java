/*
 * Drives the map screen's search through Robolectric. Each search opens the search button's menu,
 * picks a kind of search and types into the AddressSearchView. It then waits on the main looper
 * until that query has run, reads the adapter's results by origin and taps one, waiting for the
 * map to centre on it. One test checks plus codes against the map centre. The other starts a
 * RoutingStandInServer geocoder, writes a small SQLite .poi file and adds a favourite before the
 * stored ones are read, then runs coordinate, favourite, POI, geocoder, unknown and blank queries
 * in that order.
 */
package com.daltelin.search;

import static com.daltelin.cruiser.JobUi.find;
import static com.daltelin.cruiser.JobUi.shown;
import static com.daltelin.cruiser.JobUi.latest;
import static com.daltelin.cruiser.JobUi.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.daltelin.core.BaseProxy;
import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.AppPrefs;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.MainActivityTest;
import com.daltelin.favorite.Favorite;
import com.daltelin.rest.model.Address;
import com.google.openlocationcode.OpenLocationCode;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mapsforge.poi.storage.DbConstants;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import routingserver.RoutingStandInServer;
import unnamed.AddressSearchView;
import unnamed.ZoomControls;

/**
 * Job 4: search coordinates, a saved favourite, a POI of the offline .poi file and a place of the
 * online geocoder, through the navigation search button and its search dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SearchJobTest {
    /**
     * Gives each test a fresh folder for the generated .poi file; the folder is removed after the
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void forgetPoiFiles() {
        // The POI file list and the host system properties outlive one test's application, and
        // system properties are JVM-wide. They are reset here so the next test sees neither this
        // test's POI file nor its hosts.
        AppPrefs.setPoiFiles(RuntimeEnvironment.getApplication(), null);
        System.clearProperty("host.graphhopper.com");
        System.clearProperty("host.routing.openstreetmap.de");
        System.clearProperty("host.brouter.de");
    }

    /** The search field waits for a typing pause; the clock of the main looper is moved on. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds: each sleeps 20 ms of real time so background search threads can run,
        // then moves the main looper's clock 250 ms so the typing pause and posted results pass.
        // That is at most about 4 s real and 50 s of looper time before the final assert fails the
        // test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Search button > entry > type text; returns the search view once its search has run. */
    private static AddressSearchView search(MainActivity activity, BaseProxy.string entry, String text) throws InterruptedException {
        // The ZoomControls button opens the search menu; the entry is picked by its localized text
        // in the newest dialog, and shown() returns the search view that entry opens.
        find(activity.getWindow().getDecorView(), ZoomControls.class).button.performClick();
        pick(latest(), activity.baseManager.resourceProxy.getString(entry));
        AddressSearchView view = shown(AddressSearchView.class);
        // The field may hold the last query of this kind; the user clears it first.
        if (view.input.getText().length() > 0) {
            view.clearButton.performClick();
        }
        view.input.setText(text);
        // Done once the view's static pending query equals the trimmed text and the progress
        // indicator is gone, so the search for exactly this text has finished; for the blank query
        // "   " the trimmed text is empty.
        waitFor(() -> text.trim().equals(AddressSearchView.pendingQuery) && view.input.progressIndicator.getVisibility() == View.GONE);
        return view;
    }

    /**
     * Collects the adapter's results of one origin, in adapter order, so coordinates, favourites,
     * POIs and geocoder places can be told apart in one mixed list; the results are held as
     * Object, hence the casts.
     */
    private static List<Address> found(AddressSearchView view, Address.Origin origin) {
        List<Address> found = new ArrayList<>();
        for (Object address : view.adapter.results) {
            if (((Address) address).origin == origin) found.add((Address) address);
        }
        return found;
    }

    /** Taps a result, through the listener the search field installs. */
    private static void choose(MainActivity activity, AddressSearchView view, Address address) throws InterruptedException {
        // The item click listener takes an AdapterView, so a throwaway ListView over the same
        // adapter is passed in; the position comes from indexOf, which gives -1 if the address is
        // not among the results.
        ListView list = new ListView(activity);
        list.setAdapter(view.adapter);
        view.input.getOnItemClickListener().onItemClick(list, null, view.adapter.results.indexOf(address), 0);
        double[] to = {address.latitude, address.longitude};
        // The tap counts as done only once the map centre lies within 1e-6 degrees of the chosen
        // address in both latitude and longitude.
        waitFor(() -> Math.abs(activity.baseManager.mapController.getMapCenter()[0] - to[0]) < 1e-6
                && Math.abs(activity.baseManager.mapController.getMapCenter()[1] - to[1]) < 1e-6);
    }

    /**
     * Builds a minimal POI database with the mapsforge POI schema statements: a root category with
     * one child cafe category and two points close together inside the bounds. Only their name
     * tags differ, so a text search can tell the two apart.
     */
    private File poiFile() throws Exception {
        File poi = tmp.newFile("athens.poi");
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + poi.getPath()); Statement s = c.createStatement()) {
            s.execute(DbConstants.CREATE_CATEGORIES_STATEMENT);
            s.execute(DbConstants.CREATE_CATEGORY_MAP_STATEMENT);
            s.execute(DbConstants.CREATE_DATA_STATEMENT);
            s.execute(DbConstants.CREATE_INDEX_STATEMENT);
            s.execute(DbConstants.CREATE_METADATA_STATEMENT);
            s.execute("INSERT INTO metadata VALUES ('bounds', '37.0,23.0,39.0,25.0'), ('version', '4')");
            s.execute("INSERT INTO poi_categories VALUES (0, 'root', NULL), (1, 'cafe', 0)");
            s.execute("INSERT INTO poi_index VALUES (1, 37.98, 23.72), (2, 37.99, 23.73)");
            s.execute("INSERT INTO poi_data VALUES (1, 'name=Cafe Plaka'), (2, 'name=Bakery Psiri')");
            s.execute("INSERT INTO poi_category_map VALUES (1, 1), (2, 1)");
        }
        return poi;
    }

    /**
     * A short plus code is read near the map centre, so the same short code names another place
     * when the map is elsewhere; a full code is read as it stands.
     */
    @Test
    public void plusCodesAreReadFullOrNearTheMapCentre() throws Exception {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        // The full code of the target point is shortened against the nearby reference 48.2, 16.4,
        // which drops its leading characters; the map is then centred on that reference so the
        // short code resolves back to the full code.
        String full = OpenLocationCode.encode(48.2082, 16.3738);
        String local = new OpenLocationCode(full).shorten(48.2, 16.4).getCode();
        activity.baseManager.mapController.setMapCenter(48.2, 16.4);
        Address near = found(search(activity, BaseProxy.string.plus_code, local), Address.Origin.OpenLocationCode).get(0);
        assertEquals(full, near.openlocationcode);
        assertEquals(48.2082, near.latitude, 1e-4);
        // With the centre moved far away, the same short code is resolved near the new centre, so
        // the place found lies within half a degree of latitude -33.9 instead of near 48.2.
        activity.baseManager.mapController.setMapCenter(-33.9, 151.2);
        Address far = found(search(activity, BaseProxy.string.plus_code, local), Address.Origin.OpenLocationCode).get(0);
        assertEquals(-33.9, far.latitude, 0.5);
        // A full code ignores the map centre and gives back the original longitude.
        Address exact = found(search(activity, BaseProxy.string.plus_code, full), Address.Origin.OpenLocationCode).get(0);
        assertEquals(16.3738, exact.longitude, 1e-4);
    }

    @Test
    public void coordinatesFavouritePoiAndPlaceAreFoundAndShown() throws Exception {
        // pointHostsHere is called before the app starts, and Marienplatz is the only place
        // registered with the geocoder, so any other query finds no place.
        RoutingStandInServer server = new RoutingStandInServer(0).start();
        try {
            server.pointHostsHere();
            server.geocoder.place("Marienplatz", 48.137, 11.575, "München", "Deutschland");
            // The POI file goes into the preferences before the activity is created, so the app
            // has it when it starts.
            AppPrefs.setPoiFiles(RuntimeEnvironment.getApplication(), new String[]{poiFile().getPath()});
            // The app started before; at this start a favourite is added at once, before the stored
            // ones are read: it stands once
            MainActivityTest.start("Mapsforge");
            // created() hands back the activity before it is started, so the favourite is added
            // while the stored favourites are still unread; start(starting) then completes the
            // start.
            ActivityController<MainActivity> starting = MainActivityTest.created("Mapsforge");
            Favorite favorite = new Favorite();
            favorite.name = "Harbour Cafe";
            favorite.latitude = 37.94;
            favorite.longitude = 23.64;
            starting.get().baseManager.favoriteLibrary.addFavorite(favorite);
            MainActivity activity = MainActivityTest.start(starting).get();
            AppController app = activity.baseManager;
            // The searches below need the POI search to be ready and at least one favourite group
            // to exist; both appear only after start.
            waitFor(() -> app.searchLibrary.isSearchPoiPresent() && app.favoriteLibrary.getFavoriteGroupCount(true) > 0);

            // Typed coordinates are offered in both readings; the first is shown.
            AddressSearchView view = search(activity, BaseProxy.string.coordinates, "47.5, 9.25");
            List<Address> coordinates = found(view, Address.Origin.Coordinates);
            // The two numbers are offered in both readings, giving two results; choosing the first
            // must move the map there.
            assertEquals(2, coordinates.size());
            choose(activity, view, coordinates.get(0));
            // The chosen place is marked on the map.
            assertTrue(view.options.rootHandler.lastOverlayId != Long.MIN_VALUE);

            // The lower-case query matches "Harbour Cafe", and exactly one favourite is found, so
            // the favourite added during start was not stored twice.
            view = search(activity, BaseProxy.string.favorites, "harbour");
            List<Address> favorites = found(view, Address.Origin.Favorite);
            assertEquals(1, favorites.size());
            assertEquals("Harbour Cafe", favorites.get(0).name);
            choose(activity, view, favorites.get(0));

            // "Search more" looks in the offline POIs around the map first ...
            app.mapController.setMapCenter(37.985, 23.725);
            view = search(activity, BaseProxy.string.search_more, "plaka");
            List<Address> pois = found(view, Address.Origin.POI);
            assertEquals(1, pois.size());
            assertEquals("Cafe Plaka", pois.get(0).name);
            assertTrue(found(view, Address.Origin.Geocode).isEmpty());
            choose(activity, view, pois.get(0));

            // ... and asks the online geocoder when they hold nothing.
            view = search(activity, BaseProxy.string.search_more, "marienplatz");
            List<Address> places = found(view, Address.Origin.Geocode);
            assertEquals("Marienplatz", places.get(0).name);
            choose(activity, view, places.get(0));

            // A place nobody knows gives no result; a blank query asks nobody.
            view = search(activity, BaseProxy.string.search_more, "atlantis");
            assertTrue(found(view, Address.Origin.Geocode).isEmpty());
            // Resets the toast record so the null check below concerns only the blank search.
            ShadowToast.reset();
            view = search(activity, BaseProxy.string.search_more, "   ");
            // A query of spaces trims to empty: neither source returns anything and no toast
            // appears.
            assertTrue(found(view, Address.Origin.Geocode).isEmpty() && found(view, Address.Origin.POI).isEmpty());
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            // Runs in finally, so a failed assert does not leave the server running for later
            // tests.
            server.stop();
        }
    }
}
