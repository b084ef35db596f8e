/*
 * Builds a static lookup table from Maneuver ordinals to the fixed case numbers 1 to 30, so a
 * switch on a Maneuver can branch on stable integers. The table is filled once, when the class
 * initializes. A slot left at 0 matches no case, so a switch reading it takes its default branch.
 */
package unnamed;

import com.daltelin.rest.model.Maneuver;

public abstract class ManeuverSwitchMap2 {
    /**
     * Sized by Maneuver.values().length, so every ordinal of the runtime enum is a valid index.
     * Slots start at 0, and only the slots set below receive a case number.
     */
    public static final int[] $SwitchMap$com$daltelin$rest$model$Maneuver = new int[Maneuver.values().length];

    static {
        // Each constant sits in its own try block. If a constant is missing from the runtime
        // Maneuver enum, reading it throws NoSuchFieldError; the catch keeps that slot at 0 and
        // lets the remaining slots still be filled.
        try {
            // The numbers are written out rather than taken from ordinals, so a case number stays
            // the same if the enum's constants are reordered. Beeline's slot holds 1 wherever
            // Beeline sits in the enum.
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
        // Roundabout1 through Roundabout9 get the consecutive numbers 10 to 18, right after the 9
        // given to plain Roundabout.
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
        // The numbers follow the order of this list, not the enum's, so Straight gets 19 whatever
        // its ordinal is.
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
            // None gets the last number, 30. Any constant not listed in this block keeps 0.
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.None.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
    }
}
