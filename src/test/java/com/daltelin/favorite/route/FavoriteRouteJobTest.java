package com.daltelin.favorite.route;

import static com.daltelin.cruiser.JobUi.find;
import static com.daltelin.cruiser.JobUi.latest;
import static com.daltelin.cruiser.JobUi.pick;
import static com.daltelin.cruiser.JobUi.press;
import static com.daltelin.cruiser.JobUi.tap;
import static com.daltelin.cruiser.JobUi.waitFor;
import static org.junit.Assert.assertEquals;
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
import com.daltelin.routing.ExportRouteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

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

/**
 * Job 13: favourite routes, imported into a group from GPX, renamed, exported, and kept over a
 * restart, through the favourites menu's "Routes" dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FavoriteRouteJobTest {

    /** Favourites menu > Routes, once the library's first load (a second after the start) is done. */
    private static FavoriteRoutesDialogView routes(MainActivity activity) throws InterruptedException {
        Thread.sleep(1200);
        waitFor(() -> !activity.baseManager.favoriteRouteLibrary.isInProgress());
        activity.dialogMenuFavorites();
        tap(activity.dialog, activity.baseManager.resourceProxy.getString(BaseProxy.string.routes));
        waitFor(() -> find(latest().getWindow().getDecorView(), FavoriteRoutesDialogView.class) != null);
        return find(latest().getWindow().getDecorView(), FavoriteRoutesDialogView.class);
    }

    private static File gpx(File dir, String name, double lat) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), ("<?xml version=\"1.0\"?><gpx version=\"1.1\" creator=\"t\"><trk><trkseg><trkpt lat=\"" + lat + "\" lon=\"8.0\"/>"
                + "<trkpt lat=\"" + (lat + 0.01) + "\" lon=\"8.01\"/><trkpt lat=\"" + (lat + 0.02) + "\" lon=\"8.0\"/></trkseg></trk></gpx>").getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void routesAreImportedRenamedExportedAndKept() throws Exception {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        String importLabel = activity.baseManager.resourceProxy.getString(BaseProxy.string.import_);
        File dir = activity.getCacheDir();
        File tour = gpx(dir, "tour.gpx", 47.0);
        File other = gpx(new File(dir, "other"), "tour.gpx", 46.0);

        // Group menu > Import, two files of the same name: the second gets a name of its own.
        FavoriteRoutesDialogView dialog = routes(activity);
        FavoriteRouteGroupView groups = dialog.getGroupsPage();
        groups.onItemLongClicked(0);
        pick(latest(), importLabel);
        assertEquals(RequestCode.FavoriteRouteDocumentOpen.ordinal(), shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Intent picked = new Intent();
        picked.setClipData(new ClipData("files", new String[]{"*/*"}, new ClipData.Item(Uri.fromFile(tour))));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(other)));
        activity.onActivityResult(RequestCode.FavoriteRouteDocumentOpen.ordinal(), Activity.RESULT_OK, picked);
        RouteGroup group = (RouteGroup) groups.adapter.items.get(0);
        waitFor(() -> group.routes.size() == 2);
        assertEquals("tour", group.routes.get(0).name);
        assertEquals("tour 2", group.routes.get(1).name);

        // The group's routes: the second renamed, then exported as GPX.
        groups.onItemClicked(0);
        RouteFavoritesHolder list = dialog.getItemsPage();
        waitFor(() -> list.adapter.routes.size() == 2);
        list.onItemLongClicked(1);
        pick(latest(), activity.baseManager.resourceProxy.getString(BaseProxy.string.edit));
        AlertDialog edit = latest();
        ((NameDescriptionView) shadowOf(edit).getView()).nameEdit.setText("Lakes");
        press(edit, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Lakes", list.adapter.routes.get(1).name);
        list.onItemLongClicked(1);
        pick(latest(), activity.baseManager.resourceProxy.getString(BaseProxy.string.export));
        AlertDialog export = latest();
        ((ExportRouteView) shadowOf(export).getView()).routeFormatSpinner.setSelection(ExportRouteView.extensions.indexOf(Extension.gpx));
        press(export, DialogInterface.BUTTON_POSITIVE);
        File out = new File(dir, "lakes.gpx");
        activity.onActivityResult(RequestCode.FavoriteRouteDocumentCreate.ordinal(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        waitFor(() -> out.length() > 0 && !activity.baseManager.favoriteRouteLibrary.isInProgress());
        GpxParser parser = new GpxParser();
        try (InputStream in = new FileInputStream(out)) {
            parser.parse(in);
        }
        assertEquals(46.0, parser.getTracks().get(0).getSegments().get(0).getPoints().get(0).getLat(), 1e-9);
        latest().dismiss();
        ((AlertDialog) dialog.getDialogHolder().dialog).dismiss();
        ShadowLooper.idleMainLooper();

        // After a restart the group still holds both.
        RouteGroup kept = (RouteGroup) routes(MainActivityTest.start("Mapsforge")).getGroupsPage().adapter.items.get(0);
        assertEquals(2, kept.routes.size());
        assertEquals("Lakes", kept.routes.get(1).name);
    }

    @Test
    public void routesComeInFromKmlGeojsonAndKmz() throws Exception {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        File dir = activity.getCacheDir();
        byte[] kml = "<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Placemark><LineString><coordinates>8.0,47.0 8.01,47.01</coordinates></LineString></Placemark></kml>".getBytes(StandardCharsets.UTF_8);
        File ridge = Files.write(new File(dir, "ridge.kml").toPath(), kml).toFile();
        File lake = Files.write(new File(dir, "lake.geojson").toPath(), ("{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\",\"properties\":{},"
                + "\"geometry\":{\"type\":\"LineString\",\"coordinates\":[[8.0,46.0],[8.01,46.01]]}}]}").getBytes(StandardCharsets.UTF_8)).toFile();
        File pass = new File(dir, "pass.kmz");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pass))) {
            zip.putNextEntry(new ZipEntry("doc.kml"));
            zip.write(kml);
        }

        // Group menu > Import, the three files in one pick.
        FavoriteRouteGroupView groups = routes(activity).getGroupsPage();
        groups.onItemLongClicked(0);
        pick(latest(), activity.baseManager.resourceProxy.getString(BaseProxy.string.import_));
        Intent picked = new Intent();
        picked.setClipData(new ClipData("files", new String[]{"*/*"}, new ClipData.Item(Uri.fromFile(ridge))));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(lake)));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(pass)));
        activity.onActivityResult(RequestCode.FavoriteRouteDocumentOpen.ordinal(), Activity.RESULT_OK, picked);
        RouteGroup group = (RouteGroup) groups.adapter.items.get(0);
        waitFor(() -> group.routes.size() == 3);
        assertEquals("ridge", group.routes.get(0).name);
        assertEquals("lake", group.routes.get(1).name);
        assertEquals("pass", group.routes.get(2).name);
        assertEquals(46.0, group.routes.get(1).roadsDescriptor.roads.get(0).route.get(0)[0], 1e-9);
    }
}
