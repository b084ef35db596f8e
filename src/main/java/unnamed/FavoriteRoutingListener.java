/*
 * Turns favorite-list actions into routing calls. Each Favorite's position, name and description
 * become a waypoint built by RoutingHelper, which is then passed to the host's routing library as
 * an extension, start, via or end point.
 */
package unnamed;

import com.daltelin.favorite.Favorite;
import com.daltelin.favorite.RoutingAdapter;
import com.daltelin.rest.model.Waypoint;

public final class FavoriteRoutingListener extends RoutingAdapter {

    public final com.daltelin.cruiser.PreferenceApplier host;

    public FavoriteRoutingListener(com.daltelin.cruiser.PreferenceApplier preferenceApplier) {

        host = preferenceApplier;
    }

    public final void onExtendRoute(Favorite favorite, boolean z) {

        // Builds the waypoint with false as its last argument, and passes z to extendRoute.
        host.routingLibrary.extendRoute(com.daltelin.cruiser.RoutingHelper.createWaypoint(favorite.latitude, favorite.longitude, favorite.name, favorite.description, false), z);
    }

    public final void onSetWaypoint(Favorite favorite, Waypoint.Type type, boolean z) {

        // Ordinal 0 sets the start and 1 adds a via point, the only case that passes z into the
        // waypoint. Ordinal 2 first switches the start to the current location and then sets the
        // end. Any other ordinal does nothing.
        int ordinal = type.ordinal();
        com.daltelin.cruiser.AppController appController = host;
        switch (ordinal) {
            case 0:
                appController.routingLibrary.setStartPoint(com.daltelin.cruiser.RoutingHelper.createWaypoint(favorite.latitude, favorite.longitude, favorite.name, favorite.description, false));
                return;
            case 1:
                appController.routingLibrary.addViaPoint(com.daltelin.cruiser.RoutingHelper.createWaypoint(favorite.latitude, favorite.longitude, favorite.name, favorite.description, z));
                return;
            case 2:
                appController.useCurrentLocationAsStart();
                appController.routingLibrary.setEndPoint(com.daltelin.cruiser.RoutingHelper.createWaypoint(favorite.latitude, favorite.longitude, favorite.name, favorite.description, false));
                return;
            default:
        }
    }
}
