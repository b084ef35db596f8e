/*
 * Relays drag events of a waypoint's marker to the route controller's overlayDragListener, passing
 * the marker's current latitude and longitude. While the marker is being dragged, the map layers
 * are also redrawn. When the drag ends, the owner first moves the waypoint to the drop position
 * and only then reports the end, so a listener reacting to the end runs after the move. Each
 * callback checks for a null listener, since none need be set.
 */
package unnamed;

import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.MarkerDragAdapter;
import com.daltelin.overlay.api.OverlayDragListener;
import com.daltelin.routing.RouteController;
import com.daltelin.rest.model.Waypoint;

public final class WaypointDragListener extends MarkerDragAdapter {
    public final RouteOverlayController owner;

    public final Waypoint waypoint;

    public WaypointDragListener(RouteOverlayController owner, Waypoint waypoint) {
        this.owner = owner;
        this.waypoint = waypoint;
    }

    @Override
    public void markerDragged(ExtendedOverlayItem item) {
        RouteController routing = owner.routeController;
        routing.mapController.redrawLayers();
        OverlayDragListener listener = routing.overlayDragListener;
        if (listener != null) {
            listener.overlayDragged(item.latitude, item.longitude);
        }

    }

    @Override
    public void markerDragStarted(ExtendedOverlayItem item) {
        OverlayDragListener listener = owner.routeController.overlayDragListener;
        if (listener != null) {
            listener.overlayDragStarted(item.latitude, item.longitude);
        }

    }

    @Override
    public void markerDragEnded(ExtendedOverlayItem item) {
        RouteOverlayController controller = owner;
        controller.moveWaypoint(this.waypoint, item.latitude, item.longitude);
        OverlayDragListener listener = controller.routeController.overlayDragListener;
        if (listener != null) {
            listener.overlayDragEnded(item.latitude, item.longitude);
        }

    }
}
