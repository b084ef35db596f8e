/*
 * Handles search screen events for the app controller. Back press shows the route loader's dialog
 * again, if there is one. A selected result is routed by its address origin: three origins open
 * the related favorite, favorite route or favorite track from the matching library. Any other
 * origin centers the map on the address and opens its address menu.
 */
package unnamed;

import android.app.Dialog;

import com.daltelin.cruiser.AppController;
import com.daltelin.favorite.Favorite;
import com.daltelin.favorite.route.FavoriteRoute;
import com.daltelin.favorite.track.FavoriteTrack;
import com.daltelin.rest.model.Address;
import com.daltelin.search.SearchAdapter;

public final class SearchResultAdapter extends SearchAdapter {
    public final AppController mainScreen;

    public SearchResultAdapter(AppController mainScreen) {
        super();
        this.mainScreen = mainScreen;
    }

    @Override
    public final void onBackPressed() {
        Dialog dialog = this.mainScreen.routeLoader.dialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public final void onResultSelect(Address address, boolean isFavorite) {
        // The branch depends on the origin's ordinal, so ordinals 5, 6 and 7 must keep matching
        // origins whose relatedObject is a Favorite, FavoriteRoute and FavoriteTrack respectively,
        // or the casts fail.
        int ordinal = address.origin.ordinal();
        AppController preferenceApplier = this.mainScreen;
        switch (ordinal) {
            case 5:
                // Only the favorite branch passes isFavorite on; the other branches ignore it.
                preferenceApplier.favoriteLibrary.loadFavorite((Favorite) address.relatedObject, isFavorite);
                break;
            case 6:
                preferenceApplier.favoriteRouteLibrary.loadFavoriteRoute((FavoriteRoute) address.relatedObject);
                break;
            case 7:
                preferenceApplier.favoriteTrackLibrary.loadFavoriteTrack((FavoriteTrack) address.relatedObject);
                break;
            default:
                // The map is centered first, then the address menu opens with false as its flag.
                preferenceApplier.mapController.setMapCenter(address.latitude, address.longitude);
                preferenceApplier.routeLoader.showAddressMenu(address, false);
                break;
        }
    }
}
