/*
 * Converts GPX tracks into Road objects and Road objects back into GPX. gpx2Roads accepts tracks
 * only when hasNavigation finds pass_place as the very first point's sym. It then walks every
 * point and starts a new road at each later segment or track whose first point does not repeat the
 * previous end. Along the way it turns waypoint and maneuver points into RoadNodes through
 * gpx2RoadNode, and finishes each road in postProcess, which types waypoints, inserts proxy nodes
 * and fills lengths and durations. road2Gpx writes one GPX 1.1 track whose point times are spread
 * from the current time by distance share, and roadNode2Gpx adds the per-node tags that gpx2Roads
 * reads back. MANEUVERS and getSym translate between sym text and Maneuver signs, and both
 * directions share the separators that encode hints in the track type.
 */
package com.daltelin.rest.gpx;

import com.daltelin.core.DistanceCalc;
import com.daltelin.core.DistancePlaneProjection;
import com.daltelin.core.MathUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.TextUtils;
import com.daltelin.gpx.model.LocationPoint;
import com.daltelin.gpx.model.Track;
import com.daltelin.gpx.model.TrackPoint;
import com.daltelin.gpx.model.TrackSegment;
import com.daltelin.rest.RS;
import com.daltelin.rest.RestParameters;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.rest.model.Waypoint;

import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xmlpull.v1.XmlSerializer;

/**
 * GPX utilities: Navigation data (GPX_PASS_PLACE) + information (GPX_SHAPING, GPX_VIA).
 */
public final class RestGpxUtils {

    /**
     * Separates key from value inside one hint pair of a track type, the colon in text such as
     * a:1; used by hints when reading and by road2Gpx when writing.
     */
    private static final String SEPARATOR_KEY_VALUE = ":";
    /**
     * Separates hint pairs in a track type, so text such as a:1,b:2 holds two pairs.
     */
    private static final String SEPARATOR_PARAMETER = ",";

    private static final Logger LOGGER = Logger.getLogger(RestGpxUtils.class.getPackage().getName());

    /**
     * Measures between two lat/lon pairs; callers pass only indices 0 and 1 of route points, so
     * elevation never enters lengths.
     */
    private static final DistanceCalc DISTANCE_CALC = new DistancePlaneProjection();
    /**
     * Writes GPX time stamps with a literal Z suffix; the static block sets the zone to UTC so the
     * printed time matches that suffix.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
    /**
     * Maps lowercased GPX sym text to a Maneuver sign; several keys share a sign, e.g. dest,
     * dest_left and dest_right all give Destination, so getSym cannot restore every key.
     */
    private static final Map<String, Integer> MANEUVERS = new HashMap<>();

    private static final String GPX_BEELINE = "beeline";
    private static final String GPX_PASS_PLACE = "pass_place";
    private static final String GPX_SHAPING = "shaping";
    private static final String GPX_VIA = "via";

