/*
 * A Runnable that hands a list to the app controller's favorites, with the target chosen by the
 * type code. Code 0 adds and redraws favorite tracks. Any other value adds and redraws plain
 * favorites. In both branches the navigation progress indicator is shown before the add and hidden
 * after the redraw.
 */
package unnamed;

import com.daltelin.cruiser.AppController;

import java.util.List;

public final class FavoritesUpdater implements Runnable {
    public final int type;
    public final List items;
    public final ModeRoutingAdapter owner;

    public FavoritesUpdater(ModeRoutingAdapter modeRoutingAdapter, List list, int i) {
        this.type = i;
        this.owner = modeRoutingAdapter;
        this.items = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        List list = this.items;
        ModeRoutingAdapter modeRoutingAdapter = this.owner;
        switch (i) {
            case 0:
                // The target is cast to AppController, so it must be that type.
                AppController appController = (AppController) modeRoutingAdapter.target;
                appController.navigationLibrary.setProgressVisibility(true);
                appController.favoriteTrackLibrary.addFavoriteTracks(list);
                appController.favoriteTrackLibrary.redrawFavoriteTracks();
                appController.navigationLibrary.setProgressVisibility(false);
                return;
            // Every code other than 0 lands here, so an unknown value updates plain favorites.
            default:
                AppController appController2 = (AppController) modeRoutingAdapter.target;
                appController2.navigationLibrary.setProgressVisibility(true);
                appController2.favoriteLibrary.addFavorites(list);
                appController2.favoriteLibrary.redrawFavorites();
                appController2.navigationLibrary.setProgressVisibility(false);
                return;
        }
    }
}
