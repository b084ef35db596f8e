/*
 * Builds and shows the profiles dialog on demand. It takes the manager from the Preferences stored
 * in the wrapper's value. It does nothing if the activity is no longer valid.
 */
package unnamed;

import android.content.Context;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.profile.ProfileListView;
import com.daltelin.profile.ProfileManager;

/**
 * Shows the profiles dialog (run on the UI thread once the active profile is stored). Closing it
 * hands the list order back to the manager (DismissActionListener 4).
 */
public final class ProfileHolder implements Runnable {
    public final TaggedWrapper wrapper;

    public ProfileHolder(TaggedWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        ProfileManager manager = ((Preferences) wrapper.value).manager;
        // Returning here means no dialog appears and no dismiss listener is set up.
        if (!ContextUtils.isActivityValid(manager.activityRef.get())) {
            return;
        }
        Context context = manager.activityRef.get();
        ProfileListView view = new ProfileListView(manager);
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        LayoutParamsFactory.setTitle(manager.resourceProxy, BaseProxy.string.profiles, context, builder);
        builder.setView(view);
        // With a null negative button, the dialog closes only through its other controls or by
        // being dismissed.
        builder.setNegativeButton(null);
        builder.setOnDismissListener(new DismissActionListener(view, 4, this));
        // The view keeps the shown dialog so it can close it itself.
        view.profilesDialog = builder.show();
    }
}
