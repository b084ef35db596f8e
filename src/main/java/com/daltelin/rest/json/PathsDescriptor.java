/*
 * Wraps alternative Path objects for JSON and converts them to and from a RoadsDescriptor. The
 * constructor builds one Path per road, and asRoadsDescriptor rebuilds the roads from their paths
 * and then calls updateWaypoints once all are added.
 */
package com.daltelin.rest.json;

import com.daltelin.rest.RS;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadsDescriptor;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>paths</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PathsDescriptor {

    public final List<Path> paths = new ArrayList<>();
    public int alternative = 0;
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public List<String> details = new ArrayList<>();
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public Map<String, String> hints = new HashMap<>();
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public final Map<String, Object> info = new HashMap<>();

    /**
     * RoadsDescriptor.
     *
     * @param roadsDescriptor RoadsDescriptor
     */
    public PathsDescriptor(RoadsDescriptor roadsDescriptor) {
        this.alternative = roadsDescriptor.alternative;
        // Detail names come from the first road only, so the road list must not be empty or get(0)
        // throws IndexOutOfBoundsException.
        details.addAll(roadsDescriptor.roads.get(0).details.keySet());
        if (roadsDescriptor.getRS() == RS.Kurviger) {
            hints = roadsDescriptor.getHints();
        }
        for (Road road : roadsDescriptor.roads) {
            paths.add(new Path(road));
        }
    }

    /**
     * <p>Parameterless constructor for Jackson serialization</p>
     */
    public PathsDescriptor() {
    }

    public RoadsDescriptor asRoadsDescriptor() {
        RoadsDescriptor roadsDescriptor = new RoadsDescriptor();
        roadsDescriptor.alternative = this.alternative;
        for (Path path : this.paths) {
            Road road = path.asRoad();
            // Top-level hints go back into roads of the RS value whose hints the constructor kept
            // at the top level, matching how Path leaves out per-road hints for it.
            if (road.getRS() == RS.Kurviger) {
                road.hints.putAll(hints);
            }
            roadsDescriptor.roads.add(road);
        }
        roadsDescriptor.updateWaypoints();
        return roadsDescriptor;
    }
}
