/*
 * A slice of a Road between two node indexes, with totals taken from that road's nodes. Node and
 * route lookups go through the owning road, so copy binds the leg to the road it is given.
 */
package com.daltelin.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Portion of the road between two waypoints.
 */
public class RoadLeg {
    public double length = 0;
    public double duration = 0;
    public int startNodeIndex = 0;
    public int endNodeIndex = 0;

    private List<double[]> route = null;

    public final Road road;

    public RoadLeg(Road road) {
        this.road = road;
    }

    public RoadLeg(Road road, int startNodeIndex, int endNodeIndex, List<RoadNode> nodes) {
        this(road);
        this.startNodeIndex = startNodeIndex;
        this.endNodeIndex = endNodeIndex;

        duration = 0;
        length = 0;
        // The end node is excluded, so its length and duration count toward the following leg.
        // Nodes 2..5 sum nodes 2, 3 and 4.
        for (int i = startNodeIndex; i < endNodeIndex; i++) {
            RoadNode node = nodes.get(i);
            length += node.length;
            duration += node.duration;
        }
    }

    private RoadLeg(Road road, RoadLeg orig) {
        this.road = road;

        this.length = orig.length;
        this.duration = orig.duration;
        this.startNodeIndex = orig.startNodeIndex;
        // The cached route is not carried over, so the copy rebuilds it from its new road when
        // first asked.
        this.endNodeIndex = orig.endNodeIndex;
    }

    public RoadLeg copy(Road road) {
        return new RoadLeg(road, this);
    }

    public RoadNode getEndNode() {
        return road.nodes.get(endNodeIndex);
    }

    public Waypoint getEndWaypoint() {
        return getEndNode().waypoint;
    }

    /**
     * @return List of route geo points, including first and last ones.
     */
    public List<double[]> getRoute() {
        // The route is built once from the road points between the start and end nodes' route
        // indexes, both ends included. Later changes to the node indexes do not refresh it.
        if (route == null) {
            route = new ArrayList<>();
            RoadNode startNode = getStartNode();
            RoadNode endNode = getEndNode();
            for (int i = startNode.index; i <= endNode.index; i++)
                route.add(road.route.get(i));
        }
        return route;
    }

    public RoadNode getStartNode() {
        return road.nodes.get(startNodeIndex);
    }

    public Waypoint getStartWaypoint() {
        return getStartNode().waypoint;
    }

    public String getWeight() {
        return getEndNode().getWeight();
    }
}
