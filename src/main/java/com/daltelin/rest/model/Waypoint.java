/*
 * Holds one route point: its position, name, role (start, via or end), and the distance and time
 * to its previous and next neighbours, plus running totals. Identity rests only on an id taken
 * from a shared static counter, so a copy counts as the same waypoint while each newly built one
 * is distinct. Two formatting methods turn the leg figures and the totals into display text.
 * getTitle gives a name or a localized fallback label. update and equalsFields deal with the
 * user-editable fields and leave the computed figures and the id alone.
 */
package com.daltelin.rest.model;

import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.MathUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.unit.UnitSystem;
import com.daltelin.unit.UnitUtils;

import java.util.concurrent.atomic.AtomicLong;

public class Waypoint {
    public static final String IC_START = "";
    public static final String IC_END = "";
    /**
     * Segments separator.
     */
    public static final String TEXT_SEPARATOR = " - ";

    /**
     * These two markers wrap the leg text built by getDescription1, and clearDescription removes
     * them again.
     */
    private static final String IC_VIA_1 = "(";
    private static final String IC_VIA_2 = ")";
    /**
     * A counter shared across all instances. Every construction draws the next value, including
     * copies, whose drawn value is then overwritten.
     */
    private static final AtomicLong ORDINAL = new AtomicLong();

    public enum Process {
        Calculate,
        Delete,
        Extend,
        Weight
    }

    public enum Type {
        Start,
        Via,
        End
    }

    public int color = -256;
    public String description;
    /**
     * Distance to prev point.
     */
    public double distance1;
    /**
     * Distance to next point.
     */
    public double distance2;
    /**
     * Heading, {@link Double#NaN} for undefined heading.
     */
    public double heading = Double.NaN;
    /**
     * This initializer also runs for the copy constructor, so the counter advances there too,
     * before the id is replaced with the source's id.
     */
    public long id = ORDINAL.getAndIncrement();
    public double latitude;
    public double longitude;
    public String name;
    public int order;
    /**
     * Time to prev point.
     */
    public double time1;
    /**
     * Time to next point.
     */
    public double time2;
    /**
     * Total distance to prev point.
     */
    public double totalDistance1;
    /**
     * Total distance to next point.
     */
    public double totalDistance2;
    /**
     * Total time to prev point.
     */
    public double totalTime1;
    /**
     * Total time to next point.
     */
    public double totalTime2;
    /**
     * Left null by every public constructor. It must be set before getTitle, toString or
     * WaypointXmlWriter is used, because a switch on a null enum throws NullPointerException.
     */
    public Type type;
    public String weight;

    /**
     * Cleared by reset. Nothing else in this class reads or writes it.
     */
    public Process process;
    public boolean shaping;
    public boolean splitShaping;
    public boolean extraShaping;

    public Waypoint(double latitude, double longitude) {
        this(latitude, longitude, null);
    }

    public Waypoint(double latitude, double longitude, String name) {
        this(latitude, longitude, name, false);
    }

