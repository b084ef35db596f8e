/*
 * Converts between GPX tracks and routed roads, in both directions. On import, gpx2Roads walks
 * every point of each track whose first point carries navigation markers (hasNavigation). It turns
 * marked points into waypoints and maneuver nodes through gpx2RoadNode, collects street, speed and
 * route-information runs, and finishes each road with postProcess; tracks2Road instead wraps plain
 * tracks in a start-to-end road. On export, roads2Gpx writes waypoints, a route and per-road
 * tracks through an XmlSerializer, using roadNode2Gpx and the roadDetail2Gpx helpers for each
 * track point. The MANEUVERS table and getSym translate between GPX sym strings and maneuver
 * signs, and the separators and TEXT_NULL keep the written format readable by the import path.
 */
package com.daltelin.rest;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.MathUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.StringUtils;
import com.daltelin.core.Xml;
import com.daltelin.gpx.LocationPoint;
import com.daltelin.gpx.Track;
import com.daltelin.gpx.TrackPoint;
import com.daltelin.gpx.TrackSegment;
import com.daltelin.gpx.WayPoint;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadDetail;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.rest.model.Waypoint;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import org.xmlpull.v1.XmlSerializer;

import unnamed.MiscHelpers;

/**
 * GPX utils.
 */
public final class RestGpxUtils {

    /**
     * Separates key from value in the track type string, both when hints parses it and when
     * roads2Gpx writes hints back, as in "profile=car".
     */
    private static final String SEPARATOR_KEY_VALUE = "=";
    /**
     * Joins key=value pairs in the same track type string, so "profile=car&alt=1" holds two hints.
     */
    private static final String SEPARATOR_PARAMETER = "&";
    /**
     * Placeholder written for a street name or route information run that has no value; on import
     * a cmt or route information equal to it leaves the run's value null, so unnamed runs survive
     * a round trip.
     */
    private static final String TEXT_NULL = "--";

    private RestGpxUtils() {
    }

    /**
     * Writes the waypoint description as a desc element, and writes nothing at all when the
     * description is null or empty.
     */
    private static void createGpxDesc(XmlSerializer serializer, Waypoint waypoint) throws IOException {
        if (StringUtils.isEmpty(waypoint.description)) return;

        serializer.startTag(null, "desc");
        serializer.text(waypoint.description);
        serializer.endTag(null, "desc");
    }

    /**
     * Writes the waypoint weight into src. gpx2Roads reads src back, lowercased, into weight,
     * which is how a "beeline" weight set by postProcess is carried through export and import.
     */
    private static void createGpxSrc(XmlSerializer serializer, Waypoint waypoint) throws IOException {
        if (StringUtils.isEmpty(waypoint.weight)) return;

        serializer.startTag(null, "src");
        serializer.text(waypoint.weight);
        serializer.endTag(null, "src");
    }

    /**
     * Chooses the sym text from the waypoint role: a green flag for start, a red flag for end, and
     * for via points "Waypoint" when shaping or a blue flag otherwise. Any other type writes an
     * empty sym element rather than omitting it.
     */
    private static void createGpxSym(XmlSerializer serializer, Waypoint waypoint) throws IOException {
        serializer.startTag(null, "sym");
        switch (waypoint.type) {
            case Start:
                serializer.text("Flag, Green");
                break;
            case Via:
                serializer.text(waypoint.shaping ? "Waypoint" : "Flag, Blue");
                break;
            case End:
                serializer.text("Flag, Red");
                break;
            default:
                break;
        }
        serializer.endTag(null, "sym");
    }

    /**
     * On import only "via" and "shaping" are matched by name. A start or destination point becomes
     * a waypoint by being first or last in its segment, and any non-empty type other than shaping
     * marks it as not shaping.
     */
    private static void createGpxType(XmlSerializer serializer, Waypoint waypoint) throws IOException {
        serializer.startTag(null, "type");
        switch (waypoint.type) {
            case Start:
                serializer.text("start");
                break;
            case Via:
                serializer.text(waypoint.shaping ? "shaping" : "via");
                break;
            case End:
                serializer.text("destination");
                break;
            default:
                break;
        }
        serializer.endTag(null, "type");
    }

    /**
     * Reverse of MANEUVERS for export: each maneuver maps to one canonical sym, so aliases such as
     * "ramp_left" or "merge" come back as "exit_left" or "straight". Maneuvers without a case,
     * such as Via or Beeline, give an empty string, which callers treat as "write no sym" or
     * replace with "pass_place".
     */
    private static String getSym(Maneuver maneuver) {
        switch (maneuver) {
            case Destination:
                return "dest";
            case ExitLeft:
                return "exit_left";
            case ExitRight:
                return "exit_right";
            case KeepLeft:
                return "stay_left";
            case KeepRight:
                return "stay_right";
            case MergeLeft:
                return "merge_left";
            case MergeRight:
                return "merge_right";
            case Roundabout:
                return "roundabout";
            case Roundabout1:
                return "roundabout_e1";
            case Roundabout2:
                return "roundabout_e2";
            case Roundabout3:
                return "roundabout_e3";
            case Roundabout4:
                return "roundabout_e4";
            case Roundabout5:
                return "roundabout_e5";
            case Roundabout6:
                return "roundabout_e6";
            case Roundabout7:
                return "roundabout_e7";
            case Roundabout8:
                return "roundabout_e8";
            case Roundabout9:
                return "roundabout_e9";
            case Straight:
                return "straight";
            case TurnLeft:
                return "left";
            case TurnRight:
                return "right";
            case TurnSharpLeft:
                return "left_sharp";
            case TurnSharpRight:
                return "right_sharp";
            case TurnSlightLeft:
                return "left_slight";
            case TurnSlightRight:
                return "right_slight";
            case Uturn:
                return "u-turn";
            case UturnLeft:
                return "u-turn_left";
            case UturnRight:
                return "u-turn_right";
            default:
                return "";
        }
    }

