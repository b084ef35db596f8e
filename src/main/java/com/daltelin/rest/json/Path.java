/*
 * Converts between the internal Road model and the JSON path shape that Jackson reads and writes.
 * The Road constructor copies waypoints, totals, geometry, instructions, details and hints out of
 * a Road, and asRoad maps them back into a new Road. The points property goes through getPoints
 * and setPoints, and the encoded flag decides whether geometry travels as a polyline string or as
 * coordinate arrays.
 */
package com.daltelin.rest.json;

import com.daltelin.core.WebUtils;
import com.daltelin.rest.RS;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadDetail;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.rest.model.Waypoint;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>path</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Path {

    public final List<Point> waypoints = new ArrayList<>();
    public final List<Instruction> instructions = new ArrayList<>();
    /**
     * Each detail is stored as a three-slot array of first index, last index and value; NON_EMPTY
     * drops the map from output when it has no entries.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public final Map<String, List<Object[]>> details = new HashMap<>();
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    public boolean elevation = false;
    @JsonProperty("points_encoded")
    public boolean encoded = true;
    public double distance = 0;
    public double time = 0;
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    public double ascend = 0;
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    public double descend = 0;
    public String service = "";
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public Map<String, String> hints = new HashMap<>();
    /**
     * Only one of points and route is read for a path, chosen by encoded; both are kept so
     * setPoints works whether it runs before or after points_encoded is read.
     */
    private String points = "";
    private List<double[]> route = new ArrayList<>();

    /**
     * Road.
     *
     * @param road Road
     */
    Path(Road road) {
        elevation = road.is3D();
        for (Waypoint waypoint : road.waypoints) {
            Point point = new Point();
            point.latitude = waypoint.latitude;
            point.longitude = waypoint.longitude;
            point.name = waypoint.name;
            point.shaping = waypoint.shaping;
            point.weight = waypoint.weight;
            waypoints.add(point);
        }
        distance = road.length;
        time = road.duration;
        ascend = road.ascend;
        descend = road.descend;
        // encoded starts true and this constructor never changes it, so the route is written as a
        // polyline string, with elevation when the road is 3D.
        if (encoded) {
            points = WebUtils.encodePolyline(road.route, elevation);
        } else {
            route = a_2.a(road.route);
        }
        service = road.service;
        for (RoadNode node : road.nodes) {
            instructions.add(new Instruction(node));
        }
        for (Map.Entry<String, List<RoadDetail>> entry : road.details.entrySet()) {
            List<Object[]> details = new ArrayList<>(entry.getValue().size());
            for (RoadDetail rd : entry.getValue()) {
                details.add(new Object[]{rd.first, rd.last, rd.value});
            }
            this.details.put(entry.getKey(), details);
        }
        // Hints travel per path except for the RS value tested here, whose hints PathsDescriptor
        // keeps at the top level; the road's map object itself is assigned.
        if (road.getRS() != RS.Kurviger) {
            hints = road.hints;
        }
    }

    /**
     * <p>Parameterless constructor for Jackson serialization</p>
     */
    public Path() {
    }

    Road asRoad() {
        Road road = new Road();
        for (int i = 0; i < waypoints.size(); i++) {
            Point point = waypoints.get(i);
            Waypoint waypoint = new Waypoint(point.latitude, point.longitude);
            // The first point becomes Start, the last End and the rest Via; a single waypoint
            // becomes Start only, since the i == 0 branch is checked first.
            if (i == 0) {
                waypoint.type = Waypoint.Type.Start;
            } else if (i == waypoints.size() - 1) {
                waypoint.type = Waypoint.Type.End;
            } else {
                waypoint.type = Waypoint.Type.Via;
            }
            waypoint.name = point.name;
            waypoint.shaping = point.shaping;
            waypoint.weight = point.weight;
            road.waypoints.add(waypoint);
        }
        road.length = this.distance;
        road.duration = this.time;
        road.ascend = this.ascend;
        road.descend = this.descend;
        if (encoded) {
            road.route = WebUtils.decodePolyline(points, elevation);
        } else {
            road.route = a_2.a(route);
        }
        road.service = service;
        for (Instruction instruction : instructions) {
            // Each node gets the previous node's index, or 0 for the first, so nodes must be built
            // in instruction order after road.route is set.
            RoadNode node = instruction.asRoadNode(road.route, road.nodes.isEmpty() ? 0 : road.nodes.get(road.nodes.size() - 1).index);
            road.nodes.add(node);
        }
        for (Map.Entry<String, List<Object[]>> entry : details.entrySet()) {
            List<RoadDetail> details = new ArrayList<>(entry.getValue().size());
            for (Object[] arr : entry.getValue()) {
                RoadDetail rd = new RoadDetail();
                // Slots 0 and 1 must hold Integer values, as Jackson gives for small JSON numbers;
                // any other type makes the cast throw ClassCastException.
                rd.first = (int) arr[0];
                rd.last = (int) arr[1];
                rd.value = arr[2];
                details.add(rd);
            }
            road.details.put(entry.getKey(), details);
        }
        road.hints.putAll(hints);
        return road;
    }

    /**
     * Encoded polyline or array of double values.
     */
    public Object getPoints() {
        if (encoded) {
            return points;
        } else {
            return route;
        }
    }

    /**
     * A JSON string is kept as the encoded polyline, a JSON array is converted to coordinate
     * arrays, and null or other node types are ignored.
     */
    public void setPoints(JsonNode points) {
        if (points == null) return;
        if (points.isTextual()) {
            this.points = points.asText();
        } else if (points.isArray()) {
            this.route = new ObjectMapper().convertValue(points, new TypeReference<List<double[]>>() {
            });
        }
    }
}
