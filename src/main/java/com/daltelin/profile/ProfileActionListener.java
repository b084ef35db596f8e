/*
 * Handles a button click in a profile dialog in one of two ways, fixed by which constructor built
 * it. Mode 0 rebuilds the profile's settings map from the default shared preferences, keeping only
 * keys listed in the manager's items, saves it to the database and, for the active profile,
 * applies it and restarts the activity. Any other mode removes the profile at the given position
 * from the adapter, deletes its row and rewrites the stored order.
 */
package com.daltelin.profile;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.daltelin.core.ContextUtils;
import com.daltelin.core.SQLiteUtils;

import java.util.Map;

public final class ProfileActionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final int position;
    public final Profile profile;
    public final ProfileListView screen;

    /**
     * Position before profile builds the delete handler (mode 1).
     */
    public ProfileActionListener(ProfileListView screen, int position, Profile profile) {
        this.mode = 1;
        this.screen = screen;
        this.position = position;
        this.profile = profile;
    }

    /**
     * Profile before position builds the save handler (mode 0).
     */
    public ProfileActionListener(ProfileListView screen, Profile profile, int position) {
        this.mode = 0;
        this.screen = screen;
        this.profile = profile;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // Clearing first drops values whose keys are no longer in the preferences or in
                // items.
                profile.map.clear();
                ProfileManager manager = screen.manager;
                for (final Map.Entry<String, ?> entry : PreferenceManager.getDefaultSharedPreferences(manager.activityRef.get()).getAll().entrySet()) {
                    if (!manager.items.contains(entry.getKey())) continue;
                    profile.map.put(entry.getKey(), entry.getValue());
                }
                // Written after the loop, so it replaces any preference value copied under the
                // same key.
                profile.map.put("travelType", profile.travelType.name());
                screen.adapter.notifyItemChanged(position);
                // Update profile in database
                manager.database.updateData(profile.rowid, profile.getData());
                // Apply active profile and restart
                if (profile.active) {
                    // The dialog is dismissed before the activity restart.
                    screen.profilesDialog.dismiss();
                    manager.database.applyProfile(profile);
                    ContextUtils.restartActivity(manager.activityRef.get(), true);
                }
                return;
            default:
                ProfileAdapter2 adapter = screen.adapter;
                // The list removal and the notification use the same position, so it must still
                // match the row's adapter index.
                adapter.profiles.remove(position);
                adapter.notifyItemRemoved(position);
                manager = screen.manager;
                final ProfileDatabase database = manager.database;
                final Object[] os = new Object[1];
                os[0] = profile.rowid;
                SQLiteUtils.execSQL(database, "DELETE FROM profile WHERE id = ?", os);
                // Gets the list after removal, so the stored order follows the remaining profiles.
                manager.database.updateIndexes(adapter.profiles);
        }
    }
}
