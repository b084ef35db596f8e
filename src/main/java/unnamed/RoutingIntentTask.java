/*
 * Turns a routing or navigation intent into a route request. It reads parallel LATITUDE and
 * LONGITUDE double arrays and an optional NAME string array. A single point is routed from the
 * current map location, and two or more points are routed in the given order. Every request goes
 * through the host's route controller, and any exception is logged and shown as a search-error
 * toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.IntentConstants;
import com.daltelin.rest.model.Waypoint;

import java.util.ArrayList;
import java.util.logging.Level;

// extra "LATITUDE" = double[]
// extra "LONGITUDE" = double[]
// extra "NAME" = String[]

public final class RoutingIntentTask implements Runnable {

    public final Intent intent;
    public final RouteChartCallback host;

    public RoutingIntentTask(RouteChartCallback host, Intent intent) {
        this.host = host;
        this.intent = intent;
    }

    @Override
    public void run() {
        RouteChartCallback host = this.host;
        Intent intent = this.intent;
        // A null intent ends the task with no message.
        if (intent == null) {
            return;
        }
        try {
            // Intents with any other action are ignored.
            if (IntentConstants.ACTION_ROUTING.equals(intent.getAction())
                    || IntentConstants.ACTION_NAVIGATION.equals(intent.getAction())) {
                double[] latitudes = intent.getDoubleArrayExtra("LATITUDE");
                double[] longitudes = intent.getDoubleArrayExtra("LONGITUDE");
                // Missing arrays or arrays of different lengths drop the request silently. Two
                // empty arrays also do nothing, because neither branch below matches length 0.
                if (latitudes != null && longitudes != null && latitudes.length == longitudes.length) {
                    String[] names = intent.getStringArrayExtra("NAME");
                    // For example, LATITUDE {48.2} with LONGITUDE {16.4} routes from the current
                    // position to that single point.
                    if (latitudes.length == 1 && longitudes.length == 1) {
                        // One point - route from current position
                        com.daltelin.routing.RouteController controller = host.controller;
                        Location pos = controller.mapController.getLocation();
                        // Without a known location, the user sees a location-unknown toast and
                        // nothing is routed.
                        if (pos == null) {
                            CoreUtils.showToast((Activity) controller.activityRef
                                            .get(),
                                    controller.resourceProxy.getString(BaseProxy.string.location_unknown));
                            return;
                        }

                        String name = null;
                        // The last name labels the destination, so NAME {"A", "B"} with one point
                        // names it "B".
                        if (names != null && names.length > 0) {
                            name = names[names.length - 1];
                        }
                        ArrayList<Waypoint> waypoints = new ArrayList<>(2);
                        waypoints.add(new Waypoint(
                                pos.getLatitude(), pos.getLongitude()));
                        waypoints.add(new Waypoint(latitudes[0], longitudes[0], name));
                        controller.routeWaypoints(waypoints, null,
                                null, true, true);
                    } else if (latitudes.length >= 2 && longitudes.length >= 2) {
                        // Multi point
                        ArrayList<Waypoint> waypoints = new ArrayList<>(latitudes.length);
                        // Waypoints keep the order of the arrays, so the first coordinate is the
                        // start and the last is the destination.
                        for (int i = 0; i < latitudes.length; i++) {
                            Waypoint p = new Waypoint(
                                    latitudes[i], longitudes[i]);
                            // Names are assigned point by point only when there is exactly one
                            // name per coordinate; any other count leaves the points unnamed here.
                            if (names != null && names.length == latitudes.length) {
                                p.name = names[i];
                            }
                            waypoints.add(p);
                        }
                        // A single name with several points labels only the last one: three
                        // coordinates with NAME {"Home"} name just the third.
                        if (names != null && names.length == 1) {
                            // name of destination
                            waypoints.get(waypoints.size() - 1).name = names[0];
                        }
                        host.controller.routeWaypoints(waypoints, null, null, true, true);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown inside the controller, is logged at SEVERE
            // before the search-error toast is shown.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            CoreUtils.showToast((Activity) host.controller
                            .activityRef.get(),
                    host.controller.resourceProxy.getString(BaseProxy.string.search_error));
        }
    }

}
