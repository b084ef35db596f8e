/*
 * Static helpers. Most of them that take a Road work on road.copy() and return that copy. Several
 * instead change their arguments: attachBeeline, addressTypes, updateWaypoints, and
 * filterAddresses, which sets relatedLeftSide on the input addresses it keeps. Whenever the
 * waypoint list is rebuilt, roles are re-derived from list position by updateWaypointTypes.
 * Distances come from CoordinateUtils, and beeline durations from dividing length by the profile's
 * average speed.
 */
package com.daltelin.rest;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.DurationType;
import com.daltelin.core.NearbySide;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.StringUtils;
import com.daltelin.gpx.LocationPoint;
import com.daltelin.rest.model.Address;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.rest.model.Waypoint;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the routing services and the route planner: waypoint lists, beelines, via and
 * shaping points, and address filtering along a route.
 */
public final class RestUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    private RestUtils() {
    }

    /**
     * Adds shaping via points where the route, reduced with the tolerance in metres, bends. The
     * original waypoints stay; the result is a copy with the waypoints in route order.
     */
    public static Road addShapingPoints(Road road, double tolerance) {
        Road result = road.copy();
        // With fewer than three route points there is nothing between the ends to reduce, and with
        // fewer than two waypoints there is no leg. The copy is returned with its waypoints
        // unchanged.
        if (road.route.size() < 3 || road.waypoints.size() < 2) {
            return result;
        }
        // Route index of each waypoint, then the reduced points in between become shaping points.
        List<Integer> indexes = new ArrayList<>();
        int from = 0;
        for (Waypoint waypoint : road.waypoints) {
            // The previous waypoint's route index is passed as the starting index of the next
            // search.
            from = CoordinateUtils.closestRouteIndex(road.route, waypoint.latitude, waypoint.longitude, from);
            indexes.add(from);
        }
        List<Waypoint> waypoints = new ArrayList<>();
        int w = 0, lastIndex = -1;
        // Walks the reduced points in route order. Before handling each one, it flushes every
        // original waypoint whose route index is at or before the point's index, so originals and
        // shaping points come out sorted by route index.
        for (double[] p : DouglasPeuckerReducer.reduceWithTolerance(road.route, tolerance)) {
            // lastIndex starts at -1 and is clamped to 0 for the first search. After that it is
            // the route index of the last emitted waypoint.
            int index = CoordinateUtils.findInPolyline(road.route, p, Math.max(0, lastIndex));
            while (w < indexes.size() && indexes.get(w) <= index) {
                waypoints.add(road.waypoints.get(w).copy());
                lastIndex = indexes.get(w++);
            }
            // A reduced point becomes a shaping point only if it lies strictly after the last
            // emitted point and an original waypoint still follows. Example with waypoint indexes
            // [0, 40] and reduced indexes 0, 15, 40: at 0 the start is flushed and 0 > 0 fails; at
            // 15 a shaping point is added; at 40 the end is flushed and 40 > 40 fails. Reduced
            // points at a waypoint's own index, or past the last waypoint, are dropped.
            if (index > lastIndex && w < indexes.size()) {
                Waypoint shaping = new Waypoint(p[0], p[1], true);
                waypoints.add(shaping);
                lastIndex = index;
            }
        }
        // Originals whose route index lies beyond the last reduced point are appended here, so
        // none is lost.
        while (w < indexes.size()) {
            waypoints.add(road.waypoints.get(w++).copy());
        }
        result.waypoints.clear();
        result.waypoints.addAll(waypoints);
        // The list was rebuilt, so the roles are re-derived: the shaping points land between Start
        // and End as numbered Via entries.
        updateWaypointTypes(result.waypoints);
        return result;
    }

    /**
     * Inserts the waypoint as a via point at targetIndex of the waypoint list, lying on the route
     * point routeIndex, and splits the instruction there. The road itself is not changed.
     */
    public static Road addViaPoint(Road road, Waypoint waypoint, int routeIndex, int targetIndex) {
        Road result = road.copy();
        Waypoint via = waypoint.copy();
        via.type = Waypoint.Type.Via;
        // A targetIndex beyond the list is clamped to an append. Roles then follow position, so a
        // via appended after the old End becomes the new End.
        result.waypoints.add(Math.min(targetIndex, result.waypoints.size()), via);
        updateWaypointTypes(result.waypoints);

        RoadNode node = new RoadNode(result);
        node.index = routeIndex;
        node.sign = Maneuver.Via.sign;
        // The slot search starts at 1 when nodes exist, so the via node never goes before the
        // first instruction. It stops at the first node past routeIndex, but never beyond the last
        // node, so with two or more nodes the last one stays last. Example: node indexes [0, 12,
        // 30, 50] and routeIndex 20 give position 2, between 12 and 30.
        int position = result.nodes.isEmpty() ? 0 : 1;
        while (position < result.nodes.size() - 1 && result.nodes.get(position).index <= routeIndex) {
            position++;
        }
        // Holds whenever there was at least one node.
        if (position > 0 && position <= result.nodes.size()) {
            // The instruction before takes the part up to the via point, the via node the rest.
            RoadNode previous = result.nodes.get(position - 1);
            // next is the following node's route index, or the last route index when the via goes
            // after the only node.
            int next = position < result.nodes.size() ? result.nodes.get(position).index : result.route.size() - 1;
            double total = CoordinateUtils.distance(result.route.subList(Math.max(0, previous.index), Math.max(previous.index, next) + 1));
            // Math.min keeps the sublist start from passing its end when routeIndex lies beyond
            // next.
            double rest = CoordinateUtils.distance(result.route.subList(Math.min(routeIndex, next), next + 1));
            // The previous node's own length and duration are split by the share of route distance
            // after the via point. Example: previous.length 1000, total 800 and rest 200 give part
            // 0.25, so the via node gets 250 and previous keeps 750. A zero total gives part 0,
            // with no division by zero.
            double part = total > 0 ? rest / total : 0;
            node.length = previous.length * part;
            node.duration = previous.duration * part;
            previous.length -= node.length;
            previous.duration -= node.duration;
        }
        result.nodes.add(position, node);
        result.postProcess();
        return result;
    }

    /**
     * Turns the OSM key of each address into a readable type, e.g. "tourism" into "Tourism". The
     * coordinate types stay as they are.
     */
    public static void addressTypes(List<Address> addresses) {
        if (addresses == null) {
            return;
        }
        for (Address address : addresses) {
            // Empty types and types starting with "(" are skipped.
            if (StringUtils.isEmpty(address.type) || address.type.startsWith("(")) {
                continue;
            }
            String type = address.type.replace('_', ' ');
            // Example: "fast_food" becomes "Fast food". Locale.ROOT keeps the capital letter
            // independent of the device language.
            address.type = type.substring(0, 1).toUpperCase(Locale.ROOT) + type.substring(1);
        }
    }

    /**
     * Moves the beeline's ends to the given points and recomputes its length and duration.
     */
    public static Road attachBeeline(Road beeline, double[] start, double[] end) {
        // Changes the given beeline in place. The route must hold at least one point; with exactly
        // one, both sets hit index 0 and the end wins.
        beeline.route.set(0, start);
        beeline.route.set(beeline.route.size() - 1, end);
        beeline.length = CoordinateUtils.distance(beeline.route);
        beeline.duration = beeline.length / ProfileOptions.getInstance().getAverageSpeed();
        // Only the first node is re-timed; any other nodes keep their values.
        if (!beeline.nodes.isEmpty()) {
            beeline.nodes.get(0).length = beeline.length;
            beeline.nodes.get(0).duration = beeline.duration;
        }
        beeline.postProcess();
        return beeline;
    }

    /**
     * Copies of the waypoints, in a new list.
     */
    public static List<Waypoint> cloneWaypoints(List<Waypoint> waypoints) {
        // Pre-sized to the input, and each element is a Waypoint.copy(), so changing the result's
        // waypoint fields leaves the inputs alone.
        List<Waypoint> result = new ArrayList<>(waypoints.size());
        for (Waypoint waypoint : waypoints) {
            result.add(waypoint.copy());
        }
        return result;
    }

    /**
     * A straight route from a to b, timed with the profile's average speed, with a beeline
     * instruction at the start and the destination at the end.
     */
    public static Road createBeeline(String service, Waypoint a, Waypoint b) {
        Waypoint start = a.copy();
        start.type = Waypoint.Type.Start;
        Waypoint end = b.copy();
        end.type = Waypoint.Type.End;
        // This is the same "beeline" literal that isBeeline looks for.
        end.weight = "beeline";
        Road road = new Road();
        road.service = service;
        road.waypoints.add(start);
        road.waypoints.add(end);
        road.route.add(new double[]{a.latitude, a.longitude});
        road.route.add(new double[]{b.latitude, b.longitude});
        road.length = CoordinateUtils.distance(road.route);
        road.duration = road.length / ProfileOptions.getInstance().getAverageSpeed();
        RoadNode first = new RoadNode(road);
        first.index = 0;
        first.sign = Maneuver.Beeline.sign;
        first.length = road.length;
        first.duration = road.duration;
        road.nodes.add(first);
        RoadNode last = new RoadNode(road);
        // The destination node points at route index 1, the last point. It is given no length or
        // duration here.
        last.index = 1;
        last.sign = Maneuver.Destination.sign;
        road.nodes.add(last);
        road.postProcess();
        return road;
    }

    /**
     * Route type of an alternative when a road holds all curvature types, one per alternative in
     * the order of BRouterRouteType after beeline.
     */
    public static String curvatureWeight(int alternative) {
        BRouterRouteType[] types = BRouterRouteType.values();
        // Clamps the index to 1..length-1, so index 0 is never returned. Example with 5 types:
        // alternative 0 gives 1, 3 gives 4, 9 gives 4 and -5 gives 1.
        return types[Math.max(1, Math.min(alternative + 1, types.length - 1))].name();
    }

    /**
     * True if the alternatives do not share the same waypoints, e.g. after per-section routing.
     */
    public static boolean differentWaypoints(List<Road> roads) {
        // Each alternative is compared with the first by count, then by exact double equality of
        // coordinates; types and weights are ignored. With fewer than two roads the result is
        // false.
        for (int i = 1; i < roads.size(); i++) {
            List<Waypoint> a = roads.get(0).waypoints, b = roads.get(i).waypoints;
            if (a.size() != b.size()) {
                return true;
            }
            for (int j = 0; j < a.size(); j++) {
                if (a.get(j).latitude != b.get(j).latitude || a.get(j).longitude != b.get(j).longitude) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps the addresses within radius metres of the route, on the requested side, and records
     * on which side each lies.
     */
    public static List<Address> filterAddresses(List<Address> addresses, List<double[]> routePoints, int radius, NearbySide nearbySide) {
        List<Address> result = new ArrayList<>();
        // Missing input gives a new empty list, never null.
        if (addresses == null || routePoints == null || routePoints.isEmpty()) {
            return result;
        }
        for (Address address : addresses) {
            double[] snapped = CoordinateUtils.snappedRoutePoint(routePoints, address.latitude, address.longitude);
            // Addresses farther than radius from their snapped point on the route are dropped,
            // before any side test.
            if (BaseCoreConstants.DISTANCE_CALC.calcDist(address.latitude, address.longitude, snapped[0], snapped[1]) > radius) {
                continue;
            }
            // The side test needs at least two route points. With a single point it is skipped,
            // the address is kept, and relatedLeftSide becomes null.
            double[] nearby = routePoints.size() > 1 ? CoordinateUtils.snappedRouteNearby(routePoints, address.latitude, address.longitude, nearbySide) : null;
            // With two or more points, a null nearby result drops the address.
            if (routePoints.size() > 1 && nearby == null) {
                continue;
            }
            // True when the third value of the nearby result is 0, false otherwise, and null when
            // no side test ran. This changes the caller's Address object.
            address.relatedLeftSide = nearby != null ? nearby[2] == 0 : null;
            result.add(address);
        }
        return result;
    }

    /**
     * Roads without a known service have no route duration: they are timed by speed.
     */
    public static DurationType getDurationType(RS rs) {
        // A null rs always gives Speed; any other uses the profile's current durationType.
        return rs == null ? DurationType.Speed : ProfileOptions.getInstance().durationType;
    }

    public static long getRandomSeed() {
        return RANDOM.nextLong();
    }

    public static boolean hasViaPoints(List<Waypoint> waypoints) {
        // Only interior positions are checked, and only their shaping flag, not their type. Lists
        // shorter than three give false.
        for (int i = 1; i < waypoints.size() - 1; i++) {
            if (!waypoints.get(i).shaping) return true;
        }
        return false;
    }

    /**
     * True if a waypoint after the start has a weight other than the default route type.
     */
    public static boolean hasWeights(List<Waypoint> waypoints, String defaultWeight) {
        // Starts at 1, so the start's weight never counts. Weights that StringUtils.isEmpty
        // accepts count as the default.
        for (int i = 1; i < waypoints.size(); i++) {
            String weight = waypoints.get(i).weight;
            if (!StringUtils.isEmpty(weight) && !weight.equals(defaultWeight)) return true;
        }
        return false;
    }

    /**
     * Route points exported with the weight "beeline" in their src element.
     */
    public static boolean isBeeline(LocationPoint point) {
        return "beeline".equals(point.getSrc());
    }

    /**
     * Route points exported as shaping points (trip extension or type "shaping").
     */
    public static boolean isShaping(LocationPoint point) {
        return point.isShapingPoint() || "shaping".equals(point.getType());
    }

    public static boolean isSurfaceUnpaved(String surface) {
        // A null surface throws NullPointerException, because a string switch calls hashCode. Any
        // value not listed, such as "asphalt", gives false.
        switch (surface) {
            case "unpaved": case "compacted": case "fine_gravel": case "gravel": case "pebblestone":
            case "rock": case "ground": case "dirt": case "earth": case "grass": case "grass_paver":
            case "mud": case "sand": case "woodchips": case "snow": case "ice": case "salt":
                return true;
            default:
                return false;
        }
    }

    /**
     * Moves each waypoint of a copy of the road onto the nearest point of its route.
     */
    public static Road snapWaypoints(Road road) {
        Road result = road.copy();
        // An empty route leaves the copy's waypoints where they were.
        if (result.route.isEmpty()) {
            return result;
        }
        // Every waypoint is moved, including the start and end; types and order stay as they were.
        for (Waypoint waypoint : result.waypoints) {
            double[] p = CoordinateUtils.snappedRoutePoint(result.route, waypoint.latitude, waypoint.longitude);
            waypoint.latitude = p[0];
            waypoint.longitude = p[1];
        }
        return result;
    }

    /**
     * Removes the shaping via points; the result is a copy, its route unchanged.
     */
    public static Road deleteShapingPoints(Road road) {
        Road result = road.copy();
        // Only a Via entry with the shaping flag is removed; a shaping Start or End stays.
        result.waypoints.removeIf(waypoint -> waypoint.type == Waypoint.Type.Via && waypoint.shaping);
        updateWaypointTypes(result.waypoints);
        return result;
    }

    /**
     * Sets the waypoint types and via order of every road from its position in the list.
     */
    public static void updateWaypoints(List<Road> roads) {
        for (Road road : roads) {
            updateWaypointTypes(road.waypoints);
        }
    }

    /**
     * Roles come from position alone. Example: four waypoints become Start, Via 1, Via 2, End; two
     * become Start and End; a single one becomes Start. Start and End keep their previous order
     * values.
     */
    private static void updateWaypointTypes(List<Waypoint> waypoints) {
        int order = 0;
        for (int i = 0; i < waypoints.size(); i++) {
            Waypoint waypoint = waypoints.get(i);
            if (i == 0) {
                waypoint.type = Waypoint.Type.Start;
            } else if (i == waypoints.size() - 1) {
                waypoint.type = Waypoint.Type.End;
            } else {
                waypoint.type = Waypoint.Type.Via;
                waypoint.order = ++order;
            }
        }
    }
}
