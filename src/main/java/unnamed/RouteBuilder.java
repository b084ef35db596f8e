/*
 * Holds navigation settings and turns a routing response into a fully indexed Route, then hands
 * that route to a voice announcer. buildRoute reads the settings once at its start, so they must
 * be set before it is called. It copies the polyline, builds two instruction lists, collects vias
 * and waypoints, and derives per-point distances and bearings. It then copies selected detail
 * lists, densifies the line in simulation mode, and precomputes distances to the destination, turn
 * angles and bounding spans per vertex. Finally it activates the announcer, which is created once
 * in the constructor and shared with the controller.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.MathUtils;
import com.daltelin.core.NearbySide;
import com.daltelin.core.StringUtils;
import com.daltelin.navigation.model.AnnouncementTime;
import com.daltelin.navigation.model.NavigationType;
import com.daltelin.navigation.model.NavigatorController;
import com.daltelin.navigation.model.Route;
import com.daltelin.navigation.model.RouteDetail;
import com.daltelin.navigation.model.RouteInstruction;
import com.daltelin.navigation.model.RoutePoint;
import com.daltelin.navigation.model.StrictNavigationType;
import com.daltelin.navigation.model.VoiceStreetType;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.sf.geographiclib.Geodesic;
import net.sf.geographiclib.GeodesicData;
import net.sf.geographiclib.GeodesicLine;

public final class RouteBuilder {
    public int index;
    public boolean enabled;
    public boolean muted;
    public boolean resetPending;
    public boolean rerouting;
    /**
     * Mutable set that starts with all four announcement moments enabled.
     */
    public final HashSet announcementTimes;
    public boolean announcementsEnabled;
    public long timestamp;
    /**
     * Maximum spacing between simulated points. buildRoute divides each geodesic segment length by
     * it, so it must be positive.
     */
    public double interpolationDistance;
    public NavigationType navigationType;
    public int thresholdMeters;
    public int lookAheadDistance;
    public final HashMap routeDetailsByType;
    public NearbySide nearbySide;
    public int announceLimit;
    public boolean voiceEnabled;
    public StrictNavigationType strictNavigationType;
    public Locale locale;
    public VoiceStreetType voiceStreetType;
    /**
     * Receives each finished route. buildRoute also writes its mode field directly.
     */
    public final VoiceAnnouncer navigator;
    public final NavigatorController navigatorController;

    public RouteBuilder() {
        this.announcementTimes = new HashSet(Arrays.asList(AnnouncementTime.TurnNow, AnnouncementTime.TurnIn,
                AnnouncementTime.PrepareToTurnIn, AnnouncementTime.LongPrepareToTurnIn));
        this.announcementsEnabled = true;
        this.interpolationDistance = 10.0D;
        this.navigationType = NavigationType.RealTime;
        this.thresholdMeters = 100;
        this.lookAheadDistance = 100;
        this.routeDetailsByType = new HashMap();
        this.nearbySide = NearbySide.Both;
        this.announceLimit = 5;
        this.voiceEnabled = true;
        this.strictNavigationType = StrictNavigationType.Off;
        this.locale = Locale.getDefault();
        this.voiceStreetType = VoiceStreetType.Off;
        // The announcer is built after the settings above are assigned because it receives this
        // builder, and the controller then wraps that same announcer.
        this.navigator = new VoiceAnnouncer(this);
        this.navigatorController = new NavigatorController(this.navigator);
    }

    /**
     * Preconditions: road.route needs at least one point, the stopover instruction list needs at
     * least one entry, and road.details must be non-null. Start, destination and their
     * instructions are read by index, and the segment array is sized from the point count minus
     * one.
     */
    public final void buildRoute(Road road) {
        Locale locale = this.locale;
        NavigationType navType = this.navigationType;
        double interpolationDistance = this.interpolationDistance;
        Geodesic geodesic = RouteUtils.geodesic;

        Route route = new Route();
        route.setPolyline(road.route);
        // This list is built from the stopover nodes. The list from road.nodes is built separately
        // below and feeds setRouteInstructionsAll and the waypointsAll collection.
        route.setRouteInstructions(RouteUtils.buildInstructions(route, road.stopoverNodes, locale));
        boolean containsStreetNames = false;

        for (RouteInstruction routeInstruction : route.getRouteInstructions(false)) {
            if (routeInstruction.isViaPoint()) {
                route.getVias().add(routeInstruction.getTurnPoint());
                route.getViaPoints().add(routeInstruction);
            }

            if (routeInstruction.isWaypoint()) {
                route.getWaypoints().add(routeInstruction);
            }

            // Once one non-empty street string is found the flag stays true. The result records
            // whether any instruction names a street.
            if (!containsStreetNames && !StringUtils.isEmpty(routeInstruction.getStreetHtml())) {
                containsStreetNames = true;
            }
        }

        route.setStreetNames(containsStreetNames);
        route.setRouteInstructionsAll(RouteUtils.buildInstructions(route, road.nodes, locale));

        // Waypoints are gathered again from the full-node list so both instruction lists have
        // their own waypoint collection.
        for (RouteInstruction instruction : route.getRouteInstructions(true)) {
            if (instruction.isWaypoint()) {
                route.getWaypointsAll().add(instruction);
            }
        }

        // The int casts truncate toward zero, so 1234.9 becomes 1234.
        route.setDistanceMeters((int) road.length);
        route.setDurationSeconds((int) road.duration);
        route.setAscend(road.ascend);
        route.setDescend(road.descend);
        route.setBoundingBox(road.getBoundingBox());
        // Polyline entries are [lat, lng] pairs, and the first and last become start and
        // destination.
        route.setStart((double[]) route.getPolyline().get(0));
        route.setDestination((double[]) route.getPolyline().get(route.getPolyline().size() - 1));
        route.setStartRouteInstruction((RouteInstruction) route.getRouteInstructions(false).get(0));
        route.setDestinationRouteInstruction(
                (RouteInstruction) route.getRouteInstructions(false).get(route.getRouteInstructions(false).size() - 1));
        route.setRoutePoints(new ArrayList(route.getPolyline().size()));
        // Each point stores its cumulative distance, while the bearing and leg distance describe
        // the leg leaving a point. Those two values can only be written onto the previous point
        // once the next one is known. For points A, B, C with legs of 50 and 30: B totals 50 and C
        // totals 80, A's leg is 50 and B's is 30. The last point never gets a bearing or leg set.
        Iterator route_it = route.getPolyline().iterator();
        while (route_it.hasNext()) {
            double[] p = (double[]) route_it.next();
            RoutePoint point = new RoutePoint(p[0], p[1]);
            if (!route.getRoutePoints().isEmpty()) {
                RoutePoint last = (RoutePoint) route.getRoutePoints().get(route.getRoutePoints().size() - 1);
                double dist = BaseCoreConstants.DISTANCE_CALC.calcDist(last.getLat(), last.getLng(), point.getLat(), point.getLng());
                point.setTotalDistance(last.getTotalDistance() + dist);
                double bearing = CoordinateUtils.bearing(last.getLat(), last.getLng(), point.getLat(), point.getLng());
                last.setBearing(bearing);
                last.setLegDistance(dist);
            }
            route.getRoutePoints().add(point);
        }

        // Only these three detail keys are copied and any other keys are dropped. Each entry keeps
        // its first/last index range and its value.
        List<RoadDetail> streetNameDetails = road.details.get("street_name");
        if (streetNameDetails != null) {
            ArrayList<RouteDetail> streetNameRouteDetails = new ArrayList<>(streetNameDetails.size());
            for (RoadDetail roadDetail : streetNameDetails) {
                streetNameRouteDetails.add(new RouteDetail(roadDetail.first, roadDetail.last, roadDetail.value));
            }
            route.getDetails().put("street_name", streetNameRouteDetails);
        }

        List<RoadDetail> maxSpeedDetails = road.details.get("max_speed");
        if (maxSpeedDetails != null) {
            ArrayList<RouteDetail> maxSpeedRouteDetails = new ArrayList<>(maxSpeedDetails.size());
            for (RoadDetail roadDetail : maxSpeedDetails) {
                maxSpeedRouteDetails.add(new RouteDetail(roadDetail.first, roadDetail.last, roadDetail.value));
            }
            route.getDetails().put("max_speed", maxSpeedRouteDetails);
        }

        List<RoadDetail> routeInformationDetails = road.details.get("route_information");
        if (routeInformationDetails != null) {
            ArrayList<RouteDetail> routeInformationRouteDetails = new ArrayList<>(routeInformationDetails.size());
            for (RoadDetail roadDetail : routeInformationDetails) {
                routeInformationRouteDetails.add(new RouteDetail(roadDetail.first, roadDetail.last, roadDetail.value));
            }
            route.getDetails().put("route_information", routeInformationRouteDetails);
        }

        // Only simulation mode gets a densified copy of the line. In other modes the interpolated
        // lists are not set here.
        if (navType == NavigationType.Simulation) {
            route.setInterpolatedPolyline(new ArrayList());
            route.setInterpolatedPoints(new ArrayList());

            for (int pointIndex = 1; pointIndex < route.getPolyline().size(); ++pointIndex) {
                double[] coords = (double[]) route.getPolyline().get(pointIndex);
                double[] prevCoords = (double[]) route.getPolyline().get(pointIndex - 1);
                RoutePoint prevCoordsPoint = (RoutePoint) route.getRoutePoints().get(pointIndex - 1);
                GeodesicLine l = RouteUtils.geodesic.InverseLine(prevCoords[0], prevCoords[1], coords[0], coords[1], 2443);
                // Zero-length segments, such as repeated vertices, are skipped, which also keeps n
                // above zero for the division below.
                if (l.Distance() != 0.0D) {
                    // Example: a 25 m segment at 10 m spacing gives n = ceil(2.5) = 3 and da ≈
                    // 8.33 m, producing points at 0, 8.33, 16.67 and 25 m.
                    int n = (int) Math.ceil(l.Distance() / interpolationDistance);
                    double da = l.Distance() / (double) n;

                    // Both ends are emitted, so a shared vertex appears twice: once as one
                    // segment's end and again as the next segment's start. Every point copies the
                    // bearing of its segment's start vertex.
                    for (int step = 0; step <= n; ++step) {
                        GeodesicData g = l.Position((double) step * da, 392);
                        double[] c = new double[]{g.lat2, g.lon2};
                        route.getInterpolatedPolyline().add(c);
                        RoutePoint interpolatedPoint = new RoutePoint(g.lat2, g.lon2);
                        interpolatedPoint.setBearing(prevCoordsPoint.getBearing());
                        route.getInterpolatedPoints().add(interpolatedPoint);
                    }
                }
            }
        }

        List<double[]> polyline = route.getPolyline();
        List<RouteInstruction> instructions = route.getRouteInstructions(false);
        int i = polyline.size() - 1;
        // One length per leg, so the array has one entry fewer than the number of vertices.
        int[] segmentLengths = new int[i];
        route.setRouteSegmentLengths(segmentLengths);
        // One slot per vertex, where entry i is the remaining distance from vertex i. The
        // destination slot is never written and stays 0. For legs of 50 and 30, segmentLengths is
        // [50, 30] and this array is [80, 30, 0].
        int[] segmentLengthsUpToDestination = new int[polyline.size()];
        route.setRouteSegmentLengthsUpToDestination(segmentLengthsUpToDestination);
        int len = 0;

        // Walk backwards so each entry holds the remaining distance to the destination
        while (i > 0) {
            i--;
            // Each leg is rounded before it is summed, so totals are sums of rounded legs: two
            // legs of 10.4 give 20, not 21.
            int segLen = (int) Math.round(BaseCoreConstants.DISTANCE_CALC
                    .calcDist(((double[]) polyline.get(i))[0],
                            ((double[]) polyline.get(i))[1], ((double[]) polyline.get(i + 1))[0],
                            ((double[]) polyline.get(i + 1))[1]));
            len += segLen;
            segmentLengths[i] = segLen;
            segmentLengthsUpToDestination[i] = len;
        }

        int size = polyline.size();
        // Turn angle at each instruction's first vertex, computed from the vectors to the previous
        // and next vertices with longitude as x and latitude as y. An instruction at vertex 0 or
        // at the last vertex gets 0.
        for (RouteInstruction instruction : route.getRouteInstructions(false)) {
            int id = instruction.getFirstMotherPolylineIndex();
            if (id != 0 && id < size - 1) {
                double dx1 = ((double[]) polyline.get(id - 1))[1] - ((double[]) polyline.get(id))[1];
                double dy1 = ((double[]) polyline.get(id - 1))[0] - ((double[]) polyline.get(id))[0];
                double dx2 = ((double[]) polyline.get(id + 1))[1] - ((double[]) polyline.get(id))[1];
                double dy2 = ((double[]) polyline.get(id + 1))[0] - ((double[]) polyline.get(id))[0];
                double dotProduct = MathUtils.dotProduct(dx1, dy1, dx2, dy2);
                double lengthProduct = Math.hypot(dx2, dy2) * Math.hypot(dx1, dy1);
                // acos gives the angle between the backward and forward vectors, which is 180 for
                // straight ahead. Subtracting from 180 makes straight 0 and a right angle ±90. A
                // positive cross product yields the negative sign.
                double angle = Math.acos(dotProduct / lengthProduct);
                float angleInDegrees = (float) Math.toDegrees(angle);
                if (MathUtils.crossProduct(dx1, dy1, dx2, dy2) > 0.0D) {
                    instruction.setAngle(angleInDegrees - 180.0F);
                } else {
                    instruction.setAngle(180.0F - angleInDegrees);
                }
            } else {
                instruction.setAngle(0.0F);
            }
        }

        // Each entry bounds the vertices from i up to the next instruction start at or after i, or
        // up to the line's end.
        route.setLatitudeMinSpans(new double[polyline.size()]);
        route.setLatitudeMaxSpans(new double[polyline.size()]);
        route.setLongitudeMinSpans(new double[polyline.size()]);
        route.setLongitudeMaxSpans(new double[polyline.size()]);
        double minLat = 81.0D;
        double maxLat = -81.0D;
        double minLon = 181.0D;
        double maxLon = -181.0D;
        double lat;
        double lon;
        int instructionIndex = instructions.size() - 1;

        // Spans are reset at each instruction start, so they cover one instruction's stretch only
        for (int pointIndex = polyline.size() - 1; pointIndex >= 0; pointIndex--) {
            double[] start = (double[]) polyline.get(pointIndex);
            // The instruction index walks backwards from the last instruction, and the spans reset
            // before the matching vertex is added. With starts at 0 and 3 on five vertices: entry
            // 2 covers vertices 2–3, entries 0, 3 and 4 cover only themselves. Matching assumes
            // ascending start order. Once all instructions are consumed the index is negative and
            // the check compares against vertex 0.
            if (pointIndex == (instructionIndex < 0 ? 0 : instructions.get(instructionIndex).getFirstMotherPolylineIndex())) {
                instructionIndex--;
                minLat = 81.0D;
                maxLat = -81.0D;
                minLon = 181.0D;
                maxLon = -181.0D;
            }

            lat = start[0];
            lon = start[1];
            if (minLat > lat) {
                minLat = lat;
            }

            if (maxLat < lat) {
                maxLat = lat;
            }

            if (minLon > lon) {
                minLon = lon;
            }

            if (maxLon < lon) {
                maxLon = lon;
            }

            route.getLatitudeMaxSpans()[pointIndex] = maxLat;
            route.getLatitudeMinSpans()[pointIndex] = minLat;
            route.getLongitudeMaxSpans()[pointIndex] = maxLon;
            route.getLongitudeMinSpans()[pointIndex] = minLon;
        }

        route.setLatitudeMinSpansUpToDestination(new double[polyline.size()]);
        route.setLatitudeMaxSpansUpToDestination(new double[polyline.size()]);
        route.setLongitudeMinSpansUpToDestination(new double[polyline.size()]);
        route.setLongitudeMaxSpansUpToDestination(new double[polyline.size()]);
        minLat = 81.0D;
        maxLat = -81.0D;
        minLon = 181.0D;
        maxLon = -181.0D;

        // Same backward scan without resets, so entry i bounds every vertex from i to the
        // destination, and entry 0 is the whole line's bounding box.
        for (int min = polyline.size() - 1; min >= 0; --min) {
            double[] start = (double[]) polyline.get(min);
            lat = start[0];
            lon = start[1];
            if (minLat > lat) {
                minLat = lat;
            }

            if (maxLat < lat) {
                maxLat = lat;
            }

            if (minLon > lon) {
                minLon = lon;
            }

            if (maxLon < lon) {
                maxLon = lon;
            }

            route.getLatitudeMaxSpansUpToDestination()[min] = maxLat;
            route.getLatitudeMinSpansUpToDestination()[min] = minLat;
            route.getLongitudeMaxSpansUpToDestination()[min] = maxLon;
            route.getLongitudeMinSpansUpToDestination()[min] = minLon;
        }

        // The route is handed over only after every derived array is filled, and the announcer is
        // then switched on with mode set to 3.
        this.navigator.setRoute(route);
        this.navigator.setActive(true);
        this.navigator.mode = 3;
    }
}
