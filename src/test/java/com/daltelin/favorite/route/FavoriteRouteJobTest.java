/*
 * Drives the favourite-routes dialog end to end under Robolectric: group import, group creation,
 * renaming, export in three formats, map actions and a second app start. The helper routes waits
 * out the library's delayed first load before opening the dialog. Every later step acts on the
 * dialog's groups page or items page through long-clicks and menu picks by label. No document
 * picker is shown: the test reads the request code the app started with, feeds a matching result
 * back through onActivityResult, and polls until the library is idle again.
 */
package com.daltelin.favorite.route;

import static com.daltelin.cruiser.JobUi.find;
import static com.daltelin.cruiser.JobUi.latest;
import static com.daltelin.cruiser.JobUi.pick;
import static com.daltelin.cruiser.JobUi.press;
import static com.daltelin.cruiser.JobUi.tap;
import static com.daltelin.cruiser.JobUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.Extension;
import com.daltelin.core.RequestCode;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.MainActivityTest;
import com.daltelin.cruiser.RealTabHost;
import com.daltelin.gpx.GpxParser;
import com.daltelin.rest.RestJsonUtils;
import com.daltelin.routing.ExportRouteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.FavoriteRouteGroupView;
import unnamed.FavoriteRoutesDialogView;
import unnamed.NameDescriptionView;
import unnamed.RouteNameInputView;

