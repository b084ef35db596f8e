/*
 * Drives the main activity through its real dialogs and menus, with the JobUi helpers that find
 * views, tap or pick entries, press dialog buttons and wait for conditions, and then checks what
 * the favourite library holds. Each test waits until the library has finished loading before it
 * acts, because loading and saving run in the background. Persistence is checked by starting a
 * fresh activity and waiting for its library to read the saved groups back. The private helpers
 * look up favourites and groups by name, confirm a map position, open the favourites dialog and a
 * group's menu, and run a whole multi-file import, including answering each new-group question.
 */
package com.daltelin.favorite;

import static com.daltelin.cruiser.JobUi.find;
import static com.daltelin.cruiser.JobUi.shown;
import static com.daltelin.cruiser.JobUi.latest;
import static com.daltelin.cruiser.JobUi.longPressCentre;
import static com.daltelin.cruiser.JobUi.pick;
import static com.daltelin.cruiser.JobUi.press;
import static com.daltelin.cruiser.JobUi.shared;
import static com.daltelin.cruiser.JobUi.tap;
import static com.daltelin.cruiser.JobUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.RequestCode;
import com.daltelin.core.StringUtils;
import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.MainActivityTest;
import com.daltelin.cruiser.PreferenceApplier2;
import com.daltelin.cruiser.RealTabHost;
import com.daltelin.gpx.GpxParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.oscim.layers.Layer;
import org.oscim.layers.vector.AbstractVectorLayer;
import org.oscim.renderer.bucket.LineBucket;
import org.oscim.renderer.bucket.MeshBucket;
import org.oscim.renderer.bucket.RenderBucket;
import org.oscim.renderer.bucket.RenderBuckets;
import org.oscim.utils.async.SimpleWorker;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.ActionButtonsLayout;
import unnamed.ConfirmButtonsView;
import unnamed.DraggableLayer;
import unnamed.FavoriteEditView;
import unnamed.FavoriteTabHost;
import unnamed.RangeDialogView;
import unnamed.SortOrder;

