/*
 * Maps each Maneuver constant's ordinal to a fixed number from 1 to 30. A lookup by ordinal
 * therefore gives the same number whatever order the constants are declared in.
 */
package unnamed;

import com.daltelin.rest.model.Maneuver;

public abstract class ManeuverOrdinalMap {
    /**
     * Sized from Maneuver.values() when the class loads, so it has one slot per constant present
     * at run time. Any slot that no entry below fills stays 0, a value none of the assigned
     * numbers use.
     */
    public static final int[] $SwitchMap$com$daltelin$rest$model$Maneuver = new int[Maneuver.values().length];

    static {
        try {
            // Each assignment is guarded on its own. If a named constant is missing from the
            // Maneuver class loaded at run time, the NoSuchFieldError is swallowed, that number is
            // never produced, and the entries after it are still filled.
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
            // The numbered roundabout variants Roundabout1 to Roundabout9 take 10 to 18, right
            // after plain Roundabout at 9.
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
            // For example, TurnLeft.ordinal() is whatever position TurnLeft holds in the enum, but
            // the slot at that position always receives 20.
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
            // None receives the last number, 30, wherever it sits in the enum.
            $SwitchMap$com$daltelin$rest$model$Maneuver[Maneuver.None.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
    }
}
