/*
 * Handles a pick from a profile context menu by comparing the chosen label with localized strings
 * for activate, new profile, edit, import, export, share, reset and delete. Each branch acts on
 * the profile at position in the screen's adapter. It does this either directly, through a further
 * dialog, or by starting a document picker whose result arrives later and is tied back to the
 * profile through static fields on ProfileListView. A label that matches none of the strings does
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.RequestCode;
import com.daltelin.profile.Profile;
import com.daltelin.profile.ProfileAdapter2;
import com.daltelin.profile.ProfileCopyListener;
import com.daltelin.profile.ProfileImporter;
import com.daltelin.profile.ProfileListView;
import com.daltelin.profile.ProfileManager;
import com.daltelin.profile.ProfileRenameListener;
import com.daltelin.profile.ProfileView;

import java.util.ArrayList;

public final class ProfileActionListener implements DialogInterface.OnClickListener {

    public final ArrayList items;

    public final ProfileListView screen;

    public final int position;

    public ProfileActionListener(ProfileListView screen, ArrayList items, int position) {
        this.screen = screen;
        this.items = items;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which is used as an index into items, so this list must hold the menu's labels in the
        // order they were shown; otherwise the wrong action runs.
        final String choice = (String) items.get(which);
        final ProfileAdapter2 adapter = screen.adapter;
        final ProfileManager profileManager = screen.manager;
        // Comparing text rather than indexes means the branches do not depend on the menu order,
        // but each label must equal its resource string exactly.
        if (choice.equals(profileManager.resourceProxy.getString(BaseProxy.string.activate))) {
            screen.activateProfile(position);
            return;
        }
        if (choice.equals(profileManager.resourceProxy.getString(BaseProxy.string.new_profile))) {
            // Each dialog is built only while the activity is still valid; otherwise the branch
            // ends without doing anything.
            if (ContextUtils.isActivityValid((Activity) profileManager.activityRef.get())) {
                final Profile profile = (Profile) adapter.profiles.get(position);
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) profileManager.activityRef.get());
                builder.setCustomTitle(DialogUtils.dialogTitle((Context) profileManager.activityRef.get(), profileManager.resourceProxy.getString(BaseProxy.string.new_profile)));
                ProfileView view = new ProfileView(profileManager, adapter.profiles, position);
                builder.setView(view);
                builder.setPositiveButton(new ProfileCopyListener(screen, view, profile, position));
                // The integers passed to ConfirmDeleteListener and ItemLongClickListener3 select
                // their behavior, and each dialog passes its own pair: 3 and 2 here, 2 and 0 for
                // edit, and 1 for reset.
                builder.setNegativeButton(new ConfirmDeleteListener(screen, 3, view));
                builder.setNeutralButton(new ItemLongClickListener3(screen, position, 2));
                builder.show();
                return;
            }
        } else if (choice.equals(profileManager.resourceProxy.getString(BaseProxy.string.edit))) {
            if (ContextUtils.isActivityValid((Activity) profileManager.activityRef.get())) {
                Profile profile = (Profile) adapter.profiles.get(position);
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) profileManager.activityRef.get());
                builder.setCustomTitle(DialogUtils.dialogTitle((Context) profileManager.activityRef.get(), profileManager.getProfileName(profile)));
                // The input is prefilled with the current profile name, which is also used as the
                // dialog title.
                NameInputLayout nameInputView = new NameInputLayout(profileManager, profileManager.getProfileName(profile));
                builder.setView(nameInputView);
                builder.setPositiveButton(new ProfileRenameListener(screen, nameInputView, profile, position));
                builder.setNegativeButton(new ConfirmDeleteListener(screen, 2, nameInputView));
                builder.setNeutralButton(new ItemLongClickListener3(screen, position, 0));
                builder.show();
                return;
            }
        } else if (choice.equals(profileManager.resourceProxy.getString(BaseProxy.string.import_))) {
            // The importer is stored in a static field before the picker starts, because the
            // chosen document arrives in a separate callback that needs the target screen and
            // position.
            ProfileListView.sharedHolder = new ProfileImporter(screen, position);
            // The enum ordinal serves as the request code, so reordering the RequestCode constants
            // changes the code that results are matched against; only .json documents are offered.
            ContextUtils.startDocumentOpenPicker((Activity) profileManager.activityRef.get(), RequestCode.ProfileDocumentOpen.ordinal(), true, new String[]{Extension.json.name()});
            return;
        } else if (choice.equals(profileManager.resourceProxy.getString(BaseProxy.string.export))) {
            // The profile is kept in a static field so the create-document result knows which
            // profile to export; the suggested file name is the profile name plus .json, e.g.
            // Default.json.
            ProfileListView.currentProfile = (Profile) adapter.profiles.get(position);
            ContextUtils.startDocumentCreatePicker((Activity) profileManager.activityRef.get(), RequestCode.ProfileDocumentCreate.ordinal(), profileManager.getProfileName(ProfileListView.currentProfile) + "." + Extension.json.name());
            return;
        } else if (choice.equals(profileManager.resourceProxy.getString(BaseProxy.string.share))) {
            ProfileListView.currentProfile = (Profile) adapter.profiles.get(position);
            // Sharing runs SortTask with code 29 on a new thread, so the work stays off the UI
            // thread.
            new Thread(new SortTask(29, screen, ProfileListView.currentProfile)).start();
            return;
        } else if (choice.equals(profileManager.resourceProxy.getString(BaseProxy.string.reset))) {
            if (ContextUtils.isActivityValid((Activity) profileManager.activityRef.get())) {
                Profile profile = (Profile) adapter.profiles.get(position);
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) profileManager.activityRef.get());
                Context context = (Context) profileManager.activityRef.get();
                LayoutParamsFactory.setTitle(profileManager.resourceProxy, BaseProxy.string.reset, context, builder);
                builder.setMessage(profileManager.getProfileName(profile));
                builder.setPositiveButton(new com.daltelin.profile.ProfileActionListener(screen, profile, position));
                builder.setNegativeButton(null);
                builder.setNeutralButton(new ItemLongClickListener3(screen, position, 1));
                // This dialog is the only one shown with an icon: the profile's own icon, tinted
                // with the accent color.
                builder.show(profileManager.resourceManager.getDrawable(ProfileManager.getProfileIcon(profile), DisplayUtils.getAccentColor()));
                return;
            }
        } else if (choice.equals(profileManager.resourceProxy.getString(BaseProxy.string.delete))) {
            screen.showDeleteDialog(position, true);
            return;
        }
    }
}
