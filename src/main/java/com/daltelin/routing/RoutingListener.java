/*
 * Callback set for routing UI events: chart changes, back presses, exports, clearing of the
 * overlay or routing, start and finish of processing, road and route changes, and the arrival of
 * tracks, waypoints, or both together.
 */
package com.daltelin.routing;

import com.daltelin.core.Extension;
import com.daltelin.gpx.Track;
import com.daltelin.gpx.WayPoint;
import com.daltelin.rest.model.Road;

import java.util.List;

public interface RoutingListener {

    void chartChanged();

    void chartEnabled();

    void onBackPressed(boolean routingVisible);

    void onExport(String file, Extension extension);

    void overlayCleared();

    void processFinished();

    void processStarted();

    void roadChanged(Road road);

    void routeChanged(int pos);

    void routingCleared();

    void tracksAdded(List<Track> tracks);

    void waypointsAdded(List<WayPoint> waypoints);

    void waypointsTracksAdded(List<WayPoint> waypoints, List<Track> tracks);
}
