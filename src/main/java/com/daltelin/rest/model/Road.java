/*
 * Holds one computed route: totals, geometry points, instruction nodes, legs, waypoints,
 * per-segment details and routing hints. It also turns that route into GPX, CSV and display text.
 * A routing service fills the raw nodes and points, and postProcess then normalizes them. It
 * recomputes durations when needed, encodes the polyline, derives ascent and descent, builds the
 * cleaned stopoverNodes list, ties waypoints to nodes with cumulative distance and time, and
 * rebuilds the legs. merge joins two consecutive routes and split cuts one at a waypoint; both
 * shift point indices into the new geometry and finish by calling postProcess on each result. The
 * decoded route, bounding box and reduced route are computed on first access and then kept.
 */
package com.daltelin.rest.model;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.DurationType;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.StringUtils;
import com.daltelin.core.WebUtils;
import com.daltelin.core.Xml;
import com.daltelin.rest.BRouterOptions;
import com.daltelin.rest.DouglasPeuckerReducer;
import com.daltelin.rest.RS;
import com.daltelin.rest.RestUtils;
import com.daltelin.unit.UnitSystem;
import com.daltelin.unit.UnitUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import org.xmlpull.v1.XmlSerializer;

import unnamed.MiscHelpers;

/**
 * Mutable route result whose node indices, detail ranges and leg bounds all refer to positions in
 * the route point list, so any change to that list must shift them too.
 */
public class Road {

    public static final boolean UTURN_PROCESS = false;
    public static final int UTURN_TOLERANCE = 135;

    /**
     * Global info
     */
    public RestStatus status = RestStatus.Invalid;
    /**
     * Total length, in the same unit as the DISTANCE_CALC distances, because createGpx divides
     * running distances by it.
     */
    public double length = 0d;
    /**
     * Total duration in seconds, since createGpx multiplies it by 1000 before adding it to a
     * millisecond timestamp.
     */
    public double duration = 0d;
    public double ascend = 0d;
    public double descend = 0d;
    /**
     * True when every route point has a third element holding elevation; createGpx and polyline
     * encoding read point[2] only when it is set.
     */
    public boolean elevation = false;

    /**
     * Route nodes, from all legs
     */
    public final List<RoadNode> nodes = new ArrayList<>();

    /**
     * Clean route nodes, without inter-legs small shaping points
     */
    public final List<RoadNode> stopoverNodes = new ArrayList<>();

    /**
     * Route legs
     */
    public final List<RoadLeg> legs = new ArrayList<>();

    /**
     * Geo-points, with elevation in [2] if available
     */
    public final List<double[]> route = new ArrayList<>();

    /**
     * Reduced route
     */
    private List<double[]> routeLow = null;

    /**
     * Encoded polyline points
     */
    public String routeEncoded = "";

    /**
     * Cached {minLat, minLon, maxLat, maxLon}, filled once by getBoundingBox and not cleared when
     * the route changes.
     */
    private double[] boundingBox = null;

    /**
     * Service (e.g. BRouter, OSRM...)
     */
    public String service = "";

    /**
     * Round trip?
     */
    public boolean roundTrip = false;

    /**
     * Waypoints
     */
    public final List<Waypoint> waypoints = new ArrayList<>();

    /**
     * Road details
     */
    public final Map<String, List<RoadDetail>> details = new HashMap<>();

    /**
     * Other info
     */
    public final Map<String, String> info = new HashMap<>();

    /**
     * Routing hints
     */
    public final Map<String, String> hints = new HashMap<>();

    /**
     * All errors
     */
    private final List<Throwable> errors = new ArrayList<>();

    /**
     * Starts with status Invalid, zero totals and empty collections, ready for a service or for
     * merge and split to fill.
     */
    public Road() {
    }

    /**
     * Copy constructor.
     */
    private Road(Road other) {
        // Nodes and legs are copied with this road as their owner, but the route point arrays and
        // the bounding box array are shared with the source, because addAll and plain assignment
        // add the same references.
        status = other.status;
        length = other.length;
        duration = other.duration;
        ascend = other.ascend;
        descend = other.descend;
        elevation = other.elevation;
        for (RoadNode node : other.nodes) nodes.add(node.copy(this));
        for (RoadNode node : other.stopoverNodes) stopoverNodes.add(node.copy(this));
        for (RoadLeg leg : other.legs) legs.add(leg.copy(this));
        route.addAll(other.route);
        if (other.routeLow != null) {
            routeLow = new ArrayList<>();
            routeLow.addAll(other.routeLow);
        }
        routeEncoded = other.routeEncoded;
        boundingBox = other.boundingBox;
        service = other.service;
        roundTrip = other.roundTrip;
        for (Waypoint waypoint : other.waypoints) waypoints.add(waypoint.copy());
        for (Map.Entry<String, List<RoadDetail>> entry : other.details.entrySet()) {
            List<RoadDetail> roadDetails = new ArrayList<>();
            for (RoadDetail roadDetail : entry.getValue()) roadDetails.add(roadDetail.copy());
            details.put(entry.getKey(), roadDetails);
        }
        info.putAll(other.info);
        hints.putAll(other.hints);
        errors.addAll(other.errors);
    }

    /**
     * Builds a straight-line skeleton: the route holds only the waypoint coordinates, there is one
     * empty leg per consecutive waypoint pair, and status is TechnicalIssue. For example, 3
     * waypoints give 3 route points and 2 legs, and an empty list gives none.
     */
    public Road(List<Waypoint> waypoints) {
        setWaypoints(waypoints);
        for (Waypoint waypoint : waypoints) route.add(new double[]{waypoint.latitude, waypoint.longitude});
        for (int i = 0; i < waypoints.size() - 1; i++) {
            legs.add(new RoadLeg(this));
        }
        status = RestStatus.TechnicalIssue;
    }