/**
 * Job 13: favourite routes, imported into a group from GPX, renamed, exported, and kept over a
 * restart, through the favourites menu's "Routes" dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FavoriteRouteJobTest {

    /** Favourites menu > Routes, once the library's first load (a second after the start) is done. */
    private static FavoriteRoutesDialogView routes(MainActivity activity) throws InterruptedException {
        // Sleeps past the one-second delay before the library's first load begins; without it the
        // isInProgress poll could see the library idle before loading has started.
        Thread.sleep(1200);
        waitFor(() -> !activity.baseManager.favoriteRouteLibrary.isInProgress());
        activity.dialogMenuFavorites();
        tap(activity.dialog, activity.baseManager.resourceProxy.getString(BaseProxy.string.routes));
        // The dialog's view appears asynchronously, so the lookup is polled until the newest
        // window holds it, then repeated to return it.
        waitFor(() -> find(latest().getWindow().getDecorView(), FavoriteRoutesDialogView.class) != null);
        return find(latest().getWindow().getDecorView(), FavoriteRoutesDialogView.class);
    }

    // Writes a three-point GPX track whose latitudes run lat, lat + 0.01 and lat + 0.02 at
    // longitudes 8.0, 8.01 and 8.0; with lat 46.0 the track spans 46.0 to 46.02.
    private static File gpx(File dir, String name, double lat) throws Exception {
        // Creates the folder so the same file name can also be written into a subfolder for the
        // duplicate-name case.
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), ("<?xml version=\"1.0\"?><gpx version=\"1.1\" creator=\"t\"><trk><trkseg><trkpt lat=\"" + lat + "\" lon=\"8.0\"/>"
                + "<trkpt lat=\"" + (lat + 0.01) + "\" lon=\"8.01\"/><trkpt lat=\"" + (lat + 0.02) + "\" lon=\"8.0\"/></trkseg></trk></gpx>").getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The list's menu on the second route > Export in the format, to a file of that extension. */
    private static File export(MainActivity activity, RouteFavoritesHolder list, Extension format) throws InterruptedException {
        // Index 1 is the second route of the open group, the one renamed to Lakes in the test.
        list.onItemLongClicked(1);
        pick(latest(), activity.baseManager.resourceProxy.getString(BaseProxy.string.export));
        AlertDialog export = latest();
        ((ExportRouteView) shadowOf(export).getView()).routeFormatSpinner.setSelection(ExportRouteView.extensions.indexOf(format));
        press(export, DialogInterface.BUTTON_POSITIVE);
        // The output is named after the format constant, for example lakes.gpx or lakes.csv, in
        // the cache folder.
        File out = new File(activity.getCacheDir(), "lakes." + format.name());
        // Returns the file's URI under the create-document request code, which is the result the
        // export acts on to write the route.
        activity.onActivityResult(RequestCode.FavoriteRouteDocumentCreate.ordinal(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        // Waits for both a non-empty file and an idle library, so the caller reads the file only
        // after the write has finished.
        waitFor(() -> out.length() > 0 && !activity.baseManager.favoriteRouteLibrary.isInProgress());
        return out;
    }

    @Test
    public void routesAreImportedRenamedExportedAndKept() throws Exception {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        String importLabel = activity.baseManager.resourceProxy.getString(BaseProxy.string.import_);
        File dir = activity.getCacheDir();
        File tour = gpx(dir, "tour.gpx", 47.0);
        // Same file name in another folder, starting at latitude 46.0, so the two imported routes
        // differ by name and by coordinates.
        File other = gpx(new File(dir, "other"), "tour.gpx", 46.0);

        // Group menu > Import, two files of the same name: the second gets a name of its own.
        FavoriteRoutesDialogView dialog = routes(activity);
        FavoriteRouteGroupView groups = dialog.getGroupsPage();
        groups.onItemLongClicked(0);
        pick(latest(), importLabel);
        // Checks and consumes the open-document request the Import entry started; the result below
        // is delivered under the same code.
        assertEquals(RequestCode.FavoriteRouteDocumentOpen.ordinal(), shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Intent picked = new Intent();
        picked.setClipData(new ClipData("files", new String[]{"*/*"}, new ClipData.Item(Uri.fromFile(tour))));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(other)));
        activity.onActivityResult(RequestCode.FavoriteRouteDocumentOpen.ordinal(), Activity.RESULT_OK, picked);
        RouteGroup group = (RouteGroup) groups.adapter.items.get(0);
        waitFor(() -> group.routes.size() == 2);
        // The first file keeps its base name; the second, whose base name is already taken,
        // becomes tour 2 and carries the 46.0 track.
        assertEquals("tour", group.routes.get(0).name);
        assertEquals("tour 2", group.routes.get(1).name);

        // Group menu > New group: "Archives" is added after the group, the same name again is refused.
        for (int i = 0; i < 2; i++) {
            groups.onItemLongClicked(0);
            pick(latest(), activity.baseManager.resourceProxy.getString(BaseProxy.string.new_group));
            AlertDialog add = latest();
            ((RouteNameInputView) shadowOf(add).getView()).nameInput.setText("Archives");
            press(add, DialogInterface.BUTTON_POSITIVE);
        }
        // The loop ran the new-group dialog twice with one name: the first pass added Archives
        // after the existing group, the second was refused with a toast, leaving two groups.
        assertEquals(2, groups.adapter.items.size());
        assertEquals("Archives", ((RouteGroup) groups.adapter.items.get(1)).name);
        assertEquals("Name already exists", ShadowToast.getTextOfLatestToast());

        // The group's routes: the second renamed, then exported as GPX.
        groups.onItemClicked(0);
        // Clicking group 0 fills the items page, whose adapter is polled until both routes are
        // listed.
        RouteFavoritesHolder list = dialog.getItemsPage();
        waitFor(() -> list.adapter.routes.size() == 2);
        list.onItemLongClicked(1);
        pick(latest(), activity.baseManager.resourceProxy.getString(BaseProxy.string.edit));
        AlertDialog edit = latest();
        ((NameDescriptionView) shadowOf(edit).getView()).nameEdit.setText("Lakes");
        press(edit, DialogInterface.BUTTON_POSITIVE);
        // The rename is checked right after the button press, so the edit dialog must apply it
        // without any background wait.
        assertEquals("Lakes", list.adapter.routes.get(1).name);
        File out = export(activity, list, Extension.gpx);
        GpxParser parser = new GpxParser();
        try (InputStream in = new FileInputStream(out)) {
            parser.parse(in);
        }
        // The exported GPX starts at 46.0, which shows that the second route, the one from the
        // subfolder file, was written.
        assertEquals(46.0, parser.getTracks().get(0).getSegments().get(0).getPoints().get(0).getLat(), 1e-9);
        // Kurviger is written as the routing export writes it (the app's JSON), CSV as the turn
        // instructions of the route.
        String kurviger = new String(Files.readAllBytes(export(activity, list, Extension.kurviger).toPath()), StandardCharsets.UTF_8);
        // The Kurviger export is read back with RestJsonUtils.json2Roads, and its first road's
        // first point must again hold latitude 46.0.
        assertEquals(46.0, RestJsonUtils.json2Roads(kurviger, true).roads.get(0).route.get(0)[0], 1e-9);
        // Line index 1 of the CSV must begin with the first point written with six decimals.
        assertTrue(Files.readAllLines(export(activity, list, Extension.csv).toPath()).get(1).startsWith("46.000000,8.000000,"));

        // Its menu: Center on map, then Load route plans it on the map.
        list.onItemLongClicked(1);
        pick(latest(), activity.baseManager.resourceProxy.getString(BaseProxy.string.center_on_map));
        // The route spans latitudes 46.0 to 46.02, so centring on it puts the map at 46.01.
        assertEquals(46.01, activity.baseManager.mapController.getMapCenter()[0], 1e-3);
        list.onItemLongClicked(1);
        pick(latest(), activity.baseManager.resourceProxy.getString(BaseProxy.string.load_route));
        // Load route produces a road only after some delay, so the test polls for it, then checks
        // it starts at 46.0 and that the routes dialog has closed.
        waitFor(() -> activity.baseManager.routingLibrary.getRoad() != null);
        assertEquals(46.0, activity.baseManager.routingLibrary.getRoad().route.get(0)[0], 1e-9);
        assertFalse(dialog.getDialogHolder().dialog.isShowing());
        // Runs the main looper's queued tasks before the second start.
        ShadowLooper.idleMainLooper();

        // After a restart the group still holds both.
        RouteGroup kept = (RouteGroup) routes(MainActivityTest.start("Mapsforge")).getGroupsPage().adapter.items.get(0);
        // The second start waits out its own first load inside routes; both routes and the Lakes
        // rename must still be in group 0.
        assertEquals(2, kept.routes.size());
        assertEquals("Lakes", kept.routes.get(1).name);
    }

    @Test
    public void routesComeInFromKmlGeojsonKmzAndGpxRoutes() throws Exception {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        File dir = activity.getCacheDir();
        // KML orders coordinates as longitude,latitude, so this line starts at latitude 47.0; the
        // same bytes are reused inside the KMZ.
        byte[] kml = "<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Placemark><LineString><coordinates>8.0,47.0 8.01,47.01</coordinates></LineString></Placemark></kml>".getBytes(StandardCharsets.UTF_8);
        File ridge = Files.write(new File(dir, "ridge.kml").toPath(), kml).toFile();
        File lake = Files.write(new File(dir, "lake.geojson").toPath(), ("{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\",\"properties\":{},"
                + "\"geometry\":{\"type\":\"LineString\",\"coordinates\":[[8.0,46.0],[8.01,46.01]]}}]}").getBytes(StandardCharsets.UTF_8)).toFile();
        File pass = new File(dir, "pass.kmz");
        // The KMZ is a zip archive holding the KML bytes under the entry doc.kml.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pass))) {
            zip.putNextEntry(new ZipEntry("doc.kml"));
            zip.write(kml);
        }

        // A GPX of a planned route only (<rte>), read as the routing import reads it.
        File plan = Files.write(new File(dir, "plan.gpx").toPath(), ("<?xml version=\"1.0\"?><gpx version=\"1.1\" creator=\"t\"><rte><rtept lat=\"45.0\" lon=\"8.0\"/>"
                + "<rtept lat=\"45.01\" lon=\"8.01\"/></rte></gpx>").getBytes(StandardCharsets.UTF_8)).toFile();

        // Group menu > Import, the four files in one pick, into the one default group.
        FavoriteRouteGroupView groups = routes(activity).getGroupsPage();
        assertEquals(1, groups.adapter.items.size());
        groups.onItemLongClicked(0);
        pick(latest(), activity.baseManager.resourceProxy.getString(BaseProxy.string.import_));
        Intent picked = new Intent();
        picked.setClipData(new ClipData("files", new String[]{"*/*"}, new ClipData.Item(Uri.fromFile(ridge))));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(lake)));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(pass)));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(plan)));
        activity.onActivityResult(RequestCode.FavoriteRouteDocumentOpen.ordinal(), Activity.RESULT_OK, picked);
        RouteGroup group = (RouteGroup) groups.adapter.items.get(0);
        // Routes are added in pick order and named after each file's base name, so indexes 0 to 2
        // are ridge, lake and pass.
        waitFor(() -> group.routes.size() == 4);
        assertEquals("ridge", group.routes.get(0).name);
        assertEquals("lake", group.routes.get(1).name);
        assertEquals("pass", group.routes.get(2).name);
        // GeoJSON also gives longitude first, while the stored route holds latitude at index 0, so
        // the lake's first point reads 46.0.
        assertEquals(46.0, group.routes.get(1).roadsDescriptor.roads.get(0).route.get(0)[0], 1e-9);
        // The route-only GPX is index 3, and its second point is the second rtept, at latitude
        // 45.01.
        assertEquals(45.01, group.routes.get(3).roadsDescriptor.roads.get(0).route.get(1)[0], 1e-9);
    }
}
