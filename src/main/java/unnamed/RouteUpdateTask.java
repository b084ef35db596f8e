/*
 * Recomputes a route in the background and hands the result to the UI thread. It first checks that
 * enough waypoints exist, then, for intelligent routing, looks for one pending waypoint edit that
 * lets only part of the route be requested. Each available routing service is tried in turn until
 * one returns an Ok first road; beeline legs are built locally instead of being requested. The new
 * part is merged into the previous roads, the overlay state is updated, and a DeferredAction
 * carrying whether the result is a full replacement is posted to the activity.
 */
package unnamed;

import android.location.Location;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.RoutingType;
import com.daltelin.rest.RSManager;
import com.daltelin.rest.RestUtils;
import com.daltelin.rest.model.RestStatus;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.routing.RouteController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public final class RouteUpdateTask implements Runnable {

    public final RouteOverlayController routeState;
    public final RoundTripParams roundTripParams;
    public final RoutingType routingType;
    public final Map options;
    /**
     * When set and there is no split, the new first road is joined to the part of the current
     * alternative that lies after this waypoint.
     */
    public final Waypoint target;
    public final boolean keepBeeline;
    public final boolean reverseRoute;

    public RouteUpdateTask(RouteOverlayController routeState, RoundTripParams roundTripParams, RoutingType routingType, Map options, Waypoint target, boolean keepBeeline, boolean reverseRoute) {
        super();
        this.routeState = routeState;
        this.roundTripParams = roundTripParams;
        this.routingType = routingType;
        this.options = options;
        this.target = target;
        this.keepBeeline = keepBeeline;
        this.reverseRoute = reverseRoute;
    }

    @Override
    public void run() {
        RouteController controller = this.routeState.routeController;
        // Round trips need a start and at least one of distance or duration that is not NaN;
        // point-to-point routes need both a start and an end. Example: distance NaN and duration
        // 3600 still counts as valid.
        boolean valid = this.roundTripParams != null ? ((this.routeState.startWaypoint != null) && (!Double.isNaN(this.roundTripParams.distance) || !Double.isNaN(roundTripParams.duration))) : ((this.routeState.startWaypoint != null) && (this.routeState.endWaypoint != null));
        if (!valid) {
            // The history step ends without any request, so the roads stay as they were.
            controller.historyManager.finish();
            return;
        }

        // Find the waypoint range that has to be recalculated, so only that part of the route is requested
        int[] routeSplit = null;
        // Splitting applies only to intelligent routing, and only when
        // RestUtils.differentWaypoints reports false for the current roads; otherwise the whole
        // route is requested.
        if (this.routingType == RoutingType.Intelligent && !RestUtils.differentWaypoints(this.routeState.roads)) {
            ArrayList<Waypoint> wps = this.routeState.getWaypoints();
            int i = 0;
            while (i < wps.size()) {
                Waypoint waypoint = (Waypoint) wps.get(i);
                // Only waypoints with a pending process take part. Each one is reset once seen,
                // and the scan stops at the first one that yields a split, so later pending
                // waypoints keep their process.
                Waypoint.Process process = waypoint.process;
                if (process != null) {
                    switch (process) {
                        case Calculate: {
                            // Example with 5 waypoints: an edit at index 0 gives {0, 1}, at index
                            // 4 gives {3, 4}, and at index 2 gives {1, 3}. With 3 waypoints, a
                            // middle edit gives no split because more than 3 are needed.
                            if (wps.size() > 2) {
                                if (i == 0) {
                                    routeSplit = new int[]{i, i + 1};
                                    break;
                                }
                                if (i == wps.size() - 1) {
                                    routeSplit = new int[]{i - 1, i};
                                    break;
                                }
                                if (wps.size() > 3) {
                                    routeSplit = new int[]{i - 1, i + 1};
                                }
                            }
                            break;
                        }
                        case Delete: {
                            // Only deletions at either end produce a split; a middle deletion
                            // leaves routeSplit null.
                            if (i == 0) {
                                routeSplit = new int[]{-1, 0};
                                break;
                            }
                            if (i == wps.size() - 1) {
                                routeSplit = new int[]{i, -1};
                            }
                            break;
                        }
                        case Extend: {
                            // Extending at an end requests just the new end leg, marked by both
                            // indices pointing at that end.
                            if (i == 0) {
                                routeSplit = new int[]{0, 0};
                                break;
                            }
                            if (i == wps.size() - 1) {
                                routeSplit = new int[]{i, i};
                            }
                            break;
                        }
                        case Weight: {
                            // Example: a weight change at index 3 of 4 waypoints gives {2, 3}, the
                            // leg ending at the changed waypoint.
                            if (wps.size() > 2) {
                                routeSplit = new int[]{i - 1, i};
                            }
                            break;
                        }
                    }
                    waypoint.reset();
                    if (routeSplit != null) {
                        break;
                    }
                }
                ++i;
            }
        }
        if (BaseCoreConstants.DEBUG) {
            BaseCoreConstants.LOGGER.info("Route split: " + Arrays.toString(routeSplit));
        }

        Double heading = null;
        List<Road> roads = null;
        // Services are tried in the order getRSManagers returns them, and each only if it is
        // present for the current online state.
        for (RSManager rs : controller.restLibrary.getRSManagers()) {
            if (rs.isPresent(ContextUtils.isOnline(controller.activityRef.get()))) {
                // The heading is looked up at most once and only while the controller is busy. It
                // is taken when the device is closer to the start than minRouteSize and reports a
                // bearing.
                if (heading == null && controller.busy) {
                    Location loc = controller.mapController.getLocation();
                    if (loc != null) {
                        double dist = BaseCoreConstants.DISTANCE_CALC.calcDist(this.routeState.startWaypoint.latitude, this.routeState.startWaypoint.longitude, loc.getLatitude(), loc.getLongitude());
                        if (dist < controller.minRouteSize && loc.hasBearing()) {
                            heading =(double) loc.getBearing();
                        }
                    }
                }
                if (heading != null) {
                    // The heading is written onto the shared start waypoint, so it stays there for
                    // later services and later updates.
                    this.routeState.startWaypoint.heading = heading;
                }
                if (this.roundTripParams != null) {
                    roads = rs.getRoundTrips(this.routeState.startWaypoint, this.roundTripParams.distance, this.roundTripParams.duration, this.roundTripParams.direction, this.roundTripParams.pointCount, this.roundTripParams.seed, this.options);
                } else {
                    ArrayList<Waypoint> arrW  = this.routeState.getWaypoints();
                    Map opt = this.options;
                    if (routeSplit != null) {
                        int first = routeSplit[0];
                        int last = routeSplit[1];
                        // These branches reuse the current roads without a request: end deletions,
                        // and splits whose only new legs are beelines, which are built in the
                        // merge step.
                        if (first == -1 || last == -1) {
                            roads = this.routeState.roads;
                        } else if (first == 0 && last == 0 && "beeline".equals(((Waypoint) arrW.get(1)).weight) || first == arrW.size() - 1 && last == arrW.size() - 1 && "beeline".equals(((Waypoint) MiscHelpers.getFromEnd(1, arrW)).weight)) {
                            roads = this.routeState.roads;
                        } else if (last == first + 1 && "beeline".equals(arrW.get(last).weight)) {
                            roads = this.routeState.roads;
                        } else if (last == first + 2 && "beeline".equals(arrW.get(last - 1).weight) && "beeline".equals(arrW.get(last).weight)) {
                            roads = this.routeState.roads;
                        } else {
                            // Beeline legs are not requested from the service, they are attached afterwards
                            List<Waypoint> tail;
                            // Only non-beeline legs are sent. Example: split {1, 3} with waypoint
                            // 2 a beeline sends waypoints 2 and 3; with waypoint 3 a beeline it
                            // sends 1 and 2; end extensions send the two waypoints at that end.
                            if (last == first + 2 && "beeline".equals(arrW.get(last - 1).weight)) {
                                tail = arrW.subList(last - 1, last + 1);
                            } else if (last == first + 2 && "beeline".equals(arrW.get(last).weight)) {
                                tail = arrW.subList(first, last);
                            } else if (first == 0 && last == 0) {
                                tail = arrW.subList(0, 2);
                            } else if (first == arrW.size() - 1 && last == arrW.size() - 1) {
                                tail = arrW.subList(arrW.size() - 2, arrW.size());
                            } else {
                                tail = arrW.subList(first, last + 1);
                            }
                            List<Waypoint> list2 = new ArrayList<>(tail.size());
                            for (int i = 0; i < tail.size(); ++i) {
                                // The sub-list is retyped so its first waypoint is Start, its last
                                // is End and any between are Via; the types are set on the results
                                // of copy().
                                Waypoint copy = tail.get(i).copy();
                                if (i == 0) {
                                    copy.type = Waypoint.Type.Start;
                                } else if (i == tail.size() - 1) {
                                    copy.type = Waypoint.Type.End;
                                } else {
                                    copy.type = Waypoint.Type.Via;
                                }
                                list2.add(copy);
                            }
                            roads = rs.getRoads(list2, opt);
                        }
                    } else {
                        roads = rs.getRoads(arrW, opt);
                    }
                }
                // A non-null result whose first road is Ok ends the search; otherwise the next
                // service is tried and its result overwrites roads.
                if (roads != null) {
                    Road road = (Road) roads.get(0);
                    if (road.status == RestStatus.Ok) break;
                }
            }
        }
        // If no service ran, or the last one tried returned null, one Road built from the
        // waypoints is used instead.
        if (roads == null) {
            roads = Collections.singletonList(new Road(this.routeState.getWaypoints()));
        }

        Road road = roads.get(0);
        // When showRoadErrors returns true for the first road, listeners and the elevation chart
        // are refreshed with it and the history step ends, which skips the merge and state update
        // below.
        if (RouteOverlayController.showRoadErrors(this.routeState, road)) {
            controller.fireRoadChanged(road);
            controller.updateElevationChart();
            controller.historyManager.finish();
            return;
        }

        // full becomes true when new or rebuilt roads are stored and stays false whenever the
        // previous roads are put back unchanged; it is passed to DeferredAction.
        boolean full = false;
        try {
            if (routeSplit != null) {
                // Merge the recalculated part into the previous roads
                int first = routeSplit[0];
                int last = routeSplit[1];
                ArrayList<Waypoint> all = this.routeState.getWaypoints();
                List<Road> sl = new ArrayList<>();
                // A deletion at the start keeps, for every alternative, the part after waypoint 0.
                // A deletion at the end keeps the part before the last waypoint. Alternatives
                // whose split yields null are dropped.
                if (first == -1) {
                    Waypoint wp = all.get(0);
                    for (Road r : this.routeState.roads) {
                        Road part = r.split(wp)[1];
                        if (part != null) {
                            sl.add(part);
                        }
                    }
                } else if (last == -1) {
                    Waypoint wp = all.get(all.size() - 1);
                    for (Road r : this.routeState.roads) {
                        Road part = r.split(wp)[0];
                        if (part != null) {
                            sl.add(part);
                        }
                    }
                } else if (first == 0 && last == 0) {
                    // Extension at the start: the new leg is placed before each old alternative
                    // through merge, or a locally built beeline is used instead when waypoint 1 is
                    // a beeline.
                    Waypoint a = all.get(0);
                    Waypoint b = all.get(1);
                    Road bl = "beeline".equals(b.weight) ? RestUtils.attachBeeline(RestUtils.createBeeline(this.routeState.roads.get(0).service, a, b), new double[]{a.latitude, a.longitude}, this.routeState.roads.get(0).route.get(0)) : null;
                    for (int i = 0; i < roads.size(); ++i) {
                        // Alternatives are paired by index and clamped to the last old road.
                        // Example: 3 new roads against 2 old ones pair new road 2 with old road 1.
                        Road or = this.routeState.roads.get(Math.min(i, this.routeState.roads.size() - 1));
                        Road piece = bl != null ? bl : roads.get(i);
                        sl.add(piece.merge(or, or.service));
                    }
                } else if (first == all.size() - 1 && last == all.size() - 1) {
                    Waypoint a = all.get(all.size() - 2);
                    Waypoint b = all.get(all.size() - 1);
                    // The end extension mirrors the start case. Each old alternative is followed
                    // by the new leg or by the beeline, which is attached from the old route's
                    // last point to the last waypoint.
                    Road bl = "beeline".equals(b.weight) ? RestUtils.attachBeeline(RestUtils.createBeeline(this.routeState.roads.get(0).service, a, b), this.routeState.roads.get(0).route.get(this.routeState.roads.get(0).route.size() - 1), new double[]{b.latitude, b.longitude}) : null;
                    for (int i = 0; i < roads.size(); ++i) {
                        Road or = this.routeState.roads.get(Math.min(i, this.routeState.roads.size() - 1));
                        Road piece = bl != null ? bl : roads.get(i);
                        sl.add(or.merge(piece, or.service));
                    }
                } else {
                    Waypoint fp = all.get(first);
                    Waypoint lp = all.get(last);
                    Road bl = null;
                    // bl holds the locally built replacement for the split range. A single leg
                    // ending at a beeline waypoint becomes a plain beeline, and two beeline legs
                    // are built and merged. One beeline leg next to a requested leg is attached to
                    // that leg's start or end point and merged with it. Otherwise bl stays null
                    // and the requested road is used.
                    if (last != first + 1 || !"beeline".equals(lp.weight)) {
                        if (last == first + 2 && "beeline".equals(all.get(last - 1).weight) && "beeline".equals(lp.weight)) {
                            Waypoint mid = all.get(last - 1);
                            mid.splitShaping = mid.shaping;
                            Road a = RestUtils.createBeeline(this.routeState.roads.get(0).service, fp, mid);
                            Road b = RestUtils.createBeeline(this.routeState.roads.get(0).service, mid, lp);
                            bl = a.merge(b, this.routeState.roads.get(0).service);
                        } else if (last == first + 2 && "beeline".equals(all.get(last - 1).weight)) {
                            Waypoint mid = all.get(last - 1);
                            mid.splitShaping = mid.shaping;
                            Road a = RestUtils.createBeeline(this.routeState.roads.get(0).service, fp, mid);
                            bl = RestUtils.attachBeeline(a, a.route.get(0), roads.get(0).route.get(0));
                            bl = bl.merge(roads.get(0), this.routeState.roads.get(0).service);
                        } else if (last == first + 2 && "beeline".equals(lp.weight)) {
                            Waypoint mid = all.get(last - 1);
                            mid.splitShaping = mid.shaping;
                            Road b = RestUtils.createBeeline(this.routeState.roads.get(0).service, mid, lp);
                            double[] lastPoint = roads.get(0).route.get(roads.get(0).route.size() - 1);
                            double[] beelineEnd = b.route.get(b.route.size() - 1);
                            bl = roads.get(0).merge(RestUtils.attachBeeline(b, lastPoint, beelineEnd), this.routeState.roads.get(0).service);
                        }
                    } else {
                        bl = RestUtils.createBeeline(this.routeState.roads.get(0).service, fp, lp);
                    }
                    // With the split at the start, the piece is joined before the old route's part
                    // after the last split waypoint; attachBeeline is called with bl's own first
                    // point and that part's first point.
                    if (first == 0) {
                        for (int i = 0; i < roads.size(); ++i) {
                            Road or = this.routeState.roads.get(Math.min(i, this.routeState.roads.size() - 1));
                            Road second = or.split(lp)[1];
                            if (second != null) {
                                if (bl != null) {
                                    bl = RestUtils.attachBeeline(bl, bl.route.get(0), second.route.get(0));
                                }
                                Road piece = bl != null ? bl : roads.get(i);
                                sl.add(piece.merge(second, or.service));
                            }
                        }
                    } else if (last == all.size() - 1) {
                        // With the split at the end, the old part before the first split waypoint
                        // is kept and the piece is appended, with bl attached from that part's
                        // last point.
                        for (int i = 0; i < roads.size(); ++i) {
                            Road or = this.routeState.roads.get(Math.min(i, this.routeState.roads.size() - 1));
                            Road first2 = or.split(fp)[0];
                            if (first2 != null) {
                                if (bl != null) {
                                    bl = RestUtils.attachBeeline(bl, first2.route.get(first2.route.size() - 1), bl.route.get(bl.route.size() - 1));
                                }
                                Road piece = bl != null ? bl : roads.get(i);
                                first2 = first2.merge(piece, or.service);
                                sl.add(first2);
                            }
                        }
                    } else {
                        // In the middle, each alternative is cut at both split waypoints and
                        // rebuilt as before plus piece plus after, and an alternative missing
                        // either side is dropped. Example: split {1, 3} keeps the old route up to
                        // waypoint 1 and from waypoint 3 on.
                        for (int i = 0; i < roads.size(); ++i) {
                            Road or = this.routeState.roads.get(Math.min(i, this.routeState.roads.size() - 1));
                            Road before = or.split(fp)[0];
                            Road after = or.split(lp)[1];
                            if ((before != null) && (after != null)) {
                                if (bl != null) {
                                    bl = RestUtils.attachBeeline(bl, before.route.get(before.route.size() - 1), after.route.get(0));
                                }
                                Road piece = bl != null ? bl : roads.get(i);
                                sl.add(before.merge(piece, or.service).merge(after, or.service));
                            }
                        }
                    }
                }
                // If every alternative was dropped, the previous roads are kept and full stays
                // false.
                if (!sl.isEmpty()) {
                    roads = sl;
                    full = true;
                } else {
                    roads = this.routeState.roads;
                }
            } else {
                // Without a split, a set target joins the new first road to the current
                // alternative's part after the target, which gives a single road.
                if (this.target != null) {
                    this.target.splitShaping = this.target.shaping;
                    Road closestRoad = this.routeState.getRoad(this.routeState.alternative);
                    Road afterTarget = closestRoad.split(this.target)[1];
                    if (afterTarget != null) {
                        roads = Collections.singletonList(roads.get(0).merge(afterTarget, afterTarget.service, false));
                        full = true;
                    } else {
                        full = false;
                        roads = this.routeState.roads;
                    }
                } else {
                    // With no split and no target, the service result replaces the route as it is.
                    full = true;
                }
            }
        } catch (Exception error) {
            // Any failure while merging falls back to the previous roads.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(error), error);
            roads = this.routeState.roads;
            full = false;
        }

        // Updating is cleared before the roads are replaced and elevations are filled; then the UI
        // work is posted through the activity reference.
        this.routeState.setUpdating(false);
        this.routeState.roads = roads;
        // The selected alternative is clamped to the new count. Example: alternative 2 with one
        // road left becomes 0.
        this.routeState.alternative = Math.min(this.routeState.alternative, this.routeState.roads.size() - 1);
        RouteOverlayController.fillElevations(this.routeState, this.routeState.roads);
        controller.activityRef.get().runOnUiThread(new DeferredAction(full, 7, this));
    }
}
