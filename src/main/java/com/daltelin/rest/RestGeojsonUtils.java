/*
 * Converts a routing response in GeoJSON form into a Road holding route points with elevation,
 * waypoints, turn nodes with lengths and durations, and per-segment lists for speed limit and
 * unpaved surface. readRoad reads a stream into one string and passes it to geojson2Road, which
 * parses the first feature and its properties, then calls createViaNodes to split nodes at via
 * waypoints before postProcess. Numeric turn codes become Maneuver signs through a static table.
 * Any parse failure inside geojson2Road yields null instead of an exception.
 */
package com.daltelin.rest;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadDetail;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.unit.UnitUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RestGeojsonUtils {

    /**
     * Maps the service's numeric turn codes to Maneuver signs; 13 and 14 both become Roundabout,
     * and any unlisted code falls back to None in getSign.
     */
    private static final Map<Integer, Integer> MANEUVERS = new HashMap<>();

    static {
        MANEUVERS.put(1, Maneuver.Straight.sign);
        MANEUVERS.put(2, Maneuver.TurnLeft.sign);
        MANEUVERS.put(3, Maneuver.TurnSlightLeft.sign);
        MANEUVERS.put(4, Maneuver.TurnSharpLeft.sign);
        MANEUVERS.put(5, Maneuver.TurnRight.sign);
        MANEUVERS.put(6, Maneuver.TurnSlightRight.sign);
        MANEUVERS.put(7, Maneuver.TurnSharpRight.sign);
        MANEUVERS.put(8, Maneuver.KeepLeft.sign);
        MANEUVERS.put(9, Maneuver.KeepRight.sign);
        MANEUVERS.put(10, Maneuver.UturnLeft.sign);
        MANEUVERS.put(11, Maneuver.UturnRight.sign);
        MANEUVERS.put(13, Maneuver.Roundabout.sign);
        MANEUVERS.put(14, Maneuver.Roundabout.sign);
        MANEUVERS.put(15, Maneuver.Uturn.sign);
        MANEUVERS.put(16, Maneuver.Beeline.sign);
        MANEUVERS.put(17, Maneuver.ExitLeft.sign);
        MANEUVERS.put(18, Maneuver.ExitRight.sign);
    }

    private RestGeojsonUtils() {
    }

    /**
     * Create dummy via nodes from route waypoints
     *
     * @param road Road object
     */
    public static void createViaNodes(Road road) {
        // With fewer than three waypoints the road is left unchanged, as a start plus end leaves
        // no via to insert.
        if (road.waypoints.size() < 3) {
            return;
        }
        // routeIndex carries over between waypoints and is passed back into closestRouteIndex, so
        // each via is looked up using the previous via's match; waypoints are expected in route
        // order.
        int routeIndex = 0;
        int currentNodeIndex = 0;
        int oppositeStartDistance;
        int oppositeEndDistance;
        double oppositeLength;
        double oppositeDuration;
        RoadNode currentNode;
        RoadNode prevNode;
        for (Waypoint waypoint : road.waypoints) {
            if (waypoint.type != Waypoint.Type.Via) {
                continue;
            }
            RoadNode viaNode = new RoadNode(road);
            routeIndex = CoordinateUtils.closestRouteIndex(road.route, waypoint.latitude, waypoint.longitude, routeIndex);
            viaNode.index = routeIndex;
            // Picks the last node whose route index is below the via's; the loop stops at the
            // first node at or past it, so nodes must be sorted by index, and if the first node is
            // already past, currentNodeIndex stays 0.
            currentNodeIndex = 0;
            for (int i = 0; i < road.nodes.size(); i++) {
                if (road.nodes.get(i).index >= viaNode.index) {
                    break;
                }
                currentNodeIndex = i;
            }
            prevNode = road.nodes.get(currentNodeIndex);
            // Summing segments from prevNode.index+1 to the via gives the path distance between
            // them; for indexes 3 and 6 it adds segments 3-4, 4-5 and 5-6, and when the via is not
            // after prevNode the loop adds nothing.
            oppositeStartDistance = prevNode.index + 1; // Next
            oppositeEndDistance = viaNode.index;
            // Distance from the previous node to the via node
            double tot = 0;
            for (int j = oppositeStartDistance; j <= oppositeEndDistance; j++) {
                double[] point = road.route.get(j);
                double[] prevPoint = road.route.get(j - 1);
                tot += BaseCoreConstants.DISTANCE_CALC.calcDist(prevPoint[0], prevPoint[1], point[0], point[1]);
            }
            // prevNode's length is split: prevNode keeps the part up to the via and the via node
            // keeps the rest, with duration divided in the same ratio; length 1000, duration 200
            // and tot 300 give the via 700 and 140, prevNode 300 and 60.
            viaNode.length = prevNode.length - tot;
            viaNode.duration = viaNode.length / prevNode.length * prevNode.duration;
            oppositeLength = tot;
            oppositeDuration = prevNode.duration - viaNode.duration;
            prevNode.length = oppositeLength;
            prevNode.duration = oppositeDuration;
            viaNode.sign = Maneuver.Via.sign;
            List<RoadNode> postNodes = road.getRoadNodes(viaNode.index, false);
            // Inserting right after prevNode keeps nodes in route-index order, which the search
            // loop needs for the next via.
            road.nodes.add(currentNodeIndex + 1, viaNode);
            // When no nodes are returned for the via's index, a Straight copy placed after the via
            // takes over its length and duration, leaving the via itself at zero.
            if (postNodes.isEmpty()) {
                currentNode = viaNode.copy(road);
                // Use straight instead of destination
                currentNode.sign = Maneuver.Straight.sign;
                road.nodes.add(currentNodeIndex + 2, currentNode);
                // The copy carries the length, the via node gets 0 length
                viaNode.length = 0;
                viaNode.duration = 0;
            }
        }
    }

    /**
     * Create road object from GeoJson string
     *
     * @param rs        Routing service
     * @param waypoints User waypoints
     * @param json      GeoJson string
     * @return Road object
     */
    public static Road geojson2Road(RS rs, List<Waypoint> waypoints, String json) {
        // One try covers the whole parse, so any missing key, wrong type or bad index ends in the
        // catch and returns null.
        try {
            Road road = new Road();
            road.service = rs.getName();
            road.elevation = true;
            JSONObject root = new JSONObject(json);
            JSONArray features = root.getJSONArray("features");
            // Only the first feature supplies the route geometry and the properties; later
            // features are read only as waypoint positions.
            JSONObject feature = features.getJSONObject(0);
            JSONObject geometry = feature.getJSONObject("geometry");
            JSONArray coordinates = geometry.getJSONArray("coordinates");
            // latlng holds the same points as integer microdegrees, so message positions, which
            // arrive as integer strings, can be matched by exact equality below.
            List<int[]> latlng = new ArrayList<>(coordinates.length());
            for (int i = 0; i < coordinates.length(); i++) {
                JSONArray coords = coordinates.getJSONArray(i);
                double lat = coords.getDouble(1);
                double lon = coords.getDouble(0);
                // GeoJSON puts longitude first, so index 1 is latitude and index 0 longitude;
                // elevation is the optional third value, 0 when absent.
                road.route.add(new double[]{lat, lon, coords.length() > 2 ? coords.getDouble(2) : 0});
                latlng.add(new int[]{CoordinateUtils.degreesToMicrodegrees(lat), CoordinateUtils.degreesToMicrodegrees(lon)});
            }
            // A single-point route gets that point repeated, giving later code a distinct first
            // and last entry.
            if (coordinates.length() == 1) {
                // Single point route: duplicate the point
                road.route.add(road.route.get(0));
                latlng.add(latlng.get(0));
            }
            // Without caller waypoints, features from index 1 on become waypoints, skipping
            // via_corr ones; Start and End are decided by raw feature index, so they are set only
            // when the features at index 1 and at the last index are not skipped, and vias are
            // numbered from 1.
            if (waypoints == null || waypoints.isEmpty()) {
                int viaCount = 0;
                for (int i = 1; i < features.length(); i++) {
                    JSONObject f = features.getJSONObject(i);
                    JSONObject props = f.getJSONObject("properties");
                    if ("via_corr".equals(props.getString("type"))) {
                        continue;
                    }
                    geometry = f.getJSONObject("geometry");
                    JSONArray c = geometry.getJSONArray("coordinates");
                    double lat = c.getDouble(1);
                    double lon = c.getDouble(0);
                    Waypoint waypoint = new Waypoint(lat, lon);
                    if (i == 1) {
                        waypoint.type = Waypoint.Type.Start;
                    } else if (i == features.length() - 1) {
                        waypoint.type = Waypoint.Type.End;
                    } else {
                        waypoint.type = Waypoint.Type.Via;
                        waypoint.order = ++viaCount;
                    }
                    road.waypoints.add(waypoint);
                }
            } else {
                road.setWaypoints(waypoints);
            }
            // When no waypoints came from either source, Start and End are taken from the first
            // and last route points.
            if (road.waypoints.isEmpty()) {
                double[] start = road.route.get(0);
                Waypoint startWaypoint = new Waypoint(start[0], start[1]);
                startWaypoint.type = Waypoint.Type.Start;
                road.waypoints.add(startWaypoint);
                double[] end = road.route.get(road.route.size() - 1);
                Waypoint endWaypoint = new Waypoint(end[0], end[1]);
                endWaypoint.type = Waypoint.Type.End;
                road.waypoints.add(endWaypoint);
            }
            JSONObject properties = feature.getJSONObject("properties");
            // These getInt calls throw when a key is missing, ending in the catch; duration is
            // clamped to at least 0.
            road.length = properties.getInt("track-length");
            road.duration = Math.max(0, properties.getInt("total-time"));
            int energy = properties.getInt("total-energy");
            // Calories are derived from total-energy and stored as text; if joules2kilocalories
            // returned 24, the stored value would be "100.0".
            road.info.put("calories", String.valueOf(UnitUtils.joules2kilocalories(energy) / 0.24f));
            double[] times = null;
            // times is optional; it is read as a running time per route point and indexed by route
            // index.
            JSONArray tmp = properties.optJSONArray("times");
            if (tmp != null) {
                times = new double[tmp.length()];
                for (int i = 0; i < tmp.length(); i++) {
                    times[i] = tmp.getDouble(i);
                }
            }
            tmp = properties.optJSONArray("voicehints");
            double length = 0;
            boolean zeroIndexAvailable = false;
            if (tmp != null) {
                // Each voice hint is an array of route index, turn code, exit number and length.
                for (int i = 0; i < tmp.length(); i++) {
                    JSONArray subFeature = tmp.getJSONArray(i);
                    int index = subFeature.getInt(0);
                    int sign = subFeature.getInt(1);
                    int exit = subFeature.getInt(2);
                    double len = subFeature.getDouble(3);
                    RoadNode node = new RoadNode(road);
                    node.index = index;
                    if (index == 0) {
                        zeroIndexAvailable = true;
                    }
                    node.length = len;
                    // length totals the hint lengths so a synthetic start node can receive the
                    // remainder of the track.
                    length += len;
                    node.sign = getSign(sign);
                    if (node.getManeuver() == Maneuver.Roundabout) {
                        // The exit number is kept only for roundabouts, as an absolute value.
                        node.exit = Math.abs(exit);
                    }
                    road.nodes.add(node);
                }
                if (times != null) {
                    // A node's duration is the time difference from its route index to the next
                    // node's; the last node runs to the final time entry, e.g. indexes 0, 5, 9
                    // with times 0, 30, 50 and a last entry of 70 give 30, 20, 20.
                    for (int i = 0; i < road.nodes.size(); i++) {
                        RoadNode node = road.nodes.get(i);
                        node.duration = times[i == road.nodes.size() - 1 ? times.length - 1 : road.nodes.get(i + 1).index] - times[node.index];
                    }
                }
            }
            // Without a hint at route index 0, a Straight start node is prepended: a 5000 track
            // with hints of 3000 and 1500 gives it 500, and its duration runs to the first hint,
            // or covers the whole road when there are no hints.
            if (!zeroIndexAvailable) {
                // No voice hint at index 0: add a start node
                RoadNode node = new RoadNode(road);
                node.index = 0;
                node.length = road.length - length;
                if (times != null) {
                    node.duration = road.nodes.isEmpty() ? road.duration : times[road.nodes.get(0).index];
                }
                node.sign = Maneuver.Straight.sign;
                road.nodes.add(0, node);
            }
            // Add destination
            RoadNode node = new RoadNode(road);
            node.index = road.route.size() - 1;
            node.sign = Maneuver.Destination.sign;
            road.nodes.add(node);
            // messages is required; row 0 is skipped, and each later row gives longitude and
            // latitude as integer strings in columns 0 and 1 and the tag text in column 9.
            tmp = properties.getJSONArray("messages");
            List<RoadDetail> details = new ArrayList<>(tmp.length() - 1);
            List<RoadDetail> details2 = new ArrayList<>(tmp.length() - 1);
            for (int i = 1; i < tmp.length(); i++) {
                JSONArray subFeature = tmp.getJSONArray(i);
                int lat = Integer.parseInt(subFeature.getString(1));
                int lon = Integer.parseInt(subFeature.getString(0));
                String recordTags = subFeature.getString(9);
                // A row's segment ends at the first route point after the previous segment's end
                // with exactly the same coordinates, and the final row ends at the last point; a
                // row with no match adds no segment.
                int endIndex = -1;
                if (i == tmp.length() - 1) {
                    endIndex = latlng.size() - 1;
                } else {
                    int startIndex = details.isEmpty() ? 0 : details.get(details.size() - 1).last + 1;
                    for (int j = startIndex; j < latlng.size(); j++) {
                        int[] pos = latlng.get(j);
                        if (pos[0] == lat && pos[1] == lon) {
                            endIndex = j;
                            break;
                        }
                    }
                }
                if (endIndex != -1) {
                    RoadDetail detail = new RoadDetail();
                    // Neighbouring segments share a boundary point: first reuses the previous
                    // last, while the search starts one point beyond it.
                    detail.first = details.isEmpty() ? 0 : details.get(details.size() - 1).last;
                    detail.last = endIndex;
                    if (!StringUtils.isEmpty(recordTags)) {
                        String[] maxSpeedParts = null;
                        // Key priority is plain maxspeed, then forward, then backward; the value
                        // is the text before the next space, and a key occurring twice splits into
                        // more than two parts and is ignored.
                        if (recordTags.contains("maxspeed=")) {
                            maxSpeedParts = recordTags.split("maxspeed=");
                        } else if (recordTags.contains("maxspeed:forward=")) {
                            maxSpeedParts = recordTags.split("maxspeed:forward=");
                        } else if (recordTags.contains("maxspeed:backward=")) {
                            maxSpeedParts = recordTags.split("maxspeed:backward=");
                        }
                        if (maxSpeedParts != null && maxSpeedParts.length == 2) {
                            String maxSpeedText = maxSpeedParts[1].split(" ")[0].trim();
                            // rural and urban map to 90 and 50; other text is parsed as an
                            // integer, so "maxspeed=none" leaves the value unset.
                            if (maxSpeedText.contains("rural")) {
                                detail.value = 90;
                            } else if (maxSpeedText.contains("urban")) {
                                detail.value = 50;
                            } else {
                                try {
                                    detail.value = Integer.parseInt(maxSpeedText);
                                } catch (Exception e) {
                                    // Ignore
                                }
                            }
                        }
                    }
                    // The segment is added even without a value, so the list covers the route
                    // without gaps.
                    details.add(detail);
                }
                // The same matching runs again against details2's own last boundary, for surface
                // information.
                endIndex = -1;
                if (i == tmp.length() - 1) {
                    endIndex = latlng.size() - 1;
                } else {
                    int startIndex = details2.isEmpty() ? 0 : details2.get(details2.size() - 1).last + 1;
                    for (int j = startIndex; j < latlng.size(); j++) {
                        int[] pos = latlng.get(j);
                        if (pos[0] == lat && pos[1] == lon) {
                            endIndex = j;
                            break;
                        }
                    }
                }
                if (endIndex != -1) {
                    RoadDetail detail = new RoadDetail();
                    detail.first = details2.isEmpty() ? 0 : details2.get(details2.size() - 1).last;
                    detail.last = endIndex;
                    if (!StringUtils.isEmpty(recordTags)) {
                        // surface= decides when present, through RestUtils.isSurfaceUnpaved, and
                        // then highway is not checked; otherwise path is unpaved and track is
                        // unpaved unless its tracktype is grade1.
                        if (recordTags.contains("surface=")) {
                            String[] surfaceParts = recordTags.split("surface=");
                            if (surfaceParts.length == 2 && RestUtils.isSurfaceUnpaved(surfaceParts[1].split(" ")[0].trim())) {
                                detail.value = "unpaved";
                            }
                        } else if (recordTags.contains("highway=")) {
                            String[] highwayParts = recordTags.split("highway=");
                            if (highwayParts.length == 2) {
                                String highwayType = highwayParts[1].split(" ")[0].trim();
                                if ("path".equals(highwayType)) {
                                    detail.value = "unpaved";
                                } else if ("track".equals(highwayType)) {
                                    if (recordTags.contains("tracktype=")) {
                                        String[] trackTypeParts = recordTags.split("tracktype=");
                                        if (trackTypeParts.length == 2 && !"grade1".equals(trackTypeParts[1].split(" ")[0].trim())) {
                                            detail.value = "unpaved";
                                        }
                                    } else {
                                        detail.value = "unpaved";
                                    }
                                }
                            }
                        }
                    }
                    details2.add(detail);
                }
            }
            // Each detail list is stored only when it holds at least one segment.
            if (!details.isEmpty()) {
                road.details.put("max_speed", details);
            }
            if (!details2.isEmpty()) {
                road.details.put("route_information", details2);
            }
            // This replaces the waypoints set above: the caller's single waypoint comes first,
            // feature 1 is not used, features from index 2 become vias built with the extra true
            // flag, and the last becomes End.
            if (waypoints != null && waypoints.size() == 1) {
                List<Waypoint> downloadedWaypoints = new ArrayList<>();
                downloadedWaypoints.add(waypoints.get(0));
                // BRouter roundtrip, create standard via points
                for (int i = 2; i < features.length(); i++) {
                    JSONArray c = features.getJSONObject(i).getJSONObject("geometry").getJSONArray("coordinates");
                    double lat = c.getDouble(1);
                    double lon = c.getDouble(0);
                    if (i == features.length() - 1) {
                        Waypoint waypoint = new Waypoint(lat, lon);
                        waypoint.type = Waypoint.Type.End;
                        downloadedWaypoints.add(waypoint);
                    } else {
                        Waypoint waypoint = new Waypoint(lat, lon, true);
                        waypoint.type = Waypoint.Type.Via;
                        downloadedWaypoints.add(waypoint);
                    }
                }
                road.setWaypoints(downloadedWaypoints);
            }

            // Via nodes are inserted before postProcess, so it works on the final node list.
            createViaNodes(road);
            road.postProcess();
            return road;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Create road object from BRouter GeoJson string
     *
     * @param json GeoJson string
     * @return Road object
     */
    public static Road geojson2Road(String json) {
        // Passing no waypoints makes the parser build them from the response's own features.
        return geojson2Road(RS.BRouter, null, json);
    }

    /**
     * Unknown codes, including any not in MANEUVERS, map to None.
     */
    private static int getSign(int sign) {
        Integer res = MANEUVERS.get(sign);
        return res != null ? res : Maneuver.None.sign;
    }

    /**
     * Read route as GeoJson
     *
     * @param is Input stream
     * @return Road object
     * @throws IOException
     */
    public static Road readRoad(InputStream is) throws IOException {
        // Lines are joined without separators, which JSON allows since line breaks there are only
        // whitespace between tokens.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        // An empty stream gives null, while content that fails to parse still gives an empty Road
        // carrying the raw text.
        if (builder.length() == 0) {
            return null;
        }
        String geoJson = builder.toString();
        Road route = geojson2Road(geoJson);
        if (route == null) {
            route = new Road();
        }
        // The raw GeoJSON is kept in info under the geojson extension name.
        route.info.put(Extension.geojson.name(), geoJson);
        return route;
    }
}
