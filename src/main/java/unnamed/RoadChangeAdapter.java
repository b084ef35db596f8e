/*
 * Routing callback that merges a changed road into the road it was built with and hands the result
 * to the importer's params as a one-road descriptor.
 */
package unnamed;

import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadsDescriptor;
import com.daltelin.routing.RoutingAdapter;

public final class RoadChangeAdapter extends RoutingAdapter {
    public final int kind;

    public final RouteImporter2 importer;

    public final Road road;

    public RoadChangeAdapter(RouteImporter2 routeImporter2, Road road, int kind) {
        this.kind = kind;
        this.importer = routeImporter2;
        this.road = road;
    }

    // Every kind merges the changed road in the same way
    @Override
    public final void roadChanged(Road road) {
        // Null roads and any status other than Ok are ignored, leaving the importer untouched.
        if (road != null && road.status == RestStatus.Ok) {
            Road merged = this.road.merge(road, road.service);
            RoadsDescriptor descriptor = new RoadsDescriptor();
            descriptor.roads.add(merged);
            this.importer.params.applyDescriptor(descriptor, true, false, true);
        }
    }
}
