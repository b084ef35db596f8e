/*
 * Moves the map so the given bounding box is in view, through the route controller's map
 * controller.
 */
package unnamed;

/**
 * Fits the map to a route's bounding box on the UI thread: kind 0 after new roads are set
 * (RouteOverlayController.setDescriptor), kind 1 for RoutingLibrary.zoomRoute. Both fit the same way.
 */
public final class MapFitRunnable implements Runnable {
    public final RouteOverlayController planner;
    /**
     * Handed to setPositionByBounds as is; the field holds the caller's array, so any change to it
     * before run takes effect.
     */
    public final double[] boundingBox;
    /**
     * Only stored; run does not read it.
     */
    public final int kind;

    public MapFitRunnable(RouteOverlayController planner, double[] boundingBox, int kind) {
        this.planner = planner;
        this.boundingBox = boundingBox;
        this.kind = kind;
    }

    @Override
    public void run() {
        planner.routeController.mapController.setPositionByBounds(boundingBox);
    }
}
