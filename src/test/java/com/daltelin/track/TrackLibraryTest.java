/*
 * Builds a TrackLibrary on a plain Robolectric activity with map and overlay controllers that are
 * dynamic proxies, so the test can feed GPS fixes straight to the map listeners the library
 * registers. One test exports the recorded fixes as GPX and waits for the library's
 * processFinished callback. The other records fixes before initialize reads the stored track, then
 * checks the distance label.
 */
package com.daltelin.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;
import android.widget.TextView;

import com.daltelin.chart.ChartLibrary;
import com.daltelin.cruiser.JobUi;
import com.daltelin.map.api.IMapController;
import com.daltelin.map.api.MapListener;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.unit.UnitLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TrackLibraryTest {

    /** A map or overlay controller that only collects the map listeners. */
    @SuppressWarnings("unchecked")
    private static <T> T controller(Class<T> type, List<MapListener> mapListeners) {
        // Every call returns the zero value of a primitive return type (the element of a new
        // one-slot array) and null otherwise. addMapListener calls put the listener into the
        // shared list, whichever controller receives them.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("addMapListener")) {
                mapListeners.add((MapListener) args[0]);
            }
            Class<?> r = method.getReturnType();
            return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
        });
    }

    @Test
    public void recordsFedLocationsAndExportsThemAsGpx() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MapListener> mapListeners = new ArrayList<>();
        UnitLibrary units = new UnitLibrary();
        TrackLibrary track = new TrackLibrary(activity, controller(IMapController.class, mapListeners),
                controller(IOverlayController.class, mapListeners), new ChartLibrary(activity, units), units);
        track.start();
        // 5 fixes 111 m and 10 s apart; the third comes too soon after the second and is dropped
        long[] times = {0, 10_000, 12_000, 30_000, 40_000};
        for (int i = 0; i < times.length; i++) {
            Location location = new Location("gps");
            location.setLatitude(48 + i * 0.001);
            location.setLongitude(11);
            location.setAltitude(500 + i);
            location.setAccuracy(5);
            location.setTime(times[i]);
            // Each fix goes to every listener collected from either controller.
            for (MapListener listener : mapListeners) {
                listener.locationChanged(location);
            }
            // The pause lets the library handle each fix before the next one arrives.
            Thread.sleep(200);
        }
        CountDownLatch exported = new CountDownLatch(1);
        // The listener is added before the export starts, so its finished callback cannot be
        // missed.
        track.addTrackListener(new TrackAdapter() {
            @Override
            public void processFinished() {
                exported.countDown();
            }
        });
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Completion is signalled through processFinished. 4 track points are expected because the
        // fix at 12 000 ms was dropped, and the name walk.gpx gives the track name walk.
        track.exportTrack(out, "walk.gpx", true);
        assertTrue(exported.await(10, TimeUnit.SECONDS));
        String gpx = out.toString(StandardCharsets.UTF_8.name());
        assertEquals(gpx, 4, gpx.split("<trkpt ").length - 1);
        assertTrue(gpx, gpx.contains("<name>walk</name>"));
    }

    /** Fixes recorded before the stored track is read in (1 s after initialize) count once in the distance shown. */
    @Test
    public void fixesRecordedBeforeTheStoredTrackIsReadCountOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MapListener> mapListeners = new ArrayList<>();
        UnitLibrary units = new UnitLibrary();
        TrackLibrary track = new TrackLibrary(activity, controller(IMapController.class, mapListeners),
                controller(IOverlayController.class, mapListeners), new ChartLibrary(activity, units), units);
        track.start();
        // Three fixes 0.001 degrees of latitude apart, about 111 m each, so two steps make about
        // 222 m.
        for (int i = 0; i < 3; i++) {
            Location location = new Location("gps");
            location.setLatitude(48 + i * 0.001);
            location.setLongitude(11);
            location.setAccuracy(5);
            location.setTime(i * 10_000);
            for (MapListener listener : mapListeners) {
                listener.locationChanged(location);
            }
            Thread.sleep(200);
        }
        // initialize reads the stored track about 1 s later; the sleep covers that, and idling the
        // main looper runs the label update, which must show 222 rather than a total counting the
        // early fixes twice.
        track.initialize();
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals("222", JobUi.find(track.getTrackDistanceButton(), TextView.class).getText().toString());
    }
}
