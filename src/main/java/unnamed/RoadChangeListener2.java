/*
 * Routing callback that, when a road update arrives, merges it into a stored road and applies the
 * result to a router reached through the target, chosen by kind. Kind 0 targets an
 * OverlayClearHelper's routing, kind 1 a RouteController's router, and any other kind an
 * ImportJsonTask's router. The three paths differ only in the target and in the second flag, which
 * is true only for the last.
 */
package unnamed;

import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadsDescriptor;
import com.daltelin.routing.RoutingAdapter;

public final class RoadChangeListener2 extends RoutingAdapter {

    public final int kind;
    public final Object target;
    public final Road road;

    public RoadChangeListener2(Object obj, Road road, int i) {
        this.kind = i;
        this.target = obj;
        this.road = road;
    }

    @Override
    public final void roadChanged(Road road) {
        switch (this.kind) {
            case 0:
                // A null update, or any status other than Ok, is ignored and leaves the router
                // unchanged.
                if (road != null && road.status == RestStatus.Ok) {
                    // The stored road is merged with the incoming one using the update's service,
                    // and the result is wrapped as the only road in a new descriptor.
                    Road merge = this.road.merge(road, road.service);
                    RoadsDescriptor roadsDescriptor = new RoadsDescriptor();
                    roadsDescriptor.roads.add(merge);
                    ((OverlayClearHelper) this.target).routing.applyDescriptor(roadsDescriptor, true, false, true);
                    return;
                }
                return;
            case 1:
                if (road != null && road.status == RestStatus.Ok) {
                    Road merge2 = this.road.merge(road, road.service);
                    RoadsDescriptor roadsDescriptor2 = new RoadsDescriptor();
                    roadsDescriptor2.roads.add(merge2);
                    ((RouteController) this.target).router.applyDescriptor(roadsDescriptor2, true, false, true);
                    return;
                }
                return;
            default:
                if (road != null && road.status == RestStatus.Ok) {
                    Road merge3 = this.road.merge(road, road.service);
                    RoadsDescriptor roadsDescriptor3 = new RoadsDescriptor();
                    roadsDescriptor3.roads.add(merge3);
                    ((ImportJsonTask) this.target).router.applyDescriptor(roadsDescriptor3, true, true, true);
                    return;
                }
                return;
        }
    }
}
