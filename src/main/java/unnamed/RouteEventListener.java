/*
 * Passes map overlay events to the route controller's listeners, one instance per overlay kind.
 * Overlay ids are turned back into indexes through the planner's blockOverlays, routeOverlays and
 * legIndexes maps. A missing map entry or a null listener leaves the event unhandled and returns
 * false.
 */
package unnamed;

import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.OverlayEventListener;
import com.daltelin.routing.RouteController;

/**
 * Map events of the route overlays, by kind: 0 road block circles (handed to the
 * RoadBlockListener with the nogo index), 1 route legs (a tap selects that alternative or moves
 * the leg to it, a long press goes to the RouteListener), 2 stopover markers (a tap selects the
 * stopover), 3 waypoint markers (handed to the routing overlay event listener).
 */
public final class RouteEventListener implements OverlayEventListener {
    public final RouteOverlayController planner;
    public final RouteController controller;
    public final int kind;

    public RouteEventListener(RouteOverlayController planner, RouteController controller, int kind) {
        this.planner = planner;
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public boolean onLongPress(ExtendedOverlayItem item, double latitude, double longitude) {
        // Only waypoint markers pass the long press on, and they pass the marker's related object
        // instead of the item.
        if (kind == 3 && controller.overlayEventListener != null)
            return controller.overlayEventListener.onLongPress(item.relatedObject);
        return false;
    }

    @Override
    public boolean onLongPress(long overlayId, double latitude, double longitude) {
        if (kind == 0 && controller.roadBlockListener != null) {
            // An id without an entry belongs to no road block of this planner, so the call falls
            // through to false.
            Integer index = planner.blockOverlays.get(overlayId);
            if (index != null)
                return controller.roadBlockListener.onLongPress(index, latitude, longitude);
        }
        if (kind == 1 && controller.routeListener != null) {
            Integer road = planner.routeOverlays.get(overlayId);
            // A route without a leg entry is reported with Integer.MIN_VALUE as its leg.
            Integer leg = planner.legIndexes.get(overlayId);
            if (road != null)
                return controller.routeListener.onLongPress(road, leg == null ? Integer.MIN_VALUE : leg, latitude, longitude);
        }
        return false;
    }

    @Override
    public boolean onLongPress(Object object) {
        // Handled only for kind 3; otherwise the listener's answer decides the result.
        return kind == 3 && controller.overlayEventListener != null && controller.overlayEventListener.onLongPress(object);
    }

    @Override
    public boolean onTap(ExtendedOverlayItem item, double latitude, double longitude) {
        switch (kind) {
            case 2:
                // indexOf gives -1 for an item that is not in stopoverItems, and that -1 is
                // stored.
                planner.selectedStopover = planner.stopoverItems.indexOf(item);
                // The tap stays unconsumed even after it selects a stopover.
                return false;
            case 3:
                return controller.overlayEventListener != null && controller.overlayEventListener.onTap(item, latitude, longitude);
            default:
                return false;
        }
    }

    @Override
    public boolean onTap(long overlayId, double latitude, double longitude) {
        switch (kind) {
            case 0: {
                Integer index = planner.blockOverlays.get(overlayId);
                // The index is checked before the listener runs, so unknown ids never reach the
                // listener.
                return index != null && controller.roadBlockListener != null && controller.roadBlockListener.onTap(index, latitude, longitude);
            }
            case 1: {
                Integer road = planner.routeOverlays.get(overlayId);
                // A tap on the overlay of the alternative already selected is not consumed; a tap
                // on any other route's overlay moves the leg.
                if (road == null || road == planner.alternative)
                    return false;
                Integer leg = planner.legIndexes.get(overlayId);
                planner.moveLeg(road, leg == null ? Integer.MIN_VALUE : leg);
                // The tap is consumed once the leg has moved.
                return true;
            }
            default:
                return false;
        }
    }
}