    static {
        // Without this the formatter would use the default zone while still printing Z.
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));

        // pass_place is not a key here; gpx2RoadNode checks it first and turns it into a Via sign.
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

    /**
     * Only static helpers are offered, so the constructor is private.
     */
    private RestGpxUtils() {
    }

    /**
     * Returns string value from Maneuver to be used in GPX.
     *
     * @param maneuver Maneuver
     * @return String value
     */
    private static String getSym(Maneuver maneuver) {
        // Reverses MANEUVERS for writing: each case returns text that gpx2Roads can look up,
        // except plain Roundabout, which gets roundabout; Via, Beeline and any other maneuver
        // without a case fall to the default.
        String sym;
        switch (maneuver) {
            case Destination:
                sym = "dest";
                break;
            case ExitLeft:
                sym = "exit_left";
                break;
            case ExitRight:
                sym = "exit_right";
                break;
            case KeepLeft:
                sym = "stay_left";
                break;
            case KeepRight:
                sym = "stay_right";
                break;
            case MergeLeft:
                sym = "merge_left";
                break;
            case MergeRight:
                sym = "merge_right";
                break;
            case Straight:
                sym = "straight";
                break;
            case Roundabout:
                sym = "roundabout";
                break;
            case Roundabout1:
                sym = "roundabout_e1";
                break;
            case Roundabout2:
                sym = "roundabout_e2";
                break;
            case Roundabout3:
                sym = "roundabout_e3";
                break;
            case Roundabout4:
                sym = "roundabout_e4";
                break;
            case Roundabout5:
                sym = "roundabout_e5";
                break;
            case Roundabout6:
                sym = "roundabout_e6";
                break;
            case Roundabout7:
                sym = "roundabout_e7";
                break;
            case Roundabout8:
                sym = "roundabout_e8";
                break;
            case Roundabout9:
                sym = "roundabout_e9";
                break;
            case TurnLeft:
                sym = "left";
                break;
            case TurnRight:
                sym = "right";
                break;
            case TurnSharpLeft:
                sym = "left_sharp";
                break;
            case TurnSharpRight:
                sym = "right_sharp";
                break;
            case TurnSlightLeft:
                sym = "left_slight";
                break;
            case TurnSlightRight:
                sym = "right_slight";
                break;
            case Uturn:
                sym = "u-turn";
                break;
            case UturnLeft:
                sym = "u-turn_left";
                break;
            case UturnRight:
                sym = "u-turn_right";
                break;
            default:
                // Empty means no symbol: roadNode2Gpx then omits sym for plain nodes and writes
                // pass_place for waypoint nodes.
                sym = "";
        }
        return sym;
    }

    /**
     * Returns Road node from GPX track point.
     *
     * @param trackPoint     Track point
     * @param trackPointPrev First track point of the road, used as time reference (may be null)
     * @param road           Road
     * @return Node
     */
    private static RoadNode gpx2RoadNode(TrackPoint trackPoint, TrackPoint trackPointPrev, Road road) {
        // Must be called after the point has been appended to road.route and before the new node
        // is added to road.nodes, since both sizes are read here.
        RoadNode node = new RoadNode();
        // The point is the last entry of road.route, so size minus one is its position;
        // postProcess measures lengths between these indices.
        node.index = road.route.size() - 1;
        node.location = new double[]{trackPoint.getLat(), trackPoint.getLon()};
        // Sym is compared lowercased, so Left and left match the same entry.
        String val = TextUtils.emptyIfNull(trackPoint.getSym()).toLowerCase(Locale.ROOT);
        if (val.equals(GPX_PASS_PLACE)) {
            // A pass_place point becomes a Via node; postProcess later turns a leading Via into
            // Straight and may split interior ones.
            node.sign = Maneuver.Via.sign;
        } else if (MANEUVERS.containsKey(val)) {
            node.sign = MANEUVERS.get(val);
            // When the node reads as the Roundabout maneuver, the exit number is taken from the
            // text after roundabout_e, e.g. roundabout_e3 gives 3; a parse failure is logged and
            // exit keeps its default.
            if (node.getManeuver() == Maneuver.Roundabout) {
                try {
                    node.exit = Integer.parseInt(val.split("roundabout_e")[1]);
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, e.getMessage(), e);
                }
            }
        }
        node.street = trackPoint.getCmt();
        // Timing and beeline marks go onto the previous node, because they describe the stretch
        // that ends at this point.
        if (!road.nodes.isEmpty()) {
            RoadNode nodePrev = road.nodes.get(road.nodes.size() - 1);
            if (null != trackPointPrev) {
                // trackPointPrev is the road's first point, so this is seconds from road start to
                // here; e.g. times 0 and 75000 ms give 75.
                nodePrev.totalDuration = (trackPoint.getTime() - trackPointPrev.getTime()) / 1000d;
                // Subtracting the running total of the node before gives the stretch's own time:
                // with 30 there, 75 gives a duration of 45; for the first node the base is 0.
                double totalDurationPrePrev = road.nodes.size() > 1 ? road.nodes.get(road.nodes.size() - 2).totalDuration : 0;
                nodePrev.duration = nodePrev.totalDuration - totalDurationPrePrev;
            }
            // A point whose src is beeline marks the stretch leading to it as a straight line, so
            // the previous node gets the Beeline sign and later a zero speed-based duration.
            if (TextUtils.emptyIfNull(trackPoint.getSrc()).toLowerCase(Locale.ROOT).equals(GPX_BEELINE)) {
                nodePrev.sign = Maneuver.Beeline.sign;
            }
        }
        return node;
    }

    /**
     * Returns Road list from GPX tracks.
     *
     * @param tracks  Tracks
     * @param useTime True to use GPX travel times
     * @return Road list
     */
    public static List<Road> gpx2Roads(List<Track> tracks, boolean useTime) {
        // Any exception while walking the tracks, including one from postProcess, is logged and
        // turns into a null result, the same as input without navigation data.
        try {
            if (!hasNavigation(tracks)) {
                // Null rather than an empty list tells callers the tracks hold no navigation data.
                return null;
            }
            List<Road> roads = new ArrayList<>();
            Road road = new Road();
            // First point of the current road; its time is the reference for node durations, so it
            // is reset whenever a new road starts.
            TrackPoint trackPointFirst = null;
            for (int trackIndex = 0; trackIndex < tracks.size(); trackIndex++) {
                Track track = tracks.get(trackIndex);
                // Called for every track, so a later track that continues the same road also
                // merges its hints and sets the service again.
                hints(road, track);
                for (int tsIndex = 0; tsIndex < track.getSegments().size(); tsIndex++) {
                    TrackSegment trackSegment = track.getSegments().get(tsIndex);
                    for (int trackPointIndex = 0; trackPointIndex < trackSegment.getPoints().size(); trackPointIndex++) {
                        TrackPoint trackPoint = trackSegment.getPoints().get(trackPointIndex);
                        if (null == trackPointFirst) {
                            trackPointFirst = trackPoint;
                        }
                        // True at the first point of every segment except the very first: either a
                        // later track's first segment or a later segment within a track.
                        if ((trackIndex > 0 && tsIndex == 0 && trackPointIndex == 0) || (tsIndex > 0 && trackPointIndex == 0)) {
                            final TrackSegment trackSegmentPrev;
                            if (trackIndex > 0 && tsIndex == 0 && trackPointIndex == 0) {
                                Track trackPrev = tracks.get(trackIndex - 1);
                                // At a track boundary the previous segment is the last segment of
                                // the previous track.
                                trackSegmentPrev = trackPrev.getSegments().get(trackPrev.getSegments().size() - 1);
                            } else {
                                trackSegmentPrev = track.getSegments().get(tsIndex - 1);
                            }
                            // The previous segment must hold points; otherwise get throws and the
                            // catch makes the whole result null.
                            LocationPoint lp = trackSegmentPrev.getPoints().get(trackSegmentPrev.getPoints().size() - 1);
                            // Skip a point that repeats the end of the previous segment
                            if (MathUtils.equalsEps(trackPoint.getLat(), lp.getLat()) && MathUtils.equalsEps(trackPoint.getLon(), lp.getLon())) {
                                // Skipping also skips the split, so a segment that starts exactly
                                // where the previous one ended joins the same road.
                                continue;
                            }
                            // Closes the current road before starting a new one for this segment;
                            // its waypoint and node lists must not be empty, or postProcess
                            // throws.
                            postProcess(road, useTime && trackPoint.hasTime());
                            roads.add(road);
                            road = new Road();
                            // The new road takes its service and hints from the current track.
                            hints(road, track);
                            trackPointFirst = trackPoint;
                        }
                        // Once a road holds a 3D point every later point is stored with three
                        // values, even without elevation, so route entries keep the same length.
                        if (trackPoint.hasEle() || road.is3D()) {
                            road.route.add(new double[]{trackPoint.getLat(), trackPoint.getLon(), trackPoint.getEle()});
                        } else {
                            road.route.add(new double[]{trackPoint.getLat(), trackPoint.getLon()});
                        }
                        String trackPointSym = TextUtils.emptyIfNull(trackPoint.getSym()).toLowerCase(Locale.ROOT);
                        String trackPointType = TextUtils.emptyIfNull(trackPoint.getType()).toLowerCase(Locale.ROOT);
                        // Waypoint points are recognised by sym pass_place or by type via or
                        // shaping; only type shaping marks the waypoint as shaping.
                        if (trackPointSym.equals(GPX_PASS_PLACE) || trackPointType.equals(GPX_VIA) || trackPointType.equals(GPX_SHAPING)) {
                            Waypoint waypoint = new Waypoint(trackPoint.getLat(), trackPoint.getLon(), trackPoint.getName(), trackPointType.equals(GPX_SHAPING));
                            if (road.getRS() == RS.Kurviger) {
                                // For Kurviger roads the point's src carries the waypoint weight,
                                // which roadNode2Gpx writes back as src.
                                waypoint.weight = TextUtils.emptyIfNull(trackPoint.getSrc()).toLowerCase(Locale.ROOT);
                            }
                            road.waypoints.add(waypoint);
                            // The road's first point is passed as time reference only when times
                            // are wanted and present; null leaves durations for postProcess to
                            // fill.
                            RoadNode node = gpx2RoadNode(trackPoint, useTime && trackPointFirst.hasTime() ? trackPointFirst : null, road);
                            node.waypoint = waypoint;
                            road.nodes.add(node);
                        } else if (MANEUVERS.containsKey(trackPointSym)) {
                            RoadNode node = gpx2RoadNode(trackPoint, useTime && trackPointFirst.hasTime() ? trackPointFirst : null, road);
                            road.nodes.add(node);
                        }
                    }
                }
            }
            // The last road has no following segment to close it, so it is closed here;
            // hasNavigation guarantees at least one point, so trackPointFirst is set.
            postProcess(road, useTime && trackPointFirst.hasTime());
            roads.add(road);

            return roads;
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Returns true if tracks contain navigation data.
     *
     * @param tracks Tracks
     * @return True if tracks contain navigation data
     */
    public static boolean hasNavigation(List<Track> tracks) {
        if (null == tracks || tracks.isEmpty()) {
            return false;
        }
        List<TrackSegment> trackSegments = tracks.get(0).getSegments();
        if (trackSegments.isEmpty()) {
            return false;
        }
        List<TrackPoint> trackPoints = trackSegments.get(0).getPoints();
        if (trackPoints.isEmpty()) {
            return false;
        }
        // Only the first point of the first segment of the first track is checked, and its sym
        // must be pass_place after lowercasing.
        String val = TextUtils.emptyIfNull(trackPoints.get(0).getSym()).toLowerCase(Locale.ROOT);
        return val.equals(GPX_PASS_PLACE);
    }

    /**
     * Process road hints from track.
     *
     * @param road  Road
     * @param track Track
     */
    private static void hints(Road road, Track track) {
        String src = TextUtils.emptyIfNull(track.getSrc()).toLowerCase(Locale.ROOT);
        // src is matched case-insensitively against the name field of RS.Kurviger.
        if (src.equals(RS.Kurviger.name.toLowerCase(Locale.ROOT))) {
            road.service = RS.Kurviger.name();
            // The type is lowercased before splitting, so stored hint keys and values are
            // lowercase; e.g. A:1,b:2 gives a=1 and b=2.
            String type = TextUtils.emptyIfNull(track.getType()).toLowerCase(Locale.ROOT);
            for (String keyValue : type.split(SEPARATOR_PARAMETER)) {
                String[] key = keyValue.split(SEPARATOR_KEY_VALUE);
                // Pieces without exactly one colon, such as a or a:1:2, are dropped.
                if (key.length == 2) {
                    road.hints.put(key[0], key[1]);
                }
            }
        } else {
            try {
                // Other sources need src to equal an RS constant name exactly; a null, unknown or
                // differently cased src throws and the service falls back to GPX.
                road.service = RS.valueOf(track.getSrc()).name();
            } catch (Exception e) {
                road.service = RS.GPX.name();
            }
        }
    }

    /**
     * Process road waypoints, nodes and length-duration.
     *
     * @param road    Road
     * @param useTime True to use GPX travel times
     */
    private static void postProcess(Road road, boolean useTime) {
        // Waypoints
        road.waypoints.get(0).type = Waypoint.Type.Start;
        // Set after Start, so a road with a single waypoint ends up typed End; an empty waypoint
        // list throws before this.
        road.waypoints.get(road.waypoints.size() - 1).type = Waypoint.Type.End;
        int via = 0;
        // Interior waypoints become Via and are numbered from 1 in route order, e.g. four
        // waypoints give orders 1 and 2 to the middle two.
        for (int i = 1; i < road.waypoints.size() - 1; i++) {
            Waypoint waypoint = road.waypoints.get(i);
            waypoint.order = ++via;
            waypoint.type = Waypoint.Type.Via;
        }

        // Nodes
        for (int i = 1; i < road.nodes.size(); i++) {
            // Special cases for waypoint nodes
            RoadNode nodePrev = road.nodes.get(i - 1);
            RoadNode node = road.nodes.get(i);
            // Waypoint reached by a beeline gets beeline weight
            if (node.waypoint != null && nodePrev.sign == Maneuver.Beeline.sign) {
                node.waypoint.weight = GPX_BEELINE;
            }
        }
        // Convert first via node to straight maneuver
        if (road.nodes.get(0).sign == Maneuver.Via.sign) {
            road.nodes.get(0).sign = Maneuver.Straight.sign;
        }
        // Convert last node to destination
        road.nodes.get(road.nodes.size() - 1).sign = Maneuver.Destination.sign;
        // Add proxy duplicates for via waypoints - zero-length and zero-duration
        for (int i = road.nodes.size() - 2; i >= 1; i--) {
            // Walks backwards from the second-to-last node so inserting at i + 1 never shifts a
            // node still to be visited; the first and last nodes are never split.
            RoadNode node = road.nodes.get(i);
            if (node.waypoint != null) {
                // The proxy carries the node's maneuver, or Straight, onward, while the original
                // stays as the waypoint marker.
                RoadNode proxy = node.copy();
                proxy.waypoint = null;
                if (node.getManeuver() != Maneuver.Via) {
                    // Real maneuver: the proxy keeps it and the original turns to via
                    node.sign = Maneuver.Via.sign;
                } else {
                    // Via: the proxy turns to straight
                    proxy.sign = Maneuver.Straight.sign;
                }
                // Inserting directly after keeps the pair adjacent; e.g. nodes A, W, B become A,
                // W, W', B.
                road.nodes.add(i + 1, proxy);
                // Zero length and zero duration
                node.length = 0d;
                node.duration = 0d;
            }
        }

        // Length
        // Split length over nodes
        for (int i = 0; i < road.nodes.size() - 1; i++) {
            // Each node's length is the route distance from its index up to the next node's index;
            // the last node has no successor and keeps whatever length it already had.
            RoadNode n1 = road.nodes.get(i);
            RoadNode n2 = road.nodes.get(i + 1);
            n1.length = 0d;
            // When both nodes sit at the same route index the inner loop does not run and the
            // length stays 0.
            for (int j = n1.index; j < n2.index; j++) {
                double[] r1 = road.route.get(j);
                double[] r2 = road.route.get(j + 1);
                n1.length += DISTANCE_CALC.calcDist(r1[0], r1[1], r2[0], r2[1]);
            }
        }

        // Duration
        // Split duration over nodes
        if (!useTime) {
            // Without GPX times, durations come from the profile speed for the current travel
            // type, e.g. length 1500 at speed 5 gives 300; beeline stretches get 0.
            float speed = ProfileOptions.getInstance().speeds.get(ProfileOptions.getInstance().travelType);
            for (RoadNode node : road.nodes) {
                node.duration = node.getManeuver() == Maneuver.Beeline ? 0d : node.length / speed;
            }
        }

        // Add totals
        road.length = 0d;
        road.duration = 0d;
        // Road totals are sums over all nodes, proxies included.
        for (RoadNode node : road.nodes) {
            road.length += node.length;
            road.duration += node.duration;
        }

        // The Road's own post-processing runs last, after lengths and durations are final.
        road.postProcess();
    }

    /**
     * Writes road to GPX writer.
     *
     * @param writer  Writer
     * @param creator Creator
     * @param name    Name
     * @param road    Road
     */
    public static void road2Gpx(Writer writer, String creator, String name, Road road) throws IOException {
        // Writes one GPX 1.1 document with a single track and segment; every route point becomes a
        // trkpt, and a node found at that index adds its tags.
        XmlSerializer serializer = XmlSerializerFactory.newSerializer();
        serializer.setOutput(writer);
        serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        serializer.startDocument("UTF-8", false);
        serializer.startTag(null, "gpx");
        serializer.attribute(null, "xmlns", "http://www.topografix.com/GPX/1/1");
        serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        serializer.attribute(null, "xsi:schemaLocation", "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd");
        serializer.attribute(null, "version", "1.1");
        if (!TextUtils.isEmpty(creator)) {
            serializer.attribute(null, "creator", creator);
        }

        serializer.startTag(null, "metadata");
        if (!TextUtils.isEmpty(name)) {
            serializer.startTag(null, "name");
            serializer.text(name);
            serializer.endTag(null, "name");
        }
        serializer.endTag(null, "metadata");

        serializer.startTag(null, "trk");
        if (!TextUtils.isEmpty(name)) {
            serializer.startTag(null, "name");
            serializer.text(name);
            serializer.endTag(null, "name");
        }
        serializer.startTag(null, "src");
        // src holds the name field of the road's RS, which hints matches when the file is read
        // back.
        serializer.text(road.getRS().name);
        serializer.endTag(null, "src");
        serializer.startTag(null, "type");
        // Kurviger hints are written as key:value pairs joined by commas, only for keys listed in
        // RestParameters.kurviger; e.g. two kept hints give a:1,b:2.
        if (road.getRS() == RS.Kurviger) {
            int i = 0;
            for (Map.Entry<String, String> entry : road.hints.entrySet()) {
                if (RestParameters.kurviger.contains(entry.getKey())) {
                    // The counter counts written pairs, not map entries, so a skipped key never
                    // leaves a leading comma.
                    if (i > 0) {
                        serializer.text(SEPARATOR_PARAMETER);
                    }
                    serializer.text(entry.getKey() + SEPARATOR_KEY_VALUE + entry.getValue());
                    i++;
                }
            }
        } else {
            // Other services record the current travel type name instead of hints.
            serializer.text(ProfileOptions.getInstance().travelType.name());
        }
        serializer.endTag(null, "type");
        serializer.startTag(null, "trkseg");
        // Despite its name this sums distance along the route, not time.
        double duration = 0;
        // Written times start at the moment of export.
        long travelTime = new Date().getTime();
        for (int i = 0; i < road.route.size(); i++) {
            double[] r1 = road.route.get(i);
            // Distance along the route, used for the time
            if (i > 0) {
                double[] r0 = road.route.get(i - 1);
                duration += DISTANCE_CALC.calcDist(r0[0], r0[1], r1[0], r1[1]);
            }
            serializer.startTag(null, "trkpt");
            serializer.attribute(null, "lat", String.valueOf(r1[0]));
            serializer.attribute(null, "lon", String.valueOf(r1[1]));
            // Elevation is written only for 3D roads, from index 2 of each route point.
            if (road.is3D()) {
                serializer.startTag(null, "ele");
                serializer.text(String.valueOf(r1[2]));
                serializer.endTag(null, "ele");
            }
            // Time interpolated from the distance share of the road duration, starting now
            serializer.startTag(null, "time");
            // Time is start plus the road duration scaled by the distance share: e.g. length
            // 10000, duration 1200 and 2500 covered give 300 s, so start plus 300000 ms.
            serializer.text(DATE_FORMAT.format(travelTime + (duration / road.length) * road.duration * 1000));
            serializer.endTag(null, "time");
            // Nodes at this index are first looked up with true, and with false only if none are
            // found.
            List<RoadNode> nodes = road.getRoadNodes(i, true);
            if (nodes.isEmpty()) {
                nodes = road.getRoadNodes(i, false);
            }
            if (!nodes.isEmpty()) {
                RoadNode node = nodes.get(0);
                // Use only first node
                roadNode2Gpx(serializer, node);
            }
            serializer.endTag(null, "trkpt");
        }
        serializer.endTag(null, "trkseg");
        serializer.endTag(null, "trk");
        serializer.endTag(null, "gpx");
        serializer.endDocument();
        serializer.flush();
    }

    /**
     * Writes road node to GPX serializer.
     *
     * @param serializer Serializer
     * @param node       Road node
     */
    private static void roadNode2Gpx(XmlSerializer serializer, RoadNode node) throws IOException {
        // A name is written only for waypoint nodes with a non-empty name; cmt carries the street,
        // which gpx2RoadNode reads back.
        if (null != node.waypoint && !TextUtils.isEmpty(node.waypoint.name)) {
            serializer.startTag(null, "name");
            serializer.text(node.waypoint.name);
            serializer.endTag(null, "name");
        }
        if (!TextUtils.isEmpty(node.street)) {
            serializer.startTag(null, "cmt");
            serializer.text(node.street);
            serializer.endTag(null, "cmt");
        }
        String sym;
        // Is it a waypoint node?
        if (null != node.waypoint) {
            // The waypoint weight, lowercased, becomes src; gpx2Roads reads it back as the weight
            // for Kurviger roads and gpx2RoadNode reads beeline from it.
            String src = TextUtils.emptyIfNull(node.waypoint.weight).toLowerCase(Locale.ROOT);
            if (!TextUtils.isEmpty(src)) {
                serializer.startTag(null, "src");
                serializer.text(src);
                serializer.endTag(null, "src");
            }
            // Fall back to pass place
            sym = node.type == RoadNode.Type.Via || node.type == RoadNode.Type.Other ? getSym(node.getManeuver()) : GPX_PASS_PLACE;
            if (TextUtils.isEmpty(sym)) {
                sym = GPX_PASS_PLACE;
            }
            serializer.startTag(null, "sym");
            serializer.text(sym);
            serializer.endTag(null, "sym");
            serializer.startTag(null, "type");
            // type shaping or via lets gpx2Roads recognise the point as a waypoint again.
            serializer.text(node.waypoint.shaping ? GPX_SHAPING : GPX_VIA);
            serializer.endTag(null, "type");
        } else {
            // Output sym only
            sym = getSym(node.getManeuver());
            // Plain nodes without symbol text, such as Beeline ones, get no sym tag and so become
            // no node when read back.
            if (!TextUtils.isEmpty(sym)) {
                serializer.startTag(null, "sym");
                serializer.text(sym);
                serializer.endTag(null, "sym");
            }
        }
    }
}