    /**
     * Builds the node that ends at the point just appended to road.route, so its index is the last
     * route index. The caller adds the returned node only afterwards, so while this runs the last
     * element of road.nodes is still the previous node. This method finishes that previous node:
     * it gets the leg's duration and, when the current point's src is "beeline", the Beeline sign.
     */
    private static RoadNode gpx2RoadNode(TrackPoint pointEnd, TrackPoint pointStart, Road road) {
        RoadNode nodeEnd = new RoadNode(road);
        nodeEnd.index = road.route.size() - 1;
        // A missing sym becomes an empty string, which matches neither pass_place nor any
        // MANEUVERS key, so the node keeps its default sign.
        String sym = StringUtils.emptyIfNull(pointEnd.getSym()).toLowerCase(Locale.ROOT);
        // Pass place
        if (sym.equals("pass_place")) {
            // A pass place is a waypoint without a turn, so its node gets the Via sign.
            nodeEnd.sign = Maneuver.Via.sign;
        } else if (MANEUVERS.containsKey(sym)) {
            nodeEnd.sign = MANEUVERS.get(sym);
            // Roundabout
            if (nodeEnd.getManeuver() == Maneuver.Roundabout) {
                try {
                    // When the node reads as a plain roundabout, the exit count is taken from the
                    // digits after "roundabout_e"; for example "roundabout_e3" gives exit 3. A sym
                    // without that suffix throws, and the exception is logged while exit is left
                    // unchanged.
                    nodeEnd.exit = Integer.parseInt(sym.split("roundabout_e")[1]);
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
            }
        }
        // The point's comment becomes the node's street name and may be null; roadNode2Gpx writes
        // it back as cmt when it is not empty.
        nodeEnd.street = pointEnd.getCmt();
        if (!road.nodes.isEmpty()) {
            RoadNode nodeStart = (RoadNode) MiscHelpers.getFromEnd(1, road.nodes);
            // Calculate duration
            if (pointStart != null) {
                // Elapsed seconds from the anchor, the first point of the current road, to this
                // point. Example: anchor at 0 ms and this point at 300000 ms give 300 s.
                double duration = (pointEnd.getTime() - pointStart.getTime()) / 1000.0;
                // Subtract durations
                for (int i = 0; i < road.nodes.size() - 1; i++) {
                    duration -= road.nodes.get(i).duration;
                }
                nodeStart.duration = duration;
            }

            String src = StringUtils.emptyIfNull(pointEnd.getSrc()).toLowerCase(Locale.ROOT);
            // A beeline src on the end point describes the leg leading to it, so the sign goes on
            // the previous node and not on nodeEnd.
            if (src.equals("beeline")) nodeStart.sign = Maneuver.Beeline.sign;
        }
        return nodeEnd;
    }

    /**
     * This method converts an imported track to a route.
     */
    public static List<Road> gpx2Roads(List<Track> tracks, boolean calculateTimes) {
        // Only tracks that pass hasNavigation contribute. Their points are concatenated into
        // roads, and a new road starts at the first point of each later segment or track unless
        // that point repeats the previous last point. Any exception during the walk is logged and
        // null is returned instead of a partial list.
        try {
            List<Road> roads = new ArrayList<>();
            Road road = new Road();
            // The three lists hold runs of route indices for the current road. A run opens at a
            // point carrying the value and stays open while its last is -1, until the next run of
            // the same kind opens or postProcess closes it at the route end.
            List<RoadDetail> streetName = new ArrayList<>();
            List<RoadDetail> maxSpeed = new ArrayList<>();
            List<RoadDetail> routeInformation = new ArrayList<>();
            // The anchor is the first point of the current road and the time base for node
            // durations in gpx2RoadNode; it is reset whenever a new road starts.
            TrackPoint pointAnchor = null;
            for (int t = 0; t < tracks.size(); t++) {
                Track track = tracks.get(t);
                if (hasNavigation(track)) {
                    hints(road, track);
                    for (int s = 0; s < track.getSegments().size(); s++) {
                        TrackSegment segment = track.getSegments().get(s);
                        for (int p = 0; p < segment.getPoints().size(); p++) {
                            TrackPoint point = segment.getPoints().get(p);
                            if (pointAnchor == null) pointAnchor = point;
                            // New first point
                            if (!road.route.isEmpty() && ((t > 0 && s == 0 && p == 0) || (s > 0 && p == 0))) {
                                LocationPoint pointPrevious;
                                // For the first segment of a later track, the previous point is
                                // the last point of the previous track's last segment; otherwise
                                // it is the last point of the previous segment in this track.
                                if (t > 0 && s == 0) {
                                    Track trackPrevious = tracks.get(t - 1);
                                    TrackSegment segmentPrevious = trackPrevious.getSegments().get(trackPrevious.getSegments().size() - 1);
                                    pointPrevious = segmentPrevious.getPoints().get(segmentPrevious.getPoints().size() - 1);
                                } else {
                                    TrackSegment segmentPrevious = track.getSegments().get(s - 1);
                                    pointPrevious = segmentPrevious.getPoints().get(segmentPrevious.getPoints().size() - 1);
                                }
                                // A boundary point equal to the previous end within the MathUtils
                                // tolerance continues the road instead of starting a new one. It
                                // is skipped entirely and not added to the route.
                                if (MathUtils.equalsEps(point.getLat(), pointPrevious.getLat()) && MathUtils.equalsEps(point.getLon(), pointPrevious.getLon()))
                                    continue;
                                // Closing a road attaches only the non-empty detail lists and
                                // finishes the road with postProcess. A fresh road then starts
                                // with fresh lists and the same track's hints.
                                if (!streetName.isEmpty())
                                    road.details.put("street_name", streetName);
                                if (!maxSpeed.isEmpty())
                                    road.details.put("max_speed", maxSpeed);
                                if (!routeInformation.isEmpty())
                                    road.details.put("route_information", routeInformation);
                                // File times are used only when requested and the boundary point
                                // has a timestamp; otherwise postProcess estimates durations from
                                // average speed.
                                postProcess(road, calculateTimes && point.hasTime());
                                roads.add(road);
                                road = new Road();
                                streetName = new ArrayList<>();
                                maxSpeed = new ArrayList<>();
                                routeInformation = new ArrayList<>();
                                hints(road, track);
                                pointAnchor = point;
                            }
                            // Route entries are [lat, lon, ele]. From here on this point's index
                            // is route.size() - 1, which new nodes and detail runs record.
                            road.route.add(new double[]{point.getLat(), point.getLon(), point.getEle()});
                            String sym = StringUtils.emptyIfNull(point.getSym()).toLowerCase(Locale.ROOT);
                            String type = StringUtils.emptyIfNull(point.getType()).toLowerCase(Locale.ROOT);
                            // Pass place / Waypoint / Shaping / Navigation
                            if (sym.equals("pass_place") || type.equals("via") || type.equals("shaping") || p == 0 || p == segment.getPoints().size() - 1) {
                                // The waypoint counts as shaping when it has no type or is typed
                                // shaping, so untyped segment ends start as shaping; postProcess
                                // later makes the first and last waypoints non-shaping.
                                Waypoint waypoint = new Waypoint(point.getLat(), point.getLon(), point.getName(), StringUtils.isEmpty(type) || type.equals("shaping"));
                                // Parse color
                                try {
                                    // A missing or unparsable color is ignored, so the waypoint
                                    // keeps the color its constructor gave it.
                                    waypoint.color = ColorUtils.color(point.getColor());
                                } catch (Exception e) {
                                    // Do nothing
                                }
                                waypoint.description = point.getDesc();
                                // Lowercasing matches the lowercase weight that createGpxSrc and
                                // roadNode2Gpx write, so "beeline" compares equal after a round
                                // trip.
                                waypoint.weight = StringUtils.emptyIfNull(point.getSrc()).toLowerCase(Locale.ROOT);
                                road.waypoints.add(waypoint);
                                // The anchor is passed only when times are requested and the
                                // anchor has a timestamp; a null anchor makes gpx2RoadNode skip
                                // the duration step.
                                RoadNode nodeEnd = gpx2RoadNode(point, calculateTimes && pointAnchor.hasTime() ? pointAnchor : null, road);
                                nodeEnd.waypoint = waypoint;
                                road.nodes.add(nodeEnd);
                            } else if (MANEUVERS.containsKey(sym)) {
                                RoadNode nodeEnd = gpx2RoadNode(point, calculateTimes && pointAnchor.hasTime() ? pointAnchor : null, road);
                                road.nodes.add(nodeEnd);
                            }
                            // Street name
                            if (point.getCmt() != null) {
                                // Set last index for previous
                                if (!streetName.isEmpty()) {
                                    RoadDetail previous = streetName.get(streetName.size() - 1);
                                    if (previous.last == -1)
                                        previous.last = road.route.size() - 1;
                                }
                                RoadDetail roadDetail = new RoadDetail();
                                roadDetail.first = road.route.size() - 1;
                                // An empty comment or the "--" placeholder leaves value unset,
                                // meaning the street has no name.
                                if (!StringUtils.isEmpty(point.getCmt()) && !TEXT_NULL.equals(point.getCmt()))
                                    roadDetail.value = point.getCmt();
                                streetName.add(roadDetail);
                            }
                            // Max speed
                            if (point.hasMaxSpeed()) {
                                // Set last index for previous
                                if (!maxSpeed.isEmpty()) {
                                    RoadDetail previous = maxSpeed.get(maxSpeed.size() - 1);
                                    if (previous.last == -1)
                                        previous.last = road.route.size() - 1;
                                }
                                RoadDetail roadDetail = new RoadDetail();
                                roadDetail.first = road.route.size() - 1;
                                if (point.getMaxSpeed() > 0)
                                    roadDetail.value = point.getMaxSpeed();
                                maxSpeed.add(roadDetail);
                            }
                            // Route information
                            if (point.getRouteInformation() != null) {
                                // Set last index for previous
                                if (!routeInformation.isEmpty()) {
                                    RoadDetail previous = routeInformation.get(routeInformation.size() - 1);
                                    if (previous.last == -1)
                                        previous.last = road.route.size() - 1;
                                }
                                RoadDetail roadDetail = new RoadDetail();
                                roadDetail.first = road.route.size() - 1;
                                if (!StringUtils.isEmpty(point.getRouteInformation()) && !TEXT_NULL.equals(point.getRouteInformation()))
                                    roadDetail.value = point.getRouteInformation();
                                routeInformation.add(roadDetail);
                            }
                        }
                    }
                }
            }
            // The last road is finished the same way as at a boundary; it is added even when no
            // boundary was ever seen.
            if (!streetName.isEmpty()) road.details.put("street_name", streetName);
            if (!maxSpeed.isEmpty()) road.details.put("max_speed", maxSpeed);
            if (!routeInformation.isEmpty())
                road.details.put("route_information", routeInformation);
            // Here the time check uses the anchor, which is the first point of the last road.
            postProcess(road, calculateTimes && pointAnchor.hasTime());
            roads.add(road);
            // updateWaypoints runs once on the complete list, after every road has been
            // post-processed.
            RestUtils.updateWaypoints(roads);
            return roads;
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return null;
    }

    /**
     * Decides from the first point of the first segment only: a pass_place sym, a via or shaping
     * type, or any sym found in MANEUVERS marks the track as navigable. A track with no segments
     * or an empty first segment gives false, and later points are never looked at.
     */
    public static boolean hasNavigation(Track track) {
        if (track.getSegments().isEmpty()) return false;

        TrackSegment segment = track.getSegments().get(0);
        if (segment.getPoints().isEmpty()) return false;

        TrackPoint point = segment.getPoints().get(0);
        String sym = StringUtils.emptyIfNull(point.getSym()).toLowerCase(Locale.ROOT);
        if (sym.equals("pass_place")) return true;

        String type = StringUtils.emptyIfNull(point.getType()).toLowerCase(Locale.ROOT);
        if (type.equals("via")) return true;
        if (type.equals("shaping")) return true;

        return MANEUVERS.containsKey(sym);
    }

    public static boolean hasNavigation(List<Track> tracks) {
        // True as soon as one track passes the single-track check; a null or empty list gives
        // false.
        if (tracks != null && !tracks.isEmpty()) {
            for (Track track : tracks) {
                if (hasNavigation(track))
                    return true;
            }
        }
        return false;
    }

    /**
     * True when some run in details starts exactly at route index i; null gives false. roads2Gpx
     * uses it to decide whether a point needs an extensions block.
     */
    private static boolean hasRoadDetail(List<RoadDetail> details, int i) {
        if (details == null) return false;

        for (RoadDetail detail : details) {
            if (detail.first == i) return true;
        }
        return false;
    }

    private static void hints(Road road, Track track) {
        // road.service takes the name of what RS.valueOf returns for the track's src. When that
        // call throws, for a missing or unmatched src, a fallback chosen by
        // BaseCoreConstants.ANDROID is used instead.
        try {
            road.service = RS.valueOf(track.getSrc()).name();
        } catch (Exception e) {
            road.service = BaseCoreConstants.ANDROID ? RS.BRouterOffline.name() : RS.BRouter.getName();
        }
        // Elevation is marked present because every route entry built by gpx2Roads carries the
        // point's ele.
        road.elevation = true;
        // The type is lowercased and split into key=value pairs joined by "&", the format
        // roads2Gpx writes; "profile=car&alt=1" gives the hints profile=car and alt=1. A piece
        // without "=" throws on keyValue[1] and is skipped, and so is the single empty piece an
        // empty type produces.
        String type = StringUtils.emptyIfNull(track.getType()).toLowerCase(Locale.ROOT);
        for (String typeParameter : type.split(SEPARATOR_PARAMETER)) {
            try {
                String[] keyValue = typeParameter.split(SEPARATOR_KEY_VALUE);
                String key = keyValue[0];
                String value = keyValue[1];
                road.hints.put(key, value);
            } catch (Exception e) {
                // Do nothing
            }
        }
    }

    private static void postProcess(Road road, boolean calculateTimes) {
        // Finishes a road built from GPX points. The order matters: waypoint roles, then node
        // signs, then splitting nodes at via waypoints, then per-node lengths and durations, then
        // totals and closing detail runs, and road.postProcess last. The road needs at least one
        // waypoint and one node; with a single waypoint the same object ends up as End.
        Waypoint startWaypoint = road.waypoints.get(0);
        startWaypoint.shaping = false;
        startWaypoint.type = Waypoint.Type.Start;
        Waypoint endWaypoint = (Waypoint) MiscHelpers.getFromEnd(1, road.waypoints);
        endWaypoint.shaping = false;
        endWaypoint.type = Waypoint.Type.End;
        // Force via waypoint for middle ones
        int order = 0;
        for (int i = 1; i < road.waypoints.size() - 1; i++) {
            Waypoint waypoint = road.waypoints.get(i);
            waypoint.type = Waypoint.Type.Via;
            waypoint.order = ++order;
        }
        // Add beeline to corresponding waypoints
        for (int i = 1; i < road.nodes.size(); i++) {
            RoadNode node = road.nodes.get(i);
            if (node.waypoint != null) {
                RoadNode nodePrevious = road.nodes.get(i - 1);
                if (nodePrevious.sign == Maneuver.Beeline.sign) {
                    node.waypoint.weight = "beeline";
                }
            }
        }
        // The first node starts the road, so a Via sign there becomes Straight.
        if (road.nodes.get(0).sign == Maneuver.Via.sign) {
            road.nodes.get(0).sign = Maneuver.Straight.sign;
        }
        // Force destination for last one
        ((RoadNode) MiscHelpers.getFromEnd(1, road.nodes)).sign = Maneuver.Destination.sign;
        // Split nodes for via waypoints
        for (int i = road.nodes.size() - 2; i >= 1; i--) {
            RoadNode node = road.nodes.get(i);
            if (node.waypoint != null) {
                RoadNode deepCopy = node.copy(road);
                deepCopy.waypoint = null;
                if (node.getManeuver() != Maneuver.Via) {
                    node.sign = Maneuver.Via.sign;
                } else {
                    deepCopy.sign = Maneuver.Straight.sign;
                }
                road.nodes.add(i + 1, deepCopy);
                // Reset length and duration
                node.length = 0;
                node.duration = 0;
            }
        }
        // Calculate length for each maneuver
        for (int i = 0; i < road.nodes.size() - 1; i++) {
            RoadNode nodeStart = road.nodes.get(i);
            RoadNode nodeEnd = road.nodes.get(i + 1);
            nodeStart.length = 0d;
            for (int j = nodeStart.index; j < nodeEnd.index; j++) {
                double[] latLonStart = road.route.get(j);
                double[] latLonEnd = road.route.get(j + 1);
                nodeStart.length += BaseCoreConstants.DISTANCE_CALC.calcDist(latLonStart[0], latLonStart[1], latLonEnd[0], latLonEnd[1]);
            }
        }
        // Calculate duration for each maneuver
        if (!calculateTimes) {
            // Average speed
            float velocity = ProfileOptions.getInstance().getAverageSpeed();
            // Without file times, each node's duration is its length divided by the profile's
            // average speed, and a Beeline node counts as zero; for example 1200 at speed 10 gives
            // 120. With file times, the durations from gpx2RoadNode are kept, except that split
            // markers are zero.
            for (RoadNode node : road.nodes) {
                node.duration = node.getManeuver() == Maneuver.Beeline ? 0d : node.length / velocity;
            }
        }
        // Calculate length/duration for whole route
        road.length = 0d;
        // The road totals are plain sums over all nodes, including the zero-length Via markers.
        road.duration = 0d;
        for (RoadNode node : road.nodes) {
            road.length += node.length;
            road.duration += node.duration;
        }
        // Set street name last index
        List<RoadDetail> streetName = road.details.get("street_name");
        // The last run is closed at the last route index if no later run closed it; the two lists
        // below are handled the same way.
        if (streetName != null && !streetName.isEmpty()) {
            RoadDetail last = (RoadDetail) MiscHelpers.getFromEnd(1, streetName);
            if (last.last == -1)
                last.last = road.route.size() - 1;
        }
        // Set max speed last index
        List<RoadDetail> maxSpeed = road.details.get("max_speed");
        if (maxSpeed != null && !maxSpeed.isEmpty()) {
            RoadDetail last = (RoadDetail) MiscHelpers.getFromEnd(1, maxSpeed);
            if (last.last == -1)
                last.last = road.route.size() - 1;
        }
        // Set route information last index
        List<RoadDetail> routeInformation = road.details.get("route_information");
        if (routeInformation != null && !routeInformation.isEmpty()) {
            RoadDetail last = (RoadDetail) MiscHelpers.getFromEnd(1, routeInformation);
            if (last.last == -1)
                last.last = road.route.size() - 1;
        }
        // road.postProcess runs last, once nodes, lengths and details are final.
        road.postProcess();
    }

    /**
     * Writes max_speed for the first run starting at index i, with "--" when that run has no
     * value; no element is written when no run starts there.
     */
    private static void roadDetail2GpxMaxSpeed(XmlSerializer serializer, List<RoadDetail> details, int i) throws IOException {
        if (details == null) return;

        for (RoadDetail detail : details) {
            if (detail.first == i) {
                serializer.startTag(null, "max_speed");
                serializer.text(detail.value != null ? String.valueOf(detail.value) : TEXT_NULL);
                serializer.endTag(null, "max_speed");
                return;
            }
        }
    }

    /**
     * Writes route_information for the first run starting at i; a null or empty value is written
     * as "--".
     */
    private static void roadDetail2GpxRouteInformation(XmlSerializer serializer, List<RoadDetail> details, int i) throws IOException {
        if (details == null) return;

        for (RoadDetail detail : details) {
            if (detail.first == i) {
                serializer.startTag(null, "route_information");
                String text = detail.value != null ? String.valueOf(detail.value) : "";
                serializer.text(StringUtils.isEmpty(text) ? TEXT_NULL : text);
                serializer.endTag(null, "route_information");
                return;
            }
        }
    }

    /**
     * Writes the street name run starting at i as cmt, with "--" when it is unnamed. It returns
     * whether a cmt was written, so callers can avoid writing a second one.
     */
    private static boolean roadDetail2GpxStreetName(XmlSerializer serializer, List<RoadDetail> details, int i) throws IOException {
        if (details == null) return false;

        for (RoadDetail detail : details) {
            if (detail.first == i) {
                serializer.startTag(null, "cmt");
                String text = detail.value != null ? String.valueOf(detail.value) : "";
                serializer.text(StringUtils.isEmpty(text) ? TEXT_NULL : text);
                serializer.endTag(null, "cmt");
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the per-point children for a node: name from its waypoint, then cmt from node.street
     * or else from the street name run at i, then waypoint or maneuver data. It returns whether a
     * cmt was written.
     */
    private static boolean roadNode2Gpx(XmlSerializer serializer, RoadNode node, List<RoadDetail> streetName, int i) throws IOException {
        boolean hasStreet = false;
        if (node.waypoint != null && !StringUtils.isEmpty(node.waypoint.name)) {
            serializer.startTag(null, "name");
            serializer.text(node.waypoint.name);
            serializer.endTag(null, "name");
        }
        if (!StringUtils.isEmpty(node.street)) {
            hasStreet = true;
            serializer.startTag(null, "cmt");
            serializer.text(node.street);
            serializer.endTag(null, "cmt");
        } else {
            hasStreet = roadDetail2GpxStreetName(serializer, streetName, i);
        }
        if (node.waypoint != null) {
            createGpxDesc(serializer, node.waypoint);
            String src = StringUtils.emptyIfNull(node.waypoint.weight).toLowerCase(Locale.ROOT);
            if (!StringUtils.isEmpty(src)) {
                serializer.startTag(null, "src");
                serializer.text(src);
                serializer.endTag(null, "src");
            }
            // For waypoint nodes the maneuver sym is used only when the node type is Via or Other.
            // Otherwise, or when the maneuver has no sym, "pass_place" is written so that a later
            // import still treats the point as a waypoint.
            String sym = node.type == RoadNode.Type.Via || node.type == RoadNode.Type.Other ? getSym(node.getManeuver()) : "";
            if (StringUtils.isEmpty(sym)) sym = "pass_place";
            serializer.startTag(null, "sym");
            serializer.text(sym);
            serializer.endTag(null, "sym");

            serializer.startTag(null, "type");
            serializer.text(node.waypoint.shaping ? "shaping" : "via");
            serializer.endTag(null, "type");
        } else {
            // A node without a waypoint writes only a known maneuver sym; Via and other unmapped
            // maneuvers write no sym.
            String sym = getSym(node.getManeuver());
            if (!StringUtils.isEmpty(sym)) {
                serializer.startTag(null, "sym");
                serializer.text(sym);
                serializer.endTag(null, "sym");
            }
        }
        return hasStreet;
    }

    public static void roads2Gpx(OutputStream outputStream, String fileName, List<Road> roads, Map<String, String> poiWaypoints, boolean waypoints, boolean route, boolean track, boolean trip) throws IOException {
        // Same as the full overload with no found waypoints, so any wpt list comes from the first
        // road.
        roads2Gpx(outputStream, fileName, roads, poiWaypoints, waypoints, route, track, trip, null);
    }

    public static void roads2Gpx(OutputStream outputStream, String fileName, List<Road> roads, Map<String, String> poiWaypoints, boolean waypoints, boolean route, boolean track, boolean trip, List<WayPoint> foundWaypoints) throws IOException {
        // Writes one GPX 1.1 document in schema order: metadata, wpt elements, one rte, then one
        // trk per road. The route and the waypoints use only the first road, so roads must be
        // non-empty when either is requested without found waypoints. The trp namespace is
        // declared only when both route and trip are set, which is also the only case in which trp
        // elements are written.
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(outputStream, StandardCharsets.UTF_8.name());
        serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        serializer.startDocument(StandardCharsets.UTF_8.name(), false);
        serializer.startTag(null, "gpx");
        serializer.attribute(null, "xmlns", "http://www.topografix.com/GPX/1/1");
        serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        serializer.attribute(null, "xsi:schemaLocation", "http://www.topografix.com/GPX/1/1 https://www.topografix.com/GPX/1/1/gpx.xsd");
        serializer.attribute(null, "version", "1.1");
        serializer.attribute(null, "creator", "Cruiser - https://wiki.openstreetmap.org/wiki/Cruiser");
        if (route && trip) {
            serializer.attribute(null, "xmlns:trp", "http://www.garmin.com/xmlschemas/TripExtensions/v1");
        }
        serializer.startTag(null, "metadata");
        if (!StringUtils.isEmpty(fileName)) {
            serializer.startTag(null, "name");
            serializer.text(fileName);
            serializer.endTag(null, "name");
        }
        // The "description" entry of poiWaypoints becomes desc. Every other entry is written
        // inside extensions as an element whose tag name is the entry's key.
        if (poiWaypoints != null && !poiWaypoints.isEmpty()) {
            String description = poiWaypoints.get("description");
            if (!StringUtils.isEmpty(description)) {
                serializer.startTag(null, "desc");
                serializer.text(description);
                serializer.endTag(null, "desc");
            }
            serializer.startTag(null, "extensions");
            serializer.startTag(null, "xsi:gpx");
            for (Map.Entry<String, String> entry : poiWaypoints.entrySet()) {
                if ("description".equals(entry.getKey())) continue;

                serializer.startTag(null, entry.getKey());
                serializer.text(entry.getValue());
                serializer.endTag(null, entry.getKey());
            }
            serializer.endTag(null, "xsi:gpx");
            serializer.endTag(null, "extensions");
        }
        serializer.endTag(null, "metadata");
        // Found waypoints, when given, replace the road's waypoints in the wpt list entirely, and
        // their own sym and color are written as given.
        if (foundWaypoints != null && !foundWaypoints.isEmpty()) {
            for (WayPoint wpt : foundWaypoints) {
                serializer.startTag(null, "wpt");
                serializer.attribute(null, "lat", String.valueOf(wpt.getLat()));
                serializer.attribute(null, "lon", String.valueOf(wpt.getLon()));
                if (!StringUtils.isEmpty(wpt.getName())) {
                    serializer.startTag(null, "name");
                    serializer.text(wpt.getName());
                    serializer.endTag(null, "name");
                }
                if (!StringUtils.isEmpty(wpt.getDesc())) {
                    serializer.startTag(null, "desc");
                    serializer.text(wpt.getDesc());
                    serializer.endTag(null, "desc");
                }
                if (!StringUtils.isEmpty(wpt.getLink())) {
                    serializer.startTag(null, "link");
                    serializer.attribute(null, "href", wpt.getLink());
                    serializer.endTag(null, "link");
                }
                if (!StringUtils.isEmpty(wpt.getSym())) {
                    serializer.startTag(null, "sym");
                    serializer.text(wpt.getSym());
                    serializer.endTag(null, "sym");
                }
                if (!StringUtils.isEmpty(wpt.getColor())) {
                    serializer.startTag(null, "extensions");
                    serializer.startTag(null, "xsi:gpx");
                    serializer.startTag(null, "color");
                    serializer.text(wpt.getColor());
                    serializer.endTag(null, "color");
                    serializer.endTag(null, "xsi:gpx");
                    serializer.endTag(null, "extensions");
                }
                serializer.endTag(null, "wpt");
            }
        } else if (waypoints) {
            // Road waypoints get role-based sym and type; only non-shaping via points also get a
            // color, written as hex by ColorUtils.
            Road singleRoad = roads.get(0);
            for (Waypoint wp : singleRoad.waypoints) {
                serializer.startTag(null, "wpt");
                serializer.attribute(null, "lat", String.valueOf(wp.latitude));
                serializer.attribute(null, "lon", String.valueOf(wp.longitude));
                if (!StringUtils.isEmpty(wp.name)) {
                    serializer.startTag(null, "name");
                    serializer.text(wp.name);
                    serializer.endTag(null, "name");
                }
                createGpxDesc(serializer, wp);
                createGpxSrc(serializer, wp);
                createGpxSym(serializer, wp);
                createGpxType(serializer, wp);
                if (wp.type == Waypoint.Type.Via && !wp.shaping) {
                    serializer.startTag(null, "extensions");
                    serializer.startTag(null, "xsi:gpx");
                    serializer.startTag(null, "color");
                    serializer.text(ColorUtils.hexString(wp.color, false));
                    serializer.endTag(null, "color");
                    serializer.endTag(null, "xsi:gpx");
                    serializer.endTag(null, "extensions");
                }
                serializer.endTag(null, "wpt");
            }
        }
        if (route) {
            Road singleRoad = roads.get(0);
            serializer.startTag(null, "rte");
            if (!StringUtils.isEmpty(fileName)) {
                serializer.startTag(null, "name");
                serializer.text(fileName);
                serializer.endTag(null, "name");
            }
            // Route points repeat the waypoint data. With trip, each point also gets an empty
            // trp:ShapingPoint or trp:ViaPoint marker, chosen by its shaping flag.
            for (Waypoint wp : singleRoad.waypoints) {
                serializer.startTag(null, "rtept");
                serializer.attribute(null, "lat", String.valueOf(wp.latitude));
                serializer.attribute(null, "lon", String.valueOf(wp.longitude));
                if (!StringUtils.isEmpty(wp.name)) {
                    serializer.startTag(null, "name");
                    serializer.text(wp.name);
                    serializer.endTag(null, "name");
                }
                createGpxDesc(serializer, wp);
                createGpxSrc(serializer, wp);
                createGpxSym(serializer, wp);
                createGpxType(serializer, wp);
                // extensions is opened only when there is a color or a trip marker to put in it,
                // so no empty extensions element is written.
                if ((wp.type == Waypoint.Type.Via && !wp.shaping) || trip) {
                    serializer.startTag(null, "extensions");
                    if (wp.type == Waypoint.Type.Via && !wp.shaping) {
                        serializer.startTag(null, "xsi:gpx");
                        serializer.startTag(null, "color");
                        serializer.text(ColorUtils.hexString(wp.color, false));
                        serializer.endTag(null, "color");
                        serializer.endTag(null, "xsi:gpx");
                    }
                    if (trip) {
                        if (wp.shaping) {
                            serializer.startTag(null, "trp:ShapingPoint");
                            serializer.endTag(null, "trp:ShapingPoint");
                        } else {
                            serializer.startTag(null, "trp:ViaPoint");
                            serializer.endTag(null, "trp:ViaPoint");
                        }
                    }
                    serializer.endTag(null, "extensions");
                }
                serializer.endTag(null, "rtept");
            }
            serializer.endTag(null, "rte");
        }
        if (track) {
            for (Road singleRoad : roads) {
                // decodePolyline runs before route is read for this road's points.
                singleRoad.decodePolyline();
                serializer.startTag(null, "trk");
                if (!StringUtils.isEmpty(fileName)) {
                    serializer.startTag(null, "name");
                    serializer.text(fileName);
                    serializer.endTag(null, "name");
                }
                // For tracks, poiWaypoints contributes desc and an optional color extension,
                // repeated in every trk.
                if (poiWaypoints != null && !poiWaypoints.isEmpty()) {
                    String description = poiWaypoints.get("description");
                    if (!StringUtils.isEmpty(description)) {
                        serializer.startTag(null, "desc");
                        serializer.text(description);
                        serializer.endTag(null, "desc");
                    }
                    String color = poiWaypoints.get("color");
                    if (!StringUtils.isEmpty(color)) {
                        serializer.startTag(null, "extensions");
                        serializer.startTag(null, "xsi:gpx");
                        serializer.startTag(null, "color");
                        serializer.text(color);
                        serializer.endTag(null, "color");
                        serializer.endTag(null, "xsi:gpx");
                        serializer.endTag(null, "extensions");
                    }
                }
                serializer.startTag(null, "src");
                serializer.text(singleRoad.getRS().getName());
                serializer.endTag(null, "src");

                serializer.startTag(null, "type");
                // Hints are joined as key=value pairs with "&", the form hints parses on import; a
                // road without hints writes the profile's travel type name instead.
                if (!singleRoad.hints.isEmpty()) {
                    StringBuilder typeSb = new StringBuilder();
                    for (Map.Entry<String, String> hint : singleRoad.hints.entrySet()) {
                        if (typeSb.length() > 0) typeSb.append(SEPARATOR_PARAMETER);
                        typeSb.append(hint.getKey()).append(SEPARATOR_KEY_VALUE).append(hint.getValue());
                    }
                    serializer.text(typeSb.toString());
                } else {
                    serializer.text(ProfileOptions.getInstance().travelType.name());
                }
                serializer.endTag(null, "type");
                serializer.startTag(null, "trkseg");
                List<RoadDetail> streetName = singleRoad.details.get("street_name");
                List<RoadDetail> maxSpeed = singleRoad.details.get("max_speed");
                List<RoadDetail> routeInformation = singleRoad.details.get("route_information");
                // Timestamps are made up: each point gets the current time plus the road duration
                // scaled by the share of distance covered so far. Example: duration 600 and length
                // 10000, at a point 2500 along, give now + 150000 ms.
                long time = new Date().getTime();
                double length = 0d;
                for (int i = 0; i < singleRoad.route.size(); i++) {
                    double[] latLon = singleRoad.route.get(i);
                    if (i > 0) {
                        double[] latLonPrevious = singleRoad.route.get(i - 1);
                        length += BaseCoreConstants.DISTANCE_CALC.calcDist(latLonPrevious[0], latLonPrevious[1], latLon[0], latLon[1]);
                    }
                    serializer.startTag(null, "trkpt");
                    serializer.attribute(null, "lat", String.valueOf(latLon[0]));
                    serializer.attribute(null, "lon", String.valueOf(latLon[1]));
                    if (singleRoad.elevation) {
                        serializer.startTag(null, "ele");
                        serializer.text(String.valueOf(latLon[2]));
                        serializer.endTag(null, "ele");
                    }
                    serializer.startTag(null, "time");
                    serializer.text(BaseCoreConstants.GPX_FORMAT.format(singleRoad.duration * (length / singleRoad.length) * 1000 + time));
                    serializer.endTag(null, "time");
                    // Nodes at this index are looked up with getRoadNodes(i, true) first, and with
                    // false only when that finds none; only the first node found is written.
                    List<RoadNode> roadNodes = singleRoad.getRoadNodes(i, true);
                    boolean hasStreet = false;
                    Integer viaColor = null;
                    if (roadNodes.isEmpty()) {
                        roadNodes = singleRoad.getRoadNodes(i, false);
                    }
                    if (!roadNodes.isEmpty()) {
                        RoadNode roadNode = roadNodes.get(0);
                        hasStreet = roadNode2Gpx(serializer, roadNode, streetName, i);
                        if (roadNode.waypoint != null && roadNode.waypoint.type == Waypoint.Type.Via && !roadNode.waypoint.shaping) {
                            viaColor = roadNode.waypoint.color;
                        }
                    }
                    // If the node wrote no cmt, the street name run starting at this index is
                    // written instead.
                    if (!hasStreet) roadDetail2GpxStreetName(serializer, streetName, i);
                    // extensions is opened only when there is a via color, a speed run or a route
                    // information run starting at this point.
                    if (viaColor != null || hasRoadDetail(maxSpeed, i) || hasRoadDetail(routeInformation, i)) {
                        serializer.startTag(null, "extensions");
                        serializer.startTag(null, "xsi:gpx");
                        if (viaColor != null) {
                            serializer.startTag(null, "color");
                            // viaColor only decides whether a color element is written; the
                            // written value comes from getViaColor of the first node.
                            serializer.text(ColorUtils.hexString(roadNodes.get(0).getViaColor(), false));
                            serializer.endTag(null, "color");
                        }
                        roadDetail2GpxMaxSpeed(serializer, maxSpeed, i);
                        roadDetail2GpxRouteInformation(serializer, routeInformation, i);
                        serializer.endTag(null, "xsi:gpx");
                        serializer.endTag(null, "extensions");
                    }
                    serializer.endTag(null, "trkpt");
                }
                serializer.endTag(null, "trkseg");
                serializer.endTag(null, "trk");
            }
        }
        serializer.endTag(null, "gpx");
        serializer.endDocument();
        serializer.flush();
    }

    /**
     * Turns plain tracks into simple roads. All segments of a track are joined into one route, and
     * tracks with fewer than two points are dropped. Each road gets start and end waypoints, a
     * Straight node at index 0 carrying the whole length and duration, and a Destination node at
     * the last index.
     */
    public static List<Road> tracks2Road(List<Track> tracks) {
        List<Road> roads = new ArrayList<>();
        for (Track gpxTrack : tracks) {
            List<double[]> gpsPositions = new ArrayList<>();
            for (TrackSegment segment : gpxTrack.getSegments()) {
                for (TrackPoint wp : segment.getPoints()) {
                    gpsPositions.add(new double[]{wp.getLat(), wp.getLon(), wp.getEle()});
                }
            }
            if (gpsPositions.size() >= 2) {
                Road road = new Road();
                double[] startLatLon = gpsPositions.get(0);
                road.waypoints.add(new Waypoint(startLatLon[0], startLatLon[1]));
                double[] endLatLon = gpsPositions.get(gpsPositions.size() - 1);
                road.waypoints.add(new Waypoint(endLatLon[0], endLatLon[1]));
                road.elevation = true;
                road.route.addAll(gpsPositions);
                road.length = CoordinateUtils.distance(gpsPositions);
                // Duration is the total length divided by the profile's average speed, as in
                // postProcess when file times are not used.
                road.duration = road.length / ProfileOptions.getInstance().getAverageSpeed();
                RoadNode roadNode1 = new RoadNode(road);
                roadNode1.index = 0;
                roadNode1.length = road.length;
                roadNode1.duration = road.duration;
                roadNode1.sign = Maneuver.Straight.sign;
                road.nodes.add(roadNode1);
                RoadNode roadNode2 = new RoadNode(road);
                roadNode2.index = gpsPositions.size() - 1;
                roadNode2.sign = Maneuver.Destination.sign;
                road.nodes.add(roadNode2);
                road.postProcess();
                roads.add(road);
            }
        }
        return roads;
    }

    /**
     * Lowercase GPX sym strings accepted on import, mapped to maneuver signs. Several aliases
     * share a sign, such as "ramp_left" and "exit_left", and getSym writes back only one of them.
     * hasNavigation, gpx2Roads and gpx2RoadNode all test sym against this table, while
     * "pass_place" is checked separately and is not in it.
     */
    private static final Map<String, Integer> MANEUVERS = new HashMap<>();

    static {
        MANEUVERS.put("dest", Maneuver.Destination.sign);
        MANEUVERS.put("dest_left", Maneuver.Destination.sign);
        MANEUVERS.put("dest_right", Maneuver.Destination.sign);
        MANEUVERS.put("exit_left", Maneuver.ExitLeft.sign);
        MANEUVERS.put("exit_right", Maneuver.ExitRight.sign);
        MANEUVERS.put("ramp_left", Maneuver.ExitLeft.sign);
        MANEUVERS.put("ramp_right", Maneuver.ExitRight.sign);
        MANEUVERS.put("stay_left", Maneuver.KeepLeft.sign);
        MANEUVERS.put("stay_right", Maneuver.KeepRight.sign);
        MANEUVERS.put("merge_left", Maneuver.MergeLeft.sign);
        MANEUVERS.put("merge_right", Maneuver.MergeRight.sign);
        MANEUVERS.put("roundabout_e1", Maneuver.Roundabout1.sign);
        MANEUVERS.put("roundabout_e2", Maneuver.Roundabout2.sign);
        MANEUVERS.put("roundabout_e3", Maneuver.Roundabout3.sign);
        MANEUVERS.put("roundabout_e4", Maneuver.Roundabout4.sign);
        MANEUVERS.put("roundabout_e5", Maneuver.Roundabout5.sign);
        MANEUVERS.put("roundabout_e6", Maneuver.Roundabout6.sign);
        MANEUVERS.put("roundabout_e7", Maneuver.Roundabout7.sign);
        MANEUVERS.put("roundabout_e8", Maneuver.Roundabout8.sign);
        MANEUVERS.put("roundabout_e9", Maneuver.Roundabout9.sign);
        MANEUVERS.put("straight", Maneuver.Straight.sign);
        MANEUVERS.put("stay_straight", Maneuver.Straight.sign);
        MANEUVERS.put("ramp_straight", Maneuver.Straight.sign);
        MANEUVERS.put("merge", Maneuver.Straight.sign);
        MANEUVERS.put("left", Maneuver.TurnLeft.sign);
        MANEUVERS.put("right", Maneuver.TurnRight.sign);
        MANEUVERS.put("left_sharp", Maneuver.TurnSharpLeft.sign);
        MANEUVERS.put("right_sharp", Maneuver.TurnSharpRight.sign);
        MANEUVERS.put("left_slight", Maneuver.TurnSlightLeft.sign);
        MANEUVERS.put("right_slight", Maneuver.TurnSlightRight.sign);
        MANEUVERS.put("u-turn", Maneuver.Uturn.sign);
        MANEUVERS.put("u-turn_left", Maneuver.UturnLeft.sign);
        MANEUVERS.put("u-turn_right", Maneuver.UturnRight.sign);
    }
}
