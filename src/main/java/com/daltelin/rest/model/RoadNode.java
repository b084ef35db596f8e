/*
 * One instruction point on a Road: a maneuver sign with exit number, street, the length and
 * duration attributed to it, its index into the road's route points, and an optional waypoint.
 * copy rebinds the node to another road while sharing the same waypoint object. Location, color,
 * weight and shaping all read through that road or waypoint.
 */
package com.daltelin.rest.model;

import com.daltelin.core.StringUtils;

import java.util.Locale;

import unnamed.ManeuverText;
import unnamed.UiUtils;

/**
 * Road node features.
 */
public class RoadNode {
    public String instructions = "";
    public int sign = Maneuver.None.sign;
    public int exit = -1;
    public String street = "";
    public double length = 0;
    public double duration = 0;
    /**
     * Position in road.route. It stays at -1 until it is assigned, and getLocation needs a valid
     * index.
     */
    public int index = -1;
    public int viaIndex = -1;
    public Type type = Type.Other;
    public Waypoint waypoint = null;

    private final Road road;

    public RoadNode(Road road) {
        this.road = road;
    }

    private RoadNode(Road road, RoadNode orig) {
        this.road = road;

        this.instructions = orig.instructions;
        this.sign = orig.sign;
        this.exit = orig.exit;
        this.street = orig.street;
        this.length = orig.length;
        this.duration = orig.duration;
        this.index = orig.index;
        this.viaIndex = orig.viaIndex;
        this.type = orig.type;
        this.waypoint = orig.waypoint;
    }

    public RoadNode copy(Road road) {
        return new RoadNode(road, this);
    }

    public String getInstruction() {
        return getInstruction(true, Locale.getDefault());
    }

    public String getInstruction(boolean includeStreet, Locale locale) {
        // A via node starts with its own instructions, or with generic via text when those are
        // empty. The turn instruction is appended after ". " unless the maneuver itself is Via,
        // which avoids repeating it.
        if (type == Type.Via) {
            String instr = !StringUtils.isEmpty(instructions) ? instructions : ManeuverText.getInstruction(Maneuver.Via, viaIndex, null, locale);
            return getManeuver() == Maneuver.Via ? instr : UiUtils.appendPair(instr, ". ").append(ManeuverText.getInstruction(getManeuver(), viaIndex, includeStreet ? street : null, locale)).toString();
        } else
            return ManeuverText.getInstruction(getManeuver(), viaIndex, includeStreet ? street : null, locale);
    }

    /**
     * @return Lat/lon coordinates for this node.
     */
    public double[] getLocation() {
        return road.route.get(index);
    }

    public Maneuver getManeuver() {
        // The exit is passed along, which lets signs with exits, such as roundabouts, map to
        // numbered maneuvers.
        return Maneuver.fromSign(sign, exit);
    }

    /**
     * Color, weight and shaping all come from the waypoint. Without a waypoint they return null,
     * null and false.
     */
    public Integer getViaColor() {
        if (waypoint != null) {
            return waypoint.color;
        }
        return null;
    }

    public String getWeight() {
        if (waypoint != null) {
            return waypoint.weight;
        }
        return null;
    }

    public boolean isShaping() {
        return waypoint != null && waypoint.shaping;
    }

    public enum Type {Start, Via, Other, End}
}
