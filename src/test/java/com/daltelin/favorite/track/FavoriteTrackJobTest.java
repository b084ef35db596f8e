/*
 * Drives the favourite-tracks dialog end to end under Robolectric: import from GPX and gpz,
 * sorting, a refused non-GPX file, group export and share, centring on a track, and a second app
 * start. The helpers run in order: loaded waits out the library's delayed first load, tracks opens
 * the dialog, groups finds its group page, groupMenu long-clicks group 0 and picks an entry by
 * label, and importFiles returns the picked files through onActivityResult. The default group may
 * already hold tracks, so counts and indexes are taken relative to its size before the import.
 */
package com.daltelin.favorite.track;

import static com.daltelin.cruiser.JobUi.find;
import static com.daltelin.cruiser.JobUi.latest;
import static com.daltelin.cruiser.JobUi.pick;
import static com.daltelin.cruiser.JobUi.press;
import static com.daltelin.cruiser.JobUi.shared;
import static com.daltelin.cruiser.JobUi.tap;
import static com.daltelin.cruiser.JobUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.RequestCode;
import com.daltelin.core.StringUtils;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.MainActivityTest;
import com.daltelin.cruiser.RealTabHost;
import com.daltelin.gpx.GpxParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import unnamed.FavoriteTrackDialogView;
import unnamed.TrackGroupView;