    /**
     * The other public constructors all end up here. Type, order and all distance and time fields
     * keep their defaults until the caller sets them.
     */
    public Waypoint(double latitude, double longitude, String name, boolean shaping) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.shaping = shaping;
    }

    public Waypoint(double latitude, double longitude, boolean shaping) {
        this(latitude, longitude, null, shaping);
    }

    /**
     * Internal copy constructor.
     */
    private Waypoint(Waypoint w) {
        // Copies every field, including id, so the copy is equal to the original and has the same
        // hash code.
        this.latitude = w.latitude;
        this.longitude = w.longitude;
        this.name = w.name;
        this.shaping = w.shaping;
        this.color = w.color;
        this.description = w.description;
        this.distance1 = w.distance1;
        this.distance2 = w.distance2;
        this.heading = w.heading;
        this.id = w.id;
        this.order = w.order;
        this.time1 = w.time1;
        this.time2 = w.time2;
        this.totalDistance1 = w.totalDistance1;
        this.totalDistance2 = w.totalDistance2;
        this.totalTime1 = w.totalTime1;
        this.totalTime2 = w.totalTime2;
        this.type = w.type;
        this.weight = w.weight;
        this.process = w.process;
        this.splitShaping = w.splitShaping;
        this.extraShaping = w.extraShaping;
    }

    /**
     * Returns null for null. Otherwise it removes each marker constant in turn, which strips the
     * wrapping that the getDescription methods add.
     */
    public static String clearDescription(String description) {
        if (description == null) {
            return null;
        }
        return description.replace(IC_START, "").replace(IC_VIA_1, "").replace(IC_VIA_2, "").replace(IC_END, "");
    }

    /**
     * The copy keeps the original's id, so equals treats the original and the copy as the same
     * waypoint.
     */
    public Waypoint copy() {
        return new Waypoint(this);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Waypoint)) {
            return false;
        }
        Waypoint w = (Waypoint) o;
        // Only the id is compared. Two waypoints with the same coordinates and name but different
        // ids are not equal; compare their content with equalsFields.
        return id == w.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, the same way
        // Long.hashCode does, so it agrees with equals.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Compares the fields that update copies, plus the coordinates, which use MathUtils' epsilon
     * comparison. The id, type, order and computed figures are ignored.
     */
    public boolean equalsFields(Waypoint w) {
        if (!BaseCoreUtils.equals(name, w.name)) {
            return false;
        }
        if (!MathUtils.equalsEps(latitude, w.latitude)) {
            return false;
        }
        if (!MathUtils.equalsEps(longitude, w.longitude)) {
            return false;
        }
        if (shaping != w.shaping) {
            return false;
        }
        if (color != w.color) {
            return false;
        }
        if (!BaseCoreUtils.equals(description, w.description)) {
            return false;
        }
        return BaseCoreUtils.equals(weight, w.weight);
    }

    public String getDescription1(UnitSystem unitSystem) {
        // When all four leg values are zero, the route has not yet been measured, so there is no
        // text.
        if (distance1 == 0 && distance2 == 0 && time1 == 0 && time2 == 0) {
            return null;
        }
        // Shaping via points never get leg text.
        if (type == Type.Via && shaping) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // For example, a Via point gives "(A, B - C, D)", where A and B are the length and
        // duration to the previous point and C and D those to the next. A Start point gives only
        // "(C, D)", and an End point only "(A, B)".
        if (type != Type.Start) {
            sb.append(UnitUtils.getLengthText(distance1, unitSystem));
            sb.append(", ");
            sb.append(UnitUtils.getDurationText(time1));
        }
        if (type != Type.End) {
            // The separator goes in only when the previous-leg part was written, so it never leads
            // the text.
            if (sb.length() > 0) {
                sb.append(TEXT_SEPARATOR);
            }
            sb.append(UnitUtils.getLengthText(distance2, unitSystem));
            sb.append(", ");
            sb.append(UnitUtils.getDurationText(time2));
        }

        sb.insert(0, IC_VIA_1);
        sb.append(IC_VIA_2);
        return sb.toString();
    }

    public String getDescription2(UnitSystem unitSystem) {
        // Unlike getDescription1, this has no shaping check, so shaping via points still get their
        // totals.
        if (totalDistance1 == 0 && totalDistance2 == 0 && totalTime1 == 0 && totalTime2 == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (type != Type.Start) {
            sb.append(UnitUtils.getLengthText(totalDistance1, unitSystem));
            sb.append(", ");
            sb.append(UnitUtils.getDurationText(totalTime1));
        }
        if (type != Type.End) {
            if (sb.length() > 0) {
                sb.append(TEXT_SEPARATOR);
            }
            sb.append(UnitUtils.getLengthText(totalDistance2, unitSystem));
            sb.append(", ");
            sb.append(UnitUtils.getDurationText(totalTime2));
        }
        // The start marker is prefixed unless this is the Start point, and the end marker is
        // appended unless it is the End point.
        if (type != Type.Start) {
            sb.insert(0, IC_START);
        }
        if (type != Type.End) {
            sb.append(IC_END);
        }
        return sb.toString();
    }

    public String getTitle() {
        // A non-empty name always wins. A Via point without a name gets the shaping or via label
        // followed by its order, e.g. order 3 gives the label plus " 3".
        switch (type) {
            case Start:
                if (!StringUtils.isEmpty(name)) {
                    return name;
                } else {
                    return BaseProxy.bundleMessages.getMessage(BaseProxy.string.waypoint_start);
                }
            case Via:
                if (!StringUtils.isEmpty(name)) {
                    return name;
                } else {
                    return (shaping ? BaseProxy.bundleMessages.getMessage(BaseProxy.string.waypoint_shaping) : BaseProxy.bundleMessages.getMessage(BaseProxy.string.waypoint_via)) + " " + order;
                }
            case End:
                if (!StringUtils.isEmpty(name)) {
                    return name;
                } else {
                    return BaseProxy.bundleMessages.getMessage(BaseProxy.string.waypoint_end);
                }
        }
        return null;
    }

    /**
     * Clears only the process marker. Position, metrics and identity stay as they are.
     */
    public void reset() {
        process = null;
    }

    @Override
    public String toString() {
        // Depends on getTitle, so type must be set first.
        return getTitle();
    }

    /**
     * Update fields from the given waypoint.
     */
    public void update(Waypoint w) {
        // Copies only the editable fields. The id, coordinates, type, order and all distance and
        // time figures stay, so identity is kept.
        this.name = w.name;
        this.shaping = w.shaping;
        this.color = w.color;
        this.description = w.description;
        this.weight = w.weight;
    }
}
