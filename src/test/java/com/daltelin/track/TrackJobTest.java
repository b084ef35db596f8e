/*
 * Runs track recording end to end through the main menu. The test location service feeds five
 * fixes while recording is on. The track is then saved under a typed name and checked in the
 * fav_tracks database, exported to a temporary file through the document picker's activity result,
 * cleared, and imported back until the recording database again holds five points. Menu entries
 * are opened by their localized text, and each fix is 10 s later than the one before.
 */
package com.daltelin.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreConstants;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.RequestCode;
import com.daltelin.cruiser.AppPrefs;
import com.daltelin.cruiser.JobUi;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.MainActivityTest;
import com.daltelin.location.service.LocationUpdatesService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.TrackPropertiesView;

/**
 * Track recording from the main menu's "Track": fixes from the location service are recorded,
 * then the track is saved as a favourite track, exported as GPX through the document picker and,
 * once cleared, imported back from that file.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackJobTest {

    private LocationUpdatesService service;
    private MainActivity activity;
    /**
     * Starts at the wall clock; fix() adds 10 s before each use, so even the first fix is 10 s
     * ahead.
     */
    private long time = System.currentTimeMillis();

    private String text(BaseProxy.string id) {
        return activity.baseManager.resourceProxy.getString(id);
    }

    /** Main menu, "Track", then the entry of the track menu. */
    private void track(BaseProxy.string entry) {
        activity.dialogMenu();
        // Each tap goes to the newest dialog, so the Track submenu is open before its entry is
        // tapped.
        JobUi.tap(JobUi.latest(), text(BaseProxy.string.track));
        JobUi.tap(JobUi.latest(), text(entry));
    }

    /** A fix from the location service, 10 s after the last one. */
    private void fix(double lat) throws InterruptedException {
        JobUi.fix(service, lat, 11, 500, 1.5f, time += 10_000, 200);
    }

    /** AppPrefs keeps the preferences of the first app of the JVM; the next test's app has its own. */
    @After
    public void forgetPreferences() {
        AppPrefs.defaultPrefs = null;
        AppPrefs.prefsEditor = null;
    }

    @Test
    public void recordsFixesThenSavesAndExportsGpx() throws Exception {
        service = JobUi.locationService();
        activity = MainActivityTest.start("Mapsforge");
        TrackLibrary library = activity.baseManager.trackLibrary;
        // The Pro gate of the "Track" entry stays as the code has it (open); the app stays unpaid.
        assertFalse(CoreConstants.PRO_ENABLED);
        track(BaseProxy.string.record);
        assertTrue(library.isTrackEnabled());
        for (int i = 0; i < 5; i++) {
            // Latitudes 48.000 to 48.004, all at longitude 11.
            fix(48 + i * 0.001);
        }
        track(BaseProxy.string.stop);
        assertFalse(library.isTrackEnabled());

        // Saved as a favourite track under the name the user types.
        track(BaseProxy.string.save_collection);
        // The save dialog can appear after the tap has returned, so the test waits for a dialog
        // that holds a TrackPropertiesView.
        JobUi.waitFor(() -> JobUi.latest() != null && JobUi.find(JobUi.latest().getWindow().getDecorView(), TrackPropertiesView.class) != null);
        AlertDialog save = JobUi.latest();
        JobUi.find(save.getWindow().getDecorView(), TrackPropertiesView.class).nameField.setText("Morning walk");
        JobUi.press(save, AlertDialog.BUTTON_POSITIVE);
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("fav_tracks").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor saved = db.rawQuery("SELECT data FROM track WHERE name = ?", new String[]{"Morning walk"})) {
            assertTrue(saved.moveToFirst());
            // The stored data is decoded to text; splitting it on "<trkpt " gives one piece more
            // than there are points, so 6 pieces mean 5 points. The text is the assert message.
            String data = CoreUtils.decode2String(saved.getString(0));
            assertEquals(data, 5, data.split("<trkpt ").length - 1);
        }

        // Exported through the document picker; a cancelled picker writes nothing.
        activity.dialogMenu();
        JobUi.tap(JobUi.latest(), text(BaseProxy.string.track));
        // The submenu entry's label is the export and share strings joined by " / ".
        JobUi.tap(JobUi.latest(), text(BaseProxy.string.export) + " / " + text(BaseProxy.string.share));
        JobUi.tap(JobUi.latest(), text(BaseProxy.string.export));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RequestCode.TrackDocumentCreate.ordinal(), picker.requestCode);
        assertTrue(picker.intent.getStringExtra(Intent.EXTRA_TITLE).endsWith(".gpx"));
        File gpx = File.createTempFile("walk", ".gpx");
        // A cancelled result carries no Uri, and the empty temp file stays at length 0.
        activity.onActivityResult(picker.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(0, gpx.length());
        activity.onActivityResult(picker.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gpx)));
        // The export is written after the result returns, so the test waits for the closing gpx
        // tag before reading the whole file; the last fix appears with latitude 48.004 and
        // longitude 11.0.
        JobUi.waitFor(() -> new String(readAll(gpx), StandardCharsets.UTF_8).contains("</gpx>"));
        String text = new String(readAll(gpx), StandardCharsets.UTF_8);
        assertEquals(text, 5, text.split("<trkpt ").length - 1);
        assertTrue(text, text.contains("<trkpt lat=\"48.004\" lon=\"11.0\">"));

        // Cleared, then the exported file imported back through the document picker.
        track(BaseProxy.string.clear);
        // Clearing asks for confirmation, which the positive button gives.
        JobUi.press(JobUi.latest(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, recordedPoints());
        track(BaseProxy.string.import_);
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RequestCode.TrackDocumentOpen.ordinal(), open.requestCode);
        activity.onActivityResult(open.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gpx)));
        // The import also completes after the result returns, so the test waits until all five
        // points are back.
        JobUi.waitFor(() -> recordedPoints() == 5);
    }

    /** The points in the app's recording database. */
    private int recordedPoints() {
        // Rows with latitude 0 are left out of the count.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("tracks").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor count = db.rawQuery("SELECT COUNT(*) FROM track WHERE lat <> 0", null)) {
            count.moveToFirst();
            return count.getInt(0);
        }
    }

    private static byte[] readAll(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            // A missing or unreadable file reads as no bytes, so a wait on its content keeps
            // polling instead of throwing.
            return new byte[0];
        }
    }
}
