/*
 * Turns a point picked on the map into one follow-up action. The action depends on the type of
 * target and on kind. A PositionMenuClickListener target reaches search or an external map through
 * its presenter's AppController. Any other target is cast to the listener type that its kind
 * expects.
 */
package unnamed;

import com.daltelin.cruiser.AppController;
import com.daltelin.map.api.PositionAdapter;

/**
 * A map position picked for a menu action. From the point menu (PositionMenuClickListener):
 * 0 what is here, 1 show address, 2 OpenStreetMap, 3 Google Maps, 4 Mapillary. Otherwise by kind:
 * 0 adds a road block of the chosen radius there (PositionDialogListener), 1 moves the favourite
 * of a FavoriteMenuListener there, 4 (main menu) and 5 (favourites list)
 * add a favourite there.
 */
public final class PositionCallback extends PositionAdapter {
    /**
     * Action code. The same number means different things for a menu target and for other targets.
     */
    public final int kind;
    public final Object target;

    public PositionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Stores menu as target, so kind takes its point-menu meaning in onPositionSelected.
     */
    public PositionCallback(PositionMenuClickListener menu, int kind) {
        this.kind = kind;
        this.target = menu;
    }

    @Override
    public final void onPositionSelected(double latitude, double longitude) {
        // The type test comes first. For a menu target every kind is a menu action, so the
        // road-block and favourite cases below never run for it.
        if (target instanceof PositionMenuClickListener) {
            AppController state = ((PositionMenuClickListener) target).presenter.state;
            switch (kind) {
                case 0:
                    state.searchLibrary.whatIsHere(latitude, longitude);
                    break;
                case 1:
                    state.searchLibrary.reverseGeocode(latitude, longitude);
                    break;
                case 2:
                    state.mapController.showOnOpenStreetMap(latitude, longitude);
                    break;
                case 3:
                    state.mapController.showOnGoogleMaps(latitude, longitude);
                    break;
                // Any kind above 3, such as 4, opens Mapillary.
                default:
                    state.mapController.showOnMapillary(latitude, longitude);
                    break;
            }
            return;
        }
        switch (kind) {
            // The radius is read from the static field when the point is picked, not when this
            // callback was built.
            case 0:
                ((ActivityContext) ((PositionDialogListener) target).target).routeController.addNogo(latitude, longitude, RadiusSelectorView.radiusMeters);
                break;
            case 1:
                FavoriteMenuListener favoriteMenu = (FavoriteMenuListener) target;
                favoriteMenu.owner.state.favoriteLibrary.moveFavorite(favoriteMenu.favorite, latitude, longitude);
                break;
            case 4:
                ((MainMenuClickListener) target).activity.baseManager.favoriteLibrary.dialogAddFavorite(latitude, longitude, null, null, null, false);
                break;
            case 5:
                ((MapActionDialogListener) target).activity.baseManager.favoriteLibrary.dialogAddFavorite(latitude, longitude, null, null, null, false);
                break;
            // Kinds 2 and 3 and unknown kinds do nothing for non-menu targets.
            default:
                break;
        }
    }
}
