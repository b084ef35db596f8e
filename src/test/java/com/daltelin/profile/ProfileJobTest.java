/*
 * Drives the profile and backup features end to end through MainActivity under Robolectric,
 * playing the user's side. The test taps menus, picks dialog entries and answers document pickers
 * by hand: each file uri gets a stream on the shadow content resolver, then onActivityResult is
 * called with the matching RequestCode ordinal. App work runs off the test thread, so every check
 * that depends on it polls with waitFor. Results are checked both in the visible ProfileListView
 * adapter and in the database, which is read through a separate ProfileManager that is closed
 * after each read.
 */
package com.daltelin.profile;

import static com.daltelin.cruiser.JobUi.find;
import static com.daltelin.cruiser.JobUi.shown;
import static com.daltelin.cruiser.JobUi.latest;
import static com.daltelin.cruiser.JobUi.pick;
import static com.daltelin.cruiser.JobUi.press;
import static com.daltelin.cruiser.JobUi.tap;
import static com.daltelin.cruiser.JobUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListAdapter;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.Extension;
import com.daltelin.core.ProcessListener;
import com.daltelin.core.RequestCode;
import com.daltelin.core.TravelType;
import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.JobUi;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.MainActivityTest;
import com.daltelin.cruiser.PreferenceActivityImpl;
import com.daltelin.cruiser.PreferenceApplier;
import com.daltelin.cruiser.R;
import com.daltelin.cruiser.RealTabHost;
import com.daltelin.favorite.FavoriteLibrary;
import com.daltelin.favorite.FavoritesManager;
import com.daltelin.favorite.track.FavoriteTrackAdapter;
import com.daltelin.favorite.track.TrackGroup;
import com.daltelin.gpx.GpxParser;
import com.daltelin.map.mapsforge.MapLibrary;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.FavoriteTrackDialogView;
import unnamed.ProgressProcessAdapter;
import unnamed.RouteOverlayLayer;

