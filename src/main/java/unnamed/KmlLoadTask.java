/*
 * Turns the import dialog's KML result into a GpxLoadTask. run joins the descriptor waypoint lists
 * in order, then runs GpxLoadTask on the same thread with no routes and the stored options.
 */
package unnamed;

import com.daltelin.kml.WayPointsDescriptor;
import com.daltelin.routing.RouteController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads a kml/kmz file read for the import dialog with the options chosen there: its placemark
 * lists are joined into one waypoint list and loaded with its tracks as GpxLoadTask does (KML has
 * no routes).
 */
public final class KmlLoadTask implements Runnable {
    public final RouteController routing;
    public final String fileName;
    /**
     * Every element must be a WayPointsDescriptor; anything else fails the cast in run.
     */
    public final List descriptors;
    public final List tracks;
    /**
     * Passed to GpxLoadTask unchanged, like the flags that follow.
     */
    public final int selectedIndex;
    public final boolean includeRoutes;
    public final boolean includeTracks;
    public final boolean extended;
    public final boolean shortTour;
    public final int waypointCount;

    public KmlLoadTask(RouteController routing, String fileName, List descriptors, List tracks, int selectedIndex, boolean includeRoutes, boolean includeTracks, boolean extended, boolean shortTour, int waypointCount) {
        this.routing = routing;
        this.fileName = fileName;
        this.descriptors = descriptors;
        this.tracks = tracks;
        this.selectedIndex = selectedIndex;
        this.includeRoutes = includeRoutes;
        this.includeTracks = includeTracks;
        this.extended = extended;
        this.shortTour = shortTour;
        this.waypointCount = waypointCount;
    }

    @Override
    public void run() {
        List wayPoints = new ArrayList();
        for (Object descriptor : descriptors)
            wayPoints.addAll(((WayPointsDescriptor) descriptor).wayPoints);
        // The route list is Collections.emptyList(), which rejects additions; includeRoutes is
        // still passed on as chosen.
        new GpxLoadTask(routing, fileName, wayPoints, Collections.emptyList(), tracks, selectedIndex, includeRoutes, includeTracks, extended, shortTour, waypointCount).run();
    }
}
