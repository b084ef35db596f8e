/*
 * Exercises the point menu opened by a long press on the map. Each tool is reached by firing
 * onLongPress at a fixed point, then choosing "More" and the tool entry, and it is usually
 * confirmed with the confirm button. Results are read from the clipboard, from the next started
 * view intent, from the measure tool's state and, for the address, from the search controller's
 * last overlay id, which is reached by reflection. A RoutingStandInServer is started and
 * pointHostsHere is called on it. The finally block stops the server and clears the host
 * properties.
 */
package com.daltelin.map;

import static com.daltelin.cruiser.JobUi.find;
import static com.daltelin.cruiser.JobUi.latest;
import static com.daltelin.cruiser.JobUi.longPressCentre;
import static com.daltelin.cruiser.JobUi.pick;
import static com.daltelin.cruiser.JobUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.daltelin.core.BaseProxy;
import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.MainActivityTest;
import com.daltelin.map.api.IMapController;
import com.daltelin.search.SearchLibrary;
import com.google.openlocationcode.OpenLocationCode;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import routingserver.RoutingStandInServer;
import unnamed.ActionButtonsLayout;
import unnamed.ConfirmButtonsView;
import unnamed.SearchController;

/**
 * Job 5: the point tools of a long press on the map (menu "More"): copy the coordinates or the
 * plus code, open the point in OpenStreetMap or Google Maps, measure, and show its address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PointToolsJobTest {
    private static final double LAT = 48.2082, LON = 16.3738;

    /** Long press at the point > More > tool; the position buttons then confirm the point. */
    private static void tool(MainActivity activity, BaseProxy.string tool, boolean confirm) {
        ConfirmButtonsView buttons = find(activity.getWindow().getDecorView(), ConfirmButtonsView.class);
        // Calling onLongPress with coordinates skips any touch handling, so the point under test
        // is exactly LAT, LON. The view's app field gives the test its way to the map holder.
        buttons.app.mapHolder.eventListener.onLongPress(LAT, LON);
        pick(latest(), activity.baseManager.resourceProxy.getString(BaseProxy.string.more));
        pick(latest(), activity.baseManager.resourceProxy.getString(tool));
        // Without confirmation the buttons stay up, so the caller can cancel them or use a tool
        // that does not ask for confirmation.
        if (confirm) {
            buttons.confirmButton.performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    private static String clipboard(MainActivity activity) {
        // Idling first lets a posted clipboard write land. The text of the first clip item is what
        // the tool copied.
        ShadowLooper.idleMainLooper();
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static Uri opened(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }

    /** The id of the address marker on the map (the search library keeps its controller private). */
    private static long addressMarker(AppController app) {
        try {
            Field field = SearchLibrary.class.getDeclaredField("searchManager");
            field.setAccessible(true);
            // The test waits for this id to move away from Long.MIN_VALUE, which signals that a
            // marker was added.
            return ((SearchController) field.get(app.searchLibrary)).rootHandler.lastOverlayId;
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError, so a renamed field fails the test
            // instead of being declared by every caller.
            throw new AssertionError(e);
        }
    }

    @Test
    public void pointToolsCopyOpenMeasureAndShowTheAddressOfThePressedPoint() throws Exception {
        RoutingStandInServer server = new RoutingStandInServer(0).start();
        try {
            server.pointHostsHere();
            MainActivity activity = MainActivityTest.start("Mapsforge");
            AppController app = activity.baseManager;

            tool(activity, BaseProxy.string.coordinates, true);
            // The coordinates are copied as "lat,lon" and compared to within 1e-6.
            String[] copied = clipboard(activity).split(",");
            assertEquals(LAT, Double.parseDouble(copied[0]), 1e-6);
            assertEquals(LON, Double.parseDouble(copied[1]), 1e-6);

            tool(activity, BaseProxy.string.plus_code, true);
            String link = clipboard(activity);
            assertTrue(link, link.startsWith("https://plus.codes/"));
            // The code after the link prefix is decoded into an area, and the pressed point must
            // lie inside it, since a plus code names an area rather than an exact point.
            OpenLocationCode.CodeArea area = OpenLocationCode.decode(link.substring("https://plus.codes/".length()));
            assertTrue(area.getSouthLatitude() <= LAT && LAT <= area.getNorthLatitude());
            assertTrue(area.getWestLongitude() <= LON && LON <= area.getEastLongitude());

            tool(activity, BaseProxy.string.service_google_maps, true);
            // The view link carries "lat,lon" in its query parameter named "query".
            String[] query = opened(activity).getQueryParameter("query").split(",");
            assertEquals(LAT, Double.parseDouble(query[0]), 1e-6);
            assertEquals(LON, Double.parseDouble(query[1]), 1e-6);
            tool(activity, BaseProxy.string.service_openstreetmap, true);
            assertTrue(opened(activity).toString().startsWith("https://osm.org/go/"));
            // Cancelled position buttons open nothing.
            tool(activity, BaseProxy.string.service_openstreetmap, false);
            find(activity.getWindow().getDecorView(), ConfirmButtonsView.class).clearButton.performClick();
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                assertFalse(Intent.ACTION_VIEW.equals(next.getAction()));
            }

            // Measure puts a level line across the middle of the map; again takes it away.
            tool(activity, BaseProxy.string.measure_distance, false);
            assertTrue(app.mapToolLibrary.isMeasureEnabled());
            // A level line means the start and end share the same latitude, with the start west of
            // the end.
            assertEquals(app.mapToolLibrary.getMeasureStart()[0], app.mapToolLibrary.getMeasureEnd()[0], 1e-9);
            assertTrue(app.mapToolLibrary.getMeasureStart()[1] < app.mapToolLibrary.getMeasureEnd()[1]);
            tool(activity, BaseProxy.string.measure_distance, false);
            assertFalse(app.mapToolLibrary.isMeasureEnabled());

            // Show address: the geocoder's nearest place is marked on the map.
            server.geocoder.place("Stephansplatz", 48.2085, 16.3730, "Wien", "Österreich");
            ShadowToast.reset();
            tool(activity, BaseProxy.string.show_address, true);
            waitFor(() -> addressMarker(app) != Long.MIN_VALUE);
            // No toast after the marker appears means the lookup ended without an error message.
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
            System.clearProperty("host.graphhopper.com");
            System.clearProperty("host.routing.openstreetmap.de");
            System.clearProperty("host.brouter.de");
        }
    }

    /** On the VTM map a finger held on the map opens the point menu for the point under it. */
    @Test
    public void aLongPressOnTheVtmMapOpensThePointMenuThere() {
        MainActivity activity = MainActivityTest.start("VTM");
        IMapController map = activity.baseManager.mapController;
        // longPressCentre holds a finger at the centre of the map layout, so the point is whatever
        // lies under the centre.
        longPressCentre(map.getMapLayout());
        pick(latest(), activity.baseManager.resourceProxy.getString(BaseProxy.string.more));
        pick(latest(), activity.baseManager.resourceProxy.getString(BaseProxy.string.coordinates));
        // On VTM the confirm button is found in ActionButtonsLayout rather than
        // ConfirmButtonsView.
        find(activity.getWindow().getDecorView(), ActionButtonsLayout.class).confirmButton.performClick();
        String[] copied = clipboard(activity).split(",");
        // The looser 1e-4 tolerance applies because the point comes from a touch position rather
        // than from coordinates given directly.
        assertEquals(map.getMapCenter()[0], Double.parseDouble(copied[0]), 1e-4);
        assertEquals(map.getMapCenter()[1], Double.parseDouble(copied[1]), 1e-4);
    }
}
