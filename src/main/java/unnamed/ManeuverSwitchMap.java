/*
 * Lookup table that turns each Maneuver constant's ordinal into a fixed case number from 1 to 30,
 * so a switch over Maneuver can branch on these integers. The array is sized from
 * Maneuver.values() when the class initializes and is filled once in the static block. Any slot
 * left unset stays 0, and no assigned case uses 0.
 */
package unnamed;

import com.daltelin.rest.model.Maneuver;

// Maps Maneuver ordinals to switch case indices
public abstract class ManeuverSwitchMap {
    /**
     * Indexed by Maneuver.ordinal(), with case numbers as values. Its length follows the enum as
     * it is loaded at runtime.
     */
    public static final int[] $SwitchMap$com$daltelin$rest$model$Maneuver = new int[Maneuver.values().length];

    static {
        // Each assignment sits in its own try. If a constant is missing from the loaded Maneuver
        // class, NoSuchFieldError then leaves only that slot at 0 while every other slot is still
        // filled.
        try {
            // Case numbers follow the alphabetical order of the constant names, not their
            // ordinals. Reordering the enum moves which slot holds a case but keeps each
            // constant's case number.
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
            // None gets its own case 9, which keeps it distinct from the 0 of an unmapped slot.
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.None.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // Roundabout and Roundabout1 through Roundabout9 take the consecutive cases 10 to 19.
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout1.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout2.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout3.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout4.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout5.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout6.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout7.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout8.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Roundabout9.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Straight.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            // The six turn variants take cases 21 to 26, followed by the three U-turn constants at
            // 27 to 29.
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.TurnLeft.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.TurnRight.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.TurnSharpLeft.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.TurnSharpRight.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.TurnSlightLeft.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.TurnSlightRight.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Uturn.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.UturnLeft.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.UturnRight.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            // Via is the highest case, 30; when every constant is present, each case from 1 to 30
            // is used exactly once.
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.Via.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
    }
}
