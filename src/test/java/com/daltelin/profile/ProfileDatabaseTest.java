/*
 * Checks ProfileManager's database against the app's default shared preferences in a Robolectric
 * activity. setUp seeds four known preference values first. Each test then uses fresh
 * ProfileManager instances on the same activity, so what one manager writes is seen only through
 * another manager's loadProfiles.
 */
package com.daltelin.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.daltelin.core.TravelType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ProfileDatabaseTest {

    private static final Set<String> LAYERS = new HashSet<>(Arrays.asList("a", "b"));

    private Activity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // commit writes synchronously, so these values (speed 50, dark true, the layers set, keep
        // "mine") are in place before any manager reads them, and later assertions expect them
        // back.
        prefs.edit().putInt("speed", 50).putBoolean("dark", true).putStringSet("layers", LAYERS)
                .putString("keep", "mine").commit();
    }

    /** A new manager reads the profiles back from the database. */
    private Profile loadCar() {
        ProfileManager manager = new ProfileManager(activity);
        manager.database.loadProfiles();
        // The database must hold exactly one profile per TravelType value, so a missing or
        // duplicate type fails here before the car lookup.
        assertEquals(TravelType.values().length, manager.profiles.size());
        for (Profile profile : manager.profiles) {
            if (profile.travelType == TravelType.Car) return profile;
        }
        throw new AssertionError("no car profile");
    }

    /**
     * The database starts with one profile per travel type holding the current preferences;
     * applying one brings its values back, except the global keys.
     */
    @Test
    public void profileSavesAndRestoresPreferenceValues() {
        Profile car = loadCar();
        // Every key changes after the car profile was read: speed and dark are altered, layers is
        // removed, keep is overwritten, and a key the profile never held is added.
        prefs.edit().putInt("speed", 90).putBoolean("dark", false).remove("layers")
                .putString("keep", "other").putString("extra", "x").commit();

        ProfileManager manager = new ProfileManager(activity);
        // "keep" goes into the manager's items, whose keys applyProfile leaves untouched, so it
        // must stay "other" rather than revert to "mine".
        manager.items.add("keep");
        manager.database.applyProfile(car);

        assertEquals(50, prefs.getInt("speed", 0));
        assertTrue(prefs.getBoolean("dark", false));
        assertEquals(LAYERS, prefs.getStringSet("layers", null));
        assertEquals("other", prefs.getString("keep", null));
        // A key absent from the profile is removed, so applying replaces the preferences instead
        // of merging over them.
        assertFalse(prefs.contains("extra"));
    }

    /** writeBackup zips the profiles; restoring the zip puts their data back in the database. */
    @Test
    public void backupZipRoundTrip() throws Exception {
        ProfileManager manager = new ProfileManager(activity);
        manager.database.loadProfiles();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // The backup is taken before the edit below, so it holds speed 50.
            ProfileManager.writeBackup(manager, out);
        }
        Profile car = loadCar();
        car.map.put("speed", 10);
        manager.database.updateData(car.rowid, car.getData());
        // Reading back through a new manager proves the 10 reached the database, so the final 50
        // can only come from the zip.
        assertEquals(10, ((Number) loadCar().map.get("speed")).intValue());

        // run() executes the restore on this thread, with only the last flag set.
        new BackupRestoreTask(manager, new ByteArrayInputStream(zip.toByteArray()),
                false, false, false, false, false, true).run();

        assertEquals(50, ((Number) loadCar().map.get("speed")).intValue());
    }
}
