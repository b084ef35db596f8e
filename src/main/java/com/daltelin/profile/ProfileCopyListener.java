/*
 * Dialog confirm handler that duplicates a profile under the name and travel type entered in the
 * input view. The copy goes right below the source in the adapter and into the database with the
 * next free id, after which the stored order is rewritten. Empty names are ignored silently, and
 * names that match any displayed profile name, ignoring case, are refused with a toast.
 */
package com.daltelin.profile;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.core.TravelType;

public final class ProfileCopyListener implements DialogInterface.OnClickListener {
    public final int position;
    public final Profile sourceProfile;
    public final ProfileView inputDialog;
    public final ProfileListView screen;

    public ProfileCopyListener(ProfileListView screen, ProfileView inputDialog, Profile sourceProfile, int position) {
        this.screen = screen;
        this.inputDialog = inputDialog;
        this.sourceProfile = sourceProfile;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final ProfileAdapter2 adapter = screen.adapter;
        final ProfileManager manager = screen.manager;

        // Hide keyboard
        CoreUtils.hideSoftInput(manager.activityRef.get(), inputDialog.nameEdit.getWindowToken());

        // Check modified fields
        final String profileName = inputDialog.nameEdit.getText().toString().trim();
        // A name of only spaces trims to empty and is ignored the same way.
        if (StringUtils.isEmpty(profileName)) return;
        if (manager.hasProfileName(adapter.profiles, profileName)) {
            CoreUtils.showToast(manager.activityRef.get(), manager.resourceProxy.getString(BaseProxy.string.name_exists));
            return;
        }
        // The spinner position indexes TravelType.values(), so spinner entries must follow the
        // enum's declaration order.
        final TravelType travelType = TravelType.values()[inputDialog.typeSpinner.getSelectedItemPosition()];

        // Create profile copy
        final Profile profileCopy = sourceProfile.copy();
        // The copy is never active, so only the source can stay the active profile.
        profileCopy.active = false;
        profileCopy.name = profileName;
        // Both the map entry and the field are set so the stored data and the in-memory type
        // agree.
        profileCopy.map.put("travelType", travelType.name());
        profileCopy.travelType = travelType;
        adapter.profiles.add(position + 1, profileCopy);
        adapter.notifyItemInserted(position + 1);
        // Add profile to database
        final long id = manager.database.getMaxId();
        // New id is the current maximum plus one, e.g. 7 gives 8.
        profileCopy.rowid = id + 1;
        manager.database.insertProfile(profileCopy);
        manager.database.updateIndexes(adapter.profiles);
    }
}