/**
 * Job 15, profiles: main menu "Profiles" lists one profile per travel type; a profile goes out
 * to a json document and comes back in as a new profile named after the file, a blank name makes
 * no new profile, and a deleted profile is gone from the database. Backup: the preference
 * screen's Backup export writes profiles and favourites to a zip, and restoring the zip brings
 * them back; a file that is no zip restores nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class ProfileJobTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Resets the preferences before each test, so every test starts the app from the same
        // preference state.
        JobUi.freshPreferences();
    }

    private static String string(AppController app, BaseProxy.string id) {
        // Menu entries, dialog options and toasts are matched by the app's own label for a
        // resource id.
        return app.resourceProxy.getString(id);
    }

    /** Answers the document picker the app just opened with the given file. */
    private static Uri answerPicker(MainActivity activity, RequestCode expected, String path) {
        // Takes the intent the app started for a result and checks that its request code is the
        // expected RequestCode's ordinal. The returned file uri is what the caller registers a
        // stream for and passes back in onActivityResult.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(expected.ordinal(), picker.requestCode);
        return Uri.parse("file://" + path);
    }

    /** Waits for the app to start an activity with the given intent. */
    private static Intent started(MainActivity activity, Predicate<Intent> wanted) throws InterruptedException {
        // A one-element array lets the lambda hand the match out. Each poll drains started
        // activities until one matches; intents that don't match are consumed, so a later call
        // cannot see them.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent intent; found[0] == null && (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (wanted.test(intent)) found[0] = intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Main menu, Profiles: the list of profiles. */
    private static ProfileListView openProfiles(MainActivity activity) throws InterruptedException {
        // The menu opens only once the profile library has an active profile. The list then
        // appears in a new dialog, where it is found by its view class in the latest dialog's
        // decor view.
        waitFor(() -> activity.baseManager.profileLibrary.getActiveProfile() != null);
        activity.dialogMenu();
        tap(activity.dialog, string(activity.baseManager, BaseProxy.string.profiles));
        waitFor(() -> latest() != null && find(latest().getWindow().getDecorView(), ProfileListView.class) != null);
        return find(latest().getWindow().getDecorView(), ProfileListView.class);
    }

    private static ProfileManager stored(Activity activity) {
        // Reads what the database holds, independent of the list adapter. Closing the database
        // after loading leaves the loaded profiles in memory for the caller.
        ProfileManager manager = new ProfileManager(activity);
        manager.database.loadProfiles();
        manager.database.close();
        return manager;
    }

    private static long stored(Activity activity, String name) {
        // Counts stored profiles with exactly this name: 1 means stored once, 0 means gone.
        return stored(activity).profiles.stream().filter(p -> name.equals(p.name)).count();
    }

    @Test
    public void profileGoesOutAsJsonComesBackAndIsDeleted() throws Exception {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        AppController app = activity.baseManager;
        ProfileListView list = openProfiles(activity);
        // A fresh start lists seven profiles; the first is the one exported here and compared
        // later.
        assertEquals(7, list.adapter.profiles.size());
        Profile car = list.adapter.profiles.get(0);

        // Export the first profile to Trip.json
        list.onItemLongClicked(0);
        pick(latest(), string(app, BaseProxy.string.export));
        Uri uri = answerPicker(activity, RequestCode.ProfileDocumentCreate, "/sdcard/Trip.json");
        ByteArrayOutputStream json = new ByteArrayOutputStream();
        // The export writes into this buffer instead of a file, so its json can be inspected.
        shadowOf(activity.getContentResolver()).registerOutputStream(uri, json);
        activity.onActivityResult(RequestCode.ProfileDocumentCreate.ordinal(), Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> string(app, BaseProxy.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        // The match includes the space after the colon, so it also pins down the spacing the json
        // is written with.
        assertTrue(json.toString().contains("\"travelType\": \"" + car.travelType.name() + "\""));

        // Import it again: it lands after the first profile, named after the file
        list.onItemLongClicked(0);
        pick(latest(), string(app, BaseProxy.string.import_));
        uri = answerPicker(activity, RequestCode.ProfileDocumentOpen, "/sdcard/Trip.json");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(json.toByteArray()));
        activity.onActivityResult(RequestCode.ProfileDocumentOpen.ordinal(), Activity.RESULT_OK, new Intent().setData(uri));
        // The import job ends (its importer is let go) once the profile is stored too
        waitFor(() -> list.adapter.profiles.size() == 8 && ProfileListView.sharedHolder == null);
        // The import lands at index 1, right after the long-clicked profile, and takes its name
        // from the file name without its extension.
        Profile trip = list.adapter.profiles.get(1);
        assertEquals("Trip", trip.name);
        // Equal data means the import carries every setting of the exported profile.
        assertEquals(car.getData(), trip.getData());
        assertEquals(1, stored(activity, "Trip"));

        // A new profile with a blank name is not made
        list.onItemLongClicked(0);
        pick(latest(), string(app, BaseProxy.string.new_profile));
        // Two spaces count as blank, so OK must leave the list at eight.
        shown(ProfileView.class).nameEdit.setText("  ");
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(8, list.adapter.profiles.size());

        // Delete the imported profile
        list.onItemLongClicked(1);
        pick(latest(), string(app, BaseProxy.string.delete));
        // Confirms the delete dialog; the list drops back to seven and the database no longer
        // holds "Trip".
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(7, list.adapter.profiles.size());
        assertEquals(0, stored(activity, "Trip"));
    }

    private static long favorites(FavoriteLibrary library, String name) {
        // Counts favourites with this name over all groups, so a duplicate left by a restore shows
        // as 2.
        return library.getFavoriteGroups().stream().flatMap(g -> g.favorites.stream()).filter(f -> name.equals(f.name)).count();
    }

    /** Favourites > Tracks: the dialog's groups with their tracks, once the map holds a line for each track of a shown group. */
    private static String tracks(MainActivity activity) throws InterruptedException {
        activity.dialogMenuFavorites();
        tap(activity.dialog, string(activity.baseManager, BaseProxy.string.tracks));
        // Takes the groups from the dialog's groups page, then closes the dialog before waiting.
        List<TrackGroup> groups = shown(FavoriteTrackDialogView.class).getGroupsPage().adapter.groups;
        latest().dismiss();
        // Waits until the map's RouteOverlayLayers hold as many segments in total as the visible
        // groups hold tracks, so the tracks have reached the map. For example, two visible tracks
        // need two segments.
        waitFor(() -> ((MapLibrary) activity.baseManager.mapController).getLayers().getLayers().stream().filter(RouteOverlayLayer.class::isInstance)
                .mapToInt(l -> ((RouteOverlayLayer) l).segments.size()).sum() == groups.stream().filter(g -> g.visible).mapToInt(g -> g.tracks.size()).sum());
        // Gives for example "[Group=[Ridge, River]]", one name=tracks entry per group, so states
        // compare as plain strings.
        return groups.stream().map(g -> g.name + "=" + g.tracks).toList().toString();
    }

    /** Settings, Backup, then the given option; the screen's answer goes back to the app. */
    private static void backupOption(MainActivity activity, String option) {
        activity.dialogMenu();
        tap(activity.dialog, string(activity.baseManager, BaseProxy.string.settings));
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // Robolectric does not run the activity MainActivity started. The settings screen is
        // therefore built from that intent, and its backup preference is clicked directly.
        PreferenceActivityImpl screen = Robolectric.buildActivity(PreferenceActivityImpl.class, opened.intent).setup().get();
        screen.findPreference(screen.getString(R.string.pref_app_backup_key)).performClick(screen.getPreferenceScreen());
        pick(latest(), option);
        // Hands the screen's result code and intent back to MainActivity as the answer to the
        // settings request, which makes the app act on the chosen option.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Restores a picked file through the backup option "import + replace" (or "+ update") and waits
     * for the restore to end: its last step, the profiles, comes after the favourites, tracks and toasts.
     */
    private static void restore(MainActivity activity, boolean replace, String path, byte[] content) throws InterruptedException {
        AppController app = activity.baseManager;
        // The option label is built as the import label, " + ", then the replace or update label,
        // matching the dialog's entry.
        backupOption(activity, string(app, BaseProxy.string.import_) + " + " + string(app, replace ? BaseProxy.string.replace : BaseProxy.string.update));
        RequestCode code = replace ? RequestCode.BackupDocumentOpenReplace : RequestCode.BackupDocumentOpenUpdate;
        Uri uri = answerPicker(activity, code, path);
        AlertDialog before = latest();
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(content));
        activity.onActivityResult(code.ordinal(), Activity.RESULT_OK, new Intent().setData(uri));
        // The restore shows a new dialog once the file is read; waiting for it to differ from the
        // earlier one keeps the press below off the old dialog.
        waitFor(() -> latest() != before);
        // The app's own progress listener, which also tells when the restore has ended
        CountDownLatch ended = new CountDownLatch(1);
        ProcessListener progress = new ProgressProcessAdapter((PreferenceApplier) app, 0);
        // The listener is set before OK is pressed, so processFinished cannot be missed. It still
        // forwards to the app's progress adapter, so the app's own progress handling runs as
        // usual.
        app.profileLibrary.setProcessListener(new ProcessListener() {
            @Override
            public void processStarted() {
                progress.processStarted();
            }

            @Override
            public void processFinished() {
                progress.processFinished();
                ended.countDown();
            }
        });
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> ended.getCount() == 0);
    }

    @Test
    public void backupGoesToZipAndComesBack() throws Exception {
        // The app started before; at this start a favourite is added at once, before the stored
        // ones are read: it stands once
        MainActivityTest.start("Mapsforge");
        // created leaves the activity not yet started, so the favourite and the listener below are
        // in place before the start reads stored data.
        ActivityController<MainActivity> starting = MainActivityTest.created("Mapsforge");
        starting.get().baseManager.favoriteLibrary.addFavorite(FavoritesManager.createFavorite(48.1, 11.5, "Home"));
        // The favourite tracks load a second after the start; tracks are added once that load has ended
        CountDownLatch tracksLoaded = new CountDownLatch(1);
        starting.get().baseManager.favoriteTrackLibrary.addFavoriteTrackListener(new FavoriteTrackAdapter() {
            @Override
            public void processFinished() {
                tracksLoaded.countDown();
            }
        });
        MainActivity activity = MainActivityTest.start(starting).get();
        AppController app = activity.baseManager;
        // Waits until there is an active profile and at least one favourite group.
        waitFor(() -> app.profileLibrary.getActiveProfile() != null && app.favoriteLibrary.getFavoriteGroupCount(true) > 0);
        // Two favourite tracks go into the backup too; each restore shows each of them once
        waitFor(() -> tracksLoaded.getCount() == 0);
        GpxParser walks = new GpxParser();
        // Two tracks, Ridge and River, of two points each, are parsed and added as favourite
        // tracks.
        walks.parse(new ByteArrayInputStream(("<gpx version=\"1.1\"><trk><name>Ridge</name><trkseg><trkpt lat=\"47\" lon=\"8\"/><trkpt lat=\"47.1\" lon=\"8\"/>"
                + "</trkseg></trk><trk><name>River</name><trkseg><trkpt lat=\"46\" lon=\"8\"/><trkpt lat=\"46.1\" lon=\"8\"/></trkseg></trk></gpx>").getBytes(StandardCharsets.UTF_8)));
        app.favoriteTrackLibrary.addFavoriteTracks(walks.getTracks());
        // Snapshot of groups and tracks before the backup, compared after the update restore.
        String tracks = tracks(activity);

        backupOption(activity, string(app, BaseProxy.string.export));
        // Confirms the export dialog, which then starts the document picker answered next.
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        Uri uri = answerPicker(activity, RequestCode.BackupDocumentCreate, "/sdcard/backup.zip");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(uri, zip);
        activity.onActivityResult(RequestCode.BackupDocumentCreate.ordinal(), Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> string(app, BaseProxy.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        int profiles = 0;
        String gpx = "";
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.toByteArray()))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // Counts profile entries and joins the text of every favourites entry, both chosen
                // by their path prefix inside the zip.
                if (entry.getName().startsWith("backup/profiles/")) profiles++;
                if (entry.getName().startsWith("backup/favorites/")) gpx += new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        assertEquals(7, profiles);
        // split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // counts ">Home<". For example, "a>Home<b" gives two pieces, which is one occurrence.
        assertEquals(1, gpx.split(">Home<", -1).length - 1);
        assertEquals(1, favorites(app.favoriteLibrary, "Home"));

        // Restoring it as an update adds no second copy of the favourite or of a track
        ShadowToast.reset();
        restore(activity, false, "/sdcard/backup.zip", zip.toByteArray());
        // This toast marks the end of the update restore; the reset above keeps an earlier toast
        // from matching.
        waitFor(() -> string(app, BaseProxy.string.no_recorded_track).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, favorites(app.favoriteLibrary, "Home"));
        assertEquals(tracks, tracks(activity));

        // The favourite is gone and a profile lost its settings; both come back from the zip
        app.favoriteLibrary.clearFavorites();
        ProfileManager manager = stored(activity);
        Profile car = manager.profiles.get(0);
        // Overwrites the first profile's data with only its travel type, so all its settings are
        // gone from the database.
        manager.database.updateData(car.rowid, "{\"travelType\":\"" + car.travelType + "\"}");
        manager.database.close();
        restore(activity, true, "/sdcard/backup.zip", zip.toByteArray());
        waitFor(() -> favorites(app.favoriteLibrary, "Home") == 1);
        // car was loaded before the overwrite and still holds the old data, so equality shows that
        // the replace restore wrote it back.
        waitFor(() -> car.getData().equals(stored(activity).profiles.get(0).getData()));
        assertEquals(7, stored(activity).profiles.size());
        // After a replace restore, the tracks sit in one group labelled imported_tracks, holding
        // Ridge and River once each.
        assertEquals("[" + string(app, BaseProxy.string.imported_tracks) + "=[Ridge, River]]", tracks(activity));

        // A file that is no zip restores nothing
        ShadowToast.reset();
        restore(activity, true, "/sdcard/notes.zip", "not a zip".getBytes());
        // The no_profiles toast shows the file was rejected; the count confirms no profile was
        // added or removed.
        waitFor(() -> string(app, BaseProxy.string.no_profiles).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, stored(activity).profiles.size());
    }

    /**
     * Share sends the profile as a json file; importing several files at once replaces a profile
     * of the same name and travel type in place and inserts the others after the chosen one.
     */
    @Test
    public void shareAndImportOfSeveralProfiles() throws Exception {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        AppController app = activity.baseManager;
        ProfileListView list = openProfiles(activity);
        Profile car = list.adapter.profiles.get(0);
        list.onItemLongClicked(0);
        pick(latest(), string(app, BaseProxy.string.share));
        // Share opens a chooser; its wrapped EXTRA_INTENT is the actual send.
        Intent send = started(activity, i -> Intent.ACTION_CHOOSER.equals(i.getAction())).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared json is read from the file that ContextUtils.fileToShare names for the
        // profile and the json extension.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(
                ContextUtils.fileToShare(activity, car.name, Extension.json).toPath()), StandardCharsets.UTF_8));
        assertEquals(car.travelType.name(), json.getString("travelType"));

        list.onItemLongClicked(0);
        pick(latest(), string(app, BaseProxy.string.import_));
        // One file carries the first profile's name and the other is named Trip; both get the same
        // json with speed set to 90.
        Uri same = answerPicker(activity, RequestCode.ProfileDocumentOpen, "/sdcard/" + car.name + ".json");
        Uri other = Uri.parse("file:///sdcard/Trip.json");
        json.put("speed", 90);
        shadowOf(activity.getContentResolver()).registerInputStream(same, new ByteArrayInputStream(json.toString().getBytes()));
        shadowOf(activity.getContentResolver()).registerInputStream(other, new ByteArrayInputStream(json.toString().getBytes()));
        // Both uris go back in ClipData, the way a multi-file pick returns them, instead of in the
        // intent's data.
        ClipData files = ClipData.newRawUri("profiles", same);
        files.addItem(new ClipData.Item(other));
        Intent picked = new Intent();
        picked.setClipData(files);
        activity.onActivityResult(RequestCode.ProfileDocumentOpen.ordinal(), Activity.RESULT_OK, picked);
        waitFor(() -> list.adapter.profiles.size() == 8 && ProfileListView.sharedHolder == null);
        assertEquals("Trip", list.adapter.profiles.get(1).name);
        ProfileManager manager = stored(activity);
        // The same rowid at index 0 shows that the same-named file replaced the profile in place
        // instead of adding a copy; Trip is the only new row.
        assertEquals(car.rowid, manager.profiles.get(0).rowid);
        assertEquals(90, manager.profiles.get(0).map.get("speed"));
        assertEquals(1, stored(activity, "Trip"));
    }

    /**
     * The active profile can be neither activated again nor deleted; activating another one
     * writes its settings and restarts the app.
     */
    @Test
    public void activatingAProfileSwitchesTheSettingsAndRestarts() throws Exception {
        MainActivity activity = MainActivityTest.start("Mapsforge");
        AppController app = activity.baseManager;
        ProfileListView list = openProfiles(activity);
        // The first profile is the active one at start.
        assertTrue(list.adapter.profiles.get(0).active);
        list.onItemLongClicked(0);
        ListAdapter menu = latest().getListView().getAdapter();
        for (int i = 0; i < menu.getCount(); i++) {
            // Every entry of the long-click menu is checked, so neither label appears at any
            // position.
            assertNotEquals(string(app, BaseProxy.string.delete), menu.getItem(i));
            assertNotEquals(string(app, BaseProxy.string.activate), menu.getItem(i));
        }
        latest().dismiss();

        // Index of the first Bike profile; the loop assumes one exists, or get runs out of range.
        int bike = 0;
        while (list.adapter.profiles.get(bike).travelType != TravelType.Bike) bike++;
        list.onItemLongClicked(bike);
        pick(latest(), string(app, BaseProxy.string.activate));
        // Activation finishes the activity; only then are the preference and the database checked.
        waitFor(activity::isFinishing);
        assertEquals(TravelType.Bike, CorePreferences.getTravelType(activity));
        assertEquals(TravelType.Bike, stored(activity).getActiveProfile().travelType);
        // The restart shows up as a started intent for MainActivity, and started waits until it
        // appears.
        started(activity, i -> i.getComponent() != null && MainActivity.class.getName().equals(i.getComponent().getClassName()));
    }
}
