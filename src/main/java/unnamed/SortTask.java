package unnamed;

/**
 * Work item chosen by kind, carrying its owner and one value. MainActivity hands itself over in
 * one (ModeRoutingAdapter mode 3, TaskRunnable kinds 11 and 12), which only read owner.
 */
public final class SortTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object path;

    public SortTask(int kind, Object owner, Object path) {
        this.kind = kind;
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 11: {
                // Parsed ITN items are shown like imported GPX waypoints: handed to the routing listeners.
                com.daltelin.routing.RouteController router = ((RouteController) owner).router;
                java.util.List<com.daltelin.gpx.WayPoint> wayPoints = new java.util.ArrayList<>();
                for (Object o : (java.util.List) path) {
                    com.daltelin.itn.ItnItem item = (com.daltelin.itn.ItnItem) o;
                    com.daltelin.gpx.WayPoint wayPoint = new com.daltelin.gpx.WayPoint();
                    wayPoint.setLocation(item.getLatitude(), item.getLongitude());
                    wayPoint.setName(item.getDescription());
                    wayPoints.add(wayPoint);
                }
                for (com.daltelin.routing.RoutingListener listener : router.routingListeners)
                    listener.waypointsTracksAdded(wayPoints, new java.util.ArrayList<>());
                break;
            }
            case 12:
                ((RouteController) owner).router.mapController.setPositionByBounds((double[]) path);
                break;
            case 6:
                // The address ReverseGeocodeTask found for a point, marked on the map.
                ((ReverseGeocodeTask) owner).owner.showAddresses(java.util.Collections.singletonList((com.daltelin.rest.model.Address) path));
                break;
            case 7:
                // The offline POIs PoiSearchTask2 found near a point, shown by the POI data source.
                ((PoiSearchTask2) owner).layer.host.boundaryManager.overlay((java.util.List) path);
                break;
            default:
                break;
        }
    }
}