/**
 * Job 14: favourite tracks, imported into a group from GPX, sorted, exported and shared, and kept
 * over a restart, through the favourites menu's "Tracks" dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FavoriteTrackJobTest {

    /** Waits for the library's first load, which starts a second after the app. */
    private static void loaded(FavoriteTrackLibrary library) throws InterruptedException {
        // The first load starts about a second after the app, so polling isInProgress any earlier
        // could pass before loading has begun.
        Thread.sleep(1200);
        waitFor(() -> !library.isInProgress());
    }

    /** Favourites menu > Tracks: the dialog and its group list. */
    private static AlertDialog tracks(MainActivity activity) throws InterruptedException {
        activity.dialogMenuFavorites();
        tap(activity.dialog, activity.baseManager.resourceProxy.getString(BaseProxy.string.tracks));
        // The dialog's view appears asynchronously, so it is polled for before the newest dialog
        // is returned.
        waitFor(() -> find(latest().getWindow().getDecorView(), FavoriteTrackDialogView.class) != null);
        return latest();
    }

    private static TrackGroupView groups(AlertDialog tracks) {
        // Looks the view up again on each call instead of keeping a reference, so callers get the
        // group page of the dialog passed in.
        return find(tracks.getWindow().getDecorView(), FavoriteTrackDialogView.class).getGroupsPage();
    }

    private static void groupMenu(AlertDialog tracks, BaseProxy.string entry) {
        TrackGroupView groups = groups(tracks);
        groups.onItemLongClicked(0);
        // Resolves the entry's label through the group view's manager, so menu items are matched
        // by their text.
        pick(latest(), groups.manager.resourceProxy.getString(entry));
    }

    // Needs at least one file: the first seeds the ClipData and the rest are added as further
    // items of the same pick.
    private static void importFiles(MainActivity activity, AlertDialog tracks, File... files) {
        groupMenu(tracks, BaseProxy.string.import_);
        // Checks and consumes the open-document request the Import entry started, before its
        // result is returned under the same code.
        assertEquals(RequestCode.FavoriteTrackDocumentOpen.ordinal(), shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Intent picked = new Intent();
        picked.setClipData(new ClipData("files", new String[]{"*/*"}, new ClipData.Item(Uri.fromFile(files[0]))));
        for (int i = 1; i < files.length; i++) picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
        activity.onActivityResult(RequestCode.FavoriteTrackDocumentOpen.ordinal(), Activity.RESULT_OK, picked);
    }

    private static File gpx(File dir, String name, String tracks) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), ("<?xml version=\"1.0\"?><gpx version=\"1.1\" creator=\"t\">" + tracks + "</gpx>").getBytes(StandardCharsets.UTF_8));
        return file;
    }

    // Builds a named three-point track at lat, lat + 0.01 and lat + 0.02; River at 47.1 spans 47.1
    // to 47.12, centred at 47.11.
    private static String track(String name, double lat) {
        return "<trk><name>" + name + "</name><trkseg><trkpt lat=\"" + lat + "\" lon=\"8.0\"/><trkpt lat=\"" + (lat + 0.01) + "\" lon=\"8.01\"/>"
                + "<trkpt lat=\"" + (lat + 0.02) + "\" lon=\"8.0\"/></trkseg></trk>";
    }

    @Test
    public void tracksAreImportedSortedExportedAndKept() throws Exception {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        FavoriteTrackLibrary library = activity.baseManager.favoriteTrackLibrary;
        loaded(library);
        File dir = activity.getCacheDir();
        File walks = gpx(dir, "walks.gpx", track("Ridge", 47.0) + track("River", 47.1));
        // An empty track name makes the import fall back to the file's base name, loop.
        File loop = gpx(dir, "loop.gpx", track("", 46.0));

        // Group menu > Import, two files: the tracks join the group, an unnamed one named by its file.
        AlertDialog tracks = tracks(activity);
        TrackGroupView groups = groups(tracks);
        int before = groups.adapter.groups.get(0).tracks.size();
        importFiles(activity, tracks, walks, loop);
        // The import first shows a list dialog; the wait requires it to be showing with a positive
        // button and two list entries, matching the two GPX documents in both tests, before it is
        // confirmed.
        waitFor(() -> latest().isShowing() && latest().getButton(DialogInterface.BUTTON_POSITIVE) != null && latest().getListView() != null
                && latest().getListView().getCount() == 2);
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        // Walks holds two tracks and loop one, so three are appended after the existing ones, with
        // loop last at before + 2.
        waitFor(() -> groups.adapter.groups.get(0).tracks.size() == before + 3);
        assertEquals("loop", groups.adapter.groups.get(0).tracks.get(before + 2).name);

        // The group's tracks, sorted by descending name.
        groups.onItemClicked(0);
        FavoriteTrackView list = find(tracks.getWindow().getDecorView(), FavoriteTrackDialogView.class).getItemsPage();
        list.onItemLongClicked(0);
        pick(latest(), activity.baseManager.resourceProxy.getString(BaseProxy.string.sort));
        // The sort entry's label is the name label merged with a marker character by
        // StringUtils.mergeText.
        pick(latest(), StringUtils.mergeText(activity.baseManager.resourceProxy.getString(BaseProxy.string.name), " ", "\uffec"));
        // River before Ridge before loop is descending only when letter case is ignored, since a
        // lowercase first letter would otherwise sort ahead of the capitals.
        waitFor(() -> "River".equals(list.adapter.tracks.get(0).name) && "loop".equals(list.adapter.tracks.get(2).name));

        // A file that is no GPX is refused.
        Files.write(new File(dir, "notes.txt").toPath(), "Ridge, River".getBytes(StandardCharsets.UTF_8));
        // A text file is rejected with the file_invalid toast rather than being added to the
        // group.
        importFiles(activity, tracks, new File(dir, "notes.txt"));
        waitFor(() -> activity.baseManager.resourceProxy.getString(BaseProxy.string.file_invalid).equals(ShadowToast.getTextOfLatestToast()));

        // Group menu > Export: a zip of one GPX file per track.
        File out = new File(dir, "group.zip");
        groupMenu(tracks, BaseProxy.string.export);
        // Returns the target file under the group document-create code, which is what makes the
        // export write the zip.
        activity.onActivityResult(RequestCode.FavoriteTrackGroupDocumentCreate.ordinal(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        waitFor(() -> out.length() > 0 && !library.isInProgress());
        int entries = 0;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(out))) {
            while (zip.getNextEntry() != null) {
                GpxParser parser = new GpxParser();
                parser.parse(new java.io.ByteArrayInputStream(zip.readAllBytes()));
                // Every entry is parsed as its own GPX document and must hold its track's three
                // points.
                assertEquals(3, parser.getTracks().get(0).getSegments().get(0).getPoints().size());
                entries++;
            }
        }
        // One entry per track in the group, existing tracks included.
        assertEquals(before + 3, entries);
        // Group menu > Share hands the same zip to the share chooser.
        groupMenu(tracks, BaseProxy.string.share);
        // Share passes a URI whose last segment is the group's name plus .zip as EXTRA_STREAM to
        // the chooser.
        assertEquals(groups.adapter.groups.get(0).name + ".zip", shared(activity).getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).getLastPathSegment());
        // The track menu's Center on map closes the dialog and centres the first track, River.
        list.onItemLongClicked(0);
        pick(latest(), activity.baseManager.resourceProxy.getString(BaseProxy.string.center_on_map));
        assertFalse(tracks.isShowing());
        // After the descending sort the first track is River, spanning 47.1 to 47.12, so the map
        // centres at 47.11 and the dialog is closed.
        assertEquals(47.11, activity.baseManager.mapController.getMapCenter()[0], 1e-3);
        // Runs the main looper's pending tasks before the second start.
        ShadowLooper.idleMainLooper();

        // After a restart the group still holds them.
        MainActivity restarted = MainActivityTest.start("Mapsforge");
        loaded(restarted.baseManager.favoriteTrackLibrary);
        TrackGroupView kept = groups(tracks(restarted));
        // The restarted app's group must hold the same total, so the imported tracks were kept.
        assertEquals(before + 3, kept.adapter.groups.get(0).tracks.size());
    }

    @Test
    public void tracksComeInFromGpz() throws Exception {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        loaded(activity.baseManager.favoriteTrackLibrary);
        File dir = activity.getCacheDir();
        File gpz = new File(dir, "hikes.gpz");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(gpz))) {
            zip.putNextEntry(new ZipEntry("walks.gpx"));
            // The gpx helper also writes each document into the cache folder; its bytes are then
            // copied into the archive entry.
            zip.write(Files.readAllBytes(gpx(dir, "walks.gpx", track("Ridge", 47.0) + track("River", 47.1)).toPath()));
            zip.putNextEntry(new ZipEntry("loop.gpx"));
            zip.write(Files.readAllBytes(gpx(dir, "loop.gpx", track("", 46.0)).toPath()));
        }

        // Group menu > Import of one gpz into the one default group: the tracks of both its
        // documents, an unnamed one named by the gpz.
        AlertDialog tracks = tracks(activity);
        TrackGroupView groups = groups(tracks);
        assertEquals(1, groups.adapter.groups.size());
        int before = groups.adapter.groups.get(0).tracks.size();
        importFiles(activity, tracks, gpz);
        waitFor(() -> latest().isShowing() && latest().getButton(DialogInterface.BUTTON_POSITIVE) != null && latest().getListView() != null
                && latest().getListView().getCount() == 2);
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> groups.adapter.groups.get(0).tracks.size() == before + 3);
        // Tracks keep document and in-file order, so River is second; the unnamed track takes the
        // gpz's base name, hikes, not its entry name loop.
        assertEquals("River", groups.adapter.groups.get(0).tracks.get(before + 1).name);
        assertEquals("hikes", groups.adapter.groups.get(0).tracks.get(before + 2).name);
    }
}
