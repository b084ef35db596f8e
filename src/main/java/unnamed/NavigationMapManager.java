/*
 * Positions the navigation map camera through the navigation state's map controller. It can centre
 * the map on the current fix, or fit it to a latitude/longitude box. The next-waypoint lookup
 * gives callers a polyline index, which centerOnRoute can take to widen that box to the rest of
 * the route. All route data comes from modelLibrary.getRoute(), and every method handles a null
 * route or a missing fix by doing less or nothing.
 */
package unnamed;

import android.location.Location;

import com.daltelin.map.api.IMapController;
import com.daltelin.navigation.model.Route;
import com.daltelin.navigation.model.RouteInstruction;

/**
 * Moves the map camera while navigating: onto the location, or onto a box around two points of
 * the route. Reached as NavigationManager.poiController.
 */
public final class NavigationMapManager {
    /**
     * Shared navigation state; the model library, stats manager and map controller are all read
     * through it.
     */
    public final NavigationManager navigationState;
    /**
     * Cleared on resume unless background navigation is enabled.
     */
    public boolean inBackground;

    public NavigationMapManager(NavigationManager navigationState) {
        this.navigationState = navigationState;
    }

    /**
     * Polyline index of the next waypoint: the HUD's chosen target waypoint when set, otherwise
     * the navigator's next one; Integer.MIN_VALUE without a route.
     */
    public final int getNextWaypointIndex() {
        // Integer.MIN_VALUE is the sentinel both for no route and for no next waypoint, so callers
        // compare against it rather than against -1.
        if (navigationState.modelLibrary.getRoute() == null) {
            return Integer.MIN_VALUE;
        }
        RouteInstruction waypoint = navigationState.statsManager.findNextWaypoint();
        // The waypoint's index on the route polyline is returned, not its position in the waypoint
        // list.
        return waypoint == null ? Integer.MIN_VALUE : waypoint.getFirstMotherPolylineIndex();
    }

    /**
     * Centres the map on the current fix; nothing happens without one.
     */
    public final void centerOnLocation(boolean animate) {
        IMapController mapController = navigationState.mapController;
        Location location = mapController.getLocation();
        if (location == null) {
            return;
        }
        // animate decides between a smooth pan and an immediate jump to the same point.
        if (animate) {
            mapController.animateTo(location.getLatitude(), location.getLongitude());
        } else {
            mapController.setMapCenter(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * Fits the map to the box around from and to (latitude, longitude). With toDestination the box
     * also takes in the route from polyline index onwards to the destination.
     */
    public final void centerOnRoute(int index, double[] from, double[] to, boolean toDestination, boolean animate) {
        // Bounds are ordered min latitude, min longitude, max latitude, max longitude whatever the
        // order of the two points, e.g. from (48.2, 16.4) and to (48.1, 16.5) give [48.1, 16.4,
        // 48.2, 16.5].
        double[] bounds = new double[] { Math.min(from[0], to[0]), Math.min(from[1], to[1]), Math.max(from[0], to[0]), Math.max(from[1], to[1]) };
        Route route = navigationState.modelLibrary.getRoute();
        // The box can only grow here; with no route, or when toDestination is false, it stays the
        // two-point box.
        if (toDestination && route != null) {
            bounds[0] = Math.min(bounds[0], route.getLatitudeMinSpanUpToDestination(index));
            bounds[1] = Math.min(bounds[1], route.getLongitudeMinSpanUpToDestination(index));
            bounds[2] = Math.max(bounds[2], route.getLatitudeMaxSpanUpToDestination(index));
            bounds[3] = Math.max(bounds[3], route.getLongitudeMaxSpanUpToDestination(index));
        }
        navigationState.mapController.setPositionByBounds(bounds, animate);
    }
}
