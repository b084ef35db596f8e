/*
 * Extends the library's favourite track adapter and forwards each event to a part of the app
 * controller: the route loader's dialog, the main activity's favourites menu, the routing
 * library's import dialog or the navigation library's progress indicator.
 */
package unnamed;

import android.app.Dialog;

import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.gpx.Track;

import java.util.Collections;

/**
 * Favourite-track events of the map managers (kind 0 PreferenceApplier, 1 PreferenceApplier2):
 * back reopens the route loader dialog or the favourites menu, an opened track goes to the route
 * import dialog, and processing shows the navigation progress.
 */
public final class FavoriteTrackAdapter extends com.daltelin.favorite.track.FavoriteTrackAdapter {
    public final int kind;
    public final AppController target;

    public FavoriteTrackAdapter(AppController target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBackPressed(boolean check) {
        // With check set, only an existing loader dialog is shown again; if it is null nothing
        // happens, and the favourites menu is not opened either.
        if (check) {
            Dialog dialog = target.routeLoader.dialog;
            if (dialog != null) {
                dialog.show();
            }
            return;
        }
        ((MainActivity) target.activityRef.get()).dialogMenuFavorites();
    }

    @Override
    public final void onImport(String name, Track track) {
        // The track is imported on its own: two empty lists and a one-element track list, with the
        // flags true, false, false.
        target.routingLibrary.dialogImportRoute(name, Collections.emptyList(), Collections.emptyList(), Collections.singletonList(track), true, false, false);
    }

    @Override
    public final void processFinished() {
        // processStarted and processFinished toggle the same indicator, so each start needs a
        // matching finish or the progress stays shown.
        target.navigationLibrary.setProgressVisibility(false);
    }

    @Override
    public final void processStarted() {
        target.navigationLibrary.setProgressVisibility(true);
    }
}
