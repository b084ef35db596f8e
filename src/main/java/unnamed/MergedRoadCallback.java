/*
 * Receives the road routed between the end of a first road and the start of a second one and joins
 * the three. For kind 2, the owner is a RouteImporter and the result is handed to the UI thread as
 * a single-road descriptor. Other kinds are only stored here.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadsDescriptor;
import com.daltelin.routing.RoutingAdapter;

/**
 * Receives the road routed between the end of a first road and the start of a second one and
 * joins the three. Kind 2 (RouteImporter, an imported route appended to the current one) sets the
 * joined road as the route; kind 0 belongs to the favourite routes merge (FavoriteRouteActionTask).
 */
public final class MergedRoadCallback extends RoutingAdapter {
    public final Object owner;
    public final Road first;
    public final Road second;
    public final int kind;

    public MergedRoadCallback(Object owner, Road first, Road second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void roadChanged(Road road) {
        // Any other kind, a missing road or a status other than Ok is ignored, so kind 0 does
        // nothing in this method.
        if (kind != 2 || road == null || road.status != RestStatus.Ok)
            return;
        RouteImporter importer = (RouteImporter) owner;
        RoadsDescriptor descriptor = new RoadsDescriptor();
        // Order matters: first, then the connecting road, then second, all under first's service;
        // e.g. roads A to B, B to C and C to D become one A to D road.
        descriptor.roads.add(first.merge(road, first.service).merge(second, first.service));
        ((Activity) importer.routing.activityRef.get()).runOnUiThread(new RoadsDescriptorRunnable(importer, descriptor, 1));
    }
}
