package unnamed;

import android.location.Location;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.DistanceCalc;
import com.daltelin.core.Features;
import com.daltelin.core.MathUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.navigation.model.Route;
import com.daltelin.navigation.model.RouteInstruction;
import com.daltelin.navigation.model.RoutePoint;
import com.daltelin.rest.model.RoadNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.sf.geographiclib.Geodesic;

/** Utility methods for route management. */
public abstract class RouteUtils {
    /**
     * One shared WGS84 geodesic for the route geometry code.
     */
    public static final Geodesic geodesic = Geodesic.WGS84;

    /**
     * Builds one instruction per road node. Each partial polyline starts at the node's polyline
     * index and runs up to, but not including, the next node's index. The last node gets only its
     * own point. If the next index is not greater than the current one, the node also gets only
     * its own point.
     */
    public static ArrayList<RouteInstruction> buildInstructions(Route route, List<RoadNode> routeNodes, Locale ttsLocale) {
        int size = routeNodes.size();
        ArrayList<RouteInstruction> routeInstructions = new ArrayList<>(size);
        for (int i = 0; i < routeNodes.size(); ++i) {
            RoadNode node = routeNodes.get(i);
            RouteInstruction routeInstruction = new RouteInstruction();
            routeInstructions.add(routeInstruction);
            routeInstruction.getPartialPolyline().add(route.getPolyline().get(node.index));
            routeInstruction.setFirstMotherPolylineIndex(node.index);
            int nodeSize = routeNodes.size();
            if (i < nodeSize - 1) {
                RoadNode nextNode = routeNodes.get(i + 1);
                for (int j = node.index + 1; j < nextNode.index; ++j) {
                    double[] coordinate = route.getPolyline().get(j);
                    routeInstruction.getPartialPolyline().add(coordinate);
                }
            }
            routeInstruction.setManeuver(node.getManeuver());
            // The display texts use the default locale and the spoken texts use ttsLocale, so the
            // two can differ in language.
            routeInstruction.setDescriptionHtml(node.getInstruction(true, Locale.getDefault()));
            routeInstruction.setDescriptionSimpleHtml(node.getInstruction(false, Locale.getDefault()));
            routeInstruction.setDescriptionTTSHtml(node.getInstruction(true, ttsLocale));
            routeInstruction.setDescriptionTTSSimpleHtml(node.getInstruction(false, ttsLocale));
            routeInstruction.setNameHtml(node.instructions);
            routeInstruction.setStreetHtml(node.street);
            // Length and duration are cut to whole meters and seconds, not rounded.
            routeInstruction.setLengthMeters((int) node.length);
            routeInstruction.setDurationSeconds((int) node.duration);
            routeInstruction.setViaIndex(node.viaIndex);
            routeInstruction.setIsViaPoint(node.type == RoadNode.Type.Via);
            // Both Via and End count as waypoints, but only Via counts as a via point.
            routeInstruction.setIsWaypoint(node.type == RoadNode.Type.Via || node.type == RoadNode.Type.End);
            routeInstruction.setWaypoint(node.waypoint);
        }
        return routeInstructions;
    }

    /**
     * Finds the index of the route point nearest to the location.
     * If strict is set, only points that are on the route (see isOnRoute) are accepted.
     *
     * @param route    Route
     * @param myLoc    location to test
     * @param startIdx index to start testing from
     * @param endIdx   index to end testing at (inclusive)
     * @param strict   only accept points that are on the route
     * @param onfoot   also compare the location bearing with the route point bearing
     * @return index of the nearest point to use
     * or Integer.MIN_VALUE if strict and no on-route point was found
     */
    public static int findNearestRoutePoint(Route route, Location myLoc, int startIdx, int endIdx, boolean strict, boolean onfoot) {
        // In strict mode MIN_VALUE stays as the result when no point is on the route, so callers
        // can detect it. Non-strict mode falls back to the start index.
        int nearestIdx = (strict) ? Integer.MIN_VALUE : startIdx;
        double nearestEdgeDist;
        RoutePoint rob = route.getRoutePoints().get(startIdx);
        // All distances here are normalized values, not meters. They are only compared with each
        // other or with a normalized threshold.
        nearestEdgeDist = BaseCoreConstants.DISTANCE_CALC.calcNormalizedDist(myLoc.getLatitude(), myLoc.getLongitude(), rob.getLat(), rob.getLng());
        if (strict && isOnRoute(rob, myLoc, nearestEdgeDist, onfoot)) {
            nearestIdx = startIdx;
        }
        for (int i = startIdx + 1; i <= endIdx; i++) {
            RoutePoint roa = route.getRoutePoints().get(i);
            RoutePoint rob2 = route.getRoutePoints().get(i - 1);
            // compute distance
            double dist;
            DistanceCalc calc = BaseCoreConstants.DISTANCE_CALC;
            // Uses the distance to the segment only when the location projects onto it. Otherwise
            // it uses the distance to the segment's later point.
            if (calc.validEdgeDistance(myLoc.getLatitude(), myLoc.getLongitude(),
                    rob2.getLat(), rob2.getLng(),
                    roa.getLat(), roa.getLng())) {
                dist = calc.calcNormalizedEdgeDistance(myLoc.getLatitude(), myLoc.getLongitude(), rob2.getLat(), rob2.getLng(), roa.getLat(), roa.getLng());
            } else {
                dist = calc.calcNormalizedDist(myLoc.getLatitude(), myLoc.getLongitude(), roa.getLat(), roa.getLng());
            }
            // In strict mode the on-route check uses the bearing of the segment's start point.
            if (dist < nearestEdgeDist && (!strict || isOnRoute(rob2, myLoc, dist, onfoot))) {
                // The result is the index of the segment's start point, not its end point.
                nearestIdx = i - 1;
                nearestEdgeDist = dist;
            }
        }
        return nearestIdx;
    }

    /**
     * A point counts as on the route when the distance is under the profile's off-route limit.
     * When onfoot is set, the bearing is also checked. The bearing is only trusted when it exists
     * and the location is mocked, has no speed, or moves faster than the profile threshold.
     * Otherwise slow, noisy headings would cause false off-route results. A heading more than 60
     * degrees away from the point's bearing is off route.
     */
    public static boolean isOnRoute(RoutePoint rob, Location myLoc, double dist, boolean onfoot) {
        if (onfoot) {
            float speedThreshold = ProfileOptions.getInstance().speedThresholds.get(ProfileOptions.getInstance().travelType.mode()).floatValue();
            if (myLoc.hasBearing() && (Features.MOCK_LOCATION || !myLoc.hasSpeed() || myLoc.getSpeed() > speedThreshold)) {
                if (MathUtils.angleDifference(myLoc.getBearing(), rob.getBearing()) > 60.0d) {
                    return false;
                }
            }
        }
        int maxMeters = ProfileOptions.getInstance().offRouteDistances.get(ProfileOptions.getInstance().travelType.mode()).intValue();
        // The meter limit is converted to the normalized form so it can be compared with dist.
        if (dist < BaseCoreConstants.DISTANCE_CALC.calcNormalizedDist(maxMeters)) {
            return true;
        }
        return false;
    }
}
