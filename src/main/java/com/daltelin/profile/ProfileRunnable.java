/*
 * Runs one of two profile jobs chosen by kind, with target and payload cast to types that depend
 * on that choice. Kind 0 saves the current preferences into the active profile and then posts a
 * ProfileHolder to the UI thread. Any other kind saves the metadata of all listed profiles, closes
 * the profiles dialog, applies the chosen profile and restarts the activity.
 */
package com.daltelin.profile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.daltelin.core.ContextUtils;
import com.daltelin.core.SQLiteUtils;

import java.util.Iterator;

import unnamed.Preferences;
import unnamed.ProfileHolder;
import unnamed.TaggedWrapper;

public final class ProfileRunnable implements Runnable {

    /**
     * A value of 0 selects the preference snapshot and any other value selects the apply path.
     * Target and payload must match that choice, or the casts fail.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ProfileRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Store the current preferences into the active profile
                ProfileManager manager = (ProfileManager) this.target;
                TaggedWrapper wrapper = (TaggedWrapper) this.payload;
                // Only the first active profile is updated, because the loop stops after it.
                for (Profile profile : manager.profiles) {
                    if (!profile.active) {
                        continue;
                    }
                    // The map is cleared first so that keys no longer present in preferences do
                    // not linger in the saved profile.
                    profile.map.clear();
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context) manager.activityRef.get());
                    profile.map.putAll(prefs.getAll());
                    profile.map.put("travelType", profile.travelType.name());
                    manager.database.updateData(profile.rowid, profile.getData());
                    break;
                }
                ((Activity) ((Preferences) wrapper.value).manager.activityRef.get()).runOnUiThread(new ProfileHolder(wrapper));
                return;
            }
            default: {
                // Save the metadata of all listed profiles, then apply the chosen profile
                ProfileListView listView = (ProfileListView) this.target;
                ProfileManager manager = listView.manager;
                try {
                    // All metadata updates share one transaction and are committed together or not
                    // at all.
                    manager.database.getWritableDatabase().beginTransaction();
                    Iterator<?> iterator = listView.adapter.profiles.iterator();
                    while (iterator.hasNext()) {
                        Profile profile = (Profile) iterator.next();
                        SQLiteUtils.execSQL(manager.database, "UPDATE profile SET metadata = ? WHERE id = ?", profile.getMetadata(), profile.rowid);
                    }
                    manager.database.getWritableDatabase().setTransactionSuccessful();
                } finally {
                    manager.database.getWritableDatabase().endTransaction();
                }
                listView.profilesDialog.dismiss();
                // Preferences are applied after the database writes and before the restart, so the
                // restarted activity starts from the chosen profile's settings.
                manager.database.applyProfile((Profile) this.payload);
                ContextUtils.restartActivity((Activity) manager.activityRef.get(), true);
                return;
            }
        }
    }
}
