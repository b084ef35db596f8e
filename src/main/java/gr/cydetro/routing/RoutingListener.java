/*
 * Callbacks for marker drag start, progress and end positions, road and active-route changes, and
 * routing being cleared.
 */
package gr.cydetro.routing;

import gr.cydetro.rest.model.Road;

import org.mapsforge.core.model.LatLong;

public interface RoutingListener {
    void markerDragEnded(LatLong position);

    void markerDragStarted(LatLong position);

    void markerDragged(LatLong position);

    void roadChanged(Road road, boolean overlay);

    void routeChanged(int activeRoute);

    void routingCleared();

}