    /**
     * Post-process route instructions.
     *
     * @return Modified or not
     */
    private boolean processInstructions() {
        boolean modified = false;
        int distTurnNow = ProfileOptions.getInstance().distancesTurnNow.get(ProfileOptions.getInstance().travelType.mode()).intValue();

        // Validate and fix instructions
        for (int i = stopoverNodes.size() - 2; i >= 1; i--) {
            RoadNode node = stopoverNodes.get(i);

            // Reduce "continue" instructions
            if (node.sign == Maneuver.Straight.sign && node.type == RoadNode.Type.Other) {

                // Remove short instruction
                if (node.length < distTurnNow) {
                    RoadNode nextNode = stopoverNodes.get(i - 1);
                    nextNode.length += node.length;
                    nextNode.duration += node.duration;
                    stopoverNodes.remove(i);
                    modified = true;
                    continue;
                }

                // Remove instruction if previous one is short
                RoadNode nextNode = stopoverNodes.get(i - 1);
                if (nextNode.length < distTurnNow) {
                    nextNode.length += node.length;
                    nextNode.duration += node.duration;
                    stopoverNodes.remove(i);
                    modified = true;
                }
            }
        }

        return modified;
    }

    /**
     * Returns this so that calls can be chained while building a result.
     */
    public Road addError(Throwable t) {
        this.errors.add(t);
        return this;
    }

    /**
     * Apply default routing weight to waypoints without one.
     */
    public void applyWeight() {
        // Only waypoints with an empty weight take the weighting hint; index 0, the start, is
        // skipped, as in hasWeights and merge. Nothing changes when the hint is absent or empty.
        String weighting = hints.get("weighting");
        if (StringUtils.isEmpty(weighting)) return;
        for (int i = 1; i < waypoints.size(); i++) {
            Waypoint waypoint = waypoints.get(i);
            if (StringUtils.isEmpty(waypoint.weight)) waypoint.weight = weighting;
        }
    }

    /**
     * Build route legs by nodes.
     */
    public void buildLegs() {
        // Each Via or End node closes a leg that began at the previous boundary, so neighbouring
        // legs share their boundary node. Node types Start, Other, Via, Other, End give legs (0,2)
        // and (2,4); with no Via or End node the list stays empty.
        legs.clear();
        int indexStart = 0, indexEnd;
        for (int j = 0; j < nodes.size(); j++) {
            RoadNode.Type type = nodes.get(j).type;
            if (type == RoadNode.Type.Via || type == RoadNode.Type.End) {
                indexEnd = j;
                RoadLeg roadLeg = new RoadLeg(this, indexStart, indexEnd, nodes);
                legs.add(roadLeg);
                indexStart = indexEnd;
            }
        }
    }

    /**
     * Build route legs by waypoints.
     *
     * @param waypoints Waypoints (including start and end)
     */
    public void buildLegs(List<double[]> waypoints) {
        // Only intermediate waypoints are matched; the first and last are treated as start and end
        // of the node list. Each search starts at the node after the previous match, so legs do
        // not share nodes and the matches cannot go backwards. For example, 3 waypoints cause one
        // search and produce two legs.
        legs.clear();

        // Build each leg
        int indexStart = 0, indexEnd;
        int waypointSize = waypoints.size();
        int size = nodes.size();
        // Between start and destination
        for (int i = 1; i < waypointSize - 1; i++) {
            double[] waypoint = waypoints.get(i);
            double distMin = -1d;
            indexEnd = -1;

            // Find nearest node
            for (int j = indexStart; j < size; j++) {
                RoadNode node = nodes.get(j);
                double[] location = node.getLocation();
                // Squared distance is enough, because it is used only to compare candidates and
                // keeps the same order as the real distance.
                double dist = CoordinateUtils.distanceLLSquared(location[0], location[1], waypoint[0], waypoint[1]);
                // The indexEnd == -1 test takes the first candidate unconditionally, so the
                // initial distMin of -1 is never compared.
                if (indexEnd == -1 || dist < distMin) {
                    indexEnd = j;
                    distMin = dist;
                }
            }

            // Create leg
            RoadLeg roadLeg = new RoadLeg(this, indexStart, indexEnd, nodes);
            legs.add(roadLeg);
            indexStart = indexEnd + 1;
        }

        // Leg from last waypoint to end
        indexEnd = size - 1;
        RoadLeg roadLeg = new RoadLeg(this, indexStart, indexEnd, nodes);
        legs.add(roadLeg);
    }

    /**
     * Returns a new Road through the private copy constructor, with the sharing described there.
     */
    public Road copy() {
        return new Road(this);
    }

