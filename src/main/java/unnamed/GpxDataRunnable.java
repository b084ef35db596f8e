/*
 * Carries parsed waypoints, routes and tracks to RouteImporter.addResults when run. It is posted
 * so that the results are applied on the UI thread.
 */
package unnamed;

import java.util.List;

/**
 * Shows imported waypoints, routes and tracks on the UI thread (RouteImporter.addResults).
 */
public final class GpxDataRunnable implements Runnable {
    public final RouteImporter importer;
    public final List wayPoints;
    public final List routes;
    public final List tracks;
    public final int kind;

    public GpxDataRunnable(RouteImporter importer, List wayPoints, List routes, List tracks, int kind) {
        this.importer = importer;
        this.wayPoints = wayPoints;
        this.routes = routes;
        this.tracks = tracks;
        this.kind = kind;
    }

    @Override
    public void run() {
        RouteImporter.addResults(importer, wayPoints, routes, tracks);
    }
}
