/*
 * Builds fixed lookup tables that turn enum constants into small case numbers, with one int array
 * each for TravelMode, Waypoint.Process, Waypoint.Type, RoadNode.Type, MapLib and Maneuver. Each
 * array is indexed by a constant's ordinal() and holds that constant's 1-based position in the
 * list written here, so a switch can branch on these numbers. All tables are filled once, in the
 * static initializer, when the class is first initialized. The arrays are public and final, but
 * their elements can still be written.
 */
package unnamed;

import com.daltelin.core.MapLib;
import com.daltelin.core.TravelMode;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.rest.model.Waypoint;

/**
 * The class is abstract and has no members besides the static tables, so it serves only as a
 * holder for them.
 */
public abstract class EnumSwitchMaps {
    /**
     * The array is sized from values().length, so every ordinal has a slot. A constant not listed
     * below keeps 0, which matches no case number because numbering starts at 1.
     */
    public static final int[] $SwitchMap$com$daltelin$core$TravelMode = new int[TravelMode.values().length];
    /**
     * The remaining tables are declared without initializers and are created in the static block,
     * each just before it is filled. Allocation must come before assignment, because writing into
     * a table that does not yet exist would throw NullPointerException.
     */
    public static final int[] $SwitchMap$com$daltelin$rest$model$Waypoint$Process;
    public static final int[] $SwitchMap$com$daltelin$rest$model$Waypoint$Type;
    public static final int[] $SwitchMap$com$daltelin$rest$model$RoadNode$Type;
    public static final int[] $SwitchMap$com$daltelin$core$MapLib;
    public static final int[] $SwitchMap$com$daltelin$rest$model$Maneuver;

    static {
        // Each assignment sits in its own try, so a constant missing from the enum at run time
        // raises NoSuchFieldError only for that entry. Its slot stays 0 and the following entries
        // are still filled.
        try {
            // Example: TravelMode.Driving maps to 1, Cycling to 2 and Walking to 3, whatever their
            // ordinals are.
            $SwitchMap$com$daltelin$core$TravelMode[TravelMode.Driving.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$TravelMode[TravelMode.Cycling.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$TravelMode[TravelMode.Walking.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$daltelin$rest$model$Waypoint$Process = new int[Waypoint.Process.values().length];
        try {
            $SwitchMap$com$daltelin$rest$model$Waypoint$Process[Waypoint.Process.Calculate.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Waypoint$Process[Waypoint.Process.Delete.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Waypoint$Process[Waypoint.Process.Extend.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Waypoint$Process[Waypoint.Process.Weight.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$daltelin$rest$model$Waypoint$Type = new int[Waypoint.Type.values().length];
        try {
            $SwitchMap$com$daltelin$rest$model$Waypoint$Type[Waypoint.Type.Start.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Waypoint$Type[Waypoint.Type.Via.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Waypoint$Type[Waypoint.Type.End.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // RoadNode.Type has its own table even though it shares the Start and Via names with
        // Waypoint.Type, because each lookup is by that enum's own ordinals.
        $SwitchMap$com$daltelin$rest$model$RoadNode$Type = new int[RoadNode.Type.values().length];
        try {
            $SwitchMap$com$daltelin$rest$model$RoadNode$Type[RoadNode.Type.Start.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$RoadNode$Type[RoadNode.Type.Via.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$RoadNode$Type[RoadNode.Type.Other.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Only Mapsforge and VTM get numbers; any other MapLib constant reads as 0.
        $SwitchMap$com$daltelin$core$MapLib = new int[MapLib.values().length];
        try {
            $SwitchMap$com$daltelin$core$MapLib[MapLib.Mapsforge.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$MapLib[MapLib.VTM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Maneuver has thirty numbered constants, from Beeline as 1 to None as 30. Roundabout1 to
        // Roundabout9 take 10 through 18 in order, so Roundabout3 reads 12.
        $SwitchMap$com$daltelin$rest$model$Maneuver = new int[Maneuver.values().length];
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Beeline.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Destination.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.ExitLeft.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.ExitRight.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.KeepLeft.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.KeepRight.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.MergeLeft.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.MergeRight.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout1.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout2.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout3.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout4.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout5.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout6.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout7.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout8.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout9.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Straight.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.TurnLeft.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.TurnRight.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.TurnSharpLeft.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.TurnSharpRight.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.TurnSlightLeft.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.TurnSlightRight.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Uturn.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.UturnLeft.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.UturnRight.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Via.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            // None is numbered last at 30, so its entry is also the highest case number in this
            // table.
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.None.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
    }
}
