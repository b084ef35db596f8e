/*
 * Runnable that redraws route line overlays for the window of polyline indices from startIndex to
 * endIndex. It updates the main route line and the arrow overlay if one exists. It also updates
 * the remainder after endIndex when dashes are off, and overlays unpaved stretches when route info
 * is on.
 */
package unnamed;

import com.daltelin.map.api.Group;
import com.daltelin.navigation.model.Route;
import com.daltelin.navigation.model.RouteDetail;

import java.util.Collections;
import java.util.List;

public final class RouteSegmentRenderer implements Runnable {
    public final RouteOverlay owner;
    public final Route route;
    public final int endIndex;
    public final int startIndex;

    public RouteSegmentRenderer(RouteOverlay owner, Route route, int endIndex, int startIndex) {
        this.owner = owner;
        this.route = route;
        this.endIndex = endIndex;
        this.startIndex = startIndex;
    }

    @Override
    public final void run() {
        RouteOverlay routeOverlay = owner;
        NavigationManager navigationManager = routeOverlay.navState;
        boolean routeDashesEnabled = navigationManager.routingLibrary.isRouteDashesEnabled();
        Route route = this.route;
        int i = this.endIndex;
        // With dashes off, the remainder overlay runs from endIndex through the last point,
        // because subList excludes only polyline.size().
        if (!routeDashesEnabled) {
            List polyline = route.getPolyline();
            navigationManager.overlayController.updateLine(routeOverlay.remainderOverlayId, Collections.singletonList(polyline.subList(i, polyline.size())));
        }
        List polyline2 = route.getPolyline();
        int i2 = this.startIndex;
        // The end is i + 1 because subList's end is exclusive, so endIndex itself is drawn; for
        // example, start 3 and end 7 give points 3 to 7.
        List subList = polyline2.subList(i2, i + 1);
        navigationManager.overlayController.updateLine(routeOverlay.routeOverlayId, Collections.singletonList(subList));
        if (navigationManager.routingLibrary.isRouteInfoEnabled()) {
            List<RouteDetail> list = (List) route.getDetails().get("route_information");
            if (list != null) {
                for (RouteDetail routeDetail : list) {
                    // only unpaved details that overlap the shown part of the route
                    if ("unpaved".equals(routeDetail.getValue()) && routeDetail.getFirst() <= i && i2 <= routeDetail.getLast()) {
                        // These clamp the detail to the window; a detail spanning 2 to 10 with
                        // window 5 to 8 gives 5 to 8.
                        int first = Math.min(Math.max(i2, routeDetail.getFirst()), i);
                        int min = Math.min(Math.max(i2, routeDetail.getLast()), i);
                        List polyline3 = route.getPolyline();
                        // Each unpaved stretch passes in the current unpavedOverlayId, and the id
                        // returned is stored back.
                        routeOverlay.unpavedOverlayId = navigationManager.overlayController.overlayLine(Collections.singletonList(polyline3.subList(first, min + 1)), routeOverlay.unpavedStyle, Group.Routing.order(), routeOverlay.unpavedOverlayId);
                    }
                }
            }
        }
        long arrowOverlayId = routeOverlay.arrowOverlayId;
        // Long.MIN_VALUE marks that there is no arrow overlay; otherwise the arrow follows the
        // same sublist as the route line.
        if (arrowOverlayId != Long.MIN_VALUE) {
            navigationManager.overlayController.updateLine(arrowOverlayId, Collections.singletonList(subList));
        }
    }
}
