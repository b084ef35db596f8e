/*
 * Dialog confirm handler that renames one profile. It reads the trimmed name, ignores an empty
 * one, and refuses with a toast a name already displayed by any profile, ignoring case. Otherwise
 * it sets the name, redraws the row and writes only the name column of that profile's row.
 */
package com.daltelin.profile;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.SQLiteUtils;
import com.daltelin.core.StringUtils;

import unnamed.NameInputLayout;

public final class ProfileRenameListener implements DialogInterface.OnClickListener {
    public final int position;
    public final Profile profile;
    public final NameInputLayout nameDialog;
    public final ProfileListView screen;

    public ProfileRenameListener(ProfileListView screen, NameInputLayout nameDialog, Profile profile, int position) {
        this.screen = screen;
        this.nameDialog = nameDialog;
        this.profile = profile;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final ProfileAdapter2 adapter = screen.adapter;
        final ProfileManager manager = screen.manager;

        // Hide keyboard
        CoreUtils.hideSoftInput(manager.activityRef.get(), nameDialog.nameField.getWindowToken());

        // Check modified fields
        final String profileName = nameDialog.nameField.getText().toString().trim();
        if (StringUtils.isEmpty(profileName)) return;
        // The profile being renamed is included, so entering its current name in any case shows
        // the name-exists toast.
        if (manager.hasProfileName(adapter.profiles, profileName)) {
            CoreUtils.showToast(manager.activityRef.get(), manager.resourceProxy.getString(BaseProxy.string.name_exists));
            return;
        }

        // Update profile
        profile.name = profileName;
        // The row is redrawn from memory before the database write.
        adapter.notifyItemChanged(position);
        // Update profile in database
        final ProfileDatabase database = manager.database;
        final Object[] os = new Object[2];
        os[0] = profile.name;
        os[1] = profile.rowid;
        // Only the name column changes; the stored settings map is not rewritten.
        SQLiteUtils.execSQL(database, "UPDATE profile SET name = ? WHERE id = ?", os);
    }
}
