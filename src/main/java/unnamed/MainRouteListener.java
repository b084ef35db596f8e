/*
 * Sends a long press on a route leg to the app controller's route menu, passing the route and leg
 * indexes and the pressed coordinates unchanged.
 */
package unnamed;

import com.daltelin.cruiser.AppController;
import com.daltelin.routing.RouteListener;

/**
 * The map managers' route listener (kind 0 PreferenceApplier, 1 PreferenceApplier2): a long press
 * on a route opens the route menu.
 */
public final class MainRouteListener implements RouteListener {
    /**
     * Only stored; onLongPress acts the same for every kind.
     */
    public final int kind;
    public final AppController controller;

    public MainRouteListener(AppController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public boolean onLongPress(int routeIndex, int legIndex, double latitude, double longitude) {
        controller.routeLoader.showRouteMenu(routeIndex, legIndex, latitude, longitude);
        // Reports the long press as handled for every route and leg.
        return true;
    }
}
