/*
 * Keeps profiles in an SQLite table opened through the manager's activity context, and moves
 * profile settings between that table, the manager's in-memory list and the default shared
 * preferences. On first creation it seeds one profile per travel type from the current
 * preferences. loadProfiles fills and sorts the manager's list and makes sure one profile is
 * active, and applyProfile writes a profile's settings back to preferences. The insert, update and
 * index methods let restore and listing code persist their changes.
 */
package com.daltelin.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.core.TravelType;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

public final class ProfileDatabase extends SQLiteOpenHelper {

    public final ProfileManager manager;

    public ProfileDatabase(ProfileManager manager) {
        super((Context) manager.activityRef.get(), "profiles", null, 1);
        this.manager = manager;
    }

    @Override
    public final void onConfigure(SQLiteDatabase db) {
        // Write-ahead logging lets readers work alongside a writer on the same database.
        setWriteAheadLoggingEnabled(true);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // The id column holds Profile.rowid and idx holds the list position. The data column holds
        // the encoded settings map, and metadata is stored as returned by getMetadata.
        db.execSQL("CREATE TABLE profile (id INTEGER, idx INTEGER, name TEXT, data TEXT, metadata TEXT, PRIMARY KEY (id))");
        // One default profile per travel type, row ids and indexes starting at 1
        long rowid = 0;
        for (TravelType travelType : TravelType.values()) {
            ProfileManager manager = this.manager;
            Profile profile = new Profile();
            // Only the seeded profile whose type equals the travel type saved in preferences
            // starts active.
            profile.active = travelType == CorePreferences.getTravelType((Context) manager.activityRef.get());
            profile.travelType = travelType;
            profile.name = manager.getProfileName(profile);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context) manager.activityRef.get());
            // Each seeded profile starts as a full copy of the current preferences. It is tagged
            // with its own travel type so that loadProfiles can restore the type later.
            profile.map.putAll(prefs.getAll());
            profile.map.put("travelType", travelType.name());
            rowid++;
            profile.rowid = rowid;
            profile.index = rowid;
            db.execSQL("INSERT INTO profile (id, idx, name, data, metadata) VALUES (?, ?, ?, ?, ?)", new Object[]{profile.rowid, profile.index, profile.name, CoreUtils.encode(profile.getData()), profile.getMetadata()});
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final void insertProfile(Profile profile) {
        // The caller must set rowid and index first. Data is encoded here, matching the decode in
        // loadProfiles.
        SQLiteUtils.execSQL(this, "INSERT INTO profile (id, idx, name, data, metadata) VALUES (?, ?, ?, ?, ?)", profile.rowid, profile.index, profile.name, CoreUtils.encode(profile.getData()), profile.getMetadata());
    }

    public final void updateData(long id, String data) {
        SQLiteUtils.execSQL(this, "UPDATE profile SET data = ? WHERE id = ?", CoreUtils.encode(data), id);
    }

    public final long getMaxId() {
        // Returns 1 when the query yields no row or fails. Callers pre-increment the result, so
        // new ids start above it.
        long rowid = 1;
        Cursor cursor = null;
        try {
            cursor = SQLiteUtils.rawQuery(this, "SELECT MAX(id) FROM profile");
            if (cursor.moveToNext()) {
                rowid = cursor.getLong(0);
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return rowid;
    }

    public final void loadProfiles() {
        ProfileManager manager = this.manager;
        long start = System.currentTimeMillis();
        Cursor cursor = null;
        try {
            cursor = SQLiteUtils.rawQuery(this, "SELECT id, idx, name, data, metadata FROM profile");
            while (cursor.moveToNext()) {
                long rowid = cursor.getLong(0);
                long index = cursor.getLong(1);
                String name = cursor.getString(2);
                String data = cursor.getString(3);
                String metadata = cursor.getString(4);
                Profile profile = new Profile();
                profile.rowid = rowid;
                profile.index = index;
                profile.name = name;
                // Rows whose data decodes to an empty string are skipped and never reach the list.
                data = CoreUtils.decode2String(data);
                if (StringUtils.isEmpty(data)) {
                    continue;
                }
                profile.setData(data);
                try {
                    // A missing or unknown travelType value makes valueOf throw, and such a
                    // profile falls back to Car.
                    profile.travelType = TravelType.valueOf((String) profile.map.get("travelType"));
                } catch (Exception e) {
                    profile.travelType = TravelType.Car;
                }
                profile.setMetadata(CoreUtils.decode2String(metadata));
                // Rows are appended to the manager's list, so calling this again without clearing
                // the list adds the same profiles twice.
                manager.profiles.add(profile);
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            try {
                IOUtils.closeQuietly(cursor);
                // Sorting runs in finally, so any rows read before a failure are still put in
                // ProfileIndexComparator order.
                BaseCoreUtils.sort(manager.profiles, new ProfileIndexComparator());
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
        }
        if (BaseCoreConstants.DEBUG) {
            BaseCoreConstants.LOGGER.fine("Read profiles: " + (System.currentTimeMillis() - start) + " ms");
        }
        // Active profile check
        Profile activeProfile = manager.getActiveProfile();
        CopyOnWriteArrayList<Profile> profiles = manager.profiles;
        // If no profile is marked active, the first one of the preferred travel type is activated,
        // or failing that the first in sorted order. This changes only the in-memory object, not
        // the table.
        if (activeProfile == null) {
            TravelType travelType = CorePreferences.getTravelType((Context) manager.activityRef.get());
            for (Profile profile : profiles) {
                if (profile.travelType == travelType) {
                    profile.active = true;
                    return;
                }
            }
            if (!profiles.isEmpty()) {
                profiles.get(0).active = true;
            }
        }
    }

    /**
     * Preference keys listed in manager.items survive a profile switch: their current values are
     * written back after clear, and the profile's own values for them are ignored. Every other key
     * is replaced by the profile's map. The editor performs clear before the puts whatever the
     * call order, and apply saves asynchronously.
     */
    public final void applyProfile(Profile profile) {
        ProfileManager manager = this.manager;
        Context activity = (Context) manager.activityRef.get();
        ArrayList<String> items = manager.items;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The snapshot is taken before clear so that the kept keys can be written back.
        Map<String, ?> map = prefs.getAll();
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (!items.contains(entry.getKey())) {
                continue;
            }
            CorePreferences.savePreference(editor, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Object> entry : profile.map.entrySet()) {
            if (items.contains(entry.getKey())) {
                continue;
            }
            CorePreferences.savePreference(editor, entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /**
     * Indexes become 1-based list positions, so a list of three gets 1, 2 and 3, all written in
     * one transaction. An empty list changes nothing.
     */
    public final void updateIndexes(CopyOnWriteArrayList<Profile> profiles) {
        if (profiles.isEmpty()) {
            return;
        }
        try {
            this.getWritableDatabase().beginTransaction();
            for (int i = 0; i < profiles.size(); ++i) {
                profiles.get(i).index = i + 1;
                SQLiteUtils.execSQL(this, "UPDATE profile SET idx = ? WHERE id = ?", profiles.get(i).index, profiles.get(i).rowid);
            }
            this.getWritableDatabase().setTransactionSuccessful();
        } finally {
            this.getWritableDatabase().endTransaction();
        }
    }
}
