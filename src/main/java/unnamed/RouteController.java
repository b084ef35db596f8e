/*
 * Wraps the routing library's controller and turns itinerary items into waypoints for it, either
 * extending the current route from its last point or starting a new waypoint route.
 */
package unnamed;

import com.daltelin.itn.ItnItem;
import com.daltelin.rest.BRouterOptions;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.Waypoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RouteController {
    public final com.daltelin.routing.RouteController router;

    public final RouteEventListener tracker;

    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public RouteController(com.daltelin.routing.RouteController router) {
        this.router = router;
        this.tracker = new RouteEventListener(router.routePlanner, router, 3);
    }

    public final void routeItems(List items, boolean calculateRoads) {
        List list = new ArrayList();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            ItnItem itnItem = (ItnItem) iterator.next();
            // Items of type 1 or 3 become hidden waypoints, and all other types are visible.
            boolean hidden = true;
            if (itnItem.getType() != 1 && itnItem.getType() != 3) {
                hidden = false;
            }
            Waypoint waypoint = new Waypoint(itnItem.getLatitude(), itnItem.getLongitude(), itnItem.getDescription(), hidden);
            list.add(waypoint);
        }
        // Extending needs both calculateRoads and an existing route; otherwise the list is routed
        // from scratch below.
        if (calculateRoads) {
            com.daltelin.routing.RouteController routingRouter = this.router;
            if (routingRouter.routePlanner.hasRoutes()) {
                // When weights exist, the first new waypoint gets the car route type name, so
                // items must be non-empty here or get(0) throws.
                if (routingRouter.restLibrary.hasWeights()) {
                    ((Waypoint) list.get(0)).weight = BRouterOptions.getInstance().car_route_type.name();
                }
                // Continue from the end of the current road
                Road road = routingRouter.getCurrentRoad().copy();
                road.applyWeight();
                // The copies keep the live road and its waypoint unchanged while applyWeight runs
                // and while the new list takes its own start point.
                list.add(0, ((Waypoint) MiscHelpers.getFromEnd(1, road.waypoints)).copy());
                routingRouter.startRouting(list, new RoadChangeListener2(this, road, 1));
                return;
            }
        }
        this.router.routeWaypoints(list, null, null, false, true);
    }
}
