/*
 * Starts MainActivity under Robolectric for either map library and checks that it comes up and
 * handles route files from other apps. created, start and launch split the lifecycle so that other
 * tests can step in after onCreate, or keep the controller to follow a recreate. start(String)
 * runs them all. The import test sends VIEW intents in several forms and waits for the routing
 * library to hold the imported route.
 */
package com.daltelin.cruiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.daltelin.core.CorePreferences;
import com.daltelin.navigation.NavigationLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import unnamed.RouteImportView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    public static MainActivity start(String mapLib) {
        return launch(mapLib).get();
    }

    /** start, keeping the controller that follows the screen when it restarts itself (recreate). */
    public static ActivityController<MainActivity> launch(String mapLib) {
        return start(created(mapLib));
    }

    /** The rest of the start of a created MainActivity. */
    public static ActivityController<MainActivity> start(ActivityController<MainActivity> created) {
        // The same lifecycle order Robolectric's setup() uses, ending with the activity marked as
        // the top resumed one.
        return created.start().postCreate(null).resume().visible().topActivityResumed(true);
    }

    /** MainActivity created, its libraries set going, not yet started. */
    public static ActivityController<MainActivity> created(String mapLib) {
        // A device always holds the sticky battery broadcast the HUD reads; Robolectric has none.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 50).putExtra("scale", 100).putExtra("status", 3).putExtra("plugged", 0));
        // The map library preference must be committed before create(), which reads it.
        AppPrefs.getPrefsEditor(RuntimeEnvironment.getApplication())
                .putString(RuntimeEnvironment.getApplication().getString(R.string.pref_map_lib_key), mapLib).commit();
        return Robolectric.buildActivity(MainActivity.class).create();
    }

    private static boolean contains(View root, View view) {
        // Walks up from view until it meets root. It stops with false once a parent is no longer a
        // View, as at the window root.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == root) {
                return true;
            }
        }
        return false;
    }

    /**
     * The map and the HUD stand in the navigation layout, and each of the four menus opens.
     */
    private static void assertStarted(MainActivity activity) {
        ViewGroup navigation = activity.findViewById(R.id.navigation);
        assertTrue(navigation instanceof NavigationLayout);
        // Checks ancestry rather than direct parenthood, because the map layout may be nested
        // inside the navigation layout.
        assertTrue(contains(navigation, activity.baseManager.mapController.getMapLayout()));
        // More than one child means something stands beside the map, such as the HUD.
        assertTrue(navigation.getChildCount() > 1);
        // Each menu call is followed by an assertion on activity.dialog, so the menu must leave
        // its dialog in that field.
        activity.dialogMenu();
        assertTrue(activity.dialog.isShowing());
        activity.dialogMenuMap();
        assertTrue(activity.dialog.isShowing());
        activity.dialogMenuRouting();
        assertTrue(activity.dialog.isShowing());
        activity.dialogMenuFavorites();
        assertTrue(activity.dialog.isShowing());
    }

    @Test
    public void startsOnMapsforge() {
        MainActivity activity = start("Mapsforge");
        // "Mapsforge" selects PreferenceApplier as the base manager, and "VTM" selects
        // PreferenceApplier2.
        assertTrue(activity.baseManager instanceof PreferenceApplier);
        assertStarted(activity);
    }

    @Test
    public void startsOnVtm() {
        MainActivity activity = start("VTM");
        assertTrue(activity.baseManager instanceof PreferenceApplier2);
        assertStarted(activity);
    }

    /**
     * A route file opened from a file manager: an implicit VIEW of a .gpx or a .kml, file or
     * content uri, with or without a MIME type, reaches MainActivity, which imports the route.
     */
    @Test
    public void importsRouteFileViewedFromFileManager() throws Exception {
        // the BRouter segment of the route's tile, for the offline routing of the imported route
        File segments = new File(CorePreferences.getStorageFolder(RuntimeEnvironment.getApplication()), "brouter/segments4");
        // The route's points at 46.0–46.05 N, 11.0–11.05 E lie in BRouter's 5-degree tile named by
        // its corner, E10_N45, so an empty file of that name is enough for the routing library to
        // find a segment.
        segments.mkdirs();
        new File(segments, "E10_N45.rd5").createNewFile();
        MainActivity activity = start("Mapsforge");
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File gpx = Files.write(new File(dir, "trip.gpx").toPath(), ("<?xml version=\"1.0\"?><gpx version=\"1.1\" creator=\"test\"><rte>"
                + "<rtept lat=\"46.0\" lon=\"11.0\"/><rtept lat=\"46.05\" lon=\"11.05\"/></rte></gpx>").getBytes(StandardCharsets.UTF_8)).toFile();
        // KML coordinates are longitude first, so "11.05,46.05" is latitude 46.05, the same end
        // point as the GPX route.
        File kml = Files.write(new File(dir, "ridge.kml").toPath(), ("<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Placemark><LineString>"
                + "<coordinates>11.0,46.0 11.05,46.05</coordinates></LineString></Placemark></kml>").getBytes(StandardCharsets.UTF_8)).toFile();
        // Must match the FileProvider authority the app declares. getUriForFile throws when the
        // authority is unknown or the file lies outside its configured paths.
        String provider = "com.daltelin.cruiser.fileprovider";
        // Four forms: a GPX file URI without a type, a GPX content URI with a type, a KML file URI
        // with a type, and a KML content URI without a type.
        for (Intent view : new Intent[]{new Intent(Intent.ACTION_VIEW, Uri.fromFile(gpx)),
                new Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(activity, provider, gpx), "application/gpx+xml"),
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(kml), "application/vnd.google-earth.kml+xml"),
                new Intent(Intent.ACTION_VIEW, FileProvider.getUriForFile(activity, provider, kml))}) {
            // Checks the manifest's intent filters: resolution with MATCH_DEFAULT_ONLY must land
            // on MainActivity for each form.
            assertEquals(view.toString(), MainActivity.class.getName(),
                    activity.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
            // Clears the previous route so that routeExists below waits for this intent's import
            // and not the one before.
            activity.baseManager.routingLibrary.clearRouting();
            activity.onNewIntent(view);
            JobUi.shown(RouteImportView.class).modeSpinner.setSelection(1); // as a route
            JobUi.press(JobUi.latest(), DialogInterface.BUTTON_POSITIVE);
            JobUi.waitFor(() -> activity.baseManager.routingLibrary.routeExists());
            List<double[]> route = activity.baseManager.routingLibrary.getRoad().route;
            // Index 0 of a route point is the latitude. 46.05 is the last point of both files, so
            // the KML's longitude-first order was read correctly.
            assertEquals(46.05, route.get(route.size() - 1)[0], 1e-9);
        }
    }
}
