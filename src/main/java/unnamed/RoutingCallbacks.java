/*
 * Turns favorite-list actions into route edits on the host controller. Each favorite becomes a
 * waypoint from its latitude, longitude, name and description, and is then used to extend the
 * route or set a start, via or end point.
 */
package unnamed;

import com.daltelin.cruiser.PreferenceApplier2;
import com.daltelin.cruiser.RoutingHelper;
import com.daltelin.favorite.Favorite;
import com.daltelin.favorite.RoutingAdapter;
import com.daltelin.rest.model.Waypoint;

public final class RoutingCallbacks extends RoutingAdapter {
    public final PreferenceApplier2 host;

    public RoutingCallbacks(PreferenceApplier2 host) {
        this.host = host;
    }

    @Override
    public final void onExtendRoute(Favorite favorite, boolean append) {
        // The waypoint flag is always false here, while append is passed to extendRoute instead.
        host.routingLibrary.extendRoute(RoutingHelper.createWaypoint(favorite.latitude, favorite.longitude, favorite.name, favorite.description, false), append);
    }

    @Override
    public final void onSetWaypoint(Favorite favorite, Waypoint.Type type, boolean append) {
        // Ordinals 0, 1 and 2 map to start, via and end; any other ordinal does nothing.
        switch (type.ordinal()) {
            case 0: {
                host.routingLibrary.setStartPoint(RoutingHelper.createWaypoint(favorite.latitude, favorite.longitude, favorite.name, favorite.description, false));
                break;
            }
            case 1: {
                PreferenceApplier2 activity = host;
                // Only the via point passes append into createWaypoint rather than false.
                activity.routingLibrary.addViaPoint(RoutingHelper.createWaypoint(favorite.latitude, favorite.longitude, favorite.name, favorite.description, append));
                break;
            }
            case 2: {
                // Choosing a favorite as the end first makes the current location the start.
                host.useCurrentLocationAsStart();
                host.routingLibrary.setEndPoint(RoutingHelper.createWaypoint(favorite.latitude, favorite.longitude, favorite.name, favorite.description, false));
                break;
            }
        }
    }
}
