/*
 * RoutePathFactory that ignores initialization, supplies no pre-path and creates each path as a
 * new ElevationRoutingCost.
 */
package unnamed;

import ixrelio.expressions.BExpressionContextNode;
import ixrelio.expressions.BExpressionContextWay;
import ixrelio.router.OsmPrePath;

import java.util.Map;

public final class DefaultRoutePathFactory extends RoutePathFactory {

    @Override
    public final void init(BExpressionContextWay ctxWay, BExpressionContextNode ctxNode,
                     Map keyValues) {
    }

    @Override
    public final OsmPrePath createPrePath() {
        // Callers always receive null here and get no pre-path object.
        return null;
    }

    @Override
    public final AbstractRoutingNode createPath() {
        return new ElevationRoutingCost();
    }
}
