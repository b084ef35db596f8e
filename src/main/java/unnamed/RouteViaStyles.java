/*
 * Keeps a RouteController together with a list of overlay ids.
 */
package unnamed;

import com.daltelin.routing.RouteController;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Route controller's holder of route overlay ids (RouteController.routeOverlays); removeOverlays
 * removes them from the overlay controller and empties the list.
 */
public final class RouteViaStyles {
    public final RouteController routing;
    /**
     * CopyOnWriteArrayList lets the ids be iterated while another thread adds or removes them. The
     * list is raw-typed, so callers must cast what they read.
     */
    public final CopyOnWriteArrayList overlayIds = new CopyOnWriteArrayList();

    public RouteViaStyles(RouteController routing) {
        this.routing = routing;
    }
}
