/*
 * Forwards FavoriteAdapter callbacks to an AppController. The kind field decides whether the
 * target is cast to PreferenceApplier or to PreferenceApplier2, and both branches then do the same
 * work. The callbacks reprocess favorites in the navigation library, show or hide its progress
 * indicator, and handle back presses. A back press from BRouter reopens the route loader dialog;
 * any other back press reopens the favorites menu in MainActivity.
 */
package unnamed;

import android.app.Dialog;

import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.PreferenceApplier;
import com.daltelin.cruiser.PreferenceApplier2;
import com.daltelin.favorite.FavoriteAdapter;

public final class FavoriteAdapterCallbacks extends FavoriteAdapter {
    /**
     * 0 means the target must be a PreferenceApplier; any other value means it must be a
     * PreferenceApplier2, or the casts throw ClassCastException.
     */
    public final int kind;
    public final AppController target;

    public FavoriteAdapterCallbacks(AppController appController, int kind) {
        this.kind = kind;
        this.target = appController;
    }

    @Override
    public final void favoritesChanged() {
        // Both branches call processFavorites on the cast target's navigationLibrary.
        switch (this.kind) {
            case 0:
                ((PreferenceApplier) this.target).navigationLibrary.processFavorites();
                return;
            default:
                ((PreferenceApplier2) this.target).navigationLibrary.processFavorites();
                return;
        }
    }

    @Override
    public final void onBackPressed(boolean fromBRouter) {
        switch (this.kind) {
            case 0:
                AppController appController = (PreferenceApplier) this.target;
                // When coming back from BRouter, the route loader's dialog is shown again if one
                // exists; with no dialog the call does nothing, and the favorites menu is not
                // opened either.
                if (fromBRouter) {
                    Dialog dialog = appController.routeLoader.dialog;
                    if (dialog != null) {
                        dialog.show();
                        return;
                    }
                    return;
                }
                ((MainActivity) appController.activityRef.get()).dialogMenuFavorites();
                return;
            default:
                AppController appController2 = (PreferenceApplier2) this.target;
                // Same back handling as the first branch, reached through the PreferenceApplier2
                // cast.
                if (fromBRouter) {
                    Dialog dialog2 = appController2.routeLoader.dialog;
                    if (dialog2 != null) {
                        dialog2.show();
                        return;
                    }
                    return;
                }
                ((MainActivity) appController2.activityRef.get()).dialogMenuFavorites();
                return;
        }
    }

    @Override
    public final void processFinished() {
        // Hides the navigation library's progress indicator, undoing processStarted.
        switch (this.kind) {
            case 0:
                ((PreferenceApplier) this.target).navigationLibrary.setProgressVisibility(false);
                return;
            default:
                ((PreferenceApplier2) this.target).navigationLibrary.setProgressVisibility(false);
                return;
        }
    }

    @Override
    public final void processStarted() {
        // Shows the progress indicator until processFinished hides it.
        switch (this.kind) {
            case 0:
                ((PreferenceApplier) this.target).navigationLibrary.setProgressVisibility(true);
                return;
            default:
                ((PreferenceApplier2) this.target).navigationLibrary.setProgressVisibility(true);
                return;
        }
    }
}
