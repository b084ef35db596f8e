/*
 * Forwards track-screen callbacks from TrackAdapter to an AppController, choosing the concrete
 * controller type by kind. Kind 0 casts the target to PreferenceApplier, and every other kind
 * value, 1 included, casts it to PreferenceApplier2. The target must really be that type, or each
 * callback throws ClassCastException. Each callback reaches one member of the controller: the
 * activity menu, the billing dialog, the navigation progress indicator, the favorite-track library
 * or the location service.
 */
package unnamed;

import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.PreferenceApplier;
import com.daltelin.cruiser.PreferenceApplier2;
import com.daltelin.gpx.Track;
import com.daltelin.track.TrackAdapter;

public final class CruiserTrackAdapter extends TrackAdapter {
    /**
     * Selects the cast used by every callback: 0 means PreferenceApplier, any other value means
     * PreferenceApplier2, fixed at construction.
     */
    public final int kind;
    public final AppController target;

    public CruiserTrackAdapter(AppController target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onBackPressed() {
        switch (this.kind) {
            case 1:
            default:
                // Shows the menu dialog of the activity obtained from the controller's
                // activityRef.
                MainActivity mainActivity = ((PreferenceApplier2) this.target).activityRef.get();
                mainActivity.dialogMenu();
                return;
            case 0:
                MainActivity mainActivity2 = ((PreferenceApplier) this.target).activityRef.get();
                mainActivity2.dialogMenu();
                return;
        }
    }

    @Override
    public final void onPro() {
        switch (this.kind) {
            case 1:
            default:
                ((PreferenceApplier2) this.target).billingDialog.showDialog();
                return;
            case 0:
                ((PreferenceApplier) this.target).billingDialog.showDialog();
                return;
        }
    }

    @Override
    public final void processFinished() {
        // processStarted and processFinished switch the same navigation progress indicator on and
        // off, so a started process needs a matching finished call to hide it again.
        switch (this.kind) {
            case 1:
            default:
                ((PreferenceApplier2) this.target).navigationLibrary.setProgressVisibility(false);
                return;
            case 0:
                ((PreferenceApplier) this.target).navigationLibrary.setProgressVisibility(false);
                return;
        }
    }

    @Override
    public final void processStarted() {
        switch (this.kind) {
            case 1:
            default:
                ((PreferenceApplier2) this.target).navigationLibrary.setProgressVisibility(true);
                return;
            case 0:
                ((PreferenceApplier) this.target).navigationLibrary.setProgressVisibility(true);
                return;
        }
    }

    @Override
    public final void trackAdded(Track track) {
        // Hands the added track to the favorite-track library's add-favorite dialog.
        switch (this.kind) {
            case 1:
            default:
                ((PreferenceApplier2) this.target).favoriteTrackLibrary.dialogAddFavoriteTrack(track);
                return;
            case 0:
                ((PreferenceApplier) this.target).favoriteTrackLibrary.dialogAddFavoriteTrack(track);
                return;
        }
    }

    @Override
    public final void trackEnabled() {
        switch (this.kind) {
            case 1:
            default:
                PreferenceApplier2 applier2 = (PreferenceApplier2) this.target;
                // The flag comes from the controller's own isBackgroundActive, so background
                // location follows the controller's state and not anything passed by the callback.
                applier2.locationService.setBackgroundEnabled(applier2.isBackgroundActive());
                return;
            case 0:
                PreferenceApplier applier = (PreferenceApplier) this.target;
                applier.locationService.setBackgroundEnabled(applier.isBackgroundActive());
                return;
        }
    }
}
