/*
 * Routing callback that merges a successful road update into the road it was built with and
 * applies the result to the importer's routing. The merged road is wrapped in a new one-road
 * RoadsDescriptor before it is applied. An update that is null or whose status is not Ok changes
 * nothing. The mode chosen at construction selects a switch branch, but all three branches run the
 * same merge-and-apply steps.
 */
package unnamed;

import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadsDescriptor;
import com.daltelin.routing.RoutingAdapter;

public final class RoadChangeListener extends RoutingAdapter {
    public final int mode;
    public final RouteImporter importer;
    public final Road road;

    /**
     * The int argument is kept as mode; the stored road and importer are the fixed inputs for
     * every later callback.
     */
    public RoadChangeListener(RouteImporter importer, Road road, int i) {
        this.mode = i;
        this.importer = importer;
        this.road = road;
    }

    @Override
    public final void roadChanged(Road newRoad) {
        int i = this.mode;
        Road storedRoad = this.road;
        RouteImporter importer = this.importer;
        switch (i) {
            case 0:
                if (newRoad != null && newRoad.status == RestStatus.Ok) {
                    // The merge uses the service carried by the incoming road, and the result
                    // becomes the single road in the descriptor.
                    Road merged = storedRoad.merge(newRoad, newRoad.service);
                    RoadsDescriptor descriptor = new RoadsDescriptor();
                    descriptor.roads.add(merged);
                    // The same descriptor flags are used on every branch, so results do not depend
                    // on mode.
                    importer.routing.applyDescriptor(descriptor, true, false, true);
                }
                break;
            case 1:
                if (newRoad != null && newRoad.status == RestStatus.Ok) {
                    Road merged = storedRoad.merge(newRoad, newRoad.service);
                    RoadsDescriptor descriptor = new RoadsDescriptor();
                    descriptor.roads.add(merged);
                    importer.routing.applyDescriptor(descriptor, true, false, true);
                }
                break;
            default:
                if (newRoad != null && newRoad.status == RestStatus.Ok) {
                    Road merged = storedRoad.merge(newRoad, newRoad.service);
                    RoadsDescriptor descriptor = new RoadsDescriptor();
                    descriptor.roads.add(merged);
                    importer.routing.applyDescriptor(descriptor, true, false, true);
                }
                break;
        }
    }
}
