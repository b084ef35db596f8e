/*
 * Subclasses are configured by init with the way and node expression contexts and global
 * parameters, then create path and pre-path objects.
 */
package unnamed;

import ixrelio.expressions.BExpressionContextNode;
import ixrelio.expressions.BExpressionContextWay;
import ixrelio.router.OsmPrePath;

import java.util.Map;

public abstract class RoutePathFactory {

    public abstract void init(BExpressionContextWay wayContext, BExpressionContextNode nodeContext, Map globalParams);
    public abstract AbstractRoutingNode createPath();
    public abstract OsmPrePath createPrePath();
}
