/*
 * Background job that adds shaping points to a road within a tolerance and, when that changed the
 * waypoint count, posts the new road to the activity's UI thread. The route controller is told a
 * process started before the work and finished after it, on every path.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.rest.RestUtils;
import com.daltelin.rest.model.Road;

import java.util.logging.Level;

public final class RoadShapingTask implements Runnable {

    public final com.daltelin.routing.RouteController engine;
    public final double tolerance;
    public final Road road;

    public RoadShapingTask(com.daltelin.routing.RouteController engine, Road road, double tolerance) {
        this.engine = engine;
        this.road = road;
        this.tolerance = tolerance;
    }

    @Override
    public void run() {
        com.daltelin.routing.RouteController routeController = engine;
        Road road = this.road;
        try {
            routeController.fireProcessStarted();
            Road road2 = RestUtils.addShapingPoints(road, tolerance);
            // An equal waypoint count means no point was added, so nothing is posted; finally
            // still runs.
            if (road2.waypoints.size() == road.waypoints.size()) return;
            ((Activity) routeController.activityRef.get()).runOnUiThread(new TaskRunnable2(9, this, road2, false));
        } catch (Exception e) {
            // Any failure, including a missing activity, is logged rather than thrown.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            // Fires on normal end, early return and exception alike, pairing with
            // fireProcessStarted.
            routeController.fireProcessFinished();
        }
    }
}
