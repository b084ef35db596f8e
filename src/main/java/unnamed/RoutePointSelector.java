/*
 * Takes a position picked on the map and applies it by the action given at construction. Action 0
 * sets the start, 1 and 2 add a via point (2 with the extra flag), 3 replaces the route with a new
 * end point, 4 extends the route and 5 starts a round-trip dialog. Any other action opens the
 * add-favorite dialog for the spot.
 */
package unnamed;

import com.daltelin.map.api.PositionAdapter;
import com.daltelin.rest.model.Waypoint;

public final class RoutePointSelector extends PositionAdapter {
    public final int action;
    public final RouteMenuClickListener2 owner;

    public RoutePointSelector(final RouteMenuClickListener2 owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onPositionSelected(final double latitude, final double longitude) {
        final int action = this.action;
        final RouteMenuClickListener2 owner = this.owner;
        switch (action) {
            default:
                owner.routeHolder.state.favoriteLibrary.dialogAddFavorite(latitude, longitude, null, null, null, true);
                break;
            case 5:
                owner.routeHolder.state.routingLibrary.dialogRoundTrip(new Waypoint(latitude, longitude));
                break;
            case 4:
                owner.routeHolder.state.routingLibrary.extendRoute(new Waypoint(latitude, longitude), true);
                break;
            case 3:
                final MapMenus routeHolder = owner.routeHolder;
                // Clearing first drops the current route, so the picked point becomes the end
                // point of a fresh route.
                routeHolder.state.routingLibrary.clear();
                routeHolder.state.routingLibrary.setEndPoint(new Waypoint(latitude, longitude));
                break;
            case 2:
                // Differs from case 1 only by the true third argument to Waypoint.
                owner.routeHolder.state.routingLibrary.addViaPoint(new Waypoint(latitude, longitude, true));
                break;
            case 1:
                owner.routeHolder.state.routingLibrary.addViaPoint(new Waypoint(latitude, longitude));
                break;
            case 0:
                owner.routeHolder.state.routingLibrary.setStartPoint(new Waypoint(latitude, longitude));
                break;
        }
    }
}