/**
 * Job 12: favourite points and road blocks, as a user reaches them from the favourites menu and
 * a long press on the map: add, list, edit, delete, import and export of groups, sort, and what
 * a restart of the library reads back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FavoriteJobTest {

    // Resolves labels through the app's own resource proxy, so the text a test taps or picks is
    // the text the menus actually show.
    private static String string(AppController app, BaseProxy.string id) {
        return app.resourceProxy.getString(id);
    }

    // Searches every group in library order and returns the first favourite with the given name.
    // Returns null when there is none, which the tests use to assert that a favourite was deleted.
    private static Favorite favorite(FavoriteLibrary library, String name) {
        for (FavoriteGroup group : library.getFavoriteGroups()) {
            for (Favorite favorite : group.favorites) {
                if (name.equals(favorite.name)) return favorite;
            }
        }
        return null;
    }

    private static void confirmPosition(MainActivity activity) {
        // Confirms through the confirm bar, then idles the main looper so the work it posts has
        // run before the next dialog is read.
        find(activity.getWindow().getDecorView(), ConfirmButtonsView.class).confirmButton.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void favouritesAndRoadBlocksAreAddedEditedListedDeletedAndKept() throws Exception {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        AppController app = activity.baseManager;
        FavoriteLibrary library = app.favoriteLibrary;
        // Acting before loading ends could race with the library's background read, so the test
        // first waits for loaded groups.
        waitFor(() -> !library.isInProgress() && library.getFavoriteGroupCount(true) > 0);

        // Favourites menu > Add favourite, confirm the map centre, name it.
        activity.dialogMenuFavorites();
        tap(activity.dialog, string(app, BaseProxy.string.add_favorite));
        confirmPosition(activity);
        AlertDialog add = latest();
        ((FavoriteEditView) shadowOf(add).getView()).nameField.setText("  Home ");
        // The name was typed as "  Home " but is looked up as "Home" below, so the lookup succeeds
        // only if saving trims the spaces.
        press(add, DialogInterface.BUTTON_POSITIVE);
        Favorite home = favorite(library, "Home");
        assertFalse(home.group.block);
        // Without a name, a favourite is named by its position.
        activity.dialogMenuFavorites();
        tap(activity.dialog, string(app, BaseProxy.string.add_favorite));
        confirmPosition(activity);
        // Saving with an empty name names the favourite after its position.
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        // The map has not moved since Home was added, so the nameless favourite sits at the same
        // centre and its name equals home.mapPosition().
        Favorite nameless = favorite(library, home.mapPosition());
        assertNotNull(nameless);

        // Long press on the map > Road block of 2 km.
        find(activity.getWindow().getDecorView(), ConfirmButtonsView.class).app.mapHolder.eventListener.onLongPress(48.2, 11.6);
        pick(latest(), string(app, BaseProxy.string.road_block));
        AlertDialog block = latest();
        RangeDialogView range = (RangeDialogView) shadowOf(block).getView();
        range.firstEdit.setText("Works");
        // The second field is the radius in kilometres: "2" is read back after the restart as a
        // radius of 2000.
        range.secondEdit.setText("2");
        press(block, DialogInterface.BUTTON_POSITIVE);
        // A road block is confirmed on the map only after the range dialog closes.
        confirmPosition(activity);
        Favorite works = favorite(library, "Works");
        assertNotNull(works);
        assertTrue(works.group.block);
        // Long press > Add favourite, twice at one spot under one name.
        for (int i = 0; i < 2; i++) {
            find(activity.getWindow().getDecorView(), ConfirmButtonsView.class).app.mapHolder.eventListener.onLongPress(48.3, 11.7);
            pick(latest(), string(app, BaseProxy.string.add_favorite));
            confirmPosition(activity);
            AlertDialog twin = latest();
            ((FavoriteEditView) shadowOf(twin).getView()).nameField.setText("Twin pass");
            press(twin, DialogInterface.BUTTON_POSITIVE);
        }

        // Favourites menu > Favourites lists the group of Home; its menu renames Home and deletes
        // the one added without a name.
        activity.dialogMenuFavorites();
        tap(activity.dialog, string(app, BaseProxy.string.favorites));
        FavoriteLayout list = shown(FavoriteTabHost.class).getItemsPage();
        // A negative index would mean the items page does not show Home's group.
        int position = list.adapter.favorites.indexOf(home);
        assertTrue(position >= 0);
        list.onItemLongClicked(position);
        pick(latest(), string(app, BaseProxy.string.edit));
        AlertDialog edit = latest();
        ((FavoriteEditForm) shadowOf(edit).getView()).nameEdit.setText("House");
        press(edit, DialogInterface.BUTTON_POSITIVE);
        // Reuses the old position, which is correct only if the rename does not reorder the list.
        list.onItemLongClicked(position);
        pick(latest(), string(app, BaseProxy.string.share));
        // Shares the favourite as a GPX file named after its new name: "House" becomes
        // "House.gpx".
        assertEquals("House.gpx", shared(activity).getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).getLastPathSegment());
        // The index is looked up again, not assumed, because the list changed after the edits.
        list.onItemLongClicked(list.adapter.favorites.indexOf(nameless));
        pick(latest(), string(app, BaseProxy.string.delete));
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        // Deletion completes in the background, so the test waits rather than checking at once.
        waitFor(() -> !list.adapter.favorites.contains(nameless));

        // A restart reads them back.
        FavoriteLibrary restarted = MainActivityTest.start("Mapsforge").baseManager.favoriteLibrary;
        waitFor(() -> !restarted.isInProgress() && favorite(restarted, "Works") != null);
        Favorite house = favorite(restarted, "House");
        assertEquals(home.latitude, house.latitude, 1e-9);
        assertEquals(2000, favorite(restarted, "Works").getRadius());
        assertNull(favorite(restarted, nameless.name));
        // Counts across all groups, because the two favourites need not share a group.
        assertEquals(2, restarted.getFavoriteGroups().stream().flatMap(g -> g.favorites.stream()).filter(f -> "Twin pass".equals(f.name)).count());
    }

    /** On VTM, the circle of a road block added by long press is drawn by its layer's worker. */
    @Test
    public void roadBlockCircleIsDrawnOnVtm() throws Exception {
        MainActivity activity = MainActivityTest.start("VTM");
        AppController app = activity.baseManager;
        waitFor(() -> !app.favoriteLibrary.isInProgress());
        // A finger held on the map centre > Road block of 0.5 km.
        longPressCentre(app.mapController.getMapLayout());
        pick(latest(), string(app, BaseProxy.string.road_block));
        AlertDialog block = latest();
        ((RangeDialogView) shadowOf(block).getView()).secondEdit.setText("0.5");
        press(block, DialogInterface.BUTTON_POSITIVE);
        // Unlike the Mapsforge path, on VTM the position is confirmed through ActionButtonsLayout.
        find(activity.getWindow().getDecorView(), ActionButtonsLayout.class).confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        // The layer's worker is a private field of AbstractVectorLayer, so it is reached by
        // reflection.
        Field worker = AbstractVectorLayer.class.getDeclaredField("mWorker");
        worker.setAccessible(true);
        // A one-element array lets the lambda hand out its result while the variable stays
        // effectively final.
        RenderBucket[] drawn = new RenderBucket[1];
        waitFor(() -> {
            for (Layer layer : ((PreferenceApplier2) app).mapLibrary.getMap().layers()) {
                if (layer instanceof DraggableLayer) {
                    try {
                        // poll() returns the worker's finished task, or null while none is ready.
                        // The buckets are read through the task's public "buckets" field, and
                        // get() returns the first bucket of the chain.
                        Object task = ((SimpleWorker<?>) worker.get(layer)).poll();
                        if (task != null) drawn[0] = ((RenderBuckets) task.getClass().getField("buckets").get(task)).get();
                    } catch (ReflectiveOperationException e) {
                        // The lambda cannot throw checked exceptions, so a reflection failure
                        // fails the test as an AssertionError.
                        throw new AssertionError(e);
                    }
                }
            }
            return drawn[0] != null;
        });
        Field vertices = RenderBucket.class.getDeclaredField("numVertices");
        vertices.setAccessible(true);
        // The circle is drawn as a non-empty mesh bucket followed by a non-empty line bucket, in
        // that order.
        assertTrue(drawn[0] instanceof MeshBucket && vertices.getInt(drawn[0]) > 0);
        assertTrue(drawn[0].next instanceof LineBucket && vertices.getInt(drawn[0].next) > 0);
    }

    // Same lookup as for favourites, but by group name. Returns null when no group matches.
    private static FavoriteGroup group(FavoriteLibrary library, String name) {
        for (FavoriteGroup group : library.getFavoriteGroups()) {
            if (name.equals(group.name)) return group;
        }
        return null;
    }

    /** Favourites menu > Favourites: the dialog of the group and favourite lists. */
    private static AlertDialog favourites(MainActivity activity) throws InterruptedException {
        activity.dialogMenuFavorites();
        tap(activity.dialog, string(activity.baseManager, BaseProxy.string.favorites));
        // Waits until the tab host is shown, so that latest() returns the favourites dialog and
        // not the menu before it.
        shown(FavoriteTabHost.class);
        return latest();
    }

    /** The dialog's group list, its menu on a group, and a menu entry. */
    private static FavoriteListView groupMenu(AlertDialog favourites, String group, BaseProxy.string entry) {
        FavoriteListView groups = find(favourites.getWindow().getDecorView(), FavoriteTabHost.class).getGroupsPage();
        // The loop does not break, so with duplicate names the last match wins. A name that
        // matches nothing, such as the null passed for imports, leaves position 0, the first
        // group.
        int position = 0;
        for (int i = 0; i < groups.adapter.groups.size(); i++) {
            if (groups.adapter.groups.get(i).name.equals(group)) position = i;
        }
        groups.onItemLongClicked(position);
        // The entry label is resolved through the list's own manager, which gives the same text
        // its menu shows.
        pick(latest(), groups.manager.resourceProxy.getString(entry));
        return groups;
    }

    // newGroups is the number of new-group questions the import is expected to ask, and the number
    // of groups it should add. The text-file test passes 0, and then the helper only waits for the
    // library to go idle.
    private static void importFiles(MainActivity activity, int newGroups, Uri... files) throws InterruptedException {
        AlertDialog favourites = favourites(activity);
        FavoriteListView groups = groupMenu(favourites, null, BaseProxy.string.import_);
        // Import must have launched the document picker with the FavoriteDocumentOpen ordinal as
        // its request code; the picker's result is delivered below under that same code.
        assertEquals(RequestCode.FavoriteDocumentOpen.ordinal(), shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Intent picked = new Intent();
        // The picked files are passed as ClipData items, the way a picker returns a multiple
        // selection.
        picked.setClipData(new ClipData("files", new String[]{"*/*"}, new ClipData.Item(files[0])));
        for (int i = 1; i < files.length; i++) picked.getClipData().addItem(new ClipData.Item(files[i]));
        // The count is taken before the result is delivered, because groups can be added as soon
        // as the import starts.
        int before = groups.adapter.groups.size();
        activity.onActivityResult(RequestCode.FavoriteDocumentOpen.ordinal(), Activity.RESULT_OK, picked);
        saveImportedAsNewGroups(activity.baseManager, newGroups);
        // The groups are in and saved (the dialog refuses to open again while a save runs).
        waitFor(() -> groups.adapter.groups.size() == before + newGroups && !activity.baseManager.favoriteLibrary.isInProgress());
        // Closing the dialog hands its groups back to the library.
        favourites.dismiss();
        ShadowLooper.idleMainLooper();
    }

    /** Answers each "new group / update group" question of an import with a new group. */
    private static void saveImportedAsNewGroups(AppController app, int count) throws InterruptedException {
        String newGroup = string(app, BaseProxy.string.new_group);
        for (int i = 0; i < count; i++) {
            // Each question appears asynchronously, after the previous answer, so each one is
            // awaited in turn.
            waitFor(() -> question(newGroup) != null);
            AlertDialog question = question(newGroup);
            pick(question, newGroup);
            // Dismissing the dialog stops question() from returning the one just answered, because
            // it only accepts dialogs that are still showing.
            question.dismiss();
        }
    }

    private static AlertDialog question(String newGroup) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ListView list = ((AlertDialog) dialog).getListView();
            // A question is recognised by its shape: a showing dialog whose list has exactly two
            // entries, with the new-group label first. Dialogs without a list view return null
            // there and are skipped.
            if (dialog.isShowing() && list != null && list.getCount() == 2 && newGroup.equals(list.getAdapter().getItem(0))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void groupsImportFromGpxGpzKmlKmzGeojsonAndExportAsGpx() throws Exception {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        AppController app = activity.baseManager;
        FavoriteLibrary library = app.favoriteLibrary;
        waitFor(() -> !library.isInProgress() && library.getFavoriteGroupCount(false) > 0);
        File dir = activity.getCacheDir();
        File gpx = new File(dir, "trip.gpx");
        // This GPX file carries a metadata name, so its group is named "Trip" rather than after
        // the file, as asserted below.
        Files.write(gpx.toPath(), ("<?xml version=\"1.0\"?><gpx version=\"1.1\" creator=\"t\"><metadata><name>Trip</name></metadata>"
                + "<wpt lat=\"47.1\" lon=\"8.1\"><name>Inn</name></wpt><wpt lat=\"47.2\" lon=\"8.2\"><name>Lake</name></wpt></gpx>").getBytes(StandardCharsets.UTF_8));
        File kml = new File(dir, "places.kml");
        Files.write(kml.toPath(), ("<?xml version=\"1.0\"?><kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><Placemark><name>Peak</name>"
                + "<Point><coordinates>9.5,46.5,0</coordinates></Point></Placemark></Document></kml>").getBytes(StandardCharsets.UTF_8));

        File geojson = new File(dir, "huts.geojson");
        // The favourite's name comes from the feature's "title" property: "Hut".
        Files.write(geojson.toPath(), ("{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\",\"properties\":{\"title\":\"Hut\"},"
                + "\"geometry\":{\"type\":\"Point\",\"coordinates\":[10.5,47.5]}}]}").getBytes(StandardCharsets.UTF_8));

        // A gpz and a kmz: their document, named after the archive.
        File gpz = new File(dir, "walks.gpz");
        // The try-with-resources closes the archive, and so completes it, before the import reads
        // it.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(gpz))) {
            zip.putNextEntry(new ZipEntry("doc.gpx"));
            zip.write("<?xml version=\"1.0\"?><gpx version=\"1.1\" creator=\"t\"><wpt lat=\"47.3\" lon=\"8.3\"><name>Bridge</name></wpt></gpx>".getBytes(StandardCharsets.UTF_8));
        }
        File kmz = new File(dir, "peaks.kmz");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(kmz))) {
            zip.putNextEntry(new ZipEntry("doc.kml"));
            // The kmz packs the same KML document, so its favourite is named and placed like the
            // one from places.kml.
            zip.write(Files.readAllBytes(kml.toPath()));
        }

        // Group menu > Import, five files picked at once: each becomes a new group.
        importFiles(activity, 5, Uri.fromFile(gpx), Uri.fromFile(kml), Uri.fromFile(geojson), Uri.fromFile(gpz), Uri.fromFile(kmz));
        // Archive imports are named after the archive file: walks.gpz gives the group "walks".
        assertEquals("Bridge", group(library, "walks").favorites.get(0).name);
        // KML coordinates are longitude, latitude, altitude, so "9.5,46.5,0" gives a latitude of
        // 46.5.
        assertEquals(46.5, group(library, "peaks").favorites.get(0).latitude, 1e-9);
        assertEquals("Hut", group(library, "huts").favorites.get(0).name);
        assertEquals(2, group(library, "Trip").favorites.size());
        Favorite peak = group(library, "places").favorites.get(0);
        assertEquals("Peak", peak.name);
        assertEquals(46.5, peak.latitude, 1e-9);

        // A file that is no track file is refused.
        File text = new File(dir, "notes.txt");
        Files.write(text.toPath(), "Inn, Lake".getBytes(StandardCharsets.UTF_8));
        // No group is expected, and no question is asked, for a plain text file.
        importFiles(activity, 0, Uri.fromFile(text));
        waitFor(() -> string(app, BaseProxy.string.file_invalid).equals(ShadowToast.getTextOfLatestToast()));

        // Group menu > Export writes the group as GPX; imported again, it gets a name of its own.
        File out = new File(dir, "out.gpx");
        AlertDialog favourites = favourites(activity);
        groupMenu(favourites, "Trip", BaseProxy.string.export);
        // Delivers the chosen output file as if the create-document picker had returned it.
        activity.onActivityResult(RequestCode.FavoriteGroupDocumentCreate.ordinal(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        // Export writes in the background; a non-empty file together with an idle library marks it
        // as done.
        waitFor(() -> out.length() > 0 && !library.isInProgress());
        GpxParser parser = new GpxParser();
        try (InputStream in = new FileInputStream(out)) {
            parser.parse(in);
        }
        assertEquals(2, parser.getWayPoints().size());
        // Waypoint order follows the group's order: Inn, then Lake at index 1.
        assertEquals("Lake", parser.getWayPoints().get(1).getName());
        // The dialog is closed here because importFiles opens a fresh one.
        favourites.dismiss();
        importFiles(activity, 1, Uri.fromFile(out));
        // The exported file carries the group name "Trip", which is already taken, so the
        // re-import creates "Trip 2" with both waypoints.
        assertEquals(2, group(library, "Trip 2").favorites.size());
    }

    @Test
    public void sortByDescendingDistanceIsKeptWithTheGroup() throws Exception {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        AppController app = activity.baseManager;
        FavoriteLibrary library = app.favoriteLibrary;
        waitFor(() -> !library.isInProgress() && library.getFavoriteGroupCount(false) > 0);
        double[] centre = app.mapController.getMapCenter();
        // The three favourites are added out of order (distances of 0.1, 0.3 and 0.2 from the
        // centre in the first coordinate), so the sort has to reorder them.
        library.addFavorite(FavoritesManager.createFavorite(centre[0] + 0.1, centre[1], "Near"));
        library.addFavorite(FavoritesManager.createFavorite(centre[0] + 0.3, centre[1], "Far"));
        library.addFavorite(FavoritesManager.createFavorite(centre[0] + 0.2, centre[1], "Middle"));
        String quick = string(app, BaseProxy.string.quick_favorites);

        AlertDialog favourites = favourites(activity);
        FavoriteTabHost tabs = find(favourites.getWindow().getDecorView(), FavoriteTabHost.class);
        for (int i = 0; i < tabs.getGroupsPage().adapter.groups.size(); i++) {
            // Clicking the quick-favourites group opens its items page.
            if (quick.equals(tabs.getGroupsPage().adapter.groups.get(i).name)) tabs.getGroupsPage().onItemClicked(i);
        }
        FavoriteLayout list = tabs.getItemsPage();
        list.onItemLongClicked(0);
        pick(latest(), string(app, BaseProxy.string.sort));
        // Picks the distance entry whose label joins the distance text and a marker character with
        // a space; the restart check shows that this is the descending order.
        pick(latest(), StringUtils.mergeText(string(app, BaseProxy.string.distance), " ", "\uffec"));
        // In descending distance, Far (0.3) comes first and Near (0.1) comes last, at index 2.
        waitFor(() -> "Far".equals(list.adapter.favorites.get(0).name) && "Near".equals(list.adapter.favorites.get(2).name));
        // Back on the group's list returns to the group tab.
        assertTrue(favourites.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, tabs.getCurrentTab());
        favourites.dismiss();

        // The group keeps its order: after a restart it is still sorted by descending distance.
        FavoriteLibrary restarted = MainActivityTest.start("Mapsforge").baseManager.favoriteLibrary;
        waitFor(() -> !restarted.isInProgress() && group(restarted, quick) != null);
        // The order is stored with the group, so the restarted library reads back
        // SortOrder.DistanceDesc.
        assertEquals(SortOrder.DistanceDesc, group(restarted, quick).sortOrder);
    }
}