    /**
     * @return CSV data
     */
    public String createCsv() {
        // Writes one line per stopover node as number;instruction;length;duration, with a 1-based
        // number, rounded values, no header and no trailing newline. A second node with length
        // 349.6 and duration 41.7 gives "2;<instruction>;350;42".
        String separator = ";";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stopoverNodes.size(); i++) {
            RoadNode node = stopoverNodes.get(i);
            if (sb.length() > 0) sb.append("\n");
            sb.append(i + 1).append(separator);
            sb.append(node.getInstruction()).append(separator);
            sb.append(Math.round(node.length)).append(separator);
            sb.append(Math.round(node.duration));
        }
        return sb.toString();
    }

    /**
     * Create GPX file.
     */
    public void createGpx(OutputStream os) throws IOException {
        // Names the route with a yyyyMMdd_HHmmss stamp of the current time and writes waypoints,
        // route, track and extensions.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT);
        createGpx(os, sdf.format(new Date()), false, true, true, true);
    }

    /**
     * Create GPX file.
     */
    public void createGpx(OutputStream os, String routeName, boolean waypoints, boolean route, boolean track, boolean extensions) throws IOException {
        // Writes GPX 1.1 with a null namespace, so prefixed names such as xsi and trp are written
        // as literal attribute and tag names. Each flag switches one section on or off, and
        // metadata is always written.
        XmlSerializer xmlSerializer = Xml.newSerializer();
        final String ns = null;
        xmlSerializer.setOutput(os, StandardCharsets.UTF_8.name());
        xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        xmlSerializer.startDocument("UTF-8", Boolean.FALSE);
        xmlSerializer.startTag(ns, "gpx");
        xmlSerializer.attribute(ns, "xmlns", "http://www.topografix.com/GPX/1/1");
        xmlSerializer.attribute(ns, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        xmlSerializer.attribute(ns, "xsi:schemaLocation", "http://www.topografix.com/GPX/1/1 https://www.topografix.com/GPX/1/1/gpx.xsd");
        xmlSerializer.attribute(ns, "version", "1.1");
        xmlSerializer.attribute(ns, "creator", "Cruiser - https://wiki.openstreetmap.org/wiki/Cruiser");
        // The trp prefix is declared only when extensions are on, which matches its only use
        // inside rtept extensions.
        if (extensions) xmlSerializer.attribute(ns, "xmlns:trp", "http://www.garmin.com/xmlschemas/TripExtensions/v1");

        // Metadata
        xmlSerializer.startTag(ns, "metadata");
        if (!StringUtils.isEmpty(routeName)) {
            xmlSerializer.startTag(ns, "name");
            xmlSerializer.text(routeName);
            xmlSerializer.endTag(ns, "name");
        }
        xmlSerializer.endTag(ns, "metadata");

        // Waypoints
        if (waypoints) {
            for (Waypoint waypoint : this.waypoints) {
                xmlSerializer.startTag(ns, "wpt");
                xmlSerializer.attribute(ns, "lat", String.valueOf(waypoint.latitude));
                xmlSerializer.attribute(ns, "lon", String.valueOf(waypoint.longitude));
                if (!StringUtils.isEmpty(waypoint.name)) {
                    xmlSerializer.startTag(ns, "name");
                    xmlSerializer.text(waypoint.name);
                    xmlSerializer.endTag(ns, "name");
                }
                // The waypoint weight is written into the src element, in both wpt and rtept.
                if (!StringUtils.isEmpty(waypoint.weight)) {
                    xmlSerializer.startTag(ns, "src");
                    xmlSerializer.text(waypoint.weight);
                    xmlSerializer.endTag(ns, "src");
                }
                WaypointXmlWriter.writeSym(xmlSerializer, waypoint);
                WaypointXmlWriter.writeType(xmlSerializer, waypoint);
                xmlSerializer.endTag(ns, "wpt");
            }
        }

        // Route
        if (route) {
            xmlSerializer.startTag(ns, "rte");
            if (!StringUtils.isEmpty(routeName)) {
                xmlSerializer.startTag(ns, "name");
                xmlSerializer.text(routeName);
                xmlSerializer.endTag(ns, "name");
            }
            // Route points come from the waypoints, not from the geometry; the geometry is written
            // only in the track.
            for (Waypoint waypoint : this.waypoints) {
                xmlSerializer.startTag(ns, "rtept");
                xmlSerializer.attribute(ns, "lat", String.valueOf(waypoint.latitude));
                xmlSerializer.attribute(ns, "lon", String.valueOf(waypoint.longitude));
                if (!StringUtils.isEmpty(waypoint.name)) {
                    xmlSerializer.startTag(ns, "name");
                    xmlSerializer.text(waypoint.name);
                    xmlSerializer.endTag(ns, "name");
                }
                if (!StringUtils.isEmpty(waypoint.weight)) {
                    xmlSerializer.startTag(ns, "src");
                    xmlSerializer.text(waypoint.weight);
                    xmlSerializer.endTag(ns, "src");
                }
                WaypointXmlWriter.writeSym(xmlSerializer, waypoint);
                WaypointXmlWriter.writeType(xmlSerializer, waypoint);
                if (extensions) {
                    xmlSerializer.startTag(ns, "extensions");
                    // Under extensions, shaping waypoints are marked as ShapingPoint and all
                    // others as ViaPoint.
                    if (waypoint.shaping) {
                        xmlSerializer.startTag(ns, "trp:ShapingPoint");
                        xmlSerializer.endTag(ns, "trp:ShapingPoint");
                    } else {
                        xmlSerializer.startTag(ns, "trp:ViaPoint");
                        xmlSerializer.endTag(ns, "trp:ViaPoint");
                    }
                    xmlSerializer.endTag(ns, "extensions");
                }
                xmlSerializer.endTag(ns, "rtept");
            }
            xmlSerializer.endTag(ns, "rte");
        }

        // Track
        if (track) {
            xmlSerializer.startTag(ns, "trk");
            if (!StringUtils.isEmpty(routeName)) {
                xmlSerializer.startTag(ns, "name");
                xmlSerializer.text(routeName);
                xmlSerializer.endTag(ns, "name");
            }
            xmlSerializer.startTag(ns, "trkseg");
            // Track times are synthetic. They start at now, and each point gets the total duration
            // times its share of the distance covered. With duration 600, length 10000 and 2500
            // covered, the point gets now plus 150000 ms.
            long timeStart = new Date().getTime();
            double timeElapsed = 0d, distanceElapsed = 0d;
            for (int i = 0; i < this.route.size(); i++) {
                double[] point = this.route.get(i);
                if (i > 0) {
                    double[] prevPoint = this.route.get(i - 1);
                    distanceElapsed += BaseCoreConstants.DISTANCE_CALC.calcDist(prevPoint[0], prevPoint[1], point[0], point[1]);
                }
                xmlSerializer.startTag(ns, "trkpt");
                xmlSerializer.attribute(ns, "lat", String.valueOf(point[0]));
                xmlSerializer.attribute(ns, "lon", String.valueOf(point[1]));
                if (elevation) {
                    xmlSerializer.startTag(ns, "ele");
                    // Reads a third element, so every point must carry elevation whenever the
                    // elevation flag is set.
                    xmlSerializer.text(String.valueOf(point[2]));
                    xmlSerializer.endTag(ns, "ele");
                }
                xmlSerializer.startTag(ns, "time");
                Format format = BaseCoreConstants.GPX_FORMAT;
                timeElapsed = duration * (distanceElapsed / length);
                xmlSerializer.text(format.format(Double.valueOf(timeElapsed * 1000d + timeStart)));
                xmlSerializer.endTag(ns, "time");
                xmlSerializer.endTag(ns, "trkpt");
            }
            xmlSerializer.endTag(ns, "trkseg");
            xmlSerializer.endTag(ns, "trk");
        }

        // Finalize
        xmlSerializer.endTag(ns, "gpx");
        xmlSerializer.endDocument();
        xmlSerializer.flush();
    }

    /**
     * Decode polyline into geo-points.
     */
    public void decodePolyline() {
        // Decodes only into an empty route, so existing points are never overwritten;
        // getBoundingBox and getUnpaved call it before reading points.
        if (route.isEmpty()) {
            route.addAll(WebUtils.decodePolyline(routeEncoded, elevation));
        }
    }

    /**
     * Computed once and cached. An empty route yields {+inf, +inf, -inf, -inf}, because the loop
     * never narrows the starting values.
     */
    public double[] getBoundingBox() {
        if (boundingBox == null) {
            decodePolyline();
            double minLat = Double.POSITIVE_INFINITY, minLon = Double.POSITIVE_INFINITY;
            double maxLat = Double.NEGATIVE_INFINITY, maxLon = Double.NEGATIVE_INFINITY;
            for (double[] trPoint : route) {
                minLat = Math.min(minLat, trPoint[0]);
                minLon = Math.min(minLon, trPoint[1]);
                maxLat = Math.max(maxLat, trPoint[0]);
                maxLon = Math.max(maxLon, trPoint[1]);
            }
            boundingBox = new double[]{minLat, minLon, maxLat, maxLon};
        }
        return boundingBox;
    }

    public double getCalories() {
        try {
            // Reads the "calories" info entry as text; a missing key gives 0, and an unparseable
            // value is logged and also gives 0.
            return info.containsKey("calories") ? Double.parseDouble(info.get("calories")) : 0d;
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return 0d;
        }
    }

    public List<Throwable> getErrors() {
        return errors;
    }

    /**
     * @param legIndex Leg index, or -1 to ignore
     * @param unit     Unit system
     * @param altUnit  Alternative unit system
     * @return Length and duration text
     */
    public String getLengthDurationText(int legIndex, UnitSystem unit, UnitSystem altUnit) {
        // legIndex -1 selects the whole-route totals; otherwise the leg's totals are used and
        // calories are prorated by length share. With 900 calories over 30000 and a leg of 10000,
        // the leg shows 300. Ascent and descent are always whole-route values, and unpaved length
        // is passed only for the whole route.
        double length = legIndex == -1 ? this.length : legs.get(legIndex).length;
        double duration = legIndex == -1 ? this.duration : legs.get(legIndex).duration;
        double calories = getCalories();
        if (legIndex != -1) {
            calories = calories * length / this.length;
        }
        return UnitUtils.getLengthDurationText(length, duration, ascend, descend, legIndex == -1 ? getUnpaved() : 0d, calories, unit, altUnit);
    }

    public RS getRS() {
        try {
            // Maps the service name to the enum; any failure, such as an empty or unknown name,
            // falls back to BRouterOffline on Android and GraphHopper elsewhere.
            return RS.valueOf(service);
        } catch (Exception e) {
            return BaseCoreConstants.ANDROID ? RS.BRouterOffline : RS.GraphHopper;
        }
    }

    /**
     * @return List of road nodes with the given route index
     */
    public List<RoadNode> getRoadNodes(int index, boolean clean) {
        // Matches on node.index, the route point index; clean selects stopoverNodes instead of the
        // raw nodes.
        List<RoadNode> list = new ArrayList<>();
        List<RoadNode> from = clean ? stopoverNodes : nodes;
        for (RoadNode node : from) {
            if (node.index == index) list.add(node);
        }
        return list;
    }

    public List<double[]> getRouteLow() {
        if (routeLow == null) {
            // Reduced once with tolerance 0.0015 and cached; later route changes do not refresh it
            // unless setRouteLow resets it.
            routeLow = DouglasPeuckerReducer.reduceWithTolerance(route, 0.0015);
        }
        return routeLow;
    }

    /**
     * @return Length of unpaved sections
     */
    public double getUnpaved() {
        try {
            decodePolyline();
            // Only the "route_information" detail list is read, and only its entries whose value
            // is "unpaved" count.
            List<RoadDetail> details = this.details.get("route_information");
            if (details == null) return 0d;
            double length = 0d;
            for (RoadDetail detail : details) {
                if ("unpaved".equals(detail.value)) {
                    // Sums each segment from point i to point i + 1; pointPrev holds the later
                    // point. With first 3 and last 5, segments 3-4 and 4-5 count. Any exception,
                    // such as an index past the route, is logged and yields 0.
                    for (int i = detail.first; i < detail.last; i++) {
                        double[] point = route.get(i);
                        double[] pointPrev = route.get(i + 1);
                        length += BaseCoreConstants.DISTANCE_CALC.calcDist(point[0], point[1], pointPrev[0], pointPrev[1]);
                    }
                }
            }
            return length;
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return 0d;
        }
    }

    public String getWeight() {
        // The weighting hint wins; otherwise the name of the configured BRouter car route type is
        // returned.
        if (hints.get("weighting") != null) return hints.get("weighting");
        return BRouterOptions.getInstance().car_route_type.name();
    }

    public boolean hasElevation() {
        // Based on the computed ascent and descent, not on the elevation flag, so a perfectly flat
        // route with elevation data gives false.
        return ascend > 0d || descend > 0d;
    }

    public boolean hasErrors() {
        return !this.errors.isEmpty();
    }

    public boolean hasShapingPoints() {
        // Only Via waypoints are checked; a shaping flag on the start or end is ignored, and the
        // same holds in hasViaPoints.
        for (Waypoint waypoint : waypoints)
            if (waypoint.type == Waypoint.Type.Via && waypoint.shaping) return true;
        return false;
    }

    public boolean hasViaPoints() {
        for (Waypoint waypoint : waypoints)
            if (waypoint.type == Waypoint.Type.Via && !waypoint.shaping) return true;
        return false;
    }

    public boolean hasWeightCurvatureall() {
        return "curvatureall".equals(hints.get("weighting"));
    }

    public boolean hasWeights() {
        // Starts at index 1, so a weight on the start waypoint alone does not count.
        for (int i = 1; i < waypoints.size(); i++) {
            if (!StringUtils.isEmpty(waypoints.get(i).weight)) return true;
        }
        return false;
    }

    public boolean isPointsEncoded() {
        return !StringUtils.isEmpty(routeEncoded);
    }

    /**
     * Merge with next route.
     */
    public Road merge(Road other, String routeService) {
        // Passes true, so the next route's hints are ignored.
        return merge(other, routeService, true);
    }

    /**
     * Merge with next route.
     *
     * @param nextHints If true, ignore hints of next route
     */
    public Road merge(Road other, String routeService, boolean nextHints) {
        // A null other returns this route itself rather than a new one. Otherwise a new road is
        // assembled from both and post-processed; the result's service is routeService, not either
        // input's.
        if (other == null) return this;
        Road road = new Road();
        road.service = routeService;

        // Common route data
        if (elevation == other.elevation) {
            // With matching elevation modes the point arrays are joined as they are. Otherwise
            // each point is cut to two elements, so that no point is read for a missing elevation.
            road.elevation = elevation;
            road.route.addAll(route);
            road.route.addAll(other.route);
        } else {
            // No elevation, if routes are not of the same type
            road.elevation = false;
            for (double[] point : route) {
                road.route.add(new double[]{point[0], point[1]});
            }
            for (double[] point : other.route) {
                road.route.add(new double[]{point[0], point[1]});
            }
        }

        // Merge nodes
        for (int i = 0; i < nodes.size() - 1; i++) {
            RoadNode roadNode = nodes.get(i);
            road.nodes.add(roadNode.copy(road));
        }
        for (int i = 0; i < other.nodes.size(); i++) {
            RoadNode roadNode = other.nodes.get(i);
            // Fix for merge via points
            if (i == 0 && other.getRS().hasMergeVia()) {
                RoadNode roadNodeVia = new RoadNode(road);
                roadNodeVia.index = roadNode.index + route.size();
                roadNodeVia.sign = Maneuver.Via.sign;
                road.nodes.add(roadNodeVia);
            }
            RoadNode roadNodeCopy = roadNode.copy(road);
            // Fix for merge via points
            if (i == 0 && other.getRS().hasMergeVia()) {
                roadNodeCopy.type = RoadNode.Type.Other;
                roadNodeCopy.waypoint = null;
            }
            // Indices are shifted by this route's point count: with 120 points, a node at other's
            // index 5 becomes 125.
            roadNodeCopy.index += route.size();
            road.nodes.add(roadNodeCopy);
        }

        // Totals
        road.length = length + other.length;
        // Only length and duration are summed here; ascent and descent are recomputed from the
        // joined route in postProcess.
        road.duration = duration + other.duration;

        // Merge waypoints
        boolean shapingPoint = ((Waypoint) MiscHelpers.getFromEnd(1, waypoints)).splitShaping || other.waypoints.get(0).splitShaping;
        for (int i = 0; i < waypoints.size(); i++) {
            Waypoint waypoint = waypoints.get(i);
            // The first waypoint becomes Start and is never shaping. The others keep their shaping
            // flag, except the junction, which takes shapingPoint.
            Waypoint waypointCopy = new Waypoint(waypoint.latitude, waypoint.longitude, waypoint.name, i == waypoints.size() - 1 ? shapingPoint : i > 0 && waypoint.shaping);
            waypointCopy.id = waypoint.id;
            waypointCopy.type = i == 0 ? Waypoint.Type.Start : Waypoint.Type.Via;
            waypointCopy.color = waypoint.color;
            waypointCopy.description = waypoint.description;
            if (i == 0) {
                // Keep start heading
                waypointCopy.heading = waypoint.heading;
            }
            // Keep weight unchanged
            if (i > 0) waypointCopy.weight = waypoint.weight;
            road.waypoints.add(waypointCopy);
        }
        // Starts at index 1 because other's start duplicates the junction already added; other's
        // last waypoint becomes End and is never shaping.
        for (int i = 1; i < other.waypoints.size(); i++) {
            Waypoint waypoint = other.waypoints.get(i);
            Waypoint waypointCopy = new Waypoint(waypoint.latitude, waypoint.longitude, waypoint.name, i < other.waypoints.size() - 1 && waypoint.shaping);
            waypointCopy.id = waypoint.id;
            waypointCopy.type = i == other.waypoints.size() - 1 ? Waypoint.Type.End : Waypoint.Type.Via;
            waypointCopy.color = waypoint.color;
            waypointCopy.description = waypoint.description;
            waypointCopy.weight = waypoint.weight;
            road.waypoints.add(waypointCopy);
        }

        // Route details
        for (Map.Entry<String, List<RoadDetail>> entry : details.entrySet()) {
            List<RoadDetail> roadDetails = new ArrayList<>();
            for (RoadDetail roadDetail : entry.getValue()) roadDetails.add(roadDetail.copy());
            road.details.put(entry.getKey(), roadDetails);
        }
        for (Map.Entry<String, List<RoadDetail>> entry : other.details.entrySet()) {
            List<RoadDetail> roadDetails = new ArrayList<>();
            for (RoadDetail roadDetail : entry.getValue()) {
                RoadDetail roadDetailCopy = roadDetail.copy();
                roadDetailCopy.first += route.size();
                roadDetailCopy.last += route.size();
                roadDetails.add(roadDetailCopy);
            }
            if (road.details.containsKey(entry.getKey())) {
                road.details.get(entry.getKey()).addAll(roadDetails);
            } else {
                road.details.put(entry.getKey(), roadDetails);
            }
        }

        // Routing hints
        road.hints.putAll(hints);
        if (!nextHints) road.hints.putAll(other.hints);

        // Other data
        if (getCalories() > 0d && other.getCalories() > 0d)
            road.info.put("calories", String.valueOf(getCalories() + other.getCalories()));

        // Set shaping order
        int orderCount = 0;
        // Intermediate waypoints are numbered from 1 in sequence: with 4 waypoints, indices 1 and
        // 2 get orders 1 and 2.
        for (int i = 1; i < road.waypoints.size() - 1; i++) {
            Waypoint waypoint = road.waypoints.get(i);
            waypoint.order = ++orderCount;
        }

        // Post-process
        road.postProcess();

        return road;
    }

    /**
     * Post-process for instructions and aggregated waypoints.
     */
    public void postProcess() {
        // Uses non-adjacent distance aggregation and rebuilds legs from node types.
        postProcess(false, true);
    }

    /**
     * Post-process for instructions and aggregated waypoints.
     *
     * @param adjacent Enable adjacent waypoints
     * @param builder  Build legs
     */
    public void postProcess(boolean adjacent, boolean builder) {
        double totalDistance1 = 0d, totalDistance2, totalTime1 = 0d, totalTime2;

        // Fix durations
        if (RestUtils.getDurationType(getRS()) != DurationType.Route || duration <= 0) {
            double averageSpeed = ProfileOptions.getInstance().getAverageSpeed();
            duration = length / averageSpeed;
            for (RoadNode node : nodes) {
                node.duration = node.length / averageSpeed;
            }
        }

        // Encode route
        if (!route.isEmpty()) {
            // Encoding and the ascent/descent calculation both need the geometry, so a road
            // without points keeps its old encoding and ascent/descent values.
            routeEncoded = WebUtils.encodePolyline(route, this.elevation);
            // Elevation
            double[] elevation = CoordinateUtils.ascendDescend(Collections.singletonList(route));
            ascend = elevation[0];
            descend = elevation[1];
        }

        // Create aux nodes
        stopoverNodes.clear();
        RoadNode vroadNode = null;

        // Process instructions and via points
        int indexRoadNode = 0;
        for (int i = 0; i < nodes.size(); i++) {
            RoadNode roadNode = nodes.get(i);
            int index = -1;

            // index selects the waypoint tied to this node: 0 for the first node, k for the k-th
            // via node, and the last waypoint for the final node. It stays -1 for ordinary nodes,
            // and a final node that is a via is counted as a via.
            if (i == 0) {
                // Fix start
                roadNode.type = RoadNode.Type.Start;
                index = 0;
            } else {
                if (roadNode.getManeuver() == Maneuver.Via) {
                    // Fix via points
                    roadNode.type = RoadNode.Type.Via;
                    // Index of i-th via point
                    index = ++indexRoadNode;
                    roadNode.viaIndex = indexRoadNode;
                } else if (i == nodes.size() - 1) {
                    // Fix arrival
                    roadNode.type = RoadNode.Type.End;
                    index = waypoints.size() - 1;
                }
            }
            totalDistance1 = 0d;
            totalTime1 = 0d;
            // totalDistance1 and totalTime1 cover the nodes before i, while totalDistance2 and
            // totalTime2 cover node i to the end. With node lengths 100, 200 and 300 and i = 1,
            // they are 100 and 500. Each node rescans the list.
            for (int j = 0; j < i; j++) {
                RoadNode roadNodeTmp = nodes.get(j);
                totalDistance1 += roadNodeTmp.length;
                totalTime1 += roadNodeTmp.duration;
            }
            totalDistance2 = 0d;
            totalTime2 = 0d;
            for (int j = i; j < nodes.size(); j++) {
                RoadNode roadNodeTmp = nodes.get(j);
                totalDistance2 += roadNodeTmp.length;
                totalTime2 += roadNodeTmp.duration;
            }
            // The bounds check keeps a surplus of via nodes from reading past the waypoint list.
            if (index >= 0 && index <= waypoints.size() - 1) {
                // Merge waypoint for node
                Waypoint waypoint = waypoints.get(index);
                roadNode.instructions = waypoint.name;
                roadNode.waypoint = waypoint;
                // Merge totals for node
                waypoint.totalDistance1 = totalDistance1;
                waypoint.totalDistance2 = totalDistance2;
                waypoint.totalTime1 = totalTime1;
                waypoint.totalTime2 = totalTime2;
            }

            // i-th via point, its attributes go to the next node
            if (getRS().hasMergeVia()) {
                if (roadNode.getManeuver() == Maneuver.Via) {
                    vroadNode = roadNode;
                    continue;
                }
            } else {
                // Skip empty shaping instructions
                if (roadNode.getManeuver() == Maneuver.Via && roadNode.isShaping()) {
                    // Aggregate distance/time for skipped nodes
                    if (!stopoverNodes.isEmpty()) {
                        RoadNode roadNodeTmp = (RoadNode) MiscHelpers.getFromEnd(1, stopoverNodes);
                        roadNodeTmp.length += roadNode.length;
                        roadNodeTmp.duration += roadNode.duration;
                    }
                    // Pass waypoint to next node at the same location
                    if (index >= 0 && index <= waypoints.size() - 1) {
                        if (i < nodes.size() - 1) {
                            RoadNode nextNode = nodes.get(i + 1);
                            if (nextNode.index == roadNode.index) {
                                nextNode.waypoint = waypoints.get(index);
                            }
                        }
                    }
                    continue;
                }
            }

            // Copy for clean nodes
            RoadNode roadNodeCopy = roadNode.copy(this);

            // Pending via point
            if (vroadNode != null) {
                // A pending shaping via followed by a None or Straight node adds that node's
                // length and duration to the previous stopover and is discarded; any other
                // maneuver keeps the node and gives it the via's waypoint.
                if (vroadNode.isShaping()) {
                    if (roadNodeCopy.getManeuver() == Maneuver.None || roadNodeCopy.getManeuver() == Maneuver.Straight) {
                        // Keep only aggregate distance/time
                        if (!stopoverNodes.isEmpty()) {
                            RoadNode roadNodePrev = (RoadNode) MiscHelpers.getFromEnd(1, stopoverNodes);
                            roadNodePrev.length += roadNodeCopy.length;
                            roadNodePrev.duration += roadNodeCopy.duration;
                        }
                        vroadNode = null;
                        continue;
                    }
                    // Next point ready
                    roadNodeCopy.waypoint = vroadNode.waypoint;
                    stopoverNodes.add(roadNodeCopy);
                    vroadNode = null;
                } else {
                    // Next via point ready
                    roadNodeCopy.type = RoadNode.Type.Via;
                    if (roadNodeCopy.getManeuver() == Maneuver.None || roadNodeCopy.getManeuver() == Maneuver.Straight) {
                        // Set type via
                        roadNodeCopy.sign = Maneuver.Via.sign;
                    }
                    // Merge via points attributes for next node
                    roadNodeCopy.viaIndex = vroadNode.viaIndex;
                    roadNodeCopy.instructions = vroadNode.instructions;
                    roadNodeCopy.waypoint = vroadNode.waypoint;
                    vroadNode = null;
                    stopoverNodes.add(roadNodeCopy);
                }
            } else {
                // Common
                stopoverNodes.add(roadNodeCopy);
            }
        }

        // Waypoints
        if (adjacent) {
            // Aggregate distance/time to adjacent waypoints
            for (int i = 0; i < waypoints.size(); i++) {
                Waypoint waypoint = waypoints.get(i);
                waypoint.distance1 = 0d;
                waypoint.time1 = 0d;
                waypoint.distance2 = 0d;
                waypoint.time2 = 0d;
                if (i > 0) {
                    Waypoint waypointAdjacent = waypoints.get(i - 1);
                    waypoint.distance1 = waypoint.totalDistance1 - waypointAdjacent.totalDistance1;
                    waypoint.time1 = waypoint.totalTime1 - waypointAdjacent.totalTime1;
                }
                if (i < waypoints.size() - 1) {
                    Waypoint waypointAdjacent = waypoints.get(i + 1);
                    waypoint.distance2 = waypoint.totalDistance2 - waypointAdjacent.totalDistance2;
                    waypoint.time2 = waypoint.totalTime2 - waypointAdjacent.totalTime2;
                }
            }
        } else {
            // Aggregate distance/time to non-shaping waypoints
            for (int i = 0; i < waypoints.size(); i++) {
                Waypoint waypoint = waypoints.get(i);
                waypoint.distance1 = 0d;
                waypoint.time1 = 0d;
                waypoint.distance2 = 0d;
                waypoint.time2 = 0d;
                if (waypoint.type == Waypoint.Type.Via && waypoint.shaping) {
                    continue;
                }
                if (i > 0) {
                    for (int j = i - 1; j >= 0; j--) {
                        Waypoint waypointPrev = waypoints.get(j);
                        if (waypointPrev.type == Waypoint.Type.Via && !waypointPrev.shaping || waypointPrev.type == Waypoint.Type.Start) {
                            waypoint.distance1 = waypoint.totalDistance1 - waypointPrev.totalDistance1;
                            waypoint.time1 = waypoint.totalTime1 - waypointPrev.totalTime1;
                            break;
                        }
                    }
                }
                if (i < waypoints.size() - 1) {
                    for (int j = i + 1; j < waypoints.size(); j++) {
                        Waypoint waypointNext = waypoints.get(j);
                        if (waypointNext.type == Waypoint.Type.Via && !waypointNext.shaping || waypointNext.type == Waypoint.Type.End) {
                            waypoint.distance2 = waypoint.totalDistance2 - waypointNext.totalDistance2;
                            waypoint.time2 = waypoint.totalTime2 - waypointNext.totalTime2;
                            break;
                        }
                    }
                }
            }
        }

        // Build legs
        if (builder) buildLegs();

        // Reset points
        resetWaypoints();

        // Status becomes Ok once processing finishes.
        status = RestStatus.Ok;
    }

    /**
     * Reset points.
     */
    public void resetWaypoints() {
        for (Waypoint waypoint : waypoints) {
            waypoint.reset();
        }
    }

    /**
     * Replaces the cached reduced route; passing null makes getRouteLow compute it again.
     */
    public void setRouteLow(List<double[]> routeLow) {
        this.routeLow = routeLow;
    }

    /**
     * Store copies of the waypoints.
     */
    public void setWaypoints(List<Waypoint> waypoints) {
        // Clears first, so the given list replaces the current waypoints, and each entry is stored
        // through its copy method.
        this.waypoints.clear();
        for (Waypoint waypoint : waypoints) {
            Waypoint waypointCopy = waypoint.copy();
            this.waypoints.add(waypointCopy);
        }
    }

    /**
     * Split route into two segments.
     *
     * @param waypoint Waypoint used to split
     * @return Two parts of original route
     */
    public Road[] split(Waypoint waypoint) {
        // Find split index
        int indexWaypoint = -1;
        // The split node is the first raw node whose waypoint equals the given one.
        int size = nodes.size();
        for (int i = 0; i < size; i++) {
            RoadNode node = nodes.get(i);
            if (waypoint.equals(node.waypoint)) {
                indexWaypoint = i;
                break;
            }
        }
        // No split
        if (indexWaypoint == -1) return new Road[]{null, null};
        if (indexWaypoint == 0) return new Road[]{null, this};
        if (indexWaypoint == size - 1) return new Road[]{this, null};

        // Split route
        RoadNode roadNode = nodes.get(indexWaypoint);
        // Records the shaping state on the caller's waypoint object, so that a later merge can
        // restore it at the junction.
        waypoint.splitShaping = waypoint.shaping;

        // First part
        Road road1 = new Road();
        road1.service = service;
        road1.elevation = elevation;
        // The split point belongs to both parts. With 200 points and split index 80, road1 gets
        // points 0..80 (81 points) and road2 gets 80..199 (120 points).
        road1.route.addAll(route.subList(0, roadNode.index + 1));
        for (int i = 0; i < indexWaypoint; i++) {
            RoadNode node = nodes.get(i);
            road1.nodes.add(node.copy(road1));
        }
        // road1 ends in a new Destination-sign node at the split point; its totals are summed from
        // its nodes, because the original totals cover the whole route.
        RoadNode nodeCopy = new RoadNode(road1);
        nodeCopy.index = roadNode.index;
        nodeCopy.sign = Maneuver.Destination.sign;
        road1.nodes.add(nodeCopy);
        for (RoadNode node : road1.nodes) {
            road1.length += node.length;
            road1.duration += node.duration;
        }
        // Uses equals, like the node search. Waypoints before the split are copied, with the start
        // keeping its heading and every later waypoint keeping its weight.
        int indexShaping = waypoints.indexOf(waypoint);
        for (int i = 0; i < indexShaping; i++) {
            Waypoint waypointLeg = waypoints.get(i);
            Waypoint waypointLegCopy = new Waypoint(waypointLeg.latitude, waypointLeg.longitude, waypointLeg.name, i > 0 && waypointLeg.shaping);
            waypointLegCopy.id = waypointLeg.id;
            waypointLegCopy.type = i == 0 ? Waypoint.Type.Start : Waypoint.Type.Via;
            waypointLegCopy.color = waypointLeg.color;
            waypointLegCopy.description = waypointLeg.description;
            if (i == 0) {
                // Keep start heading
                waypointLegCopy.heading = waypointLeg.heading;
            }
            // Keep weight unchanged
            if (i > 0) waypointLegCopy.weight = waypointLeg.weight;
            road1.waypoints.add(waypointLegCopy);
        }
        // The split waypoint becomes road1's End and keeps its weight and splitShaping flag.
        Waypoint waypointShaping = new Waypoint(waypoint.latitude, waypoint.longitude, waypoint.name);
        waypointShaping.id = waypoint.id;
        waypointShaping.type = Waypoint.Type.End;
        waypointShaping.color = waypoint.color;
        waypointShaping.description = waypoint.description;
        waypointShaping.weight = waypoint.weight;
        waypointShaping.splitShaping = waypoint.splitShaping;
        road1.waypoints.add(waypointShaping);
        for (Map.Entry<String, List<RoadDetail>> entry : details.entrySet()) {
            List<RoadDetail> roadDetails = new ArrayList<>();
            for (RoadDetail roadDetail : entry.getValue()) {
                // Details starting at or after the split point are dropped, and those crossing it
                // are clipped to end there.
                if (roadDetail.first >= roadNode.index) continue;
                RoadDetail roadDetailCopy = roadDetail.copy();
                if (roadDetailCopy.last > roadNode.index) roadDetailCopy.last = roadNode.index;
                roadDetails.add(roadDetailCopy);
            }
            road1.details.put(entry.getKey(), roadDetails);
        }
        road1.hints.putAll(hints);
        // Calories are prorated by length share: with 600 calories over 10000, a road1 of 4000
        // gets 240.
        if (getCalories() > 0d)
            road1.info.put("calories", String.valueOf(getCalories() * road1.length / length));
        int orderCount = 0;
        for (int i = 1; i < road1.waypoints.size() - 1; i++) {
            Waypoint waypointLeg = road1.waypoints.get(i);
            waypointLeg.order = ++orderCount;
        }
        road1.postProcess();

        // Second part
        Road road2 = new Road();
        road2.service = service;
        road2.elevation = elevation;
        road2.route.addAll(route.subList(roadNode.index, route.size()));
        RoadNode road2Node = new RoadNode(road2);
        road2Node.index = 0;
        // With merge-via services, road2's first node takes its length, duration and maneuver from
        // the node after the split; otherwise from the split node itself. The sign is kept only
        // for Beeline, and a beeline start gets an empty street.
        RoadNode roadNodeNext = getRS().hasMergeVia() ? nodes.get(indexWaypoint + 1) : roadNode;
        road2Node.length = roadNodeNext.length;
        road2Node.duration = roadNodeNext.duration;
        road2Node.sign = roadNodeNext.sign == Maneuver.Beeline.sign ? roadNodeNext.sign : Maneuver.None.sign;
        road2Node.street = road2Node.sign == Maneuver.Beeline.sign ? "" : roadNodeNext.street;
        road2.nodes.add(road2Node);
        size = nodes.size();
        // Copying resumes after the node(s) already absorbed into road2's first node, with indices
        // shifted so that the split point becomes 0.
        for (int i = indexWaypoint + (getRS().hasMergeVia() ? 2 : 1); i < size; i++) {
            RoadNode road2RoadNode = nodes.get(i);
            RoadNode road2RoadNodeCopy = road2RoadNode.copy(road2);
            road2RoadNodeCopy.index -= roadNode.index;
            road2.nodes.add(road2RoadNodeCopy);
        }
        for (RoadNode node : road2.nodes) {
            road2.length += node.length;
            road2.duration += node.duration;
        }
        // The split waypoint becomes road2's Start; unlike road1's End it gets no weight.
        Waypoint waypointShaping2 = new Waypoint(waypoint.latitude, waypoint.longitude, waypoint.name);
        waypointShaping2.id = waypoint.id;
        waypointShaping2.type = Waypoint.Type.Start;
        waypointShaping2.color = waypoint.color;
        waypointShaping2.description = waypoint.description;
        waypointShaping2.splitShaping = waypoint.splitShaping;
        road2.waypoints.add(waypointShaping2);
        for (int i = indexShaping + 1; i < waypoints.size(); i++) {
            Waypoint waypointLeg = waypoints.get(i);
            Waypoint waypointLegCopy = new Waypoint(waypointLeg.latitude, waypointLeg.longitude, waypointLeg.name, i < waypoints.size() - 1 && waypointLeg.shaping);
            waypointLegCopy.id = waypointLeg.id;
            waypointLegCopy.type = i == waypoints.size() - 1 ? Waypoint.Type.End : Waypoint.Type.Via;
            waypointLegCopy.color = waypointLeg.color;
            waypointLegCopy.description = waypointLeg.description;
            waypointLegCopy.weight = waypointLeg.weight;
            road2.waypoints.add(waypointLegCopy);
        }
        for (Map.Entry<String, List<RoadDetail>> entry : details.entrySet()) {
            List<RoadDetail> roadDetails = new ArrayList<>();
            for (RoadDetail roadDetail : entry.getValue()) {
                // Details ending at or before the split point are dropped. Those crossing it are
                // clipped and then shifted: a range of 70..90 split at 80 becomes 70..80 in road1
                // and 0..10 in road2.
                if (roadDetail.last <= roadNode.index) continue;
                RoadDetail roadDetailCopy = roadDetail.copy();
                if (roadDetailCopy.first < roadNode.index) roadDetailCopy.first = roadNode.index;
                roadDetailCopy.first -= roadNode.index;
                roadDetailCopy.last -= roadNode.index;
                roadDetails.add(roadDetailCopy);
            }
            road2.details.put(entry.getKey(), roadDetails);
        }
        road2.hints.putAll(hints);
        if (getCalories() > 0d)
            road2.info.put("calories", String.valueOf(getCalories() * road2.length / length));
        orderCount = 0;
        for (int i = 1; i < road2.waypoints.size() - 1; i++) {
            Waypoint waypointLeg = road2.waypoints.get(i);
            waypointLeg.order = ++orderCount;
        }
        // Each part is post-processed on its own, which rebuilds its encoding, stopover nodes,
        // waypoint totals and legs.
        road2.postProcess();

        return new Road[]{road1, road2};
    }

    /**
     * Update points
     *
     * @param waypoints Waypoints to update
     */
    public void updateWaypoints(List<Waypoint> waypoints) {
        // Each given waypoint is matched with equals against the stored list, and the stored one
        // is updated from it; waypoints with no match are ignored.
        for (Waypoint waypoint : waypoints) {
            // Find existing
            int index = this.waypoints.indexOf(waypoint);
            if (index != -1) this.waypoints.get(index).update(waypoint);
        }
    }
}
