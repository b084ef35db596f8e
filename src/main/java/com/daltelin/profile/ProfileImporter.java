/*
 * Merges parsed profiles into the adapter list after a given position and into the database. With
 * more than one parsed profile, each one whose travel type and name match an existing profile
 * replaces it in place, keeping its row id, index and active flag, and the rest are inserted as a
 * block in one transaction. A single parsed profile is never merged: it gets a unique name and is
 * inserted. Except for an empty list, ProfileListView.sharedHolder is cleared on exit, even when
 * an exception escapes.
 */
package com.daltelin.profile;

import com.daltelin.core.BaseCoreUtils;

import java.util.ArrayList;

import unnamed.MessageRunnable;
import unnamed.SortTask;

public final class ProfileImporter {
    public final ProfileListView screen;
    public final int position;

    public ProfileImporter(ProfileListView screen, int position) {
        this.screen = screen;
        this.position = position;
    }

    public final void insertProfiles(final ArrayList<Profile> parsed) {
        final ProfileManager manager = screen.manager;
        final ProfileAdapter2 adapter = screen.adapter;
        // Returns before the try block, so sharedHolder is left unchanged for an empty list.
        if (parsed.isEmpty()) return;

        try {
            // Insert parsed profiles after the given position
            if (parsed.size() > 1) {
                // Walking backwards keeps parsed.remove(i) from shifting indices not yet visited.
                for (int i = parsed.size() - 1; i >= 0; i--) {
                    Profile parsedProfile = parsed.get(i);
                    // Replace an existing profile with the same travel type and name
                    for (int j = 0; j < adapter.profiles.size(); j++) {
                        Profile unsavedProfile = adapter.profiles.get(j);
                        if (unsavedProfile.travelType == parsedProfile.travelType
                                && BaseCoreUtils.equals(unsavedProfile.name, parsedProfile.name)) {
                            parsedProfile.rowid = unsavedProfile.rowid;
                            parsedProfile.index = unsavedProfile.index;
                            parsedProfile.active = unsavedProfile.active;
                            adapter.profiles.set(j, parsedProfile);
                            // Overwrite
                            parsed.remove(i);
                            manager.database.updateData(parsedProfile.rowid, parsedProfile.getData());
                            // Only the first matching profile is replaced.
                            break;
                        }
                    }
                }
                if (!parsed.isEmpty()) {
                    // The block keeps parsed order and fills positions position+1 through
                    // position+parsed.size().
                    adapter.profiles.addAll(position + 1, parsed);
                    // runOnUiThread posts the task when called off the UI thread, and the database
                    // writes below do not wait for it.
                    manager.activityRef.get().runOnUiThread(new SortTask(28, this, parsed));
                    // Insert profiles into database
                    long id = manager.database.getMaxId();
                    try {
                        manager.database.getWritableDatabase().beginTransaction();
                        // Walks exactly the inserted block: with position 2 and three profiles it
                        // visits 3, 4, 5 and assigns ids max+1 to max+3.
                        for (int i = position + 1; i <= position + parsed.size(); i++) {
                            Profile unsavedProfile = adapter.profiles.get(i);
                            unsavedProfile.rowid = ++id;
                            manager.database.insertProfile(unsavedProfile);
                        }
                        manager.database.getWritableDatabase().setTransactionSuccessful();
                    } finally {
                        // Without setTransactionSuccessful, after an exception, ending the
                        // transaction rolls back all inserts.
                        manager.database.getWritableDatabase().endTransaction();
                    }
                    manager.database.updateIndexes(adapter.profiles);
                }
            } else {
                Profile unsavedProfile = parsed.get(0);
                // Disambiguate name
                unsavedProfile.name = manager.uniqueProfileName(adapter.profiles, manager.getProfileName(unsavedProfile));
                adapter.profiles.add(position + 1, unsavedProfile);
                manager.activityRef.get().runOnUiThread(new MessageRunnable(11, this));
                // Insert profile into database
                final long id = manager.database.getMaxId();
                unsavedProfile.rowid = id + 1;
                manager.database.insertProfile(unsavedProfile);
                manager.database.updateIndexes(adapter.profiles);
            }
        } finally {
            ProfileListView.sharedHolder = null;
        }
    }
}
